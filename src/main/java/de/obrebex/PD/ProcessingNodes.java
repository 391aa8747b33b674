/*
 * Represents one row of the ProcessingNodes table and loads it by node number as soon as the
 * object is built. The constructor stores the number, runs the row query, reads the columns
 * through setAllMembers, and then looks up the search machine for the same number. The spectrum,
 * reporter-ion and custom-data link maps are each filled from their own join query on first use,
 * with a flag so the query runs at most once per object. The parent node and the parameter names
 * are read with separate queries, and the parent is cached once it has been looked up.
 */
package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ProcessingNodes extends PDBaseClassSinglePrimaryKey implements IVersionable
{
    /**
     * A value of -1 means no node number is set; loadForeignKeyObjects only looks up a parent when
     * the number is above -1. The constructor always overwrites it.
     */
    private long processingNodeNumber = -1;
    private int processingNodeID;
    /**
     * Raw column text, which may hold several parent numbers joined by semicolons;
     * getParentNodeNumberStrs splits the same column.
     */
    private String parentProcessingNodeNumber;
    private String nodeName;
    private String friendlyName;
    private int majorVersion;
    private int minorVersion;
    private String nodeComment;
    private PD_GUID nodeGUID = null;
    private int processingNodeState;
    /**
     * Each link map has its own flag, and the flag is set only after its fill method has run, so
     * the public accessors query the database once per map.
     */
    private final HashMap<Long, SpectrumHeaders> processingNodesSpectraMap = new HashMap<>();
    private boolean bFilledProcessingNodesSpectraMap = false;
    private final HashMap<Long, SpectrumHeaders> reporterIonQuanResultsSpectraMap = new HashMap<>();
    private boolean bFilledReporterIonQuanResultsSpectra = false;
    private final HashMap<Long,SpectrumHeaders> reporterIonQuanResultsSearchSpectraMap = new HashMap<>();
    private boolean bFilledReporterIonQuanResultsSearchSpectra = false;
    private final HashMap<Long, CustomDataFields> customDataMap = new HashMap<>();
    private boolean bFilledCustomDataMap = false;
    /**
     * Stays null for a root node and until getParentProcessingNode first triggers
     * loadForeignKeyObjects.
     */
    private ProcessingNodes parentProcessingNode = null;
    private final String searchMachine;


    /**
     * Public Constructor
     * @param pp Parameters
     * @param processingNodeNo ProcessingNodeNumber
     */
    public ProcessingNodes(AProgramParameters pp, long processingNodeNo)
    {
        super(pp);
        // This must be assigned before initFromDB, because the row query binds
        // getProcessingNodeNumber() as its only parameter.
        processingNodeNumber = processingNodeNo;
        initFromDB();

        // Runs after the row has been read and is keyed by the same node number.
        searchMachine = SMsFromPNN.retrieveSearchMachineForProcessingNodeNumber(pp, processingNodeNumber);
    }

    /////////////////////////////////////////////////////////////////////
    //
    // Methods to fill primary table and linked tables
    //
    /////////////////////////////////////////////////////////////////////
    private void initFromDB()
    {
        // The select list order must match the read order in setAllMembers, which takes these nine
        // columns one after another from the starting column index.
        sb.append("select ProcessingNodeID, ProcessingNodeParentNumber, ");
        sb.append("NodeName, FriendlyName, MajorVersion, ");
        sb.append("MinorVersion, NodeComment, NodeGUID, ");
        sb.append("ProcessingNodeState").append(MyConstants.NEWLINE);

        sb.append(getFromLine());

        sb.append("where ProcessingNodeNumber = ?");

        // Binds the node number to the single placeholder in the where clause built above.
        initAndProcessPrepared(new long[]{getProcessingNodeNumber()});
    }

    /**
     * Only marks the GUID objects as loaded, because nodeGUID is already built from its column in
     * setAllMembers.
     */
    private void loadGUIDObjects()
    {
        if( nodeGUID != null )
            assert isNotNull(nodeGUID);

        bGUIDObjectsLoaded = true;
    }

    private void loadForeignKeyObjects()
    {
        // Skips the parent lookup while the node number is still the -1 default.
        if( processingNodeNumber > -1 )
        {
            ArrayList<Integer> parentNodeNumbers = getParentNodeNumbers();
            // Only the first parent number is used, so a stored value of "3;5" makes node 3 the
            // parent, and an existing parent is never replaced.
            if( parentProcessingNode == null && ! parentNodeNumbers.isEmpty() )
                parentProcessingNode = requestParentProcessingNode(parentNodeNumbers.get(0));
        }

        // Set even when no parent exists, so repeated getParentProcessingNode calls on a root node
        // do not query again.
        bForeignKeyObjectsLoaded = true;
    }

    private ProcessingNodes requestParentProcessingNode(long processingNodeNumber)
    {
        // The new object reads its own row in its constructor, but its own parent is loaded only
        // when requested, so the chain of ancestors is not walked eagerly.
        return new ProcessingNodes(getPP(), processingNodeNumber);
    }

    /////////////////////////////////////////////////////////////////////
    //
    // methods for filling and getting data from the member variables
    //
    /////////////////////////////////////////////////////////////////////

    /**
     * Fills all member data.
     */
    @Override
    protected final void setAllMembers()
    {
        // Column positions start at the base class's starting index, and each read below advances
        // colIndex by one through post-increment.
        colIndex = getStartingColIndex();

        if( getPP().isUsingSQLite4Java() )
        {
            try
            {
                processingNodeID = sql4javaSt.columnInt(colIndex++);
                parentProcessingNodeNumber = sql4javaSt.columnString(colIndex++);
                nodeName = sql4javaSt.columnString(colIndex++);
                friendlyName = sql4javaSt.columnString(colIndex++);
                majorVersion = sql4javaSt.columnInt(colIndex++);
                minorVersion = sql4javaSt.columnInt(colIndex++);
                nodeComment = sql4javaSt.columnString(colIndex++);
                // The GUID column text is wrapped in a PD_GUID object rather than kept as a
                // string.
                nodeGUID = new PD_GUID(sql4javaSt.columnString(colIndex++));
                processingNodeState = sql4javaSt.columnInt(colIndex++);
            } catch( com.almworks.sqlite4java.SQLiteException sqliteex )
            {
                // If a read fails, the fields already read keep their new values and the rest keep
                // their previous values.
                handleSQLiteException(sqliteex);
            }
        } else
        {
            try
            {
                processingNodeID = rs.getInt(colIndex++);
                parentProcessingNodeNumber = rs.getString(colIndex++);
                nodeName = rs.getString(colIndex++);
                friendlyName = rs.getString(colIndex++);
                majorVersion = rs.getInt(colIndex++);
                minorVersion = rs.getInt(colIndex++);
                nodeComment = rs.getString(colIndex++);
                nodeGUID = new PD_GUID( rs.getString(colIndex++) );
                processingNodeState = rs.getInt(colIndex++);
            } catch( SQLException sqlex )
            {
                // The JDBC branch reads the same columns in the same order, so the two branches
                // must be changed together.
                handleSQLException(sqlex);
            }
        }
    }


    @Override
    public long getID()
    {
        return processingNodeNumber;
    }

    public int getProcessingNodeID()
    {
        return processingNodeID;
    }

    public String getParentProcessingNodeNumber()
    {
        return parentProcessingNodeNumber;
    }

    public String getNodeName()
    {
        return nodeName;
    }

    public String getFriendlyName()
    {
        return friendlyName;
    }

    @Override
    public int getMajorVersion()
    {
        return majorVersion;
    }

    @Override
    public int getMinorVersion()
    {
        return minorVersion;
    }

    public String getNodeComment()
    {
        return nodeComment;
    }

    public PD_GUID getNodeGUID()
    {
        return nodeGUID;
    }

    public int getProcessingNodeState()
    {
        return processingNodeState;
    }

    /**
     * @return If no parent node numbers are found for this node in the ProcessingNodes table.
     */
    public boolean isRootNode()
    {
        // Goes by this node's row only: the query behind getParentNodeNumberStrs selects it by
        // its node number.
        return getParentNodeNumberStrs().isEmpty();
    }

    /**
     * Converts each semicolon-separated entry to an int, so ["3","5"] becomes [3,5]. An entry that
     * is not numeric makes Integer.parseInt throw NumberFormatException to the caller.
     */
    public ArrayList<Integer> getParentNodeNumbers()
    {
        ArrayList<String> parentNodeNumberStrs = getParentNodeNumberStrs();

        ArrayList<Integer> parentNodeNumbers = new ArrayList<>();
        parentNodeNumberStrs.forEach(noStr -> parentNodeNumbers.add(Integer.parseInt(noStr)));

        return parentNodeNumbers;
    }

    private ArrayList<String> getParentNodeNumberStrs()
    {
        ArrayList<String> parentNodeNumbers = new ArrayList<>();

        // Only this node's row is read; its parent numbers are collected in order, with
        // duplicates kept.
        final String sqlStr = "SELECT ProcessingNodeParentNumber FROM ProcessingNodes WHERE ProcessingNodeNumber = ?";

        if( getPP().isUsingSQLite4Java() )
        {
            try
            {
                SQLiteStatement sqlSt = getPP().getSQLiteAccess().dbConn.prepare(sqlStr);

                try
                {
                    sqlSt.bind(1, getProcessingNodeNumber());
                    while( sqlSt.step() )
                    {
                        String parentNodeNos = sqlSt.columnString(0);
                        // The emptiness check is made on the raw text, because splitting an empty
                        // string yields one empty element that would otherwise be added. For
                        // example, "2;7" adds "2" and "7".
                        String[] strArr = parentNodeNos.split(MyConstants.STR_SEMICOLON);
                        if( ! parentNodeNos.isEmpty() )
                            parentNodeNumbers.addAll(Arrays.asList(strArr));
                    }
                } finally
                {
                    sqlSt.dispose();
                }
            } catch( SQLiteException sqliteex )
            {
                // The error is passed to the access layer and printed, and the method still
                // returns whatever numbers were collected before the failure.
                getPP().getSQLiteAccess().handleSQLite4JavaError(sqliteex);
                sqliteex.printStackTrace(System.err);
            }
        }
        else if( getPP().isUsingJDBC() )
        {
            try
            {
                PreparedStatement st = getPP().getJDBCAccess().dbConn.prepareStatement(sqlStr);
                st.setLong(1, getProcessingNodeNumber());
                // The result set is stored in the inherited rs field, replacing any earlier one.
                rs = st.executeQuery();

                try
                {
                    while( rs.next() )
                    {
                        String parentNodeNos = rs.getString(1);
                        String[] strArr = parentNodeNos.split(MyConstants.STR_SEMICOLON);
                        if( ! parentNodeNos.isEmpty() )
                            parentNodeNumbers.addAll(Arrays.asList(strArr));
                    }
                } finally
                {
                    // Closing the statement in finally releases it whether or not reading the rows
                    // succeeded.
                    st.close();
                }
            } catch( SQLException sex )
            {
                getPP().getJDBCAccess().handleJDBCError(sex);
                sex.printStackTrace(System.err);
            }
        }

        // Empty when neither backend is selected or when the column is empty.
        return parentNodeNumbers;
    }

    public boolean isSearchMachineNode()
    {
        // The single bar evaluates all three checks every time. Each check is a case-sensitive
        // substring test on friendlyName, which setAllMembers must have filled.
        return isMascotNode() | isSEQUESTNode() | isZCoreNode();
    }

    public boolean isMascotNode()
    {
        return friendlyName.contains("Mascot");
    }

    public boolean isSEQUESTNode()
    {
        return friendlyName.contains("SEQUEST");
    }

    public boolean isZCoreNode()
    {
        return friendlyName.contains("ZCore");
    }

    @Override
    public String getVersion()
    {
        // Joins the two numbers with a dot, so major 2 and minor 1 give "2.1".
        StringBuilder strB = new StringBuilder().append(majorVersion);
        strB.append('.');
        strB.append(minorVersion);
        return strB.toString();
    }


    private HashMap<Long, SpectrumHeaders> getProcessingNodesSpectra()
    {
        StringBuilder strB = new StringBuilder("select sh.SpectrumID").append(MyConstants.NEWLINE);
        strB.append("from ").append("SpectrumHeaders as sh, ").append("ProcessingNodes as pn, ").append("ProcessingNodesSpectra as link").append(MyConstants.NEWLINE);

        // The node number is concatenated into the SQL text instead of bound, and it is also
        // passed to fillSinglePrimaryKeyGenericMap. The link is matched on the sending node
        // column.
        strB.append("where pn.ProcessingNodeNumber = ").append(getProcessingNodeNumber()).append(MyConstants.NEWLINE);

        strB.append("and link.SendingProcessingNodeNumber = pn.ProcessingNodeNumber").append(MyConstants.NEWLINE);
        strB.append("and link.SpectrumID = sh.SpectrumID");

        // Fills the final map in place, and the flag is set only after the fill returns.
        fillSinglePrimaryKeyGenericMap(strB.toString(), processingNodesSpectraMap, SpectrumHeaders.class, getProcessingNodeNumber());

        bFilledProcessingNodesSpectraMap = true;
        return processingNodesSpectraMap;
    }


    private HashMap<Long, SpectrumHeaders> getReporterIonQuanResultsSpectra()
    {
        StringBuilder strB = new StringBuilder("select sh.SpectrumID").append(MyConstants.NEWLINE);
        // This query reads the ReporterIonQuanResultsSearchSpectra link table, joined on its
        // SpectrumID column.
        strB.append("from ").append("SpectrumHeaders as sh, ").append("ProcessingNodes as pn, ").append("ReporterIonQuanResultsSearchSpectra as link").append(MyConstants.NEWLINE);

        strB.append("where pn.ProcessingNodeNumber = ").append(getProcessingNodeNumber()).append(MyConstants.NEWLINE);

        strB.append("and link.ProcessingNodeNumber = pn.ProcessingNodeNumber").append(MyConstants.NEWLINE);
        strB.append("and link.SpectrumID = sh.SpectrumID");

        fillSinglePrimaryKeyGenericMap(strB.toString(), reporterIonQuanResultsSpectraMap, SpectrumHeaders.class, getProcessingNodeNumber());

        bFilledReporterIonQuanResultsSpectra = true;
        return reporterIonQuanResultsSpectraMap;
    }


    private HashMap<Long,SpectrumHeaders> getReporterIonQuanResultsSearchSpectra()
    {
        // Differs from getReporterIonQuanResultsSpectra only in joining the link's SearchSpectrumID
        // instead of its SpectrumID.
        StringBuilder strB = new StringBuilder("select sh.SpectrumID").append(MyConstants.NEWLINE);
        strB.append("from ").append("SpectrumHeaders as sh, ").append("ProcessingNodes as pn, ").append("ReporterIonQuanResultsSearchSpectra as link").append(MyConstants.NEWLINE);

        strB.append("where pn.ProcessingNodeNumber = ").append(getProcessingNodeNumber()).append(MyConstants.NEWLINE);

        strB.append("and link.ProcessingNodeNumber = pn.ProcessingNodeNumber").append(MyConstants.NEWLINE);
        strB.append("and link.SearchSpectrumID = sh.SpectrumID");

        fillSinglePrimaryKeyGenericMap(strB.toString(), reporterIonQuanResultsSearchSpectraMap, SpectrumHeaders.class, getProcessingNodeNumber());

        bFilledReporterIonQuanResultsSearchSpectra = true;
        return reporterIonQuanResultsSearchSpectraMap;
    }


    private HashMap<Long, CustomDataFields> getCustomDataFields()
    {
        StringBuilder strB = new StringBuilder("select cdf.FieldID").append(MyConstants.NEWLINE);
        // Custom data fields reach the node through the CustomDataProcessingNodes link table,
        // joined on both FieldID and ProcessingNodeNumber.
        strB.append("from ").append("ProcessingNodes as pn, ").append("CustomDataFields as cdf, ").append("CustomDataProcessingNodes as link").append(MyConstants.NEWLINE);

        strB.append("where pn.ProcessingNodeNumber = ").append(getProcessingNodeNumber()).append(MyConstants.NEWLINE);

        strB.append("and link.FieldID = cdf.FieldID").append(MyConstants.NEWLINE);
        strB.append("and link.ProcessingNodeNumber = pn.ProcessingNodeNumber");

        fillSinglePrimaryKeyGenericMap(strB.toString(), customDataMap, CustomDataFields.class, getProcessingNodeNumber());

        bFilledCustomDataMap = true;
        return customDataMap;
    }


    public SpectrumHeaders getProcessingNodesSpectrum(long ID)
    {
        // The first call to any of the three accessors for this map triggers the query, and later
        // calls use the cached map.
        if( ! bFilledProcessingNodesSpectraMap )
            getProcessingNodesSpectra();

        // Returns null when the ID is not in the map, including when the query found no links.
        if( processingNodesSpectraMap.containsKey(ID) )
        {
            return processingNodesSpectraMap.get(ID);
        } else
            return null;
    }

    /**
     * Returns 0 when no links exist, because the filled map is then empty.
     */
    public int getNoOfProcessingNodesSpectra()
    {
        if( ! bFilledProcessingNodesSpectraMap )
            getProcessingNodesSpectra();

        return processingNodesSpectraMap.size();
    }

    public boolean hasProcessingNodesSpectraLinks()
    {
        if( ! bFilledProcessingNodesSpectraMap )
            getProcessingNodesSpectra();

        return ! processingNodesSpectraMap.isEmpty();
    }


    public SpectrumHeaders getReporterIonQuanResultsSpectrum(long ID)
    {
        if( ! bFilledReporterIonQuanResultsSpectra )
            getReporterIonQuanResultsSpectra();

        if( reporterIonQuanResultsSpectraMap.containsKey(ID) )
        {
            return reporterIonQuanResultsSpectraMap.get(ID);
        } else
            return null;
    }

    public int getNoOfReporterIonQuanResultsSpectra()
    {
        if( ! bFilledReporterIonQuanResultsSpectra )
            getReporterIonQuanResultsSpectra();

        return reporterIonQuanResultsSpectraMap.size();
    }

    public boolean hasReporterIonQuanResultsSpectraLinks()
    {
        if( ! bFilledReporterIonQuanResultsSpectra )
            getReporterIonQuanResultsSpectra();

        return ! reporterIonQuanResultsSpectraMap.isEmpty();
    }


    /**
     * Gets a Spectrum that goes with the ID, if available.
     * @param ID Key of the spectrum in the map.
     * @return Spectrum to go with the ID, or null.
     */
    public SpectrumHeaders getReporterIonQuanResultsSearchSpectrum(long ID)
    {
        if( ! bFilledReporterIonQuanResultsSearchSpectra )
            getReporterIonQuanResultsSearchSpectra();

        if( reporterIonQuanResultsSearchSpectraMap.containsKey(ID) )
        {
            return reporterIonQuanResultsSearchSpectraMap.get(ID);
        } else
            return null;
    }

    public int getNoOfReporterIonQuanResultsSearchSpectra()
    {
        if( ! bFilledReporterIonQuanResultsSearchSpectra )
            getReporterIonQuanResultsSearchSpectra();

        return reporterIonQuanResultsSearchSpectraMap.size();
    }

    public boolean hasReporterIonQuanResultsSearchSpectraLinks()
    {
        if( ! bFilledReporterIonQuanResultsSearchSpectra )
            getReporterIonQuanResultsSearchSpectra();

        return ! reporterIonQuanResultsSearchSpectraMap.isEmpty();
    }


    public CustomDataFields getCustomData(long ID)
    {
        if( ! bFilledCustomDataMap )
            getCustomDataFields();

        if( customDataMap.containsKey(ID) )
        {
            return customDataMap.get(ID);
        } else
            return null;
    }

    public int getNoOfCustomData()
    {
        if( ! bFilledCustomDataMap )
            getCustomDataFields();

        return customDataMap.size();
    }

    public boolean hasCustomDataLinks()
    {
        if( ! bFilledCustomDataMap )
            getCustomDataFields();

        return ! customDataMap.isEmpty();
    }


    /**
     * Returns a list of ParameterNames for the current node.
     * @return List of ParameterNames.
     */
    public List<String> getProcessingNodeParameterNames()
    {
        /*
            SELECT ParameterName
            from ProcessingNodeParameters
            WHERE ProcessingNodeNumber = ?
         */
        final StringBuilder sqlSB = new StringBuilder("SELECT ParameterName").append(MyConstants.NEWLINE);
        sqlSB.append("from ").append("ProcessingNodeParameters").append(MyConstants.NEWLINE);
        sqlSB.append("WHERE ProcessingNodeNumber = ?");

        List<String> paramNames = new ArrayList<>();

        if( getPP().isUsingSQLite4Java() )
        {
            // The node number is bound to the single placeholder here; a null return means the
            // statement could not be created.
            com.almworks.sqlite4java.SQLiteStatement sqlSt = initPreparedSQLiteStatement(sqlSB.toString(), new long[] {getProcessingNodeNumber()});
            // When no statement was created, an error is shown with the SQL text and the list
            // stays empty.
            if( sqlSt != null )
            {
                try
                {
                    // Adds one name per returned row in row order, so duplicate names are kept.
                    while( sqlSt.step() )
                    {
                        paramNames.add( sqlSt.columnString(0) );
                    }
                } catch( com.almworks.sqlite4java.SQLiteException sqliteex )
                {
                    handleSQLiteException(sqliteex);
                } finally
                {
                    sqlSt.dispose();
                }
            } else
                showError(getErrorMessage(), sqlSB.toString()); // No SQLStatement created
        }
        else if( getPP().isUsingJDBC() )
        {
            PreparedStatement st = initPreparedJDBCStatement(sqlSB.toString(), new long[] {getProcessingNodeNumber()});
            if( st != null )
            {
                try
                {
                    // The query result is stored in the inherited rs field.
                    rs = st.executeQuery();

                    while( rs.next() )
                    {
                        paramNames.add( rs.getString(1) );
                    }
                } catch( SQLException sqlex )
                {
                    handleSQLException(sqlex);
                } finally
                {
                    try
                    {
                        // A failure while closing goes through the same handler as a query
                        // failure.
                        st.close();
                    } catch( SQLException sqlex )
                    {
                        handleSQLException(sqlex);
                    }
                }
            } else
                showError(getErrorMessage(), sqlSB.toString()); // No SQLStatement created
        }

        // Empty when neither backend is selected, when the statement failed, or when the node has
        // no parameters. After a read error it holds the names read so far.
        return paramNames;
    }


    public long getProcessingNodeNumber()
    {
        return processingNodeNumber;
    }

    public ProcessingNodes getParentProcessingNode()
    {
        // The parent is looked up on the first call, and later calls return the cached object or
        // null.
        if( ! bForeignKeyObjectsLoaded )
            loadForeignKeyObjects();

        return parentProcessingNode;
    }

    public String getSearchMachine()
    {
        return searchMachine;
    }
}
