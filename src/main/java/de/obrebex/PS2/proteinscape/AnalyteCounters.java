/*
 * Loads the counter row of one analyte and exposes its four counts. The row is looked up by the
 * analyte's ID rather than by a row ID of its own. The caller can supply the analyte at
 * construction; otherwise it is read from the database when getAnalyte is first called.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class AnalyteCounters extends PSBaseClass {
    /**
     * Counts stay 0 if no row was read, since int fields start at zero.
     */
    private int countChildAnalytes;
    private int countSpectra;
    private int countProteins;
    private int countSearchEvents;
    private long analyteID = -1;

    private Analyte analyte = null;

    public AnalyteCounters (long analyteID, PS2ProgramParams pp, PSBaseClass callingObj) {
        // The analyte's ID is the object ID, so it binds to the ANALYTE_ID placeholder in
        // initFromDB.
        super (analyteID, pp);
        this.analyteID = analyteID;
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
        loadForeignKeyObjects (callingObj);
    }

    /**
     * Keeps the caller as the analyte only when it is an Analyte; any other type is logged and
     * leaves analyte null so getAnalyte can load it later. This overload does not set the loaded
     * flag.
     */
    private void loadForeignKeyObjects (PSBaseClass callingObj) {
        if (callingObj != null) {
            if (callingObj instanceof Analyte)
                analyte = (Analyte) callingObj;
            else
                logger.error ("Unallowed base class in constructor of AnalyteCounters: {}", callingObj.getClass().getSimpleName());
        }
    }

    private void loadForeignKeyObjects () {
        // The analyte == null test keeps an analyte given by the caller from being replaced by a
        // fresh copy.
        if (analyteID > -1L && analyte == null) {
            analyte = requestAnalyte (analyteID);
            isNotNull (analyte);
        }

        bForeignKeyObjectsLoaded = true;
    }

    private Analyte requestAnalyte (long analyteID) {
        return new Analyte (analyteID, pp);
    }

    private void initFromDB () {
        sb.append ("select COUNT_CHILD_ANALYTES, COUNT_SPECTRA, COUNT_PROTEINS, COUNT_SEARCHEVENTS ").append(MyConstants.NEWLINE);
        sb.append (getFromLine());
        sb.append ("where ANALYTE_ID = ?");

        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers () {
        try {
            countChildAnalytes = rs.getInt (colIndex++);
            countSpectra = rs.getInt (colIndex++);
            countProteins = rs.getInt (colIndex++);
            countSearchEvents = rs.getInt (colIndex++);
        } catch (SQLException sqlex) {
            handleSQLException (sqlex);
        }
    }

    public int getCountChildAnalytes () { return countChildAnalytes; }
    public int getCountSpectra () { return countSpectra; }
    public int getCountProteins () { return countProteins; }
    public int getCountSearchEvents () { return countSearchEvents; }

    public long getAnalyteID () { return analyteID; }

    public Analyte getAnalyte () {
        if (!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects ();
        return analyte;
    }
}
