/*
 * Abstract record that, when constructed, queries Index, Name and DeltaMass for one PeptideID and
 * keeps them in fields. The constructor stores the ID, initFromDB builds the select in the base
 * class's builder sb and binds the ID, and setAllMembers copies the row from whichever back end
 * the parameters select. The getters then return these stored values.
 */
package de.obrebex.PD20;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.PDBaseClassSinglePrimaryKey;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

public abstract class APeptidesUnknownModifications extends PDBaseClassSinglePrimaryKey {
	private long peptideID		= -1;
	private long index			;
	private String name			;
	private double deltaMass	;

	protected APeptidesUnknownModifications(final AProgramParameters pp, final long peptID) {
		super(pp);
		peptideID = peptID;
		initFromDB();
	}

	private void initFromDB() {
		// Index is double-quoted because it is an SQL keyword, and the quotes make it read as a
		// column name.
		sb.append("select \"Index\", Name, DeltaMass").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where PeptideID = ?");

		initAndProcessPrepared(new long[] { peptideID });
	}

	@Override
	protected final void setAllMembers() {
		// Reads follow the select list: the first column is read at getStartingColIndex() and each
		// read advances by one, so Index, Name and DeltaMass land in index, name and deltaMass.
		colIndex = getStartingColIndex();

		if (getPP().isUsingSQLite4Java()) {
			try {
				index				= sql4javaSt.columnLong(colIndex++);
				name 				= sql4javaSt.columnString(colIndex++);
				deltaMass			= sql4javaSt.columnDouble(colIndex++);
			}
			catch (SQLiteException sqliteex) {
				handleSQLiteException(sqliteex);
			}
		} 
		else {
			try {
				index					= rs.getLong(colIndex++);
				name 					= rs.getString(colIndex++);
				deltaMass				= rs.getDouble(colIndex++);
			}
			catch (SQLException sqlex) {
				handleSQLException(sqlex);
			}
		}
	}

	/**
	 * @return the peptideID
	 */
	public long getPeptideID() {
		return peptideID;
	}

	/**
	 * @return the index
	 */
	public long getIndex() {
		return index;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @return the deltaMass
	 */
	public double getDeltaMass() {
		return deltaMass;
	}
}
