package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

/**
 * This class manages the access to the ProcessingNodeFilterParameters table.
 * It is fixed to the ProcessingNodeNumber and the FilterParameterName
 * and may only contain up to one object per FilterParameterName per ProcessingNodeNumber.
 */
public class ProcessingNodeFilterParameters extends PDBaseClassPairedPrimaryKey implements IPNNable
{
	// primary key entries
	private long processingNodeNumber = -1;
	private final String filterParameterName;
	// entries like in database
	private long filterModuleTypeID;
	private int filterModuleNumber;
	private long processingNodeID;
	private double filterParameterValue;
	// foreign key objects
	private ProcessingNodes processingNode = null;	// FK: ProcessingNodeNumber

	private final String searchMachine;
	
	
	/**
	 * constructor, loads the object from the database
	 * @param pp - object with program parameters
	 * @param processingNodeNo - defines the processing node
	 * @param filterParameterName - name of the filter parameter
	 */	
	public ProcessingNodeFilterParameters(AProgramParameters pp, long processingNodeNo, String filterParameterName)
	{
		super(pp);
		
		this.processingNodeNumber = processingNodeNo;
		this.filterParameterName  = filterParameterName;

		initFromDB();
		
		// Here the search machine depends only on the node number passed to the constructor, which
		// is already set before initFromDB.
		this.searchMachine = SMsFromPNN.retrieveSearchMachineForProcessingNodeNumber(pp, this.processingNodeNumber);
	}

	/**
	 * builds the query for this filter parameter and loads it from the database
	 */
	private void initFromDB()
	{
		// The four selected columns must stay in the order that setAllMembers reads them.
		sb.append("select FilterModuleTypeID, FilterModuleNumber, ProcessingNodeID, FilterParameterValue").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		// FilterParameterName comes before ProcessingNodeNumber in this clause, the same order as
		// the arguments passed below.
		sb.append("where FilterParameterName = ? and ProcessingNodeNumber = ?");

		initAndProcessPrepared(this.filterParameterName, new long[] {getProcessingNodeNumber()});
	}

	/**
	 * loads the referenced processing node if a key is present and it was not set yet
	 */
	private void loadForeignKeyObjects()
	{
		// A node number of -1 means no key. An already set node is not replaced.
		if (this.processingNodeNumber > -1 && this.processingNode == null)
		{
			this.processingNode = requestProcessingNode(this.processingNodeNumber);
		}

		this.bForeignKeyObjectsLoaded = true;
	}

	private ProcessingNodes requestProcessingNode(long processingNo)
	{
		return new ProcessingNodes(getPP(), processingNo);
	}

	
	/**
	 * reads the columns of the current result row into the members
	 */    
	@Override 
	protected final void setAllMembers()
	{
	    // Both branches read the same four columns in select-list order. Changing the query means
	    // changing both branches.
	    colIndex = this.getStartingColIndex();
	    if (getPP().isUsingSQLite4Java())
	    {
	        try
	        {
	            this.filterModuleTypeID  = sql4javaSt.columnLong(colIndex++);
	            this.filterModuleNumber  = sql4javaSt.columnInt(colIndex++);
	            this.processingNodeID    = sql4javaSt.columnLong(colIndex++);
	            this.filterParameterValue = sql4javaSt.columnDouble(colIndex++);
	        }
	        catch (SQLiteException sqliteex)
	        {
	            handleSQLiteException(sqliteex);
	        }	        
	    }
	    else
	    {
    	    try
    	    {
    	        this.filterModuleTypeID  = rs.getLong(colIndex++);
    	        this.filterModuleNumber  = rs.getInt(colIndex++);
    	        this.processingNodeID    = rs.getLong(colIndex++);
    	        this.filterParameterValue = rs.getDouble(colIndex++);
    	    }
    	    catch (SQLException sqlex)
    	    {
    	        handleSQLException(sqlex);
    	    }
	    }
	}    
	
	//******************************************************************
	// the rest of the methods are special for this particular class
	//******************************************************************
	
	/**
	 * @return the filterParameterName
	 */
	public String getFilterParameterName()
	{
		return filterParameterName;
	}

	/**
	 * @return the filterModuleTypeID
	 */
	public long getFilterModuleTypeID()
	{
		return filterModuleTypeID;
	}

	/**
	 * @return the filterModuleNumber
	 */
	public int getFilterModuleNumber()
	{
		return filterModuleNumber;
	}

	/**
	 * @return the processingNodeID
	 */
	public long getProcessingNodeID()
	{
		return processingNodeID;
	}

	/**
	 * @return the filterParameterValue
	 */
	public double getFilterParameterValue()
	{
		return filterParameterValue;
	}

	/* 
	 * (non-Javadoc)
	 * @see de.obrebex.PD.IPNNable#getProcessingNodeNumber()
	 */
	@Override
    public long getProcessingNodeNumber()
    {
	    return processingNodeNumber;
    }

	/* 
	 * (non-Javadoc)
	 * @see de.obrebex.PD.IPNNable#getProcessingNode()
	 */
	@Override
    public ProcessingNodes getProcessingNode()
    {
        // The flag is set after the first attempt. Later calls return the stored reference, even
        // when it is null.
        if (!this.bForeignKeyObjectsLoaded)
        {
            // on demand one time loading of objects inside the current instance
            loadForeignKeyObjects();
        }

	    return processingNode;
    }

	/* 
	 * (non-Javadoc)
	 * @see de.obrebex.PD.IPNNable#getSearchMachine()
	 */
    @Override
	public String getSearchMachine()
    {
	    return this.searchMachine;
    }

}
