/*
 * Maps the rows of one parameterised SQL query into read-only peptide beans. A caller prepares
 * SQL_PFF_PEPTIDE_ITERATION_QUERY, binds protein, gel and spot ids at the three public parameter
 * indexes, executes it and passes the result set to buildPeptidePFFCollection. That method walks
 * the result set once and builds one bean per row through the private constructor. The constructor
 * reads columns by the private 1-based position constants, so those constants and the select list
 * must change together.
 */
package uk.ac.ebi.pride.hbppimport.querybeans.pff;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import uk.ac.ebi.pride.hbppimport.querybeans.ProteinscapePeptide;

public class ProteinscapePeptidePFF implements ProteinscapePeptide {
    /**
     * Selects peptide rows for one protein in one gel spot, limited to primary IPI accessions
     * whose search database equals the search method's and is 14 or 16, and to MSData rows of type
     * 2. The first column is the combined spectrum id from MSData and the second the single
     * spectrum id from SearchResultPeptidesLink. DISTINCT collapses the duplicate rows that the
     * left join to PeptideModification adds when a peptide has several modifications, since none
     * of its columns are selected.
     */
    public static final String SQL_PFF_PEPTIDE_ITERATION_QUERY =
            "select distinct MSD.MSDataId as CombinedSpectrumID, SRPL.MSDataId as SingleSpectrumID, PEP.Seq, PPL.startpos, PPL.endpos, " +
                    "PEP.Mass, PEP.MissedCleavages, PEP.Modifications, PEP.PeptideId, SRPL.ProtonationState, an.Accession, an.ProteinName, " +
                    "an.Taxonomy, PR.ProteinId, gs.SpotId " +
                    "from SearchResult as SR " +
                    "join SearchEvent as SE on SE.SearchEventId=SR.SearchEventId " +
                    "join dccPE_Mascot on dccPE_Mascot.mergedeventId=se.SearchEventId " +
                    "join MSData as MSD on MSD.MSDataId=SE.MSDataId " +
                    "join MaldiSpotGelSpotLink as msgsl on msgsl.MaldiSpotId=msd.SpotId " +
                    "join GelSpot as gs on gs.SpotId = msgsl.GelSpotId " +
                    "join Gels on Gels.GelId = gs.GelId " +
                    "join IdentifiedSpots as idents on idents.SearchResultId = sr.SearchResultId " +
                    "join Proteins as PR on PR.ProteinId = idents.ProteinId " +
                    "join AccessionNumber as an on an.ProteinId = PR.ProteinId " +
                    "join SearchMethod as sm on sm.SearchMethodId=se.SearchMethodId " +
                    "join SearchResultPeptidesLink as SRPL on SRPL.SearchResultId=SR.SearchResultId " +
                    "join Peptides as PEP on PEP.PeptideId=SRPL.PeptideId " +
                    "join ProteinsPeptidesLink as PPL on PPL.PeptideId=PEP.PeptideId AND PPL.SearchResultId=sr.SearchResultId AND PPL.ProteinId=PR.ProteinId " +
                    "left outer join PeptideModification as PEPMOD on PEPMOD.PeptideId=PEP.PeptideId " +
                    "where sm.SearchDBId = an.SearchDbId and " +
                    "PR.proteinId= ? and " +
                    "Gels.GelId = ? and " +
                    "gs.SpotId = ? and " +
                    "AN.PrimaryAccession = 1 AND AN.DbCode='IPI' and " +
                    "MSD.MsDataType = 2 and " +
                    "an.SearchDbId in (14, 16)" +
                    "ORDER BY ProteinName";
    /**
     * JDBC parameter indexes, counted from 1, for the three placeholders in the order they appear
     * in the where clause: protein id, then gel id, then spot id.
     */
    public static final int SQL_PFF_PEPTIDE_ITERATION_QUERY_protein_id_IN = 1;
    public static final int SQL_PFF_PEPTIDE_ITERATION_QUERY_gel_id_IN = 2;
    public static final int SQL_PFF_PEPTIDE_ITERATION_QUERY_spot_id_IN = 3;
    /**
     * Result column positions, counted from 1 in the select list. Column 2 is the single spectrum
     * id, 3 the sequence, 4 and 5 the start and end positions from ProteinsPeptidesLink, and 6 to
     * 9 mass, missed cleavages, modifications and peptide id. Column 1 and columns 10 to 15 are
     * selected but not read here.
     */
    private static final int SQL_PFF_PEPTIDE_ITERATION_QUERY_frag_spectrum_id_OUT = 2;
    private static final int SQL_PFF_PEPTIDE_ITERATION_QUERY_pep_sequence_OUT = 3;
    private static final int SQL_PFF_PEPTIDE_ITERATION_QUERY_start_OUT = 4;
    private static final int SQL_PFF_PEPTIDE_ITERATION_QUERY_end_OUT = 5;
    private static final int SQL_PFF_PEPTIDE_ITERATION_QUERY_mass_OUT = 6;
    private static final int SQL_PFF_PEPTIDE_ITERATION_QUERY_missedCleavages_OUT = 7;
    private static final int SQL_PFF_PEPTIDE_ITERATION_QUERY_modifications_OUT = 8;
    private static final int SQL_PFF_PEPTIDE_ITERATION_QUERY_peptideId_OUT = 9;

    /**
     * Numeric fields use wrapper types so that an SQL NULL can be kept as null instead of 0.
     */
    private Long fragSpectrumId;
    private String PepSequence;
    private Integer startCoord;
    private Integer endCoord;
    private Double mass;
    private String missedCleavages;
    private String modifications;
    private Long peptidePK;

    /**
     * Reads the row the cursor is on, so the caller must already have called next(). Primitive
     * getters return 0 for SQL NULL, so each numeric read is followed at once by wasNull(), which
     * reports only on the column fetched last. For example, a NULL startpos makes getInt return 0,
     * wasNull return true, and startCoord become null. String columns arrive as null directly and
     * need no check.
     */
    private ProteinscapePeptidePFF(ResultSet rs) throws SQLException {
        this.fragSpectrumId = rs.getLong(SQL_PFF_PEPTIDE_ITERATION_QUERY_frag_spectrum_id_OUT);
        if (rs.wasNull()) {
            fragSpectrumId = null;
        }

        this.PepSequence = rs.getString(SQL_PFF_PEPTIDE_ITERATION_QUERY_pep_sequence_OUT);

        this.startCoord = rs.getInt(SQL_PFF_PEPTIDE_ITERATION_QUERY_start_OUT);
        if (rs.wasNull()) {
            startCoord = null;
        }

        this.endCoord = rs.getInt(SQL_PFF_PEPTIDE_ITERATION_QUERY_end_OUT);
        if (rs.wasNull()) {
            endCoord = null;
        }

        this.mass = rs.getDouble(SQL_PFF_PEPTIDE_ITERATION_QUERY_mass_OUT);
        if (rs.wasNull()) {
            mass = null;
        }

        this.missedCleavages = rs.getString(SQL_PFF_PEPTIDE_ITERATION_QUERY_missedCleavages_OUT);
        this.modifications = rs.getString(SQL_PFF_PEPTIDE_ITERATION_QUERY_modifications_OUT);

        this.peptidePK = rs.getLong(SQL_PFF_PEPTIDE_ITERATION_QUERY_peptideId_OUT);
        if (rs.wasNull()) {
            peptidePK = null;
        }
    }

    /**
     * Consumes the result set from its current position to the end and adds one bean per row, in
     * query order. An empty result gives an empty list. The result set is neither closed nor
     * rewound.
     */
    public static Collection<ProteinscapePeptidePFF> buildPeptidePFFCollection(ResultSet rs) throws SQLException {

        Collection<ProteinscapePeptidePFF> peptides = new ArrayList<ProteinscapePeptidePFF>();
        while (rs.next()) {
            peptides.add(new ProteinscapePeptidePFF(rs));
        }
        return peptides;
    }

    /**
     * Returns the single spectrum id from column 2, not the combined spectrum id in column 1.
     */
    public Long getSpectrumPK() {
        return fragSpectrumId;
    }

    public String getSequence() {
        return PepSequence;
    }

    public Integer getStartCoord() {
        return startCoord;
    }

    public Integer getEndCoord() {
        return endCoord;
    }

    public Double getMass() {
        return mass;
    }

    public String getMissedCleavages() {
        return missedCleavages;
    }

    public String getModifications() {
        return modifications;
    }

    public Long getPeptidePK() {
        return peptidePK;
    }

}
