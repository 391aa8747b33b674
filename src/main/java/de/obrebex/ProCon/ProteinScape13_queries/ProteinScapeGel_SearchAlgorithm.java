/*
 * Loads the search algorithms linked to one search method id, in two ways. As a cursor, an object
 * runs the query in openFrom_SQL_Algos_FROM_SMID and keeps its statement and result set. Each
 * has_next call advances that result set, and read_next_row then copies the current row into the
 * fields, so has_next must come first; close releases both. Alternatively,
 * retrieveSearchAlgorithms walks a given ResultSet and builds one object per row through the
 * private constructor, reading columns by their fixed positions in the query's select list.
 */
package de.obrebex.ProCon.ProteinScape13_queries;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProteinScapeGel_SearchAlgorithm
{
    /**
     * Joins the link table to the algorithm table for one search method; distinct collapses rows
     * that repeat every selected column. The search method id is bound as a string.
     */
    private static final String SQL_ALGOS_FROM_SMID_QUERY = "select distinct SAL.SearchAlgorithmId,SAL.Name,Version,SupportsFingerprint,SupportsPeptideFrag,active,SAL.url,threads,UseBioclust,weighting from SearchMethodAlgorithmLink as SMAL join SearchAlgorithm as SAL on SAL.SearchAlgorithmId=SMAL.SearchAlgorithmId where SMAL.SearchMethodId= ( ? ) ";
    
    /**
     * These are 1-based positions in the select list above. Columns 6 to 8 (active, url, threads)
     * are selected but mapped to no field, so changing the select list means renumbering these.
     */
    private final int SQL_Algos_FROM_SMID_AlgId = 1; 
    private final int SQL_Algos_FROM_SMID_AlgName = 2; 
    private final int SQL_Algos_FROM_SMID_AlgVersion = 3;
    private final int SQL_Algos_FROM_SMID_SupportsFingerprint = 4; 
    private final int SQL_Algos_FROM_SMID_SupportsPeptideFrag = 5; 
    private final int SQL_Algos_FROM_SMID_UseBioclust = 9; 
    private final int SQL_Algos_FROM_SMID_weighting = 10; 
    
    private final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());

    private Long    SAlgoId;
    private String  SAlgoName;
    private String  SAlgoVersion;
    private boolean SupportsFingerprint;
    private boolean SupportsPeptideFrag;
    private boolean UseBioclust;
    private double  weighting;
    
    /**
     * This is cursor state owned by the object after openFrom_SQL_Algos_FROM_SMID; opened refuses
     * a second query until close has run.
     */
    private ResultSet  rs;
    private PreparedStatement stmt;
    private boolean    opened;
    
    public ProteinScapeGel_SearchAlgorithm()
    {
        super();

        opened = false;
    }
    
    /**
     * The result set starts before its first row, so call has_next before reading. opened is set
     * whether or not the query succeeded; on failure rs stays null, and has_next then reports
     * false.
     */
    public void openFrom_SQL_Algos_FROM_SMID(Connection conn, Long loc_SMID)
    {
        if(opened)
        {
            LOGGER.error("SearchAlgorithm " + SAlgoId +" already created!");
        }
        else
        {
            try
            {
                PreparedStatement getAlgorithmsFromSMID = conn.prepareStatement(SQL_ALGOS_FROM_SMID_QUERY);
                stmt = getAlgorithmsFromSMID;
                getAlgorithmsFromSMID.clearParameters();
                getAlgorithmsFromSMID.setString(1,String.valueOf(loc_SMID));
                rs = getAlgorithmsFromSMID.executeQuery();
            }
            catch(SQLException sqlexc)
            {
                sqlexc.printStackTrace(System.err);
            }

            opened = true;
        }
    }
    
    /**
     * Copies the row the ResultSet currently points at, without advancing or closing it. The new
     * object is not opened, so its cursor methods do not apply to it.
     */
    private ProteinScapeGel_SearchAlgorithm(ResultSet rs)
    {
        super();
        
        try
        {
            this.SAlgoId = rs.getLong(ProteinScapeGel_SearchAlgorithm.this.SQL_Algos_FROM_SMID_AlgId);
            this.SAlgoName = rs.getString(ProteinScapeGel_SearchAlgorithm.this.SQL_Algos_FROM_SMID_AlgName);
            this.SAlgoVersion = rs.getString(ProteinScapeGel_SearchAlgorithm.this.SQL_Algos_FROM_SMID_AlgVersion);
            this.SupportsFingerprint = rs.getBoolean(ProteinScapeGel_SearchAlgorithm.this.SQL_Algos_FROM_SMID_SupportsFingerprint);
            this.SupportsPeptideFrag = rs.getBoolean(ProteinScapeGel_SearchAlgorithm.this.SQL_Algos_FROM_SMID_SupportsPeptideFrag);
            this.UseBioclust = rs.getBoolean(ProteinScapeGel_SearchAlgorithm.this.SQL_Algos_FROM_SMID_UseBioclust);
            this.weighting = rs.getDouble(ProteinScapeGel_SearchAlgorithm.this.SQL_Algos_FROM_SMID_weighting);
        }
        catch(SQLException sqlexc)
        {
            throw new IllegalStateException(sqlexc);
        }
    }
    
    /**
     * Reads rs through to its end, one object per row. An empty ResultSet gives an empty
     * collection; an SQLException is rethrown unchecked.
     */
    public static Collection<ProteinScapeGel_SearchAlgorithm> retrieveSearchAlgorithms(ResultSet rs)
    {
        Collection<ProteinScapeGel_SearchAlgorithm> searchalgos = new ArrayList<>();
        
        try
        {
            while(rs.next())
                searchalgos.add(new ProteinScapeGel_SearchAlgorithm(rs));
        }
        catch(SQLException sqlexc)
        {
            throw new IllegalStateException(sqlexc);
        }
        
        return(searchalgos);
    }
    
    /**
     * Reads the row selected by the last has_next call that returned true. If an SQLException
     * stops it partway, the fields read so far hold the new row and the rest keep the previous
     * row's values.
     */
    public void read_next_row()
    {
        if(!opened)
            LOGGER.error("SearchAlgorihtm object " + this.SAlgoId + " NOT created!");
        else
        {
            try
            {
                SAlgoId = rs.getLong(ProteinScapeGel_SearchAlgorithm.this.SQL_Algos_FROM_SMID_AlgId);
                SAlgoName = rs.getString(ProteinScapeGel_SearchAlgorithm.this.SQL_Algos_FROM_SMID_AlgName);
                SAlgoVersion = rs.getString(ProteinScapeGel_SearchAlgorithm.this.SQL_Algos_FROM_SMID_AlgVersion);
                SupportsFingerprint = rs.getBoolean(ProteinScapeGel_SearchAlgorithm.this.SQL_Algos_FROM_SMID_SupportsFingerprint);
                SupportsPeptideFrag = rs.getBoolean(ProteinScapeGel_SearchAlgorithm.this.SQL_Algos_FROM_SMID_SupportsPeptideFrag);
                UseBioclust = rs.getBoolean(ProteinScapeGel_SearchAlgorithm.this.SQL_Algos_FROM_SMID_UseBioclust);
                weighting = rs.getDouble(ProteinScapeGel_SearchAlgorithm.this.SQL_Algos_FROM_SMID_weighting);
            }
            catch(SQLException sqlexc)
            {
                sqlexc.printStackTrace(System.err);
            }
        }
    }
    
    /**
     * Advances the cursor as a side effect, so calling it twice skips a row. For example, with two
     * rows it returns true, true, then false, and each true should be followed by read_next_row.
     */
    public boolean has_next()
    {
        boolean bRet = false;
        
        try
        {
            bRet = rs != null && rs.next();
        }
        catch(SQLException sqlexc)
        {
            sqlexc.printStackTrace(System.err);
        }
        
        return(bRet);
    }
    
    /**
     * Closes the result set before its statement and clears opened, which lets
     * openFrom_SQL_Algos_FROM_SMID run again on this object.
     */
    public void close()
    {
        opened = false;
        
        try
        {
            if(rs != null)
                rs.close();
            if(stmt != null)
                stmt.close();
        }
        catch(SQLException sqlexc)
        {
            sqlexc.printStackTrace(System.err);
        }
    }

    public Long getSAlgoId()
    {
        return(SAlgoId);
    }

    public String getSAlgoName()
    {
        return(SAlgoName);
    }

    public String getSAlgoVersion()
    {
        return(SAlgoVersion);
    }

    public boolean isSupportsFingerprint()
    {
        return(SupportsFingerprint);
    }

    public boolean isSupportsPeptideFrag()
    {
        return(SupportsPeptideFrag);
    }

    public boolean isUseBioclust()
    {
        return(UseBioclust);
    }

    public double getWeighting()
    {
        return(weighting);
    }

    /**
     * Hands out the live cursor. Anything the caller does with it moves the same position that
     * has_next and read_next_row use.
     */
    public ResultSet getResultSet()
    {
        return(rs);
    }
}
