/*
 * Loads one query table result row: its parameter-group number, a serialized-values Blob and the
 * key of its owning query result. The owning QueryResult is set at construction when the creating
 * object is a QueryResult. Otherwise it is built from QUERY_RESULT_FK on the first getQueryResult
 * call. Column definitions linked through PS_COLUMNS2QUERY_TABLE_RESULTS are fetched once into a
 * map, using the mirror image of QueryResultDef's lookup.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.Blob;
import java.sql.SQLException;
import java.util.HashMap;

public class QueryTableResult extends PSBaseClass {
	private int parameterGroup;
	private Blob serializedValues = null;
	private long queryResultFK = -1l;
	
	// Foreign Key Objekte
	private QueryResult queryResult = null;
	
	// optional
	private final HashMap<String, QueryResultDef> queryResultDefMap;
	private boolean bQueryResultDefMapRead;
	
	/**
	 * callingObj may be null. The owner is then resolved later from its key.
	 */
	public QueryTableResult(long ID, PS2ProgramParams pp, PSBaseClass callingObj) {
		super(ID, pp);
			
		this.queryResultDefMap = new HashMap<String, QueryResultDef>();
		this.bQueryResultDefMapRead = false;		

		initFromDB();
		
		checkIfConstructedObjectIsPresentInDB();
		
		loadForeignKeyObjects(callingObj);
	}
	
	/**
	 * Only a QueryResult is accepted as caller. Any other type is logged and ignored, which leaves
	 * queryResult null for the lazy path.
	 */
	private void loadForeignKeyObjects(PSBaseClass callingObj) {
		if (callingObj != null) {
			if (callingObj instanceof QueryResult)
				this.queryResult = (QueryResult) callingObj;
			else
				logger.error("Unallowed base class in constructor of QueryTableResult: " + callingObj.getClass().getSimpleName());
		}
	}

	private void loadForeignKeyObjects() {
		// The null check keeps an owner handed in by the constructor, so no second QueryResult is
		// built for it.
		if (queryResultFK > -1 && queryResult == null) {
			queryResult = requestResult(queryResultFK);
		}

		bForeignKeyObjectsLoaded = true;
	}

	private QueryResult requestResult(long queryResultFK) {
		return new QueryResult(queryResultFK, this.pp);
	}
	
	private void initFromDB() {
		sb.append("select ");
		sb.append("PARAMETER_GROUP, ");
		sb.append("SERIALIZED_VALUES, ");
		sb.append("QUERY_RESULT_FK ").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?"); // inkl. ws vor und nach ID !!
		
		initAndProcessPrepared();
	}
	
	@Override
	protected final void setAllMembers() {
		try {
			parameterGroup = rs.getInt(colIndex++);
			// The Blob is kept as returned by the driver, and nothing here deserializes it.
			serializedValues = rs.getBlob(colIndex++);
			queryResultFK = rs.getLong(colIndex++);
			
		} catch (SQLException sqlex) {
			handleSQLException(sqlex);
		}
	}
		
	public int getParameterGroup() {
		return parameterGroup;
	}
	public Blob getSerializedValues() {
		return serializedValues;
	}
	public long getQueryResultFK() {
		return queryResultFK;
	}
	public QueryResult getQueryResult() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		
		return queryResult;
	}
	/**
	 * Anchored on tres.ID instead of rdef.ID. As in QueryResultDef, the read flag is set even if
	 * initStatement returns false, so the map then stays empty.
	 */
	private HashMap<String, QueryResultDef> getQueryResultDefs() {
		StringBuilder strB = new StringBuilder("select rdef.ID").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_QUERY_RESULTS_DEF as rdef, ").append(getDBSchema()).append("PS_QUERY_TABLE_RESULT as tres, ").append(getDBSchema()).append("PS_COLUMNS2QUERY_TABLE_RESULTS as link").append(MyConstants.NEWLINE);	
		strB.append("where tres.ID = ").append(getID()).append(MyConstants.NEWLINE);
		strB.append("and link.QUERY_TABLE_RESULTS_FK = tres.ID").append(MyConstants.NEWLINE);
		strB.append("and link.COLUMNS_FK = rdef.ID");

		if (initStatement(strB.toString()))
			fillGenericMap(queryResultDefMap, QueryResultDef.class, getID(), null);
		bQueryResultDefMapRead = true;
		return queryResultDefMap;
	}
	/**
	 * Loads the links on first use. An unknown ID gives null.
	 */
	public QueryResultDef getQueryResultDef(String ID) {
		if (!bQueryResultDefMapRead)
			getQueryResultDefs();
		if (queryResultDefMap.containsKey(ID))
			return queryResultDefMap.get(ID);
		return null;
	}
	public int getNoOfQueryResultDefs() {
		if (!bQueryResultDefMapRead)
			getQueryResultDefs();
		return queryResultDefMap.size();
	}
	public boolean hasQueryResultDefLinks() {
		if (!bQueryResultDefMapRead)
			getQueryResultDefs();
		return !queryResultDefMap.isEmpty();
	}	
}
