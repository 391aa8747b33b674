/*
 * Loads one data group row by DataGroupID while the object is being built. initFromDB appends a
 * five-column select, the table line from getFromLine and a where clause to the inherited buffer
 * sb. It then runs the query through initAndProcessPrepared with the ID bound to the one
 * placeholder. setAllMembers copies the row into the fields, from the SQLite4Java statement or the
 * JDBC result set as the program parameters choose.
 */
package de.obrebex.PD20;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.PDBaseClassSinglePrimaryKey;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

public abstract class ADataTypesDataGroups extends PDBaseClassSinglePrimaryKey {
	
	protected long dataGroupID;
	protected long category;
	protected String purpose;
	protected long backgroundColor;
	protected String IDs;
	protected long 	visiblePosition;
	
	
	protected ADataTypesDataGroups(AProgramParameters pp, long dataGrpID) {
		super(pp);
		dataGroupID = -1;
		
		dataGroupID = dataGrpID;
		
		// Runs in the constructor, so the fields are filled before any subclass constructor body
		// runs.
		initFromDB();
	}
	
	
	private void initFromDB() {
		sb.append("select Category, Purpose, BackgroundColor, IDs, VisiblePosition").append(MyConstants.NEWLINE);
		
		sb.append(getFromLine());
		sb.append("where DataGroupID = ?");
		
		// The array holds one value for each ? placeholder, here just DataGroupID.
		this.initAndProcessPrepared(new long[] {dataGroupID});
	}
	
	
	@Override
	protected void setAllMembers() {
		// colIndex is not reset here, so the reads start at its value on entry. They must follow
		// the select order: Category, Purpose, BackgroundColor, IDs, VisiblePosition.
		if (getPP().isUsingSQLite4Java()) {
			try {
				category = sql4javaSt.columnLong(colIndex++);
				purpose = sql4javaSt.columnString(colIndex++);
				backgroundColor = sql4javaSt.columnLong(colIndex++);
				IDs = sql4javaSt.columnString(colIndex++);
				visiblePosition = sql4javaSt.columnLong(colIndex++);
			}
			
			catch (SQLiteException sqliteex) {
				this.handleSQLiteException(sqliteex);
			}

		}
		else {
			try {
				category = rs.getLong(colIndex++);
				purpose = rs.getString(colIndex++);
				backgroundColor = rs.getLong(colIndex++);
				IDs = rs.getString(colIndex++);
				visiblePosition = rs.getLong(colIndex++);
			}
			catch (SQLException sqlex) {
				this.handleSQLException(sqlex);
			}
		}
	}

	
	public long getDataGroupID() {
		return dataGroupID;
	}


	public long getCategory() {
		return category;
	}


	public String getPurpose() {
		return purpose;
	}


	public long getBackgroundColor() {
		return backgroundColor;
	}


	public String getIDs() {
		return IDs;
	}


	public long getVisiblePosition() {
		return visiblePosition;
	}

	
}
