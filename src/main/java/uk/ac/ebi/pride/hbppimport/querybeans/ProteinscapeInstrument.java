package uk.ac.ebi.pride.hbppimport.querybeans;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Describes the mass spectrometer behind a gel's searches. The join chain runs from gel through
 * spots, search results, events and MS data to the instrument. Rows are kept only where the search
 * database of the method equals that of the primary accession and is one of the listed ids.
 */
public class ProteinscapeInstrument {

    /** The SQL Statement used to obtain the instrument level details.*/
    public static final String SQL_INSTRUMENT_QUERY =
            "select distinct INST.Description, INST.MSInstrument, " +
            "INST.MSType, INST.ProteinFragTechnique, INST.PeptideMassTolWithIntStd, " +
            "INST.PeptideMassTolWithoutIntStd, INST.PrecursorIsolation, INST.InstrumentFamily, " +
            "INST.idstr, INST.CalibType, INST.active from Gels " +
            "join GelSpot as GS on GS.gelid=Gels.gelid " +
            "join IdentifiedSpots as IdS on IdS.gelspotid=GS.spotid " +
            "join SearchResult as SR on IdS.SearchResultId=SR.SearchResultId " +
            "join SearchEvent as se on se.SearchEventId = sr.SearchEventId " +
            "join MSData as MSD on se.MSDataId = msd.MSDataId " +

            "join MassSpectrometer as INST on INST.MassSpectrometerId=MSD.MassSpectrometerId " +
            "join Proteins as PRO on PRO.ProteinId = IdS.ProteinId " +
            "join AccessionNumber as an on an.ProteinId = PRO.ProteinId " +
            "join SearchMethod as sm on sm.SearchMethodId = se.SearchMethodId " +

            "where sm.SearchDBId=an.SearchDbId and Gels.GelId = ? "+
            "and an.PrimaryAccession = 1 " +
            "and (msd.MsDataType = 0 or msd.MsDataType = 2) " +
            "and an.SearchDbId in (14, 16)";

    /** index for the instrument description */
    public static final int SQL_PMF_INSTRUMENT_QUERY_instrument_description = 1;

    /** index for the instrument name */
    public static final int SQL_PMF_INSTRUMENT_QUERY_instrument = 2;

    /** index for the instrument type */
    public static final int SQL_PMF_INSTRUMENT_QUERY_instrument_type = 3;

    /** index for the protein fragmentation technique */
    public static final int SQL_PMF_INSTRUMENT_QUERY_protein_frag_technique = 4;

    /** index for the peptide mass tolerance with an internal standard */
    public static final int SQL_PMF_INSTRUMENT_QUERY_peptide_mass_tol_with_int_standard = 5;

    /** index for the peptide mass tolerance without an internal standard */
    public static final int SQL_PMF_INSTRUMENT_QUERY_peptide_mass_tol_without_int_standard = 6;

    /** index for the psd isolation daltons */
    public static final int SQL_PMF_INSTRUMENT_QUERY_psd_isolation_da = 7;

    /** index for the instrument family */
    public static final int SQL_PMF_INSTRUMENT_QUERY_instrument_family = 8;

    /** index for the instrument idstr */
    public static final int SQL_PMF_INSTRUMENT_QUERY_instrument_idstr = 9;

    /** index for the instrument calibration type */
    public static final int SQL_PMF_INSTRUMENT_QUERY_instrument_calib_type = 10;

    /** index for the instrument active */
    public static final int SQL_PMF_INSTRUMENT_QUERY_instrument_active = 11;

    /**
     * Every column is kept as a String, numeric tolerances included; getString gives null for SQL
     * NULL.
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
     * Construct a Proteinscape Instrument descriptor.
     *
     * @param rs    the ResultSet associated with instrument details.
     * @throws SQLException if there are problems with the database.
     * @throws IllegalStateException if no instrument details are retrievable.
     */
    public ProteinscapeInstrument(ResultSet rs) throws SQLException {
        // Advances the caller's result set by one row and reads only that row. If the distinct
        // query returns several instruments, the others are ignored and the cursor is left on the
        // first. Columns are read through the constants above, which must follow the select order.
        if (rs.next()) {
            instrument = rs.getString(SQL_PMF_INSTRUMENT_QUERY_instrument);
            instrumentActive = rs.getString(SQL_PMF_INSTRUMENT_QUERY_instrument_active);
            instrumentCalibrationType = rs.getString(SQL_PMF_INSTRUMENT_QUERY_instrument_calib_type);
            instrumentDescription = rs.getString(SQL_PMF_INSTRUMENT_QUERY_instrument_description);
            instrumentFamily = rs.getString(SQL_PMF_INSTRUMENT_QUERY_instrument_family);
            instrumentIdStandard = rs.getString(SQL_PMF_INSTRUMENT_QUERY_instrument_idstr);
            instrumentType = rs.getString(SQL_PMF_INSTRUMENT_QUERY_instrument_type);
            proteinFragmentationTechnique = rs.getString(SQL_PMF_INSTRUMENT_QUERY_protein_frag_technique);
            peptideMassToleranceWithInternalStandard = rs.getString(SQL_PMF_INSTRUMENT_QUERY_peptide_mass_tol_with_int_standard);
            peptideMassToleranceWithoutInternalStandard = rs.getString(SQL_PMF_INSTRUMENT_QUERY_peptide_mass_tol_without_int_standard);
            psdIsolationDaltons = rs.getString(SQL_PMF_INSTRUMENT_QUERY_psd_isolation_da);
        } else {
            // An empty result set is an error here rather than an object with null fields.
            throw new IllegalStateException("There appears to be no instrument details.");
        }
    }

    /**
     * @return the instrument description.
     */
    public String getInstrumentDescription() {
        return instrumentDescription;
    }

    /**
     * @return the instrument name
     */
    public String getInstrument() {
        return instrument;
    }

    /**
     * @return the instrument type.
     */
    public String getInstrumentType() {
        return instrumentType;
    }

    /**
     * @return the protein fragmentation technique used by the instrument.
     */
    public String getProteinFragmentationTechnique() {
        return proteinFragmentationTechnique;
    }

    /**
     * @return the peptide mass tolerance with an internal standard for the instrument.
     */
    public String getPeptideMassToleranceWithInternalStandard() {
        return peptideMassToleranceWithInternalStandard;
    }

    /**
     * @return the peptide mass tolerance without an internal standard for the instrument.
     */
    public String getPeptideMassToleranceWithoutInternalStandard() {
        return peptideMassToleranceWithoutInternalStandard;
    }

    /**
     * @return the PSD isolation in Daltons for the instrument.
     */
    public String getPsdIsolationDaltons() {
        return psdIsolationDaltons;
    }

    /**
     * @return the family to which the instrument belongs.
     */
    public String getInstrumentFamily() {
        return instrumentFamily;
    }

    /**
     * @return the instrument idstr.
     */
    public String getInstrumentIdStandard() {
        // Holds the INST.idstr column.
        return instrumentIdStandard;
    }

    /**
     * @return the instrument calibration type.
     */
    public String getInstrumentCalibrationType() {
        return instrumentCalibrationType;
    }

    /**
     * @return a string indicating whether or not the instrument is active.
     */
    public String getInstrumentActive() {
        return instrumentActive;
    }
}
