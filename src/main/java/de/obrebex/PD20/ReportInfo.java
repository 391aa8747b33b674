package de.obrebex.PD20;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import de.obrebex.PD.PDBaseClass;
import de.obrebex.PD.PD_GUID;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The ReportInfo table of a .pdResult file holds one row for the report. This base reads its
 * ReportGuid in the constructor; subclasses read their columns by that GUID.
 */
public abstract class ReportInfo extends PDBaseClass
{
    protected PD_GUID guid = null;

    protected ReportInfo(AProgramParameters pp)
    {
        super(pp);

        guid = requestReportGuid();
    }

    /**
     * Read with its own statement, because setAllMembers() belongs to the subclass.
     */
    private PD_GUID requestReportGuid()
    {
        final String sqlStr = "select ReportGuid " + getFromLine();
        String reportGuid = null;

        if (getPP().isUsingSQLite4Java())
        {
            try
            {
                final SQLiteStatement sqlSt = getPP().getSQLiteAccess().dbConn.prepare(sqlStr);
                try
                {
                    if (sqlSt.step())
                        reportGuid = sqlSt.columnString(0);
                }
                finally
                {
                    sqlSt.dispose();
                }
            }
            catch (SQLiteException sqliteex)
            {
                handleSQLiteException(sqliteex);
            }
        }
        else
        {
            try (Statement st = getPP().getJDBCAccess().dbConn.createStatement())
            {
                final ResultSet resSet = st.executeQuery(sqlStr);
                if (resSet.next())
                    reportGuid = resSet.getString(1);
            }
            catch (SQLException sqlex)
            {
                handleSQLException(sqlex);
            }
        }

        return reportGuid != null ? new PD_GUID(reportGuid) : null;
    }
}
