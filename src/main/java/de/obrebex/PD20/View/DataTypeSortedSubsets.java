/*
 * Reads TableName, SortHint and LastChange for the row matching one SubsetID into read-only
 * fields. The private constructor stores the id first, because initFromDB binds it as the single
 * parameter of a select that it assembles in sb around the base class's from-line. setAllMembers
 * then copies the columns in select-list order, from either a sqlite4java statement or a JDBC
 * result set.
 */
package de.obrebex.PD20.View;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.PDBaseClassSinglePrimaryKey;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

public class DataTypeSortedSubsets extends PDBaseClassSinglePrimaryKey
{
    private long subsetID = -1;
    private String tableName;               // name of the table or view
    private String sortHint;                // the defined sorting of the table or view
    private long lastChange;                // timestamp of the last change

    private DataTypeSortedSubsets(AProgramParameters pp, long subsetID)
    {
        super(pp);
        
        // This assignment has to come before initFromDB, which reads subsetID to bind the "?".
        this.subsetID = subsetID;
        
        initFromDB();
    }
    
    private void initFromDB()
    {
        sb.append("select TableName, SortHint, LastChange").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where SubsetID = ?");

        initAndProcessPrepared(new long[]{subsetID});
    }
 
    @Override    
    protected final void setAllMembers()
    {
        // Starting from index s, TableName is read at s, SortHint at s+1 and LastChange at s+2.
        // This order must match the select list in initFromDB in both branches.
        colIndex = getStartingColIndex();

        if (getPP().isUsingSQLite4Java())
        {
            try
            {
                tableName = sql4javaSt.columnString(colIndex++);
                sortHint = sql4javaSt.columnString(colIndex++);
                lastChange = sql4javaSt.columnLong(colIndex++);
            }
            catch (SQLiteException sqliteex)
            {
                handleSQLiteException(sqliteex);
            }
        }
        else
        {
            try
            {
                tableName = rs.getString(colIndex++);
                sortHint = rs.getString(colIndex++);
                // JDBC getLong returns 0 for an SQL NULL, so on this path a missing LastChange
                // cannot be told apart from the value 0.
                lastChange = rs.getLong(colIndex++);
            }
            catch (SQLException sqlex)
            {
                handleSQLException(sqlex);
            }
        }
    }    

    public long getSubsetID()
    {
        return subsetID;
    }
    
    public String getTableName()
    {
        return tableName;
    }
    
    public String getSortHint()
    {
        return sortHint;
    }

    public long getLastChange()
    {
        return lastChange;
    }
}
