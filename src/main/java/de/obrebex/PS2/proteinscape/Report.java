/*
 * Loads one report row (its report ID, name, description and entity type) and lets callers look up
 * the report items linked to it. The items are reached through the PS_REPORT_ITEMS2REPORTS join
 * table. They are fetched on the first call to any of the three item accessors and cached in a map
 * for later calls.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.HashMap;

/**
 * 
 * Class for the PS_REPORT table within ProteinScape.
 * 
 */
public class Report extends PSBaseClass {
	private String reportID;
	private String name;
	private String description;
	private String entityType;
	
	// optional, aber hier 1-n
	private final HashMap<String, ReportItem> reportItemMap;
	/**
	 * Stays false until the item query has run once. All three item accessors check it.
	 */
	private boolean bReportItemMapRead;
	
	public Report(long ID, PS2ProgramParams pp) {
		super(ID, pp);
			
		this.reportItemMap = new HashMap<String, ReportItem>();
		this.bReportItemMapRead = false;		
		
		initFromDB();
		
		checkIfConstructedObjectIsPresentInDB();
		// keine Foreign Key Objekte im Konstruktor laden !!!
		// die ForeignKey Objekte werden bei lazy access geladen
	}

	// Diese Methode wird NUR bei lazy access gerufen
	private void loadForeignKeyObjects() {
		// keine Foreign Key Objekte vorhanden
		bForeignKeyObjectsLoaded = true;
	}
	
	/**
	 * The four columns must keep this order, because setAllMembers reads them by running index.
	 */
	private void initFromDB() {
		sb.append("select ");
		sb.append("REPORT_ID, ");
		sb.append("NAME, ");
		sb.append("DESCRIPTION, ");
		sb.append("ENTITY_TYPE ").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?"); // inkl. ws vor und nach ID !!
		
		initAndProcessPrepared();
	}
	
	@Override
	protected final void setAllMembers() {
		try {
			reportID = rs.getString(colIndex++);
			name = rs.getString(colIndex++);
			description = rs.getString(colIndex++);
			entityType = rs.getString(colIndex++);
			
		} catch (SQLException sqlex) {
			handleSQLException(sqlex);
		}
	}
	/**
	 * Returns the REPORT_ID text column, which is separate from the numeric row ID used in the
	 * where clause.
	 */
	public String getReprotID() {
		return reportID;
	}
	@Override
	public String getName() {
		return name;
	}
	public String getDescription() {
		return description;
	}
	public String getEntityType() {
		return entityType;
	}
		
	/**
	 * Keeps only the items whose link row points at this report. The read flag is set even if
	 * initStatement returns false, so the item lookup is then not retried and the map stays empty.
	 */
	private HashMap<String, ReportItem> getReportItems() {		
		StringBuilder strB = new StringBuilder("select item.ID").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_REPORT_ITEM as item, ").append(getDBSchema()).append("PS_REPORT as rep, ").append(getDBSchema()).append("PS_REPORT_ITEMS2REPORTS as link").append(MyConstants.NEWLINE);	
		strB.append("where rep.ID = ").append(getID()).append(MyConstants.NEWLINE);
		strB.append("and link.REPORTS_FK = rep.ID ").append(MyConstants.NEWLINE);
		strB.append("and link.REPORT_ITEMS_FK = item.ID ");

		if (initStatement(strB.toString()))
			fillGenericMap(reportItemMap, ReportItem.class, getID(), null);
		bReportItemMapRead = true;
		return reportItemMap;
	}
	/**
	 * Loads the items on first use. An ID that is not in the map gives null.
	 */
	public ReportItem getReportItem(String ID) {
		if (!bReportItemMapRead)
			getReportItems();
		if (reportItemMap.containsKey(ID))
			return reportItemMap.get(ID);
		return null;
	}
	public int getNoOfReportItems() {
		if (!bReportItemMapRead)
			getReportItems();
		return reportItemMap.size();
	}
	/**
	 * Returns false when no link rows exist or when initStatement returned false during the load.
	 */
	public boolean hasReportItemLinks() {
		if (!bReportItemMapRead)
			getReportItems();
		return !reportItemMap.isEmpty();
	}

}
