/*
 * Loads one row of the profile-test table, chosen by its RowNumber, and exposes every selected
 * column through a getter. The constructor stores the row number, writes the select into the
 * inherited buffer sb and hands it to initAndProcessPK. setAllMembers then copies the columns of
 * the result set rs into the fields, in the order of the select list. After loading, the base
 * class is asked to check that the row was present. The row has no ID column, so getID only
 * reports an error.
 */
package de.obrebex.PS2.processingkernel;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.Blob;
import java.sql.SQLException;
import java.util.Date;

public class ProfileTest extends PKBaseClass
{
    /**
     * Key of the row to load; it stays -1 only until the constructor assigns it, and it is written
     * into the where clause as a literal.
     */
    private int rowNumber = -1;
    private int eventClass;
    private String textData;
    private String applicationName = null;
    private String NTUserName = null;
    private String loginName;
    private int CPU;
    private long reads;
    private long writes;
    private long duration;
    private int clientProcessID;
    private int SPID;
    private Date startTime = null;
    private Date endTime = null;
    private Blob binaryData = null;

    /** Constructor for a ProfileTest.
     * @param rowNo the row number to load
     * @param pp the program parameters
     */
    public ProfileTest( int rowNo,
                        PS2ProgramParams pp )
    {
        super( pp );
        // Must be set before initFromDB, because the query text is built from it.
        this.rowNumber = rowNo;
        initFromDB();
        // Runs after the load, so it sees the outcome of the query.
        checkIfConstructedObjectIsPresentInDB();
    }

    @Override
    public long getID()
    {
        // Rows here are addressed by RowNumber, not by an ID, so callers get -1 plus an error log
        // entry and should use getRowNumber instead.
        logger.error( "Class " + ProfileTest.class.getSimpleName() + " has no ID" );
        return -1;
    }

    private void initFromDB()
    {
        sb.append( "select EventClass, Textdata, ApplicationName, NTUserName, LoginName, CPU, Reads, Writes, " ).append( MyConstants.NEWLINE );
        sb.append( "Duration, ClientProcessID, SPID, StartTime, EndTime, BinaryData" ).append( MyConstants.NEWLINE );
        // The brackets are SQL Server identifier quoting, needed because the table name contains a
        // hyphen.
        sb.append( "from [profile-test]" ).append( MyConstants.NEWLINE );
        // The row number is appended as a literal, so no placeholder is left, unlike the ID-keyed
        // prepared queries.
        sb.append( "where RowNumber = " ).append( rowNumber );
        initAndProcessPK();
    }

    @Override
    protected final void setAllMembers()
    {
        try
        {
            // Each read advances colIndex by one, so these assignments must stay in the exact
            // order of the select list; adding a column to the query without a matching read here
            // shifts every later field.
            eventClass = rs.getInt( colIndex++ );
            textData = rs.getString( colIndex++ );
            applicationName = rs.getString( colIndex++ );
            NTUserName = rs.getString( colIndex++ );
            loginName = rs.getString( colIndex++ );
            CPU = rs.getInt( colIndex++ );
            reads = rs.getLong( colIndex++ );
            writes = rs.getLong( colIndex++ );
            duration = rs.getLong( colIndex++ );
            clientProcessID = rs.getInt( colIndex++ );
            SPID = rs.getInt( colIndex++ );
            // getTimestamp returns a java.sql.Timestamp, which keeps the time of day for
            // StartTime and EndTime.
            startTime = rs.getTimestamp( colIndex++ );
            endTime = rs.getTimestamp( colIndex++ );
            binaryData = rs.getBlob( colIndex++ );
        }
        catch ( SQLException sqlex )
        {
            // If a read fails, the fields assigned before it keep their values and the rest stay
            // at their defaults (0 or null).
            handleSQLException( sqlex );
        }
    }

    /**
     * @return the rowNumber
     */
    public int getRowNumber()
    {
        return rowNumber;
    }

    /**
     * @return the eventClass
     */
    public int getEventClass()
    {
        return eventClass;
    }

    /**
     * @return the textData
     */
    public String getTextData()
    {
        return textData;
    }

    /**
     * @return the applicationName
     */
    public String getApplicationName()
    {
        return applicationName;
    }

    /**
     * @return the nTUserName
     */
    public String getNTUserName()
    {
        return NTUserName;
    }

    /**
     * @return the loginName
     */
    public String getLoginName()
    {
        return loginName;
    }

    /**
     * @return the cPU
     */
    public int getCPU()
    {
        return CPU;
    }

    /**
     * @return the reads
     */
    public long getReads()
    {
        return reads;
    }

    /**
     * @return the writes
     */
    public long getWrites()
    {
        return writes;
    }

    /**
     * @return the duration
     */
    public long getDuration()
    {
        return duration;
    }

    /**
     * @return the clientProcessID
     */
    public int getClientProcessID()
    {
        return clientProcessID;
    }

    /**
     * @return the sPID
     */
    public int getSPID()
    {
        return SPID;
    }

    /**
     * @return the startTime
     */
    public Date getStartTime()
    {
        return startTime;
    }

    /**
     * @return the endTime
     */
    public Date getEndTime()
    {
        return endTime;
    }

    /**
     * @return the binaryData
     */
    public Blob getBinaryData()
    {
        return binaryData;
    }
}
