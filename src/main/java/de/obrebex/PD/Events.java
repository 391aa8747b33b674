/*
 * Loads one event row, chosen by EventID, as soon as the object is built. initFromDB writes a
 * prepared query into the inherited buffer and passes the key to initAndProcessPrepared.
 * setAllMembers then copies the row's measurement columns into fields through either SQLite4Java
 * or JDBC, and the getters return those stored values. The related FileInfos object and the list
 * of all FileInfos are built only on the first foreign-key getter call, and the inherited
 * bForeignKeyObjectsLoaded flag stops them being built again.
 */
package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;
import java.util.ArrayList;

//=============================================================================
public class Events extends PDBaseClassSinglePrimaryKey {
	/**
	 * Row keyed by EventID. fileID, read from the row, is the only foreign key.
	 */
	private long eventID = -1;
	private double mass;
	private double massAvg;
	private float area;
	private float intensity;
	private float peakWidth;
	private double RT;
	private float leftRT;
	private float rightRT;
	private float SN;
	/**
	 * fileID has no -1 default. It is 0 until setAllMembers reads it, and 0 passes the > -1 check
	 * in loadForeignKeyObjects.
	 */
	private long fileID;
	
	private FileInfos fileInfo = null;

    private final ArrayList<FileInfos> fileInfosList = new ArrayList<>();
	
	//-----------------------
	public Events(AProgramParameters pp, long eventID) {
		super(pp);
		
		// The key must be assigned before initFromDB, because it is bound as the query's only
		// parameter.
		this.eventID = eventID;
		
		initFromDB();
	}
	//-----------------------
	private void initFromDB() {
		// Ten columns whose order must match the read sequence in setAllMembers. FileID must stay
		// last.
		sb.append("select Mass, MassAvg, Area, Intensity, PeakWidth, RT, LeftRT, RightRT, SN, FileID").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where EventID = ?");
		
		long[] paramArray = {eventID};
		
		initAndProcessPrepared(paramArray);
	}
	//-----------------------
	private void loadForeignKeyObjects() {
		if (fileID > -1 && fileInfo == null) {
			fileInfo = requestFileInfo(fileID);
		}
		
		// The list holds every FileInfos row, not only the one matching fileID.
		if (fileID > -1) {
			requestFileInfosList();
		}
		
		// The flag is set even when no file key was loaded, so later calls return the same objects
		// without another database round trip.
		bForeignKeyObjectsLoaded = true;
	}
	//-----------------------
	private FileInfos requestFileInfo(long fileInfoID) {
		return new FileInfos(getPP(), fileInfoID);
	}
	//-----------------------
	private void requestFileInfosList() {        
        // Each id is cast to Long, and each one constructs its own FileInfos, so a table of n
        // files costs n separate loads.
        PDBaseClassSinglePrimaryKey.getObjectIDList(getPP(), FileInfos.class).forEach((x) -> {
            fileInfosList.add(new FileInfos(getPP(), (Long) x));
        });
	}
    
	//-----------------------
	@Override
	protected final void setAllMembers() {
		// Each read uses the current index and then advances it, so the ten reads cover start
		// through start+9. With JDBC's 1-based columns, Mass is read at 1 and FileID at 10.
		colIndex = getStartingColIndex();
		
		if (getPP().isUsingSQLite4Java()) {
			try {
				mass = sql4javaSt.columnDouble(colIndex++);
				massAvg = sql4javaSt.columnDouble(colIndex++);
				// SQLite4Java returns doubles here, so the float fields are narrowed by cast. A
				// float keeps about 7 significant digits, so an area of 123456789.0 is stored as
				// 123456792.
				area = (float) sql4javaSt.columnDouble(colIndex++);
				intensity = (float) sql4javaSt.columnDouble(colIndex++);
				peakWidth = (float) sql4javaSt.columnDouble(colIndex++);
				RT = sql4javaSt.columnDouble(colIndex++);		
				leftRT = (float) sql4javaSt.columnDouble(colIndex++);
				rightRT = (float) sql4javaSt.columnDouble(colIndex++);
				SN = (float) sql4javaSt.columnDouble(colIndex++);
				fileID = sql4javaSt.columnLong(colIndex++);
				
			} catch (SQLiteException sqliteex) {
				// If a read fails partway, the fields read before it keep their new values and the
				// rest keep their previous ones.
				handleSQLiteException(sqliteex);
			}
		} else {
			try {
				mass = rs.getDouble(colIndex++);
				massAvg = rs.getDouble(colIndex++);
				// By the JDBC contract, getFloat, getDouble and getLong return 0 for a SQL NULL,
				// so a missing value reads as 0.
				area = rs.getFloat(colIndex++);
				intensity = rs.getFloat(colIndex++);
				peakWidth = rs.getFloat(colIndex++);
				RT = rs.getDouble(colIndex++);		
				leftRT = rs.getFloat(colIndex++);
				rightRT = rs.getFloat(colIndex++);
				SN = rs.getFloat(colIndex++);
				fileID = rs.getLong(colIndex++);
				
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
	public double getMass() {
		return mass;
	}
	//-----------------------
	public double getMassAvg() {
		return massAvg;
	}
	//-----------------------
	public float getArea() {
		return area;
	}
	//-----------------------
	public float getIntensity() {
		return intensity;
	}
	//-----------------------
	public float getPeakWidth() {
		return peakWidth;
	}
	//-----------------------
	public double getRT() {
		return RT;
	}
	//-----------------------
	public float getLeftRT() {
		return leftRT;
	}
	//-----------------------
	public float getRightRT() {
		return rightRT;
	}
	//-----------------------
	public float getSN() {
		return SN;
	}
	//-----------------------
	public long getFileID() {
		return fileID;
	}


	// Foreign keys
	//-----------------------
	public FileInfos getFileInfos() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return fileInfo;
	}
	//-----------------------
	public ArrayList<FileInfos> getFileInfosList() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		// The internal list itself is returned, so changes made by a caller show up in this
		// instance.
		return fileInfosList;
	}
}
//=============================================================================
