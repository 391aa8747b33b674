/*
 * Reads one report parameter row, with its name, optional flag and report item key, when
 * constructed. The referenced ReportItem is built only when getReportItem is first called. Because
 * the ReportItem constructor runs its own query, callers that need only the name or the flag never
 * trigger it.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class ReportParameter extends PSBaseClass {
    
    private String name;
    private boolean bOptional = false;
    private long reportItemFK = -1;
    
    private ReportItem reportItem = null;

    public ReportParameter(long ID, PS2ProgramParams pp) {
        super(ID, pp);
        initFromDB();
        
        checkIfConstructedObjectIsPresentInDB();
    }
    
    
    private void loadForeignKeyObjects() {
        // A key still at -1 leaves reportItem null; the flag below is set anyway, so a later call
        // does not retry.
        if(reportItemFK > -1) {
            reportItem = requestReportItem(reportItemFK);
        }
        
        bForeignKeyObjectsLoaded = true;
    }

    private ReportItem requestReportItem(long reportItemFK) {
        return new ReportItem(reportItemFK, pp);
    }
    
    
    private void initFromDB() {
        sb.append("select NAME, OPTIONAL, REPORT_ITEM_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

        initAndProcessPrepared();
    }

    
    @Override
    protected final void setAllMembers() {
        try {
            // The order must match NAME, OPTIONAL, REPORT_ITEM_FK in initFromDB.
            name = rs.getString(colIndex++);
            bOptional = rs.getBoolean(colIndex++);
            reportItemFK = rs.getLong(colIndex++);
        }
        catch(SQLException sqlex) { handleSQLException(sqlex); }
    }

    @Override
    public String getName() { return name; }
    public boolean isOptional() { return bOptional; }
    public long getReportItemFK() { return reportItemFK; }
    public ReportItem getReportItem() {
        if(!bForeignKeyObjectsLoaded) loadForeignKeyObjects();
        return reportItem;
    }

}
