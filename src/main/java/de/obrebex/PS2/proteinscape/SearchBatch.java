package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.gum.User;
import de.obrebex.PS2.lcc.MethodVersion;
import de.obrebex.PS2.proteinscape.Navigatables.SearchEvent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Contains information about executed search runs with Mascot, Sequest, ProFound, etc.
 */
public class SearchBatch extends PSBaseClass {

  //Members
  private String name;
  private Date started = null;
  private Date finished = null;
  private int numM_S;
  private int numM_SFinished;
  private String ownerUserID;
  private GUID searchMethod = null;
  private long analyteFK;//Analyte
  private Analyte analyte;
  private User user;
  private MethodVersion methodVersion;

  /**
   * creates a new SearchBatch object from a specific row of the data base.
   *
   * @param ID the id of the current row/object in the database
   * @param pp a class containing further required program information
   */
  public SearchBatch(long ID, PS2ProgramParams pp) {
    super(ID, pp);
    // Runs after super, so these resets precede the row load that overwrites analyteFK. A value of
    // -1 means no analyte to request.
    analyteFK = -1;
    analyte = null;
    user = null;
    methodVersion = null;
    initFromDB();
    checkIfConstructedObjectIsPresentInDB();

  }

  //Actual data load methods
  @SuppressWarnings("AssertWithSideEffects")
  private void loadForeignKeyObjects() {

    // Unlike user, this does not check for an existing object, so it relies on
    // bForeignKeyObjectsLoaded to avoid a repeat query. An SQL NULL key is stored as -1, which
    // fails this check.
    if (analyteFK > -1) {
      analyte = requestAnalyte(analyteFK);
    }

    // A null or empty owner ID means no user is requested.
    if (ownerUserID != null && !ownerUserID.isEmpty() && (user == null)) {
      user = requestUser(ownerUserID);
      assert isNotNull(user);
    }

    bForeignKeyObjectsLoaded = true;
  }

  //GUID objects
  @SuppressWarnings("AssertWithSideEffects")
  private void loadGUIDObjects() {

    if ((searchMethod != null) && (methodVersion == null)) {
      methodVersion = requestMethodVersionByGUID(searchMethod);
      assert isNotNull(methodVersion);
    }

    // Kept separate from bForeignKeyObjectsLoaded, so getMethodVersion never triggers the Analyte
    // or User queries.
    bGUIDObjectsLoaded = true;
  }

  //Single Object Requests
  private Analyte requestAnalyte(long analyteFK) {

    return new Analyte(analyteFK, pp);
  }

  private User requestUser(String ownerUserID) {

    // The owner ID must be a decimal number string, or Long.parseLong throws
    // NumberFormatException.
    return new User(Long.parseLong(ownerUserID), pp);
  }

  private MethodVersion requestMethodVersionByGUID(GUID searchMethod) {

    // No calling object is passed on.
    return new MethodVersion(searchMethod, pp, null);
  }

  private void initFromDB() {

    // Column order must match the read order in setAllMembers.
    sb.append("select NAME, STARTED, FINISHED, NUM_M_S, NUM_M_SFINISHED, OWNER_USER_ID, SEARCHMETHOD, ANALYTE_FK ").append(MyConstants.NEWLINE);
    sb.append(getFromLine());
    sb.append("where ID = ?");

    initAndProcessPrepared();
  }

  @Override
  protected final void setAllMembers() {

    try {
      name = rs.getString(colIndex++);

      // getTimestamp keeps the time of day, and returns null for SQL NULL.
      started = rs.getTimestamp(colIndex++);
      finished = rs.getTimestamp(colIndex++);
      numM_S = rs.getInt(colIndex++);
      numM_SFinished = rs.getInt(colIndex++);
      ownerUserID = rs.getString(colIndex++);

      searchMethod = getGUIDFromResultSetCol(rs, colIndex++);

      analyteFK = rs.getLong(colIndex++);
      if (rs.wasNull()) {
        analyteFK = -1;
      }

    } catch (SQLException sqlex) {
      handleSQLException(sqlex);
    }
  }

  /**
   * {@inheritDoc}
   *
   * @return the value of name
   */
  @Override
  public String getName() {
    return name;
  }

  /**
   * Retrieves the started date of the current object.
   *
   * @return the value of started
   */
  public Date getStartedDate() {
    return started;
  }

  /**
   * Retrieves the finished date of the current object.
   *
   * @return the value of finished
   */
  public Date getFinishedDate() {
    return finished;
  }

  /**
   * Retrieves the number of M/S of the current object.
   *
   * @return the value of numM_S
   */
  public int getNumM_S() {
    return numM_S;
  }

  /**
   * Retrieves the number of M/S finished of the current object.
   *
   * @return the value of numM_SFinished
   */
  public int getNumM_SFinished() {
    return numM_SFinished;
  }

  /**
   * Retrieves the owner user ID of the current object.
   *
   * @return the value of ownerUserID
   * @see SearchBatch#getUser()
   */
  public String getOwnerUserID() {
    return ownerUserID;
  }

  /**
   * Retrieves the searchMethod of the current object, as guid string.
   *
   * @return the value of searchMethod
   */
  public String getSearchMethod() {
    // Throws NullPointerException when no search method GUID was loaded.
    return searchMethod.getGUID();
  }

  /**
   * Retrieves the analyteFK of the current object.
   *
   * @return the value of analyteFK
   */
  public long getAnalyteFk() {
    return analyteFK;
  }

  /**
   * Retrieves the Analyte object, referenced by the local FK.
   *
   * @return the value of Analyte
   */
  public Analyte getAnalyte() {
    if (!bForeignKeyObjectsLoaded) {
      loadForeignKeyObjects();
    }
    return analyte;
  }

  /**
   * Retrieves the User object, referenced by the owner user ID.
   *
   * @return the value of User
   */
  public User getUser() {
    if (!bForeignKeyObjectsLoaded) {
      loadForeignKeyObjects();
    }
    return user;
  }

  //All list request methods
  /**
   * Retrieves all SearchEvent objects related to the current class (i.e. having
   * the current ID set as FK).
   *
   * @return the list of SearchEvent objects referencing the current ID
   */
  public ArrayList<SearchEvent> retrieveSearchEventList() {

    StringBuilder strB = new StringBuilder("select evt.ID").append(MyConstants.NEWLINE);
    strB.append(getFromDBSchema()).append("PS_SEARCHEVENT as evt, ").append(getDBSchema()).append("PS_SEARCH_BATCH as bat").append(MyConstants.NEWLINE);
    strB.append("where evt.SEARCH_BATCH_FK = ").append(getID()).append(MyConstants.NEWLINE);
    strB.append("and evt.SEARCH_BATCH_FK = bat.ID");

    return getGenericObjectListFromDBByID(SearchEvent.class, strB.toString(), this);
  }

  /**
   * Retrieves the MethodVersion object, referenced by the searchMethod GUID.
   *
   * @return the value of MethodVersion
   */
  public MethodVersion getMethodVersion() {
    if (!bGUIDObjectsLoaded) {
      loadGUIDObjects();
    }
    return methodVersion;
  }
}
