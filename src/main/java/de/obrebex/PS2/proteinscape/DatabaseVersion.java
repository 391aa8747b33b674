package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.Date;

/**
 * version number and update dates of the database
 *
 */
public class DatabaseVersion extends PSBaseClass {


    /**
     * VERSION_NO integer
     */
    private int versionNo;

    public int getVersionNo() { return this.versionNo; }

    /**
     * LAST_USER string
     */
    private String lastUser;

    public String getLastUser() { return lastUser; }

    /**
     * LAST_DATE date
     */
    private Date lastDate = null;

    public Date getLastDate() { return lastDate; }


    /**
     * constructor
     * @param pp
     */
    public DatabaseVersion(PS2ProgramParams pp)  {
        // No ID is given. The query has no where clause, so it is not limited to one row.
        super(pp);

        initFromDB();

        // check if created object is present in DB (if not: error)
        this.checkIfConstructedObjectIsPresentInDB();
    }


    /**
     * initializes inherited class-members from DB
     */
    private void initFromDB() {
        // Order must match setAllMembers: VERSION_NO, LAST_USER, LAST_DATE.
        sb.append("select VERSION_NO, LAST_USER, LAST_DATE ").append( MyConstants.NEWLINE );
        sb.append( this.getFromLine() );
        this.initAndProcess();
    }


    @Override
    protected final void setAllMembers( ) {
        try {
            this.versionNo = rs.getInt(colIndex++);
            this.lastUser = rs.getString(colIndex++);
            // getDate keeps only the date part; it is null for SQL NULL.
            this.lastDate = rs.getDate(colIndex++);

        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }


}
