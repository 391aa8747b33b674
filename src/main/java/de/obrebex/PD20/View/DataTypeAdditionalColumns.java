/*
 * Loads the TableName value of the single row whose DataTypeID matches the id given to the private
 * constructor. The constructor stores the id and then runs initFromDB, which builds the select in
 * the inherited buffer sb, appends the base class's from-line and runs it as a prepared statement.
 * setAllMembers copies the selected column into the field, using either the sqlite4java statement
 * or a JDBC result set depending on the program parameters.
 */
package de.obrebex.PD20.View;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.PDBaseClassSinglePrimaryKey;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

public class DataTypeAdditionalColumns extends PDBaseClassSinglePrimaryKey
{
    private long dataTypeID = -1;
    private String tableName = null;            // the name of the table
    
    private DataTypeAdditionalColumns(AProgramParameters pp, long dtID)
    {
        super(pp);
        
        // The id must be stored before initFromDB runs, because the query binds it as its only
        // parameter.
        dataTypeID = dtID;
        
        initFromDB();
    }
    
    private void initFromDB()
    {
        sb.append("select TableName").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where DataTypeID = ?");

        // The array's order matches the placeholders in the query text: one element for the one
        // "?" in the where clause.
        initAndProcessPrepared(new long[]{dataTypeID});
    }
 
    @Override    
    protected final void setAllMembers()
    {
        // Columns are read from the base class's starting index in select-list order, so TableName
        // is the first and only one read. A column added to the select must also be read here, at
        // the same position, in both branches.
        colIndex = getStartingColIndex();

        // The two branches read the same column through different database APIs; each one reports
        // its own exception type to the matching base handler.
        if (getPP().isUsingSQLite4Java())
        {
            try
            {
                tableName = sql4javaSt.columnString(colIndex++);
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
            }
            catch (SQLException sqlex)
            {
                handleSQLException(sqlex);
            }
        }
    }    
    
    public long getDataTypeID()
    {
        return dataTypeID;
    }
    
    public String getTableName()
    {
        return tableName;
    }
}
