/*
 * Loads one map row by ID: its name, three category names, suppressed filters, description,
 * semantic terms, a custom data type number, and minimum and maximum values. The constructor
 * stores the ID, and initFromDB builds the ten-column select in sb and binds the ID. setAllMembers
 * copies the columns in order from the sqlite4java statement or the JDBC result set. Fields change
 * only in setAllMembers, and the getters just return them.
 */
package de.obrebex.PD20;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.PDBaseClassSinglePrimaryKey;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

public class DataDistributionMaps extends PDBaseClassSinglePrimaryKey {
	private long ID								= -1;
	private String name							;
	private String singularCategoryName			;
	private String pluralCategoryName			;
	private String levelCategoryName			;
	private String suppressedFilters			;
	private String description					;
	private String semanticTerms				;
	private long customDataType   	  			;
	private long minimumValue	  			  	;
	private long maximumValue				  	;
	
	/**
	 * @param pp
	 * @param id
	 */
	private DataDistributionMaps(final AProgramParameters pp, final long id) {
		super(pp);
		// Assigned before initFromDB, so the bound parameter is this ID rather than the -1
		// default.
		this.ID = id;
		initFromDB();
	}

	private void initFromDB() {
		// These ten names must stay in the order setAllMembers reads them: seven strings, then
		// three whole numbers.
		sb.append("select Name, SingularCategoryName, PluralCategoryName, LevelCategoryName, SuppressedFilters, Description, Semanticterms, CustomDataType, MinimumValue, MaximumValue").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");

		initAndProcessPrepared(new long[] { ID });
	}

	@Override
	protected final void setAllMembers() {
		// Example: after the seven string reads, colIndex has advanced by seven, so customDataType
		// is read at getStartingColIndex() + 7.
		colIndex = getStartingColIndex();

		if (getPP().isUsingSQLite4Java()) {
			try {
				name 					= sql4javaSt.columnString(colIndex++);
				singularCategoryName	= sql4javaSt.columnString(colIndex++);
				pluralCategoryName		= sql4javaSt.columnString(colIndex++);
				levelCategoryName		= sql4javaSt.columnString(colIndex++);
				suppressedFilters		= sql4javaSt.columnString(colIndex++);
				description				= sql4javaSt.columnString(colIndex++);
				semanticTerms			= sql4javaSt.columnString(colIndex++);
				// For a NULL column both back ends' long readers give 0, so a missing minimum or
				// maximum reads as 0.
				customDataType			= sql4javaSt.columnLong(colIndex++);
				minimumValue			= sql4javaSt.columnLong(colIndex++);
				maximumValue			= sql4javaSt.columnLong(colIndex++);
			}
			catch (SQLiteException sqliteex) {
				// If a read throws, the handler runs and the remaining fields keep their defaults,
				// such as 0 for minimumValue and maximumValue.
				handleSQLiteException(sqliteex);
			}
		} 
		else {
			try {
				name 					= rs.getString(colIndex++);
				singularCategoryName	= rs.getString(colIndex++);
				pluralCategoryName		= rs.getString(colIndex++);
				levelCategoryName		= rs.getString(colIndex++);
				suppressedFilters		= rs.getString(colIndex++);
				description				= rs.getString(colIndex++);
				semanticTerms			= rs.getString(colIndex++);
				customDataType			= rs.getLong(colIndex++);
				minimumValue			= rs.getLong(colIndex++);
				maximumValue			= rs.getLong(colIndex++);
			}
			catch (SQLException sqlex) {
				handleSQLException(sqlex);
			}
		}
	}


	/**
	 * @return the ID
	 */
	public long getId() {
		return ID;
	}


	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}


	/**
	 * @return the singularCategoryName
	 */
	public String getSingularCategoryName() {
		return singularCategoryName;
	}


	/**
	 * @return the pluralCategoryName
	 */
	public String getPluralCategoryName() {
		return pluralCategoryName;
	}


	/**
	 * @return the levelCategoryName
	 */
	public String getLevelCategoryName() {
		return levelCategoryName;
	}


	/**
	 * @return the suppressedFilters
	 */
	public String getSuppressedFilters() {
		return suppressedFilters;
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
	 * @return the customDataType
	 */
	public long getCustomDataType() {
		return customDataType;
	}


	/**
	 * @return the minimumValue
	 */
	public long getMinimumValue() {
		return minimumValue;
	}


	/**
	 * @return the maximumValue
	 */
	public long getMaximumValue() {
		return maximumValue;
	}

}
