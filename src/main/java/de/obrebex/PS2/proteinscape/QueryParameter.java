/*
 * Loads one query parameter row by ID: its value and display value, its comparator and position
 * numbers, and the keys to its definition and its group. The constructor reads only the row. The
 * definition and group objects are built together on the first call to either getter and are kept
 * afterwards.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class QueryParameter extends PSBaseClass
{
	private String value;
	private String displayValue;
	private int comparator;
	private int position;
	private long parameterDefinitionFK = -1L;
	private long queryParameterGroupFK = -1L;

	private QueryParameterDef queryParameterDef = null;
	private QueryParameterGroup queryParameterGroup = null;


	/**
	 * No foreign-key objects are built here, so constructing a parameter costs one row read.
	 */
	public QueryParameter(long ID, PS2ProgramParams pp)
	{
		super(ID, pp);
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}

	/**
	 * Builds both linked objects in one pass, so the first getter call costs two more row loads.
	 * The asserts run only when Java assertions are enabled.
	 */
	private void loadForeignKeyObjects()
	{
		if (parameterDefinitionFK > -1L )
		{
			queryParameterDef = requestQueryParameterDef(parameterDefinitionFK);
			assert isNotNull(queryParameterDef);
		}
		if (queryParameterGroupFK > -1L)
		{
			queryParameterGroup = requestQueryParameterGroup(queryParameterGroupFK);
			assert isNotNull(queryParameterGroup);
		}
		// After this, both getters return the stored fields; a key of -1 leaves its field null for
		// good.
		bForeignKeyObjectsLoaded = true;
	}

	private QueryParameterDef requestQueryParameterDef(long parameterDefinitionFK)
	{
		return new QueryParameterDef(parameterDefinitionFK, pp);
	}

	private QueryParameterGroup requestQueryParameterGroup(long queryParameterGroupFK)
	{
		return new QueryParameterGroup(queryParameterGroupFK, pp);
	}

	private void initFromDB()
	{
		// Six columns, read back by setAllMembers in exactly this order.
		sb.append("select VALUE, DISPLAY_VALUE, COMPARATOR, POSITION, PARAMETER_DEFINITION_FK, QUERY_PARAMETER_GROUP_FK ").
			append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");
		initAndProcessPrepared();
	}

	@Override
	protected final void setAllMembers()
	{
		try
		{
			// Per JDBC, getInt and getLong return 0 for SQL NULL, and getString returns null.
			value = rs.getString(colIndex++);
			displayValue = rs.getString(colIndex++);
			comparator = rs.getInt(colIndex++);
			position = rs.getInt(colIndex++);
			parameterDefinitionFK = rs.getLong(colIndex++);
			queryParameterGroupFK = rs.getLong(colIndex++);
		}
		catch(SQLException sqlex)
		{
			handleSQLException(sqlex);
		}
	}

	public String getValue()
	{
		return value;
	}

	public String getDisplayValue()
	{
		return displayValue;
	}

	public int getComparator()
	{
		return comparator;
	}

	public int getPosition()
	{
		return position;
	}

	public long getParameterDefinitionFK()
	{
		return parameterDefinitionFK;
	}

	public long getQueryParameterGroupFK()
	{
		return queryParameterGroupFK;
	}

	public QueryParameterDef getQueryParameterDef()
	{
		if (!bForeignKeyObjectsLoaded)
		{
			loadForeignKeyObjects();
		}
		return queryParameterDef;
	}

	public QueryParameterGroup getQueryParameterGroup()
	{
		if (!bForeignKeyObjectsLoaded)
		{
			loadForeignKeyObjects();
		}
		return queryParameterGroup;
	}

}
