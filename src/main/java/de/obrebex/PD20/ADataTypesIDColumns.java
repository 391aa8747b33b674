/*
 * Reads the Rank of one column row by ColumnID when the object is built. The query is built in the
 * inherited sb with the table line from getFromLine, then run through initAndProcessPrepared.
 * setAllMembers copies the single result column into rank.
 */
package de.obrebex.PD20;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.PDBaseClassSinglePrimaryKey;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

public abstract class ADataTypesIDColumns extends PDBaseClassSinglePrimaryKey {
	
	/**
	 * Private, so subclasses reach these values only through the getters.
	 */
	private long columnID;
	private long rank;
	
	protected ADataTypesIDColumns(AProgramParameters pp, long colID) {
		super(pp);
		columnID = -1;
		
		columnID = colID;
		
		initFromDB();
	}
	
	
	private void initFromDB() {
		sb.append("select Rank").append(MyConstants.NEWLINE);

		sb.append(getFromLine());
		sb.append("where ColumnID = ?");

		// One bound value matches the one ? placeholder.
		this.initAndProcessPrepared(new long[] {columnID});
	}
	
	
	@Override
	protected final void setAllMembers() {
		// Resets to the base's starting index, so the read begins at the first selected column
		// whatever earlier reads left.
		colIndex = getStartingColIndex();
		if (getPP().isUsingSQLite4Java()) {
			try {
				rank = sql4javaSt.columnLong(colIndex++);
			}
			catch (SQLiteException sqliteex) {
				this.handleSQLiteException(sqliteex);
			}

		}
		else {
			try {
				rank = rs.getLong(colIndex++);
			}
			catch (SQLException sqlex) {
				this.handleSQLException(sqlex);
			}
		}
	}

	
	public long getColumnID() {
		return columnID;
	}


	public long getRank() {
		return rank;		
	}

	
}
