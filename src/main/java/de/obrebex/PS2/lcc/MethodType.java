/*
 * Loads one LM_METHOD_TYPE row into fields, by numeric ID with a prepared query or by UUID with a
 * literal one, and resolves its related objects lazily. There are two separate loaders.
 * loadForeignKeyObjects builds the AttDescSet and MethodTypeFamily from their keys under
 * bForeignKeyObjectsLoaded. loadGUIDObjects builds the MethodTypeVersion from this type's UUID
 * under bGUIDObjectsLoaded, so each group is loaded at most once and independently of the other.
 * Both select lists share columns two to ten, which lets setCommonMembers serve both lookups
 * through the shared colIndex counter.
 */
package de.obrebex.PS2.lcc;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.Date;

public class MethodType extends LCCBaseClass
{
	private GUID UUID = null;
	private String name;
	private String description;
	private boolean bVersioned;
	private boolean bRenameable;
	private boolean bHidden;
	private Date creationDate = null;
	private long attributeDescriptorSetFK = -1;
	private long methodTypeFamilyFK = -1;
	/**
	 * Read with getInt and not remapped, so SQL NULL arrives as 0.
	 */
	private int methodTypeFamilyOffspringIdx;

	private AttDescSet attDescSet = null;
	private MethodTypeFamily methodTypeFamily = null;
	/**
	 * Set either from a MethodTypeVersion handed to a constructor or later from this type's UUID;
	 * no foreign key column feeds it.
	 */
	private MethodTypeVersion methodTypeVersion = null;

	/**
	 * Only this ID path calls checkIfConstructedObjectIsPresentInDB; the UUID constructor does
	 * not.
	 */
	public MethodType(long ID, PS2ProgramParams pp, LCCBaseClass baseClassObj)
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
	 * ID is filled from the first column of the UUID query rather than supplied by the caller.
	 */
	public MethodType(GUID UUID, PS2ProgramParams pp, LCCBaseClass baseClassObj)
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
	 * A MethodTypeVersion passed in is kept, so getMethodTypeVersion returns it without building
	 * another; any other type is logged and ignored.
	 */
	private void checkBaseClassObj(LCCBaseClass baseClassObj)
	{
		if (baseClassObj instanceof MethodTypeVersion)
		{
			methodTypeVersion = (MethodTypeVersion)baseClassObj;
		}
		else
		{
			logger.error("Unhandled baseClassObj for MethodType: " + baseClassObj.getClass().getSimpleName());
		}
	}

	private void loadForeignKeyObjects()
	{
		if (attributeDescriptorSetFK > -1 && attDescSet == null)
		{
			attDescSet = requestAttDescSet(attributeDescriptorSetFK);
			assert(isNotNull(attDescSet));
		}
		if (methodTypeFamilyFK > -1 && methodTypeFamily == null)
		{
			methodTypeFamily = requestMethodTypeFamily(methodTypeFamilyFK);
			assert(isNotNull(methodTypeFamily));
		}

		bForeignKeyObjectsLoaded = true;
	}

	/**
	 * Needs UUID, which the ID constructor fills from the first column; the new MethodTypeVersion
	 * receives this MethodType, and the flag is set even when UUID is null, so no retry happens.
	 */
	private void loadGUIDObjects()
	{
		if (UUID != null && methodTypeVersion == null)
		{
			methodTypeVersion = requestMethodTypeVersionByGUID(UUID);
			assert(isNotNull(methodTypeVersion));
		}

		bGUIDObjectsLoaded = true;
	}

	private AttDescSet requestAttDescSet(long attributeDescriptorSetFK)
	{
		return new AttDescSet(attributeDescriptorSetFK, pp);
	}

	private MethodTypeFamily requestMethodTypeFamily(long methodTypeFamilyFK)
	{
		return new MethodTypeFamily(methodTypeFamilyFK, pp);
	}

	private MethodTypeVersion requestMethodTypeVersionByGUID(GUID UUID)
	{
		return new MethodTypeVersion(UUID, pp, this);
	}

	// ------------------------------- sql initialization methods ------------------------------------------------

	private void initFromDB()
	{
		sb.append("select UUID, NAME, DESCRIPTION, VERSIONED, RENAMEABLE, HIDDEN, CREATION_DATE, ATTRIBUTE_DESCRIPTOR_SET_FK, ").append(MyConstants.NEWLINE);
		sb.append("METHOD_TYPE_FAMILY_FK, METHOD_TYPE_FAMILY_OFFSPRING_IDX").append(MyConstants.NEWLINE);
		sb.append("from LM_METHOD_TYPE").append(MyConstants.NEWLINE);
		sb.append("where ID = ?");

		initAndProcessPreparedLCC();
	}

	private void initFromDBByGUID()
	{
		// ID takes the first place instead of UUID, and the other nine columns match initFromDB,
		// so the shared reader lines up for both queries.
		sb.append("select ID, NAME, DESCRIPTION, VERSIONED, RENAMEABLE, HIDDEN, CREATION_DATE, ATTRIBUTE_DESCRIPTOR_SET_FK, ").append(MyConstants.NEWLINE);
		sb.append("METHOD_TYPE_FAMILY_FK, METHOD_TYPE_FAMILY_OFFSPRING_IDX").append(MyConstants.NEWLINE);
		sb.append("from LM_METHOD_TYPE").append(MyConstants.NEWLINE);
		sb.append("where UUID = '" + UUID + MyConstants.STR_HOCHKOMMA);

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
	 * Reads NAME through METHOD_TYPE_FAMILY_OFFSPRING_IDX by position; an SQLException stops the
	 * reads, so every later field keeps its initial value, such as -1 for the keys.
	 */
	private void setCommonMembers()
	{
		try
		{
			name = rs.getString(colIndex++);
			description = rs.getString(colIndex++);
			bVersioned = rs.getBoolean(colIndex++);
			bRenameable = rs.getBoolean(colIndex++);
			bHidden = rs.getBoolean(colIndex++);
			creationDate = rs.getDate(colIndex++);
			// getLong and getInt return 0 for SQL NULL, so a missing key is mapped back to -1.
			attributeDescriptorSetFK = rs.getLong(colIndex++);
			if (rs.wasNull()) attributeDescriptorSetFK = -1;
			methodTypeFamilyFK = rs.getLong(colIndex++);
			if (rs.wasNull()) methodTypeFamilyFK = -1;
			methodTypeFamilyOffspringIdx = rs.getInt(colIndex++);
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

	public String getDescription()
	{
		return description;
	}

	public boolean isVersioned()
	{
		return bVersioned;
	}

	public boolean isRenamable()
	{
		return bRenameable;
	}

	public boolean isHidden()
	{
		return bHidden;
	}

	public Date getCreationDate()
	{
		return creationDate;
	}

	public long getAttributeDescriptorSetFK()
	{
		return attributeDescriptorSetFK;
	}

	public long getMethodTypeFamilyFK()
	{
		return methodTypeFamilyFK;
	}

	public int getMethodTypeFamilyOffspringIdx()
	{
		return methodTypeFamilyOffspringIdx;
	}

	/**
	 * The first call to getAttDescSet or getMethodTypeFamily loads both objects;
	 * getMethodTypeVersion is guarded by its own flag.
	 */
	public AttDescSet getAttDescSet()
	{
		if (!bForeignKeyObjectsLoaded) loadForeignKeyObjects();

		return attDescSet;
	}

	public MethodTypeFamily getMethodTypeFamily()
	{
		if (!bForeignKeyObjectsLoaded) loadForeignKeyObjects();

		return methodTypeFamily;
	}

	public MethodTypeVersion getMethodTypeVersion()
	{
		if (!bGUIDObjectsLoaded) loadGUIDObjects();

		return methodTypeVersion;
	}

}
