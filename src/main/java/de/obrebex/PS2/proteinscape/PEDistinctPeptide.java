/*
 * Loads one row by ID holding keys to a search event, a peptide and a protein, along with a
 * protein mass, a used flag and several float scores. The three linked objects are built lazily,
 * all at once, on the first call to any of the three object getters, which share one loaded flag.
 * The raw keys can be read without that load. Keys read as SQL NULL are stored as -1 so the loader
 * skips them.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Navigatables.SearchEvent;

import java.sql.SQLException;

public class PEDistinctPeptide extends PSBaseClass {

    // the defaults for FKs must be set by =-1 !
    private long searchEventID = -1,
            peptideID = -1, proteinID = -1;

    /**
     * getFloat gives 0 for SQL NULL and no wasNull check follows, so a missing score or mass
     * cannot be told apart from 0.0.
     */
    private float proteinMW, metaScore, scoreMascot, scorePhenyx,
            scoreSequest, scoreProteinSolver, scoreMascotSigLimit;

    private boolean bUsed = false;

    // the linked NavTypes
    private SearchEvent searchEvent = null;
    private PSPeptide peptide = null;
    private Protein protein = null;

    // ----------------------- 'Constructor'

    public PEDistinctPeptide(long ID, PS2ProgramParams pp ) {
        super(ID, pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    } // ---------- END PEDistinctPeptide

    // --------------------- FK-Objects-Loading

    private void loadForeignKeyObjects() {

        // Each key is tested separately, so a row with only a protein key still loads the protein
        // while the other two stay null.
        if (searchEventID > -1) {
            searchEvent = requestSearchEvent( searchEventID);
        }

        if (peptideID > -1) {
            peptide = requestPeptide( peptideID);
        }

        if (proteinID > -1) {
            protein = requestProtein( proteinID);
        }

        // The flag is set only after all three requests. An exception in one of them leaves it
        // false, so the next getter call tries the whole load again.
        bForeignKeyObjectsLoaded = true;

    } // ---------- END loadForeignKeyObjects

    private SearchEvent requestSearchEvent(long searchEventID) {
        return new SearchEvent( searchEventID, pp, null);
    }

    private PSPeptide requestPeptide(long peptideID) {
        // This logs at error level every time a peptide is actually requested. Because of the
        // loaded flag, that happens once per successful load, not once per getter call.
        logger.error("PEPTIDE or PE_PEPTIDE in PS_PE_DISTINCT_PEPTIDE ?");
        return new PSPeptide(peptideID, pp);
    }

    private Protein requestProtein(long proteinID) {
        logger.error("PROTEIN or PROTEIN in PS_PE_PEDISTINCT_PEPTIDE ?");
        return new Protein(proteinID, pp);
    }

    // --------------------- "Construction"

    private void initFromDB() {
        // setAllMembers reads these eleven columns in this order, one colIndex step each, with
        // USED fifth between PROTEINMW and METASCORE.
        sb.append("select SEARCHEVENTID, PEPTIDEID, PROTEINID, PROTEINMW, " +
                "USED, METASCORE, SCORE_MASCOT, SCORE_PHENYX, " +
                "SCORE_SEQUEST, SCORE_PROTEINSOLVER, SCORE_MASCOT_SIGLIMIT " ).append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");
        initAndProcessPrepared();
    } // ---------- END initFromDB

    @Override
    protected final void setAllMembers() {

        try {

            this.searchEventID = rs.getLong( colIndex++);
            // getLong returns 0 for NULL, and resetting it to -1 stops the loader from requesting
            // the object with ID 0. The next two keys are handled the same way.
            if (rs.wasNull()) { this.searchEventID = -1; }

            this.peptideID = rs.getLong( colIndex++);
            if (rs.wasNull()) { this.peptideID = -1; }

            this.proteinID = rs.getLong( colIndex++);
            if (rs.wasNull()) { this.proteinID = -1; }

            this.proteinMW = rs.getFloat( colIndex++);

            // A NULL USED column reads as false.
            this.bUsed = rs.getBoolean( colIndex++);

            this.metaScore = rs.getFloat( colIndex++);
            this.scoreMascot = rs.getFloat( colIndex++);
            this.scorePhenyx = rs.getFloat( colIndex++);
            this.scoreSequest = rs.getFloat( colIndex++);
            this.scoreProteinSolver = rs.getFloat( colIndex++);
            this.scoreMascotSigLimit = rs.getFloat( colIndex++);

        } catch (SQLException sqlex) {
            handleSQLException( sqlex);
        }
    } // ---------- END setAllMembers

    // ----------------------- Getters

    public long getSearchEventID() { return this.searchEventID; }

    public long getPeptideID() {
        return this.peptideID;
    }

    public long getProteinID() { return this.proteinID; }

    public float getProteinMW() {
        return proteinMW;
    }

    public boolean isUsed() {
        return bUsed;
    }

    public float getMetaScore() {
        return this.metaScore;
    }

    public float getScoreMascot() {
        return this.scoreMascot;
    }

    public float getScorePhenyx() {
        return this.scorePhenyx;
    }

    public float getScoreSequest() {
        return this.scoreSequest;
    }

    public float getScoreProteinSolver() {
        return scoreProteinSolver;
    }

    public float getScoreMascotSigLimit() {
        return scoreMascotSigLimit;
    }

    public SearchEvent getSearchEvent() {
        // Calling any of the three object getters loads all three linked objects at once.
        if (!bForeignKeyObjectsLoaded) {loadForeignKeyObjects();}
        return this.searchEvent;
    }

    public PSPeptide getPeptide() {
        if (!bForeignKeyObjectsLoaded) {loadForeignKeyObjects();}
        return this.peptide;
    }

    public Protein getProtein() {
        if (!bForeignKeyObjectsLoaded) {loadForeignKeyObjects();}
        return this.protein;
    }

} // ---------- END class PEDistinctPeptide
