package uk.ac.ebi.pride.hbppimport.querybeans.pmf;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Protein identified in a gel spot by a PMF search, read from a row of {@link #SQL_PMF_PROTEIN_ITERATION_QUERY}.
 */
public class ProteinscapeProteinPMF {

    /**
     * SQL statement to obtain the proteins from a gel.
     * The prepared statement has the IN list substitution variables in the following order:
     * <ol>
     * <li>gel ID</li>
     * </ol>
     * The output columns read by this class are, with the following indexes:
     * <ol>
     *   <li>sequence</li>
     *   <li>protein_pI</li>
     *   <li>protein_MW</li>
     *   <li>xCoord</li>
     *   <li>yCoord</li>
     *   <li>spot_pI</li>
     *   <li>spot_MW</li>
     *   <li>spotNumber</li>
     *   <li>spotName</li>
     *   <li>spotIntensity</li>
     *   <li>spotArea</li>
     *   <li>spotVolume</li>
     *   <li>spotMemo</li>
     *   <li>proteinAccession</li>
     *   <li>proteinName</li>
     *   <li>taxonomyID</li>
     *   <li>proteinPK</li>
     *   <li>fingerParamsName</li>
     *   <li>fingerSearchForMix</li>
     *   <li>fingerPiMinimum</li>
     *   <li>fingerPiMaximum</li>
     *   <li>fingerProteinMassMinimum</li>
     *   <li>fingerProteinMassMaximum</li>
     *   <li>fingerProteinMassExp</li>
     *   <li>fingerMaxMissedCleavages</li>
     * </ol>
     * and spotPK at index 50.
     */
    public static final String SQL_PMF_PROTEIN_ITERATION_QUERY =
            "select " +
                    "distinct proteins.Seq, " +
                    "proteins.Protein_pI, " +
                    "proteins.Protein_MW, " +
                    "gs.X, " +
                    "gs.Y, " +
                    "gs.pI, " +
                    "gs.MW, " +
                    "gs.SpotNumber, " +
                    "gs.SpotName, " +
                    "gs.Intensity, " +
                    "gs.Area, " +
                    "gs.Volume, " +
                    "gs.Memo, " +
                    "an.Accession, " +
                    "an.ProteinName, " +
                    "an.Taxonomy, " +
                    "Proteins.ProteinId, " +
                    "finger.ParamsName, " +
                    "finger.SearchForMix, " +
                    "finger.pIMin, " +
                    "finger.pIMax, " +
                    "finger.ProteinMassMin, " +
                    "finger.ProteinMassMax, " +
                    "finger.ProteinMassExp, " +
                    "finger.MaxMissedCleavages, " +
                    "finger.SequenceTag, " +
                    "finger.hidden, " +
                    "finger.CalibrationIdentifiedProteins, " +
                    "finger.ScoreBoosterKnown, " +
                    "finger.ScoreBoosterSuspected, " +
                    "finger.ScoreBoosterAdducts, " +
                    "finger.ScoreBoosterInteractive, " +
                    "finger.ScoreBoosterCalibration, " +
                    "finger.ScoreBoosterOnlyUnexplained, " +
                    "finger.ScoreBoosterPolymer, " +
                    "finger.CalTol, " +
                    "finger.MassTol, " +
                    "masTolUnit.Name as MassToleranceUnit, " +
                    "finger.MassType, " +
                    "finger.ProtonationState, " +
                    "Gels.GelName, " +
                    "Gels.GelDate, " +
                    "Gels.SampleVolumeOnGel, " +
                    "Gels.PixWidth, " +
                    "Gels.PixHeight, " +
                    "Gels.ImageFilename, " +
                    "Gels.OrigImageHost, " +
                    "Gels.OrigImagePath, " +
                    "Gels.ImageType, " +
                    "gs.SpotId " +
                    "from " +
                    "SearchResult as sr " +
                    "join SearchEvent as se on se.SearchEventId = sr.SearchEventId " +
                    "join PMFSearchbatches as PMFSB on PMFSB.[PMFSearchBatchId MS]=SE.SearchBatchId " +
                    "join MSData as msd on se.MSDataId = msd.MSDataId " +
                    "join MaldiSpotGelSpotLink as msgsl on msgsl.MaldiSpotId = msd.SpotId " +
                    "join GelSpot as gs on gs.SpotId = msgsl.GelSpotId " +
                    "join Gels on Gels.GelId = gs.GelId " +
                    "join IdentifiedSpots as idents on idents.SearchResultId = sr.SearchResultId " +
                    "join Proteins on Proteins.ProteinId = idents.ProteinId " +
                    "join AccessionNumber as an on an.ProteinId = Proteins.ProteinId " +
                    "join SearchMethod as sm on sm.SearchMethodId = se.SearchMethodId " +
                    "join FingerprintParams as finger on finger.FingerprintParamsId = sm.FingerprintParamsId " +
                    "join Units as masTolUnit on masTolUnit.UnitId = finger.MassTolUnitId " +
                    "where " +
                    "sm.SearchDBId = an.SearchDbId " +
                    "and Gels.GelId = ? " +
                    "and an.PrimaryAccession = 1 " +
                    "and msd.MsDataType = 0 " +
                    "and an.SearchDbId in (14, 16)";

    /**
     * Position of the GEL ID in the IN list in {@link #SQL_PMF_PROTEIN_ITERATION_QUERY}.
     */
    public static final int SQL_PMF_PROTEIN_ITERATION_QUERY_gel_id_IN = 1;

    /**
     * Position of the sequence in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_Sequence = 1;

    /**
     * Position of the protein_pI in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_Protein_pI = 2;

    /**
     * Position of the protein_MW in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_Protein_MW = 3;

    /**
     * Position of the x_coord in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_x_coord = 4;

    /**
     * Position of the y_coord in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_y_coord = 5;

    /**
     * Position of the spot_pI in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_spot_pI = 6;

    /**
     * Position of the spot_MW in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_spot_MW = 7;

    /**
     * Position of the spot_number in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_spot_number = 8;

    /**
     * Position of the spot_name in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_spot_name = 9;

    /**
     * Position of the spot_intensity in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_spot_intensity = 10;
    /**
     * Position of the spot_area in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_spot_area = 11;

    /**
     * Position of the spot_volume in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_spot_volume = 12;

    /**
     * Position of the spot_memo in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_spot_memo = 13;

    /**
     * Position of the protein_accession in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_protein_accession = 14;

    /**
     * Position of the protein_name in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_protein_name = 15;

    /**
     * Position of the taxonomy in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_taxonomy = 16;

    /**
     * Position of the protein_PK in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_protein_pk = 17;

    /**
     * Position of the finger param name in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_finger_params_name = 18;

    /**
     * Position of the finger search for mix in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_finger_search_for_mix = 19;

    /**
     * Position of the finger pI minimum in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_finger_pi_min = 20;

    /**
     * Position of the finger pI maximum in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_finger_pi_max = 21;

    /**
     * Position of the protein mass minimum in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_finger_protein_mass_min = 22;

    /**
     * Position of the protein mass maximum in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_finger_protein_mass_max = 23;

    /**
     * Position of the ProteinMassExp value in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_finger_protein_mass_exp = 24;

    /**
     * Position of the maxMissedCleavages in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_finger_max_missed_cleavages = 25;

    /**
     * Position of the spotPK in the output of the ProteinscapeProtein query.
     */
    private static final int SQL_PMF_PROTEIN_ITERATION_QUERY_spot_id = 50;

    // Fields read from the query.
    private String sequence;
    /**
     * Numeric fields are boxed so an SQL NULL stays null rather than becoming 0.0 or 0.
     */
    private Double protein_pI;
    private Double protein_MW;
    private Double xCoord;
    private Double yCoord;
    private Double spot_pI;
    private Double spot_MW;
    /**
     * Spot number is kept as the text returned by getString, whatever its SQL type.
     */
    private String spotNumber;
    private String spotName;
    private Double spotIntensity;
    private Double spotArea;
    private Double spotVolume;
    private String spotMemo;
    private String proteinAccession;
    private String proteinName;
    /**
     * Taxonomy is read with getString, so it holds the column's text form, not a parsed number.
     */
    private String taxonomyID;
    private Long proteinPK;
    /**
     * All fingerprint search parameters are kept as the driver's text form of each column, with
     * NULL as null. Callers have to parse them if they need numbers.
     */
    private String fingerParamsName;
    private String fingerSearchForMix;
    private String fingerPiMinimum;
    private String fingerPiMaximum;
    private String fingerProteinMassMinimum;
    private String fingerProteinMassMaximum;
    private String fingerProteinMassExp;
    private String fingerMaxMissedCleavages;
    /**
     * Read from column 50, gs.SpotId, which is the last selected column. Columns 26 to 49 are
     * selected but not read by this class.
     */
    private Long spotPK;

    /**
     * Private constructor. Builds a ProteinscapeProtein from a row in a result set. It assumes, that {@link ResultSet#next()}
     * has already been called and the cursor is on a record, from which a ProteinscapeProtein object can be build.
     * The result set needs to have the columns specified in {@link #SQL_PMF_PROTEIN_ITERATION_QUERY}.
     *
     * @param rs result set with the output of {@link #SQL_PMF_PROTEIN_ITERATION_QUERY}
     */
    private ProteinscapeProteinPMF(ResultSet rs) throws SQLException {
        // Indexes 1 to 25 follow the SELECT list in order and must change together with it. A
        // column added or removed before gs.SpotId also shifts that column away from index 50, so
        // SQL_PMF_PROTEIN_ITERATION_QUERY_spot_id has to be updated as well.
        sequence = rs.getString(SQL_PMF_PROTEIN_ITERATION_QUERY_Sequence);
        // wasNull() refers only to the most recent getter, so each check must stay directly after
        // its getDouble or getLong. Otherwise a NULL cannot be told apart from a stored 0.0 or 0.
        protein_pI = rs.getDouble(SQL_PMF_PROTEIN_ITERATION_QUERY_Protein_pI);
        if (rs.wasNull()) protein_pI=null;
        protein_MW = rs.getDouble(SQL_PMF_PROTEIN_ITERATION_QUERY_Protein_MW);
        if (rs.wasNull()) protein_MW=null;

        xCoord = rs.getDouble(SQL_PMF_PROTEIN_ITERATION_QUERY_x_coord);
        if (rs.wasNull()) xCoord=null;
        yCoord = rs.getDouble(SQL_PMF_PROTEIN_ITERATION_QUERY_y_coord);
        if (rs.wasNull()) yCoord=null;
        spot_pI = rs.getDouble(SQL_PMF_PROTEIN_ITERATION_QUERY_spot_pI);
        if (rs.wasNull()) spot_pI=null;
        spot_MW = rs.getDouble(SQL_PMF_PROTEIN_ITERATION_QUERY_spot_MW);
        if (rs.wasNull()) spot_MW=null;
        // getString returns null for NULL, so text columns skip the wasNull check.
        spotNumber = rs.getString(SQL_PMF_PROTEIN_ITERATION_QUERY_spot_number);
        spotName = rs.getString(SQL_PMF_PROTEIN_ITERATION_QUERY_spot_name);
        spotIntensity = rs.getDouble(SQL_PMF_PROTEIN_ITERATION_QUERY_spot_intensity);
        if (rs.wasNull()) spotIntensity=null;
        spotArea = rs.getDouble(SQL_PMF_PROTEIN_ITERATION_QUERY_spot_area);
        if (rs.wasNull()) spotArea=null;
        spotVolume = rs.getDouble(SQL_PMF_PROTEIN_ITERATION_QUERY_spot_volume);
        if (rs.wasNull()) spotVolume=null;
        spotMemo = rs.getString(SQL_PMF_PROTEIN_ITERATION_QUERY_spot_memo);
        proteinAccession = rs.getString(SQL_PMF_PROTEIN_ITERATION_QUERY_protein_accession);
        proteinName = rs.getString(SQL_PMF_PROTEIN_ITERATION_QUERY_protein_name);
        taxonomyID = rs.getString(SQL_PMF_PROTEIN_ITERATION_QUERY_taxonomy);

        // proteinPK and spotPK hold Proteins.ProteinId and gs.SpotId. Together with the gel ID
        // these are the values that ProteinscapePeptidePMF's query binds as its three parameters.
        proteinPK = rs.getLong(SQL_PMF_PROTEIN_ITERATION_QUERY_protein_pk);
        if (rs.wasNull()) proteinPK=null;
        fingerParamsName = rs.getString(SQL_PMF_PROTEIN_ITERATION_QUERY_finger_params_name);
        fingerSearchForMix = rs.getString(SQL_PMF_PROTEIN_ITERATION_QUERY_finger_search_for_mix);
        fingerPiMinimum = rs.getString(SQL_PMF_PROTEIN_ITERATION_QUERY_finger_pi_min);
        fingerPiMaximum = rs.getString(SQL_PMF_PROTEIN_ITERATION_QUERY_finger_pi_max);
        fingerProteinMassMinimum = rs.getString(SQL_PMF_PROTEIN_ITERATION_QUERY_finger_protein_mass_min);
        fingerProteinMassMaximum = rs.getString(SQL_PMF_PROTEIN_ITERATION_QUERY_finger_protein_mass_max);
        fingerProteinMassExp = rs.getString(SQL_PMF_PROTEIN_ITERATION_QUERY_finger_protein_mass_exp);
        fingerMaxMissedCleavages = rs.getString(SQL_PMF_PROTEIN_ITERATION_QUERY_finger_max_missed_cleavages);
        spotPK = rs.getLong(SQL_PMF_PROTEIN_ITERATION_QUERY_spot_id);
        if (rs.wasNull()) spotPK=null;

    }

    /**
     * Reads every remaining row of the executed protein query into a new list. An empty result
     * gives an empty list, never null. The query has no ORDER BY, so list order is whatever the
     * database returns. DISTINCT covers all fifty columns, so a protein found in several spots of
     * the gel yields one object per spot. A spot searched with different fingerprint parameters
     * can also yield several objects. The result set is not closed here.
     */
    public static Collection<ProteinscapeProteinPMF> buildProteinscapeProteinCollection(ResultSet rs) throws SQLException {
        // counter always ends equal to proteins.size(); it is used only for the message below.
        int counter=0;

        Collection<ProteinscapeProteinPMF> proteins = new ArrayList<ProteinscapeProteinPMF>();
        while (rs.next()) {
            counter++;
            proteins.add(new ProteinscapeProteinPMF(rs));
        }

        // Printed to standard output on every call, including when the count is 0.
        System.out.println("Number of proteins in ResultSet: " + counter);

        return proteins;
    }

    public String getSequence() {
        return sequence;
    }

    public Double getProtein_pI() {
        return protein_pI;
    }

    public Double getProtein_MW() {
        return protein_MW;
    }

    public Double getxCoord() {
        return xCoord;
    }

    public Double getyCoord() {
        return yCoord;
    }

    /**
     * pI and MW of the gel spot (gs.pI, gs.MW), as distinct from getProtein_pI and getProtein_MW,
     * which come from the Proteins row.
     */
    public Double getSpot_pI() {
        return spot_pI;
    }

    public Double getSpot_MW() {
        return spot_MW;
    }

    public String getSpotNumber() {
        return spotNumber;
    }

    public String getSpotName() {
        return spotName;
    }

    public Double getSpotIntensity() {
        return spotIntensity;
    }

    public Double getSpotArea() {
        return spotArea;
    }

    public Double getSpotVolume() {
        return spotVolume;
    }

    public String getSpotMemo() {
        return spotMemo;
    }

    public String getProteinAccession() {
        return proteinAccession;
    }

    public String getProteinName() {
        return proteinName;
    }

    public String getTaxonomyID() {
        return taxonomyID;
    }

    public Long getProteinPK() {
        return proteinPK;
    }

    public String getFingerParamsName() {
        return fingerParamsName;
    }

    public String getFingerSearchForMix() {
        return fingerSearchForMix;
    }

    public String getFingerPiMinimum() {
        return fingerPiMinimum;
    }

    public String getFingerPiMaximum() {
        return fingerPiMaximum;
    }

    public String getFingerProteinMassMinimum() {
        return fingerProteinMassMinimum;
    }

    public String getFingerProteinMassMaximum() {
        return fingerProteinMassMaximum;
    }

    public String getFingerProteinMassExp() {
        return fingerProteinMassExp;
    }

    public String getFingerMaxMissedCleavages() {
        return fingerMaxMissedCleavages;
    }

    /**
     * Key of the GelSpot row, or null if the column was NULL.
     */
    public Long getSpotPK() {
        return spotPK;
    }
}
