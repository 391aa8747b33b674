/*
 * Reads the last user and date recorded for one schema version number from PK_DATABASE_VERSION.
 * The row is keyed by the version number rather than an ID, so the plain load path runs with the
 * number written straight into the SQL. getID is overridden to log an error and return -1.
 */
package de.obrebex.PS2.processingkernel;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.Date;

// not identified by an ID member, but by the versionNo
public class PKDatabaseVersion extends PKBaseClass
{
  // attributes
  private final int     versionNo;
  private       String  lastUser;
  private       Date    lastDate;

  public PKDatabaseVersion(int versionNumber, PS2ProgramParams pp) {
    super(pp);
    versionNo = versionNumber;
    lastDate  = null;
    initFromDB();
    checkIfConstructedObjectIsPresentInDB();
  }

  @Override
  public long getID() {
    logger.error("Class PKDataBaseVersion has no ID");
    return -1L;
  }

  private void initFromDB() {
    sb.append("select LAST_USER, LAST_DATE").append(MyConstants.NEWLINE);
    sb.append("from PK_DATABASE_VERSION").append(MyConstants.NEWLINE);
    // versionNo is an int, so appending it gives a numeric literal such as VERSION_NO = 12.
    sb.append("where VERSION_NO = ").append(versionNo);
    initAndProcessPK();
  }

  @Override
  protected final void setAllMembers() {
    try {
      lastUser = rs.getString(colIndex++);
      // LAST_DATE is read as a java.sql.Date, unlike the timestamp reads in the batch classes.
      lastDate = rs.getDate(colIndex++);
    }
    catch (SQLException sqlex) {
      handleSQLException(sqlex);
    }
  }

  public int getVersionNo() {
    return versionNo;
  }

  public String getLastUser() {
    return lastUser;
  }

  public Date getLastDate() {
    return lastDate;
  }
}
