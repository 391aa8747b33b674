/*
 * Builds one spectrum from every row of a per-spectrum query in which each row is one peak joined
 * to the same instrument and spectrum-level columns. The constructor reads the instrument and
 * precursor details once from the first row. It then gathers m/z and intensity from every row into
 * two parallel primitive arrays, in ascending mass order as set by the query's ORDER BY. A caller
 * binds the MSDataId to SQL_PMF_SPECTRUM_QUERY, executes it, and passes the unread ResultSet
 * together with the two ids. Equality and hashing depend only on proteinscapeSpectrumPK.
 */
package uk.ac.ebi.pride.hbppimport.querybeans;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class ProteinscapeSpectrum {

    /**
     * The field is a boxed Long, but the constructor always sets it from a primitive long, so it
     * is never null once an object exists.
     */
    private Long prideSpectrumId = null;
    private long proteinscapeSpectrumPK;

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
    private String massToleranceUnits;
    private String MSDataSourceFile;
    private String DataComment1;
    private String DataComment2;
    /**
     * These fields are boxed but filled through getDouble and getInt, which return 0 for SQL NULL,
     * so a missing value reads as 0 rather than null.
     */
    private Double ParentMass;
    private Integer ParentProtonationState;

    /**
     * Stored as the raw integer code; getFragtype turns it into a label.
     */
    private int Fragtype;

    /**
     * Parallel arrays of equal length: index i in both arrays comes from the same result row.
     */
    private double[] mz = null;
    private double[] intensity = null;

    /**
     * The joins are inner joins, so a spectrum with no peak rows, no instrument or no unit returns
     * no rows, and the constructor then throws. Many selected columns have no constant and are
     * never read. The constants below give the positions of the columns that are read.
     */
    public static final String SQL_PMF_SPECTRUM_QUERY = "select INST.Description, INST.MSInstrument, INST.MSType, INST.ProteinFragTechnique, INST.PeptideMassTolWithIntStd, INST.PeptideMassTolWithoutIntStd, INST.PrecursorIsolation, INST.InstrumentFamily, INST.idstr, INST.CalibType, INST.active, Units.Name as MassToleranceUnit, MSData.MSDataString, MSData.MSAcqDate, MSData.MSDataSourceFile, MSData.DataComment1, MSData.DataComment2, MSData.MSProcDate, MSData.MSDataType, MSData.ParentMass, MSData.ParentProtonationState, MSData.ML1, MSData.ML2, MSData.ML3, MSData.calstatus, MSData.shots, MSData.DataComment3, MSData.idstr, MSData.idrefstr, MSData.ParentIsAvg, MSData.msmsstage, MSData.insttype, MSData.entrydate, MSData.combtype, MSData.ParentMassId, MSData.idrawstr, MSData.ML1calib, MSData.ML2calib, MSData.ML3calib, MT.mass, MT.reli, MT.absi, MT.area, MT.reso, MT.chisq, MT.goodn, MT.meth, MT.type, MT.ProtonationState, MT.selected, MT.scoreflags, MT.masscal, MT.noise, MT.s2n, MT.PFFselected,  MSData.fragtype from MSData join MassTable as MT on MSData.MSDataId = MT.MSDataId join MassSpectrometer as INST on INST.MassSpectrometerId = MSData.MassSpectrometerId join Units on Units.UnitId = INST.MassTolUnitId where MSData.MSDataId = ? order by MT.mass ASC";
    public static final int SQL_PMF_SPECTRUM_QUERY_instrument_description = 1;
    public static final int SQL_PMF_SPECTRUM_QUERY_instrument = 2;
    public static final int SQL_PMF_SPECTRUM_QUERY_instrument_type = 3;
    public static final int SQL_PMF_SPECTRUM_QUERY_protein_frag_technique = 4;
    public static final int SQL_PMF_SPECTRUM_QUERY_peptide_mass_tol_with_int_standard = 5;
    public static final int SQL_PMF_SPECTRUM_QUERY_peptide_mass_tol_without_int_standard = 6;
    public static final int SQL_PMF_SPECTRUM_QUERY_psd_isolation_da = 7;
    public static final int SQL_PMF_SPECTRUM_QUERY_instrument_family = 8;
    public static final int SQL_PMF_SPECTRUM_QUERY_instrument_idstr = 9;
    public static final int SQL_PMF_SPECTRUM_QUERY_instrument_calib_type = 10;
    public static final int SQL_PMF_SPECTRUM_QUERY_instrument_active = 11;
    public static final int SQL_PMF_SPECTRUM_QUERY_mass_tolerance_units = 12;
    /**
     * Columns 13, 14, 18 and 19 are selected but skipped, which is why the numbering jumps from 12
     * to 15 and from 17 to 20.
     */
    public static final int SQL_PMF_SPECTRUM_QUERY_MSDataSourceFile = 15;
    public static final int SQL_PMF_SPECTRUM_QUERY_DataComment1 = 16;
    public static final int SQL_PMF_SPECTRUM_QUERY_DataComment2 = 17;
    public static final int SQL_PMF_SPECTRUM_QUERY_ParentMass = 20;
    public static final int SQL_PMF_SPECTRUM_QUERY_ParentProtonationState = 21;
    public static final int SQL_PMF_SPECTRUM_QUERY_fragtype = 56;
    /**
     * Column 40 is MT.mass and column 42 is MT.absi. These per-peak values change from row to row,
     * while every column before 40 repeats on each row.
     */
    public static final int SQL_PMF_SPECTRUM_QUERY_mz =  40;
    public static final int SQL_PMF_SPECTRUM_QUERY_intensity = 42;

    // Reads the instrument details from the first row and collects the peak list from all rows.
    public ProteinscapeSpectrum(long proteinScapeSpectrumPK, long prideSpectrumRef,  ResultSet rs) throws SQLException {

        // Lists are used because the peak count is known only after the result set is used up;
        // they are copied into primitive arrays afterwards.
        ArrayList<Double> mzList = new ArrayList<Double>();
        ArrayList<Double> intensityList = new ArrayList<Double>();

        this.proteinscapeSpectrumPK = proteinScapeSpectrumPK;
        this.prideSpectrumId = prideSpectrumRef;
        // This first next() both checks that there is at least one row and moves the cursor onto
        // it. The spectrum-level columns are the same on every row, so they are read only here.
        if(rs.next()) {
            this.instrument = rs.getString(SQL_PMF_SPECTRUM_QUERY_instrument);
            this.instrumentActive = rs.getString(SQL_PMF_SPECTRUM_QUERY_instrument_active);
            this.instrumentCalibrationType = rs.getString(SQL_PMF_SPECTRUM_QUERY_instrument_calib_type);
            this.instrumentDescription = rs.getString(SQL_PMF_SPECTRUM_QUERY_instrument_description);
            this.instrumentFamily = rs.getString(SQL_PMF_SPECTRUM_QUERY_instrument_family);
            this.instrumentIdStandard = rs.getString(SQL_PMF_SPECTRUM_QUERY_instrument_idstr);
            this.instrumentType = rs.getString(SQL_PMF_SPECTRUM_QUERY_instrument_type);

            this.massToleranceUnits = rs.getString(SQL_PMF_SPECTRUM_QUERY_mass_tolerance_units);

            this.MSDataSourceFile = rs.getString(SQL_PMF_SPECTRUM_QUERY_MSDataSourceFile);
            this.DataComment1 = rs.getString(SQL_PMF_SPECTRUM_QUERY_DataComment1);
            this.DataComment2 = rs.getString(SQL_PMF_SPECTRUM_QUERY_DataComment2);
            this.ParentMass = rs.getDouble(SQL_PMF_SPECTRUM_QUERY_ParentMass);
            this.ParentProtonationState = rs.getInt(SQL_PMF_SPECTRUM_QUERY_ParentProtonationState);
            this.Fragtype = rs.getInt(SQL_PMF_SPECTRUM_QUERY_fragtype);

            this.proteinFragmentationTechnique = rs.getString(SQL_PMF_SPECTRUM_QUERY_protein_frag_technique);
            this.peptideMassToleranceWithInternalStandard = rs.getString(SQL_PMF_SPECTRUM_QUERY_peptide_mass_tol_with_int_standard);
            this.peptideMassToleranceWithoutInternalStandard = rs.getString(SQL_PMF_SPECTRUM_QUERY_peptide_mass_tol_without_int_standard);
            this.psdIsolationDaltons = rs.getString(SQL_PMF_SPECTRUM_QUERY_psd_isolation_da);

            // The first row's peak must be taken here, because the loop below calls next() before
            // reading and would otherwise skip it.
            mzList.add(rs.getDouble(SQL_PMF_SPECTRUM_QUERY_mz));
            intensityList.add(rs.getDouble(SQL_PMF_SPECTRUM_QUERY_intensity));

            while(rs.next()) {
                mzList.add(rs.getDouble(SQL_PMF_SPECTRUM_QUERY_mz));
                intensityList.add(rs.getDouble(SQL_PMF_SPECTRUM_QUERY_intensity));
            }
            // For example, three rows with masses 500.1, 650.3 and 812.4 give an mz array of
            // length 3 in that order, and each intensity[i] comes from the same row as mz[i].
            mz = new double[mzList.size()];
            intensity = new double[intensityList.size()];

            int index = 0;
            for (Double mzVal : mzList) {
                mz[index++] = (mzVal);
            }
            index = 0;
            for (Double intensityVal : intensityList) {
                intensity[index++] = intensityVal;
            }


        }
        else {
            // An empty result is reported as IllegalArgumentException rather than SQLException, so
            // callers catching only SQLException will not catch it.
            throw new IllegalArgumentException("The ResultSet passed to the constructor of ProteinscapeSpectrum is empty.");
        }

    }

    public String getInstrumentDescription() {
        return instrumentDescription;
    }

    public String getInstrument() {
        return instrument;
    }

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

    public String getMassToleranceUnits() {
        return massToleranceUnits;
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

    public Double getParentMass() {
        return ParentMass;
    }

    public Integer getParentProtonationState() {
        return ParentProtonationState;
    }

    /**
     * Only 0 maps to "CID"; any other value, including 2 or a negative number, maps to "ETD". A
     * NULL fragtype is read by getInt as 0 and so also gives "CID".
     */
    public String getFragtype() {
        return Fragtype == 0 ? "CID" : "ETD";
    }

    /**
     * Returns the internal array itself, so changes the caller makes to it change this spectrum's
     * peaks.
     */
    public double[] getMz() {
        return mz;
    }

    public double[] getIntensity() {
        return intensity;
    }

    public Long getPrideSpectrumId() {
        return prideSpectrumId;
    }

    public long getProteinscapeSpectrumPK() {
        return proteinscapeSpectrumPK;
    }

    /**
     * Two spectra with the same proteinscapeSpectrumPK are equal even if their PRIDE ids or peak
     * lists differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProteinscapeSpectrum that = (ProteinscapeSpectrum) o;

        if (proteinscapeSpectrumPK != that.proteinscapeSpectrumPK) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the upper 32 bits into the lower 32 with XOR, the same way Long.hashCode does. For
        // example, a PK of 5 gives 5, and a PK of 2^32 + 1 gives (2^32 + 1) ^ 1 = 2^32, which
        // casts to 0.
        return (int) (proteinscapeSpectrumPK ^ (proteinscapeSpectrumPK >>> 32));
    }
}
