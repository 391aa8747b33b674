package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

/**
 * This class defines possible object interfaces 
 * that can be used to connect different ProcessingNodes inside the ProcessingNode tree.  
 */
public class ProcessingNodeInterfaces extends PDBaseClass 
{
	// primary key entries
	private long processingNodeID = -1;
	private String interfaceName = "";
	// entries like in database
	private InterfaceKind interfaceKind;	
	// FK: ProcessingNodeID
	private ProcessingNodes processingNode = null;

	/**
	 * types of interfaces
	 */
	public enum InterfaceKind
	{
		UNKNOWN(-1),
		SINK(0),
		SOURCE(1),
		PROCESSING(2);
		
		private final int interfaceKind;
		
		private InterfaceKind(int val)
		{
			this.interfaceKind = val;
		}
		
		/**
		 * @return the numeric code of this kind
		 */
		public int getInterfaceKindCode()
		{
			return this.interfaceKind;
		}
		
		/**
		 * maps the numeric value read from the database to its kind
		 * @param valStr - numeric value as string
		 * @return the matching kind, UNKNOWN for unmapped values
		 */
		public static InterfaceKind fromStringValue(String valStr)
		{
			// The value arrives as a string and is parsed as an integer. A null or non-numeric
			// string throws NumberFormatException instead of giving UNKNOWN. For example, "1"
			// gives SOURCE and "7" gives UNKNOWN.
			switch (Integer.parseInt(valStr))
			{
			case 0:	return SINK;
			case 1: return SOURCE;
			case 2: return PROCESSING;
				
			default: return UNKNOWN;
			}
		}
	}
	

	/**
	 * constructor, loads the object from the database
	 * @param pp - object with program parameters
	 */	
	public ProcessingNodeInterfaces(AProgramParameters pp, long processingNodeID, String interfaceName)
	{
		super(pp);
		this.processingNodeID = processingNodeID;
		this.interfaceName    = interfaceName;
	
		initFromDB();
	}

	/**
	 * builds the query for this interface and loads it from the database
	 */
	private void initFromDB()
	{
		sb.append("select InterfaceKind").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		// The ID is bound first and the name second, matching the order of the placeholders.
		sb.append("where ProcessingNodeID = ? and InterfaceName = ?");
		
		initAndProcessPreparedIDStr(processingNodeID, interfaceName);		
	}
	
	
	/**
	 * loads the referenced processing node if a key is present and it was not set yet
	 */
	private void loadForeignKeyObjects()
	{
		// An ID of -1 means no key. An already set node is not replaced.
		if (this.processingNodeID > -1 && this.processingNode == null)
		{
			this.processingNode = requestProcessingNode(this.processingNodeID);
		}
		
		this.bForeignKeyObjectsLoaded = true;		
	}

	private ProcessingNodes requestProcessingNode(long processingNodeID)
	{
		return new ProcessingNodes(getPP(), processingNodeID);
	}

	/**
	 * reads the interface kind of the current result row
	 */    
	@Override 
	protected final void setAllMembers()
	{
        if (getPP().isUsingSQLite4Java())
        {
            try
            {
                // Only one column is selected, so a fixed index is used here instead of colIndex.
                // sqlite4java counts columns from 0 and JDBC counts them from 1.
                this.interfaceKind = InterfaceKind.fromStringValue(sql4javaSt.columnString(0));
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
        		this.interfaceKind = InterfaceKind.fromStringValue(rs.getString(1));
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
	 * @return the processingNodeID
	 */
	public long getProcessingNodeID()
	{
		return processingNodeID;
	}

	/**
	 * @return the interfaceKind
	 */
	public InterfaceKind getInterfaceKind()
	{
		return interfaceKind;
	}

	/**
	 * @return the interfaceName
	 */
	public String getInterfaceName()
	{
		return interfaceName;
	}

	/**
	 * @return the processingNode
	 */
	public ProcessingNodes getProcessingNode()
	{
        // Loads the node once. Later calls reuse the stored reference, even when it is null.
        if (!this.bForeignKeyObjectsLoaded)
        {
            // on demand one time loading of objects inside the current instance
            loadForeignKeyObjects();
        }
		
		return processingNode;
	}
}
