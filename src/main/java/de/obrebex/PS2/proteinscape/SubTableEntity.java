/*
 * Loads one sub-table row entity definition by ID, made up of a property name and the key of a
 * sub-table join. Construction reads the row, checks that it exists and, when called from a
 * SubTableJoin, stores that join directly. Otherwise the join is built on the first
 * getSubTableJoin call. retrieveSubTable goes the other way and finds the sub-table whose
 * ROW_ENTITY_FK points to this entity.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * Sub table row entity definition
 */
public class SubTableEntity extends PSBaseClass
{

    private String entityPropertyName;

    private long subTableJoinFK = -1;

    private SubTableJoin subTableJoin = null;

    
    public SubTableEntity(long ID, PS2ProgramParams pp, PSBaseClass callingObj)
    {
        super(ID, pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
        loadForeignKeyObjects(callingObj);
    }

    /**
     * SubTableJoin.retrieveSubTableEntity passes its own join as the caller, which saves a second
     * read of the same join row.
     */
    private void loadForeignKeyObjects(PSBaseClass callingObj)
    {
        if (callingObj != null)
        {
            if (callingObj instanceof SubTableJoin)
            {
                subTableJoin = (SubTableJoin) callingObj;
            }
            else
            {
                logger.error("Unallowed base class in constructor of SubTableEntity: " + callingObj.getClass().getSimpleName());
            }
        }
    }

        /**
         * The assert runs only when Java assertions are enabled with -ea. The flag is set even
         * when no key was read, so later calls return the stored value without trying again.
         */
        private void loadForeignKeyObjects()
    {
        if (subTableJoinFK > -1 && subTableJoin == null)
        {
            subTableJoin = requestSubTableJoin(subTableJoinFK);
            assert isNotNull(subTableJoin);
        }
        
        bForeignKeyObjectsLoaded = true;
    }

    private SubTableJoin requestSubTableJoin(long subTableJoinFK)
    {
        return new SubTableJoin(subTableJoinFK, pp, null);
    }

    private void initFromDB()
    {
        sb.append("select ENTITY_PROPERTY_NAME, JOIN_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");
        initAndProcessPrepared();
    }

    @Override
    final protected void setAllMembers()
    {
        try
        {
            // The column order matches the select in initFromDB; JOIN_FK goes into subTableJoinFK.
            entityPropertyName = rs.getString(colIndex++);
            subTableJoinFK = rs.getLong(colIndex++);
        }
        catch (SQLException sqlex)
        {
            handleSQLException(sqlex);
        }
    }

    public String getEntityPropertyName()
    {
        return entityPropertyName;
    }

    public long getSubTableJoinFK()
    {
        return subTableJoinFK;
    }

    public SubTableJoin getSubTableJoin()
    {
        if (!bForeignKeyObjectsLoaded)
        {
            loadForeignKeyObjects();
        }
        return subTableJoin;
    }

    public SubTable retrieveSubTable()
    {
        StringBuilder strB = new StringBuilder("select sub.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SUBTABLE as sub, ").append(getDBSchema()).append("PS_SUBTABLE_ENTITY as entity").append(MyConstants.NEWLINE);
        // The ID is appended as a number literal. The join to PS_SUBTABLE_ENTITY also requires the
        // entity row itself to exist.
        strB.append("where sub.ROW_ENTITY_FK = ").append(this.getID()).append(MyConstants.NEWLINE);
        strB.append("and sub.ROW_ENTITY_FK = entity.ID");
        return (SubTable) getGenericObjectFromDBByID(SubTable.class, strB.toString(), this);
    }
    
}
