/*
 * Loads ValueString, Value and the LastChange timestamp for one ColumnID. The constructor records
 * the ID, and initFromDB binds it into a select built in sb. setAllMembers reads the two values
 * and parses the timestamp text into a java.util.Date. Database errors go to the base class
 * handlers, while a timestamp that does not parse is printed to standard error and does not change
 * lastChange.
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

public class DataTypeColumnsCategorialValues extends PDBaseClassSinglePrimaryKey {
	private long columnID				= -1;
	private String valueString			;
	private long value					;
	private java.util.Date lastChange	= null;
	
	/**
	 * @param pp
	 * @param colID
	 */
	private DataTypeColumnsCategorialValues(final AProgramParameters pp, final long colID) {
		super(pp);
		columnID = colID;
		initFromDB();
	}

	private void initFromDB() {
		sb.append("select ValueString, Value, LastChange").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ColumnID = ?");

		initAndProcessPrepared(new long[] { columnID });
	}

	@Override
	protected final void setAllMembers() {
		colIndex = getStartingColIndex();

		if (getPP().isUsingSQLite4Java()) {
			try {
				valueString = sql4javaSt.columnString(colIndex++);
				value		= sql4javaSt.columnLong(colIndex++);

				// A new formatter per call keeps SimpleDateFormat state unshared. It parses in the
				// JVM default time zone and reads from the start of the text, so any characters
				// after the seconds are ignored.
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				lastChange = df.parse(sql4javaSt.columnString(colIndex++));
			}
			catch (SQLiteException sqliteex) {
				handleSQLiteException(sqliteex);
			} catch (ParseException pex) {
				// valueString and value are already stored at this point, since they are read
				// before the date.
				pex.printStackTrace(System.err);
			}	
		} 
		else {
			try {
				valueString = rs.getString(colIndex++);
				value		= rs.getLong(colIndex++);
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
	 * @return the columnID
	 */
	public long getColumnID() {
		return columnID;
	}

	/**
	 * @return the valueString
	 */
	public String getValueString() {
		return valueString;
	}

	/**
	 * @return the value
	 */
	public long getValue() {
		return value;
	}

	/**
	 * @return the lastChange
	 */
	public Date getLastChange() {
		return lastChange;
	}
}
