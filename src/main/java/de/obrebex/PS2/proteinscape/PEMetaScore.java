/*
 * Loads one meta-score row by ID: keys to a search event, a spectrum and a peptide, plus a
 * sequence string and a float score. The linked SearchEvent, Spectrum and PSPeptide are built
 * lazily, all together, on the first call to any of their getters. NULL keys are stored as -1 so
 * that load skips them.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Navigatables.SearchEvent;

import java.sql.SQLException;

public class PEMetaScore extends PSBaseClass {

    // the defaults for FKs must be set by =-1 !
    private long searchEventID = -1,
    spectrumID = -1,
    peptideID = -1;

    private String seq;

    /**
     * This is read with getFloat, so a NULL METASCORE becomes 0.0.
     */
    private float metaScore;

    // the linked NavTypes
    private SearchEvent searchEvent = null;
    private Spectrum spectrum = null;
    private PSPeptide peptide = null;

    // ----------------------- 'Constructor'

    public PEMetaScore(long ID, PS2ProgramParams pp ) {
        super(ID, pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    } // ---------- END PEMetaScore

    // --------------------- FK-Objects-Loading

    private void loadForeignKeyObjects() {

        // A key of -1 leaves its object null, and its getter then returns null.
        if (searchEventID > -1) {
            searchEvent = requestSearchEvent( searchEventID);
        }

        if (spectrumID > -1) {
            spectrum = requestSpectrum( spectrumID);
        }

        if (peptideID > -1) {
            peptide = requestPeptide( peptideID);
        }

        // The flag is set only after all requests return. An exception in one of the constructors
        // leaves it false, so the next getter call repeats every request.
        bForeignKeyObjectsLoaded = true;

    } // ---------- END loadForeignKeyObjects


    private SearchEvent requestSearchEvent(long searchEventID) {
        return new SearchEvent(searchEventID, pp, null);
    }

    private Spectrum requestSpectrum(long spectrumID) {
        return new Spectrum(spectrumID, pp);
    }

    private PSPeptide requestPeptide(long peptideID) {
        // This is logged at error level on every peptide request, which means once per successful
        // load.
        logger.error("PEPTIDE or PE_PEPTIDE in PS_PE_METASCORE ?");
        return new PSPeptide(peptideID, pp);
    }

    // --------------------- "Construction"

    private void initFromDB() {
        // The column order must match setAllMembers: three keys, then SEQ, then METASCORE.
        sb.append("select SEARCHEVENTID, SPECTRUMID, PEPTIDEID, " +
                "SEQ, METASCORE ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");
        initAndProcessPrepared();
    } // ---------- END initFromDB

    @Override
    protected final void setAllMembers() {

        try {

            this.searchEventID = rs.getLong( colIndex++);
            // Example: a NULL SEARCHEVENTID gives 0 from getLong and wasNull is true, so the key
            // becomes -1 and getSearchEvent later returns null.
            if (rs.wasNull()) { this.searchEventID = -1; }

            this.spectrumID = rs.getLong( colIndex++);
            if (rs.wasNull()) { this.spectrumID = -1; }

            this.peptideID = rs.getLong( colIndex++);
            if (rs.wasNull()) { this.peptideID = -1; }

            // getString returns null for a NULL SEQ.
            this.seq = rs.getString( colIndex++);

            this.metaScore = rs.getFloat( colIndex++);

        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }

    } // ---------- END setAllMembers

    // ----------------------- Getters

    public long getSearchEventID() { return this.searchEventID; }

    public long getSpectrumID() { return this.spectrumID; }

    public long getPeptideID() {
        return this.peptideID;
    }

    public String getSeq() {
        return seq;
    }

    public float getMetaScore() {
        return this.metaScore;
    }


    public SearchEvent getSearchEvent() {
        if (!bForeignKeyObjectsLoaded) {loadForeignKeyObjects();}
        return this.searchEvent;
    }

    public Spectrum getSpectrum() {
        if (!bForeignKeyObjectsLoaded) {loadForeignKeyObjects();}
        return this.spectrum;
    }

    public PSPeptide getPeptide() {
        if (!bForeignKeyObjectsLoaded) {loadForeignKeyObjects();}
        return this.peptide;
    }

} // ---------- END class PEMetaScore
