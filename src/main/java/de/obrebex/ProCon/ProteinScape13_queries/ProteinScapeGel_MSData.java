package de.obrebex.ProCon.ProteinScape13_queries;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class storing metadata and data (MS and MS/MS spectra) used for a database search.
 */
public class ProteinScapeGel_MSData {

  /**
   * Query MS Data Info
   */
  final public static String SQL_MSDATA_FROM_SEID = "select  MSD.MSDataId,"
      + " SpotId,MSDataProducerId,MSDataString,MSAcqDate,MSDataSourceFile,DataComment1,DataComment2,MassSpectrometerId,"
      + "MSProcDate,MSDataType,InstrDBId,ParentMass,ParentProtonationState,ML1,ML2,ML3,"
      + "MSD.calstatus,shots,LCMSRunId,msmsstage,insttype,cmpdid,DataComment3,idstr,"
      + "idrefstr,ParentIsAvg,entrydate,combtype,ParentMassId,idrawstr,MSD.ML1calib,"
      + "MSD.ML2calib,MSD.ML3calib,Quality" + " from SearchEvent SE join MSData as MSD on MSD.MSDataId=SE.MSDataId"
      + " where SearchEventId = ?";

  /**
   * Index of the single "?" placeholder in SQL_MSDATA_FROM_SEID, bound to the search event id.
   */
  final public static int SQL_MSDATA_FROM_SEID_SEID_IN = 1;

  /**
   * Indexes follow the select list: MSD.MSDataId is column 1 and MSDataType is column 11. Changing
   * the column order means renumbering these.
   */
  final private static int SQL_MSDATA_FROM_SEID_MSDATA_ID = 1;
  final private static int SQL_MSDATA_FROM_SEID_MSDATA_TYPE = 11;

  /**
   * Query the spectrum of a MSData row: its source file and comments, and its peaks from MassTable
   * (mass = m/z, absi = intensity), one row per peak in ascending m/z.
   */
  final public static String SQL_SPECTRUM_FROM_MSDATAID = "select MSD.MSDataSourceFile,"
      + " MSD.DataComment1, MSD.DataComment2, MT.mass, MT.absi"
      + " from MSData as MSD join MassTable as MT on MT.MSDataId=MSD.MSDataId"
      + " where MSD.MSDataId = ? order by MT.mass";

  /**
   * Index of the single "?" placeholder in SQL_SPECTRUM_FROM_MSDATAID, bound to the MSData id.
   */
  final public static int SQL_SPECTRUM_FROM_MSDATAID_MSDATAID_IN = 1;

  private final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());

  // MS Data fields
  private String MSDataId;
  private String MSDataType;
  private String MSDataSourceFile;
  private String DataComment1;
  private String DataComment2;
  private double[] mz = new double[0];
  private double[] intensity = new double[0];


  /**
   * Set only after a row has been read, so an empty or failed attempt leaves the instance open for
   * another call.
   */
  private boolean created = false;

  /**
   * Creates a MSData instance (deferred creation)
   */
  public ProteinScapeGel_MSData() {
    created = false;
  }

  /**
   * Fill instance fields based on a result row. This function should only be called once on a MSData instance!
   * 
   * @param rs
   *          ResultSet of SQL_MSDATA_FROM_SEID
   */
  public void createFrom_MSDATA_FROM_SEID(ResultSet rs) {
    // A repeated call only logs and leaves the stored values untouched.
    if (created) {
      LOGGER.error("MSData " + MSDataId + " already created!");
    } else {
      try {
        // should contain a (single) result row
        if (rs.next()) {
          MSDataId = rs.getString(SQL_MSDATA_FROM_SEID_MSDATA_ID);
          MSDataType = rs.getString(SQL_MSDATA_FROM_SEID_MSDATA_TYPE);
          created = true;
        } else {
          // On the first attempt MSDataId is still null here, so the message shows "null".
          LOGGER.error("No next Resultset during MSData creation (MSDataId: " + MSDataId + ")");
        }
        // should not contain another result row
        if (rs.next()) {
          LOGGER.error("More than one Resultset during MSData creation (MSDataId: " + MSDataId + ")!");
        }
      } catch (SQLException sqlexc) {
        throw new IllegalStateException("Reading MSData row failed (MSDataId: " + MSDataId + ")", sqlexc);
      }
    }
  }

  /**
   * Fill the source file, comments and peaks from all rows of SQL_SPECTRUM_FROM_MSDATAID.
   */
  public void createFrom_SPECTRUM_FROM_MSDATAID(ResultSet rs) {
    try {
      List<double[]> peaks = new ArrayList<>();
      while (rs.next()) {
        MSDataSourceFile = rs.getString(1);
        DataComment1 = rs.getString(2);
        DataComment2 = rs.getString(3);
        peaks.add(new double[] {rs.getDouble(4), rs.getDouble(5)});
      }
      mz = peaks.stream().mapToDouble(peak -> peak[0]).toArray();
      intensity = peaks.stream().mapToDouble(peak -> peak[1]).toArray();
    } catch (SQLException sqlexc) {
      throw new IllegalStateException("Reading spectrum rows failed (MSDataId: " + MSDataId + ")", sqlexc);
    }
  }

  public String getMSDataId() {
    return MSDataId;
  }

  public String getMSDataType() {
    return MSDataType;
  }

  public String getMSDataSourceFile() {
    return MSDataSourceFile;
  }

  public String getDataComment1() {
    return DataComment1;
  }

  public String getDataComment2() {
    return DataComment2;
  }

  public double[] getMz() {
    return mz;
  }

  public double[] getIntensity() {
    return intensity;
  }

}
