/*
 * Builds one SQL query for a single column-metadata row: 29 fixed column names, the FROM clause
 * supplied by the subclass, and a ColumnID placeholder. It then hands columnID to the inherited
 * initAndProcessPrepared. setAllMembers copies the current row into the fields through whichever
 * driver the program parameters select, using the inherited colIndex, sql4javaSt and rs. The
 * getters then expose those fields unchanged. The constructor does all the loading, so an instance
 * is filled, or left partly at its defaults, by the time it is returned.
 */
package de.obrebex.PD20;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.PDBaseClassSinglePrimaryKey;
import de.obrebex.PD.PD_GUID;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Loads one row of column metadata by ColumnID. The table comes from the subclass through
 * getFromLine().
 */
public abstract class ADataTypesColumns extends PDBaseClassSinglePrimaryKey {
	
	/**
	 * The key of the loaded row. It is not among the selected columns, so its value comes only
	 * from the constructor argument, never from the database.
	 */
	protected long columnID;
	/**
	 * Set to -1 in the constructor before the query runs, like dataTypeID2.
	 */
	protected long dataTypeID1;
	protected long dataTypeID2;
	protected String  dbColumnName;
	protected long customDataType;
	protected boolean nullable;
	protected String valueType;
	protected String specialValueType;
	protected long specialValueTypeID;
	protected long defaultValue;
	/**
	 * Null until a LastChange text parses, and still null if the first parse fails.
	 */
	protected Date lastChange;
	protected long creator;
	protected long finalizer;
	protected String alternativeColumnName;
	protected long propertyGroup_ID;
	/**
	 * Rebuilt from the stored text on every load, as grid_gridCellControlGuid is.
	 */
	protected PD_GUID property_Guid;
	protected String property_displayName;
	protected String property_description;
	protected String property_formatString;
	protected long property_sortDirection;
	protected String property_semanticDescription;
	protected long grid_dataVisibility;
	protected long grid_visiblePosition;
	protected long grid_columnWidth;
	protected PD_GUID grid_gridCellControlGuid;
	protected long grid_textHAlign;
	protected boolean grid_allowEdit;
	protected long plot_plotType;
	protected long textExport_Supported;
	protected long filter_Supported;
	
	
	/**
	 * initFromDB runs inside the constructor, so an overriding getFromLine() runs before the
	 * subclass's own fields are initialised.
	 */
	protected ADataTypesColumns(AProgramParameters pp, long colID) {
		// The superclass must be built first, because initFromDB uses its inherited sb and query
		// helpers.
		super(pp);
		columnID = -1;
		dataTypeID1 = -1;
		dataTypeID2 = -1;
		lastChange = null;
		property_Guid = null;
		grid_gridCellControlGuid = null;
		
		// This must come before initFromDB, because the query binds columnID as its only
		// parameter.
		columnID = colID;
		
		initFromDB();
	}
	
	
	private void initFromDB() {
		// The order of these 29 columns must match the reads in setAllMembers exactly. Adding or
		// moving one here needs the same change in both driver branches.
		sb.append("select DataTypeID1, DataTypeID2, DBColumnName, CustomDataType, Nullable, ValueType, SpecialValueType, SpecialValueTypeID, DefaultValue, LastChange, Creator, Finalizer, AlternativeColumnName, PropertyGroup_ID, Property_Guid, Property_DisplayName, Property_Description, Property_FormatString, Property_SortDirection, Property_SemanticDescription, Grid_DataVisibility, Grid_VisiblePosition, Grid_ColumnWidth, Grid_GridCellControlGuid, Grid_TextHAlign, Grid_AllowEdit, Plot_PlotType, TextExport_Supported, Filter_Supported").append(MyConstants.NEWLINE);

		// Nothing is added between this text and the where clause. With a FROM clause of "from T"
		// and no trailing whitespace, the SQL would read "from Twhere".
		sb.append(getFromLine());
		// The single placeholder matches the one-element array passed below.
		sb.append("where ColumnID = ?");

		// ColumnID is bound as a parameter rather than spliced into the SQL text.
		this.initAndProcessPrepared(new long[] {columnID});
	}
	
	
	/**
	 * Final, so subclasses cannot change how the 29 select columns map onto fields.
	 */
	@Override
	protected final void setAllMembers() {
		// Both branches walk the same counter, so the reads follow the select order. sqlite4java
		// counts columns from 0 and JDBC from 1.
		colIndex = getStartingColIndex();
		// Any configuration that is not sqlite4java takes the JDBC branch below and reads from rs.
		if (getPP().isUsingSQLite4Java()) {
			try {
				// Starting from index 0, LastChange is the tenth read at index 9, and
				// Filter_Supported the last at index 28.
				dataTypeID1 = sql4javaSt.columnLong(colIndex++);
				dataTypeID2 = sql4javaSt.columnLong(colIndex++);
				dbColumnName = sql4javaSt.columnString(colIndex++);
				customDataType = sql4javaSt.columnLong(colIndex++);
				// Only the value 1 counts as true. 0, NULL (read as 0) or any other number gives
				// false.
				nullable = sql4javaSt.columnInt(colIndex++) == 1 ? true : false;
				valueType = sql4javaSt.columnString(colIndex++);
				specialValueType = sql4javaSt.columnString(colIndex++);
				specialValueTypeID = sql4javaSt.columnLong(colIndex++);
				defaultValue = sql4javaSt.columnLong(colIndex++);
				// LastChange must be text in "yyyy-MM-dd HH:mm:ss" form, parsed in the JVM's
				// default time zone. If parsing fails, the exception is printed, lastChange keeps
				// its previous value and the later fields are still read.
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					// The counter advances inside the try, so a parse failure does not shift the
					// columns read after it.
					lastChange = df.parse(sql4javaSt.columnString(colIndex++));
				} catch (ParseException pex) {
					pex.printStackTrace(System.err);
				}
				creator = sql4javaSt.columnLong(colIndex++);
				finalizer = sql4javaSt.columnLong(colIndex++);
				alternativeColumnName = sql4javaSt.columnString(colIndex++);
				propertyGroup_ID = sql4javaSt.columnLong(colIndex++);
				// The GUID text of the row is wrapped in a new PD_GUID. The previous object is
				// replaced rather than updated.
				property_Guid = new PD_GUID(sql4javaSt.columnString(colIndex++));
				property_displayName = sql4javaSt.columnString(colIndex++);
				property_description = sql4javaSt.columnString(colIndex++);
				property_formatString = sql4javaSt.columnString(colIndex++);
				property_sortDirection = sql4javaSt.columnLong(colIndex++);
				property_semanticDescription = sql4javaSt.columnString(colIndex++);
				grid_dataVisibility = sql4javaSt.columnLong(colIndex++);
				grid_visiblePosition = sql4javaSt.columnLong(colIndex++);
				grid_columnWidth = sql4javaSt.columnLong(colIndex++);
				grid_gridCellControlGuid = new PD_GUID(sql4javaSt.columnString(colIndex++));
				grid_textHAlign = sql4javaSt.columnLong(colIndex++);
				// Same rule as nullable: only a stored 1 gives true.
				grid_allowEdit = sql4javaSt.columnInt(colIndex++) == 1 ? true : false;
				plot_plotType = sql4javaSt.columnLong(colIndex++);
				textExport_Supported = sql4javaSt.columnLong(colIndex++);
				filter_Supported = sql4javaSt.columnLong(colIndex++);
			}
			catch (SQLiteException sqliteex) {
				// Fields read before the failing column hold the new row's values. Those after it
				// keep whatever they held before.
				this.handleSQLiteException(sqliteex);
			}

		}
		else {
			try {
				// Starting from index 1, LastChange is read at index 10 and Filter_Supported at
				// index 29.
				dataTypeID1 = rs.getLong(colIndex++);
				dataTypeID2 = rs.getLong(colIndex++);
				dbColumnName = rs.getString(colIndex++);
				customDataType = rs.getLong(colIndex++);
				// For stored 0 and 1 this matches the SQLite branch. Other numbers follow the JDBC
				// driver's getBoolean conversion.
				nullable = rs.getBoolean(colIndex++);
				valueType = rs.getString(colIndex++);
				specialValueType = rs.getString(colIndex++);
				specialValueTypeID = rs.getLong(colIndex++);
				defaultValue = rs.getLong(colIndex++);
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					// As in the sqlite4java branch, a failed parse leaves lastChange unchanged and
					// reading continues.
					lastChange = df.parse(rs.getString(colIndex++));
				} catch (ParseException pex) {
					pex.printStackTrace(System.err);
				}
				creator = rs.getLong(colIndex++);
				finalizer = rs.getLong(colIndex++);
				alternativeColumnName = rs.getString(colIndex++);
				propertyGroup_ID = rs.getLong(colIndex++);
				property_Guid = new PD_GUID(rs.getString(colIndex++));
				property_displayName = rs.getString(colIndex++);
				property_description = rs.getString(colIndex++);
				property_formatString = rs.getString(colIndex++);
				property_sortDirection = rs.getLong(colIndex++);
				property_semanticDescription = rs.getString(colIndex++);
				grid_dataVisibility = rs.getLong(colIndex++);
				grid_visiblePosition = rs.getLong(colIndex++);
				grid_columnWidth = rs.getLong(colIndex++);
				grid_gridCellControlGuid = new PD_GUID(rs.getString(colIndex++));
				grid_textHAlign = rs.getLong(colIndex++);
				// Read with getBoolean, like nullable, so stored 0 and 1 agree with the
				// sqlite4java branch.
				grid_allowEdit = rs.getBoolean(colIndex++);
				plot_plotType = rs.getLong(colIndex++);
				textExport_Supported = rs.getLong(colIndex++);
				filter_Supported = rs.getLong(colIndex++);
			}
			catch (SQLException sqlex) {
				// As in the sqlite4java branch, a failure part way leaves a mix of new and old
				// field values.
				this.handleSQLException(sqlex);
			}
		}
	}

	
	public long getColumnID() {
		return columnID;
	}

	public long getDataTypeID1() {
		return dataTypeID1;
	}

	public long getDataTypeID2() {
		return dataTypeID2;
	}

	public String getDBColumnName() {
		return dbColumnName;
	}

	public long getCustomDataType() {
		return customDataType;
	}

	/**
	 * Reflects the Nullable column as converted in setAllMembers: under sqlite4java only a stored
	 * 1 gives true.
	 */
	public boolean getNullable() {
		return nullable;
	}

	public String getValueType() {
		return valueType;
	}

	public String getSpecialValueType() {
		return specialValueType;
	}

	public long getSpecialValueTypeID() {
		return specialValueTypeID;
	}

	/**
	 * Returns the DefaultValue column as the long read from the row.
	 */
	public long getDefaultValueD() {
		return defaultValue;
	}

	public Date getLastChange() {
		// Returns the stored Date object itself, so a caller that modifies it also changes this
		// field. It is null when no LastChange has been parsed.
		return lastChange;
	}

	public long getCreator() {
		return creator;
	}

	public long getFinalizer() {
		return finalizer;
	}

	public String getAlternativeColumnName() {
		return alternativeColumnName;
	}

	public long getPropertyGroup_ID() {
		return propertyGroup_ID;
	}

	/**
	 * May be the object built from the row's Property_Guid text, or null if loading never reached
	 * that column.
	 */
	public PD_GUID getPropertyGUID() {
		return property_Guid;
	}

	public String getProperty_displayName() {
		return property_displayName;
	}

	public String getProperty_description() {
		return property_description;
	}

	public String getProperty_formatString() {
		return property_formatString;
	}

	public long getProperty_sortDirection() {
		return property_sortDirection;
	}

	public String getProperty_semanticDescription() {
		return property_semanticDescription;
	}

	public long getGrid_dataVisibility() {
		return grid_dataVisibility;
	}

	public long getGrid_visiblePosition() {
		return grid_visiblePosition;
	}

	public long getGrid_columnWidth() {
		return grid_columnWidth;
	}

	/**
	 * Null until Grid_GridCellControlGuid has been read, for example when an earlier column
	 * failed.
	 */
	public PD_GUID getGrid_gridCellControlGuid() {
		return grid_gridCellControlGuid;
	}

	public long getGrid_textHAlign() {
		return grid_textHAlign;
	}

	public boolean getGrid_allowEdit() {
		return grid_allowEdit;
	}

	public long getPlot_plotType() {
		return plot_plotType;
	}

	public long getTextExport_Supported() {
		return textExport_Supported;
	}

	public long getFilter_Supported() {
		return filter_Supported;
	}
	
	
}
