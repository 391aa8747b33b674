/*
 * Reads a link between an analyte set and an MS combined entry from its table, using a constructor
 * that takes no ID. The two keys become AnalyteSet and MSCombined objects when a getter is first
 * called. Both are loaded in the same call and kept afterwards.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Analytes.AnalyteSet;
import de.obrebex.PS2.proteinscape.Navigatables.MSCombined;

import java.sql.SQLException;

public class AnalyteSets2MSCombineds extends PSBaseClass {
    private long analyteSetsFK = -1;
    private long msCombinedsFK = -1;

    private AnalyteSet analyteSet = null;
    private MSCombined msCombined = null;

    public AnalyteSets2MSCombineds (PS2ProgramParams pp) {
        super (pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    /**
     * Each key above -1 builds its object; the null checks run only when Java assertions are
     * enabled.
     */
    private void loadForeignKeyObjects () {
        if (analyteSetsFK > -1L) {
            analyteSet = requestAnalyteSet (analyteSetsFK);
            assert isNotNull (analyteSet);
        }
        if (msCombinedsFK > -1L) {
            msCombined = requestMSCombined (msCombinedsFK);
            assert isNotNull (msCombined);
        }

        bForeignKeyObjectsLoaded = true;
    }

    private AnalyteSet requestAnalyteSet (long analyteSetsFK) {
        return new AnalyteSet (analyteSetsFK, pp);
    }

    private MSCombined requestMSCombined (long msCombinedsFK) {
        return new MSCombined (msCombinedsFK, pp);
    }

    /**
     * The query gets no where clause or ? placeholder, matching the ID-less constructor, and runs
     * through initAndProcess instead of initAndProcessPrepared.
     */
    private void initFromDB () {
        sb.append ("select ANALYTE_SETS_FK, MS_COMBINEDS_FK ").append(MyConstants.NEWLINE);
        sb.append (getFromLine());
        initAndProcess();
    }

    @Override
    protected final void setAllMembers () {
        try {
            analyteSetsFK = rs.getLong(colIndex++);
            msCombinedsFK = rs.getLong(colIndex++);
        }
        catch (SQLException sqlex) {
            handleSQLException (sqlex);
        }
    }

    public long getAnalyteSetsFK () {
        return analyteSetsFK;
    }

    public long getMSCombinedsFK () {
        return msCombinedsFK;
    }

    public AnalyteSet getAnalyteSet () {
        if (!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects ();
        return analyteSet;
    }

    public MSCombined getMSCombined () {
        if (!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects ();
        return msCombined;
    }
}
