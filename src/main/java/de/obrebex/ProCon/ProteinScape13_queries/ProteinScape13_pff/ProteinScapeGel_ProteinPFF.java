/*
 * Turns the protein rows that a ProteinScape database holds for one search event into protein
 * objects. The first constructor stores one of three SQL texts in the inherited
 * SQL_PROTEINS_FROM_SEID_QUERY field: a multi-engine batch that merges per-engine rank, coverage
 * and score, or one of two plain joins. The second constructor reads the current row of a result
 * set from that query by fixed column positions. The same use_new and loc_ismultSEng values must
 * be passed to both constructors, because each query puts a different set of columns at those
 * positions.
 */
package de.obrebex.ProCon.ProteinScape13_queries.ProteinScape13_pff;

import de.obrebex.ProCon.ProteinScape13_queries.AProteinScapeGel_Protein;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProteinScapeGel_ProteinPFF extends AProteinScapeGel_Protein {

    /**
     * T-SQL batch taking six parameters in this order: search event id, then the algorithm ids for
     * Sequest, Mascot, ProtSolv, phenyx and profound. It gathers the distinct proteins hit by the
     * four listed algorithms. It fills one table per engine with rank, sequence coverage and a
     * score rounded to one decimal. It then left-joins them, so an engine without a hit gives NULL
     * columns. OverallRank takes the first non-NULL rank in the order Sequest, Mascot, ProtSolv,
     * phenyx: with Sequest NULL and Mascot 3 it is 3. If an engine table holds several rows for
     * one protein, the join repeats that protein.
     */
    private static final String NEW_SQL_PFF_PROTEINS_FROM_SEID_QUERY
            = "declare @Proteins table (ProteinId int, Protein_pI decimal(9,4), Protein_MW decimal(18,6), SeqIndex int, Seq varchar(8000), Accession varchar(50), ProteinName varchar(8000), Taxonomy varchar(50) ) "
            + "declare @Sequest table (ProteinId int, SequestRank int, SequestSeqCov decimal(5,2), SequestScore float) "
            + "declare @Mascot table (ProteinId int, MascotRank int, MascotSeqCov decimal(5,2), MascotScore decimal(18,4)) "
            + "declare @ProtSolv table (ProteinId int, ProtSolvRank int, ProtSolvSeqCov decimal (5,2), ProtSolvScore float) "
            + "declare @phenyx table (ProteinId int, phenyxRank int, phenyxSeqCov decimal(5,2), phenyxScore float) "
            + "declare @Overall table (ProteinId int, Protein_pI decimal(9,4), Protein_MW decimal(18,6), SeqIndex int, Seq varchar(8000), Accession varchar(50), ProteinName varchar(8000), Taxonomy varchar(50), OverallRank int, SequestRank int, SequestSeqCov decimal(5,2), SequestScore float, MascotRank int, MascotSeqCov decimal(5,2), MascotScore decimal(18,4), ProtSolvRank int, ProtSolvSeqCov decimal(5,2), ProtSolvScore float, phenyxRank int, phenyxSeqCov decimal(5,2), phenyxScore float) "
            + "declare @SearchEventId int declare @SequestId int declare @MascotId int declare @ProtSolvId int declare @phenyxId int declare @profoundId int "
            + "set @SearchEventId= ( ? ) set @SequestId= ( ? ) set @MascotId= ( ? ) set @ProtSolvId= ( ? ) set @phenyxId= ( ? ) set @profoundId= ( ? ) "
            + "insert into @Proteins select distinct Proteins.ProteinId, Proteins.Protein_pI, Proteins.Protein_MW, Proteins.SeqIndex, Proteins.Seq, AN.Accession, AN.ProteinName, AN.Taxonomy from SearchResult as SR join SearchEvent as SE on SE.SearchEventId=SR.SearchEventId join IdentifiedSpots as IdS on IdS.SearchResultId=SR.SearchResultId join Proteins on Proteins.ProteinId=IdS.ProteinId join AccessionNumber as AN on AN.AccessionNumberId = IdS.AccessionNumberId where SE.SearchEventId= @SearchEventId and SR.SearchAlgorithmId IN (@SequestId,@MascotId,@ProtSolvId,@phenyxId) "
            + "insert into @Sequest select distinct PROT.ProteinId, SR.Rank, SRPL.SequenceCoverage, ROUND(SequestMetaScore,1) from SearchResult as SR join SearchEvent as SE on SE.SearchEventId=SR.SearchEventId join IdentifiedSpots as IdS on IdS.SearchResultId=SR.SearchResultId join Proteins as PROT on PROT.ProteinId=IdS.ProteinId join SearchResultProteinsLink as SRPL on ((SRPL.ProteinId=PROT.ProteinId) AND (SRPL.SearchResultId=SR.SearchResultId)) where SE.SearchEventId= @SearchEventId and SR.SearchAlgorithmId=@SequestId ORDER BY SR.Rank "
            + "insert into @Mascot select distinct PROT.ProteinId, SR.Rank, SRPL.SequenceCoverage, ROUND(MascotScore,1) from SearchResult as SR join SearchEvent as SE on SE.SearchEventId=SR.SearchEventId join IdentifiedSpots as IdS on IdS.SearchResultId=SR.SearchResultId join Proteins as PROT on PROT.ProteinId=IdS.ProteinId join SearchResultProteinsLink as SRPL on ((SRPL.ProteinId=PROT.ProteinId) AND (SRPL.SearchResultId=SR.SearchResultId)) where SE.SearchEventId= @SearchEventId and SR.SearchAlgorithmId=@MascotId ORDER BY SR.Rank "
            + "insert into @ProtSolv select distinct PROT.ProteinId, SR.Rank, SRPL.SequenceCoverage, ROUND(PFFSolverExp,1) from SearchResult as SR join SearchEvent as SE on SE.SearchEventId=SR.SearchEventId join IdentifiedSpots as IdS on IdS.SearchResultId=SR.SearchResultId join Proteins as PROT on PROT.ProteinId=IdS.ProteinId join SearchResultProteinsLink as SRPL on ((SRPL.ProteinId=PROT.ProteinId) AND (SRPL.SearchResultId=SR.SearchResultId)) where SE.SearchEventId= @SearchEventId and SR.SearchAlgorithmId=@ProtSolvId ORDER BY SR.Rank "
            + "insert into @phenyx select distinct PROT.ProteinId, SR.Rank, SRPL.SequenceCoverage, ROUND(phxacscore,1) from SearchResult as SR join SearchEvent as SE on SE.SearchEventId=SR.SearchEventId join IdentifiedSpots as IdS on IdS.SearchResultId=SR.SearchResultId join Proteins as PROT on PROT.ProteinId=IdS.ProteinId join SearchResultProteinsLink as SRPL on ((SRPL.ProteinId=PROT.ProteinId) AND (SRPL.SearchResultId=SR.SearchResultId)) where SE.SearchEventId= @SearchEventId and SR.SearchAlgorithmId=@phenyxId ORDER BY SR.Rank "
            + "insert into @overall select distinct locprot.ProteinId, locprot.Protein_pI, locprot.Protein_MW, locprot.SeqIndex, locprot.Seq, locprot.Accession, locprot.ProteinName, locprot.Taxonomy, case when (SequestRank IS NULL) then case when (MascotRank IS NULL) then case when (ProtSolvRank IS NULL) then PhenyxRank else ProtSolvRank end else MascotRank end else SequestRank end as OverallRank, SequestRank, SequestSeqCov, SequestScore, MascotRank, MascotSeqCov, MascotScore, ProtSolvRank, ProtSolvSeqCov, ProtSolvScore, phenyxRank, phenyxSeqCov, phenyxScore from @Proteins as locprot left outer join @Sequest as Seq on Seq.ProteinId=locprot.ProteinId left outer join @Mascot as Mas on Mas.ProteinId=locprot.ProteinId left outer join @ProtSolv as PFF on PFF.ProteinId=locprot.ProteinId left outer join @phenyx as Phe on Phe.ProteinId=locprot.ProteinId ORDER BY OverallRank ASC select * from @overall ORDER BY OverallRank ASC ";

    private static final int NEW_SQL_PFF_PROTEINS_FROM_SEID_PROTEINID_OUT = 1;
    private static final int NEW_SQL_PFF_PROTEINS_FROM_SEID_PROTEIN_PI = 2;
    private static final int NEW_SQL_PFF_PROTEINS_FROM_SEID_PROTEIN_MW = 3;
    private static final int NEW_SQL_PFF_PROTEINS_FROM_SEID_SEQINDEX = 4;
    private static final int NEW_SQL_PFF_PROTEINS_FROM_SEID_SEQ = 5;
    private static final int NEW_SQL_PFF_PROTEINS_FROM_SEID_ACCESSION = 6;
    private static final int NEW_SQL_PFF_PROTEINS_FROM_SEID_PROTEIN_NAME = 7;
    private static final int NEW_SQL_PFF_PROTEINS_FROM_SEID_TAXONOMY = 8;
    private static final int NEW_SQL_PFF_PROTEINS_FROM_SEID_OVERALL_RANK = 9;
    private static final int NEW_SQL_PFF_PROTEINS_FROM_SEID_SEQUESTRANK = 10;
    private static final int NEW_SQL_PFF_PROTEINS_FROM_SEID_SEQUESTSEQCOV = 11;
    private static final int NEW_SQL_PFF_PROTEINS_FROM_SEID_SEQUESTSCORE = 12;
    private static final int NEW_SQL_PFF_PROTEINS_FROM_SEID_MASCOTRANK = 13;
    private static final int NEW_SQL_PFF_PROTEINS_FROM_SEID_MASCOTSEQCOV = 14;
    private static final int NEW_SQL_PFF_PROTEINS_FROM_SEID_MASCOTSCORE = 15;
    private static final int NEW_SQL_PFF_PROTEINS_FROM_SEID_PROTSOLVRANK = 16;
    private static final int NEW_SQL_PFF_PROTEINS_FROM_SEID_PROTSOLVSEQCOV = 17;
    private static final int NEW_SQL_PFF_PROTEINS_FROM_SEID_PROTSOLVSCORE = 18;
    private static final int NEW_SQL_PFF_PROTEINS_FROM_SEID_PHENYXRANK = 19;
    private static final int NEW_SQL_PFF_PROTEINS_FROM_SEID_PHENYXSEQCOV = 20;
    private static final int NEW_SQL_PFF_PROTEINS_FROM_SEID_PHENYXSCORE = 21;

    /**
     * Old single-engine query with one parameter, the search event id. Rank comes back as column 9
     * and orders the rows. Rank is part of the distinct, so one protein can appear once for each
     * different rank.
     */
    private static final String SQL_PFF_PEX_SINGLE_SENG_PROTEINS_FROM_SEID_QUERY
            = "select distinct proteins.Seq,proteins.Protein_pI,proteins.Protein_MW,proteins.ProteinId,proteins.SeqIndex,an.Accession,an.ProteinName,an.Taxonomy, SR.Rank from SearchResult as SR join SearchEvent as SE on SE.SearchEventId=SR.SearchEventId join IdentifiedSpots as IdS on IdS.SearchResultId=SR.SearchResultId join Proteins on Proteins.ProteinId=IdS.ProteinId join AccessionNumber as AN on AN.AccessionNumberId = IdS.AccessionNumberId where SE.SearchEventId= ( ? ) ORDER BY SR.Rank";

    /**
     * Same join without a rank column or ordering, so distinct reduces each protein to one row.
     */
    private static final String SQL_PFF_MULT_SENG_PROTEINS_FROM_SEID_QUERY
            = "select distinct proteins.Seq,proteins.Protein_pI,proteins.Protein_MW,proteins.ProteinId,proteins.SeqIndex,an.Accession,an.ProteinName,an.Taxonomy from SearchResult as SR join SearchEvent as SE on SE.SearchEventId=SR.SearchEventId join IdentifiedSpots as IdS on IdS.SearchResultId=SR.SearchResultId join Proteins on Proteins.ProteinId=IdS.ProteinId join AccessionNumber as AN on AN.AccessionNumberId = IdS.AccessionNumberId where SE.SearchEventId= ( ? ) ";

    /**
     * Column positions shared by both old queries. The rank position 9 exists only in the
     * single-engine query.
     */
    private static final int SQL_PFF_PROTEINS_FROM_SEID_PROTEIN_SEQ_OUT = 1;
    private static final int SQL_PFF_PROTEINS_FROM_SEID_PROTEIN_PI_OUT = 2;
    private static final int SQL_PFF_PROTEINS_FROM_SEID_PROTEIN_MW_OUT = 3;
    private static final int SQL_PFF_PROTEINS_FROM_SEID_PROTEIN_ID_OUT = 4;
    private static final int SQL_PFF_PROTEINS_FROM_SEID_PROTEIN_ACCESSION_OUT = 6;
    private static final int SQL_PFF_PROTEINS_FROM_SEID_PROTEIN_NAME_OUT = 7;
    private static final int SQL_PFF_PROTEINS_FROM_SEID_PROTEIN_TAXONOMY_OUT = 8;
    private static final int SQL_PFF_PROTEINS_FROM_SEID_RANK_OUT = 9;

    /**
     * Instance logger named after the runtime class, so subclasses log under their own name.
     */
    private final Logger LOGGER = LoggerFactory.getLogger(getClass().getName());

    /**
     * Chooses the query text. use_new takes precedence, so loc_ismultSEng decides only between the
     * two old queries when use_new is false.
     */
    public ProteinScapeGel_ProteinPFF(boolean use_new, boolean loc_ismultSEng) {
        if (use_new) {
            SQL_PROTEINS_FROM_SEID_QUERY = NEW_SQL_PFF_PROTEINS_FROM_SEID_QUERY;
        } else {
            if (loc_ismultSEng) {
                SQL_PROTEINS_FROM_SEID_QUERY = SQL_PFF_MULT_SENG_PROTEINS_FROM_SEID_QUERY;
            } else {
                SQL_PROTEINS_FROM_SEID_QUERY = SQL_PFF_PEX_SINGLE_SENG_PROTEINS_FROM_SEID_QUERY;
            }
        }
        // Resets the inherited queried flag to false for the newly chosen query.
        queried = false;
    }

    /**
     * Fills this protein from the row the result set cursor is on now. The caller must have moved
     * the cursor onto a row before calling.
     */
    public ProteinScapeGel_ProteinPFF(boolean use_new, boolean loc_ismultSEng, ResultSet rs) {

        try {
            if (use_new) {
                //<editor-fold defaultstate="collapsed" desc="prepare NEW results out">
                ProteinId = (rs.getLong(NEW_SQL_PFF_PROTEINS_FROM_SEID_PROTEINID_OUT));
                pI = (rs.getDouble(NEW_SQL_PFF_PROTEINS_FROM_SEID_PROTEIN_PI));
                MW = (rs.getDouble(NEW_SQL_PFF_PROTEINS_FROM_SEID_PROTEIN_MW));
                Sequence = (rs.getString(NEW_SQL_PFF_PROTEINS_FROM_SEID_SEQ));
                Accession = (rs.getString(NEW_SQL_PFF_PROTEINS_FROM_SEID_ACCESSION));
                // wasNull refers to the Accession read just before. Because of the short-circuit,
                // a NULL accession never reaches isEmpty. An empty or missing accession is only
                // logged, and construction continues.
                if (rs.wasNull() || Accession.isEmpty()) {
                    LOGGER.error("Accession is empty!");
                }
                Name = (rs.getString(NEW_SQL_PFF_PROTEINS_FROM_SEID_PROTEIN_NAME));
                Taxonomy = (rs.getString(NEW_SQL_PFF_PROTEINS_FROM_SEID_TAXONOMY));
                // getLong gives 0 for a NULL SeqIndex, and no wasNull check follows here.
                SeqIndex = (rs.getLong(NEW_SQL_PFF_PROTEINS_FROM_SEID_SEQINDEX));
                // getLong gives 0 for SQL NULL, so the wasNull check must come right after this
                // read to turn a missing Sequest hit into a null rank rather than 0.
                setSequestRank(rs.getLong(NEW_SQL_PFF_PROTEINS_FROM_SEID_SEQUESTRANK));
                if (rs.wasNull()) {
                    setSequestRank(null);
                }
                // getDouble gives 0.0 for NULL, so an engine without a hit reports coverage and
                // score of 0.0. Only the null rank marks the hit as absent.
                setSequestSeqCov(rs.getDouble(NEW_SQL_PFF_PROTEINS_FROM_SEID_SEQUESTSEQCOV));
                setSequestScore(rs.getDouble(NEW_SQL_PFF_PROTEINS_FROM_SEID_SEQUESTSCORE));
                // Same read-then-wasNull pattern as for Sequest. Mascot's rank becomes null when
                // its left join found nothing.
                setMascotRank(rs.getLong(NEW_SQL_PFF_PROTEINS_FROM_SEID_MASCOTRANK));
                if (rs.wasNull()) {
                    setMascotRank(null);
                }
                setMascotSeqCov(rs.getDouble(NEW_SQL_PFF_PROTEINS_FROM_SEID_MASCOTSEQCOV));
                setMascotScore(rs.getDouble(NEW_SQL_PFF_PROTEINS_FROM_SEID_MASCOTSCORE));
                // ProtSolv rank, with NULL mapped to null by the check that follows.
                setProtSolvRank(rs.getLong(NEW_SQL_PFF_PROTEINS_FROM_SEID_PROTSOLVRANK));
                if (rs.wasNull()) {
                    setProtSolvRank(null);
                }
                setProtSolvSeqCov(rs.getDouble(NEW_SQL_PFF_PROTEINS_FROM_SEID_PROTSOLVSEQCOV));
                setProtSolvScore(rs.getDouble(NEW_SQL_PFF_PROTEINS_FROM_SEID_PROTSOLVSCORE));
                // phenyx rank, with NULL mapped to null by the check that follows.
                setPhenyxRank(rs.getLong(NEW_SQL_PFF_PROTEINS_FROM_SEID_PHENYXRANK));
                if (rs.wasNull()) {
                    setPhenyxRank(null);
                }
                setPhenyxSeqCov(rs.getDouble(NEW_SQL_PFF_PROTEINS_FROM_SEID_PHENYXSEQCOV));
                setPhenyxScore(rs.getDouble(NEW_SQL_PFF_PROTEINS_FROM_SEID_PHENYXSCORE));

                // OverallRank is read with no wasNull check. If a protein has no rank from any
                // engine, the CASE yields NULL and Rank becomes 0 here.
                Rank = (rs.getLong(NEW_SQL_PFF_PROTEINS_FROM_SEID_OVERALL_RANK));
                //</editor-fold>
            } else {
                //<editor-fold defaultstate="collapsed" desc="prepare results out">
                ProteinId = rs.getLong(ProteinScapeGel_ProteinPFF.SQL_PFF_PROTEINS_FROM_SEID_PROTEIN_ID_OUT);
                // Old-query path: values come from the shared positions, and SeqIndex is not read
                // on this path.
                pI = rs.getDouble(ProteinScapeGel_ProteinPFF.SQL_PFF_PROTEINS_FROM_SEID_PROTEIN_PI_OUT);
                MW = rs.getDouble(ProteinScapeGel_ProteinPFF.SQL_PFF_PROTEINS_FROM_SEID_PROTEIN_MW_OUT);
                Sequence = rs.getString(ProteinScapeGel_ProteinPFF.SQL_PFF_PROTEINS_FROM_SEID_PROTEIN_SEQ_OUT);
                Accession = rs.getString(ProteinScapeGel_ProteinPFF.SQL_PFF_PROTEINS_FROM_SEID_PROTEIN_ACCESSION_OUT);
                Name = rs.getString(ProteinScapeGel_ProteinPFF.SQL_PFF_PROTEINS_FROM_SEID_PROTEIN_NAME_OUT);
                Taxonomy = rs.getString(ProteinScapeGel_ProteinPFF.SQL_PFF_PROTEINS_FROM_SEID_PROTEIN_TAXONOMY_OUT);
                // the multi search engine query has no rank column
                if (!loc_ismultSEng) {
                    // Only the single-engine query selects SR.Rank as its ninth column.
                    Rank = rs.getLong(ProteinScapeGel_ProteinPFF.SQL_PFF_PROTEINS_FROM_SEID_RANK_OUT);
                } else {
                    // For the multi-engine query, no rank column exists, so Rank is null.
                    Rank = null;
                }
                //</editor-fold>
            }
        } catch (SQLException sqlexc) {
            // The exception is printed and rethrown unchecked, so a failure mid-row does not
            // hand back a partially filled protein.
            sqlexc.printStackTrace(System.err);
            // The original SQLException is kept as the cause, so callers can still inspect the
            // database error.
            throw new IllegalStateException("Could not read protein row", sqlexc);
        }

    }

}
