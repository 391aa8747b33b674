/*
 * Reads the last user and last date from the LM_DATABASE_VERSION row whose VERSION_NO equals the
 * number given to the constructor.
 */
package de.obrebex.PS2.lcc;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.Date;

public class DatabaseVersion extends LCCBaseClass {
    private int versionNo = 0;
    private String lastUser;
    private Date lastDate = null;

    public DatabaseVersion(int versionNumber, PS2ProgramParams pp) {
        super(pp);
        // Set before initFromDB, because the query text includes it.
        versionNo = versionNumber;

        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    @Override
    public long getID() {
        // This table is keyed by version number, not by ID, so the method logs an error and
        // returns -1.
        logger.error("Class DataBaseVersion(lcc) has no ID");
        return -1L;
    }

    private void initFromDB() {
        sb.append("select LAST_USER, LAST_DATE").append(MyConstants.NEWLINE);
        sb.append("from LM_DATABASE_VERSION").append(MyConstants.NEWLINE);
        // The int is written straight into the SQL text, so the query needs no placeholder and
        // uses the non-prepared path.
        sb.append("where VERSION_NO = ").append(versionNo);

        initAndProcessLCC();
    }

    @Override
    protected final void setAllMembers() {
        try {
            this.lastUser = rs.getString(colIndex++);
            // getDate yields a java.sql.Date, which is a subclass of java.util.Date, so it fits
            // this field.
            this.lastDate = rs.getDate(colIndex++);
        }
        catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

    // **************************************************************

    public int getVersionNo() {
        return this.versionNo;
    }

    public String getLastUser() {
        return this.lastUser;
    }

    public Date getLastDate() {
        return this.lastDate;
    }
}
