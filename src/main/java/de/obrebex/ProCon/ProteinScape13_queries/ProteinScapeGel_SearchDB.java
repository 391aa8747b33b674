/*
 * Fills one object with the SearchDB row whose id matches, through a single call to
 * createFrom_SQL_DB_FROM_SearchDbId, after which the getters return the stored values. The
 * statement and result set are opened and closed within that call, so nothing stays open
 * afterwards. created is set only when a row was found. A lookup that found nothing or failed can
 * therefore be repeated, while a successful one cannot be repeated on the same object.
 */
package de.obrebex.ProCon.ProteinScape13_queries;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProteinScapeGel_SearchDB
{
    private static final String SQL_DB_FROM_SEARCHDB_ID = "select distinct SearchDBId,DBName,DBType,active,DbCode,DecoyPattern FROM SearchDB WHERE SearchDBId= ? ";
    
    /**
     * These are 1-based positions in the query's select list.
     */
    private final int SQL_DB_FROM_SearchDBId_SearchDBId = 1;
    private final int SQL_DB_FROM_SearchDBId_DBName = 2;
    private final int SQL_DB_FROM_SearchDBId_DBType = 3;
    private final int SQL_DB_FROM_SearchDBId_active = 4;
    private final int SQL_DB_FROM_SearchDBId_DbCode = 5;
    private final int SQL_DB_FROM_SearchDBId_DecoyPattern = 6;
    
    private final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());
    
    private Long    SearchDBId;
    private String  DBName;
    private Long    DBType;
    private boolean active;
    private String  DbCode;
    private String  DecoyPattern;

    /**
     * This is true only once a matching row has been copied into the fields; until then each
     * getter returns null or false.
     */
    private boolean created;
    
    public ProteinScapeGel_SearchDB()
    {
        super();
        
        created = false;
    }
    
    public void createFrom_SQL_DB_FROM_SearchDbId(Connection conn, Long loc_searchDBId)
    {
        if(created)
            LOGGER.error("SearchDB " + this.SearchDBId +" already created!");
        else
        {
            try(PreparedStatement getSearchDBFromSearchDBId = conn.prepareStatement(SQL_DB_FROM_SEARCHDB_ID))
            {
                getSearchDBFromSearchDBId.clearParameters();
                getSearchDBFromSearchDBId.setString(1,String.valueOf(loc_searchDBId));
                try(ResultSet rs = getSearchDBFromSearchDBId.executeQuery())
                {
                    if(rs.next())
                    {
                        SearchDBId = rs.getLong(ProteinScapeGel_SearchDB.this.SQL_DB_FROM_SearchDBId_SearchDBId);
                        
                        DBName = rs.getString(ProteinScapeGel_SearchDB.this.SQL_DB_FROM_SearchDBId_DBName);
                        // wasNull refers to the last column read, so it must directly follow the
                        // DBName read. When it is true, the short circuit keeps isEmpty from being
                        // called on null. A null or empty name becomes the placeholder text.
                        if(rs.wasNull() || DBName.isEmpty())
                            DBName = "DBName not specified";
                        
                        active = rs.getBoolean(ProteinScapeGel_SearchDB.this.SQL_DB_FROM_SearchDBId_active);
                        // getLong gives 0 for SQL NULL, so a missing DBType looks the same as type
                        // 0; DbCode and DecoyPattern stay null when their columns are NULL.
                        DBType = rs.getLong(ProteinScapeGel_SearchDB.this.SQL_DB_FROM_SearchDBId_DBType);
                        DbCode = rs.getString(ProteinScapeGel_SearchDB.this.SQL_DB_FROM_SearchDBId_DbCode);
                        DecoyPattern = rs.getString(ProteinScapeGel_SearchDB.this.SQL_DB_FROM_SearchDBId_DecoyPattern);

                        created = true;
                    }
                    else
                        LOGGER.warn("createFrom_SQL_DB_FROM_SearchDbId: No result row!");

                    // Only the first row is copied into the object; a second row produces just a
                    // warning.
                    if(rs.next())
                        LOGGER.warn("createFrom_SQL_DB_FROM_SearchDbId: More than one result row!");
                }
            }
            catch(SQLException sqlexc)
            {
                sqlexc.printStackTrace(System.err);
            }
        }
    }

    public Long getSearchDBId()
    {
        return(SearchDBId);
    }

    public String getDBName()
    {
        return(DBName);
    }

    public Long getDBType()
    {
        return(DBType);
    }

    public String getDbCode()
    {
        return(DbCode);
    }

    public boolean isActive()
    {
        return(active);
    }

    public String getDecoyPattern()
    {
        return(DecoyPattern);
    }
}
