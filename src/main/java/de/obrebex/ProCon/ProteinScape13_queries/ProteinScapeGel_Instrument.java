/*
 * Wraps one MassSpectrometer row, fetched by SQL_INSTRUMENT_FROM_INSTID_QUERY, as a read-only set
 * of instrument fields. A caller prepares the query, binds the instrument id at
 * SQL_INSTRUMENT_FROM_INSTID_INSTID_IN, executes it and hands the ResultSet to the constructor.
 * The constructor reads the first row by column index, puts fallback text in place of a missing
 * instrument name or type, warns on zero or extra rows, and closes the set. The getters then
 * return what the constructor stored.
 */
package de.obrebex.ProCon.ProteinScape13_queries;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class storing metadata of an instrument used during database search.
 */
public class ProteinScapeGel_Instrument {
  
/**
 * Query Instrument Info
 */
  final public static String SQL_INSTRUMENT_FROM_INSTID_QUERY = 
    "select distinct INST.Description, INST.MSInstrument, INST.MSType," +
    " INST.ProteinFragTechnique, INST.PeptideMassTolWithIntStd, INST.PeptideMassTolWithoutIntStd," +
    " INST.PrecursorIsolation, INST.InstrumentFamily, INST.idstr, INST.CalibType, INST.active, INST.MassSpectrometerId" +
    " from MassSpectrometer as INST" +
    " where INST.MassSpectrometerId = ( ? ) ";
  
  /**
   * Index of the single "?" in the query; the caller binds the instrument id here before passing
   * the executed ResultSet to the constructor.
   */
  final public static int SQL_INSTRUMENT_FROM_INSTID_INSTID_IN = 1;
  
  /**
   * Result column positions in the order of the select list; the constructor reads by position
   * only, so reordering the select columns means renumbering these.
   */
  final private static int SQL_INSTRUMENT_FROM_INSTID_INSTRUMENT_DESCRIPTION = 1;
  final private static int SQL_INSTRUMENT_FROM_INSTID_INSTRUMENT = 2;
  final private static int SQL_INSTRUMENT_FROM_INSTID_INSTRUMENT_TYPE = 3;
  final private static int SQL_INSTRUMENT_FROM_INSTID_PROTEIN_FRAG_TECHNIQUE = 4;
  final private static int SQL_INSTRUMENT_FROM_INSTID_PEPTIDE_MASS_TOL_WITH_INT_STANDARD = 5;
  final private static int SQL_INSTRUMENT_FROM_INSTID_PEPTIDE_MASS_TOL_WITHOUT_INT_STANDARD = 6;
  final private static int SQL_INSTRUMENT_FROM_INSTID_PSD_ISOLATION_DA = 7;
  final private static int SQL_INSTRUMENT_FROM_INSTID_INSTRUMENT_FAMILY = 8;
  final private static int SQL_INSTRUMENT_FROM_INSTID_INSTRUMENT_IDSTR = 9;
  final private static int SQL_INSTRUMENT_FROM_INSTID_INSTRUMENT_CALIB_TYPE = 10;
  final private static int SQL_INSTRUMENT_FROM_INSTID_INSTRUMENT_ACTIVE = 11;
  final private static int SQL_INSTRUMENT_FROM_INSTID_MASSPECTROMETERID = 12;

  private final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());

  // instrument fields
  private Long MassSpectrometerId;
  /**
   * All String fields hold the raw column text and stay null when the column is NULL or no row was
   * found; only instrument and instrumentType get fallback text.
   */
  private String instrumentDescription;
  private String instrument;
  private String instrumentType;
  private String proteinFragmentationTechnique;
  private String peptideMassToleranceWithInternalStandard;
  private String peptideMassToleranceWithoutInternalStandard;
  private String psdIsolationDaltons;
  private String instrumentFamily;
  private String instrumentIdStandard;
  private String instrumentCalibrationType;
  private String instrumentActive;
  

  /**
   * Create an instrument instance based on a request result.
   * 
   * @param rs
   *          ResultSet of SQL_INSTRUMENT_FROM_INSTID
   */
  public ProteinScapeGel_Instrument(ResultSet rs) {
    // Any SQLException is rethrown unchecked, so no half-filled instrument is returned.
    try {
      // should contain a (single) result row
      if (rs.next()) {
        MassSpectrometerId = Long.valueOf(rs.getLong(SQL_INSTRUMENT_FROM_INSTID_MASSPECTROMETERID));
        instrument = rs.getString(SQL_INSTRUMENT_FROM_INSTID_INSTRUMENT);
        // wasNull reports on the most recent read, so this check must directly follow the
        // instrument getString; testing it first also keeps isEmpty from running on null. A
        // whitespace-only name is not empty and is kept.
        if (rs.wasNull() || instrument.isEmpty()) {
          instrument = "Instrument not specified";
        }
        instrumentActive = rs.getString(SQL_INSTRUMENT_FROM_INSTID_INSTRUMENT_ACTIVE);
        instrumentCalibrationType = rs.getString(SQL_INSTRUMENT_FROM_INSTID_INSTRUMENT_CALIB_TYPE);
        instrumentDescription = rs.getString(SQL_INSTRUMENT_FROM_INSTID_INSTRUMENT_DESCRIPTION);
        instrumentFamily = rs.getString(SQL_INSTRUMENT_FROM_INSTID_INSTRUMENT_FAMILY);
        instrumentIdStandard = rs.getString(SQL_INSTRUMENT_FROM_INSTID_INSTRUMENT_IDSTR);
        instrumentType = rs.getString(SQL_INSTRUMENT_FROM_INSTID_INSTRUMENT_TYPE);
        // Same pattern as for the instrument name, and it relies on the type column being the last
        // one read before this check.
        if (rs.wasNull() || instrumentType.isEmpty()) {
          instrumentType = "InstrumentType not specified";
        }
        proteinFragmentationTechnique = rs.getString(SQL_INSTRUMENT_FROM_INSTID_PROTEIN_FRAG_TECHNIQUE);
        peptideMassToleranceWithInternalStandard = rs.getString(SQL_INSTRUMENT_FROM_INSTID_PEPTIDE_MASS_TOL_WITH_INT_STANDARD);
        peptideMassToleranceWithoutInternalStandard = rs.getString(SQL_INSTRUMENT_FROM_INSTID_PEPTIDE_MASS_TOL_WITHOUT_INT_STANDARD);
        psdIsolationDaltons = rs.getString(SQL_INSTRUMENT_FROM_INSTID_PSD_ISOLATION_DA);
      } else {
        // Without a row every field stays null and no exception is raised, so callers must allow
        // for null getters.
        LOGGER.warn("ProteinScapeGel_Instrument: No result row!");
      }
      // should not contain another result row
      if (rs.next()) {
        // Only the first row is used; any further rows are ignored after this warning.
        LOGGER.warn("ProteinScapeGel_Instrument: More than one result row!");
      }
      // close the result set - this releases all input/output resources
      rs.close();
    } catch (SQLException sqlexc) {
      throw new IllegalStateException("Reading MassSpectrometer row failed.", sqlexc);
    }
  }

  /**
   * Null when no row was found. It is 0 when the column held NULL.
   */
  public Long getMassSpectrometerId() {
    return MassSpectrometerId;
  }

  public String getInstrumentDescription() {
    return instrumentDescription;
  }

  /**
   * Never null or empty once a row was read; null only when the query returned no row.
   */
  public String getInstrument() {
    return instrument;
  }

  /**
   * Same rule as getInstrument: either the column text or the fallback text, null only without a
   * row.
   */
  public String getInstrumentType() {
    return instrumentType;
  }

  public String getProteinFragmentationTechnique() {
    return proteinFragmentationTechnique;
  }

  public String getPeptideMassToleranceWithInternalStandard() {
    return peptideMassToleranceWithInternalStandard;
  }

  public String getPeptideMassToleranceWithoutInternalStandard() {
    return peptideMassToleranceWithoutInternalStandard;
  }

  public String getPsdIsolationDaltons() {
    return psdIsolationDaltons;
  }

  public String getInstrumentFamily() {
    return instrumentFamily;
  }

  public String getInstrumentIdStandard() {
    return instrumentIdStandard;
  }

  public String getInstrumentCalibrationType() {
    return instrumentCalibrationType;
  }

  public String getInstrumentActive() {
    return instrumentActive;
  }

}
