/*
 * Loads one PK_BATCH_DETAIL row by ID at construction and exposes its columns. The parent batch is
 * resolved lazily through the BATCH_FK column. Loading follows the shared kernel sequence: build
 * the select in the inherited buffer, run the prepared load, check presence, and have
 * setAllMembers copy the columns in select order. getBatch builds a PKBatch from the stored key on
 * first use; that PKBatch runs its own query, and the result is cached.
 */
package de.obrebex.PS2.processingkernel;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.Blob;
import java.sql.SQLException;
import java.util.Date;

public class PKBatchDetail extends PKBaseClass
{
  // attributes
  private int      version;
  private String   algoName;
  private Date     finished;
  private Date     started;
  private long     batchNo;
  private int      numSubBatches;
  private int      status;
  private String   statusMessage;
  private long     workflowID;
  private Blob     contextObject;
  private String   contextType;
  private long     batchFK;
  private PKBatch  batch;

  public PKBatchDetail(long ID, PS2ProgramParams pp) {
    super(ID, pp);
    finished          = null;
    started           = null;
    contextObject     = null;
    // -1 marks that no key has been read yet. setAllMembers overwrites it, and only keys above -1
    // are followed.
    batchFK           = -1L;            // foreign key pending for batch
    batch             = null;           // object for foreign key value
    initFromDB();
    checkIfConstructedObjectIsPresentInDB();
  }

  // lazy fetching of the foreign key objects
  private void loadForeignKeyObjects() {
    // A key of -1 or lower leaves batch null, and the flag is set either way so a missing parent
    // is not looked up again. With key 17, a PKBatch for ID 17 is built and kept.
    if (batchFK > -1L && batch == null) {
      batch = requestBatch(batchFK);
      assert(isNotNull(batch));
    }
    bForeignKeyObjectsLoaded = true;
  }

  private PKBatch requestBatch(long batchFK) {
    // Each call constructs and loads a new PKBatch, so the cached field is what limits getBatch to
    // one query.
    return new PKBatch(batchFK, pp);
  }

  private void initFromDB() {
    sb.append("select VERSION, ALGO_NAME, FINISHED, STARTED, BATCHNO, NUM_SUB_BATCHES, STATUS, ");
    sb.append(MyConstants.NEWLINE);
    sb.append("STATUS_MESSAGE, WORKFLOW_ID, CONTEXT_OBJECT, CONTEXT_TYPE, BATCH_FK");
    sb.append(MyConstants.NEWLINE);
    sb.append("from PK_BATCH_DETAIL").append(MyConstants.NEWLINE);
    sb.append("where ID = ?");
    initAndProcessPreparedPK();
  }

  @Override
  protected final void setAllMembers() {
    try {
      // These reads must match the select list column by column, because colIndex moves forward
      // once per read.
      version         = rs.getInt(colIndex++);
      algoName        = rs.getString(colIndex++);
      finished        = rs.getTimestamp(colIndex++);
      started         = rs.getTimestamp(colIndex++);
      batchNo         = rs.getLong(colIndex++);
      numSubBatches   = rs.getInt(colIndex++);
      status          = rs.getInt(colIndex++);
      statusMessage   = rs.getString(colIndex++);
      workflowID      = rs.getLong(colIndex++);
      contextObject   = rs.getBlob(colIndex++);
      contextType     = rs.getString(colIndex++);
      batchFK         = rs.getLong(colIndex++);
    }
    catch (SQLException sqlex) {
      handleSQLException(sqlex);
    }
  }

  public int getVersion() {
    return version;
  }

  public String getAlgoName() {
    return algoName;
  }

  public Date getFinished() {
    return finished;
  }

  public Date getStarted() {
    return started;
  }

  public long getBatchNo() {
    return batchNo;
  }

  public int getNumSubBatches() {
    return numSubBatches;
  }

  public int getStatus() {
    return status;
  }

  public String getStatusMessage() {
    return statusMessage;
  }

  public long getWorkflowID() {
    return workflowID;
  }

  public Blob getContextObject() {
    // Only the algorithm name ProteinExtractor logs an error here; the stored value is returned
    // for every name.
    if (!algoName.equals("ProteinExtractor")) {
      return contextObject;
    }
    else {
      logger.error("PKBatchDetail has no ContextObject");
    }
    return contextObject;
  }

  public String getContextType() {
    if (!algoName.equals("ProteinExtractor")) {
      return contextType;
    }
    else {
      logger.error("PKBatchDetail has no ContextType");
    }
    return contextType;
  }

  public long getBatchFK() {
    return batchFK;
  }

  public PKBatch getBatch() {
    if (!bForeignKeyObjectsLoaded) {
      loadForeignKeyObjects();
    }
    return batch;
  }
}
