/*
 * Loads one report item row by its ID when constructed and keeps its part name, position, entity
 * type, item type and library column. initFromDB builds the select text into the inherited sb
 * buffer and runs it through initAndProcessPrepared. setAllMembers then copies the columns in
 * select order. Reports linked through the PS_REPORT_ITEMS2REPORTS table are fetched only on the
 * first call of getReport, getNoOfReports or hasReportLinks, which share reportMap and its read
 * flag.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.Clob;
import java.sql.SQLException;
import java.util.HashMap;

public class ReportItem extends PSBaseClass {
    
    private String partName;
    private int position;
    private String entityType;
    private int itemType;
    private Clob library;
    
    private final HashMap<String,Report> reportMap = new HashMap<>();  
    /**
     * Set after the first lookup attempt, whether or not the statement could be prepared, so the
     * link query runs at most once per object.
     */
    private boolean bReportMapRead = false;

    public ReportItem(long ID, PS2ProgramParams pp) {
        super(ID, pp);
        initFromDB();
        
        checkIfConstructedObjectIsPresentInDB();
    }
    
    
    private void initFromDB() {
        sb.append("select PART_NAME, POSITION, ENTITY_TYPE, ITEM_TYPE, LIBRARY ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

        initAndProcessPrepared();
    }

    
    @Override
    protected final void setAllMembers() {
        try {
            // Columns are read by position, so this order must match PART_NAME, POSITION,
            // ENTITY_TYPE, ITEM_TYPE, LIBRARY in initFromDB.
            partName = rs.getString(colIndex++);
            position = rs.getInt(colIndex++);
            entityType = rs.getString(colIndex++);
            itemType = rs.getInt(colIndex++);
            library = rs.getClob(colIndex++);
        }
        catch(SQLException sqlex) { handleSQLException(sqlex); }
    }
    
    public String getPartName() { return partName; }
    public int getPosition() { return position; }
    public String getEntityType() { return entityType; }
    public int getItemType() { return itemType; }
    public Clob getLibrary() { return library; }
    
    
    private HashMap<String,Report> getReports() {
        StringBuilder strB = new StringBuilder("select rep.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_REPORT_ITEM as item, ").append(getDBSchema()).append("PS_REPORT as rep, ");
        strB.append(getDBSchema()).append("PS_REPORT_ITEMS2REPORTS as link ").append(MyConstants.NEWLINE);
        // The ID is written into the text as a literal rather than bound as a parameter, so this
        // statement goes through initStatement and not the prepared path.
        strB.append("where item.ID = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and link.REPORTS_FK = rep.ID").append(MyConstants.NEWLINE);
        strB.append("and link.REPORT_ITEMS_FK = item.ID");
        
        if(initStatement(strB.toString())) {  
            fillGenericMap(reportMap, Report.class, getID(), null);
        }
        bReportMapRead = true;
        return reportMap;
    }
    
    public Report getReport(String ID) {
        if(!bReportMapRead) getReports();
        
        // Gives null for unknown IDs, and for every ID when the link query could not be prepared
        // or found no rows.
        if(reportMap.containsKey(ID))
            return reportMap.get(ID);
        else
            return null;
    }
    
    public int getNoOfReports() {
        if(!bReportMapRead) getReports();        
        return reportMap.size();
    }
    
    public boolean hasReportLinks() {
        if(!bReportMapRead) getReports();
        return !reportMap.isEmpty();
    }
    
}
