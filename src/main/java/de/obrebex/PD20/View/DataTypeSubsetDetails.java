/*
 * Loads four values for the row matching one SubsetID: TableName, CreationHint, LastChange and
 * ItemCount. The private constructor stores the id and runs initFromDB right away, so every
 * instance is filled at construction. initFromDB builds the select in sb with the base class's
 * from-line and binds the id as its only parameter. setAllMembers copies the columns from either
 * the sqlite4java statement or a JDBC result set, chosen by the program parameters.
 */
package de.obrebex.PD20.View;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.PDBaseClassSinglePrimaryKey;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

public class DataTypeSubsetDetails extends PDBaseClassSinglePrimaryKey
{
    private long subsetID = -1;
    private String tableName = null;            // the name of the table
    private String creationHint = null;         // hint on how the table or view was created
    private long lastChange;                    // timestamp of the last change
    private long itemCount;                     // amount of items in this view
    
    private DataTypeSubsetDetails(AProgramParameters pp, long subsetID)
    {
        super(pp);
        
        // Set before initFromDB, because the prepared query binds this value.
        this.subsetID = subsetID;
        
        initFromDB();
    }
    
    private void initFromDB()
    {
        sb.append("select TableName, CreationHint, LastChange, ItemCount").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where SubsetID = ?");

        initAndProcessPrepared(new long[]{subsetID});
    }
 
    @Override    
    protected final void setAllMembers()
    {
        // The index advances once per read. With a starting index s, TableName is read at s,
        // CreationHint at s+1, LastChange at s+2 and ItemCount at s+3, exactly as the select lists
        // them.
        colIndex = getStartingColIndex();

        if (getPP().isUsingSQLite4Java())
        {
            try
            {
                tableName = sql4javaSt.columnString(colIndex++);
                creationHint = sql4javaSt.columnString(colIndex++);
                lastChange = sql4javaSt.columnLong(colIndex++);
                // If an exception occurs partway through, the fields read before it keep their new
                // values and the later ones keep their defaults: null for the strings, 0 for the
                // longs.
                itemCount = sql4javaSt.columnLong(colIndex++);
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
                creationHint = rs.getString(colIndex++);
                // With JDBC, getLong yields 0 for an SQL NULL, so a NULL LastChange or ItemCount
                // reads the same as 0.
                lastChange = rs.getLong(colIndex++);
                itemCount = rs.getLong(colIndex++);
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
    
    public String getCreationHint()
    {
        return creationHint;
    }
    
    public long getLastChange()
    {
        return lastChange;
    }
    
    public long getItemCount()
    {
        return itemCount;
    }
}
