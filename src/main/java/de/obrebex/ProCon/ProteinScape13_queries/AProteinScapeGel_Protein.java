/*
 * Runs one protein query for a search event, whose SQL text a subclass supplies, and keeps the
 * open ResultSet in a static field. It then turns each row into a PMF or PFF protein object.
 * Callers must use the order query_SQL_PROTEINS_FROM_SEID, then buildProteinCollection, then
 * closeRS. The instance flag queried blocks a repeat query until closeRS clears it. Because the
 * ResultSet is static, every instance and the static builder share that one open result. Each
 * protein holds common attributes plus a rank, sequence coverage and score per search engine,
 * exposed through accessors.
 */
package de.obrebex.ProCon.ProteinScape13_queries;

import de.obrebex.ProCon.ProteinScape13_queries.ProteinScape13_pff.ProteinScapeGel_ProteinPFF;
import de.obrebex.ProCon.ProteinScape13_queries.ProteinScape13_pmf.ProteinScapeGel_ProteinPMF;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A subclass must put its query text in SQL_PROTEINS_FROM_SEID_QUERY before
 * query_SQL_PROTEINS_FROM_SEID is called. buildProteinCollection creates
 * ProteinScapeGel_ProteinPMF or ProteinScapeGel_ProteinPFF objects from the shared rows.
 */
public abstract class AProteinScapeGel_Protein {
    
// Parameter indices of SQL_PROTEINS_FROM_SEID_QUERY
    private final static int SQL_PROTEINS_FROM_SEID_QUERY_SEID_IN = 1; // SearchEventID used in query
    /**
     * These five positions follow the search event id at position 1, so the subclass query must
     * take the algorithm ids of the five engines in exactly this order.
     */
    private final static int SQL_PROTEINS_FROM_SEID_SEQUEST_IN    = 2; // AlgoID of sequest used in query
    private final static int SQL_PROTEINS_FROM_SEID_MASCOT_IN     = 3; // AlgoID of mascot used in query
    private final static int SQL_PROTEINS_FROM_SEID_PROT_SOLV_IN  = 4; // AlgoID of protsolver used in query
    private final static int SQL_PROTEINS_FROM_SEID_PHENYX_IN     = 5; // AlgoID of phenyx used in query
    private final static int SQL_PROTEINS_FROM_SEID_PROFOUND_IN   = 6; // AlgoID of profound used in query

    private static final Logger LOGGER = LoggerFactory.getLogger(AProteinScapeGel_Protein.class);
    /**
     * Must hold exactly the six placeholders bound in query_SQL_PROTEINS_FROM_SEID. A missing
     * position makes setString fail, which surfaces as IllegalStateException.
     */
    protected String       SQL_PROTEINS_FROM_SEID_QUERY; //protein (or protein list) specific _QUERY String
    
    
    /**
     * Common protein attributes with no setters here apart from SeqIndex, so only subclasses or
     * classes of this package can assign them.
     */
    protected Long         ProteinId;
    protected Double       pI;
    protected Double       MW;
    protected String       Sequence;
    protected String       Accession;
    protected String       Name;
    protected String       Taxonomy;
    protected Long         SeqIndex;

    /**
     * Per-engine rank, sequence coverage and score, plus two meta scores; being private, they are
     * written only through the public setters.
     */
    private Long           SequestRank;
    private Double         SequestSeqCov;
    private Double         SequestScore;
    private Long           MascotRank;
    private Double         MascotSeqCov;
    private Double         MascotScore;
    private Double         MasMetaScore;
    private Long           ProtSolvRank;
    private Double         ProtSolvSeqCov;
    private Double         ProtSolvScore;
    private Long           phenyxRank;
    private Double         phenyxSeqCov;
    private Double         phenyxScore;
    private Long           ProFoundRank;
    private Double         ProFoundSeqCov;
    private Double         ProFoundScore;
    private Double         ProFMetaScore;
    
    protected Long         Rank;
    /**
     * Per instance: true from a successful query until closeRS. A failed query leaves it false, so
     * the call can be retried.
     */
    protected boolean      queried; 

    /**
     * Static, so one open ResultSet is shared by all instances and by buildProteinCollection. A
     * query on any instance replaces it, and its statement stays open until closeRS.
     */
    private static ResultSet     rs;

    
    /**
     * Runs the subclass query for one search event and keeps the result for
     * buildProteinCollection. If a query already ran, this only logs an error. A failed query
     * throws IllegalStateException.
     */
    public void query_SQL_PROTEINS_FROM_SEID( Connection conn, Long SearchEventID, HashMap<String, Long> loc_PSAlgoIds) {
        // A repeat call only logs; it neither throws nor replaces the ResultSet.
        if( queried ) {
            LOGGER.error("Proteins of SearchEvent " + SearchEventID + " already created!");
        } else {
	        PreparedStatement getProteinsFromSEID = null;
	        try{
	            // The statement is left open on success because closing it would also close the
	            // ResultSet that buildProteinCollection reads later; closeRS closes it through
	            // rs.getStatement().
	            getProteinsFromSEID = conn.prepareStatement(SQL_PROTEINS_FROM_SEID_QUERY);
	            getProteinsFromSEID.clearParameters();
		    // Every value is bound as text. Search event 42 becomes "42", and a map entry mascot=7
		    // becomes "7" at position 3. A key missing from loc_PSAlgoIds yields null, which
		    // String.valueOf turns into the text "null".
		    getProteinsFromSEID.setString(SQL_PROTEINS_FROM_SEID_QUERY_SEID_IN, String.valueOf(SearchEventID));
		    getProteinsFromSEID.setString(SQL_PROTEINS_FROM_SEID_SEQUEST_IN,    String.valueOf(loc_PSAlgoIds.get("sequest")));
		    getProteinsFromSEID.setString(SQL_PROTEINS_FROM_SEID_MASCOT_IN,     String.valueOf(loc_PSAlgoIds.get("mascot")));
		    getProteinsFromSEID.setString(SQL_PROTEINS_FROM_SEID_PROT_SOLV_IN,  String.valueOf(loc_PSAlgoIds.get("pff-solver")));
		    getProteinsFromSEID.setString(SQL_PROTEINS_FROM_SEID_PHENYX_IN,     String.valueOf(loc_PSAlgoIds.get("phenyx")));
		    getProteinsFromSEID.setString(SQL_PROTEINS_FROM_SEID_PROFOUND_IN,   String.valueOf(loc_PSAlgoIds.get("profound")));

		    rs = getProteinsFromSEID.executeQuery();	    
	        } catch (SQLException sqlexc) {
	            // Drops any earlier ResultSet and closes the statement before rethrowing, so
	            // nothing stays open and queried stays false.
	            rs = null;
	            if( getProteinsFromSEID != null ) {
	                try { getProteinsFromSEID.close(); } catch( SQLException e ) { e.printStackTrace(System.err); }
	            }
	            throw new IllegalStateException("Reading the proteins of SearchEvent " + SearchEventID + " failed.", sqlexc);
	        }
	        // Blocks a second query until closeRS.
	        queried = true;
        }
    }

    /**
     * Closes ResultSet of AProteinScapeGel_Protein objects
    */
    public void closeRS() {
	try {
	    if( rs != null ) {
	        // Per JDBC, closing the statement also closes its ResultSet.
	        rs.getStatement().close();
	        rs = null;
	    }
	} catch( SQLException sqlexc ) {
	    sqlexc.printStackTrace(System.err);
	}
	// Reset even when closing fails, so a new query is allowed afterwards.
	queried = false;
    }

    
    /**
     * Builds protein objects from all rows of the previously queried ResultSet.
     *
     * @param is_multSEng
     *          whether the search used multiple search engines (PFF only)
     * @param isPMF
     *          true to build PMF proteins, false to build PFF proteins
     *
     * @return All proteins of the queried ResultSet
     */
    public static Collection<AProteinScapeGel_Protein> buildProteinCollection( boolean is_multSEng, boolean isPMF ) {
	// Reads forward from the current row of the shared ResultSet. A second call without a new
	// query therefore finds no rows and returns an empty list, and a null ResultSet likewise gives
	// an empty list with count 0.
	Collection<AProteinScapeGel_Protein> proteins = new ArrayList<>();
        int counter=0;
	try {
            while( rs != null && rs.next() ) {
	       // Raised before the row is built.
	       counter++;
               // The first constructor argument is always true, and PFF proteins also get
               // is_multSEng; each constructor reads the current row of rs.
               if( isPMF ) {
                   proteins.add(new ProteinScapeGel_ProteinPMF(true, rs));
               }
	       else {	
	           proteins.add(new ProteinScapeGel_ProteinPFF(true, is_multSEng, rs));
	       }
	    }
	} catch (SQLException sqlexc) {
	    // Wrapped unchecked; the proteins built so far are lost, and the ResultSet stays open
	    // until closeRS.
	    throw new IllegalStateException(sqlexc);
	}
	// counter equals the number of rows read, e.g. 3 rows log 3 and return 3 proteins.
	LOGGER.info("Number of proteins in ResultSet: " + counter);
	return proteins;
    }
    
    public Long getProteinId() {
        return ProteinId;
    }

    public Double getpI() {
        return pI;
    }

    public Double getMW() {
        return MW;
    }

    public String getSequence() {
        return Sequence;
    }

    public String getAccession() {
        return Accession;
    }

    public String getName() {
        return Name;
    }

    public String getTaxonomy() {
        return Taxonomy;
    }

    public Long getRank() {
        return Rank;
    }

    public Long getSeqIndex() {
        return SeqIndex;
    }

    public void setSeqIndex(Long SeqIndex) {
        this.SeqIndex = SeqIndex;
    }

    public Long getSequestRank() {
        return SequestRank;
    }

    public void setSequestRank(Long SequestRank) {
        this.SequestRank = SequestRank;
    }

    public Double getSequestSeqCov() {
        return SequestSeqCov;
    }

    public void setSequestSeqCov(Double SequestSeqCov) {
        this.SequestSeqCov = SequestSeqCov;
    }

    public Double getSequestScore() {
        return SequestScore;
    }

    public void setSequestScore(Double SequestScore) {
        this.SequestScore = SequestScore;
    }

    public Long getMascotRank() {
        return MascotRank;
    }

    public void setMascotRank(Long MascotRank) {
        this.MascotRank = MascotRank;
    }

    public Double getMascotSeqCov() {
        return MascotSeqCov;
    }

    public void setMascotSeqCov(Double MascotSeqCov) {
        this.MascotSeqCov = MascotSeqCov;
    }

    public Double getMascotScore() {
        return MascotScore;
    }

    public void setMascotScore(Double MascotScore) {
        this.MascotScore = MascotScore;
    }

    public Long getProtSolvRank() {
        return ProtSolvRank;
    }

    public void setProtSolvRank(Long ProtSolvRank) {
        this.ProtSolvRank = ProtSolvRank;
    }

    public Double getProtSolvSeqCov() {
        return ProtSolvSeqCov;
    }

    public void setProtSolvSeqCov(Double ProtSolvSeqCov) {
        this.ProtSolvSeqCov = ProtSolvSeqCov;
    }

    public Double getProtSolvScore() {
        return ProtSolvScore;
    }

    public void setProtSolvScore(Double ProtSolvScore) {
        this.ProtSolvScore = ProtSolvScore;
    }

    public Long getPhenyxRank() {
        return phenyxRank;
    }

    public void setPhenyxRank(Long phenyxRank) {
        this.phenyxRank = phenyxRank;
    }

    public Double getPhenyxSeqCov() {
        return phenyxSeqCov;
    }

    public void setPhenyxSeqCov(Double phenyxSeqCov) {
        this.phenyxSeqCov = phenyxSeqCov;
    }

    public Double getPhenyxScore() {
        return phenyxScore;
    }

    public void setPhenyxScore(Double phenyxScore) {
        this.phenyxScore = phenyxScore;
    }

    public Double getMasMetaScore() {
        return MasMetaScore;
    }

    public void setMasMetaScore(Double MasMetaScore) {
        this.MasMetaScore = MasMetaScore;
    }

    public Long getProFoundRank() {
        return ProFoundRank;
    }

    public void setProFoundRank(Long ProFoundRank) {
        this.ProFoundRank = ProFoundRank;
    }

    public Double getProFoundSeqCov() {
        return ProFoundSeqCov;
    }

    public void setProFoundSeqCov(Double ProFoundSeqCov) {
        this.ProFoundSeqCov = ProFoundSeqCov;
    }

    public Double getProFoundScore() {
        return ProFoundScore;
    }

    public void setProFoundScore(Double ProFoundScore) {
        this.ProFoundScore = ProFoundScore;
    }

    public Double getProFMetaScore() {
        return ProFMetaScore;
    }

    public void setProFMetaScore(Double ProFMetaScore) {
        this.ProFMetaScore = ProFMetaScore;
    }
}
