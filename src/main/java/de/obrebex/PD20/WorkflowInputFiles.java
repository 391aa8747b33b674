/*
 * Loads the input-file columns of one workflow from the database and exposes them through getters.
 * The private constructor stores the ID and calls initFromDB. initFromDB builds a select with one
 * placeholder in the inherited buffer sb and passes the ID to initAndProcessPrepared. The
 * setAllMembers override then copies the row into the fields, reading either the sqlite4java
 * statement or the JDBC result set, as the program parameters choose.
 */
package de.obrebex.PD20;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.PDBaseClassSinglePrimaryKey;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

public class WorkflowInputFiles extends PDBaseClassSinglePrimaryKey {

	/**
	 * Stays -1 until the constructor stores the requested ID.
	 */
	private long workflowID = -1;
	private long workflowLevel;
	private long fileID;
	private String fileName;
	private long childWorkflowID;
	private long fileSize;
	private long fileSizeUnit;
	private String physcialFileName;
	private String fileType;
	
	private WorkflowInputFiles(AProgramParameters pp, long wfID) {
		super(pp);
		workflowID = wfID;
		// workflowID must be assigned first, because initFromDB binds it into the WHERE clause.
		initFromDB();
	}
	
	private void initFromDB() {
		
		// setAllMembers reads these eight columns by running index, so their order here must match
		// that read order exactly.
		sb.append("select WorkflowLevel, FileID, FileName, ChildWorkflowID, FileSize, FileSizeUnit, PhysicalFileName, FileType").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where WorkflowID = ?");
		initAndProcessPrepared(new long[] {workflowID});
	}
	
	@Override
	protected final void setAllMembers() {

		// The index starts at the base class value and goes up by one for each field. For example,
		// if it starts at 0, FileID is read from column 1 and FileType from column 7.
		colIndex=getStartingColIndex();
		if(getPP().isUsingSQLite4Java()) {
			try {
				workflowLevel = sql4javaSt.columnLong(colIndex++);
				fileID = sql4javaSt.columnLong(colIndex++);
				fileName = sql4javaSt.columnString(colIndex++);
				childWorkflowID = sql4javaSt.columnLong(colIndex++);
				fileSize = sql4javaSt.columnLong(colIndex++);
				fileSizeUnit = sql4javaSt.columnLong(colIndex++);
				physcialFileName = sql4javaSt.columnString(colIndex++);
				fileType = sql4javaSt.columnString(colIndex++);
			}catch (SQLiteException sqliteex) {
				// An exception stops the remaining reads, so the fields after the failing column
				// keep their previous values.
				handleSQLiteException(sqliteex);
			}
		} else {
			try {
				workflowLevel = rs.getLong(colIndex++);
				fileID = rs.getLong(colIndex++);
				fileName = rs.getString(colIndex++);
				childWorkflowID = rs.getLong(colIndex++);
				fileSize = rs.getLong(colIndex++);
				fileSizeUnit = rs.getLong(colIndex++);
				physcialFileName = rs.getString(colIndex++);
				fileType = rs.getString(colIndex++);
			} catch (SQLException sqlex) {
				// Same outcome on the JDBC path: the fields after the failure stay unchanged and
				// the exception goes to the base class handler.
				handleSQLException(sqlex);
			}
		}
	}

	public long getWorkflowID() {
		return workflowID;
	}

	public long getWorkflowLevel() {
		return workflowLevel;
	}

	public long getFileID() {
		return fileID;
	}

	public String getFileName() {
		return fileName;
	}

	public long getChildWorkflowID() {
		return childWorkflowID;
	}

	public long getFileSize() {
		return fileSize;
	}

	public long getFileSizeUnit() {
		return fileSizeUnit;
	}

	public String getPhyscialFileName() {
		return physcialFileName;
	}

	public String getFileType() {
		return fileType;
	}

	
}
