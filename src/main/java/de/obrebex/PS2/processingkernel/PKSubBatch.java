/*
 * Loads one PK_SUB_BATCH row by ID at construction and exposes its progress, status and context
 * columns. The owning PKBatchDetail is resolved lazily. Construction follows the kernel load
 * order: the select goes into the inherited buffer, the prepared load runs, and presence is
 * checked. setAllMembers copies the thirteen columns in select order. getBatchDetail builds the
 * detail from BATCH_DETAIL_FK on first use, and that detail can in turn load its PKBatch, so each
 * level of the chain costs one query and runs only on request.
 */
package de.obrebex.PS2.processingkernel;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.Blob;
import java.sql.SQLException;
import java.util.Date;

public class PKSubBatch extends PKBaseClass
{
  // attributes
  private int             version;
  private long            subBatchNo;
  private Date            started;
  private Date            finished;
  private int             status;
  private String          statusMessage;
  private float           progress;
  private long            submissionProgressID;
  private Blob            contextObject;
  private String          contextType;
  private String          algoStep;
  private long            batchDetailFK;
  private String          progressUnit;
  private PKBatchDetail   batchDetail;

  public PKSubBatch(long ID, PS2ProgramParams pp) {
    super(ID, pp);
    started              = null;
    finished             = null;
    contextObject        = null;
    // -1 marks that no key has been read yet. setAllMembers replaces it, and only keys above -1
    // are followed.
    batchDetailFK        = -1L;          // foreign key pending for batch detail
    batchDetail          = null;         // object for foreign key value
    initFromDB();
    checkIfConstructedObjectIsPresentInDB();
  }

  // lazy fetching of the foreign key objects
  private void loadForeignKeyObjects() {
    // A key of -1 or lower leaves batchDetail null. The flag is set either way, so the lookup runs
    // at most once.
    if (batchDetailFK > -1L && batchDetail == null) {
      batchDetail = requestBatchDetail(batchDetailFK);
      assert(isNotNull(batchDetail));
    }
    bForeignKeyObjectsLoaded = true;
  }

  private PKBatchDetail requestBatchDetail(final long batchDetailFK) {
    // Each call builds and loads a new PKBatchDetail, so caching it in the field keeps this to one
    // query.
    return new PKBatchDetail(batchDetailFK, pp);
  }

  private void initFromDB() {
    sb.append("select VERSION, SUB_BATCH_NO, STARTED, FINISHED, STATUS, STATUS_MESSAGE, PROGRESS, SUBMISSIONPROCESS_ID, ");
    sb.append(MyConstants.NEWLINE);
    sb.append("CONTEXT_OBJECT, CONTEXT_TYPE, ALGO_STEP, BATCH_DETAIL_FK, PROGRESS_UNIT");
    sb.append(MyConstants.NEWLINE);
    sb.append("from PK_SUB_BATCH").append(MyConstants.NEWLINE);
    sb.append("where ID = ?");
    initAndProcessPreparedPK();
  }

  @Override
  protected final void setAllMembers() {
    try {
      // The reads follow the select list exactly, because each one advances colIndex by one.
      version              = rs.getInt(colIndex++);
      subBatchNo           = rs.getLong(colIndex++);
      started              = rs.getTimestamp(colIndex++);
      finished             = rs.getTimestamp(colIndex++);
      status               = rs.getInt(colIndex++);
      statusMessage        = rs.getString(colIndex++);
      progress             = rs.getFloat(colIndex++);
      submissionProgressID = rs.getInt(colIndex++);
      contextObject        = rs.getBlob(colIndex++);
      contextType          = rs.getString(colIndex++);
      algoStep             = rs.getString(colIndex++);
      batchDetailFK        = rs.getInt(colIndex++);
      progressUnit         = rs.getString(colIndex++);
    }
    catch (SQLException sqlex) {
      handleSQLException(sqlex);
    }
  }

  public int getVersion() {
    return version;
  }

  public long getSubBatchNo() {
    return subBatchNo;
  }

  public Date getStarted() {
    return started;
  }

  public Date getFinished() {
    return finished;
  }

  public int getStatus() {
    return status;
  }

  public String getStatusMessage() {
    return statusMessage;
  }

  public float getProgress() {
    return progress;
  }

  public long getSubmissionProgressID() {
    return submissionProgressID;
  }

  /**
   * Unlike PKBatch and PKBatchDetail, the context getters here return their columns without any
   * type check.
   */
  public Blob getContextObject() {
    return contextObject;
  }

  public String getContextType() {
    return contextType;
  }

  public String getAlgoStep() {
    return algoStep;
  }

  public long getBatchDetailFK() {
    return batchDetailFK;
  }

  public String getProgressUnit() {
    return progressUnit;
  }

  public PKBatchDetail getBatchDetail() {
    if (!bForeignKeyObjectsLoaded) {
      loadForeignKeyObjects();
    }
    return batchDetail;
  }
}
