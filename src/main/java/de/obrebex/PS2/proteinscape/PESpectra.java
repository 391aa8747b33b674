/*
 * Loads one row tying a spectrum to a search event and a protein, by the row's ID. The constructor
 * resets the three keys to -1, builds a select with one placeholder for initAndProcessPrepared,
 * then calls checkIfConstructedObjectIsPresentInDB; setAllMembers reads the keys in select order.
 * The related search event, spectrum and protein are built together when any of their getters is
 * first called, then reused.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Navigatables.SearchEvent;

import java.sql.SQLException;

public class PESpectra extends PSBaseClass {

    private long searchEventID;
    private long spectrumID;
    private long proteinID;


    //foreign key objects

    private SearchEvent searchEvent;
    private Spectrum spectrum;
    private Protein protein;


    public PESpectra (long ID, PS2ProgramParams pp) {
        super(ID, pp);

        // set up members
        searchEventID = -1L;
        spectrumID = -1L;
        proteinID = -1L;

        searchEvent = null;
        spectrum = null;
        protein = null;

        // query for attributes
        initFromDB();

        checkIfConstructedObjectIsPresentInDB();
    }



    /**
     * the foreign key objects will be loaded at their first retrieval
     */
    private void loadForeignKeyObjects() {
        // A key still at -1 is skipped and its object stays null; a SQL NULL key reads as 0
        // through getLong and is not skipped.
        if(searchEventID > -1)
            searchEvent = requestSearchEvent(searchEventID);
        if(spectrumID > -1)
            spectrum = requestSpectrum(spectrumID);
        if(proteinID > -1)
            protein = requestProtein(proteinID);

        // Set after all three requests so later getter calls skip the load.
        bForeignKeyObjectsLoaded = true;
    }

    private SearchEvent requestSearchEvent(long searchEventID) {
        return new SearchEvent(searchEventID, pp, null);
    }
    private Spectrum requestSpectrum(long spectrumID) {
        return new Spectrum(spectrumID, pp);
    }
    private Protein requestProtein(long proteinID) {
        // An error entry is logged every time a protein is requested, before the Protein is built.
        logger.error("PROTEIN or PROTEIN in PS_PE_SPECTRA ?");
        return new Protein(proteinID, pp);
    }




    private void initFromDB() {
        // Column order here fixes the read order in setAllMembers.
        sb.append("select SEARCHEVENTID, SPECTRUMID, PROTEINID ").append(MyConstants.NEWLINE);

        sb.append(getFromLine());
        sb.append("where ID = ?");

        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers() {
        try {
            // Each read moves colIndex one column forward, matching the three selected columns.
            searchEventID = rs.getLong(colIndex++);
            spectrumID = rs.getLong(colIndex++);
            proteinID = rs.getLong(colIndex++);
        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }


    // ----------------------------------------
    // Getter
    // ----------------------------------------

    public long getSearchEventID() {
        return searchEventID;
    }

    public long getSpectrumID() {
        return spectrumID;
    }

    public long getProteinID() {
        return proteinID;
    }


    public SearchEvent getSearchEvent() {
        if(!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();

        return searchEvent;
    }

    public Spectrum getSpectrum() {
        if(!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();

        return spectrum;
    }

    public Protein getProtein() {
        if(!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();

        return protein;
    }
}
