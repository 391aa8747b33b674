/*
 * Loads one child-type row by ID: three flags for creating, importing and exporting, plus keys to
 * a parent analyte and an analyte type. The two keys become objects lazily, both in one loading
 * call triggered by whichever getter comes first.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class AnalyteChildType extends PSBaseClass {
    private boolean bCreateable = false;
    private boolean bImportable = false;
    private boolean bExportable = false;
    private long parentAnalyteFK = -1;
    private long typeAnalyteFK = -1;

    private Analyte parentAnalyte = null;
    private AnalyteType typeAnalyte = null;

    public AnalyteChildType (long ID, PS2ProgramParams pp) {
        super (ID, pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    /**
     * A key above -1 is the only condition for a request here; each request constructs a new
     * object that reads its own row.
     */
    private void loadForeignKeyObjects () {
        if (parentAnalyteFK > -1L)
            parentAnalyte = requestAnalyte (parentAnalyteFK);
        if (typeAnalyteFK > -1L)
            typeAnalyte = requestAnalyteType (typeAnalyteFK);

        bForeignKeyObjectsLoaded = true;
    }

    private Analyte requestAnalyte (long parentAnalyteFK) {
        return new Analyte (parentAnalyteFK, pp);
    }

    private AnalyteType requestAnalyteType (long typeAnalyteFK) {
        return new AnalyteType (typeAnalyteFK, pp);
    }

    private void initFromDB () {
        sb.append ("select CREATEABLE, IMPORTABLE, EXPORTABLE, PARENT_ANALYTE_FK, TYPE_ANALYTE_FK ").append(MyConstants.NEWLINE);
        sb.append (getFromLine());
        sb.append ("where ID = ?");

        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers () {
        try {
            bCreateable = rs.getBoolean (colIndex++);
            bImportable = rs.getBoolean (colIndex++);
            bExportable = rs.getBoolean (colIndex++);
            parentAnalyteFK = rs.getLong (colIndex++);
            typeAnalyteFK = rs.getLong (colIndex++);
        } catch (SQLException sqlex) {
            handleSQLException (sqlex);
        }
    }

    /**
     * The three flags stay false when no row was read, since that is their initial value.
     */
    public boolean isCreateable () {
        return bCreateable;
    }

    public boolean isImportable () {
        return bImportable;
    }

    public boolean isExportable () {
        return bExportable;
    }

    public long getParentAnalyteFK () {
        return parentAnalyteFK;
    }

    public long getTypeAnalyteFK () {
        return typeAnalyteFK;
    }

    /**
     * Returns null if the parent key was -1.
     */
    public Analyte getParentAnalyte () {
        if (!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects ();
        return parentAnalyte;
    }

    public AnalyteType getTypeAnalyte () {
        if (!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();
        return typeAnalyte;
    }
}
