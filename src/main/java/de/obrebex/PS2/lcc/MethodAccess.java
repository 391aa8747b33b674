/*
 * Loads one LM_METHOD_ACCESS row by ID, holding its WRITEABLE flag, group ID and method key, and
 * builds the Method and Group it points to on the first call to getMethod or getGroup. The
 * constructor puts the prepared query in the inherited sb and runs it, and setAllMembers copies
 * the three columns in select order.
 */
package de.obrebex.PS2.lcc;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.gum.Group;

import java.sql.SQLException;

public class MethodAccess extends LCCBaseClass
{
	private boolean bWriteable;
	private String groupID;
	private long methodFK = -1;

	private Method method = null;
	private Group group = null;

	public MethodAccess(long ID, PS2ProgramParams pp)
	{
		super(ID, pp);

		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}

	/**
	 * Builds each related object once, when its key is present and the field is still null, and
	 * then sets the flag so neither is built again; the Method gets no base class object, so its
	 * current version is later loaded from its own key.
	 */
	private void loadForeignKeyObjects()
	{
		if (methodFK > -1 && method == null)
		{
			method = requestMethod(methodFK);
			assert(isNotNull(method));
		}
		if (!groupID.isEmpty() && group == null)
		{
			group = requestGroup(groupID);
			assert(isNotNull(group));
		}

		bForeignKeyObjectsLoaded = true;
	}

	private Method requestMethod(long methodFK)
	{
		return new Method(methodFK, pp, null);
	}

	private Group requestGroup(String groupID)
	{
		// GROUP_ID is stored as text and parsed here, so it must hold a decimal long or
		// Long.parseLong throws.
		return new Group(Long.parseLong(groupID), pp);
	}

	// ------------------------------- sql initialization methods ------------------------------------------------

	private void initFromDB()
	{
		sb.append("select WRITEABLE, GROUP_ID, METHOD_FK").append(MyConstants.NEWLINE);
		sb.append("from LM_METHOD_ACCESS").append(MyConstants.NEWLINE);
		sb.append("where ID = ?");

		initAndProcessPreparedLCC();
	}

	// ------------------------------- sql result map methods ----------------------------------------------------

	@Override
	protected final void setAllMembers()
	{
		try
		{
			// Columns are read by position in the order of the select list in initFromDB.
			bWriteable = rs.getBoolean(colIndex++);
			groupID = rs.getString(colIndex++);
			methodFK = rs.getLong(colIndex++);
		}
		catch (SQLException sqlex)
		{
			handleSQLException(sqlex);
		}
	}

	// ------------------------------- Getter ---------------------------------------------------------------------

	public boolean isWritable()
	{
		return bWriteable;
	}

	public String getGroupID()
	{
		return groupID;
	}

	public long getMethodFK()
	{
		return methodFK;
	}

	public Method getMethod()
	{
		if (!bForeignKeyObjectsLoaded) loadForeignKeyObjects();

		return method;
	}

	public Group getGroup()
	{
		if (!bForeignKeyObjectsLoaded) loadForeignKeyObjects();

		return group;
	}

}
