/*
 * Loads one enzyme row by its ID, reading its name, abbreviation, separator, non-separator and
 * offset. The constructor stores the ID and runs a parameterized select at once. setAllMembers
 * then copies the columns in select order through either SQLite4Java or JDBC. Other classes here
 * build an Enzymes object for a single ID or one for each ID in the table.
 */
package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

//=============================================================================
public class Enzymes extends PDBaseClassSinglePrimaryKey {
	private long enzymeID = -1;
	private String name = null;
	private String abbreviation = null;
	private String separator = null;
	private String nonSeparator = null;
	/**
	 * Stays 0 if no row is copied in, since it is a primitive without an initializer.
	 */
	private int offset;
	
	
	//-----------------------
	public Enzymes(AProgramParameters pp, long enzymeID) {
		super(pp);
		
		this.enzymeID = enzymeID;
		
		initFromDB();
	}
	//-----------------------
	private void initFromDB() {
		// This column order fixes the read order in setAllMembers, so adding or moving a column
		// needs the same change there.
		sb.append("select Name, Abbreviation, Separator, NonSeparator, Offset").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where EnzymeID = ?");
		
		long[] paramArray = {enzymeID};
		
		initAndProcessPrepared(paramArray);
	}
	//-----------------------
	@Override
	protected final void setAllMembers() {
		// Each read post-increments colIndex, so the five fields map to consecutive columns from
		// the starting index.
		colIndex = getStartingColIndex();
		
		if (getPP().isUsingSQLite4Java()) {
			try {
				name = sql4javaSt.columnString(colIndex++);
				abbreviation = sql4javaSt.columnString(colIndex++);
				separator = sql4javaSt.columnString(colIndex++);
				nonSeparator = sql4javaSt.columnString(colIndex++);
				offset = sql4javaSt.columnInt(colIndex++);
				
			} catch (SQLiteException sqliteex) {
				handleSQLiteException(sqliteex);
			}
		} else {
			try {
				name = rs.getString(colIndex++);
				abbreviation = rs.getString(colIndex++);
				separator = rs.getString(colIndex++);
				nonSeparator = rs.getString(colIndex++);
				offset = rs.getInt(colIndex++);
				
			} catch (SQLException sqlex) {
				handleSQLException(sqlex);
			}
		}
	}

	
	//-----------------------
	public long getEnzymeID() {
		return enzymeID;
	}
	//-----------------------
	public String getName() {
		return name;
	}
	//-----------------------
	public String getAbbrevaition() {
		return abbreviation;
	}
	//-----------------------
	public String getSeparator() {
		return separator;
	}
	//-----------------------
	public String getNonSeparator() {
		return nonSeparator;
	}
	//-----------------------
	public int getOffset() {
		return offset;
	}
}
//=============================================================================
