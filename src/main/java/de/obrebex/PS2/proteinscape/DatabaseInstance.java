/*
 * Loads one database instance row by its ID: the instance number, name, creation date, active flag
 * and comment. A single select is read column by column in setAllMembers, and the constructor then
 * checks that the row existed. There are no foreign keys or lazy loading here, so all values are
 * fixed once the object is built.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.Date;

/**
 * database instance managed with PS2
 *
 *
 */
public class DatabaseInstance extends PSBaseClass {


    /**
     * DATABASE_INSTANCE_ID integer
     */
    private int databaseInstanceID;

    public int getDatabaseInstanceID() { return this.databaseInstanceID; }

    /**
     * NAME string
     */
    private String name;

    public @Override String getName() { return name; }

    /**
     * CREATIONDATE date
     */
    private Date creationDate = null;

    public Date getCreationDate() { return creationDate; }

    /**
     * ACTIVE number(1)
     */
    private boolean bActive = false;

    public boolean isActive() { return bActive; }

    /**
     * COMMENT varchar2
     */
    private String comment;

    public String getComment() { return comment; };


    /**
     * constructor
     * @param ID
     * @param pp
     */
    public DatabaseInstance(long ID, PS2ProgramParams pp)  {
        super(ID, pp);

        initFromDB();

        // check if created object is present in DB (if not: error)
        this.checkIfConstructedObjectIsPresentInDB();
    }


    /**
     * initializes inherited class-members from DB
     */
    private void initFromDB() {
        // The columns must stay in the same order as the reads in setAllMembers, because colIndex
        // advances by one with each read.
        sb.append("select DATABASE_INSTANCE_ID, NAME, CREATIONDATE, ACTIVE, COMMENT ").append( MyConstants.NEWLINE );
        sb.append( this.getFromLine() );
        sb.append("where ID = ?");
        this.initAndProcessPrepared();
    }


    @Override
    protected final void setAllMembers( ) {
        try {
            this.databaseInstanceID = rs.getInt(colIndex++);
            this.name = rs.getString(colIndex++);
            // getDate returns a java.sql.Date, which is a subclass of java.util.Date, and it is
            // stored as is. A NULL column gives null.
            this.creationDate = rs.getDate(colIndex++);
            // ACTIVE is a number(1) column read with getBoolean, so 1 maps to true and 0 to false.
            this.bActive = rs.getBoolean(colIndex++);
            this.comment = rs.getString(colIndex++);

        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }


}
