/*
 * Reads DataTypeID, Name, Description and the SelectsAll flag for the row matching one SubsetID.
 * As with the other loaders, the private constructor stores the id, and initFromDB then builds the
 * select in sb with the base class's from-line and runs it with the id bound. setAllMembers copies
 * the four columns in select order from either the sqlite4java statement or a JDBC result set. The
 * two paths differ in how they turn the SelectsAll column into a boolean.
 */
package de.obrebex.PD20.View;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.PDBaseClassSinglePrimaryKey;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

public class DataTypeSubsets extends PDBaseClassSinglePrimaryKey
{
    private long subsetID = -1;
    private long dataTypeID; 
    private String name;                    // the name of this subset
    private String description;             // the description of the content of this table or view
    private boolean selectsAll;             // true if this subset selects all entries
    
    private DataTypeSubsets(AProgramParameters pp, long subsetID)
    {
        super(pp);
        
        // Must precede initFromDB, which binds subsetID to the where clause.
        this.subsetID = subsetID;
        
        initFromDB();
    }
    
    private void initFromDB()
    {
        sb.append("select DataTypeID, Name, Description, SelectsAll").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where SubsetID = ?");

        initAndProcessPrepared(new long[]{subsetID});
    }
 
    @Override    
    protected final void setAllMembers()
    {
        // The read order here is DataTypeID, Name, Description, SelectsAll. It must stay aligned
        // with the select text in both branches.
        colIndex = getStartingColIndex();

        if (getPP().isUsingSQLite4Java())
        {
            try
            {
                dataTypeID = sql4javaSt.columnLong(colIndex++);
                name = sql4javaSt.columnString(colIndex++);
                description = sql4javaSt.columnString(colIndex++);
                // On this path only the integer 1 yields true. A stored 0, 2 or NULL yields false,
                // because columnInt is compared for equality with 1.
                selectsAll = sql4javaSt.columnInt(colIndex++) == 1;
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
                dataTypeID = rs.getLong(colIndex++);
                name = rs.getString(colIndex++);
                description = rs.getString(colIndex++);
                // JDBC getBoolean maps 0 to false and 1 to true for integer columns, and returns
                // false for an SQL NULL.
                selectsAll = rs.getBoolean(colIndex++);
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
    
    public long getDataTypeID()
    {
        return dataTypeID;
    }
    
    public String getName()
    {
        return name;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public boolean getSelectsAll()
    {
        return selectsAll;
    }
}
