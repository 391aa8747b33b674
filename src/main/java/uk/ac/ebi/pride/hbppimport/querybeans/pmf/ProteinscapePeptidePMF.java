package uk.ac.ebi.pride.hbppimport.querybeans.pmf;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import uk.ac.ebi.pride.hbppimport.querybeans.ProteinscapePeptide;

/**
 * Peptide of a PMF search, read from a row of {@link #SQL_PMF_PEPTIDE_ITERATION_QUERY}.
 */
public class ProteinscapePeptidePMF implements ProteinscapePeptide {

    /**
     * SQL statement to obtain peptides from a PMF search.
     * The protein, gel and spot are specified by their IDs. The proteins are connected to the peptides by the
     * proteins in the identified spots.
     * The prepared statement has the IN list substitution variables in the following order:
     * <ol>
     * <li>protein ID</li>
     * <li>gel ID</li>
     * <li>Spot ID</li>
     * </ol>
     */
    public static final String SQL_PMF_PEPTIDE_ITERATION_QUERY =
            "select " +
                    "distinct msd.MSDataId, " +
                    "PEP.Seq, " +
                    "PPL.startpos, " +
                    "PPL.endpos, " +
                    "PEP.Mass, " +
                    "PEP.MissedCleavages, " +
                    "PEP.Modifications, " +
                    "PEP.PeptideId " +
                    "from " +
                    "SearchResult as sr " +
                    "join SearchEvent as se on se.SearchEventId = sr.SearchEventId " +
                    "join PMFSearchbatches as PMFSB on PMFSB.[PMFSearchBatchId MS]=SE.SearchBatchId " +
                    "join MSData as msd on se.MSDataId = msd.MSDataId " +
                    "join MaldiSpotGelSpotLink as msgsl on msgsl.MaldiSpotId = msd.SpotId " +
                    "join GelSpot as gs on gs.SpotId = msgsl.GelSpotId " +
                    "join Gels on Gels.GelId = gs.GelId " +
                    "join IdentifiedSpots as idents on idents.SearchResultId = sr.SearchResultId " +
                    "join Proteins as PR on PR.ProteinId = idents.ProteinId " +
                    "join PeptideMatches as PM on PM.SearchResultID=sr.SearchResultId " +
                    "join Peptides as PEP on PEP.PeptideId=PM.PeptideId  "  +
                    "join ProteinsPeptidesLink as PPL on PPL.PeptideId=PEP.PeptideId AND PPL.SearchResultId=sr.SearchResultId "  +
                            "AND PPL.ProteinId=PR.ProteinId " +
                    "join AccessionNumber as an on an.ProteinId = PR.ProteinId " +
                    "join SearchMethod as sm on sm.SearchMethodId = se.SearchMethodId " +
                    "where " +
                    "sm.SearchDBId = an.SearchDbId " +
                    "and PR.proteinId = ? " +
                    "and Gels.GelId = ? " +
                    "and gs.SpotId = ? " +
                    "and an.PrimaryAccession = 1 " +
                    "and msd.MsDataType = 0 " +
                    "and sm.SearchDbId in (14, 16) " +
                    "order by PPL.startpos ASC";

    /**
     * Position of the protein ID in the IN list in {@link #SQL_PMF_PEPTIDE_ITERATION_QUERY}.
     */
    public static final int SQL_PMF_PEPTIDE_ITERATION_QUERY_protein_id_IN = 1;

    /**
     * Position of the gel ID in the IN list in {@link #SQL_PMF_PEPTIDE_ITERATION_QUERY}.
     */
    public static final int SQL_PMF_PEPTIDE_ITERATION_QUERY_gel_id_IN = 2;

    /**
     * Position of the spot ID in the IN list in {@link #SQL_PMF_PEPTIDE_ITERATION_QUERY}.
     */
    public static final int SQL_PMF_PEPTIDE_ITERATION_QUERY_spot_id_IN = 3;

    /**
     * Position of the msDataId in the output of the {@link ProteinscapePeptidePMF#SQL_PMF_PEPTIDE_ITERATION_QUERY}.
     */
    private static final int SQL_PMF_PEPTIDE_ITERATION_QUERY_msdata_id_OUT = 1;

    /**
     * Position of the sequence in the output of {@link #SQL_PMF_PEPTIDE_ITERATION_QUERY}.
     */
    private static final int SQL_PMF_PEPTIDE_ITERATION_QUERY_sequence_OUT = 2;

    /**
     * Position of the start coordinate in the sequence in the output of {@link #SQL_PMF_PEPTIDE_ITERATION_QUERY}.
     */
    private static final int SQL_PMF_PEPTIDE_ITERATION_QUERY_start_OUT = 3;

    /**
     * Position of the end coordinate in the sequence in the output of {@link #SQL_PMF_PEPTIDE_ITERATION_QUERY}.
     */
    private static final int SQL_PMF_PEPTIDE_ITERATION_QUERY_end_OUT = 4;

    /**
     * Position of the mass of the peptide in the output of {@link #SQL_PMF_PEPTIDE_ITERATION_QUERY}.
     */
    private static final int SQL_PMF_PEPTIDE_ITERATION_QUERY_mass_OUT = 5;

    /**
     * Position of missedCleavages of the peptide in the output of {@link #SQL_PMF_PEPTIDE_ITERATION_QUERY}.
     */
    private static final int SQL_PMF_PEPTIDE_ITERATION_QUERY_missedCleavages_OUT = 6;

    /**
     * Position of the modifications of the peptide in the output of {@link #SQL_PMF_PEPTIDE_ITERATION_QUERY}.
     */
    private static final int SQL_PMF_PEPTIDE_ITERATION_QUERY_modifications_OUT = 7;

    /**
     * Position of the peptide PK in the output of {@link #SQL_PMF_PEPTIDE_ITERATION_QUERY}.
     */
    private static final int SQL_PMF_PEPTIDE_ITERATION_QUERY_peptideId_OUT = 8;    

    // Fields read from the query.
    private Long msDataId;
    private String sequence;
    /**
     * Numeric fields are boxed so an SQL NULL stays null instead of turning into 0 or 0.0.
     */
    private Integer startCoord;
    private Integer endCoord;
    private Double mass;
    /**
     * Read with getString, so this holds the driver's text form of the column, whatever its SQL
     * type.
     */
    private String missedCleavages;
    private String modifications;
    /**
     * Key of the Peptides row. DISTINCT covers all eight selected columns, so the same peptide can
     * come back in several rows with different msDataId values.
     */
    private Long peptidePK;

    /**
     * Private constructor. Builds a peptide from a row in a result set. It assumes, that {@link ResultSet#next()}
     * has already been called and the cursor is on a record, from which a peptide object can be build.
     * The result set needs to have the columns specified in {@link #SQL_PMF_PEPTIDE_ITERATION_QUERY}.
     *
     * @param rs result set with the output of {@link #SQL_PMF_PEPTIDE_ITERATION_QUERY}
     *
     * @see #buildPeptidePMFCollection(ResultSet)
     */
    private ProteinscapePeptidePMF(ResultSet rs) throws SQLException {
        // Each wasNull() must come straight after its getter, because it reports only on the last
        // column read. getLong, getInt and getDouble return 0 for NULL, so this check is the only
        // way to tell a stored 0 from a missing value.
        this.msDataId = rs.getLong(SQL_PMF_PEPTIDE_ITERATION_QUERY_msdata_id_OUT);
        if (rs.wasNull()) {
            this.msDataId = null;
        }
        // getString already returns null for NULL, so text columns need no wasNull check.
        this.sequence = rs.getString(SQL_PMF_PEPTIDE_ITERATION_QUERY_sequence_OUT);
        // Start and end come from the protein-peptide link of this search result and protein, so
        // they are positions in the protein whose ID is bound as the first parameter.
        this.startCoord = rs.getInt(SQL_PMF_PEPTIDE_ITERATION_QUERY_start_OUT);
        if (rs.wasNull()) {
            this.startCoord = null;
        }
        this.endCoord = rs.getInt(SQL_PMF_PEPTIDE_ITERATION_QUERY_end_OUT);
        if (rs.wasNull()) {
            this.endCoord = null;
        }
        this.mass = rs.getDouble(SQL_PMF_PEPTIDE_ITERATION_QUERY_mass_OUT);
        if (rs.wasNull()) {
            this.mass = null;
        }
        this.missedCleavages = rs.getString(SQL_PMF_PEPTIDE_ITERATION_QUERY_missedCleavages_OUT);
        this.modifications = rs.getString(SQL_PMF_PEPTIDE_ITERATION_QUERY_modifications_OUT);
        this.peptidePK = rs.getLong(SQL_PMF_PEPTIDE_ITERATION_QUERY_peptideId_OUT);
        if (rs.wasNull()) {
            this.peptidePK = null;
        }
    }

    /**
     * Builds a collection of peptides from a {@link ResultSet}, which was produced from the
     * {@link #SQL_PMF_PEPTIDE_ITERATION_QUERY} statement. It assumes, that the statement was already executed and
     * the {@link ResultSet} is positioned so, that {@link ResultSet#next()} can be called.
     *
     *
     * @param rs {@link ResultSet} produced from the {@link #SQL_PMF_PEPTIDE_ITERATION_QUERY} statement.
     * @return collection of {@link ProteinscapePeptidePMF} build from the result in rs. Might also be empty, if the
     *         Result set is empty. But not null!
     *
     * @throws SQLException if reading the records from the result set fails.
     */
    public static Collection<ProteinscapePeptidePMF> buildPeptidePMFCollection(ResultSet rs) throws SQLException {
        // ArrayList keeps row order, so the peptides come out sorted by ascending start position,
        // as the query's ORDER BY returns them. The cursor is left after the last row and the
        // result set is not closed here.
        Collection<ProteinscapePeptidePMF> peptides = new ArrayList<ProteinscapePeptidePMF>();
        while (rs.next()) {
            peptides.add(new ProteinscapePeptidePMF(rs));
        }
        return peptides;
    }

    /**
     * The spectrum key is the MSData row ID, the first column of the query.
     */
    @Override
    public Long getSpectrumPK() {
        return msDataId;
    }

    @Override
    public String getSequence() {
        return sequence;
    }

    @Override
    public Integer getStartCoord() {
        return startCoord;
    }

    @Override
    public Integer getEndCoord() {
        return endCoord;
    }

    @Override
    public Double getMass() {
        return mass;
    }

    @Override
    public String getMissedCleavages() {
        return missedCleavages;
    }

    @Override
    public String getModifications() {
        return modifications;
    }

    @Override
    public Long getPeptidePK() {
        return peptidePK;
    }
}
