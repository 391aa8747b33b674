/*
 * Loads one selected-entity row by ID: a caption, a path, the ID and type name of the referenced
 * entity, and the key of the query result it belongs to. After reading the columns, the
 * constructor keeps a QueryResult caller as the parent, so that parent need not be loaded again.
 * The first call to getEntity or getQueryResult builds the entity by matching its type name. The
 * same call loads the query result from its key, but only if no parent was kept.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Analytes.Band;
import de.obrebex.PS2.proteinscape.Analytes.Gel1D;
import de.obrebex.PS2.proteinscape.Analytes.Gel2D;
import de.obrebex.PS2.proteinscape.Analytes.LC;
import de.obrebex.PS2.proteinscape.Analytes.OrigSample;
import de.obrebex.PS2.proteinscape.Navigatables.MSCombined;
import de.obrebex.PS2.proteinscape.Navigatables.NavigatableBaseClass;
import de.obrebex.PS2.proteinscape.Navigatables.SearchEvent;

import java.sql.SQLException;

public class SelectedEntity extends PSBaseClass
{
	// **** members *** 
	private       String           caption;
	private       String           fullPath;
	private       long             entityID         = -1;
	private       String           entityType;
	private       long             queryResultFK    = -1;
	
	// foreign keys:
	private       QueryResult      queryResult      = null;
	private       NavigatableBaseClass entity           = null;

	// ********************************************* constructor *****************************************************
	public SelectedEntity(long ID, PS2ProgramParams pp, PSBaseClass callingObj)
	{
		super(ID,pp);
		queryResult = null;
		entity = null;
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
		// Runs after the columns are read, but it only seeds queryResult. bForeignKeyObjectsLoaded
		// stays unset, so the entity is still built on first access.
		loadForeignKeyObjects(callingObj);
	} 
	
	private void loadForeignKeyObjects(PSBaseClass callingObj)
	{
		// callingObj may only be a QueryResult; null means the query result is loaded on demand
		if (callingObj != null)
		{
			if (callingObj instanceof QueryResult)
				queryResult = (QueryResult)callingObj;
			else
				logger.error("Unallowed base class in constructor of SelectedEntity: " + callingObj.getClass().getSimpleName());
		}
	}
	
	private void loadForeignKeyObjects()
	{
		if (entityID > -1)
		{
			entity = requestEntityObj(entityID);
			assert(isNotNull(entity));
		}
		// The null check keeps a QueryResult passed to the constructor instead of loading a second
		// copy from queryResultFK.
		if (queryResultFK > -1 && queryResult == null)
		{
			queryResult = requestQueryResult(queryResultFK);
			assert(isNotNull(queryResult));
		}	
		bForeignKeyObjectsLoaded = true;
	}
	
	private NavigatableBaseClass requestEntityObj(long entityID)
	{
		// retrieve correct class:
		int pos = entityType.lastIndexOf('.');
		String shortName = entityType.substring(pos+1);
		
		if (shortName.equals("Band"))
			return new Band(entityID, pp);
		else if (shortName.equals("Gel1d"))
			return new Gel1D(entityID, pp);
		else if (shortName.equals("Gel2d"))
			return new Gel2D(entityID, pp);
		else if (shortName.equals("Lc"))
			return new LC(entityID, pp);
		else if (shortName.equals("Origsample"))
			return new OrigSample(entityID, pp, true);
		else if (shortName.equals("Searchevent"))
			return new SearchEvent(entityID, pp, null);
		else if (shortName.equals("SearcheventProteinExtractor"))
		{
			logger.error("SearcheventProteinExtractor not yet handled in requestEntityObj()");
		}
		else if (shortName.equals("MsCombined"))
			return new MSCombined(entityID, pp);
		logger.error("Unhandled entityType in SelectedEntity: " + entityType);
		return null;
	}
	
	private QueryResult requestQueryResult(long queryResultFK)
	{
		return new QueryResult(queryResultFK, pp);
	}
	
	// **************************************** DB Stuff ****************************************************
	private void initFromDB()
	{
		// add select clause specific to this class...:
		sb.append("select CAPTION, FULL_PATH, ENTITY_ID, ENTITY_TYPE, QUERY_RESULT_FK ");
		sb.append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");
		initAndProcessPrepared();
	}
	@Override protected final void setAllMembers()
	{
		try
		{
			this.caption = rs.getString(colIndex++);
			this.fullPath = rs.getString(colIndex++);
			this.entityID = rs.getLong(colIndex++);
			this.entityType = rs.getString(colIndex++);
			// Reads by position through colIndex, so the reads must stay in the order of the
			// select list.
			this.queryResultFK = rs.getLong(colIndex++);
		}
		catch (SQLException sqlex)
		{
			handleSQLException(sqlex);
		}
	}

	// get methods for own members:
	public String getCaption()
	{
		return caption;
	}
	public String getFullPath()
	{
		return fullPath;
	}
	public long getEntityID()
	{
		return entityID;
	}
	public String getEntityType()
	{
		return entityType;
	}
	/**
	 * Returns the stored key, not the loaded QueryResult object.
	 */
	public long getQueryResultID()
	{
		return queryResultFK;
	}
	// get methods for foreign key objects:
	public NavigatableBaseClass getEntity()
	{
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return entity;
	}
	public QueryResult getQueryResult()
	{
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return queryResult;
	}
	
} // class
