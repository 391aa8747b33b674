/*
 * Loads one processing-node extension row by its ExtensionID when constructed, and exposes its
 * columns, a major.minor version string and its settings XML parsed into false-discovery-rate
 * settings. The constructor builds the select, and the inherited initAndProcessPrepared runs it,
 * with setAllMembers reading the row into the fields. Only after that is the search machine looked
 * up, because that lookup needs the processing node number just read. The referenced processing
 * node is created lazily on the first getProcessingNode call and kept after that.
 */
package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.FDRSettings.FalseDiscoveryRateSettingsType;
import de.obrebex.PD.Params.AProgramParameters;
import de.obrebex.PD.XML.FDRSettingsSaxParser;

import java.sql.SQLException;

/**
 * class for working with processingnode extension objects.
 */
public class ProcessingNodeExtensions extends PDBaseClassSinglePrimaryKey implements IPNNable, IVersionable
{
    private long extensionID = -1;
	/**
	 * Stays -1 until a row is read; loadForeignKeyObjects creates no processing node while it is
	 * -1.
	 */
	private long processingNodeNumber = -1;
    private PD_GUID guid = null;
    private String purpose;
    private String purposeDetail;
    private int majorVersion;
    private int minorVersion;
    private String settingsXMLStr;

    private ProcessingNodes processingNode = null;
	/**
	 * Final and set once in the constructor, so getSearchMachine does no database work.
	 */
	private final String searchMachine;
    
    public ProcessingNodeExtensions(AProgramParameters pp, long extensionID)
    {
        super(pp);
        this.extensionID = extensionID;

        initFromDB();
        
        // Must come after initFromDB because it uses the node number read from the row; if no row
        // was read, the lookup is made with -1.
        this.searchMachine = SMsFromPNN.retrieveSearchMachineForProcessingNodeNumber(pp, this.processingNodeNumber);
    }

    /**
     * builds the query for this extension and loads it from the database
     */
	private void initFromDB()
    {
        // The column order here must match the order of the reads in setAllMembers, which walk the
        // columns by incrementing colIndex.
        sb.append("select ProcessingNodeNumber, Guid, Purpose, PurposeDetail, MajorVersion, MinorVersion, Settings").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ExtensionID = ?");

        // The single value in the array binds the one placeholder in the where clause.
        initAndProcessPrepared(new long[] {this.extensionID});
    }

	/**
	 * Only sets the GUID flag; the assert inside is evaluated only when assertions are enabled.
	 */
	private void loadGUIDObjects()
    {
        if (this.guid != null)
        {
            assert isNotNull(this.guid);
        }
        this.bGUIDObjectsLoaded = true;
    }
    
	private void loadForeignKeyObjects()
    {
        // Creates the node only when a key was read and none is cached yet; the flag below is set
        // even when nothing was created, so later calls do not retry.
        if (this.processingNodeNumber > -1 && this.processingNode == null)
        {
            this.processingNode = requestProcessingNode(processingNodeNumber);
        }

        this.bForeignKeyObjectsLoaded = true;				
    }

	private ProcessingNodes requestProcessingNode(long processingNodeNo)
	{
		return new ProcessingNodes(getPP(), processingNodeNo);
	}

	/**
	 * reads the columns of the current result row into the members
	 */
    @Override
	protected final void setAllMembers()
    {
        // Each read post-increments colIndex, so the seven reads follow the select's column order
        // starting from the base class's first index.
        colIndex = this.getStartingColIndex();

        if (getPP().isUsingSQLite4Java())
        {
            try
            {
                // Read as int and widened into the long field.
                this.processingNodeNumber = sql4javaSt.columnInt(colIndex++);
                this.guid                 = new PD_GUID(sql4javaSt.columnString(colIndex++));
                this.purpose              = sql4javaSt.columnString(colIndex++);
                this.purposeDetail        = sql4javaSt.columnString(colIndex++);
                this.majorVersion         = sql4javaSt.columnInt(colIndex++);
                this.minorVersion         = sql4javaSt.columnInt(colIndex++);
                this.settingsXMLStr       = sql4javaSt.columnString(colIndex++);
            }
            catch (SQLiteException sqliteex)
            {
                // If a read fails, fields assigned before it keep their new values and the rest
                // keep their earlier values.
                handleSQLiteException(sqliteex);
            }
        }
        else
        {
            try
            {
                this.processingNodeNumber = rs.getInt(colIndex++);
                this.guid                 = new PD_GUID(rs.getString(colIndex++));
                this.purpose              = rs.getString(colIndex++);
                this.purposeDetail        = rs.getString(colIndex++);
                this.majorVersion         = rs.getInt(colIndex++);
                this.minorVersion         = rs.getInt(colIndex++);
                this.settingsXMLStr       = rs.getString(colIndex++);
            }
            catch (SQLException sqlex)
            {
                handleSQLException(sqlex);
            }
        }
    }    
    
	//// access methods
	
	/**
	 * @return the extensionID
	 */
	public long getExtensionID()
	{
		return extensionID;
	}

	/**
	 * @return the guid
	 */
	public PD_GUID getGuid()
	{
		return guid;
	}

	/**
	 * @return the purpose
	 */
	public String getPurpose()
	{
		return purpose;
	}

	/**
	 * @return the purposeDetail
	 */
	public String getPurposeDetail()
	{
		return purposeDetail;
	}

	/* 
	 * (non-Javadoc)
	 * @see de.obrebex.PD.IVersionable#getMajorVersion()
	 */
    @Override
	public int getMajorVersion()
	{
		return majorVersion;
	}

	/* 
	 * (non-Javadoc)
	 * @see de.obrebex.PD.IVersionable#getMinorVersion()
	 */
    @Override
	public int getMinorVersion()
	{
		return minorVersion;
	}

	/**
	 * @return the settingsXMLStr
	 */
	public String getSettingsXMLStr()
	{
		return settingsXMLStr;
	}

	/**
	 * parses the settings xml string and returns the filled FDRSettings Object
	 */
	public FalseDiscoveryRateSettingsType getFDRSettings()
	{
		// Parses the XML again on every call; nothing is cached, so repeated calls return
		// separately parsed results.
		FDRSettingsSaxParser fdrSettingsParser = new FDRSettingsSaxParser(this.settingsXMLStr);
		return fdrSettingsParser.getFDRSettings();
	}

	/* 
	 * (non-Javadoc)
	 * @see de.obrebex.PD.IVersionable#getVersion()
	 */
	@Override
	public String getVersion()
    {
	    // Joins the two numbers with a dot, for example major 2 and minor 1 give "2.1".
	    StringBuilder strB = new StringBuilder();
	    strB.append(majorVersion);
	    strB.append('.');
	    strB.append(minorVersion);

	    return strB.toString();
    }

	/** 
	 * gets the FilterInfoSet from XML settings string 
	 */
	public FalseDiscoveryRateSettingsType getFilterInfoSet()
	{
		// Does the same parsing as getFDRSettings, but goes through the getter instead of reading
		// the field directly.
		FDRSettingsSaxParser parser = new FDRSettingsSaxParser(getSettingsXMLStr());
		return parser.getFDRSettings();
	}

	/* (non-Javadoc)
	 * @see de.obrebex.PD.IPNNable#getProcessingNodeNumber()
	 */
	@Override
	public long getProcessingNodeNumber()
	{
		return processingNodeNumber;
	}

	/* (non-Javadoc)
	 * @see de.obrebex.PD.IPNNable#getProcessingNode()
	 */
	@Override
	public ProcessingNodes getProcessingNode()
	{
        // The flag makes loadForeignKeyObjects run at most once per instance.
        if (!this.bForeignKeyObjectsLoaded)
        {
            // on demand one time loading of objects inside the current instance
            loadForeignKeyObjects();
        }
		
		return this.processingNode;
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
