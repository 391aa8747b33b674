/*
 * Loads one default entry for a sub-table column, a name and value pair, by its ID and links it to
 * its column. The constructor reads the row, checks that it exists, and keeps the caller as the
 * column when it is a SubTableColumn, as happens when SubTableColumn.retrieveSubTableColumnDefault
 * creates it. Otherwise the column is built on the first getSubTableColumn call.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class SubTableColumnDefault extends PSBaseClass
{

    private String name;
    private String value;
    private long subTableColumnFK = -1;
    private SubTableColumn subTableColumn = null;

    

    public SubTableColumnDefault(long ID, PS2ProgramParams pp, PSBaseClass callingObj)
    {
        super(ID, pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
        loadForeignKeyObjects(callingObj);
    }

    /**
     * Any other caller type is logged and ignored; the column is then loaded lazily from
     * subTableColumnFK.
     */
    private void loadForeignKeyObjects(PSBaseClass callingObj)
    {
        if (callingObj != null)
        {
            if (callingObj instanceof SubTableColumn)
            {
                subTableColumn = (SubTableColumn) callingObj;
            }
            else
            {
                logger.error("Unallowed base class in constructor of SubTableColumnDefault: " + callingObj.getClass().getSimpleName());
            }
        }
    }

        /**
         * Requests the column only when the constructor did not set it. The new column gets a null
         * caller, so it builds its own links on demand.
         */
        private void loadForeignKeyObjects()
    {
        if (subTableColumnFK > -1 && subTableColumn == null)
        {
            subTableColumn = requestSubTableColumn(subTableColumnFK);
        }
        
        bForeignKeyObjectsLoaded = true;
    }

    private SubTableColumn requestSubTableColumn(long subTableColumnFK)
    {
        return new SubTableColumn(subTableColumnFK, pp, null);
    }

    private void initFromDB()
    {
        sb.append("select NAME, VALUE, SUBTABLE_COLUMN_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");
        initAndProcessPrepared();
    }

    @Override
    final protected void setAllMembers()
    {
        try
        {
            // Reads NAME, VALUE and SUBTABLE_COLUMN_FK in the order of the select in initFromDB; a
            // change to one list must be made in the other.
            name = rs.getString(colIndex++);
            value = rs.getString(colIndex++);
            subTableColumnFK = rs.getLong(colIndex++);
        }
        catch (SQLException sqlex)
        {
            handleSQLException(sqlex);
        }
    }

    @Override
    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    public long getSubTableColumnFK()
    {
        return subTableColumnFK;
    }

    public SubTableColumn getSubTableColumn()
    {
        if (!bForeignKeyObjectsLoaded)
        {
            loadForeignKeyObjects();
        }
        return subTableColumn;
    }
    
}
