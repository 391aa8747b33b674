/*
 * Looks up attribute set IDs in the LM_ tables and memoizes each answer in a static map, so every
 * LCCCache instance shares the results for the life of the class. Each public method first checks
 * its map. On a miss it builds a SQL text, runs it through the inherited initLocalStatement, reads
 * the rows, closes the result set and stores whatever it got before returning it, including the
 * not-found value. Both methods reset and set the inherited bFound flag, so after a call it tells
 * whether the last query returned rows. Warnings, open failures and SQL exceptions go to the
 * inherited handlers instead of being thrown to the caller.
 */
package de.obrebex.PS2.lcc;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class LCCCache extends LCCBaseClass
{
	public LCCCache(PS2ProgramParams pp)
	{
		super(pp);
	}

	// --------------------------------------------------------------------------------------------

	private static final HashMap<String, Long> GUID2_PRIMARY_ATTSET_ID = new HashMap<String, Long>();

	/**
	 * Returns ATTRIBUTE_SET_FK of the LM_METHOD_VERSION row whose UUID equals guidStr, or -1 when
	 * no row matches, the statement could not be opened or an SQLException occurred; because -1 is
	 * cached too, a miss is never queried again for the same string.
	 */
	public long getPrimaryAttributeSetID(String guidStr)
	{
		if (GUID2_PRIMARY_ATTSET_ID.containsKey(guidStr))
		{
			return GUID2_PRIMARY_ATTSET_ID.get(guidStr);
		}

		StringBuilder strB = new StringBuilder("select ATTRIBUTE_SET_FK").append(MyConstants.NEWLINE);
		strB.append("from LM_METHOD_VERSION as vers").append(MyConstants.NEWLINE);
		// quotes are doubled so the value cannot end the SQL string literal
		strB.append("where vers.UUID = '").append(guidStr == null ? null : guidStr.replace("'", "''")).append('\'');

		String sqlStr = strB.toString();
		long attSetID = -1;

		ResultSet resSet = initLocalStatement(sqlStr);

		try
		{
			if (resSet != null)
			{
				bFound = false;

				// If several rows match, each one overwrites attSetID, so the value from the last
				// row read wins.
				while (resSet.next())
				{
					bFound = true;
					attSetID = resSet.getLong(1);
				}

				if (!bFound && bWarnOnNotFound) showWarning(getWarningMessage(), sqlStr);

				closeResultSet(resSet);
			}
			else
			{
				showError(getErrorMessage(), sqlStr);
			}
		}
		catch (SQLException sqlex)
		{
			logger.error("sqlStr(LLCCache-1): " + sqlStr);
			// Closed here because the normal close inside the try block is skipped once next or
			// getLong throws.
			closeResultSet(resSet);
			handleSQLException(sqlex);
		}

		GUID2_PRIMARY_ATTSET_ID.put(guidStr, attSetID);

		return attSetID;
	}

	// --------------------------------------------------------------------------------------------

	private static final HashMap<Long, ArrayList<Long>> ATTSET_IDLIST4_PRIMARY_ATTSETID = new HashMap<Long, ArrayList<Long>>();

	/**
	 * Collects the distinct attribute set IDs of method versions referenced by the primary set
	 * that are flagged Used, returning an empty list when nothing matches or the query fails; that
	 * empty list is cached as well.
	 */
	public ArrayList<Long> getUsedAttributeSetIDs(long primaryAttSetID)
	{
		if (ATTSET_IDLIST4_PRIMARY_ATTSETID.containsKey(primaryAttSetID))
		{
			return ATTSET_IDLIST4_PRIMARY_ATTSETID.get(primaryAttSetID); 
		}

		StringBuilder strB = new StringBuilder("select distinct att.ATTRIBUTE_SET_FK").append(MyConstants.NEWLINE);

		strB.append("from LM_ATTRIBUTE_SET as attset, LM_ATTRIBUTE_DESCRIPTOR as attdesc, LM_ATTRIBUTE as att").append(MyConstants.NEWLINE);
		strB.append("where attset.ID = ").append(primaryAttSetID).append(MyConstants.NEWLINE);
		// The inner queries turn the primary set's visible MethodTypeReference attributes into
		// method version UUIDs and then into LM_METHOD_VERSION IDs; the outer filter keeps
		// attributes in those sets whose visible descriptor is named Used with BOOLEAN_VALUE 1, so
		// if set 7 references versions 11 and 12 and only 12 has Used set to 1, the list for 7 is
		// [12].
		strB.append("and att.ATTRIBUTE_SET_FK in (").append(MyConstants.NEWLINE);

		strB.append('\t').append("select vers.ID").append(MyConstants.NEWLINE);
		strB.append('\t').append("from LM_METHOD_VERSION as vers").append(MyConstants.NEWLINE);
		strB.append('\t').append("where vers.UUID in (").append(MyConstants.NEWLINE);

		strB.append('\t').append('\t').append("select att.METHOD_TYPE_REFERENCE").append(MyConstants.NEWLINE);
		strB.append('\t').append('\t').append("from LM_ATTRIBUTE_SET as attset, LM_ATTRIBUTE_DESCRIPTOR as attdesc, LM_ATTRIBUTE as att").append(MyConstants.NEWLINE);
		strB.append('\t').append('\t').append("where attset.ID = ").append(primaryAttSetID).append(MyConstants.NEWLINE);
		strB.append('\t').append('\t').append("and att.ATTRIBUTE_SET_FK = ").append(primaryAttSetID).append(MyConstants.NEWLINE);
		strB.append('\t').append('\t').append("and att.VALUE_TYPE = 'MethodTypeReference'").append(MyConstants.NEWLINE);
		strB.append('\t').append('\t').append("and att.DESCRIPTOR_FK = attdesc.ID").append(MyConstants.NEWLINE);
		strB.append('\t').append('\t').append("and attdesc.VISIBLE = 1").append(MyConstants.NEWLINE);

		strB.append('\t').append(")").append(MyConstants.NEWLINE);
		strB.append(")").append(MyConstants.NEWLINE);

		strB.append("and att.DESCRIPTOR_FK = attdesc.ID").append(MyConstants.NEWLINE);
		strB.append("and attdesc.VISIBLE = 1").append(MyConstants.NEWLINE);
		strB.append("and attdesc.NAME = 'Used'").append(MyConstants.NEWLINE);
		strB.append("and att.BOOLEAN_VALUE = 1");

		String sqlStr = strB.toString();
		ArrayList<Long> attSetIDList = new ArrayList<Long>();

		ResultSet resSet = initLocalStatement(sqlStr);

		try
		{
			if (resSet != null)
			{
				bFound = false;

				while (resSet.next())
				{
					bFound = true;
					attSetIDList.add(resSet.getLong(1));  
				}

				if (!bFound && bWarnOnNotFound) showWarning(getWarningMessage(), sqlStr);

				closeResultSet(resSet);
			}
			else
			{
				showError(getErrorMessage(), sqlStr);
			}
		}
		catch (SQLException sqlex)
		{
			logger.error("sqlStr(LLCCache-2): " + sqlStr);
			closeResultSet(resSet);
			handleSQLException(sqlex);
		}

		ATTSET_IDLIST4_PRIMARY_ATTSETID.put(primaryAttSetID, attSetIDList);

		return attSetIDList;
	}

}
