/*
 * Represents one row of the report-item-to-report link table. The constructor reads both foreign
 * keys, and getReport or getReportItem turn them into a Report and a ReportItem on first use.
 * loadForeignKeyObjects builds both at once and sets the inherited flag, so later getters reuse
 * the same objects.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class ReportItems2Reports extends PSBaseClass {
    
    /**
     * -1 marks a key not read; loadForeignKeyObjects skips any key still at -1 and leaves its
     * object null.
     */
    private long reportsFK = -1;
    private long reportItemsFK = -1;
    
    private Report report = null;
    private ReportItem reportItem = null;


    public ReportItems2Reports(long ID, PS2ProgramParams pp) {
        super(ID, pp);
        initFromDB();
        
        checkIfConstructedObjectIsPresentInDB();
    }
    
    
    private void loadForeignKeyObjects() {
        if(reportsFK > -1) {
            report = requestReports(reportsFK);
            // This check runs only when assertions are enabled with -ea.
            assert isNotNull(report);
        }
        
        if(reportItemsFK > -1) {
            reportItem = requestReportItems(reportItemsFK);
            assert isNotNull(reportItem);
        }
        
        bForeignKeyObjectsLoaded = true;
    }
    
    
    private Report requestReports(long reportsFK) {
        return new Report(reportsFK, pp);
    }
    private ReportItem requestReportItems(long reportItemsFK) {
        return new ReportItem(reportItemsFK, pp);
    }
    
    
    private void initFromDB() {
        // setAllMembers reads these columns in this order: the reports key first, the report items
        // key second.
        sb.append("select REPORTS_Fk, REPORT_ITEMS_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

        initAndProcessPrepared();
    }

    
    @Override
    protected final void setAllMembers() {
        try {
            reportsFK = rs.getLong(colIndex++);
            reportItemsFK = rs.getLong(colIndex++);
        }
        catch(SQLException sqlex) { handleSQLException(sqlex); }
    }

    public long getReportsFK() { return reportsFK; }
    public long getReportItemsFK() { return reportItemsFK; }
    public Report getReport() {
        if(!bForeignKeyObjectsLoaded) loadForeignKeyObjects();
        return report;
    }
    public ReportItem getReportItem() {
        if(!bForeignKeyObjectsLoaded) loadForeignKeyObjects();
        return reportItem;
    }
}
