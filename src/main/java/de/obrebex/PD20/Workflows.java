/*
 * Loads one workflow record by ID in the same way WorkflowInputFiles loads its file columns. The
 * constructor stores the ID, initFromDB builds a select with one placeholder and runs it through
 * initAndProcessPrepared, and setAllMembers copies thirteen columns into fields. The start date
 * text is parsed with the pattern yyyy-MM-dd HH:mm:ss, and the GUID text is wrapped in a PD_GUID.
 * The program parameters decide whether the sqlite4java statement or the JDBC result set is read.
 */
package de.obrebex.PD20;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.PDBaseClassSinglePrimaryKey;
import de.obrebex.PD.PD_GUID;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Workflows extends PDBaseClassSinglePrimaryKey {

	/**
	 * Stays -1 until the constructor assigns the requested ID.
	 */
	private long workflowID = -1;
	private long level;
	private String workflowName;
	private String workflowDescription;
	private long workflowState;
	private Date workflowStartDate;
	private String user;
	/**
	 * Stays null until a row has been read.
	 */
	private PD_GUID workflowGUID = null;
	private long version;
	private String softwareVersion;
	private String workflowXML;
	private String machineName;
	private String workflowType;
	private String study;
	
	private Workflows(AProgramParameters pp, long wfID) {
		super(pp);
		workflowID = wfID;
		// The ID must be set before this call, because it is the bind value for the WHERE clause.
		initFromDB();
	}
	
	private void initFromDB() {
		
		// setAllMembers reads these thirteen columns in this exact order. Inserting or removing a
		// column here shifts every later read by one.
		sb.append("select Level, WorkflowName, WorkflowDescription, WorkflowState, WorkflowStartDate, User, WorkflowGUID, Version, SoftwareVersion, WorkflowXML, MachineName, WorkflowType, Study").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where WorkflowID = ?");
		initAndProcessPrepared(new long[] {workflowID});
	}
	
	@Override
	protected final void setAllMembers() {

		// The index goes up once per column, so WorkflowStartDate is always the fifth read, at the
		// start index plus 4, and Study is the last, at the start index plus 12.
		colIndex=getStartingColIndex();
		if(getPP().isUsingSQLite4Java()) {
			try {
				level = sql4javaSt.columnLong(colIndex++);
				workflowName = sql4javaSt.columnString(colIndex++);
				workflowDescription = sql4javaSt.columnString(colIndex++);
				workflowState = sql4javaSt.columnLong(colIndex++);
				// The inner try keeps a bad date from aborting the row. colIndex++ runs while the
				// argument is evaluated, before parse, so User is still read from the next column
				// even when parsing fails.
				try {
					workflowStartDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sql4javaSt.columnString(colIndex++));
				} catch (ParseException pex) {
					// A parse failure is only printed to stderr, and workflowStartDate keeps
					// whatever value it held before.
					pex.printStackTrace(System.err);
				}
				user = sql4javaSt.columnString(colIndex++);
				// The GUID column text is passed straight to the PD_GUID constructor.
				workflowGUID = new PD_GUID(sql4javaSt.columnString(colIndex++));
				version = sql4javaSt.columnLong(colIndex++);
				softwareVersion = sql4javaSt.columnString(colIndex++);
				workflowXML = sql4javaSt.columnString(colIndex++);
				machineName = sql4javaSt.columnString(colIndex++);
				workflowType = sql4javaSt.columnString(colIndex++);
				study = sql4javaSt.columnString(colIndex++);
			}catch (SQLiteException sqliteex) {
				// An sqlite4java failure ends the remaining reads, so the later fields keep their
				// prior values.
				handleSQLiteException(sqliteex);
			}
		} else {
			try {
				level = rs.getLong(colIndex++);
				workflowName = rs.getString(colIndex++);
				workflowDescription = rs.getString(colIndex++);
				workflowState = rs.getLong(colIndex++);
				// Same rule as the sqlite4java branch: the index advances before parsing, so a
				// malformed date does not shift the columns after it.
				try {
					workflowStartDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(rs.getString(colIndex++));
				} catch (ParseException pex) {
					pex.printStackTrace(System.err);
				}
				user = rs.getString(colIndex++);
				workflowGUID = new PD_GUID(rs.getString(colIndex++));
				version = rs.getLong(colIndex++);
				softwareVersion = rs.getString(colIndex++);
				workflowXML = rs.getString(colIndex++);
				machineName = rs.getString(colIndex++);
				workflowType = rs.getString(colIndex++);
				study = rs.getString(colIndex++);
			} catch (SQLException sqlex) {
				// A JDBC failure is passed to the base class handler, and any fields not yet read
				// stay as they were.
				handleSQLException(sqlex);
			}
		}
	}

	public long getWorkflowID() {
		return workflowID;
	}

	public long getLevel() {
		return level;
	}

	public String getWorkflowName() {
		return workflowName;
	}

	public String getWorkflowDescription() {
		return workflowDescription;
	}

	public long getWorkflowState() {
		return workflowState;
	}

	public Date getWorkflowStartDate() {
		return workflowStartDate;
	}

	public String getUser() {
		return user;
	}

	public PD_GUID getWorkflowGUID() {
		return workflowGUID;
	}

	public long getVersion() {
		return version;
	}

	public String getSoftwareVersion() {
		return softwareVersion;
	}

	public String getWorkflowXML() {
		return workflowXML;
	}

	public String getMachineName() {
		return machineName;
	}

	public String getWorkflowType() {
		return workflowType;
	}

	public String getStudy() {
		return study;
	}

}
