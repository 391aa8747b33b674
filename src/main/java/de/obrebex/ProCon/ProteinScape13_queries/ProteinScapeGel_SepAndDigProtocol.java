/*
 * Loads the gel separation, staining, spot-cutting, MALDI preparation, digestion and enzyme
 * protocol settings tied to one gel or one search event from the ProteinScape database into one
 * object, and exposes them through plain getters. createFrom_SQL_SEPDIG_QUERY builds its SQL from
 * a shared prefix plus one of two WHERE tails, binds a single id, and copies the first result row
 * into the fields by fixed column positions. The getters only read those fields, so they return
 * null, 0 or false until a call has found a row. After a successful load the instance is marked as
 * created and further loads are refused.
 */
package de.obrebex.ProCon.ProteinScape13_queries;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/******************************************************************************
 * Class to be used to hold together all non-id-fields of a gel protocol. Still not complete.
 ******************************************************************************/
public class ProteinScapeGel_SepAndDigProtocol {

	/******************************************************************************
	 * Statements and results for protocol query (of separation of a spot)
	 ******************************************************************************/
	private final static String SQL_SEPDIG_PREFIX_QUERY = "select distinct Gels.SampleVolumeOnGel,IEFP.IEFName,IEFP.IEFStart,IEFP.IEFStop,IEFP.IEFNonLinear,IEFP.IEFSampleLoading"+
",IEFP.IEFVoltageHours,IEFP.IEFLength,SP.StainDesc,SP.StainingAgent,SP.Detail,PAAP.PAAMethod,PAAP.PAAPercentCrossLink,PAAP.PAAGradient,PAAP.PAAConc1" + 
",PAAP.PAAConc2,PAAP.PAAMemo,PAAP.PAADimensionX,PAAP.PAADimensionY,PAAP.PAADimensionZ" +
",ST.Name,ST.Shape,ST.Radius" +
",MPP.Matrix,MPP.SampleVolume,MPP.MatrixVolume,MPP.MatrixSolvent,MPP.Name" +
",DP.Name" +
",EL.ShortName,EL.Supplier" + 
",CE.Name,CE.CleaveSites,CE.CleaveAtN_C,CE.NotCleave,CE.CoupledModification" +
", Gels.GelId" + 
", EL.LotNo" +
" from Gels" +
" join Gelspot as GS on GS.GelID=Gels.GelID" +
" LEFT OUTER join MaldiPreparationProtocol as MPP on GS.MaldiPreparationProtocolId=MPP.MaldiPreparationProtocolId" + 
" LEFT OUTER join EnzymeLot as EL on EL.EnzymeLotId=GS.EnzymeLotId" +
" LEFT OUTER join CleavageEnzyme as CE on CE.EnzymeId=EL.EnzymeId" + 
" LEFT OUTER join IEF_Protocol as IEFP on IEFP.IEFId=Gels.IEFId" + 
" LEFT OUTER join StainProtocol as SP on SP.StainId=Gels.StainId" +
" LEFT OUTER join PAA_Protocol as PAAP on PAAP.PAAId=Gels.PAAId " +
" LEFT OUTER join DigestionProtocol as DP on DP.DigestionProtocolId=GS.DigestionProtocolId" +
" LEFT OUTER join SpotTools as ST on ST.ToolId=GS.ToolId ";

        // append, if input parameter was a GelID
private final static String SQL_POSTFIX_SEPDIG_FROM_GELID_QUERY = "where Gels.GelId = ? ";
        // append, if input parameter was a SEID: Join to Gelspot over maldispotgelspotlink, MSData, SearchEvent
private final static String SQL_POSTFIX_SEPDIG_FROM_SEID_QUERY = "join Maldispotgelspotlink on Maldispotgelspotlink.GelspotID=GS.SpotID "+
				   "join MSData on MSData.SpotID=Maldispotgelspotlink.MaldiSpotID "+
				   "join Searchevent on Searchevent.MSDataID=MSData.MSDataID "+
				   "where SearchEventId= ? ";

/******************************************************************************
 * Colum IDs of SepAndDig Protocol data from the Gels query
 ******************************************************************************/
private static final int SQL_SEPDIG_IN = 1; // GelID or SEID
/**
 * Column positions in the SELECT list of the prefix query: 1 is Gels.SampleVolumeOnGel and is not
 * read, 2 to 8 are IEF, 9 to 11 stain, 12 to 20 PAA, 21 to 23 tool, 24 to 28 MALDI preparation, 29
 * digestion, 30 to 31 enzyme lot, 32 to 36 cleavage enzyme, 37 GelId and 38 LotNo. Adding or
 * moving a column in that list means renumbering these. Parameter index 1 above is a separate
 * numbering.
 */
private final int SQL_SEPDIG_IEFName = 2;
private final int SQL_SEPDIG_IEFStart = 3;
private final int SQL_SEPDIG_IEFStop = 4;
private final int SQL_SEPDIG_IEFNonLinear = 5;
private final int SQL_SEPDIG_IEFSampleLoading = 6;
private final int SQL_SEPDIG_IEFVoltageHours = 7;
private final int SQL_SEPDIG_IEFLength = 8;
/**
 * Position 12 holds PAAMethod, which is stored in the PAAName field.
 */
private final int SQL_SEPDIG_PAAMethod = 12;
private final int SQL_SEPDIG_PAAPercentCrossLink = 13;
private final int SQL_SEPDIG_PAAGradient = 14;
private final int SQL_SEPDIG_PAAConc1 = 15;
private final int SQL_SEPDIG_PAAConc2 = 16;
private final int SQL_SEPDIG_PAAMemo = 17;
private final int SQL_SEPDIG_PAADimensionX = 18;
private final int SQL_SEPDIG_PAADimensionY = 19;
private final int SQL_SEPDIG_PAADimensionZ = 20;
/**
 * Stain columns come before the PAA columns in the SELECT, so these positions (9 to 11) are
 * smaller than the PAA ones even though they are declared after them.
 */
private final int SQL_SEPDIG_StainDesc = 9;
private final int SQL_SEPDIG_StainingAgent = 10;
private final int SQL_SEPDIG_StainDetail = 11;
private final int SQL_SEPDIG_ToolName = 21;
private final int SQL_SEPDIG_ToolShape = 22;
private final int SQL_SEPDIG_ToolRadius = 23;
private final int SQL_SEPDIG_MALDIPrepMatrix = 24;
private final int SQL_SEPDIG_MALDIPrepSampleVolume = 25;
private final int SQL_SEPDIG_MALDIPrepMatrixVolume = 26;
private final int SQL_SEPDIG_MALDIPrepMatrixSolvent = 27;
private final int SQL_SEPDIG_MALDIPrepName = 28;
private final int SQL_SEPDIG_DigProtName = 29;
/**
 * Enzyme columns (32 to 36) follow the two enzyme lot columns at 30 and 31, which are declared
 * below.
 */
private final int SQL_SEPDIG_EnzymeName = 32;
private final int SQL_SEPDIG_EnzymeCleaveSites = 33;
private final int SQL_SEPDIG_EnzymeCleaveAtN_C = 34;
private final int SQL_SEPDIG_EnzymeNotCleaveAt = 35;
private final int SQL_SEPDIG_EnzymeCoupledModification = 36;
// 37 is Gels.GelId, which is not read here.
private final int SQL_SEPDIG_EnzLotShortName = 30;
private final int SQL_SEPDIG_EnzLotSupplier = 31;
/**
 * LotNo is the last column, after Gels.GelId, so it sits at 38.
 */
private final int SQL_SEPDIG_EnzLotNo = 38;

/******************************************************************************
 * DB fields a separation/digestion has. (Withoud SpotID)
 ******************************************************************************/
	private final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());
	/**
	 * Every protocol field comes from a LEFT OUTER joined table, so any of them may be SQL NULL.
	 * JDBC getString then gives null, while getDouble, getLong and getBoolean give 0, 0 or false,
	 * so a missing protocol reads the same as a stored zero.
	 */
	private String IEFName;
	private double IEFStart;
	private double IEFStop;
	private boolean IEFNonLinear;
	private String IEFSampleLoading;
	/**
	 * Boxed Long but filled from getLong, so after a load it is never null; it is null only before
	 * one.
	 */
	private Long IEFVoltageHours;
	private Long IEFLength;
	private String PAAName;
	private double PAAPercentCrossLink;
	private boolean PAAGradient;
	private double PAAConc1;
	private double PAAConc2;
	private String PAAMemo;
	private double PAADimensionX;
	private double PAADimensionY;
	private double PAADimensionZ;
	private String StainDesc;
	private String StainingAgent;
	private String StainDetail;
	private String ToolName;
	private String ToolShape;
	private double ToolRadius;
	private String MALDIPrepMatrix;
	private double MALDIPrepSampleVolume;
	private double MALDIPrepMatrixVolume;
	private String MALDIPrepMatrixSolvent;
	private String MALDIPrepName;
	private String DigProtName;
	private String EnzymeName;
	private String EnzymeCleaveSites;
	private boolean EnzymeCleaveAtN_C;
	private String EnzymeNotCleaveAt;
	private String EnzymeCoupledModification;
	private String EnzLotShortName;
	private String EnzLotSupplier;
	private String EnzLotNo;

	/**
	 * Set only after a row was copied. It stays false when there is no row or a SQLException
	 * occurs, so the load may be retried; once it is true, any reload is blocked.
	 */
	private boolean created = false;


	/** Gets the separation and digestion protocol data from the ProteinScape DB. Can be done only once per instance.
	 * 
	 * @param conn				- connection to the ProteinScape DB
	 * @param loc_PSSE_import	- if set, the query is done by SEID, otherwise by GelId
	 * @param loc_GelId			- GelId to query for
	 * @param loc_SEID			- SearchEventId to query for
	 */
	public void createFrom_SQL_SEPDIG_QUERY (Connection conn, boolean loc_PSSE_import, Long loc_GelId, Long loc_SEID) {
		
		// A repeated call after success only logs and keeps the first values; the ids in the
		// message are the new arguments, not the loaded ones.
		if (created) LOGGER.error("SepAndDigProtocol of GelId " + loc_GelId + " and SEID " + loc_SEID + " already created!");
		else {
			// The prefix ends with the last LEFT OUTER join and a space, so the SEID tail can add
			// its inner joins from GS through the spot link table, MSData and Searchevent before
			// its WHERE. Those inner joins drop gel spots without linked MS data, which the GelId
			// tail does not.
			String total_query = SQL_SEPDIG_PREFIX_QUERY + (loc_PSSE_import ? SQL_POSTFIX_SEPDIG_FROM_SEID_QUERY : SQL_POSTFIX_SEPDIG_FROM_GELID_QUERY);
			try ( PreparedStatement getSepAndDigFromGelID = conn.prepareStatement(total_query); ) {
				getSepAndDigFromGelID.clearParameters();
				// Only one of the two ids is bound, chosen by the same flag as the tail; the other
				// argument is ignored. The id is sent as text made by String.valueOf.
				getSepAndDigFromGelID.setString(SQL_SEPDIG_IN, loc_PSSE_import ? String.valueOf(loc_SEID) : String.valueOf(loc_GelId));
				
				// Execute the statement and copy the values:
				try ( ResultSet rs = getSepAndDigFromGelID.executeQuery(); ) {
					// With select distinct, spots of one gel that share all protocol settings
					// collapse into a single row. If, say, two spots used different enzyme lots,
					// two rows remain: the first one returned is copied and the check below logs a
					// warning.
					if (rs.next()) {
						IEFName = rs.getString(SQL_SEPDIG_IEFName);
						IEFStart = rs.getDouble(SQL_SEPDIG_IEFStart);
						IEFStop = rs.getDouble(SQL_SEPDIG_IEFStop);
						IEFNonLinear = rs.getBoolean(SQL_SEPDIG_IEFNonLinear);
						IEFSampleLoading = rs.getString(SQL_SEPDIG_IEFSampleLoading);
						// getLong returns 0 for a NULL voltage-hours value, and that 0 is then
						// boxed.
						IEFVoltageHours = rs.getLong(SQL_SEPDIG_IEFVoltageHours);
						IEFLength = rs.getLong(SQL_SEPDIG_IEFLength);
						PAAName = rs.getString(SQL_SEPDIG_PAAMethod);
						PAAPercentCrossLink = rs.getDouble(SQL_SEPDIG_PAAPercentCrossLink);
						PAAGradient = rs.getBoolean(SQL_SEPDIG_PAAGradient);
						PAAConc1 = rs.getDouble(SQL_SEPDIG_PAAConc1);
						PAAConc2 = rs.getDouble(SQL_SEPDIG_PAAConc2);
						PAAMemo = rs.getString(SQL_SEPDIG_PAAMemo);
						PAADimensionX = rs.getDouble(SQL_SEPDIG_PAADimensionX);
						PAADimensionY = rs.getDouble(SQL_SEPDIG_PAADimensionY);
						PAADimensionZ = rs.getDouble(SQL_SEPDIG_PAADimensionZ);
						StainDesc = rs.getString(SQL_SEPDIG_StainDesc);
						StainingAgent = rs.getString(SQL_SEPDIG_StainingAgent);
						StainDetail = rs.getString(SQL_SEPDIG_StainDetail);
						ToolName = rs.getString(SQL_SEPDIG_ToolName);
						ToolShape = rs.getString(SQL_SEPDIG_ToolShape);
						ToolRadius = rs.getDouble(SQL_SEPDIG_ToolRadius);
						MALDIPrepMatrix = rs.getString(SQL_SEPDIG_MALDIPrepMatrix);
						MALDIPrepSampleVolume = rs.getDouble(SQL_SEPDIG_MALDIPrepSampleVolume);
						MALDIPrepMatrixVolume = rs.getDouble(SQL_SEPDIG_MALDIPrepMatrixVolume);
						MALDIPrepMatrixSolvent = rs.getString(SQL_SEPDIG_MALDIPrepMatrixSolvent);
						MALDIPrepName = rs.getString(SQL_SEPDIG_MALDIPrepName);
						DigProtName = rs.getString(SQL_SEPDIG_DigProtName);
						EnzymeName = rs.getString(SQL_SEPDIG_EnzymeName);
						EnzymeCleaveSites = rs.getString(SQL_SEPDIG_EnzymeCleaveSites);
						EnzymeCleaveAtN_C = rs.getBoolean(SQL_SEPDIG_EnzymeCleaveAtN_C);
						EnzymeNotCleaveAt = rs.getString(SQL_SEPDIG_EnzymeNotCleaveAt);
						EnzymeCoupledModification = rs.getString(SQL_SEPDIG_EnzymeCoupledModification);
						EnzLotShortName = rs.getString(SQL_SEPDIG_EnzLotShortName);
						EnzLotSupplier = rs.getString(SQL_SEPDIG_EnzLotSupplier);
						EnzLotNo = rs.getString(SQL_SEPDIG_EnzLotNo);
						
						created = true;
					} else LOGGER.warn("createFrom_SQL_SEPDIG_QUERY: No result row!");
					// This check also runs after the no-row branch, where next() simply returns
					// false again; rows after the first are never read.
					if (rs.next()) LOGGER.warn("createFrom_SQL_SEPDIG_QUERY: More than one result row!");
				}
			}
			catch (SQLException sqlexc) {
				// The exception is printed and not rethrown, so the method returns normally with
				// created still false; fields copied before the failure keep their new values.
				sqlexc.printStackTrace(System.err);
			}
	}}
	

		/**
		 * Returns null before a successful load and also when the gel has no IEF protocol.
		 */
		public String getIEFName() {
		return IEFName;
	}


	/**
	 * 0 both when nothing is loaded and when the IEF start is NULL or the protocol is absent.
	 */
	public double getIEFStart() {
		return IEFStart;
	}


	public double getIEFStop() {
		return IEFStop;
	}


	public boolean isIEFNonLinear() {
		return IEFNonLinear;
	}


	public String getIEFSampleLoading() {
		return IEFSampleLoading;
	}


	/**
	 * null only before a load; afterwards 0 stands for a NULL value.
	 */
	public Long getIEFVoltageHours() {
		return IEFVoltageHours;
	}


	public Long getIEFLength() {
		return IEFLength;
	}


	/**
	 * Holds the PAAMethod column; no separate name column is read.
	 */
	public String getPAAName() {
		return PAAName;
	}


	public double getPAAPercentCrossLink() {
		return PAAPercentCrossLink;
	}


	public boolean isPAAGradient() {
		return PAAGradient;
	}


	public double getPAAConc1() {
		return PAAConc1;
	}


	public double getPAAConc2() {
		return PAAConc2;
	}


	public String getPAAMemo() {
		return PAAMemo;
	}


	public double getPAADimensionX() {
		return PAADimensionX;
	}


	public double getPAADimensionY() {
		return PAADimensionY;
	}


	public double getPAADimensionZ() {
		return PAADimensionZ;
	}


	public String getStainDesc() {
		return StainDesc;
	}


	public String getStainingAgent() {
		return StainingAgent;
	}


	public String getStainDetail() {
		return StainDetail;
	}


	/**
	 * The spot tool is joined via the gel spot's ToolId; without a tool row this is null.
	 */
	public String getToolName() {
		return ToolName;
	}


	public String getToolShape() {
		return ToolShape;
	}


	public double getToolRadius() {
		return ToolRadius;
	}


	public String getMALDIPrepMatrix() {
		return MALDIPrepMatrix;
	}


	public double getMALDIPrepSampleVolume() {
		return MALDIPrepSampleVolume;
	}


	public double getMALDIPrepMatrixVolume() {
		return MALDIPrepMatrixVolume;
	}


	public String getMALDIPrepMatrixSolvent() {
		return MALDIPrepMatrixSolvent;
	}


	public String getMALDIPrepName() {
		return MALDIPrepName;
	}


	/**
	 * null when the gel spot has no digestion protocol.
	 */
	public String getDigProtName() {
		return DigProtName;
	}


	/**
	 * Enzyme lot fields come from the lot linked to the gel spot. The enzyme fields below depend
	 * on that lot too, since CleavageEnzyme is joined through EnzymeLot.
	 */
	public String getEnzLotShortName() {
		return EnzLotShortName;
	}


	public String getEnzLotSupplier() {
		return EnzLotSupplier;
	}


	public String getEnzLotNo() {
		return EnzLotNo;
	}


	public String getEnzymeName() {
		return EnzymeName;
	}


	public String getEnzymeCleaveSites() {
		return EnzymeCleaveSites;
	}


	/**
	 * false both for a stored false and for a missing enzyme.
	 */
	public boolean isEnzymeCleaveAtN_C() {
		return EnzymeCleaveAtN_C;
	}


	/**
	 * Holds the NotCleave column.
	 */
	public String getEnzymeNotCleaveAt() {
		return EnzymeNotCleaveAt;
	}


	public String getEnzymeCoupledModification() {
		return EnzymeCoupledModification;
	}


	
}
