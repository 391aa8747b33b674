/*
 * Loads the search engine name of one modification mapping row by ID. The constructor runs the
 * query and checks that the row exists.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class ModificationMapping extends PSBaseClass
{
	private String searchEngine;

	public ModificationMapping(long ID, PS2ProgramParams pp)
	{
		super(ID, pp);
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}

	private void initFromDB()
	{
		sb.append("select SEARCH_ENGINE ").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");

		initAndProcessPrepared();
	}

	/**
	 * Reads the single selected column, so colIndex advances once. An SQLException leaves
	 * searchEngine null.
	 */
	protected final void setAllMembers()
	{
		try
		{
			searchEngine = rs.getString(colIndex++);
		}
		catch (SQLException sqlex)
		{
			handleSQLException(sqlex);
		}
	}

	public String getSearchEngine() { return searchEngine; }
}
