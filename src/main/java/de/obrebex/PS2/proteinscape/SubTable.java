/*
 * Loads one subtable row by ID through the base class's prepared-statement flow, which hands the
 * result set to setAllMembers to fill the caption, parent entity type and row entity key. The row
 * entity is taken from the calling object when that is a SubTableEntity; otherwise it is built
 * from ROW_ENTITY_FK on the first getRowEntity call. The two retrieve methods query the column and
 * join tables for rows pointing at this ID.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class SubTable extends PSBaseClass
{
    // Attributes
    private String caption; //CAPTION: !vc (255).
    private String parentEntityType; //PARENT_ENTITY_TYPE: !vc (500).
    /**
     * -1 means no linked entity; loadForeignKeyObjects only builds one when the key is 0 or
     * greater.
     */
    private long rowEntityFK; //ROW_ENTITY_FK: !num#default=-1 # Link to supertype PS_SUBTABLE_ENTITY.ID
    // Objects
    private SubTableEntity subTableRowEntity;

    public SubTable(long ID, PS2ProgramParams pp, PSBaseClass callingObj)
    {
        super(ID, pp);

        // This default holds only until initFromDB runs, because setAllMembers overwrites it with
        // the stored column value.
        this.rowEntityFK = -1L;
        this.subTableRowEntity = null;

        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
        // Runs after the row is read, so a SubTableEntity caller fills the entity up front; any
        // other caller type is only logged, and the entity stays null until lazy loading.
        loadForeignKeyObjects(callingObj);
    }

    private void loadForeignKeyObjects(PSBaseClass callingObj){
        if (callingObj != null){
            if (callingObj instanceof SubTableEntity){
                this.subTableRowEntity = (SubTableEntity) callingObj;
            } else{
                this.logger.error("Unallowed base class in constructor of SubTable: " + callingObj.getClass().getSimpleName());
            }
        }
    }

    private void loadForeignKeyObjects()
    {
        // The null check keeps an entity supplied by the caller from being replaced by a fresh
        // database load.
        if (this.rowEntityFK > -1 && this.subTableRowEntity == null){
            this.subTableRowEntity = requestRowEntity(this.rowEntityFK);
        }

        // Set even when the key is -1, so later getRowEntity calls skip loading and return null.
        this.bForeignKeyObjectsLoaded = true;
    }

    private SubTableEntity requestRowEntity(long rowEntFK) {
        return new SubTableEntity(rowEntFK, this.pp, null);
    }

    private void initFromDB()
    {
        // The column order must match the colIndex reads in setAllMembers.
        sb.append("select CAPTION, PARENT_ENTITY_TYPE, ROW_ENTITY_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");
        initAndProcessPrepared();
    }



    // fill the attributes/members in this instance (objects) w/ the ResultSet rs of the super class
    @Override
    protected final void setAllMembers()
    {
        try{
            // colIndex advances by one per read, so these three reads follow the select order
            // exactly.
            this.caption            = this.rs.getString(colIndex++);
            this.parentEntityType   = this.rs.getString(colIndex++);
            this.rowEntityFK        = this.rs.getLong(colIndex++);
        } catch(SQLException sqlex){
            handleSQLException(sqlex);
        }
    }

    public String getCaption()
    {
        return this.caption;
    }

    public String getParentEntityType()
    {
        return this.parentEntityType;
    }

    public long getRowEntityFK()
    {
        return this.rowEntityFK;
    }

    public SubTableEntity getRowEntity()
    {
        if (! this.bForeignKeyObjectsLoaded) {
            this.loadForeignKeyObjects();
        }
        return this.subTableRowEntity;
    }

    public SubTableColumn retrieveSubTableColumn()
    {
        StringBuilder strB = new StringBuilder("select col.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SUBTABLE_COLUMN as col, ").append(getDBSchema()).append("PS_SUBTABLE as sub").append(MyConstants.NEWLINE);
        // The column is matched through its RATIO_FK, and the join with sub.ID finds rows only
        // when this ID exists in PS_SUBTABLE.
        strB.append("where col.RATIO_FK = ").append(this.getID()).append(MyConstants.NEWLINE);
        strB.append("and col.RATIO_FK = sub.ID");
        return (SubTableColumn) getGenericObjectFromDBByID(SubTableColumn.class, strB.toString(), this);
    }

    public SubTableJoin retrieveSubTableJoin()
    {
        StringBuilder strB = new StringBuilder("select stjoin.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SUBTABLE_JOIN as stjoin, ").append(getDBSchema()).append("PS_SUBTABLE as sub").append(MyConstants.NEWLINE);
        strB.append("where stjoin.SUBTABLE_FK = ").append(this.getID()).append(MyConstants.NEWLINE);
        strB.append("and stjoin.SUBTABLE_FK = sub.ID");
        return (SubTableJoin) getGenericObjectFromDBByID(SubTableJoin.class, strB.toString(), this);
    }
}
