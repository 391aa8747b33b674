/*
 * Loads one search engine run by its ID into fields: the result URL and result page URL parsed as
 * parameter sets, the finished and success flags, the error text, the start and finish times, and
 * three foreign keys. The constructor builds the select in initFromDB, and setAllMembers copies
 * the row into the fields. The linked SearchEvent, SequenceDBVersion and SearchEngineProperties
 * are not built at that point. The first foreign-key getter to run builds all three through
 * loadForeignKeyObjects, and the inherited bForeignKeyObjectsLoaded flag stops later getters from
 * building them again.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.URLParameters;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Navigatables.SearchEvent;

import java.sql.SQLException;
import java.util.Date;

public class SearchEngine_Result_Link extends PSBaseClass
// links a search result with the search engine (algorithm) that produced it
{
	// **** members *** 
	private       URLParameters        resultURL        = null;
	private       URLParameters        resultPageURL    = null;
	private       String               algoName;
	private       boolean              bFinished        = false;
	private       String               errorMessage;
	private       boolean              bSuccess         = false;
	private       Date                 startDate        = null;
	private       Date                 finishDate       = null;
	/**
	 * The three keys start at -1, and loadForeignKeyObjects only builds an object for a key above
	 * -1. A key that stays at -1 therefore leaves its linked object null.
	 */
	private       long                 searchEventFK    = -1;                                                                                        
	private       long                 sequenceDBVersionFK = -1;                                                                                     
	private       long                 enginePropertiesFK  = -1;                                                                                     

	// foreign keys:
	private       SearchEvent          searchEvent      = null;
	private       SequenceDBVersion    sequenceDBVersion = null;
	private       SearchEngineProperties searchEngineProperties = null;
	
	
	// ********************************************* constructor *****************************************************
	public SearchEngine_Result_Link(long ID, PS2ProgramParams pp)
	{
		super(ID,pp);
		searchEvent = null;
		sequenceDBVersion = null;
		searchEngineProperties = null;
		// The columns are filled before the presence check, and the linked objects stay unbuilt
		// until a foreign-key getter is called.
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	} // constructor
	
	/**
	 * Builds each linked object whose key is above -1. The flag is then set even if no key
	 * qualified, so an object without keys also does this work only once.
	 */
	private void loadForeignKeyObjects()
	{
		if (searchEventFK > -1)
		{
			searchEvent = requestSearchEvent(searchEventFK);
			assert(isNotNull(searchEvent));
		}
		if (sequenceDBVersionFK > -1)
		{
			sequenceDBVersion = requestSequenceDBVersion(sequenceDBVersionFK);
		}
		if (enginePropertiesFK > -1)
		{
			searchEngineProperties = requestSearchEngineProperties(enginePropertiesFK);
		}
		bForeignKeyObjectsLoaded = true;
	} 
	
	private SearchEvent requestSearchEvent(long searchEventFK)
	{
		return new SearchEvent(searchEventFK, pp, null);
	}
	private SequenceDBVersion requestSequenceDBVersion(long sourceDBVersionFK)
	{
		return new SequenceDBVersion(sourceDBVersionFK, pp, null);
	}
	private SearchEngineProperties requestSearchEngineProperties(long enginePropertiesFK)
	{
		return new SearchEngineProperties(enginePropertiesFK, pp);
	}

	
	// **************************************** DB Stuff ****************************************************
	private void initFromDB()
	{
		// add select clause specific to this class...:
		sb.append("select RESULT_URL, RESULT_PAGE_URL, ALGO_NAME, FINISHED, ERRORMESSAGE, SUCCESS, STARTDATE, FINISHDATE, SEARCHEVENT_Fk, SEQUENCE_DB_VERSION_FK, ENGINE_PROPERTIES_FK ");
		sb.append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		// The single ? is the placeholder of the prepared statement. The order of the column list
		// fixes the order in which setAllMembers reads the columns.
		sb.append("where ID = ?");
		initAndProcessPrepared();
	}
	@Override protected final void setAllMembers()
	{
		try
		{
			// Columns are read by position through the shared colIndex, and each read advances it
			// by one. These eleven reads must therefore keep the order of the select list. The URL
			// columns are wrapped in URLParameters so that single parameters can be looked up by
			// name.
			this.resultURL = new URLParameters(rs.getString(colIndex++));
			this.resultPageURL = new URLParameters(rs.getString(colIndex++));
			this.algoName = rs.getString(colIndex++);
			this.bFinished = rs.getBoolean(colIndex++);
			this.errorMessage = rs.getString(colIndex++);
			this.bSuccess = rs.getBoolean(colIndex++);
			// getTimestamp keeps the time of day, unlike the getDate that SequenceDBVersion uses
			// for its date.
			this.startDate = rs.getTimestamp(colIndex++);
			this.finishDate = rs.getTimestamp(colIndex++);
			this.searchEventFK = rs.getLong(colIndex++);
			this.sequenceDBVersionFK = rs.getLong(colIndex++);
			this.enginePropertiesFK = rs.getLong(colIndex++);
		}
		catch (SQLException sqlex)
		{
			handleSQLException(sqlex);
		}
	}
	
	// **************************************** get methods ****************************************************
	public URLParameters getResultURL()
	{
		return resultURL;
	}
	public String getResultURLParameterValue(String paramName)
	{
		return resultURL.getParam(paramName);
	}
	public URLParameters getResultPageURL()
	{
		return resultPageURL;
	}
	public String getResultPageURLParameterValue(String paramName)
	{
		return resultPageURL.getParam(paramName);
	}
	// convenience methods for numeric parameters of the result page URL:
	public float getSigThreshold()
	{
		// Parses the named result-page parameter with Float.valueOf, so a value "0.05" gives
		// 0.05f. Text that is not a number makes the call throw NumberFormatException.
		return Float.valueOf(getResultPageURLParameterValue("_sigthreshold"));
	}
	/**
	 * Parses the same way as getSigThreshold, for the _ignoreionsscorebelow parameter.
	 */
	public float getIgnoreIonsScoreBelow()
	{
		return Float.valueOf(getResultPageURLParameterValue("_ignoreionsscorebelow"));
	}

	public String getAlgoName()
	{
		return algoName;
	}
	public boolean isFinished()
	{
		return bFinished;
	}
	public String getErrMessage()
	{
		return errorMessage;
	}
	public boolean isSuccess()
	{
		return bSuccess;
	}
	public Date getStartDate()
	{
		return startDate;
	}
	public Date getFinishDate()
	{
		return finishDate;
	}
	public long getSearchEventFK()
	{
		return searchEventFK;
	}
	public long getSequenceDBVersionFK()
	{
		return sequenceDBVersionFK;
	}
	public long getEnginePropertiesFK()
	{
		return enginePropertiesFK;
	}
	// get methods for foreign key objects:
	public SearchEvent getSearchEvent()
	{
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return searchEvent;
	}
	public SequenceDBVersion getSequenceDBVersion()
	{
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return sequenceDBVersion;
	}
	public SearchEngineProperties getSearchEngineProperties()
	{
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return searchEngineProperties;
	}
	
} // class
