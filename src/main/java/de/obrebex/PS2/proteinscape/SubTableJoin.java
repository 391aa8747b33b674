/*
 * Loads one join definition of a sub-table: an alias, a property name, an entity type, and keys to
 * a parent join and to the owning sub-table. Construction reads the row by ID, checks that it
 * exists, and keeps a SubTable caller as its owner. The parent join and the sub-table are built
 * together on the first call to either getter. Joins can point at other joins through JOIN_FK, but
 * each one loads its parent only when asked, so building one join does not walk the whole chain.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * Join definition of a sub table.
 */
public class SubTableJoin extends PSBaseClass
{

    private String aliasName;
    private String entityPropertyName;
    private String entityType;
    private long subTableJoinFK = -1;
    private long subTableFK = -1;
    /**
     * Parent join read through JOIN_FK; it is a separate SubTableJoin instance with its own lazy
     * links.
     */
    private SubTableJoin subTableJoin = null;
    private SubTable subTable = null;

    public SubTableJoin(long ID, PS2ProgramParams pp, PSBaseClass callingObj)
    {
        super(ID, pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
        loadForeignKeyObjects(callingObj);
    }

    /**
     * A caller that is not a SubTable is logged and dropped, so subTable stays null and is later
     * read from subTableFK.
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
                logger.error("Unallowed base class in constructor of SubTableJoin: " + callingObj.getClass().getSimpleName());
            }
        }
    }

    /**
     * The parent join is requested whenever its key is above -1, but the sub-table only when the
     * constructor did not already set it.
     */
    private void loadForeignKeyObjects()
    {
        if (subTableJoinFK > -1)
        {
            subTableJoin = requestSubTableJoin(subTableJoinFK);
        }
        if (subTableFK > -1 && subTable == null)
        {
            subTable = requestSubTable(subTableFK);
        }

        bForeignKeyObjectsLoaded = true;
    }

    /**
     * Passing null as the caller means the parent join loads its own sub-table from its key
     * instead of sharing this one.
     */
    private SubTableJoin requestSubTableJoin(long subTableJoinFK)
    {
        return new SubTableJoin(subTableJoinFK, pp, null);
    }

    private SubTable requestSubTable(long subTableFK)
    {
        return new SubTable(subTableFK, pp, null);
    }

    private void initFromDB()
    {
        // The select order must match the reads in setAllMembers.
        sb.append("select ALIAS_NAME, ENTITY_PROPERTY_NAME, ENTITY_TYPE, JOIN_FK, SUBTABLE_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");
        initAndProcessPrepared();
    }

    @Override
    final protected void setAllMembers()
    {
        try
        {
            aliasName = rs.getString(colIndex++);
            entityPropertyName = rs.getString(colIndex++);
            entityType = rs.getString(colIndex++);
            subTableJoinFK = rs.getLong(colIndex++);
            subTableFK = rs.getLong(colIndex++);

        }
        catch(SQLException sqlex)
        {
            handleSQLException(sqlex);
        }
    }

    public String getAliasName()
    {
        return aliasName;
    }

    public String getEntityPropertyName()
    {
        return entityPropertyName;
    }

    public String getEntityType()
    {
        return entityType;
    }

    public long getSubTableJoinFK()
    {
        return subTableJoinFK;
    }

    public long getSubTableFK()
    {
        return subTableFK;
    }

    public SubTableJoin getSubTableJoin()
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
     * Finds the entity whose JOIN_FK equals this join's ID. This join is handed along, and
     * SubTableEntity accepts a SubTableJoin as its caller, so the entity can keep this instance as
     * its join.
     */
    public SubTableEntity retrieveSubTableEntity()
    {
        StringBuilder strB = new StringBuilder("select entity.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SUBTABLE_ENTITY as entity, ").append(getDBSchema()).append("PS_SUBTABLE_JOIN as stjoin").append(MyConstants.NEWLINE);
        strB.append("where entity.JOIN_FK = ").append(this.getID()).append(MyConstants.NEWLINE);
        strB.append("and entity.JOIN_FK = stjoin.ID");
        return (SubTableEntity) getGenericObjectFromDBByID(SubTableEntity.class, strB.toString(), this);
    }
}
