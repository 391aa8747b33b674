/*
 * Maps database processing nodes to search engines and builds mzIdentML element IDs for them. The
 * constructor queries the ProcessingNodes table once for nodes whose friendly name matches a known
 * engine and stores node number to SearchMachines in a map. The PNN getters then look up a node's
 * engine and delegate to the inherited ID builders. Both the query text and the protein hypothesis
 * IDs are built in the inherited strB buffer, which each use clears first, so those calls must not
 * overlap.
 */
package de.obrebex.Prot2MzIdent.PD1x;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.PDProgramParameters;
import de.obrebex.PD.XML.ProtXMLHandler.SearchMachines;
import de.obrebex.Prot2MzIdent.AIDHandler;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

public class IDHandler1x extends AIDHandler {
	/**
	 * This text is appended after "WHERE FriendlyName ", so the first pattern completes that
	 * clause; the LIKE patterns select names containing these texts, and the exact-name switch
	 * below then decides which rows are kept.
	 */
	public final String STR_LIKE_SM = "LIKE '%SEQUEST%' or FriendlyName LIKE '%Mascot%' OR FriendlyName Like '%ZCore%' "
				+ "or FriendlyName LIKE '%Sequest HT%' or FriendlyName LIKE '%MS Amanda%'";

	/**
	 * Filled only by retrieveSearchMachinesForProcessingNodeNumbers; a node number absent here
	 * makes get return null, and that null is passed on to the inherited builders.
	 */
	private final HashMap<Integer,  SearchMachines> processingNodeNumber2SearchMachineMap = new  HashMap<Integer,  SearchMachines>();
	/**
	 * Set after the load even when the query failed, so a failed load is not repeated.
	 */
	private boolean bSearchMachinesLoaded = false;

	public IDHandler1x(PDProgramParameters params) {
		super(params);
		// Loading in the constructor means the PNN getters can be used as soon as the object
		// exists.
		retrieveSearchMachinesForProcessingNodeNumbers();

	}

	public String getPeptideEvidenceIDPNN(int processingNodeNumber, String peptideID,
			String peptSequence, String dbSeqID) {
		
		return getPeptideEvidenceID(processingNodeNumber2SearchMachineMap.get(processingNodeNumber), peptideID, peptSequence, dbSeqID);
	}


	/**
	 * Example: group 5 with protein 7 gives ID_PROT_DECT_HYP_ followed by 5_7; when != finds the
	 * two IDs equal, only the group ID follows the prefix.
	 */
	public String getProteinDetectionHypothesisID1x(PAGInfos1x pagInfo1x) {
		strB.delete(0, strB.length());
		strB.append(ID_PROT_DECT_HYP_);	
		strB.append(pagInfo1x.proteinGroupID);
		if (pagInfo1x.proteinGroupID != pagInfo1x.proteinID) {
			strB.append('_');
			strB.append(pagInfo1x.proteinID);
		}
		return strB.toString();
	}

	public String getSpectrumIdentificationID1xPNN(int processingNodeNumber) {
		return getSpectrumIdentificationID(processingNodeNumber2SearchMachineMap.get(processingNodeNumber));
	}

	public String getSpectrumIdentificationItemIDPNN(int processingNodeNumber, int spectID, int peptID) {
		return getSpectrumIdentificationItemID(String.valueOf(spectID), String.valueOf(peptID), processingNodeNumber2SearchMachineMap.get(processingNodeNumber));		
	}

	public String getSpectrumIdentificationResultIDPNN(	int processingNodeNumber, int spectID) {
		return getSpectrumIdentificationResultID(String.valueOf(spectID), processingNodeNumber2SearchMachineMap.get(processingNodeNumber));		
	}

	private void retrieveSearchMachinesForProcessingNodeNumbers() {
		if (!bSearchMachinesLoaded) {

			// Clears whatever an earlier ID build left in the shared buffer before the query is
			// written.
			strB.delete(0, strB.length());
			strB.append("SELECT ProcessingNodeNumber, FriendlyName").append(MyConstants.NEWLINE);
			strB.append("FROM ProcessingNodes").append(MyConstants.NEWLINE);
			strB.append("WHERE FriendlyName ").append(STR_LIKE_SM);

			if (pp.isUsingSQLite4Java()) {
				SQLiteStatement sqlSt;
				try {
					sqlSt = pp.getSQLiteAccess().dbConn.prepare(strB.toString());
					try {

						String friendlyName; 		
						SearchMachines sm; 			

						while (sqlSt.step()) {
							// sqlite4java columns are 0-based, so 1 is FriendlyName and 0 the node
							// number, while the JDBC branch below uses 1-based indexes for the
							// same two columns.
							friendlyName = sqlSt.columnString(1);
							sm =  getSearchMachineFromFriendlyName(friendlyName);
							// Names the switch does not know are skipped; a repeated node number
							// keeps the engine from the last such row.
							if (sm != null) processingNodeNumber2SearchMachineMap.put(sqlSt.columnInt(0), sm);
						}
					}
					finally {
						sqlSt.dispose();
					}

				} catch (SQLiteException e) {
					pp.getSQLiteAccess().handleSQLite4JavaError(e);
					e.printStackTrace(System.err);
				}
			}
			else if (pp.isUsingJDBC()) {			
				Statement st;
				try {
					st = pp.getJDBCAccess().dbConn.createStatement();			
					try {
						// rs is an inherited field; it is closed together with st in the finally
						// block.
						rs =  st.executeQuery(strB.toString());
						String friendlyName; 		
						SearchMachines sm; 			

						while (rs.next()) {
							friendlyName = rs.getString(2);
							sm =  getSearchMachineFromFriendlyName(friendlyName);
							if (sm != null) processingNodeNumber2SearchMachineMap.put(rs.getInt(1), sm);
						}
					}
					finally {
						st.close();
					}
				} catch (SQLException e) {				
					pp.getJDBCAccess().handleJDBCError(e);
					e.printStackTrace(System.err);
				}
			}
			bSearchMachinesLoaded = true;
		}		
	}

	private SearchMachines getSearchMachineFromFriendlyName(String friendlyName) {
		SearchMachines sm = null;

		// Matching is exact and case-sensitive: a name such as "Mascot 2" passes the '%Mascot%'
		// filter but lands in default, is logged and yields null.
		switch (friendlyName) {
		case "SEQUEST":
			sm = SearchMachines.SEQUEST;
			break;
		case "Sequest HT":
			sm = SearchMachines.SEQUEST_HT;
			break;
		case "Mascot":
			sm = SearchMachines.Mascot;
			break;
		case "ZCore":
			sm = SearchMachines.ZCore;
			break;
		case "MS Amanda":
			sm = SearchMachines.Amanda;
			break;

		default:
			logger.error("Unknown search machine in IDHandler: {}", friendlyName);
			break;
		}

		return sm;
	}
}
