/*
 * Loads one SearchMethod row, chosen by its id, into plain fields and exposes them through
 * getters. The caller constructs the object, calls createFrom_SQL_SM_FROM_SMID once with an open
 * Connection, then reads the getters. The statement and its ResultSet are closed before that
 * method returns, so nothing stays open between calls. The created flag stops a second successful
 * load: a repeat call only logs an error and leaves the fields as they were.
 */
package de.obrebex.ProCon.ProteinScape13_queries;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProteinScapeGel_SearchMethod
{
    /**
     * Seventeen columns are selected and the index fields address them by position, so inserting a
     * column before peparamsid shifts every later index by one.
     */
    private static final String SQL_SM_FROM_SMID_QUERY =
            "select distinct SM.SearchMethodId, SearchMethodName, NuclReadingFrame, FingerprintParamsId, PeptideFragParamsId, SearchResultsAsked, SearchDBId, MSDataType, SM.UserId, hidden, AutomaticResultsScore1, AutomaticResultsScore2, AutomaticResultsScoreType1, AutomaticResultsScoreType2, MassSpectrometerId, SM.SearchType, SM.peparamsid from SearchMethod as SM where SM.SearchMethodId= ? ";
    
    /**
     * Indexes follow the select list order. Columns 11 to 14 (the AutomaticResults score columns)
     * are selected but not read, hence the jump to 15.
     */
    private final int SQL_SM_FROM_SMID_SearchMethodId = 1; 
    private final int SQL_SM_FROM_SMID_SearchMethodName = 2; 
    private final int SQL_SM_FROM_SMID_NuclReadingFrame = 3; 
    private final int SQL_SM_FROM_SMID_FingerprintParamsId = 4; 
    private final int SQL_SM_FROM_SMID_PeptideFragParamsId = 5; 
    private final int SQL_SM_FROM_SMID_SearchResultsAsked = 6; 
    private final int SQL_SM_FROM_SMID_SearchDBId = 7; 
    private final int SQL_SM_FROM_SMID_MSDataType = 8; 
    private final int SQL_SM_FROM_SMID_UserId = 9; 
    private final int SQL_SM_FROM_SMID_hidden = 10; 
    private final int SQL_SM_FROM_SMID_MassSpectrometerId = 15; 
    private final int SQL_SM_FROM_SMID_SearchType = 16; 
    private final int SQL_SM_FROM_SMID_peparamsid = 17; 
    
    /**
     * Named after the runtime class; used only for the already-created error and the two row-count
     * warnings.
     */
    private final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());

    /**
     * The field starts lower case while the parameter of createFrom_SQL_SM_FROM_SMID is
     * SearchMethodId, so inside that method the bare name means the argument and
     * this.searchMethodId means the field.
     */
    private Long    searchMethodId ;
    private String  SearchMethodName ;
    /**
     * The int fields are read with getInt, which yields 0 for SQL NULL, so a NULL column cannot be
     * told apart from a stored 0.
     */
    private int     NuclReadingFrame ;
    private Long    FingerprintParamsId ;
    private Long    PeptideFragParamsId ;
    private int     SearchResultsAsked ;
    private Long    SearchDBId ;
    private int     MSDataType ;
    private Long    UserId ;
    private boolean hidden ;
    private Long    MassSpectrometerId ;
    private int     SearchType ;
    private Long    peparamsid ;
    
    /**
     * Stays false after a miss or an exception, so only a successful read blocks later calls.
     */
    private boolean created;
    
    public ProteinScapeGel_SearchMethod()
    {
        super();
        
        created = false;
    }
    
    /**
     * The connection stays owned by the caller and is not closed here. For an id of 42 the
     * placeholder receives the text "42", and the first matching row fills every field.
     */
    public void createFrom_SQL_SM_FROM_SMID(Connection conn, Long SearchMethodId)
    {
        if(created)
            LOGGER.error("SearchMethod " + this.searchMethodId +" already created!");
        else
        {
            try(PreparedStatement getSearchMethodFromSMID = conn.prepareStatement(SQL_SM_FROM_SMID_QUERY))
            {
                getSearchMethodFromSMID.clearParameters();
                // The id is bound as text; a null id becomes the string "null".
                getSearchMethodFromSMID.setString(1,String.valueOf(SearchMethodId));
                // Nested resources close in reverse order, so the ResultSet is closed before the
                // statement that produced it.
                try(ResultSet rs = getSearchMethodFromSMID.executeQuery())
                {
                    // Only the first row is used. A second row is just logged below and does not
                    // change the fields.
                    if(rs.next())
                    {
                        // getLong and getInt return primitives that are boxed on assignment, so
                        // after a successful read none of the Long fields is null.
                        this.searchMethodId = rs.getLong(ProteinScapeGel_SearchMethod.this.SQL_SM_FROM_SMID_SearchMethodId);
                        this.SearchMethodName = rs.getString(ProteinScapeGel_SearchMethod.this.SQL_SM_FROM_SMID_SearchMethodName);
                        this.NuclReadingFrame = rs.getInt(ProteinScapeGel_SearchMethod.this.SQL_SM_FROM_SMID_NuclReadingFrame);
                        // getLong returns 0 for SQL NULL, so an absent parameter id reads as 0,
                        // not null. The same holds for the other Long ids.
                        this.FingerprintParamsId = rs.getLong(ProteinScapeGel_SearchMethod.this.SQL_SM_FROM_SMID_FingerprintParamsId);
                        this.PeptideFragParamsId = rs.getLong(ProteinScapeGel_SearchMethod.this.SQL_SM_FROM_SMID_PeptideFragParamsId);
                        this.SearchResultsAsked = rs.getInt(ProteinScapeGel_SearchMethod.this.SQL_SM_FROM_SMID_SearchResultsAsked);
                        this.SearchDBId = rs.getLong(ProteinScapeGel_SearchMethod.this.SQL_SM_FROM_SMID_SearchDBId);
                        this.MSDataType = rs.getInt(ProteinScapeGel_SearchMethod.this.SQL_SM_FROM_SMID_MSDataType);
                        this.UserId = rs.getLong(ProteinScapeGel_SearchMethod.this.SQL_SM_FROM_SMID_UserId);
                        this.hidden = rs.getBoolean(ProteinScapeGel_SearchMethod.this.SQL_SM_FROM_SMID_hidden);
                        this.MassSpectrometerId = rs.getLong(ProteinScapeGel_SearchMethod.this.SQL_SM_FROM_SMID_MassSpectrometerId);
                        this.SearchType = rs.getInt(ProteinScapeGel_SearchMethod.this.SQL_SM_FROM_SMID_SearchType);
                        this.peparamsid = rs.getLong(ProteinScapeGel_SearchMethod.this.SQL_SM_FROM_SMID_peparamsid);

                        // Set only when a row was found, so a call that found no row can be
                        // retried.
                        created = true;
                    }
                    else
                        LOGGER.warn("createFrom_SQL_SM_FROM_SMID: No result row!");

                    // This extra next call exists only to detect duplicates.
                    if(rs.next())
                        LOGGER.warn("createFrom_SQL_SM_FROM_SMID: More than one result row!");
                }
            }
            catch(SQLException sqlexc)
            {
                // If reading fails partway through a row, the fields already assigned keep their
                // new values while created stays false. The id is put in the message so the
                // failing record can be found.
                throw new IllegalStateException("Reading SearchMethod " + SearchMethodId + " failed.", sqlexc);
            }
        }
    }

    /**
     * The Long getters return null until a row has been read; the int and boolean getters return 0
     * or false in that state.
     */
    public Long getSearchDBId()
    {
        return(SearchDBId);
    }

    public Long getSearchMethodId()
    {
        return(searchMethodId);
    }

    public String getSearchMethodName()
    {
        return(SearchMethodName);
    }

    /**
     * Reads 0 both before a load and when the column was NULL.
     */
    public int getNuclReadingFrame()
    {
        return(NuclReadingFrame);
    }

    public Long getFingerprintParamsId()
    {
        return(FingerprintParamsId);
    }

    public Long getPeptideFragParamsId()
    {
        return(PeptideFragParamsId);
    }

    public int getSearchResultsAsked()
    {
        return(SearchResultsAsked);
    }
    
    public int getMSDataType()
    {
        return(MSDataType);
    }

    public Long getUserId()
    {
        return(UserId);
    }

    public boolean isHidden()
    {
        return(hidden);
    }

    public Long getMassSpectrometerId()
    {
        return(MassSpectrometerId);
    }

    public int getSearchType()
    {
        return(SearchType);
    }

    /**
     * Column 17, the last one selected.
     */
    public Long getPeparamsid()
    {
        return(peparamsid);
    }
}
