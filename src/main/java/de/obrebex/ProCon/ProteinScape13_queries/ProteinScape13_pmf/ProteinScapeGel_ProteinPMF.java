package de.obrebex.ProCon.ProteinScape13_queries.ProteinScape13_pmf;

import de.obrebex.ProCon.ProteinScape13_queries.AProteinScapeGel_Protein;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A protein identified by a PMF search event, with the rank, sequence coverage and score of the
 * two PMF engines, Mascot and ProFound.
 */
public class ProteinScapeGel_ProteinPMF extends AProteinScapeGel_Protein {

    /**
     * The six placeholders bind, in order, the search event id and the algorithm ids for Sequest,
     * Mascot, ProtSolv, phenyx and profound, as for the PFF proteins; only the Mascot and ProFound
     * hits are read. One row per protein: each engine's columns are NULL where that engine did not
     * find the protein, and the overall rank is Mascot's rank, else ProFound's.
     */
    private static final String SQL_PMF_PROTEINS_FROM_SEID_QUERY
            = "select PROT.ProteinId, PROT.Protein_pI, PROT.Protein_MW, PROT.SeqIndex, PROT.Seq, AN.Accession, AN.ProteinName, AN.Taxonomy, "
            + "coalesce(min(case when SR.SearchAlgorithmId=PAR.MascotId then SR.Rank end), min(case when SR.SearchAlgorithmId=PAR.profoundId then SR.Rank end)) as OverallRank, "
            + "min(case when SR.SearchAlgorithmId=PAR.MascotId then SR.Rank end) as MascotRank, "
            + "max(case when SR.SearchAlgorithmId=PAR.MascotId then SRPL.SequenceCoverage end) as MascotSeqCov, "
            + "max(case when SR.SearchAlgorithmId=PAR.MascotId then ROUND(SR.MascotScore,1) end) as MascotScore, "
            + "min(case when SR.SearchAlgorithmId=PAR.profoundId then SR.Rank end) as ProFoundRank, "
            + "max(case when SR.SearchAlgorithmId=PAR.profoundId then SRPL.SequenceCoverage end) as ProFoundSeqCov, "
            + "max(case when SR.SearchAlgorithmId=PAR.profoundId then ROUND(SR.ProFoundScore,1) end) as ProFoundScore "
            + "from (select cast(? as int) as SearchEventId, cast(? as int) as SequestId, cast(? as int) as MascotId, "
            + "cast(? as int) as ProtSolvId, cast(? as int) as phenyxId, cast(? as int) as profoundId) as PAR "
            + "join SearchResult as SR on SR.SearchEventId=PAR.SearchEventId and SR.SearchAlgorithmId IN (PAR.MascotId,PAR.profoundId) "
            + "join IdentifiedSpots as IdS on IdS.SearchResultId=SR.SearchResultId "
            + "join Proteins as PROT on PROT.ProteinId=IdS.ProteinId "
            + "join AccessionNumber as AN on AN.AccessionNumberId = IdS.AccessionNumberId "
            + "left outer join SearchResultProteinsLink as SRPL on ((SRPL.ProteinId=PROT.ProteinId) AND (SRPL.SearchResultId=SR.SearchResultId)) "
            + "group by PROT.ProteinId, PROT.Protein_pI, PROT.Protein_MW, PROT.SeqIndex, PROT.Seq, AN.Accession, AN.ProteinName, AN.Taxonomy "
            + "ORDER BY OverallRank ASC";

    private static final int SQL_PMF_PROTEINS_FROM_SEID_PROTEINID_OUT = 1;
    private static final int SQL_PMF_PROTEINS_FROM_SEID_PROTEIN_PI = 2;
    private static final int SQL_PMF_PROTEINS_FROM_SEID_PROTEIN_MW = 3;
    private static final int SQL_PMF_PROTEINS_FROM_SEID_SEQINDEX = 4;
    private static final int SQL_PMF_PROTEINS_FROM_SEID_SEQ = 5;
    private static final int SQL_PMF_PROTEINS_FROM_SEID_ACCESSION = 6;
    private static final int SQL_PMF_PROTEINS_FROM_SEID_PROTEIN_NAME = 7;
    private static final int SQL_PMF_PROTEINS_FROM_SEID_TAXONOMY = 8;
    private static final int SQL_PMF_PROTEINS_FROM_SEID_OVERALL_RANK = 9;
    private static final int SQL_PMF_PROTEINS_FROM_SEID_MASCOTRANK = 10;
    private static final int SQL_PMF_PROTEINS_FROM_SEID_MASCOTSEQCOV = 11;
    private static final int SQL_PMF_PROTEINS_FROM_SEID_MASCOTSCORE = 12;
    private static final int SQL_PMF_PROTEINS_FROM_SEID_PROFOUNDRANK = 13;
    private static final int SQL_PMF_PROTEINS_FROM_SEID_PROFOUNDSEQCOV = 14;
    private static final int SQL_PMF_PROTEINS_FROM_SEID_PROFOUNDSCORE = 15;

    private final Logger LOGGER = LoggerFactory.getLogger(getClass().getName());

    /**
     * Prepares the query; queried starts false so the query is still pending.
     */
    public ProteinScapeGel_ProteinPMF() {
        SQL_PROTEINS_FROM_SEID_QUERY = SQL_PMF_PROTEINS_FROM_SEID_QUERY;
        queried = false;
    }

    /**
     * Builds one protein from the row rs currently points at. use_new is passed as for the PFF
     * proteins; there is only the one PMF query, so it selects nothing here.
     */
    public ProteinScapeGel_ProteinPMF(boolean use_new, ResultSet rs) {
        try {
            ProteinId = rs.getLong(SQL_PMF_PROTEINS_FROM_SEID_PROTEINID_OUT);
            pI = rs.getDouble(SQL_PMF_PROTEINS_FROM_SEID_PROTEIN_PI);
            MW = rs.getDouble(SQL_PMF_PROTEINS_FROM_SEID_PROTEIN_MW);
            Sequence = rs.getString(SQL_PMF_PROTEINS_FROM_SEID_SEQ);
            Accession = rs.getString(SQL_PMF_PROTEINS_FROM_SEID_ACCESSION);
            if (rs.wasNull() || Accession.isEmpty()) {
                LOGGER.error("Accession is empty!");
            }
            Name = rs.getString(SQL_PMF_PROTEINS_FROM_SEID_PROTEIN_NAME);
            Taxonomy = rs.getString(SQL_PMF_PROTEINS_FROM_SEID_TAXONOMY);
            SeqIndex = rs.getLong(SQL_PMF_PROTEINS_FROM_SEID_SEQINDEX);
            // A NULL rank means the engine did not find the protein.
            setMascotRank(rs.getLong(SQL_PMF_PROTEINS_FROM_SEID_MASCOTRANK));
            if (rs.wasNull()) {
                setMascotRank(null);
            }
            setMascotSeqCov(rs.getDouble(SQL_PMF_PROTEINS_FROM_SEID_MASCOTSEQCOV));
            setMascotScore(rs.getDouble(SQL_PMF_PROTEINS_FROM_SEID_MASCOTSCORE));
            setProFoundRank(rs.getLong(SQL_PMF_PROTEINS_FROM_SEID_PROFOUNDRANK));
            if (rs.wasNull()) {
                setProFoundRank(null);
            }
            setProFoundSeqCov(rs.getDouble(SQL_PMF_PROTEINS_FROM_SEID_PROFOUNDSEQCOV));
            setProFoundScore(rs.getDouble(SQL_PMF_PROTEINS_FROM_SEID_PROFOUNDSCORE));
            Rank = rs.getLong(SQL_PMF_PROTEINS_FROM_SEID_OVERALL_RANK);
        } catch (SQLException sqlexc) {
            throw new IllegalStateException("Could not read protein row", sqlexc);
        }
    }
}
