package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Navigatables.SearchEvent;

import java.sql.SQLException;

/**
 * Class for the <b><i>PS_PROTEIN_MATCH</i></b> table.
 *
 * <i>PS_PROTEIN_MATCH</i> contains the different protein hits to a protein search (identification)
 * and also their associated accessions.
 *
 */
public class ProteinMatch extends PSBaseClass {

    /**
     * Rank of current protein hit in list of hits
     */
    private int rank;

    /**
     * Coverage of current protein hit
     */
    private float coverage;

    /**
     * Meta score of current protein hit
     */
    private float metaScore;

    /**
     * Flag for ident status of current protein hit
     */
    private boolean bIdent = false;

    /**
     * Subset rank
     */
     private int subsetRank;

    /**
     * Flag, if current protein hit has same peptides as another protein hit
     */
     private boolean bHasSamePeps = false;

    /**
     * Integer flag defined by user
     */
     private int userFlag;

    /**
     * Flag, if protein hit is shown in bold red
     */
     private boolean bHasBoldRed = false;

    /**
     * Root mean square error in da known for protein hit deltas
     */
    private float RMS_DA;

    /**
     * Root mean square error in ppm known for protein hit deltas
     */
    private float RMS_PPM;

    /**
     * Root mean square error in da for best 90% protein hit deltas
     */
    private float RMS90_DA;

    /**
     * Root mean square error in ppm for best 90% protein hit deltas
     */
    private float RMS90_PPM;

    /**
     * Intensity coverage (colname: INTENS_COVERAGE)
     */
    private float intensCoverage;

    /**
     * Foreign key for search event
     */
    private long searchEventFK;

    /**
     * Foreign key for accession object
     */
    private long accessionFK;

    /**
     * Object referenced by searchEventFK
     */
    private SearchEvent searchEvent;

    /**
     * Object referenced by accessionFK
     */
    private Accession accession;

    /**
     * Constructor, calls initFromDB, object data are kept by internal variables.
     *
     * @param ID unique database ID of protein match table record
     * @param pp PS2ProgramParams object needed for database interaction
     */
    public ProteinMatch(long ID, PS2ProgramParams pp) {
        super(ID, pp);

        // -1 marks both keys as unread. Only keys above -1 lead to referenced objects in
        // loadForeignKeyObjects.
        searchEventFK = -1;
        accessionFK = -1;

        searchEvent = null;
        accession = null;

        // The record is read before the presence check. Referenced objects wait until a getter
        // needs them.
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    /**
     * Method to check for foreign key values in PS_PROTEIN_MATCH table and read referenced foreign key
     * objects, if needed.
     * If corresponding foreign key constraints ensure that values are not null check for positive values
     * is obsolete.
     */
    private void loadForeignKeyObjects() {
        // getLong turns a NULL key column into 0, which passes this test like any stored ID.
        if (searchEventFK > -1) {
            searchEvent = requestSearchEvent(searchEventFK);
        }
        if (accessionFK > -1) {
            accession = requestAccession(accessionFK);
            assert isNotNull(accession);
        }
        // The flag is set after both keys are handled, so either getter builds both referenced
        // objects once.
        bForeignKeyObjectsLoaded = true;
    }

    /**
     * Private method for the creation of a new SearchEvent object referenced by the SEARCHEVENT_FK field
     *
     * @param searchEventFK SEARCHEVENT_FK value
     * @return new SearchEvent object referenced by the SEARCHEVENT_FK field
     */
    private SearchEvent requestSearchEvent(long searchEventFK) {
        return new SearchEvent(searchEventFK, pp, null);
    }

    /**
     * Private method for the creation of a new Accession object referenced by the ACCESSION_FK field
     *
     * @param accessionFK ACCESSION_FK value
     * @return new Accession object referenced by the ACCESSION_FK field
     */
    private Accession requestAccession(long accessionFK) {
        return new Accession(accessionFK, pp, null);
    }

    private void initFromDB() {
        // This selects fifteen columns. Their order is the order of reads in setAllMembers, from
        // RANK first to ACCESSION_FK last, and a change here needs the same change there.
        sb.append("select RANK, COVERAGE, METASCORE, IDENT, SUBSET_RANK, HAS_SAME_PEPS, USEr_FLAG, HAS_BOLD_RED, RMS_DA, RMS_PPM, RMS90_DA, RMS90_PPM, INTENS_COVERAGE, SEARCHEVENT_FK, ACCESSION_FK ").append(MyConstants.NEWLINE);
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

        // Each read advances colIndex by one. For SQL NULL, JDBC gives 0 for the int and float
        // columns and false for the boolean ones, so these fields cannot tell a missing value from
        // zero or false. An SQLException leaves the later fields at their previous values.
        try {
            rank = rs.getInt(colIndex++);
            coverage = rs.getFloat(colIndex++);
            metaScore = rs.getFloat(colIndex++);
            bIdent = rs.getBoolean(colIndex++);
            subsetRank = rs.getInt(colIndex++);
            bHasSamePeps = rs.getBoolean(colIndex++);
            userFlag = rs.getInt(colIndex++);
            bHasBoldRed = rs.getBoolean(colIndex++);
            RMS_DA = rs.getFloat(colIndex++);
            RMS_PPM = rs.getFloat(colIndex++);
            RMS90_DA = rs.getFloat(colIndex++);
            RMS90_PPM = rs.getFloat(colIndex++);
            intensCoverage = rs.getFloat(colIndex++);
            // A NULL SEARCHEVENT_FK or ACCESSION_FK arrives here as 0, not -1.
            searchEventFK = rs.getLong(colIndex++);
            accessionFK = rs.getLong(colIndex++);
        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

    // getter methods
    public int getRank() {
        return rank;
    }

    public float getCoverage() {
        return coverage;
    }

    public float getMetaScore() {
        return metaScore;
    }

    public boolean isIdent() {
        return bIdent;
    }

    public int getSubsetRank() {
        return subsetRank;
    }

    public boolean isHasSamePeps() {
        return bHasSamePeps;
    }

    public int getUserFlag() {
        return userFlag;
    }

    public boolean isHasBoldRed() {
        return bHasBoldRed;
    }

    public float getRMS_DA() {
        return RMS_DA;
    }

    public float getRMS_PPM() {
        return RMS_PPM;
    }

    public float getRMS90_DA() {
        return RMS90_DA;
    }

    public float getRMS90_PPM() {
        return RMS90_PPM;
    }

    public float getIntensCoverage() {
        return intensCoverage;
    }

    public long getSearchEventFK() {
        return searchEventFK;
    }

    public long getAccessionFK() {
        return accessionFK;
    }

    /**
     * Gets SearchEvent object referenced by searchEventFK, if present. (SearchEvent obj is created on demand).
     *
     * @return Search event object referenced by searchEventFK, if present
     */
    public SearchEvent getSearchEvent() {
        // The first call of either getter also builds the Accession.
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return searchEvent;
    }

    /**
     * Gets Accession object referenced by accessionFK, if present. (Accession obj is created on demand).
     *
     * @return Accession object referenced by accessionFK, if present
     */
    public Accession getAccession() {
        // This shares the single load with getSearchEvent. After it, both references stay fixed
        // for this object.
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return accession;
    }
}
