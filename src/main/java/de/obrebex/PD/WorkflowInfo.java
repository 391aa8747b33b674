/*
 * Reads one workflow record, keyed by its workflow state value, and holds its name, description,
 * start date, template, user, two GUIDs, machine name, merge flag, validity flag and version. The
 * constructor builds a select and passes it to initAndProcessPrepared with the state as the only
 * bound value. setAllMembers copies a result row into the fields, reading the columns in exactly
 * the order the select lists them. It has one path for SQLite4Java statements and one for JDBC
 * result sets, and the two differ in column numbering and in how the two flags are decoded.
 */
package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WorkflowInfo extends PDBaseClass {
    private long workflowState = -1;
    private String workflowName;
    private String workflowDescription;
    private Date workflowStartDate = null;
    private String workflowTemplate;
    private String user;
    private PD_GUID workflowGUID = null;
    private PD_GUID machineGUID = null;
    private String machineName;
    private boolean mergeSimilarIdentificationResults;
    private boolean isValid;
    private int version;


    public WorkflowInfo(AProgramParameters pp, long workflowState) {
        super(pp);
        this.workflowState = workflowState;
        initFromDB();
    }

    private void initFromDB() {
        // The column order here must match the reads in setAllMembers one for one; inserting a
        // column means shifting every later read in both branches.
        sb.append("select WorkflowName, WorkflowDescription, WorkflowStartDate, WorkflowTemplate, User, WorkflowGUID, " +
                "MachineGUID, MachineName, MergeSimilarIdentificationResults, IsValid, Version").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where WorkflowState = ?");
        
        initAndProcessPrepared(new long[]{workflowState});
    }

    /**
     * Only GUIDs that were set are checked, the asserts run only when assertions are enabled, and
     * the loaded flag is set either way.
     */
    private void loadGUIDObjects() {

        if (workflowGUID != null) {
            assert (isNotNull(workflowGUID));
        }

        if (machineGUID != null) {
            assert (isNotNull(machineGUID));
        }

        bGUIDObjectsLoaded = true;
    }


    @Override
    protected final void setAllMembers() {
        if (getPP().isUsingSQLite4Java()) { // special code when using SQLite4Java - begin
            // SQLite4Java numbers result columns from 0, so WorkflowName is column 0 and Version
            // is column 10 after eleven reads.
            colIndex = 0;
            try {
                workflowName = sql4javaSt.columnString(colIndex++);
                workflowDescription = sql4javaSt.columnString(colIndex++);
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // A parse failure leaves workflowStartDate null; the later fields are still read.
                try {
                    workflowStartDate = df.parse(sql4javaSt.columnString(colIndex++));
                } catch (ParseException pex) {
                    pex.printStackTrace(System.err);
                }
                workflowTemplate = sql4javaSt.columnString(colIndex++);
                user = sql4javaSt.columnString(colIndex++);
                workflowGUID = new PD_GUID(sql4javaSt.columnString(colIndex++));
                machineGUID = new PD_GUID(sql4javaSt.columnString(colIndex++));
                machineName = sql4javaSt.columnString(colIndex++);
                int imergeSIR = sql4javaSt.columnInt(colIndex++);
                // Only a stored 1 yields true; 0, 2 or any other integer yields false.
                mergeSimilarIdentificationResults = (imergeSIR == 1) ? (true) : false;
                int isValidint = sql4javaSt.columnInt(colIndex++);
                isValid = (isValidint == 1) ? (true) : (false);
                version = sql4javaSt.columnInt(colIndex++);
            } catch (SQLiteException sqliteex) {
                handleSQLiteException(sqliteex);
            }
        } else { // special code when using SQLite4Java - end; general code - begin
            // JDBC numbers columns from 1, so the same eleven columns run from 1 to 11 here;
            // starting at 0 would be out of range for the first read.
            colIndex = 1;
            try {
                workflowName = rs.getString(colIndex++);
                workflowDescription = rs.getString(colIndex++);
                // The stored text must match this pattern exactly; text that does not match leaves
                // workflowStartDate unset, prints the stack trace and carries on with the next
                // column.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    workflowStartDate = df.parse(rs.getString(colIndex++));
                } catch (ParseException pex) {
                    pex.printStackTrace(System.err);
                }
                workflowTemplate = rs.getString(colIndex++);
                user = rs.getString(colIndex++);
                // Both GUIDs are built from the column text without a null check, so these fields
                // are always non-null once this branch completes.
                workflowGUID = new PD_GUID(rs.getString(colIndex++));
                machineGUID = new PD_GUID(rs.getString(colIndex++));
                machineName = rs.getString(colIndex++);
                // Here the driver's getBoolean decides what counts as true, unlike the explicit
                // test for 1 in the SQLite4Java branch.
                mergeSimilarIdentificationResults = rs.getBoolean(colIndex++);
                isValid = rs.getBoolean(colIndex++);
                version = rs.getInt(colIndex++);
            } catch (SQLException sqlex) {
                handleSQLException(sqlex);
            }
        } // general code - end
    }
    

    public long getWorkflowState() {
        return workflowState;
    }

    public String getWorkflowName() {
        return workflowName;
    }

    public String getWorkflowDescription() {
        return workflowDescription;
    }

    public Date getWorkflowStartDate() {
        return workflowStartDate;
    }

    public String getWorkflowTemplate() {
        return workflowTemplate;
    }

    public String getUser() {
        return user;
    }

    public PD_GUID getWorkflowGUID() {
        return workflowGUID;
    }

    public PD_GUID getMachinewGUID() {
        return machineGUID;
    }

    public String getMachineName() {
        return machineName;
    }

    public boolean isMergeSimilarIdentificationResults() {
        return mergeSimilarIdentificationResults;
    }

    public boolean isValid() {
        return isValid;
    }

    public int getVersion() {
        return version;
    }
}
