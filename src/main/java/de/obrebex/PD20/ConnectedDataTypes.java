/*
 * Looks up connectedTableName for a pair of data type IDs held by the base class. The constructor
 * passes both IDs up, and initFromDB builds a select with two placeholders and binds dataTypeID1,
 * then dataTypeID2. setAllMembers stores the one returned column.
 */
package de.obrebex.PD20;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

public class ConnectedDataTypes extends AConnectedDataTypesIDs {
	private String connectedTableName		;
	
	/**
	 * @param pp
	 * @param dtID1 the first data type ID of this element
	 * @param dtID2 the second data type ID of this element
	 */
	private ConnectedDataTypes(final AProgramParameters pp, final long dtID1, final long dtID2) {
		super(pp, dtID1, dtID2);
		initFromDB();
	}
	
	private void initFromDB() {
		sb.append("select connectedTableName").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where DataTypeID1 = ? and DataTypeID2 = ?");


		// The array order must match the placeholder order; swapping the two would query the pair
		// (ID2, ID1) instead.
		initAndProcessPrepared(new long[] { dataTypeID1, dataTypeID2 });
	}

	@Override
	protected final void setAllMembers() {
		colIndex = getStartingColIndex();

		if (getPP().isUsingSQLite4Java()) {
			try {
				connectedTableName       		= sql4javaSt.columnString(colIndex++);
			}
			catch (SQLiteException sqliteex) {
				handleSQLiteException(sqliteex);
			}
		} 
		else {
			try {
				connectedTableName       		= rs.getString(colIndex++);
			}
			catch (SQLException sqlex) {
				handleSQLException(sqlex);
			}
		}
	}

	/**
	 * @return the connectedTableName
	 */
	public String getConnectedTableName() {
		return connectedTableName;
	}
}
