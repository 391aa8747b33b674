/*
 * Loads one result-column definition by ID: its type codes, key/value pair, position and display
 * settings. It also lets callers reach the query table results linked to it through the
 * PS_COLUMNS2QUERY_TABLE_RESULTS join table. These links are fetched once, on the first call to
 * any of the three public lookup methods, and are kept in a map for the object's lifetime. Unlike
 * the result classes, it holds no foreign-key objects.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.HashMap;

public class QueryResultDef extends PSBaseClass {
	private int columnType;
	private int parameterType;
	private String defKey;
	private String defValue;
	private int position;
	private boolean bEnabled = false;
	private boolean bDisplayVisible = false;
	private String displayType;
	private String displayFormat;
	private int displayWidth;
	private String displayAlignment;
	private boolean bUseInHash = false;
	
	// optional
	private final HashMap<String, QueryTableResult> queryTableResultMap;
	/**
	 * Stays false until the link query has run once. It gates every public accessor of the map.
	 */
	private boolean bQueryTableResultMapRead;
	
	public QueryResultDef(long ID, PS2ProgramParams pp) {
		super(ID, pp);
		
		this.queryTableResultMap = new HashMap<String, QueryTableResult>();
		this.bQueryTableResultMapRead = false;		
		
		initFromDB();
		
		checkIfConstructedObjectIsPresentInDB();
	}
	
	/**
	 * Twelve columns are selected. Their order must match setAllMembers one for one, because the
	 * values are read by a running index.
	 */
	private void initFromDB() {
		sb.append("select ");
		sb.append("COLUMN_TYPE, ");
		sb.append("PARAMETER_TYPE, ");
		sb.append("DEF_KEY, ");
		sb.append("DEF_VALUE, ");
		sb.append("POSITION, ");
		sb.append("ENABLED, ");
		sb.append("DISPLAY_VISIBLE, ");
		sb.append("DISPLAY_TYPE, ");
		sb.append("DISPLAY_FORMAT, ");
		sb.append("DISPLAY_WIDTH, ");
		sb.append("DISPLAY_SLIGNMENT, ");
		sb.append("USE_IN_HASH ").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?"); // inkl. ws vor und nach ID !!
		
		initAndProcessPrepared();
	}
	
	/**
	 * An SQLException goes to handleSQLException, and every field after the failing column keeps
	 * its initial value.
	 */
	@Override
	protected final void setAllMembers() {
		try {
			columnType = rs.getInt(colIndex++);
			parameterType = rs.getInt(colIndex++);
			defKey = rs.getString(colIndex++);
			defValue = rs.getString(colIndex++);
			position = rs.getInt(colIndex++);
			bEnabled = rs.getBoolean(colIndex++);
			bDisplayVisible = rs.getBoolean(colIndex++);
			displayType = rs.getString(colIndex++);
			displayFormat = rs.getString(colIndex++);
			displayWidth = rs.getInt(colIndex++);
			displayAlignment = rs.getString(colIndex++);
			bUseInHash = rs.getBoolean(colIndex++);
			
		} catch (SQLException sqlex) {
			handleSQLException(sqlex);
		}
	}
	
	public int getColumnType() {
		return columnType;
	}
	public int getParameterType() {
		return parameterType;
	}
	public String getDefKey() {
		return defKey;
	}
	public String getDefValue() {
		return defValue;
	}
	public long getPosition() {
		return position;
	}
	public boolean isEnabled() {
		return bEnabled;
	}
	public boolean isDisplayVisible() {
		return bDisplayVisible;
	}
	public String getDisplayType() {
		return displayType;
	}
	public String getDisplayFormat() {
		return displayFormat;
	}
	public int getDisplayWidth() {
		return displayWidth;
	}
	public String getDisplayAlignment() {
		return displayAlignment;
	}
	public boolean isUseInHash() {
		return bUseInHash;
	}
	
	/**
	 * Selects the IDs of the table results that link to this definition. The rdef alias only
	 * anchors rdef.ID to this object's ID. The existing map is handed to fillGenericMap to fill.
	 * The read flag is set even when initStatement returns false, so in that case the map stays
	 * empty and the query is not retried.
	 */
	private HashMap<String, QueryTableResult> getQueryTableResults() {		
		StringBuilder strB = new StringBuilder("select tres.ID").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_QUERY_RESULTS_DEF as rdef, ").append(getDBSchema()).append("PS_QUERY_TABLE_RESULT as tres, ").append(getDBSchema()).append("PS_COLUMNS2QUERY_TABLE_RESULTS as link").append(MyConstants.NEWLINE);	
		strB.append("where rdef.ID = ").append(getID()).append(MyConstants.NEWLINE);
		strB.append("and link.QUERY_TABLE_RESULTS_FK = tres.ID").append(MyConstants.NEWLINE);
		strB.append("and link.COLUMNS_FK = rdef.ID");

		if (initStatement(strB.toString()))
			fillGenericMap(queryTableResultMap, QueryTableResult.class, getID(), null);
		bQueryTableResultMapRead = true;
		return queryTableResultMap;
	}
	/**
	 * Runs the one-time link load first. An ID without a link gives null.
	 */
	public QueryTableResult getQueryTableResult(String ID) {
		if (!bQueryTableResultMapRead)
			getQueryTableResults();
		if (queryTableResultMap.containsKey(ID))
			return queryTableResultMap.get(ID);
		return null;
	}
	/**
	 * Answers from the same cached map as the other accessors, so a definition with no links gives
	 * 0.
	 */
	public int getNoOfQueryTableResults() {
		if (!bQueryTableResultMapRead)
			getQueryTableResults();
		return queryTableResultMap.size();
	}
	/**
	 * Returns false for zero links, and also after a link load in which initStatement returned
	 * false.
	 */
	public boolean hasQueryTableResultLinks() {
		if (!bQueryTableResultMapRead)
			getQueryTableResults();
		return !queryTableResultMap.isEmpty();
	}

}
