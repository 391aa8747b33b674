/*
 * Loads one setting row by ID into three text fields, a category, a name and a value, and exposes
 * them through getters. The constructor runs the select and then the inherited presence check.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class Setting extends PSBaseClass
{
	// **** members *** 
	private       String           category;
	private       String           name;
	private       String           value;

	// ********************************************* constructor *****************************************************
	public Setting(long ID, PS2ProgramParams pp)
	{
		super(ID,pp);
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}
	
	
	// **************************************** DB Stuff ****************************************************
	private void initFromDB()
	{
		// add select clause specific to this class...:
		sb.append("select CATEGORY, NAME, VALUE ");
		sb.append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");
		initAndProcessPrepared();
	}
	@Override protected final void setAllMembers()
	{
		try
		{
			// The three columns are read by position through colIndex, so the reads must keep the
			// select order: CATEGORY, NAME, VALUE.
			this.category = rs.getString(colIndex++);
			this.name = rs.getString(colIndex++);
			this.value = rs.getString(colIndex++);
		}
		catch (SQLException sqlex)
		{
			handleSQLException(sqlex);
		}
	}

	// **************************************** get methods ****************************************************
	// get methods for own members:
	public String getCategory()
	{
		return category;
	}
	/**
	 * Overrides the base getName to return this row's NAME column.
	 */
	@Override
	public String getName()
	{
		return name;
	}
	public String getValue()
	{
		return value;
	}

} // class
