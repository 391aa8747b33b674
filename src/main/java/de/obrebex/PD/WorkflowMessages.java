/*
 * Loads one workflow message row by its message ID: the processing node ID and number, a time
 * value, a message kind and the text. After initFromDB the constructor looks up the search machine
 * for the message's processing node number, so that lookup depends on the number having been
 * filled first. The processing node and a list of processing nodes are built lazily on the first
 * call to either getProcessingNode or getProcessingNodesList, and both share one loaded flag.
 */
package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.FileTimes;
import de.obrebex.BaseLib.Helper;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.math.BigInteger;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.GregorianCalendar;

public class WorkflowMessages extends PDBaseClassSinglePrimaryKey implements IPNNable {
    private long messageID = -1;
    private long processingNodeID;
    private long processingNodeNumber;
    private BigInteger time = null;
    private int messageKind;
    private String message;

    private ProcessingNodes processingNode = null;
    private final ArrayList<ProcessingNodes> processingNodesList = new ArrayList<>();

    private final String searchMachine;

    public WorkflowMessages(AProgramParameters pp, long messageID) {
        super(pp);
        this.messageID = messageID;
        initFromDB();
        // Must stay after initFromDB; before it, processingNodeNumber still holds its default of
        // 0.
        searchMachine = SMsFromPNN.retrieveSearchMachineForProcessingNodeNumber(pp, processingNodeNumber);
    }

    private void initFromDB() {
        sb.append("select ProcessingNodeID, ProcessingNodeNumber, Time, MessageKind, Message").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where MessageID = ?");
        
        initAndProcessPrepared(new long[]{messageID});
    }

    private void loadForeignKeyObjects() {
        // The node is looked up by processingNodeNumber, not processingNodeID; a negative number
        // skips both the node and the list.
        if (processingNodeNumber > -1 && (processingNode == null)) {
            processingNode = requestProcessingNode(processingNodeNumber);
        }

        if (processingNodeNumber > -1) {
            requestProcessingNodesList();
        }
        // Because the flag is set here, the list is filled only once through this path and
        // repeated calls do not append duplicates.
        bForeignKeyObjectsLoaded = true;
    }

    private ProcessingNodes requestProcessingNode(long processingNodeNumber) {
        return (new ProcessingNodes(getPP(), processingNodeNumber));
    }

    private void requestProcessingNodesList() {
        // Builds one ProcessingNodes object per ID returned for the ProcessingNodes class, each
        // running its own query, and appends them; every element is cast to Long, so any other
        // element type would throw ClassCastException.
        ArrayList<Object> nodesList = ProcessingNodes.getObjectIDList(getPP(), ProcessingNodes.class);
        nodesList.forEach((obj) -> {
            processingNodesList.add(new ProcessingNodes(getPP(), ((Long) obj).longValue()));
        });
    }


    @Override
    protected final void setAllMembers() {
        colIndex = getStartingColIndex();
        if (getPP().isUsingSQLite4Java()) { // special code when using SQLite4Java - begin
            try {
                processingNodeID = sql4javaSt.columnLong(colIndex++);
                processingNodeNumber = sql4javaSt.columnLong(colIndex++);
                // Time is stored as text and turned into a BigInteger by Helper, which allows
                // values beyond the long range.
                time = Helper.getBigIntFromStr(sql4javaSt.columnString(colIndex++));
                messageKind = sql4javaSt.columnInt(colIndex++);
                message = sql4javaSt.columnString(colIndex++);
            } catch (SQLiteException sqliteex) {
                handleSQLiteException(sqliteex);
            }
        } else { // special code when using SQLite4Java - end; general code - begin
            try {
                processingNodeID = rs.getLong(colIndex++);
                processingNodeNumber = rs.getLong(colIndex++);
                time = Helper.getBigIntFromStr(rs.getString(colIndex++));
                messageKind = rs.getInt(colIndex++);
                message = rs.getString(colIndex++);
            } catch (SQLException sqlex) {
                handleSQLException(sqlex);
            }
        } // general code - end
    }
    

    public long getMessageID() {
        return messageID;
    }

    public long getProcessingNodeID() {
        return processingNodeID;
    }

    public BigInteger getTime() {
        return time;
    }

    public int getMessageKind() {
        return messageKind;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Passes the time's decimal string to FileTimes; time must have been read from the row, since
     * a null value would throw here.
     */
    public GregorianCalendar getFileTimeAsCalendar() {
        return FileTimes.getGregorianCalendar(time.toString());
    }

    public ArrayList<ProcessingNodes> getProcessingNodesList() {
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return processingNodesList;
    }

    @Override
    public long getProcessingNodeNumber() {
        return processingNodeNumber;
    }

    @Override
    public ProcessingNodes getProcessingNode() {
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return processingNode;
    }

    @Override
    public String getSearchMachine() {
        return searchMachine;
    }

}
