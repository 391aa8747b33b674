/*
 * Reads the FDR settings XML stored for one processing node and turns it into named search
 * parameters. addFDRSettingsParameterToPalc drives the path. retrieveFDRSettings fetches the XML
 * by processing node number through whichever database backend the program parameters select.
 * retrieveFDRSearchParams then parses it through parseFDRSettings into the shared
 * fdrSettingsSaxParser field and reads the decoy flag, calculator details and minimum scores from
 * its handler. Each resulting name/value pair is passed with the ParamList to refs. The parser
 * field is overwritten on every parse, so reads of its handler must come after the parse of the
 * same XML.
 */
package de.obrebex.Prot2MzIdent.PD1x;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.BaseClass;
import de.obrebex.PD.Params.PDProgramParameters;
import de.obrebex.PD.XML.FDRSettingsSaxParser;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import uk.ac.ebi.jmzidml.model.mzidml.ParamList;

public class FDRSettings1x extends BaseClass {

        //<editor-fold defaultstate="collapsed" desc="Private Members">
        private FDRSettingsSaxParser fdrSettingsSaxParser = null;
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="Constructors">
	public FDRSettings1x(PDProgramParameters pp) {
		super(pp);
	}
        //</editor-fold>

	public HashMap<String, String> retrieveFDRSearchParams(String fdrSettingsXML) {
		// The map ends up with 16 entries, or 17 when a decoy search is reported; without one the
		// decoy key is absent rather than set to "false".
		HashMap<String, String> fdrSettingsParamsMap = new HashMap<String, String>();
		// Each call parses the XML it is given, so every node reports its own settings.
		parseFDRSettings(fdrSettingsXML);
		
		if (fdrSettingsSaxParser.fdrSettingsHandler.hasDecoySearch()) {
			fdrSettingsParamsMap.put("quality estimation with decoy database", "true");
		}
		fdrSettingsParamsMap.put("FDRCalculator GUID", fdrSettingsSaxParser.fdrSettingsHandler.getFDRCalculatorGUID());
		fdrSettingsParamsMap.put("FDR calculator version", fdrSettingsSaxParser.fdrSettingsHandler.getFDRCalculatorVersion());
		
		// Minimum scores are read for the Middle and High levels at charge states 1 to 7, giving
		// keys such as "High MinScoreAtChargeState3"; String.valueOf turns each returned value
		// into its text form.
		fdrSettingsParamsMap.put("Middle MinScoreAtChargeState1", String.valueOf(fdrSettingsSaxParser.fdrSettingsHandler.getMinScoreAtChargeState("Middle", 1)));
		fdrSettingsParamsMap.put("Middle MinScoreAtChargeState2", String.valueOf(fdrSettingsSaxParser.fdrSettingsHandler.getMinScoreAtChargeState("Middle", 2)));
		fdrSettingsParamsMap.put("Middle MinScoreAtChargeState3", String.valueOf(fdrSettingsSaxParser.fdrSettingsHandler.getMinScoreAtChargeState("Middle", 3)));
		fdrSettingsParamsMap.put("Middle MinScoreAtChargeState4", String.valueOf(fdrSettingsSaxParser.fdrSettingsHandler.getMinScoreAtChargeState("Middle", 4)));
		fdrSettingsParamsMap.put("Middle MinScoreAtChargeState5", String.valueOf(fdrSettingsSaxParser.fdrSettingsHandler.getMinScoreAtChargeState("Middle", 5)));
		fdrSettingsParamsMap.put("Middle MinScoreAtChargeState6", String.valueOf(fdrSettingsSaxParser.fdrSettingsHandler.getMinScoreAtChargeState("Middle", 6)));
		fdrSettingsParamsMap.put("Middle MinScoreAtChargeState7", String.valueOf(fdrSettingsSaxParser.fdrSettingsHandler.getMinScoreAtChargeState("Middle", 7)));
		fdrSettingsParamsMap.put("High MinScoreAtChargeState1", String.valueOf(fdrSettingsSaxParser.fdrSettingsHandler.getMinScoreAtChargeState("High", 1)));
		fdrSettingsParamsMap.put("High MinScoreAtChargeState2", String.valueOf(fdrSettingsSaxParser.fdrSettingsHandler.getMinScoreAtChargeState("High", 2)));
		fdrSettingsParamsMap.put("High MinScoreAtChargeState3", String.valueOf(fdrSettingsSaxParser.fdrSettingsHandler.getMinScoreAtChargeState("High", 3)));
		fdrSettingsParamsMap.put("High MinScoreAtChargeState4", String.valueOf(fdrSettingsSaxParser.fdrSettingsHandler.getMinScoreAtChargeState("High", 4)));
		fdrSettingsParamsMap.put("High MinScoreAtChargeState5", String.valueOf(fdrSettingsSaxParser.fdrSettingsHandler.getMinScoreAtChargeState("High", 5)));
		fdrSettingsParamsMap.put("High MinScoreAtChargeState6", String.valueOf(fdrSettingsSaxParser.fdrSettingsHandler.getMinScoreAtChargeState("High", 6)));
		fdrSettingsParamsMap.put("High MinScoreAtChargeState7", String.valueOf(fdrSettingsSaxParser.fdrSettingsHandler.getMinScoreAtChargeState("High", 7)));
		
		return fdrSettingsParamsMap;		
	}

	/**
	 * Replaces any earlier parser, so afterwards the handler reflects only this XML.
	 */
	private void parseFDRSettings(String fdrSettingsXML) {
		fdrSettingsSaxParser = new FDRSettingsSaxParser(fdrSettingsXML);
		logger.debug("FDR Settings parsed.");
	}
    
	public String retrieveFDRSettings(int pnn) {
		// Stays empty when no row matches, when neither backend is selected, or when a query fails
		// before a row is read.
		String fdrSettingsStr = "";
		
		StringBuilder strB = new StringBuilder();
		strB.append("SELECT Settings").append(MyConstants.NEWLINE);
		strB.append("FROM ProcessingNodeExtensions").append(MyConstants.NEWLINE);
		// For pnn 4 the query ends with WHERE ProcessingNodeNumber = 4, with its lines joined by
		// MyConstants.NEWLINE.
		strB.append("WHERE ProcessingNodeNumber = ").append(pnn);		
		
		if (pp.isUsingSQLite4Java()) {
			SQLiteStatement sqlSt;
			try {
				sqlSt = pp.getSQLiteAccess().dbConn.prepare(strB.toString());
				try {
					// If several rows match, each overwrites the one before, so the settings from
					// the final row are returned.
					while (sqlSt.step()) {
						fdrSettingsStr = sqlSt.columnString(0); // the FDR settings as XML
					}
				}
				finally {
					// Disposing in finally releases the statement even when step throws.
					sqlSt.dispose();
				}
				
			} catch (SQLiteException e) {				
				// The error is handed to the access object and printed but not rethrown, so the
				// caller still receives a string.
				pp.getSQLiteAccess().handleSQLite4JavaError(e);
				e.printStackTrace(System.err);
			}
		}
		else if (pp.isUsingJDBC()) {			
			Statement st;
			try {
				st = pp.getJDBCAccess().dbConn.createStatement();			
				try {
					ResultSet rSet =  st.executeQuery(strB.toString());
					while (rSet.next()) {
						fdrSettingsStr = rSet.getString(1); // the FDR settings as XML
					}
				}
				finally {
					// Closing the statement also closes its ResultSet under JDBC rules.
					st.close();
				}
			} catch (SQLException e) {				
				pp.getJDBCAccess().handleJDBCError(e);
				e.printStackTrace(System.err);
			}
		}
		return fdrSettingsStr;
	}

	/**
	 * Fetches, parses and attaches in that order; an empty string from retrieveFDRSettings is
	 * still handed on to the parser.
	 */
	public void addFDRSettingsParameterToPalc(int pnn, ParamList parList, MzIdentMLRefs refs) {
		String fdrSettingsXML = retrieveFDRSettings(pnn);
		HashMap<String, String> fdrSearchParams = retrieveFDRSearchParams(fdrSettingsXML);
		
		// HashMap iteration order is unspecified, so the parameters reach parList in no fixed
		// order.
		for (String paramName : fdrSearchParams.keySet()) {
			String paramValue = fdrSearchParams.get(paramName);
			refs.getCvOrUserParam(parList, paramName, paramValue);
		}
	}
}
