/*
 * Loads the peptides that one search event matched to one protein, in start-position order, and
 * exposes each as an IProteinScapeGel_Peptide. Instance and static members share one static result
 * set. An instance runs query_SQL_PMF_PEPTIDES_FROM_SEID, which stores the open result set; the
 * static buildPeptidePMFCollection then copies every remaining row into new instances, and closeRS
 * closes the set and its statement. Only the row-built instances carry peptide data; the querying
 * instance keeps those fields null.
 */
package de.obrebex.ProCon.ProteinScape13_queries.ProteinScape13_pmf;

import de.obrebex.ProCon.ProteinScape13_queries.IProteinScapeGel_Peptide;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProteinScapeGel_PeptidePMF implements IProteinScapeGel_Peptide {

    /* Values for Peptide Mass Fingerprint Spectrum Query 
		(for spectra from ProteinScape Gel implementations) */
    private static final String SQL_PMF_PEPTIDES_FROM_SEID_QUERY
            = "select distinct "
            + "msd.MSDataId, " //1
            + "PEP.Seq, "//2
            + "PPL.startpos, "//3
            + "PPL.endpos, "//4
            + "PEP.Mass, "//5
            + "PEP.MissedCleavages, "//6
            + "PEP.Modifications, "//7
            + "PEP.PeptideId "//8
            + "from SearchResult as sr "
            + "join SearchEvent as se on se.SearchEventId = sr.SearchEventId "
            + "join MSData as msd on se.MSDataId = msd.MSDataId "
            + "join MaldiSpotGelSpotLink as msgsl on msgsl.MaldiSpotId = msd.SpotId "
            + "join GelSpot as gs on gs.SpotId = msgsl.GelSpotId "
            + "join Gels on Gels.GelId = gs.GelId "
            + "join IdentifiedSpots as idents on idents.SearchResultId = sr.SearchResultId "
            + "join Proteins as PR on PR.ProteinId = idents.ProteinId "
            + "join PeptideMatches as PM on PM.SearchResultID=sr.SearchResultId "
            + "join Peptides as PEP on PEP.PeptideId=PM.PeptideId "
            + "join ProteinsPeptidesLink as PPL on PPL.PeptideId=PEP.PeptideId "
            + "AND PPL.SearchResultId=sr.SearchResultId "
            + "AND PPL.ProteinId=PR.ProteinId "
            + "where SE.SearchEventId = ( ? ) and PR.proteinId = ( ? ) "
            + "order by PPL.startpos ASC ";

    /**
     * Both ids are bound as text with String.valueOf, which leaves the conversion to the database;
     * a null id becomes the string "null".
     */
    private static final int SQL_PMF_PEPTIDES_FROM_SEID_SEID_IN = 1;
    private static final int SQL_PMF_PEPTIDES_FROM_SEID_PROTEINID_IN = 2;

    /**
     * These match the numbered select list; column 1, the MSData id, is what getSpectrumPK
     * returns.
     */
    private static final int SQL_PMF_PEPTIDES_QUERY_MSDATA_ID_OUT = 1;
    private static final int SQL_PMF_PEPTIDES_QUERY_SEQUENCE_OUT = 2;
    private static final int SQL_PMF_PEPTIDES_QUERY_START_OUT = 3;
    private static final int SQL_PMF_PEPTIDES_QUERY_END_OUT = 4;
    private static final int SQL_PMF_PEPTIDES_QUERY_MASS_OUT = 5;
    private static final int SQL_PMF_PEPTIDES_QUERY_MISSEDCLEAVAGES_OUT = 6;
    private static final int SQL_PMF_PEPTIDES_QUERY_MODIFICATIONS_OUT = 7;
    private static final int SQL_PMF_PEPTIDES_QUERY_PEPTIDEID_OUT = 8;

    private final Logger LOGGER = LoggerFactory.getLogger(getClass().getName());

    private Long msDataId;
    private String sequence;
    private Integer startCoord;
    private Integer endCoord;
    private Double mass;
    private String missedCleavages;
    private String modifications;
    private Long peptidePK;

    // result set of the last query, shared by all instances
    private static ResultSet rs;
    /**
     * Unlike rs, this flag is per instance. It stops this instance from querying again until
     * closeRS, but not another instance from replacing the shared result set.
     */
    private boolean queried = false;

    public ProteinScapeGel_PeptidePMF() {
        this.queried = false;
    }//public ProteinScapeGel_PeptidePMF() {

    /**
     * Copies the current row without moving the cursor. The numeric getters return 0 for SQL NULL,
     * so the boxed fields are never null; an SQLException is rethrown unchecked.
     */
    private ProteinScapeGel_PeptidePMF(ResultSet rs) {
        try {
            this.msDataId = rs.getLong(SQL_PMF_PEPTIDES_QUERY_MSDATA_ID_OUT);
            this.sequence = rs.getString(SQL_PMF_PEPTIDES_QUERY_SEQUENCE_OUT);
            this.startCoord = rs.getInt(SQL_PMF_PEPTIDES_QUERY_START_OUT);
            this.endCoord = rs.getInt(SQL_PMF_PEPTIDES_QUERY_END_OUT);
            this.mass = rs.getDouble(SQL_PMF_PEPTIDES_QUERY_MASS_OUT);
            this.missedCleavages = rs.getString(SQL_PMF_PEPTIDES_QUERY_MISSEDCLEAVAGES_OUT);
            this.modifications = rs.getString(SQL_PMF_PEPTIDES_QUERY_MODIFICATIONS_OUT);
            this.peptidePK = rs.getLong(SQL_PMF_PEPTIDES_QUERY_PEPTIDEID_OUT);
        } catch (SQLException sqlexc) {
            throw new IllegalStateException(sqlexc);
        }

    }//private ProteinScapeGel_PeptidePMF(ResultSet rs) {

    /**
     * On success the statement is left open, because closing it would close the result set that
     * buildPeptidePMFCollection reads. closeRS closes both once reading is done.
     */
    public void query_SQL_PMF_PEPTIDES_FROM_SEID(Connection conn, Long SearchEventID, Long ProteinId) {
        PreparedStatement prepSt = null;
        if (queried) {
            // A repeat call before closeRS only logs an error and leaves rs as it was.
            this.LOGGER.error("PeptidesPMF of SearchEvent " + SearchEventID + " already created!");
        } else {
            try {
                prepSt = conn.prepareStatement(SQL_PMF_PEPTIDES_FROM_SEID_QUERY);
                prepSt.clearParameters();
                prepSt.setString(SQL_PMF_PEPTIDES_FROM_SEID_SEID_IN, String.valueOf(SearchEventID));
                prepSt.setString(SQL_PMF_PEPTIDES_FROM_SEID_PROTEINID_IN, String.valueOf(ProteinId));
                rs = prepSt.executeQuery();
            } catch (SQLException sqlexc) {
                // On failure the statement is closed and rs keeps whatever value it had before
                // this call.
                sqlexc.printStackTrace(System.err);
                if (prepSt != null) {
                    try {
                        prepSt.close();
                    } catch (SQLException closeExc) {
                        closeExc.printStackTrace(System.err);
                    }
                }
            }//try

            // Set even when the query failed, so this instance refuses to query again until
            // closeRS.
            this.queried = true;

        }
    }

    /**
     * Closes the shared result set, if a query set one, and its statement, which ends reading for
     * every instance, and lets this instance query again.
     */
    public void closeRS() {
        try {
            if (this.rs != null) {
                // The statement is fetched before closing, since getStatement throws on a closed
                // result set. An already closed set is only closed again, which JDBC treats as a
                // no-op.
                Statement st = this.rs.isClosed() ? null : this.rs.getStatement();
                this.rs.close();
                if (st != null) {
                    st.close();
                }
            }
        } catch (SQLException sqlexc) {
            sqlexc.printStackTrace(System.err);
        }//try
        this.queried = false;
    }//public void closeRS(){

    /**
     * Needs a prior query to have set rs; otherwise rs.next throws NullPointerException. The rows
     * keep the query's start-position order in the ArrayList, and a read error or closed set
     * surfaces as IllegalStateException.
     */
    public static Collection<ProteinScapeGel_PeptidePMF> buildPeptidePMFCollection() {
        Collection<ProteinScapeGel_PeptidePMF> peptides = new ArrayList<ProteinScapeGel_PeptidePMF>();
        try {
            while (rs.next()) {
                peptides.add(new ProteinScapeGel_PeptidePMF(rs));
            }
        } catch (SQLException sqlexc) {
            throw new IllegalStateException(sqlexc);
        }
        return peptides;
    }

    /**
     * get the methods.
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
        // Start and end come from the ProteinsPeptidesLink row that matches this peptide, search
        // result and protein.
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
        // Read with getString, so the column's text form is returned as is.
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
