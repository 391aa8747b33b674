/*
 * Loads one PK_BATCH row by ID when constructed and exposes its columns through read-only getters.
 * The constructor appends a parameterised select to the inherited SQL buffer, runs it through the
 * prepared load path, then checks that the row is present. setAllMembers fills the fields in the
 * exact order of the select list. The user named by the USERID login is resolved only on the first
 * getUser call, by a second query on a separate GUM connection, and the result is cached with the
 * loaded flag.
 */
package de.obrebex.PS2.processingkernel;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.gum.User;

import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class PKBatch extends PKBaseClass
{
  private int           version;
  private String        batchType;
  private Date          finished;
  private Date          started;
  private String        userID;
  private int           batchSize;
  private int           numFinished;
  private int           status;
  private int           priority;
  private long          workflowID;
  private Blob          contextObject;
  private String        contextType;
  private long          pScapeBatchID;
  private int           numFailed;
  private User          user;

  public PKBatch(long ID, PS2ProgramParams pp) {
    super(ID, pp);
    finished          = null;
    started           = null;
    contextObject   = null;
    user           = null;                // object for foreign key user
    initFromDB();
    // Runs after the load, so it checks the row the select just looked for.
    checkIfConstructedObjectIsPresentInDB();
  }

  // lazy fetching of the foreign key objects
  private void loadForeignKeyObjects() {
    // A null or empty login means there is no user to resolve, so user stays null. The loaded flag
    // is still set, so the lookup is not retried.
    if (userID != null && !userID.isEmpty() && (user == null)) {
      user = requestUser(userID);
      assert(isNotNull(user));
    }
    bForeignKeyObjectsLoaded = true;
  }

  // get ID of GUM_USER table for the login of this batch
  private User requestUser(String userID) {
    StringBuilder strB = new StringBuilder("select ID");
    strB.append(MyConstants.NEWLINE);
    strB.append("from GUM_USER").append(MyConstants.NEWLINE);
    // Single quotes in the login are doubled so the value stays one SQL string literal; for
    // example ab'c becomes 'ab''c'.
    strB.append("where login = '").append(getUserID().replace("'", "''")).append('\'');
    String sqlStr = strB.toString();
    // Stays -1 when no row matches or the query throws, and a User is still built from it. With
    // several matching rows, the last ID read wins.
    long usrID = -1L;
    ResultSet resSet = initSecondaryLocalStatement(getSecondDBConnection("GUMBaseClass"), sqlStr);
    try {
      if (resSet != null) {
       try {
        bFound = false;
        while (resSet.next()) {
          bFound = true;
          usrID = resSet.getLong(1);
        }
        if (!bFound) {
          if (bWarnOnNotFound) {
            showWarning(getWarningMessage(), sqlStr);
          }
        }
       }
       finally {
        // Closing in finally releases the result set even if reading a row throws.
        closeResultSet(resSet);
       }
      }
      else {                             // result set not established
        showError(getErrorMessage(), sqlStr);
      }
    }
    catch (SQLException sqlex) {
      logger.error("sqlStr(PKB-1): " + sqlStr);
      handleSQLException(sqlex);
    }
    return new User(usrID, pp);
  }

  private void initFromDB() {
    sb.append("select VERSION, BATCH_TYPE, FINISHED, STARTED, USERID, BATCH_SIZE, NUM_FINISHED, ");
    sb.append(MyConstants.NEWLINE);
    sb.append("STATUS, PRIORITY, WORKFLOW_ID, CONTEXT_OBJECT, CONTEXT_TYPE, PSCAPE_BATCH_ID, NUM_FAILED");
    sb.append(MyConstants.NEWLINE);
    sb.append("from PK_BATCH").append(MyConstants.NEWLINE);
    // The placeholder is why initAndProcessPreparedPK is used here instead of the plain load.
    sb.append("where ID = ?");
    initAndProcessPreparedPK();
  }

  @Override
  protected final void setAllMembers() {
    try {
      // colIndex advances once per read, so these reads must keep the select list's order. A new
      // column has to be added at the same position in both places.
      version       = rs.getInt(colIndex++);
      batchType     = rs.getString(colIndex++);
      finished      = rs.getTimestamp(colIndex++);
      started       = rs.getTimestamp(colIndex++);
      userID        = rs.getString(colIndex++);
      batchSize     = rs.getInt(colIndex++);
      numFinished   = rs.getInt(colIndex++);
      status        = rs.getInt(colIndex++);
      priority      = rs.getInt(colIndex++);
      workflowID    = rs.getLong(colIndex++);
      contextObject = rs.getBlob(colIndex++);
      contextType   = rs.getString(colIndex++);
      pScapeBatchID = rs.getLong(colIndex++);
      numFailed     = rs.getInt(colIndex++);
    }
    catch (SQLException sqlex) {
      handleSQLException(sqlex);
    }
  }

  public int getVersion() {
    return version;
  }

  public String getBatchType() {
    return batchType;
  }

  public Date getFinished() {
    return finished;
  }

  public Date getStarted() {
    return started;
  }

  public String getUserID() {
    return userID;
  }

  public int getBatchSize() {
    return batchSize;
  }

  public int getNumFinished() {
    return numFinished;
  }

  public int getStatus() {
    return status;
  }

  public int getPriority() {
    return priority;
  }

  public long getWorkflowID() {
    return workflowID;
  }

  public Blob getContextObject() {
    // Batch types other than Import and Search only log an error; the stored value is returned in
    // every case.
    if (batchType.equals("Import") || batchType.equals("Search")) {
      return contextObject;
    }
    else {
      logger.error("PKBatch has no ContextObject");
    }
    return contextObject;
  }

  public String getContextType() {
    if (batchType.equals("Import") || batchType.equals("Search")) {
      return contextType;
    }
    else {
      logger.error("PKBatch has no ContextType");
    }
    return contextType;
  }

  public long getPScapeBatchID() {
    return pScapeBatchID;
  }

  public int getNumFailed() {
    return numFailed;
  }

  public User getUser() {
    // The flag is checked first so the GUM query runs at most once per object, even when it found
    // no user.
    if (!bForeignKeyObjectsLoaded) {
      loadForeignKeyObjects();
    }
    return user;
  }
}
