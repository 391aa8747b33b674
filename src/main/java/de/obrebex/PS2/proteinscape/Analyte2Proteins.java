/*
 * Loads one row of the analyte-to-protein link table by ID and turns its two keys into an Analyte
 * and a ProteinMatch on first use. Either getter loads both objects together, and the loaded flag
 * keeps them from being requested twice.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class Analyte2Proteins extends PSBaseClass {
    private long analyteID = -1;
    private long proteinMatchID = -1;

    private Analyte analyte = null;
    private ProteinMatch proteinMatch = null;

    public Analyte2Proteins (long ID, PS2ProgramParams pp) {
        super (ID, pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    /**
     * Each key above -1 leads to a new object that runs its own query. With no row read, both keys
     * stay -1 and both objects stay null.
     */
    private void loadForeignKeyObjects() {
        if (analyteID > -1L) {
            analyte = requestAnalyte (analyteID);
            isNotNull (analyte);
        }
        if (proteinMatchID > -1L) {
            proteinMatch = requestProteinMatch (proteinMatchID);
            isNotNull (proteinMatch);
        }
        bForeignKeyObjectsLoaded = true;
    }

    private Analyte requestAnalyte (long analyteID) {
        return new Analyte (analyteID, pp);
    }

    private ProteinMatch requestProteinMatch (long proteinMatchID) {
        return new ProteinMatch (proteinMatchID, pp);
    }

    private void initFromDB () {
        sb.append ("select ANALYTE_ID, PROTEIN_MATCH_ID ").append (MyConstants.NEWLINE);
        sb.append (getFromLine());
        sb.append ("where ID = ?");

        initAndProcessPrepared();
    }

    /**
     * Reads columns in the select order of initFromDB, one colIndex step each.
     */
    @Override
    protected final void setAllMembers () {
        try {
            analyteID = rs.getLong (colIndex++);
            proteinMatchID = rs.getLong (colIndex++);
        } catch (SQLException sqlex) {
            handleSQLException (sqlex);
        }
    }

    public long getAnalyteID () {
        return analyteID;
    }

    public long getProteinMatchID () {
        return proteinMatchID;
    }

    /**
     * Returns null when the analyte key was -1.
     */
    public Analyte getAnalyte () {
        if (!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();
        return analyte;
    }

    public ProteinMatch getProteinMatch () {
        if (!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();
        return proteinMatch;
    }
}
