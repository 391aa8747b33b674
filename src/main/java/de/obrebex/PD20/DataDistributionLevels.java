/*
 * Loads one level row by LevelID: map ID, position, name, description, semantic terms, threshold
 * and color. The private constructor stores levelID before initFromDB appends the select and where
 * clause to sb and binds the ID. setAllMembers then copies the seven columns from the sqlite4java
 * statement or the JDBC result set into the fields the getters return.
 */
package de.obrebex.PD20;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.PDBaseClassSinglePrimaryKey;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

public class DataDistributionLevels extends PDBaseClassSinglePrimaryKey {
	private long levelID						= -1;
	private long dataDistributionMapID			;
	private long position						;
	private String name							;
	private String description					;
	private String semanticTerms				;
	private long threshold			   			;
	private long color						  	;
	
	/**
	 * @param pp
	 * @param levelID
	 */
	private DataDistributionLevels(final AProgramParameters pp, final long levelID) {
		super(pp);
		// Set before initFromDB, which binds it; otherwise the -1 default would reach the query.
		this.levelID = levelID;
		initFromDB();
	}

	private void initFromDB() {
		sb.append("select DataDistributionMapID, Position, Name, Description, SemanticTerms, Threshold, Color").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where LevelID = ?");

		initAndProcessPrepared(new long[] { levelID });
	}

	@Override
	protected final void setAllMembers() {
		// Column k of the select list is read by the k-th call, counting from
		// getStartingColIndex(). Threshold is the sixth read and color the seventh.
		colIndex = getStartingColIndex();

		if (getPP().isUsingSQLite4Java()) {
			try {
				dataDistributionMapID		= sql4javaSt.columnLong(colIndex++);
				position      		        = sql4javaSt.columnLong(colIndex++);
				name 		                = sql4javaSt.columnString(colIndex++);
				description      		    = sql4javaSt.columnString(colIndex++);
				semanticTerms 			    = sql4javaSt.columnString(colIndex++);
				threshold                 	= sql4javaSt.columnLong(colIndex++);
				color              			= sql4javaSt.columnLong(colIndex++);
			}
			catch (SQLiteException sqliteex) {
				// On a failed read the handler runs, and every field after the failing column
				// keeps 0 or null.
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
				threshold                 	= rs.getLong(colIndex++);
				color              			= rs.getLong(colIndex++);
			}
			catch (SQLException sqlex) {
				handleSQLException(sqlex);
			}
		}
	}


	/**
	 * @return the levelID
	 */
	public long getLevelID() {
		return levelID;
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
	 * @return the threshold
	 */
	public long getThreshold() {
		return threshold;
	}


	/**
	 * @return the color
	 */
	public long getColor() {
		return color;
	}
}
