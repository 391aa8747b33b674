/*
 * Loads one sub-table column definition row by its ID and exposes its settings together with the
 * objects its foreign keys point to. The constructor runs the query built in initFromDB, checks
 * that the row exists, and keeps the calling object as the parent when it is a SubTable. The cell
 * entity, the join and the sub-table are built only on the first call to one of their getters.
 * That call loads all three at once and sets the shared bForeignKeyObjectsLoaded flag, so later
 * calls reuse them. retrieveSubTableColumnDefault goes the other way and finds the default row
 * that points at this column's ID.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * Column defining objects
 */
public class SubTableColumn extends PSBaseClass
{

    private String caption;

    private String valueType;

    private String enumerationType;

    private String entityPropertyName;

    private String functionName;

    private String subSelect;

    private int defaultSorting;

    private boolean bOptional = false;

    private String calculationClass;

    /**
     * Foreign key IDs start at -1, meaning no key was read; loadForeignKeyObjects builds an object
     * only for a key above -1.
     */
    private long cellEntityFK = -1;

    private long joinFK = -1;

    private long subTableFK = -1;

    private SubTableEntity subTableCellEntity = null;

    private SubTableJoin subTableJoin = null;

    /**
     * Parent table, set either from the constructor's calling object or lazily from subTableFK.
     */
    private SubTable subTable = null;

    
    /**
     * The order of steps matters: the row must be read before the existence check and before any
     * key can be used.
     */
    public SubTableColumn(long ID, PS2ProgramParams pp, PSBaseClass callingObj)
    {
        super(ID, pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
        loadForeignKeyObjects(callingObj);
    }

    /**
     * Only a SubTable is accepted as the caller. Any other type is logged as an error and leaves
     * subTable null, so it is loaded from subTableFK later. A null caller is allowed without a log
     * entry.
     */
    private void loadForeignKeyObjects(PSBaseClass callingObj)
    {
        if (callingObj != null)
        {
            if (callingObj instanceof SubTable)
            {
                subTable = (SubTable) callingObj;
            }
            else
            {
                logger.error("Unallowed base class in constructor of SubTableColumn: " + callingObj.getClass().getSimpleName());
            }
        }
    }

    /**
     * Builds all referenced objects at once. The cell entity and the join are requested whenever
     * their key is above -1. The sub-table is requested only when the constructor did not already
     * supply it, which avoids a second read of a parent that is already in memory.
     */
    private void loadForeignKeyObjects()
    {
        if (cellEntityFK > -1)
        {
            subTableCellEntity = requestCellEntity(cellEntityFK);
        }
        if (joinFK > -1)
        {
            subTableJoin = requestJoin(joinFK);
        }
        if (subTableFK > -1 && subTable == null)
        {
            subTable = requestSubTable(subTableFK);
        }
        
        bForeignKeyObjectsLoaded = true;    
    }

    /**
     * The objects built here get a null caller, so they hold no back reference to this column.
     */
    private SubTableEntity requestCellEntity(long cellEntityFK)
    {
        return new SubTableEntity(cellEntityFK, pp, null);
    }

    private SubTableJoin requestJoin(long joinFK)
    {
        return new SubTableJoin(joinFK, pp, null);
    }

    private SubTable requestSubTable(long subTableFK)
    {
        return new SubTable(subTableFK, pp, null);
    }

    private void initFromDB()
    {
        // The column order here must match the order of the reads in setAllMembers, which walk the
        // result by a running colIndex; a change to one list must be made in the other.
        sb.append("select CAPTION, VALUETYPE, ENUMERATION_TYPE, ENTITY_PROPERTY_NAME, FUNCTION_NAME, SUBSELECT, DEFAULT_SORTING, OPTIONAL, CALCULATION_CLASS, CELL_ENTITY_FK, JOIN_FK, SUBTABLE_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");
        initAndProcessPrepared();
    }

    @Override
    final protected void setAllMembers()
    {
        try
        {
            caption = rs.getString(colIndex++);
            valueType = rs.getString(colIndex++);
            enumerationType = rs.getString(colIndex++);
            entityPropertyName = rs.getString(colIndex++);
            functionName = rs.getString(colIndex++);
            subSelect = rs.getString(colIndex++);
            defaultSorting = rs.getInt(colIndex++);
            bOptional = rs.getBoolean(colIndex++);
            calculationClass = rs.getString(colIndex++);
            cellEntityFK = rs.getLong(colIndex++);
            joinFK = rs.getLong(colIndex++);
            subTableFK = rs.getLong(colIndex++);

        }
        catch (SQLException sqlex)
        {
            handleSQLException(sqlex);
        }
    }

    public String getCaption()
    {
        return caption;
    }

    public String getvalueType()
    {
        return valueType;
    }

    public String getEnumerationType()
    {
        return enumerationType;
    }

    public String getEntityPropertyName()
    {
        return entityPropertyName;
    }

    public String getFunctionName()
    {
        return functionName;
    }

    public String getSubSelect()
    {
        return subSelect;
    }

    public int getDefaultSorting()
    {
        return defaultSorting;
    }

    public boolean isOptional()
    {
        return bOptional;
    }

    public String getCalculationClass()
    {
        return calculationClass;
    }

    public long getCellEntityFK()
    {
        return cellEntityFK;
    }

    public long getJoinFK()
    {
        return joinFK;
    }

    public long getSubTableFK()
    {
        return subTableFK;
    }

    /**
     * Each of the three foreign key getters triggers the same one-time load, so the first call to
     * any of them fills the other two as well.
     */
    public SubTableEntity getCellEntity()
    {
        if (!bForeignKeyObjectsLoaded)
        {
            loadForeignKeyObjects();
        }
        return subTableCellEntity;
    }

    public SubTableJoin getJoin()
    {
        if (!bForeignKeyObjectsLoaded)
        {
            loadForeignKeyObjects();
        }
        return subTableJoin;
    }

    public SubTable getSubTable()
    {
        if (!bForeignKeyObjectsLoaded)
        {
            loadForeignKeyObjects();
        }
        return subTable;
    }

    /**
     * Finds the default row whose SUBTABLE_COLUMN_FK equals this column's ID; the join to
     * PS_SUBTABLE_COLUMN also requires that the column row itself exists. This column is passed
     * along, and SubTableColumnDefault accepts a SubTableColumn as its calling object, so the
     * result can reuse this instance as its parent.
     */
    public SubTableColumnDefault retrieveSubTableColumnDefault()
    {
        StringBuilder strB = new StringBuilder("select def.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SUBTABLE_COLUMN_DEFAULT as def, ").append(getDBSchema()).append("PS_SUBTABLE_COLUMN as col").append(MyConstants.NEWLINE);
        strB.append("where def.SUBTABLE_COLUMN_FK = ").append(this.getID()).append(MyConstants.NEWLINE);
        strB.append("and def.SUBTABLE_COLUMN_FK = col.ID");
        return (SubTableColumnDefault) getGenericObjectFromDBByID(SubTableColumnDefault.class, strB.toString(), this);
    }
}
