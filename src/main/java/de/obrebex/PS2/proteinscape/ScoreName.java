package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stores information concerning the type of Score.
 */

public class ScoreName extends PSBaseClass {

  //Members
  private String name;
  private String keyNM;
  /**
   * -1 means "no algorithm to request"; once a row is loaded, setAllMembers overwrites it with the
   * column value.
   */
  private int searchAlgorithmFK = -1;//SearchAlgorithm
  private SearchAlgorithm searchAlgorithm;

  /**
   * Enum of possible ScoreName entries
   */
  public static enum ScoreNames {

    /**
     * Fallback returned by cvtToScoreNames for any id outside 1 to 17. It is never read from the
     * database itself.
     */
    Unknown(-1),
    Expectation(1),
    Score_zscore(2),
    Score_score(3),
    Sig_Limit(4),
    Expect(5),
    acscore(6),
    pvalue(7),
    zscore(8),
    EStd_Z(9),
    Prob(10),
    XCorr(11),
    dCn(12),
    SP(13),
    Rank_SP(14),
    Metascore(15),
    Mowse_Score(16),
    Score_Score(17);

    private final static Logger logger = LoggerFactory.getLogger(de.obrebex.PS2.proteinscape.ScoreName.ScoreNames.class);

    private final int id;

    ScoreNames(int id) {
      this.id = id;
    }

    public int getID() {
      return id;
    }

    /**
     * Maps a database id to its constant. The case values must match the constructor ids. An
     * unmatched id logs an error and returns Unknown, never null.
     */
    public static ScoreNames cvtToScoreNames(int id) {
      final ScoreNames returnValue;
      switch (id) {
        case 1:
          returnValue = Expectation;
          break;
        case 2:
          returnValue = Score_zscore;
          break;
        case 3:
          returnValue = Score_score;
          break;
        case 4:
          returnValue = Sig_Limit;
          break;
        case 5:
          returnValue = Expect;
          break;
        case 6:
          returnValue = acscore;
          break;
        case 7:
          returnValue = pvalue;
          break;
        case 8:
          returnValue = zscore;
          break;
        case 9:
          returnValue = EStd_Z;
          break;
        case 10:
          returnValue = Prob;
          break;
        case 11:
          returnValue = XCorr;
          break;
        case 12:
          returnValue = dCn;
          break;
        case 13:
          returnValue = SP;
          break;
        case 14:
          returnValue = Rank_SP;
          break;
        case 15:
          returnValue = Metascore;
          break;
        case 16:
          returnValue = Mowse_Score;
          break;
        case 17:
          returnValue = Score_Score;
          break;
        default:
          logger.error("Unallowed ScoreName: " + id);
          returnValue = Unknown;
      }
      return returnValue;
    }

    @Override
    public String toString() {
      // Switches on id, not on name(), so a new constant needs a case both here and in
      // cvtToScoreNames. Without it, this returns "Unknown" and the conversion logs an error.
      final String returnStr;
      switch (id) {
        case 1:
          returnStr = "Expectation";
          break;
        case 2:
          returnStr = "Score_zscore";
          break;
        case 3:
          returnStr = "Score_score";
          break;
        case 4:
          returnStr = "Sig_Limit";
          break;
        case 5:
          returnStr = "Expect";
          break;
        case 6:
          returnStr = "acscore";
          break;
        case 7:
          returnStr = "pvalue";
          break;
        case 8:
          returnStr = "zscore";
          break;
        case 9:
          returnStr = "EStd_Z";
          break;
        case 10:
          returnStr = "Prob";
          break;
        case 11:
          returnStr = "XCorr";
          break;
        case 12:
          returnStr = "dCn";
          break;
        case 13:
          returnStr = "SP";
          break;
        case 14:
          returnStr = "Rank_SP";
          break;
        case 15:
          returnStr = "Metascore";
          break;
        case 16:
          returnStr = "Mowse_Score";
          break;
        case 17:
          returnStr = "Score_Score";
          break;
        default:
          returnStr = "Unknown";
      }
      return returnStr;
    }
  }

  /**
   * creates a new ScoreName object from a specific row of the data base.
   *
   * @param ID the id of the current row/object in the database
   * @param pp a class containing further required program information
   * @param callingObj the calling BaseClass object (currently only
   * SearchAlgorithm)
   */
  public ScoreName(long ID, PS2ProgramParams pp, PSBaseClass callingObj) {
    super(ID, pp);
    // Fills the members from the row with this ID. It must run before the presence check, which
    // inspects the loaded result.
    initFromDB();
    checkIfConstructedObjectIsPresentInDB();
    // Runs last, so a SearchAlgorithm passed in is kept as the referenced object instead of being
    // queried again. It does not set bForeignKeyObjectsLoaded, so getSearchAlgorithm still calls
    // the no-argument version, which then skips the query because searchAlgorithm is non-null.
    loadForeignKeyObjects(callingObj);

  }

  /**
   * Loads the BaseClass objects, containing the definition for the foreign
   * keys, from the calling object.
   *
   * @param callingObj the calling BaseClass object (currently only
   * SearchAlgorithm)
   */
  @SuppressWarnings("AssertWithSideEffects")
  private void loadForeignKeyObjects(PSBaseClass callingObj) {

    if (callingObj != null) {
      if (callingObj instanceof de.obrebex.PS2.proteinscape.SearchAlgorithm) {
        searchAlgorithm = (SearchAlgorithm) callingObj;
      } else {
        // Any other caller type is only logged. searchAlgorithm stays null and is later requested
        // through the FK.
        logger.error("Unallowed base class in constructor of ScoreName: " + callingObj.getClass().getSimpleName());
      }
    }
  }

  //Actual data load methods
  @SuppressWarnings("AssertWithSideEffects")
  private void loadForeignKeyObjects() {

    // Requests only when an FK is present and no algorithm was handed in by the constructor.
    if ((searchAlgorithmFK > -1) && (searchAlgorithm == null)) {
      searchAlgorithm = requestSearchAlgorithm(searchAlgorithmFK);
      // isNotNull runs only when assertions are enabled, hence the suppressed warning.
      assert isNotNull(searchAlgorithm);
    }

    bForeignKeyObjectsLoaded = true;
  }

  //Single Object Requests
  private SearchAlgorithm requestSearchAlgorithm(long searchAlgorithmFK) {

    return new SearchAlgorithm(searchAlgorithmFK, pp);
  }

  private void initFromDB() {

    // Column order must match the read order in setAllMembers.
    sb.append("select NAME, KEYNM, SEARCH_ALGORITHM_FK ").append(MyConstants.NEWLINE);
    sb.append(getFromLine());
    sb.append("where ID = ?");

    initAndProcessPrepared();
  }

  @Override
  protected final void setAllMembers() {

    try {
      name = rs.getString(colIndex++);
      keyNM = rs.getString(colIndex++);
      // getInt yields 0 for SQL NULL, which passes the > -1 check in loadForeignKeyObjects.
      searchAlgorithmFK = rs.getInt(colIndex++);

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
   * Retrieves the key name of the object.
   *
   * @return the value of keyNM
   */
  public String getKeyNM() {
    return keyNM;
  }

  /**
   * Retrieves the SearchAlgorithm FK of the object.
   *
   * @return the value of searchAlgorithmFK
   */
  public int getSearchAlgorithmFK() {
    return searchAlgorithmFK;
  }

  /**
   * Retrieves the SearchAlgorithm object, referenced by the local FK.
   *
   * @return the value of SearchAlgorithm
   */
  public SearchAlgorithm getSearchAlgorithm() {
    if (!bForeignKeyObjectsLoaded) {
      loadForeignKeyObjects();
    }
    return searchAlgorithm;
  }

  //Related object request methods
  /**
   * Retrieves the PeptideScore object related to the current class (i.e.
   * having the current ID set as FK).
   *
   * @return the PeptideScore object referencing the current ID
   */
  public PeptideScore retrievePeptideScore() {

    StringBuilder strB = new StringBuilder("select score.ID").append(MyConstants.NEWLINE);
    strB.append(getFromDBSchema()).append("PS_PEPTIDE_SCORE as score, ").append(getDBSchema()).append("PS_SCORE_NAME as name").append(MyConstants.NEWLINE);
    // The ID is a number, so it is appended directly rather than bound as a parameter.
    strB.append("where score.SCORE_NAME_FK = ").append(getID()).append(MyConstants.NEWLINE);
    strB.append("and score.SCORE_NAME_FK = name.ID");

    return (PeptideScore) getGenericObjectFromDBByID(PeptideScore.class, strB.toString(), this);
  }

  /**
   * Retrieves the ProteinScore object related to the current class (i.e.
   * having the current ID set as FK).
   *
   * @return the ProteinScore object referencing the current ID
   */
  public ProteinScore retrieveProteinScore() {

    StringBuilder strB = new StringBuilder("select score.ID").append(MyConstants.NEWLINE);
    strB.append(getFromDBSchema()).append("PS_PROTEIN_SCORE as score, ").append(getDBSchema()).append("PS_SCORE_NAME as name").append(MyConstants.NEWLINE);
    strB.append("where score.SCORE_NAME_FK = ").append(getID()).append(MyConstants.NEWLINE);
    strB.append("and score.SCORE_NAME_FK = name.ID");

    return (ProteinScore) getGenericObjectFromDBByID(ProteinScore.class, strB.toString(), this);
  }
}
