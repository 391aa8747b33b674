/*
 * Loads one box row by BoxID: its map ID, position, name, description, semantic terms, color and a
 * first-in-group flag. The constructor stores boxID, and initFromDB binds it into a select built
 * in sb. setAllMembers copies the seven columns in select-list order from either back end. The
 * getters only return the stored fields, so they hold row data once setAllMembers has run.
 */
package de.obrebex.PD20;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.PDBaseClassSinglePrimaryKey;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

public class DataDistributionBoxes extends PDBaseClassSinglePrimaryKey {
	private long boxID							= -1;
	private long dataDistributionMapID			;
	private long position						;
	private String name							;
	private String description					;
	private String semanticTerms				;
	private long color							;
	private boolean isFirstInGroup 				;
	
	/**
	 * @param pp
	 * @param boxID the ID of this element
	 */
	private DataDistributionBoxes(final AProgramParameters pp, final long boxID) {
		super(pp);
		this.boxID = boxID;
		initFromDB();
	}

	private void initFromDB() {
		sb.append("select DataDistributionMapID, Position, Name, Description, SemanticTerms, Color, IsFirstInGroup").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where BoxID = ?");

		initAndProcessPrepared(new long[] { boxID });
	}

	@Override
	protected final void setAllMembers() {
		// Reads must follow the select list exactly. A new column must go at the same position in
		// the query and in both branches below, or every later field shifts by one.
		colIndex = getStartingColIndex();

		if (getPP().isUsingSQLite4Java()) {
			try {
				dataDistributionMapID		= sql4javaSt.columnLong(colIndex++);
				position      		        = sql4javaSt.columnLong(colIndex++);
				name 		                = sql4javaSt.columnString(colIndex++);
				description      		    = sql4javaSt.columnString(colIndex++);
				semanticTerms 			    = sql4javaSt.columnString(colIndex++);
				color                 		= sql4javaSt.columnLong(colIndex++);
				// The flag is read as an int here, so only a stored 1 gives true; 0, 2 or a NULL
				// (read as 0) give false.
				isFirstInGroup        		= sql4javaSt.columnInt(colIndex++) == 1 ? true : false;       
			}
			catch (SQLiteException sqliteex) {
				handleSQLiteException(sqliteex);
			}
		} 
		else {
			try {
				dataDistributionMapID		= rs.getLong(colIndex++);
				position      		        = rs.getLong(colIndex++);
				name 		                = rs.getString(colIndex++);
				description      		    = rs.getString(colIndex++);
				semanticTerms 			    = rs.getString(colIndex++);
				color              			= rs.getLong(colIndex++);
				// JDBC getBoolean maps a numeric 0 to false and any other number to true.
				isFirstInGroup        		= rs.getBoolean(colIndex++);
			}
			catch (SQLException sqlex) {
				handleSQLException(sqlex);
			}
		}
	}


	/**
	 * @return the boxID
	 */
	public long getBoxID() {
		return boxID;
	}


	/**
	 * @return the dataDistributionMapID
	 */
	public long getDataDistributionMapID() {
		return dataDistributionMapID;
	}


	/**
	 * @return the position
	 */
	public long getPosition() {
		return position;
	}


	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}


	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}


	/**
	 * @return the semanticTerms
	 */
	public String getSemanticTerms() {
		return semanticTerms;
	}


	/**
	 * @return the color
	 */
	public long getColor() {
		return color;
	}


	/**
	 * @return the isFirstInGroup
	 */
	public boolean getIsFirstInGroup() {
		return isFirstInGroup;
	}
}
