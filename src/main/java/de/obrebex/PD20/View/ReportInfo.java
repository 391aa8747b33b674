/*
 * Extends the base report-info class with the ReportFileName, ViewName and ViewDescription of the
 * row whose ReportGuid matches the inherited guid field. The private constructor takes only the
 * program parameters, so the guid has to be set by the superclass constructor before initFromDB
 * binds it. setAllMembers copies the three columns in select-list order, from either the
 * sqlite4java statement or a JDBC result set.
 */
package de.obrebex.PD20.View;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.PD_GUID;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

public class ReportInfo extends de.obrebex.PD20.ReportInfo
{
    private String reportFileName;
    private String viewName;
    private String viewDescription;
    
    private ReportInfo(AProgramParameters pp)
    {
        super(pp);
        
        // At this point the superclass constructor has finished, so the guid returned by
        // getReportGuid is available for the query to bind.
        initFromDB();
    }
    
    private void initFromDB()
    {
        sb.append("select ReportFileName, ViewName, ViewDescription").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ReportGuid = ?");

        // Unlike the numeric-id loaders, the single parameter here is a PD_GUID, passed through
        // this overload of initAndProcessPrepared.
        initAndProcessPrepared(getReportGuid());
    }
        
    @Override    
    protected final void setAllMembers()
    {
        // Starting from index s, ReportFileName is read at s, ViewName at s+1 and ViewDescription
        // at s+2, matching the select list.
        colIndex = getStartingColIndex();

        if (getPP().isUsingSQLite4Java())
        {
            try
            {
                reportFileName = sql4javaSt.columnString(colIndex++);
                viewName = sql4javaSt.columnString(colIndex++);
                viewDescription = sql4javaSt.columnString(colIndex++);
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
                reportFileName = rs.getString(colIndex++);
                viewName = rs.getString(colIndex++);
                viewDescription = rs.getString(colIndex++);
            }
            catch (SQLException sqlex)
            {
                handleSQLException(sqlex);
            }
        }
    }    

    /**
     * Returns the inherited guid field, which is the same value the query bound as ReportGuid.
     */
    public PD_GUID getReportGuid()
    {
        return guid;
    }
    
    public String getReportFileName()
    {
        return reportFileName;
    }

    public String getViewName() {
        return viewName;
    }

    public String getViewDescription() {
        return viewDescription;
    }
}
