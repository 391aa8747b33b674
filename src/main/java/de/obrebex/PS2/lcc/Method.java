/*
 * Loads one LM_METHOD row into fields, either by numeric ID through a prepared query or by UUID
 * through a literal query, and fetches related objects only when a getter first asks for them.
 * Each constructor fills the inherited sb with the query and hands it to an inherited runner. The
 * overridden setAllMembers and setAllMembersByGUID copy the current row of the inherited rs in
 * select order, advancing the shared colIndex counter. Key fields use -1 for no reference.
 * loadForeignKeyObjects turns the keys that are present into MethodType, MethodVersion and User
 * objects once, guarded by the inherited bForeignKeyObjectsLoaded flag.
 */
package de.obrebex.PS2.lcc;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.gum.User;

import java.sql.SQLException;
import java.util.Date;

public class Method extends LCCBaseClass
{
	private GUID UUID = null;
	private String name;
	private boolean bUpdateable;
	private boolean bHidden;
	private boolean bDeleted;
	private String ownerUserID;
	/**
	 * -1 means no method type; setCommonMembers maps SQL NULL back to it.
	 */
	private long methodTypeFK = -1;
	private long currentVersionFK = -1;
	private Date dateTime = null;

	private MethodType methodType = null;
	private MethodVersion currentVersion = null;
	private User user = null;

	/**
	 * A non-null MethodVersion passed as baseClassObj becomes currentVersion and is then not
	 * loaded again; only this ID path calls checkIfConstructedObjectIsPresentInDB.
	 */
	public Method(long ID, PS2ProgramParams pp, LCCBaseClass baseClassObj)
	{
		super(ID, pp);

		if (baseClassObj != null)
		{
			checkBaseClassObj(baseClassObj);
		}

		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}

	/**
	 * Looks the row up by UUID; ID is then filled from the first result column rather than
	 * supplied by the caller.
	 */
	public Method(GUID UUID, PS2ProgramParams pp, LCCBaseClass baseClassObj)
	{
		super(pp);

		this.UUID = UUID;
		if (baseClassObj != null)
		{
			checkBaseClassObj(baseClassObj);
		}

		initFromDBByGUID();
	}

	/**
	 * Only a MethodVersion is accepted; any other type is logged and ignored, leaving
	 * currentVersion to be loaded from currentVersionFK.
	 */
	private void checkBaseClassObj(LCCBaseClass baseClassObj)
	{
		if (baseClassObj instanceof MethodVersion)
		{
			currentVersion = (MethodVersion)baseClassObj;
		}
		else
		{
			logger.error("Unhandled baseClassObj for Method: " + baseClassObj.getClass().getSimpleName());
		}
	}

	/**
	 * Each object is built only when its key is present and the field is still null, and the flag
	 * is set even when some keys were absent, so later getters never retry; the asserts check
	 * results only when assertions are enabled.
	 */
	private void loadForeignKeyObjects()
	{
		if (methodTypeFK > -1 && methodType == null)
		{
			methodType = requestMethodType(methodTypeFK);
			assert(isNotNull(methodType));
		}
		if (currentVersionFK > -1 && currentVersion == null)
		{
			currentVersion = requestCurrentVersion(currentVersionFK);
			assert(isNotNull(currentVersion));
		}
		if (ownerUserID != null && !ownerUserID.isEmpty() && user == null)
		{
			user = requestUser(ownerUserID);
			assert(isNotNull(user));
		}

		bForeignKeyObjectsLoaded = true;
	}

	private MethodType requestMethodType(long methodTypeFK)
	{
		return new MethodType(methodTypeFK, pp, null);
	}

	private MethodVersion requestCurrentVersion(long currentVersionFK)
	{
		// Passes this Method into the new MethodVersion together with an empty
		// BASE_CLASS_OBJECT_TYPE array.
		return new MethodVersion(currentVersionFK, pp, this, new MethodVersion.BASE_CLASS_OBJECT_TYPE[0]);
	}

	private User requestUser(String ownerUserID)
	{
		// OWNER_USER_ID is read as text but must hold a decimal number here; otherwise
		// Long.parseLong throws NumberFormatException.
		return new User(Long.parseLong(ownerUserID), pp);
	}

	// ------------------------------- sql initialization methods ------------------------------------------------

	private void initFromDB()
	{
		sb.append("select UUID, NAME, UPDATEABLE, HIDDEN, DELETED, OWNER_USER_ID, METHOD_TYPE_FK, CURRENT_VERSION_FK, CREATION_DATE").append(MyConstants.NEWLINE);
		sb.append("from LM_METHOD").append(MyConstants.NEWLINE);
		sb.append("where ID = ?");

		initAndProcessPreparedLCC();
	}

	private void initFromDBByGUID()
	{
		// Same columns as initFromDB except that ID takes the first place instead of UUID, so
		// setCommonMembers can read columns two to nine for both queries.
		sb.append("select ID, NAME, UPDATEABLE, HIDDEN, DELETED, OWNER_USER_ID, METHOD_TYPE_FK, CURRENT_VERSION_FK, CREATION_DATE").append(MyConstants.NEWLINE);
		sb.append("from LM_METHOD").append(MyConstants.NEWLINE);
		sb.append("where UUID = '").append(UUID).append(MyConstants.STR_HOCHKOMMA);

		initAndProcessByGUID("LCCBaseClass");
	}

	// ------------------------------- sql result map methods ----------------------------------------------------

	@Override
	protected final void setAllMembers()
	{
		UUID = getGUIDFromResultSetCol(rs, colIndex++);

		setCommonMembers();
	}

	@Override
	protected final void setAllMembersByGUID()
	{
		try
		{
			ID = rs.getLong(colIndex++);

			setCommonMembers();
		}
		catch (SQLException sqlex)
		{
			handleSQLException(sqlex);
		}
	}

	/**
	 * Reads NAME through CREATION_DATE by position, so reordering either select list without
	 * changing these reads shifts every value into the wrong field.
	 */
	private void setCommonMembers()
	{
		try
		{
			name = rs.getString(colIndex++);
			bUpdateable = rs.getBoolean(colIndex++);
			bHidden = rs.getBoolean(colIndex++);
			bDeleted = rs.getBoolean(colIndex++);
			ownerUserID = rs.getString(colIndex++);
			// getLong returns 0 for SQL NULL, so a missing key is set back to -1.
			methodTypeFK = rs.getLong(colIndex++);
			if (rs.wasNull()) methodTypeFK = -1;
			currentVersionFK = rs.getLong(colIndex++);
			if (rs.wasNull()) currentVersionFK = -1;
			dateTime = rs.getDate(colIndex++);
		}
		catch (SQLException sqlex)
		{
			handleSQLException(sqlex);
		}
	}

	// ------------------------------- Getter ---------------------------------------------------------------------

	public GUID getUUID()
	{
		return UUID;
	}

	public String getName()
	{
		return name;
	}

	public boolean isUpdateable()
	{
		return bUpdateable;
	}

	public boolean isHidden()
	{
		return bHidden;
	}

	public boolean isDeleted()
	{
		return bDeleted;
	}

	public String getOwnerUserID()
	{
		return ownerUserID;
	}

	public long getMethodTypeFK()
	{
		return methodTypeFK;
	}

	public long getCurrentVersionFK()
	{
		return currentVersionFK;
	}

	public Date getDateTime()
	{
		return dateTime;
	}

	/**
	 * The first call to any of the three related-object getters loads all of them at once.
	 */
	public MethodType getMethodType()
	{
		if (!bForeignKeyObjectsLoaded) loadForeignKeyObjects();

		return methodType;
	}

	public MethodVersion getCurrentVersion()
	{
		if (!bForeignKeyObjectsLoaded) loadForeignKeyObjects();

		return currentVersion;
	}

	public User getUser()
	{
		if (!bForeignKeyObjectsLoaded) loadForeignKeyObjects();

		return user;
	}

}
