/*
 * Loads the Phenyx search-engine settings for one search method from the ProteinScape database and
 * exposes them through getters. The caller first invokes
 * createFrom_SQL_PHENYX_PARAMS_FROM_SMID_QUERY with an open connection. That method binds the id
 * into the query, copies the first result row into the fields by the column-index constants, and
 * sets created so that later calls only log a warning. Until a load succeeds, every getter returns
 * null, zero or false. An empty or failed query leaves created false, so the load can be tried
 * again.
 */
package de.obrebex.ProCon.ProteinScape13_queries;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each instance holds one parameter set and is never reset, so a different search method needs a
 * new instance.
 */
public class ProteinScapeGel_PhenyxParams {
    
    /**
     * The logger is named after the runtime class, so a subclass logs under its own name.
     */
    private final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());
    
    
    /**
     * * SQL query to get Phenyx engine parameter info for SearchMethodId
     * 
     */
    
    private final static String SQL_PHENYX_PARAMS_FROM_SMID_QUERY = 
                      "select distinct PhePar.name, PhePar.zscore, PhePar.pvalue, PhePar.conflictreso, "+ 
                               "PhePar.pepminlen, PhePar.acscore, PhePar.defparentcharge, PhePar.trustparentcharge, "+ 
                               "PhePar.turbo, PhePar.turbocov, PhePar.turboseries, PhePar.turbotol, Units.Name, " +
                               "PheInstr.name as InstrumentName, PheInstr.defaultparentcharge, PheInstr.scoringname, "+ 
                               "PheInstr.fragtol, PheInstr.spectrumtype, PheInstr.scoringfile "+
                               "from SearchMethod as SM "+
                               "join PeptideFragParams as PFP on PFP.PeptideFragParamsId=SM.PeptideFragParamsId "+
                               "join phxparams as PhePar on PhePar.phxparamsid=PFP.phxparamsid "+
                               "join Units on Units.UnitId=PhePar.turbotolunitid "+
                               "join phxinstrument as PheInstr on PheInstr.phxinstrumentid=PhePar.phxinstrumentid "+
                               "where SM.SearchMethodId = ? ";
    
    /**
     * This is the index of the single ? placeholder. It is separate from the column constants
     * below, even though both start at 1.
     */
    private final static int SQL_PHENYX_PARAMS_FROM_SMID_SMID_IN = 1; 
    
    /**
     * These are one-based result column positions in select-list order. Adding, removing or
     * reordering a column in the query shifts every later index here.
     */
    private final static int SQL_PHENYX_PARAMS_FROM_SMID_PHEPARNAME = 1; 
    private final static int SQL_PHENYX_PARAMS_FROM_SMID_ZSCORE = 2; 
    private final static int SQL_PHENYX_PARAMS_FROM_SMID_PVALUE = 3; 
    private final static int SQL_PHENYX_PARAMS_FROM_SMID_CONFLICTRESO = 4; 
    private final static int SQL_PHENYX_PARAMS_FROM_SMID_PEPMINLEN = 5; 
    private final static int SQL_PHENYX_PARAMS_FROM_SMID_ACSCORE = 6; 
    private final static int SQL_PHENYX_PARAMS_FROM_SMID_DEFPARENTCHARGE = 7; 
    private final static int SQL_PHENYX_PARAMS_FROM_SMID_TRUSTPARENTCHARGE = 8; 
    private final static int SQL_PHENYX_PARAMS_FROM_SMID_TURBO = 9; 
    private final static int SQL_PHENYX_PARAMS_FROM_SMID_TURBOCOV = 10; 
    private final static int SQL_PHENYX_PARAMS_FROM_SMID_TURBOSERIES = 11; 
    private final static int SQL_PHENYX_PARAMS_FROM_SMID_TURBOTOL = 12; 
    /**
     * Units.Name comes from the join on turbotolunitid, so it is the unit of the turbo tolerance
     * in column 12.
     */
    private final static int SQL_PHENYX_PARAMS_FROM_SMID_UNITNAME = 13; 
    /**
     * Columns 14 to 19 come from the instrument row joined through PhePar.phxinstrumentid.
     */
    private final static int SQL_PHENYX_PARAMS_FROM_SMID_PHEINSTRNAME = 14;
    private final static int SQL_PHENYX_PARAMS_FROM_SMID_PHEINSTRDEFAULTPARENTCHARGE = 15;
    private final static int SQL_PHENYX_PARAMS_FROM_SMID_PHEINSTRSCORINGNAME = 16; 
    private final static int SQL_PHENYX_PARAMS_FROM_SMID_PHEINSTRFRAGTOL = 17; 
    private final static int SQL_PHENYX_PARAMS_FROM_SMID_PHEINSTRSPECTRUMTYPE = 18; 
    private final static int SQL_PHENYX_PARAMS_FROM_SMID_PHEINSTRSCORINGFILE = 19; 

    private String PheParName;
    /**
     * The boxed Doubles stay null until a load succeeds. After that they are never null, because
     * getDouble turns SQL NULL into 0.0.
     */
    private Double zscore;
    private Double pvalue;
    private boolean conflictreso;
    private int pepminlen;
    private Double acscore;
    private int defparentcharge;
    private boolean trustparentcharge;
    private boolean turbo;
    private Double turbocov;
    private int turboseries;
    private Double turbotol;
    private String UnitName;
    private String PheInstrName;
    /**
     * The instrument values are read with getString, so numeric columns such as the default charge
     * and fragment tolerance arrive as text, and SQL NULL stays null.
     */
    private String PheInstrDefaultparentcharge;
    private String PheInstrScoringname;
    private String PheInstrFragtol;
    private String PheInstrSpectrumtype;
    private String PheInstrScoringfile;
    
    /**
     * This flag is set only after a row has been copied, and it blocks a second load from
     * overwriting the values.
     */
    private boolean created=false;

    /**
     * The id is bound with setString as its decimal text; a null id binds the text "null". The
     * statement and result set close through try-with-resources, while the connection stays open
     * for the caller.
     */
    public void createFrom_SQL_PHENYX_PARAMS_FROM_SMID_QUERY(Connection conn, Long loc_SMID) {
        
        if (created)
            LOGGER.warn("Phenyx parameters of SearchMethodId "+loc_SMID+" already created!");
        else {
            try (PreparedStatement getPhenyxParamsFromSMID = conn.prepareStatement(SQL_PHENYX_PARAMS_FROM_SMID_QUERY)) {
                getPhenyxParamsFromSMID.clearParameters();
                getPhenyxParamsFromSMID.setString(SQL_PHENYX_PARAMS_FROM_SMID_SMID_IN, String.valueOf(loc_SMID));
                try (ResultSet rs = getPhenyxParamsFromSMID.executeQuery()) {
                    // Only the first row is used. Because the select is distinct, a second row
                    // means at least one joined value differs.
                    if (rs.next()) {
                        PheParName = rs.getString(SQL_PHENYX_PARAMS_FROM_SMID_PHEPARNAME);
                        // getDouble, getInt and getBoolean return 0.0, 0 and false for SQL NULL,
                        // so a missing value cannot be told apart from a stored zero.
                        zscore = rs.getDouble(SQL_PHENYX_PARAMS_FROM_SMID_ZSCORE);
                        pvalue = rs.getDouble(SQL_PHENYX_PARAMS_FROM_SMID_PVALUE);
                        conflictreso = rs.getBoolean(SQL_PHENYX_PARAMS_FROM_SMID_CONFLICTRESO);
                        pepminlen = rs.getInt(SQL_PHENYX_PARAMS_FROM_SMID_PEPMINLEN);
                        acscore = rs.getDouble(SQL_PHENYX_PARAMS_FROM_SMID_ACSCORE);
                        defparentcharge = rs.getInt(SQL_PHENYX_PARAMS_FROM_SMID_DEFPARENTCHARGE);
                        trustparentcharge = rs.getBoolean(SQL_PHENYX_PARAMS_FROM_SMID_TRUSTPARENTCHARGE);
                        turbo = rs.getBoolean(SQL_PHENYX_PARAMS_FROM_SMID_TURBO);
                        turbocov = rs.getDouble(SQL_PHENYX_PARAMS_FROM_SMID_TURBOCOV);
                        turboseries = rs.getInt(SQL_PHENYX_PARAMS_FROM_SMID_TURBOSERIES);
                        turbotol = rs.getDouble(SQL_PHENYX_PARAMS_FROM_SMID_TURBOTOL);
                        UnitName = rs.getString(SQL_PHENYX_PARAMS_FROM_SMID_UNITNAME);
                        PheInstrName = rs.getString(SQL_PHENYX_PARAMS_FROM_SMID_PHEINSTRNAME);
                        PheInstrDefaultparentcharge = rs.getString(SQL_PHENYX_PARAMS_FROM_SMID_PHEINSTRDEFAULTPARENTCHARGE);
                        PheInstrScoringname = rs.getString(SQL_PHENYX_PARAMS_FROM_SMID_PHEINSTRSCORINGNAME);
                        PheInstrFragtol = rs.getString(SQL_PHENYX_PARAMS_FROM_SMID_PHEINSTRFRAGTOL);
                        PheInstrSpectrumtype = rs.getString(SQL_PHENYX_PARAMS_FROM_SMID_PHEINSTRSPECTRUMTYPE);
                        PheInstrScoringfile = rs.getString(SQL_PHENYX_PARAMS_FROM_SMID_PHEINSTRSCORINGFILE);
                        
                        created = true;
                    } else {
                        // Every join is an inner join. An unknown id, or a missing params, unit or
                        // instrument row, therefore ends up here, with the fields untouched and
                        // created still false.
                        LOGGER.warn("createFrom_SQL_PHENYX_PARAMS_FROM_SMID_QUERY: No result row!");
                    }
                    // A second row is only reported; the values already copied from the first row
                    // are kept.
                    if (rs.next()) {
                        LOGGER.warn("createFrom_SQL_PHENYX_PARAMS_FROM_SMID_QUERY: More than one result row!");
                    }
                    
                }
                
                
            } catch (SQLException sqlexc) {
                // The exception is printed and swallowed, not rethrown. The caller sees the
                // failure only as getters still returning defaults, and created stays false.
                sqlexc.printStackTrace(System.err);
            }
        }
    
    }

    // Getters
    
    
    public String getPheParName() {
        return PheParName;
    }

    public Double getZscore() {
        return zscore;
    }

    public Double getPvalue() {
        return pvalue;
    }

    public boolean isConflictreso() {
        return conflictreso;
    }

    public int getPepminlen() {
        return pepminlen;
    }

    public Double getAcscore() {
        return acscore;
    }

    public int getDefparentcharge() {
        return defparentcharge;
    }

    public boolean isTrustparentcharge() {
        return trustparentcharge;
    }

    public boolean isTurbo() {
        return turbo;
    }

    public Double getTurbocov() {
        return turbocov;
    }

    public int getTurboseries() {
        return turboseries;
    }

    public Double getTurbotol() {
        // This value is expressed in the unit returned by getUnitName.
        return turbotol;
    }

    public String getUnitName() {
        return UnitName;
    }

    public String getPheInstrName() {
        return PheInstrName;
    }

    /**
     * This is text from the instrument table, separate from the integer getDefparentcharge, which
     * comes from the parameter row.
     */
    public String getPheInstrDefaultparentcharge() {
        return PheInstrDefaultparentcharge;
    }

    public String getPheInstrScoringname() {
        return PheInstrScoringname;
    }

    public String getPheInstrFragtol() {
        return PheInstrFragtol;
    }

    public String getPheInstrSpectrumtype() {
        return PheInstrSpectrumtype;
    }

    public String getPheInstrScoringfile() {
        return PheInstrScoringfile;
    }
    
    
    
}
