package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * Class for the <b><i>PS_PROTEIN_SCORE</i></b> table.
 *
 * <i>PS_PROTEIN_SCORE</i> contains the information about the protein scores of the different methods (e.g. MASCOT)
 * which are defined in <i>PS_SCORE_NAME</i> record. It is a lookup table for the <i>PS_PROTEIN_MATCH</i> table.
 *
 */
public class ProteinScore extends PSBaseClass {

    /**
     * Calculated protein score of current SCORE_NAME entry
     */
    private float score;

    /**
     * Foreign key for score name object (stored in PS_SCORE_NAME table)
     */
    private long scoreNameFK;

    /**
     * Foreign key for protein match object (stored in PS_PROTEIN_MATCH table)
     */
    private long proteinMatchFK;

    /**
     * Object referenced by scoreNameFK
     */
    private ScoreName scoreName;

    /**
     * Object referenced by proteinMatchFK
     */
    private ProteinMatch proteinMatch;

    /**
     * Constructor, calls initFromDB, object data are kept by internal variables.
     *
     * @param ID unique database ID of protein score table record
     * @param pp PS2ProgramParams object needed for database interaction
     * @param callingObj currently only ScoreName object can be expected
     */
    public ProteinScore(long ID, PS2ProgramParams pp, PSBaseClass callingObj) {
        super(ID, pp);

        scoreNameFK = -1;
        proteinMatchFK = -1;

        // Both references must be reset before loadForeignKeyObjects(callingObj) below. Resetting
        // them afterwards would drop the ScoreName handed in by the caller.
        scoreName = null;
        proteinMatch = null;

        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
        // This runs last, after the null resets above. It does not set bForeignKeyObjectsLoaded,
        // so the ProteinMatch is still loaded on the first getter call.
        loadForeignKeyObjects(callingObj);
    }

    /**
     * Method to check for foreign key values in PROTEIN_SCORE table and save a call to the
     * corresponding local foreign key object, which was created at the time of object construction
     * outside this class
     *
     * @param callingObj currently only ScoreName object can be expected
     */
    private void loadForeignKeyObjects(PSBaseClass callingObj) {
        if (callingObj!= null) {
            // Any other caller type is only logged. scoreName then stays null and is built from
            // SCORE_NAME_FK later.
            if (callingObj instanceof ScoreName) {
                scoreName = (ScoreName) callingObj;
            }
            else {
                logger.error("Unallowed base class in constructor of ProteinScore: {}", callingObj.getClass().getSimpleName());
            }
        }
    }

    /**
     * Method to check for foreign key values in PROTEIN_SCORE table and read referenced ScoreName
     * object, if needed.
     * If corresponding foreign key constraints ensure that values are not null check for positive values
     * is obsolete.
     */
    private void loadForeignKeyObjects() {
        // The null check keeps a ScoreName supplied through the constructor instead of building a
        // second one. A NULL key read as 0 still passes the -1 test.
        if (scoreNameFK > -1 && scoreName == null) {
            scoreName = requestScoreName(scoreNameFK);
            assert isNotNull(scoreName);
        }
        if (proteinMatchFK > -1) {
            proteinMatch = requestProteinMatch(proteinMatchFK);
            assert isNotNull(proteinMatch);
        }

        // The flag is set after both keys are handled, so either getter builds the remaining
        // references only once.
        bForeignKeyObjectsLoaded = true;
    }

    /**
     * Private method for the creation of a new ScoreName object referenced by the SCORE_NAME_FK field.
     *
     * @param scoreNameFK SCORE_NAME_FK value
     * @return new ScoreName object referenced by the SCORE_NAME_FK field
     */
    private ScoreName requestScoreName(long scoreNameFK) {
        return new ScoreName(scoreNameFK, pp, null);
    }

    /**
     * Private method for the creation of a new ProteinMatch object referenced by the PROTEIN_MATCH_FK field
     *
     * @param proteinMatchFK PROTEIN_MATCH_FK value
     * @return new ProteinMatch object referenced by the PROTEIN_MATCH_FK field
     */
    private ProteinMatch requestProteinMatch(long proteinMatchFK) {
        return new ProteinMatch(proteinMatchFK, pp);
    }

    private void initFromDB() {
        // The column order must match the three reads in setAllMembers: SCORE, then SCORE_NAME_FK,
        // then PROTEIN_MATCH_FK.
        sb.append("select SCORE, SCORE_NAME_FK, PROTEIN_MATCH_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

        initAndProcessPrepared();
    }

    /**
     * Method to maintain data read directly from database; called from base class, cares for type and
     * number of arguments passed to object
     */
    @Override
    protected final void setAllMembers() {

        try {
            // JDBC returns 0 for NULL, so a missing SCORE reads as 0 and a missing key reads as 0
            // rather than -1.
            score = rs.getFloat(colIndex++);
            scoreNameFK = rs.getLong(colIndex++);
            proteinMatchFK = rs.getLong(colIndex++);
        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

    // getter methods
    public float getScore() {
        return score;
    }

    public long getScoreNameFK() {
        return scoreNameFK;
    }

    public long getProteinMatchFK() {
        return proteinMatchFK;
    }

    /**
     * Gets ScoreName object referenced by scoreNameFK, if present. (ScoreName obj is created on demand).
     *
     * @return ScoreName object referenced by scoreNameFK, if present
     */
    public ScoreName getScoreName() {
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return scoreName;
    }

    /**
     * Gets ProteinMatch object referenced by proteinMatchFK, if present. (ProteinMatch obj is created on demand).
     *
     * @return ProteinMatch object referenced by proteinMatchFK, if present
     */
    public ProteinMatch getProteinMatch() {
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return proteinMatch;
    }
}
