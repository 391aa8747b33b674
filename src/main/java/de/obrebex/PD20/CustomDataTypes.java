/*
 * Loads Name and SystemType for one Value key. The private constructor records the key, and
 * initFromDB appends the select and where clause to the shared builder sb and binds the key.
 * setAllMembers copies the two string columns from the sqlite4java statement or the JDBC result
 * set.
 */
package de.obrebex.PD20;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.PDBaseClassSinglePrimaryKey;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

public class CustomDataTypes extends PDBaseClassSinglePrimaryKey {
	private long value							= -1;
	private String name							;
	private String systemType					;
	
	/**
	 * @param pp
	 * @param val
	 */
	private CustomDataTypes(final AProgramParameters pp, final long val) {
		super(pp);
		value = val;
		initFromDB();
	}

	private void initFromDB() {
		sb.append("select Name, SystemType").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where Value = ?");

		initAndProcessPrepared(new long[] { value });
	}

	@Override
	protected final void setAllMembers() {
		// If a read throws, the handler is called and every field after the failing column keeps
		// its earlier value, which is null for a string not yet read.
		colIndex = getStartingColIndex();

		if (getPP().isUsingSQLite4Java()) {
			try {
				name      		     = sql4javaSt.columnString(colIndex++);
				systemType	 	     = sql4javaSt.columnString(colIndex++);
			}
			catch (SQLiteException sqliteex) {
				handleSQLiteException(sqliteex);
			}
		} 
		else {
			try {
				name      		     = rs.getString(colIndex++);
				systemType	 	     = rs.getString(colIndex++);
			}
			catch (SQLException sqlex) {
				handleSQLException(sqlex);
			}
		}
	}

	/**
	 * @return the value
	 */
	public long getValue() {
		return value;
	}
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @return the systemType
	 */
	public String getSystemType() {
		return systemType;
	}
}
