/*
 * Loads one data type row by DataTypeID: names, table name, description, three visibility numbers,
 * an identifier, a version and the LastChange timestamp. The private constructor stores the ID
 * before initFromDB appends the select and where clause to sb and binds it. setAllMembers copies
 * the ten columns in select order from the sqlite4java statement or the JDBC result set, parsing
 * the timestamp last. The getters return the stored fields without further work.
 */
package de.obrebex.PD20;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.PDBaseClassSinglePrimaryKey;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataTypes extends PDBaseClassSinglePrimaryKey {
	private long dataTypeID 					= -1;
	private String name							;
	private String tableName					;
	private String displayName					;
	private String description					;
	private long visibility						;
	private long visiblePosition				;
	private long visibilityStartingLayer		;
	private String dataTypeIdentifier			;
	private long version						;
	/**
	 * Null until a timestamp parses; a row whose text does not parse leaves it unchanged.
	 */
	private java.util.Date lastChange 			= null;
	
	/**
	 * @param pp
	 * @param dataTypeID the ID of this element
	 */
	private DataTypes(final AProgramParameters pp, final long dataTypeID) {
		super(pp);
		this.dataTypeID = dataTypeID;
		// Set before initFromDB, which binds this field as the only parameter.
		initFromDB();
	}

	private void initFromDB() {
		// Ten columns, read in this order by setAllMembers. With LastChange last, a failed date
		// parse leaves the nine earlier fields already stored.
		sb.append("select Name, TableName, DisplayName, Description, Visibility, VisiblePosition, VisibilityStartingLayer, DataTypeIdentifier, Version, LastChange").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where DataTypeID = ?");

		initAndProcessPrepared(new long[] { dataTypeID });
	}
	
	@Override
	protected final void setAllMembers() {
		// Example: visibilityStartingLayer is the seventh read, so it comes from
		// getStartingColIndex() + 6.
		colIndex = getStartingColIndex();

		if (getPP().isUsingSQLite4Java()) {
			try {
				name      		 = sql4javaSt.columnString(colIndex++);
				tableName		 = sql4javaSt.columnString(colIndex++);
				displayName		 = sql4javaSt.columnString(colIndex++);
				description		 = sql4javaSt.columnString(colIndex++);
				visibility		 = sql4javaSt.columnLong(colIndex++);
				visiblePosition	 = sql4javaSt.columnLong(colIndex++);
				visibilityStartingLayer	= sql4javaSt.columnLong(colIndex++);
				dataTypeIdentifier		= sql4javaSt.columnString(colIndex++);
				version					= sql4javaSt.columnLong(colIndex++);
				// The pattern expects a date, a space and a 24-hour time with seconds. Text that
				// does not match from its start throws ParseException, which is caught below.
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				lastChange = df.parse(sql4javaSt.columnString(colIndex++));
			}
			catch (SQLiteException sqliteex) {
				handleSQLiteException(sqliteex);
			} catch (ParseException pex) {
				// The exception is only printed to standard error; the object stays usable with
				// lastChange unchanged.
				pex.printStackTrace(System.err);
			}	
		} 
		else {
			try {
				name      		 			= rs.getString(colIndex++);
				tableName					= rs.getString(colIndex++);
				displayName					= rs.getString(colIndex++);
				description					= rs.getString(colIndex++);
				visibility					= rs.getLong(colIndex++);
				visiblePosition				= rs.getLong(colIndex++);
				visibilityStartingLayer		= rs.getLong(colIndex++);
				dataTypeIdentifier			= rs.getString(colIndex++);
				version						= rs.getLong(colIndex++);
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				lastChange = df.parse(rs.getString(colIndex++));
			}
			catch (SQLException sqlex) {
				handleSQLException(sqlex);
			} catch (ParseException pex) {
				pex.printStackTrace(System.err);
			}	
		}
	}

	/**
	 * @return the dataTypeID
	 */
	public long getDataTypeID() {
		return dataTypeID;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the tableName
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * @return the displayName
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the visibility
	 */
	public long getVisibility() {
		return visibility;
	}

	/**
	 * @return the visiblePosition
	 */
	public long getVisiblePosition() {
		return visiblePosition;
	}

	/**
	 * @return the visibilityStartingLayer
	 */
	public long getVisibilityStartingLayer() {
		return visibilityStartingLayer;
	}

	/**
	 * @return the dataTypeIdentifier
	 */
	public String getDataTypeIdentifier() {
		return dataTypeIdentifier;
	}

	/**
	 * @return the version
	 */
	public long getVersion() {
		return version;
	}

	/**
	 * @return the lastChange
	 */
	public Date getLastChange() {
		return lastChange;
	}

}
