package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A search algorithm refers to a search engine used for the retrieval of peptide
 * information from the data. Essentially it defines basic capabilities of the
 * search algorithm. Possible types are currently: Mascot, MSFit, Phenyx,
 * ProFound, ProteinExtractor, ProteinSolver, Sequest, or Sonar.
 */
public class SearchAlgorithm extends PSBaseClass {

  //Members
  private String name;
  /**
   * Defaults stay false until setAllMembers runs. getBoolean also yields false for SQL NULL.
   */
  private boolean bMSMS = false;
  private boolean bPMF = false;
  private String shortName;
  private String UIName;

  /**
   * Enum of known SearchAlgorithm entries
   */
  public static enum SearchAlgorithms {

    /**
     * Fallback returned by cvtToSearchAlgorithms for any id outside 1 to 8.
     */
    Unknown(-1),
    Mascot(1),
    MSFit(2),
    Phenyx(3),
    ProFound(4),
    ProteinExtractor(5),
    ProteinSolver(6),
    Sequest(7),
    Sonar(8);

    private final static Logger logger = LoggerFactory.getLogger(de.obrebex.PS2.proteinscape.SearchAlgorithm.SearchAlgorithms.class);

    private final int id;

    SearchAlgorithms(int id) {
      this.id = id;
    }

    public int getID() {
      return id;
    }

    /**
     * Maps a database id to its constant. An unmatched id logs an error and returns Unknown, never
     * null.
     */
    public static SearchAlgorithms cvtToSearchAlgorithms(int id) {
      final SearchAlgorithms returnValue;
      switch (id) {
        case 1:
          returnValue = Mascot;
          break;
        case 2:
          returnValue = MSFit;
          break;
        case 3:
          returnValue = Phenyx;
          break;
        case 4:
          returnValue = ProFound;
          break;
        case 5:
          returnValue = ProteinExtractor;
          break;
        case 6:
          returnValue = ProteinSolver;
          break;
        case 7:
          returnValue = Sequest;
          break;
        case 8:
          returnValue = Sonar;
          break;
        default:
          logger.error("Unallowed SearchAlgorithm: " + id);
          returnValue = Unknown;
      }
      return returnValue;
    }

    @Override
    public String toString() {
      // Switches on id, so a new constant needs a case both here and in cvtToSearchAlgorithms, or
      // it prints as "Unknown".
      final String returnStr;
      switch (id) {
        case 1:
          returnStr = "Mascot";
          break;
        case 2:
          returnStr = "MSFit";
          break;
        case 3:
          returnStr = "Phenyx";
          break;
        case 4:
          returnStr = "ProFound";
          break;
        case 5:
          returnStr = "ProteinExtractor";
          break;
        case 6:
          returnStr = "ProteinSolver";
          break;
        case 7:
          returnStr = "Sequest";
          break;
        case 8:
          returnStr = "Sonar";
          break;
        default:
          returnStr = "Unknown";
      }
      return returnStr;
    }
  }

  /**
   * creates a new SearchAlgorithm object from a specific row of the data base.
   *
   * @param ID the id of the current row/object in the database
   * @param pp a class containing further required program information
   */
  public SearchAlgorithm(long ID, PS2ProgramParams pp) {
    super(ID, pp);
    // Members are filled before the existence check inspects the loaded result.
    initFromDB();
    checkIfConstructedObjectIsPresentInDB();
  }

  //Actual data load methods
  private void initFromDB() {

    // Column order must match the read order in setAllMembers.
    sb.append("select NAME, MSMS, PMF, SHORTNAME, UINAME ").append(MyConstants.NEWLINE);
    sb.append(getFromLine());
    sb.append("where ID = ?");

    initAndProcessPrepared();
  }

  @Override
  protected final void setAllMembers() {

    try {
      name = rs.getString(colIndex++);
      bMSMS = rs.getBoolean(colIndex++);
      bPMF = rs.getBoolean(colIndex++);
      shortName = rs.getString(colIndex++);
      UIName = rs.getString(colIndex++);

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
   * Retrieves the isMSMS flag of the current object.
   *
   * @return the value of bMSMS
   */
  public boolean isMSMS() {
    return bMSMS;
  }

  /**
   * Retrieves the isPMF flag of the current object.
   *
   * @return the value of bPMF
   */
  public boolean isPMF() {
    return bPMF;
  }

  /**
   * Retrieves the short name of the current object.
   *
   * @return the value of shortName
   */
  public String getShortName() {
    return shortName;
  }

  /**
   * Retrieves the UI name of the current object.
   *
   * @return the value of UIName
   */
  public String getUIName() {
    return UIName;
  }

  //Related object request methods
  /**
   * Retrieves the ScoreName object related to the current class (i.e. having
   * the current ID set as FK).
   *
   * @return the ScoreName object referencing the current ID
   */
  public ScoreName retrieveScoreName() {

    StringBuilder strB = new StringBuilder("select sn.ID").append(MyConstants.NEWLINE);
    strB.append(getFromDBSchema()).append("PS_SCORE_NAME as sn, ").append(getDBSchema()).append("PS_SEARCH_ALGORITHM as algo").append(MyConstants.NEWLINE);
    strB.append("where sn.SEARCH_ALGORITHM_FK = ").append(getID()).append(MyConstants.NEWLINE);
    strB.append("and sn.SEARCH_ALGORITHM_FK = algo.ID");

    // Passes this as the calling object. The ScoreName constructor accepts a SearchAlgorithm in
    // that role and keeps it as its own algorithm.
    return (ScoreName) getGenericObjectFromDBByID(ScoreName.class, strB.toString(), this);
  }
}
