/*
 * Loads the area annotation for one event, selected by event ID: charge, isotope pattern ID and
 * quantification result ID. The constructor stores the key and queries at once. setAllMembers
 * copies the three columns in select order from SQLite4Java or JDBC. getEvent creates the related
 * Events object once, on first use.
 */
package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

//=============================================================================
public class EventAreaAnnotations extends PDBaseClassSinglePrimaryKey {
	private long eventID = -1;
	private short charge;
	private long isotopePatternID;
	private long quanResultID;
	
	private Events event = null;
	
	
	//-----------------------
	public EventAreaAnnotations(AProgramParameters pp, long eventID) {
		super(pp);
		
		this.eventID = eventID;
		
		initFromDB();
	}
	//-----------------------
	private void initFromDB() {
		// The select order fixes the read order in setAllMembers, so the two must change together.
		sb.append("select Charge, IsotopePatternID, QuanResultID").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where EventID = ?");
		
		long[] paramArray = {eventID};
		
		initAndProcessPrepared(paramArray);
	}
	//-----------------------
	private void loadForeignKeyObjects() {
		if (eventID > -1 && event == null) {
			event = requestEvent(eventID);
		}
		
		// Set even without a valid eventID, so getEvent returns null and does not query again.
		bForeignKeyObjectsLoaded = true;
	}
	//-----------------------
	private Events requestEvent(long evtID) {
		return new Events(getPP(), evtID);
	}
	//-----------------------
	@Override
	protected final void setAllMembers() {
		colIndex = getStartingColIndex();
		
		if (getPP().isUsingSQLite4Java()) {
			try {
				// Narrowing the int column to short loses values outside -32768 to 32767; the JDBC
				// branch reads a short instead.
				charge = (short) sql4javaSt.columnInt(colIndex++);
				isotopePatternID = sql4javaSt.columnLong(colIndex++);
				quanResultID = sql4javaSt.columnLong(colIndex++);
				
			} catch (SQLiteException sqliteex) {
				handleSQLiteException(sqliteex);
			}
		} else {
			try {
				charge = rs.getShort(colIndex++);
				isotopePatternID = rs.getLong(colIndex++);
				quanResultID = rs.getLong(colIndex++);
				
			} catch (SQLException sqlex) {
				handleSQLException(sqlex);
			}
		}
	}
	
	//-----------------------
	public long getEventID() {
		return eventID;
	}
	//-----------------------
	public short getCharge() {
		return charge;
	}
	//-----------------------
	public long getIsotopePatternID() {
		return isotopePatternID;
	}
	//-----------------------
	public long getQuanResultID() {
		return quanResultID;
	}
	//-----------------------
	public Events getEvent() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return event;
	}
}
//=============================================================================
