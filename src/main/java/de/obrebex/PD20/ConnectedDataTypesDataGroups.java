/*
 * Reads the pair DataTypeID1, DataTypeID2 stored for one DataGroupID. The constructor sets the
 * base class's dataGroupID, and initFromDB binds it as the sole parameter. setAllMembers fills the
 * two ID fields in select-list order from whichever back end is active.
 */
package de.obrebex.PD20;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

public class ConnectedDataTypesDataGroups extends ADataTypesDataGroups {
	private long dataTypeID1			;
	private long dataTypeID2			;
	
	/**
	 * @param pp
	 * @param dataGrpID
	 */
	private ConnectedDataTypesDataGroups(final AProgramParameters pp, final long dataGrpID) {
		super(pp, dataGrpID);
		// Assigned before initFromDB because that method binds dataGroupID as the query parameter.
		dataGroupID = dataGrpID;
		initFromDB();
	}

	private void initFromDB() {
		sb.append("select DataTypeID1, DataTypeID2").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where DataGroupID = ?");
		
		initAndProcessPrepared(new long[] { dataGroupID });
	}
	
	@Override
	protected final void setAllMembers() {
		// Both back ends read column by column from getStartingColIndex(); the first read is
		// DataTypeID1 and the second is DataTypeID2.
		colIndex = getStartingColIndex();

		if (getPP().isUsingSQLite4Java()) {
			try { // for SQLite
				dataTypeID1			= sql4javaSt.columnLong(colIndex++);
				dataTypeID2      	= sql4javaSt.columnLong(colIndex++);
			}
			catch (SQLiteException sqliteex) {
				handleSQLiteException(sqliteex);
			}
		} 
		else {
			try {
				dataTypeID1			= rs.getLong(colIndex++);
				dataTypeID2      	= rs.getLong(colIndex++);
			}
			catch (SQLException sqlex) {
				handleSQLException(sqlex);
			}
		}
	}

	/**
	 * @return the dataTypeID1
	 */
	public long getDataTypeID1() {
		return dataTypeID1;
	}

	/**
	 * @return the dataTypeID2
	 */
	public long getDataTypeID2() {
		return dataTypeID2;
	}
}
