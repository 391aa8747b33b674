/*
 * Reads the peptide-mass-fingerprint search parameters for one search method and keeps them for
 * later reading. A caller builds an empty instance, calls createFrom_SQL_PMFPARAMS_FROM_SMID once
 * with an open connection and a search method id, and then reads the values through the getters.
 * The load runs one parameterized join of the search method, its fingerprint parameter row and the
 * unit of the mass tolerance. It copies the first row into the fields and sets the created flag,
 * so later loads on the same instance are skipped. Until a load succeeds, every getter returns the
 * Java default of its field.
 */
package de.obrebex.ProCon.ProteinScape13_queries.ProteinScape13_pmf;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProteinScapeGel_PMFParams {

    /* Values for Peptide Mass Fingerprint Spectrum Query 
		(for spectra from ProteinScape Gel implementation) */
    private static final String SQL_PMF_PARAMS_FROM_SMID_QUERY = "select distinct "
            + "finger.ParamsName, " // 1
            + "finger.SearchForMix, " // 2
            + "finger.pIMin, " // 3
            + "finger.pIMax, " // 4
            + "finger.ProteinMassMin, " // 5
            + "finger.ProteinMassMax, " // 6
            + "finger.ProteinMassExp, " // 7
            + "finger.MaxMissedCleavages, " // 8
            + "finger.SequenceTag, " // 9
            + "finger.hidden, " // 10
            + "finger.CalibrationIdentifiedProteins, " // 11
            + "finger.ScoreBoosterKnown, " // 12
            + "finger.ScoreBoosterSuspected, " // 13
            + "finger.ScoreBoosterAdducts, " // 14
            + "finger.ScoreBoosterInteractive, " // 15
            + "finger.ScoreBoosterCalibration, " // 16
            + "finger.ScoreBoosterOnlyUnexplained, " // 17
            + "finger.ScoreBoosterPolymer, " // 18
            + "finger.CalTol, " // 19
            + "finger.MassTol, " // 20
            + "masTolUnit.Name as MassToleranceUnit, " // 21
            + "finger.MassType, " // 22
            + "finger.ProtonationState, " // 23
            + "finger.FingerPrintParamsId, " // 24
            + "finger.EnzymeId " // 25
            + "from SearchMethod as sm "
            + "join FingerprintParams as finger on finger.FingerprintParamsId=sm.FingerprintParamsId "
            + "join Units as masTolUnit on masTolUnit.UnitId = finger.MassTolUnitId "
            + "where sm.SearchMethodId = ( ? ) ";

    /**
     * Index of the query's only placeholder, the search method id in the where clause.
     */
    private static final int SQL_PMFPARAMS_FROM_SMID_SMID_IN = 1;

    /**
     * Result column positions, 1-based as JDBC requires. Each must match its column's place in the
     * select list, so adding or reordering a selected column means renumbering these. For example,
     * the fingerprint params id is the 24th column even though the load reads it first.
     */
    private static final int SQL_PMFPARAMS_FROM_SMID_PARAMS_NAME = 1;
    private static final int SQL_PMFPARAMS_FROM_SMID_SEARCH_FOR_MIX = 2;
    private static final int SQL_PMFPARAMS_FROM_SMID_PI_MIN = 3;
    private static final int SQL_PMFPARAMS_FROM_SMID_PI_MAX = 4;
    private static final int SQL_PMFPARAMS_FROM_SMID_PROTEIN_MASS_MIN = 5;
    private static final int SQL_PMFPARAMS_FROM_SMID_PROTEIN_MASS_MAX = 6;
    private static final int SQL_PMFPARAMS_FROM_SMID_PROTEIN_MASS_EXP = 7;
    private static final int SQL_PMFPARAMS_FROM_SMID_MAX_MISSED_CLEAVAGES = 8;
    private static final int SQL_PMFPARAMS_FROM_SMID_SEQUENCETAG = 9;
    private static final int SQL_PMFPARAMS_FROM_SMID_HIDDEN = 10;
    private static final int SQL_PMFPARAMS_FROM_SMID_CALIBRATIONIDENTIFIEDPROTEINS = 11;
    private static final int SQL_PMFPARAMS_FROM_SMID_SCOREBOOSTERKNOWN = 12;
    private static final int SQL_PMFPARAMS_FROM_SMID_SCOREBOOSTERSUSPECTED = 13;
    private static final int SQL_PMFPARAMS_FROM_SMID_SCOREBOOSTERADDUCTS = 14;
    private static final int SQL_PMFPARAMS_FROM_SMID_SCOREBOOSTERINTERACTIVE = 15;
    private static final int SQL_PMFPARAMS_FROM_SMID_SCOREBOOSTERCALIBRATION = 16;
    private static final int SQL_PMFPARAMS_FROM_SMID_SCOREBOOSTERONLYUNEXPLAINED = 17;
    private static final int SQL_PMFPARAMS_FROM_SMID_SCOREBOOSTERPOLYMER = 18;
    private static final int SQL_PMFPARAMS_FROM_SMID_CALTOL = 19;
    private static final int SQL_PMFPARAMS_FROM_SMID_PMFMASSTOL = 20;
    private static final int SQL_PMFPARAMS_FROM_SMID_MASSTOLUNITNAME = 21;
    private static final int SQL_PMFPARAMS_FROM_SMID_MASSTYPE = 22;
    private static final int SQL_PMFPARAMS_FROM_SMID_PROTONATIONSTATE = 23;
    private static final int SQL_PMFPARAMS_FROM_SMID_FINGERPRINTPARAMSID = 24;
    private static final int SQL_PMFPARAMS_FROM_SMID_ENZYMEID = 25;

    /**
     * The logger is per instance and named after the runtime class, so a subclass logs under its
     * own name.
     */
    private final Logger LOGGER = LoggerFactory.getLogger(getClass().getName());

    /**
     * Boxed so that null marks a value that was never loaded; after a load, an SQL NULL id reads
     * as 0 because getLong returns 0 for NULL.
     */
    private Long PMFParamsId;
    private String ParamsName;
    private int SearchForMix;
    private double PiMinimum;
    private double PiMaximum;
    private double ProteinMassMinimum;
    private double ProteinMassMaximum;
    private double ProteinMassExp;
    private int MaxMissedCleavages;
    private String SequenceTag;
    private boolean hidden;
    private boolean CalibrationIdentifiedProteins;
    private boolean ScoreBoosterKnown;
    private boolean ScoreBoosterSuspected;
    private boolean ScoreBoosterAdducts;
    private boolean ScoreBoosterInteractive;
    private boolean ScoreBoosterCalibration;
    private boolean ScoreBoosterOnlyUnexplained;
    private boolean ScoreBoosterPolymer;
    private double CalTol;
    private double PMFMassTol;
    private String MassTolUnitName;
    private boolean MassType;
    private int ProtonationState;
    private Long EnzymeId;

    /**
     * Set only after a row has been copied. It blocks repeated loads and stays false on an empty
     * result or an SQL error, so those cases can be retried.
     */
    private boolean created = false;

    public ProteinScapeGel_PMFParams() {

    }// public ProteinScapeGel_PMFParams() {

    /**
     * The connection is only borrowed: try-with-resources closes the statement and result set, and
     * the connection stays open for the caller. Nothing is thrown to the caller, so a null
     * getPMFParamsId afterwards is the way to see that no row was loaded.
     */
    public void createFrom_SQL_PMFPARAMS_FROM_SMID(Connection conn, Long loc_SMID) {
        // A second call on a loaded instance changes nothing and only logs at debug level, even
        // when a different search method id is passed.
        if (created) {
            LOGGER.debug("PMFParams for SearchMethodId " + loc_SMID + " already created!");
        } else {
            try (PreparedStatement prepSt = conn.prepareStatement(SQL_PMF_PARAMS_FROM_SMID_QUERY)) {
                prepSt.clearParameters();
                // The id is bound as text with String.valueOf, which leaves the conversion to the
                // database; a null id becomes the string "null".
                prepSt.setString(SQL_PMFPARAMS_FROM_SMID_SMID_IN, String.valueOf(loc_SMID));
                try (ResultSet rs = prepSt.executeQuery()) {

                    // Only the first row is used. Because of select distinct, extra rows come back
                    // only if the joins yield differing values for the same search method.
                    if (rs.next()) {
                        // For SQL NULL, getLong, getInt and getDouble return 0, getBoolean returns
                        // false and getString returns null, so NULL columns turn into 0, false or
                        // null in the fields.
                        PMFParamsId = rs.getLong(SQL_PMFPARAMS_FROM_SMID_FINGERPRINTPARAMSID);
                        //ParamName
                        ParamsName = rs.getString(SQL_PMFPARAMS_FROM_SMID_PARAMS_NAME);
                        //SearchForMix
                        SearchForMix = rs.getInt(SQL_PMFPARAMS_FROM_SMID_SEARCH_FOR_MIX);
                        //PiMin
                        PiMinimum = rs.getDouble(SQL_PMFPARAMS_FROM_SMID_PI_MIN);
                        //PiMax
                        PiMaximum = rs.getDouble(SQL_PMFPARAMS_FROM_SMID_PI_MAX);
                        //ProteinMassMin
                        ProteinMassMinimum = rs.getDouble(SQL_PMFPARAMS_FROM_SMID_PROTEIN_MASS_MIN);
                        //ProteinMassMax
                        ProteinMassMaximum = rs.getDouble(SQL_PMFPARAMS_FROM_SMID_PROTEIN_MASS_MAX);
                        //ProteinMassExp
                        ProteinMassExp = rs.getDouble(SQL_PMFPARAMS_FROM_SMID_PROTEIN_MASS_EXP);
                        //MaxMissedCleavages
                        MaxMissedCleavages = rs.getInt(SQL_PMFPARAMS_FROM_SMID_MAX_MISSED_CLEAVAGES);
                        //SequenceTag
                        SequenceTag = rs.getString(SQL_PMFPARAMS_FROM_SMID_SEQUENCETAG);
                        //hidden
                        hidden = rs.getBoolean(SQL_PMFPARAMS_FROM_SMID_HIDDEN);
                        //CalibrationIdentifiedProteins
                        CalibrationIdentifiedProteins = rs.getBoolean(SQL_PMFPARAMS_FROM_SMID_CALIBRATIONIDENTIFIEDPROTEINS);
                        //ScoreBoosterKnown
                        ScoreBoosterKnown = rs.getBoolean(SQL_PMFPARAMS_FROM_SMID_SCOREBOOSTERKNOWN);
                        //ScoreBoosterSuspected
                        ScoreBoosterSuspected = rs.getBoolean(SQL_PMFPARAMS_FROM_SMID_SCOREBOOSTERSUSPECTED);
                        //ScoreBoosterAdducts
                        ScoreBoosterAdducts = rs.getBoolean(SQL_PMFPARAMS_FROM_SMID_SCOREBOOSTERADDUCTS);
                        //ScoreBoosterInteractive
                        ScoreBoosterInteractive = rs.getBoolean(SQL_PMFPARAMS_FROM_SMID_SCOREBOOSTERINTERACTIVE);
                        //ScoreBoosterCalibration
                        ScoreBoosterCalibration = rs.getBoolean(SQL_PMFPARAMS_FROM_SMID_SCOREBOOSTERCALIBRATION);
                        //ScoreBoosterOnlyUnexplained
                        ScoreBoosterOnlyUnexplained = rs.getBoolean(SQL_PMFPARAMS_FROM_SMID_SCOREBOOSTERONLYUNEXPLAINED);
                        //ScoreBoosterPolymer
                        ScoreBoosterPolymer = rs.getBoolean(SQL_PMFPARAMS_FROM_SMID_SCOREBOOSTERPOLYMER);
                        //CalTol
                        CalTol = rs.getDouble(SQL_PMFPARAMS_FROM_SMID_CALTOL);
                        //PMFMassTol
                        PMFMassTol = rs.getDouble(SQL_PMFPARAMS_FROM_SMID_PMFMASSTOL);
                        //MassTolUnitName
                        MassTolUnitName = rs.getString(SQL_PMFPARAMS_FROM_SMID_MASSTOLUNITNAME);
                        //MassType
                        MassType = rs.getBoolean(SQL_PMFPARAMS_FROM_SMID_MASSTYPE);
                        //ProtonationState
                        ProtonationState = rs.getInt(SQL_PMFPARAMS_FROM_SMID_PROTONATIONSTATE);
                        //EnzymeId
                        EnzymeId = rs.getLong(SQL_PMFPARAMS_FROM_SMID_ENZYMEID);
                        // Reached only after every column read succeeded. An SQLException from any
                        // getter above skips this line, so created stays false while the fields
                        // read before the failure keep their new values.
                        created = true;

                    } else {
                        // With no row, the fields keep their previous values and created stays
                        // false, so the same instance can be loaded again.
                        LOGGER.warn("No result row!");
                    }
                    // Extra rows only produce a warning; the first row's values stay and created
                    // stays true.
                    if (rs.next()) {
                        LOGGER.warn("More than one result row!");
                    }
                }

            } catch (SQLException sqlexc) {
                // Failures of prepare, execute or any column read end here. The trace goes to
                // standard error rather than the logger, and nothing is rethrown.
                sqlexc.printStackTrace(System.err);
            }
        }
    }//public void createFrom_SQL_PMFPARAMS_FROM_SMID(Connection conn, Long loc_SMID) {

    /**
     * get the methods.
     */
    public Long getPMFParamsId() {
        // Null until a load succeeds; afterwards it is the FingerPrintParamsId column, or 0 when
        // that column is NULL.
        return PMFParamsId;
    }

    public String getParamsName() {
        return ParamsName;
    }

    public int getSearchForMix() {
        return SearchForMix;
    }

    public double getPiMinimum() {
        return PiMinimum;
    }

    public double getPiMaximum() {
        return PiMaximum;
    }

    public double getProteinMassMinimum() {
        return ProteinMassMinimum;
    }

    public double getProteinMassMaximum() {
        return ProteinMassMaximum;
    }

    public double getProteinMassExp() {
        return ProteinMassExp;
    }

    public int getMaxMissedCleavages() {
        return MaxMissedCleavages;
    }

    public String getSequenceTag() {
        return SequenceTag;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isCalibrationIdentifiedProteins() {
        return CalibrationIdentifiedProteins;
    }

    public boolean isScoreBoosterKnown() {
        return ScoreBoosterKnown;
    }

    public boolean isScoreBoosterSuspected() {
        return ScoreBoosterSuspected;
    }

    public boolean isScoreBoosterAdducts() {
        return ScoreBoosterAdducts;
    }

    public boolean isScoreBoosterInteractive() {
        return ScoreBoosterInteractive;
    }

    public boolean isScoreBoosterCalibration() {
        return ScoreBoosterCalibration;
    }

    public boolean isScoreBoosterOnlyUnexplained() {
        return ScoreBoosterOnlyUnexplained;
    }

    public boolean isScoreBoosterPolymer() {
        return ScoreBoosterPolymer;
    }

    public double getCalTol() {
        return CalTol;
    }

    public double getPMFMassTol() {
        // Its unit is the text returned by getMassTolUnitName, taken from the same row.
        return PMFMassTol;
    }

    public String getMassTolUnitName() {
        return MassTolUnitName;
    }

    public boolean isMassType() {
        // Read with getBoolean, so this is also false when the MassType column is SQL NULL.
        return MassType;
    }

    public int getProtonationState() {
        return ProtonationState;
    }

    public Long getEnzymeId() {
        // Like the params id, this is null before a load and 0 after a load when the EnzymeId
        // column is NULL.
        return EnzymeId;
    }

}
