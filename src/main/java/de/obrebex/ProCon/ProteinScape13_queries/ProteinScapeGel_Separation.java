/*
 * Loads one row of the Gels table for a given GelId into a plain object and classifies its
 * separation type as gel or non-gel. createFrom_SQL_SEP_FROM_GelID binds the id, runs a single
 * SELECT and copies the first row into the fields by fixed column positions; the getters and IsGel
 * only read those fields. Until a load succeeds, boxed fields are null and primitives are 0 or
 * false. After a successful load the instance is marked as created and later loads are refused.
 */
package de.obrebex.ProCon.ProteinScape13_queries;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/******************************************************************************
 * Class to be used to hold together all non-id-fields of a gel separation. Still not complete.
 ******************************************************************************/
public class ProteinScapeGel_Separation {

	/******************************************************************************
	 * Statements and results for gel- ("for separation") protocol query (by GelID)
	 ******************************************************************************/
	private final static String SQL_SEP_FROM_GELID = "select distinct Gels.GelId,SampleId,GelProducerId,GelName,GelDate,PAAId,IEFId,StainId,SampleVolumeOnGel,Gels.StateId,GelDPI,PixWidth"+
		    ",PixHeight,OrigImagePath,OrigImageHost,ImageType,Gels.Memo,Is384Plate,ImageFilename,GelIdString,IsMaster,IsRef,gelcode,separationtype from Gels "
	+ "where GelId= ? ";
    
	/******************************************************************************
	 * Colum IDs of Gels table - Select statement has all fields
	 ******************************************************************************/
	private final int SQL_SEP_FROM_GelID_GelId = 1;
	/**
	 * Positions in the SELECT list. Positions 2 and 3 (SampleId, GelProducerId) are selected but
	 * not read, and separationtype is last at 24 even though its field is declared near the top.
	 */
	private final int SQL_SEP_FROM_GelID_GelName = 4;
	private final int SQL_SEP_FROM_GelID_GelDate = 5;
	private final int SQL_SEP_FROM_GelID_PAAId = 6;
	private final int SQL_SEP_FROM_GelID_IEFId = 7;
	private final int SQL_SEP_FROM_GelID_StainId = 8;
	private final int SQL_SEP_FROM_GelID_SampleVolumeOnGel = 9;
	private final int SQL_SEP_FROM_GelID_StateId = 10;
	private final int SQL_SEP_FROM_GelID_GelDPI = 11;
	private final int SQL_SEP_FROM_GelID_PixWidth = 12;
	private final int SQL_SEP_FROM_GelID_PixHeight = 13;
	private final int SQL_SEP_FROM_GelID_OrigImagePath = 14;
	private final int SQL_SEP_FROM_GelID_OrigImageHost = 15;
	private final int SQL_SEP_FROM_GelID_ImageType = 16;
	private final int SQL_SEP_FROM_GelID_Memo = 17;
	private final int SQL_SEP_FROM_GelID_Is384Plate = 18;
	private final int SQL_SEP_FROM_GelID_ImageFilename = 19;
	private final int SQL_SEP_FROM_GelID_GelIdString = 20;
	private final int SQL_SEP_FROM_GelID_IsMaster = 21;
	private final int SQL_SEP_FROM_GelID_IsRef = 22;
	private final int SQL_SEP_FROM_GelID_gelcode = 23;
	private final int SQL_SEP_FROM_GelID_separationtype = 24;


	
/******************************************************************************
 * DB fields a separation has.
 ******************************************************************************/
	private final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());
	/**
	 * Holds the Gels.GelId value of the loaded row.
	 */
	private Long SeparationId;
	private String SeparationName;
	private String SeparationDate;
	/**
	 * Read with getLong, so a NULL separationtype becomes 0 after a load; it stays null only
	 * before one.
	 */
	private Long SeparationType;
	private Long PAAId;
	private Long IEFId;
	private Long StainId;
	/**
	 * Boxed and primitive fields alike are filled through JDBC getters that map SQL NULL to 0 or
	 * false, so after a load none of the Long fields is null.
	 */
	private double SampleVolumeOnGel;
	private Long StateId;
	private int GelDPI;
	private int PixWidth;
	private int PixHeight;
	private String OrigImagePath;
	private String OrigImageHost;
	private String ImageType;
	private String Memo;
	private boolean Is384Plate;
	private String ImageFilename;
	private String GelIdString;
	private boolean IsMaster;
	private boolean IsRef;
	private String gelcode;

	/**
	 * Set only once a row is copied. A missing row or a SQLException leaves it false, so the load
	 * can be retried.
	 */
	private boolean created = false;


	/** Gets the separation data of a gel from the ProteinScape DB. Can be done only once per instance.
	 * 
	 * @param conn			- connection to the ProteinScape DB
	 * @param loc_GelID		- GelId to query for
	 */
	public void createFrom_SQL_SEP_FROM_GelID (Connection conn, Long loc_GelID) {
		
		// The message uses the id from the earlier successful load, not the new argument.
		if (created) LOGGER.error("Separation " + SeparationId + " already created!");
		else {
			try ( PreparedStatement getSepFromSEID = conn.prepareStatement(SQL_SEP_FROM_GELID); ) {
				getSepFromSEID.clearParameters();
				// The id is sent as text made by String.valueOf.
				getSepFromSEID.setString(1, String.valueOf(loc_GelID));
				
				// Execute the statement and copy the values:
				try ( ResultSet rs = getSepFromSEID.executeQuery(); ) {
					if (rs.next()) {
						SeparationId	= rs.getLong	(SQL_SEP_FROM_GelID_GelId);
						SeparationName	= rs.getString	(SQL_SEP_FROM_GelID_GelName);
						// The date column is read with getString, so its format is whatever text
						// the driver produces.
						SeparationDate	= rs.getString	(SQL_SEP_FROM_GelID_GelDate);
						// Read out of SELECT order; position 24 is the last column.
						SeparationType	= rs.getLong	(SQL_SEP_FROM_GelID_separationtype);
						PAAId		 	= rs.getLong	(SQL_SEP_FROM_GelID_PAAId);
						IEFId		 	= rs.getLong	(SQL_SEP_FROM_GelID_IEFId);
						StainId		 	= rs.getLong	(SQL_SEP_FROM_GelID_StainId);
						SampleVolumeOnGel= rs.getDouble	(SQL_SEP_FROM_GelID_SampleVolumeOnGel);
						StateId		 	= rs.getLong	(SQL_SEP_FROM_GelID_StateId);
						GelDPI		 	= rs.getInt		(SQL_SEP_FROM_GelID_GelDPI);
						PixWidth		= rs.getInt		(SQL_SEP_FROM_GelID_PixWidth);
						PixHeight		= rs.getInt		(SQL_SEP_FROM_GelID_PixHeight);
						OrigImagePath	= rs.getString	(SQL_SEP_FROM_GelID_OrigImagePath);
						OrigImageHost	= rs.getString	(SQL_SEP_FROM_GelID_OrigImageHost);
						ImageType		= rs.getString	(SQL_SEP_FROM_GelID_ImageType);
						Memo	 		= rs.getString	(SQL_SEP_FROM_GelID_Memo);
						Is384Plate	 	= rs.getBoolean	(SQL_SEP_FROM_GelID_Is384Plate);
						ImageFilename	= rs.getString	(SQL_SEP_FROM_GelID_ImageFilename);
						GelIdString		= rs.getString	(SQL_SEP_FROM_GelID_GelIdString);
						IsMaster	 	= rs.getBoolean	(SQL_SEP_FROM_GelID_IsMaster);
						IsRef	 		= rs.getBoolean	(SQL_SEP_FROM_GelID_IsRef);
						gelcode         = rs.getString  (SQL_SEP_FROM_GelID_gelcode);
						
						created = true;
					} else LOGGER.warn("No result row!");
					// Only a warning is logged; the first row's values stay in place.
					if (rs.next()) LOGGER.warn("More than one result row! Raising exception...");
				}
			}
			catch (SQLException sqlexc) {
				// The exception is printed, not rethrown, so the method returns normally and
				// created stays false; fields copied before the failure keep their values.
				sqlexc.printStackTrace(System.err);
			}
	}}

	// Separation types 1 and 2 are gels, 3 and 4 are not.
	public boolean IsGel() {
		if (SeparationType == 1 || SeparationType == 2) return true;
		if (SeparationType == 3 || SeparationType == 4) return false;
		// Any other value, for example 0 from a NULL separationtype, is logged and treated as not
		// a gel.
		LOGGER.error("Unexpected SeparationType: " + SeparationType);
		return false;
	}

	public String getSeparationName() {
		return SeparationName;
	}


	public String getSeparationDate() {
		return SeparationDate;
	}


	/**
	 * null until a load succeeds.
	 */
	public Long getSeparationId() {
		return SeparationId;
	}


	/**
	 * After a load, a NULL PAAId reads as 0 rather than null; the same holds for IEFId and
	 * StainId.
	 */
	public Long getPAAId() {
		return PAAId;
	}


	public Long getIEFId() {
		return IEFId;
	}


	public Long getStainId() {
		return StainId;
	}


	public double getSampleVolumeOnGel() {
		return SampleVolumeOnGel;
	}


	public Long getStateId() {
		return StateId;
	}


	/**
	 * 0 when nothing is loaded or when the column is NULL.
	 */
	public int getGelDPI() {
		return GelDPI;
	}


	public int getPixWidth() {
		return PixWidth;
	}


	public int getPixHeight() {
		return PixHeight;
	}


	public String getOrigImagePath() {
		return OrigImagePath;
	}


	public String getOrigImageHost() {
		return OrigImageHost;
	}


	public String getImageType() {
		return ImageType;
	}


	public String getMemo() {
		return Memo;
	}


	public boolean isIs384Plate() {
		return Is384Plate;
	}


	public String getImageFilename() {
		return ImageFilename;
	}


	public String getGelIdString() {
		return GelIdString;
	}


	public boolean isIsMaster() {
		return IsMaster;
	}


	public boolean isIsRef() {
		return IsRef;
	}

	/**
	 * null if nothing is loaded or the column is NULL.
	 */
	public String getGelcode() {
		return gelcode;
	}
}
