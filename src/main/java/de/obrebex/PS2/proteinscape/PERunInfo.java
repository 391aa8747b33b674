/*
 * Loads one row linking a source search event and spectrum to a target search event, by the row's
 * ID. The constructor resets the three keys to -1, builds a select with one placeholder for
 * initAndProcessPrepared, then calls checkIfConstructedObjectIsPresentInDB; setAllMembers copies
 * the three columns in select order. The two search events and the spectrum are built together on
 * the first call of any of their getters.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Navigatables.SearchEvent;

import java.sql.SQLException;

public class PERunInfo extends PSBaseClass {

    private long sourceEventID;
    private long sourceSpectrumID;
    private long targetEventID;


    //foreign key objects

    private SearchEvent sourceEvent;
    private Spectrum sourceSpectrum;
    private SearchEvent targetEvent;


    public PERunInfo (long ID, PS2ProgramParams pp) {
        super(ID, pp);

        // set up members
        sourceEventID = -1L;
        sourceSpectrumID = -1L;
        targetEventID = -1L;

        sourceEvent = null;
        sourceSpectrum = null;
        targetEvent = null;

        // query for attributes
        initFromDB();

        checkIfConstructedObjectIsPresentInDB();
    }



    /**
     * the foreign key objects will be loaded at their first retrieval
     */
    private void loadForeignKeyObjects() {
        // Source and target events are built independently, so equal keys give two separate
        // SearchEvent objects; a key left at -1 leaves its object null.
        if(sourceEventID > -1)
            sourceEvent = requestSourceEvent(sourceEventID);
        if(sourceSpectrumID > -1)
            sourceSpectrum = requestSourceSpectrum(sourceSpectrumID);
        if(targetEventID > -1)
            targetEvent = requestTargetEvent(targetEventID);

        // Set once so all three getters share a single load.
        bForeignKeyObjectsLoaded = true;
    }

    private SearchEvent requestSourceEvent(long sourceEventID) {
        return new SearchEvent(sourceEventID, pp, null);
    }

    private Spectrum requestSourceSpectrum(long sourceSpectrumID) {
        return new Spectrum(sourceSpectrumID, pp);
    }

    private SearchEvent requestTargetEvent(long targetEventID) {
        return new SearchEvent(targetEventID, pp, null);
    }




    private void initFromDB() {
        // The SEARCHEVENTID column is the one stored as sourceEventID; its first position is what
        // ties it to that field.
        sb.append("select SEARCHEVENTID, SOURCESPECTRUMID, TARGETEVENTID ")
          .append(MyConstants.NEWLINE);

        sb.append(getFromLine());
        sb.append("where ID = ?");

        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers() {
        try {
            // Positional reads: first column to the source event key, second to the source
            // spectrum key, third to the target event key.
            sourceEventID = rs.getLong(colIndex++);
            sourceSpectrumID = rs.getLong(colIndex++);
            targetEventID = rs.getLong(colIndex++);

        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }


    // ----------------------------------------
    // Getter
    // ----------------------------------------

    public long getSourceEventID() {
        return sourceEventID;
    }

    public long getSourceSpectrumID() {
        return sourceSpectrumID;
    }

    public long getTargetEventID() {
        return targetEventID;
    }

    public SearchEvent getSourceEvent() {
        if(!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();

        return sourceEvent;
    }

    public Spectrum getSourceSpectrum() {
        if(!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();

        return sourceSpectrum;
    }

    public SearchEvent getTargetEvent() {
        if(!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();

        return targetEvent;
    }
}
