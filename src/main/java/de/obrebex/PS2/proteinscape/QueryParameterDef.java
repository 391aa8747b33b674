/*
 * Loads one query parameter definition row by ID into plain fields. These are numeric column and
 * parameter types, a key and default value, a position, several type and error strings, visibility
 * and LCC flags, the LCC type name and a display name. It holds no foreign keys and no lazy state,
 * so after the constructor every getter simply returns what was read.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class QueryParameterDef extends PSBaseClass
{
	private int columnType;
	private int parameterType;
	private String defKey;
	private String defValue;
	private int position;
	private String errorType;
	private String typeAlias;
	private String entityType;
	private String dataType;
	private boolean bVisible = false;
	private boolean bLCCParameter = false;
	private String LCCTypeName;
	private String displayName;


	public QueryParameterDef(long ID, PS2ProgramParams pp)
	{
		super(ID, pp);
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}


	private void initFromDB()
	{
		// The select list is split over two appends, and the space after TYPE_ALIAS keeps the
		// column names apart. Its thirteen columns must match the thirteen reads in setAllMembers,
		// in the same order.
		sb.append("select COLUMN_TYPE, PARAMETER_TYPE, DEF_KEY, DEF_VALUE, POSITION, ERROR_TYPE, TYPE_ALIAS, ").
			append("ENTITY_TYPE, DATA_TYPE, VISIBLE, LCC_PARAMETER, LCC_TYPE_NAME, DISPLAY_NAME ");
		sb.append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");
		initAndProcessPrepared();
	}

	@Override
	protected final void setAllMembers()
	{
		try
		{
			// Per JDBC, getInt and getBoolean return 0 and false for SQL NULL, so a missing
			// VISIBLE or LCC_PARAMETER value reads as false.
			columnType = rs.getInt(colIndex++);
			parameterType = rs.getInt(colIndex++);
			defKey = rs.getString(colIndex++);
			defValue = rs.getString(colIndex++);
			position = rs.getInt(colIndex++);
			errorType = rs.getString(colIndex++);
			typeAlias = rs.getString(colIndex++);
			entityType = rs.getString(colIndex++);
			dataType = rs.getString(colIndex++);
			bVisible = rs.getBoolean(colIndex++);
			bLCCParameter = rs.getBoolean(colIndex++);
			LCCTypeName = rs.getString(colIndex++);
			displayName = rs.getString(colIndex++);
		}
		catch(SQLException sqlex)
		{
			handleSQLException(sqlex);
		}
	}

	public int getColumnType()
	{
		return columnType;
	}

	public int getParameterType()
	{
		return parameterType;
	}

	public String getDefKey()
	{
		return defKey;
	}

	public String getDefValue()
	{
		return defValue;
	}
	public int getPosition()
	{
		return position;
	}

	public String getErrorType()
	{
		return errorType;
	}

	public String getTypeAlias()
	{
		return typeAlias;
	}

	public String getEntityType()
	{
		return entityType;
	}

	public String getDataType()
	{
		return dataType;
	}

	public boolean isVisible()
	{
		return bVisible;
	}

	public boolean isLCCParameter()
	{
		return bLCCParameter;
	}

	public String getLCCTypeName()
	{
		return LCCTypeName;
	}

	public String getDisplayName()
	{
		return displayName;
	}

}
