/*
 * Works out which peptides and proteins in a result database pass a peptide score filter.
 * Construction loads the main score names and the processing-node parameters, then runs one
 * peptide query whose score clause depends on the filter criteria and on which main score is
 * present. It then runs a protein query that keeps the proteins linked to passing peptides. The
 * two lookup methods answer from these in-memory maps. Every query runs through either sqlite4java
 * or JDBC, as the program parameters select. Main scores, parameter values, user thresholds and
 * program parameters are static, so each new construction overwrites them for all instances.
 */
package de.obrebex.PD.Params;

import static de.obrebex.BaseLib.constants.MyConstants.FILE_SEPARATOR;
import static de.obrebex.BaseLib.constants.MyConstants.NEWLINE;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import de.obrebex.PD.BaseClass;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Retrieve peptide main scores and thresholds.
 */
public class PeptideFiltering extends BaseClass {

	/**
	 * Static logger, because addPeptideMainScoreFilteringSQLString is static and has no instance
	 * to log through.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(PeptideFiltering.class.getName());

	/**
	 * Reusable builder for whole queries; each query method empties it before appending.
	 * addPeptideMainScoreFilteringSQLString uses its own local builder because it is called while
	 * this one is half built.
	 */
	private final StringBuilder strB = new StringBuilder();
	/**
	 * Score names flagged as main scores. The list is static and is cleared and refilled by every
	 * construction. The static SQL builder reads it to choose XCorr, IonScore or AmandaScore
	 * filtering, in that order of precedence.
	 */
	private final static ArrayList<String> MAIN_SCORES = new ArrayList<>();
	//Peptide scores Names
	private static final String STR_XCORR = "XCorr";
	private static final String STR_IONSCORE = "IonScore";
	private static final String STR_AMANDASCORE = "AmandaScore";
	//Map of the parameters values of the Processing Nodes in which the workflow has been run
	private final static HashMap<String, String> PN_PARAMS = new HashMap<>();
	//map the peptide ID with the boolean value indicating if it passes the score filter or not
	private final HashMap<Integer, Boolean> peptidePassedFilterMap = new HashMap<>();
	//map the protein ID with the boolean value indicating if it belongs to a peptide which passes the score filter or not
	private final HashMap<Integer, Boolean> prot4FilteredPeptidesMap = new HashMap<>();
	//user defined peptide filter thresholds 
	private static final UserDefinedPeptFilterThresholds USER_DEFINED_PEPT_FILTER_THRESHOLDS = new UserDefinedPeptFilterThresholds();
	/**
	 * Should end with a separator, since getFullUserDefPeptFilterFilePath joins it to the file
	 * name with nothing in between.
	 */
	private String filesPath; //Path of the file for the user-defined peptide filter
	private String userDefPeptFilterFileName; //File Name for the user-defined peptide filter
	/**
	 * Static copy of the latest constructor's parameters, needed because the static SQL builder
	 * reads the filter criteria from it; a later construction replaces it for every instance.
	 */
	private static PDProgramParameters progParams;

	/**
	 * Constructor
	 * 
	 * @param pp PDProgramParameters Program parameters
	 * @param bVersion11Or12 {@code boolean} if the db version is 1.1 or 1.2
	 */
	public PeptideFiltering(PDProgramParameters pp, boolean bVersion11Or12) {
		super(pp);
		this.pp = pp;
		// Must be set before initialize, whose filter queries call the static SQL builder that
		// reads the criteria from progParams.
		progParams = pp;
		initialize(bVersion11Or12);
	}

	/**
	 * Method to initialize some instance fields.
	 */
	private void initialize(boolean bVersion11Or12) {
		// Order matters: the main scores and parameter thresholds feed the filter SQL, and the
		// peptide map must be filled before proteins are matched against it.
		retrieveMainScores();
		retrievePeptFilteringThresholds();
		// After this call peptidePassedFilterMap is empty when the criteria are ALL, when no case
		// applies or when no supported main score was found.
		getAllPeptidesPassingFilter();
		getAllProteinBelongingToFilteredPeptides(bVersion11Or12);
	}

	/**
	 * Get the user-defined peptide filter thresholds.
	 * 
	 * @return UserDefPeptFilterThresholds
	 */
	public UserDefinedPeptFilterThresholds getUserDefPeptFilterThresholds() {
		// Returns the single static instance, so changes made through it are seen by every
		// instance. The filter queries already ran in the constructor, so later changes do not
		// alter the stored passing peptides.
		return USER_DEFINED_PEPT_FILTER_THRESHOLDS;
	}

	public HashMap<String, String> getProcessingNodeParamsMap() {
		// The returned map is the live static map, and any later construction clears and refills
		// it.
		return PN_PARAMS;
	}

	/**
	 * Returns 0 when the name was not loaded, so a missing cutoff becomes the SQL condition ">
	 * 0.0". A stored value such as "2.5" gives 2.5f, while text that is not a number makes
	 * Float.valueOf throw NumberFormatException.
	 */
	private static float getPNParamValue(String pnParamName) {
		if (PN_PARAMS.get(pnParamName) != null) {
			return Float.valueOf(PN_PARAMS.get(pnParamName));
		}
		return 0.f;
	}

	public String getFilesPath() {
		return filesPath;
	}

	public String getFullUserDefPeptFilterFilePath() {
		// Plain concatenation: "/data/" and "f.txt" give "/data/f.txt", but "/data" would give
		// "/dataf.txt". A null part becomes the text "null".
		return filesPath + userDefPeptFilterFileName;
	}

	public String getUserDefPeptFilterFileName() {
		// The folder is stripped, e.g. "C:\\data\\filter.txt" gives "filter.txt" on Windows.
		// A name with no separator is returned unchanged.
		final int pos = userDefPeptFilterFileName.lastIndexOf(FILE_SEPARATOR);
		if (pos > -1) {
			return userDefPeptFilterFileName.substring(pos + 1);
		}
		return userDefPeptFilterFileName;
	}

	public void setFilesPath(String filesPath) {
		this.filesPath = filesPath;
	}

	public void setUserDefPeptFilterFileName(String userDefPeptFilterFileName) {
		this.userDefPeptFilterFileName = userDefPeptFilterFileName;
	}

	/**
	 * Retrieve all main score of the Peptide scores.
	 *
	 */
	private void retrieveMainScores() {
		// DISTINCT stops a score name that several processing nodes flag as main from being added
		// twice.
		String sqlStr = "SELECT DISTINCT ScoreName FROM ProcessingNodeScores WHERE IsMainScore = 1";
		// Cleared first because the list is static and would otherwise keep names from an earlier
		// construction.
		MAIN_SCORES.clear();

		// Only one access path runs. If neither sqlite4java nor JDBC is in use, the list stays
		// empty and no score-based filtering happens.
		if (pp.isUsingSQLite4Java()) {
			try { //Retrieve all main scores	
				final SQLiteStatement sqlSt = pp.getSQLiteAccess().dbConn.prepare(sqlStr);
				try {
					while (sqlSt.step()) {
						// sqlite4java columns are 0-based, whereas the JDBC branch's getString(1)
						// is 1-based; both read the first column.
						MAIN_SCORES.add(sqlSt.columnString(0));
					} //end of while

				} finally {
					sqlSt.dispose();
				}
			} catch (SQLiteException sqliteex) {
				// The error is reported and printed but not rethrown, so construction goes on with
				// whatever names were read before the failure.
				pp.getSQLiteAccess().handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		} else if (pp.isUsingJDBC()) {
			try {
				Statement st = pp.getJDBCAccess().dbConn.createStatement();
				try {
					rs = st.executeQuery(sqlStr);
					while (rs.next()) {
						MAIN_SCORES.add(rs.getString(1));
					} //end while rs.next()

				} finally {
					// Closing in finally releases the statement even when executing or reading the
					// query fails.
					st.close();
				}
			} catch (SQLException sex) {
				pp.getJDBCAccess().handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}//end of try - catch
		}
	}

	/**
	 * Retrieve all utilized thresholds for score filtering 
	 * 
	 */
	private void retrievePeptFilteringThresholds() {	
		// Cleared for the same reason as MAIN_SCORES: the map is static and shared by all
		// instances.
		PN_PARAMS.clear();
		strB.delete(0, strB.length());
		strB.append("SELECT PNP.ParameterName, PNP.ParameterValue").append(NEWLINE);
		strB.append("FROM ProcessingNodeParameters AS PNP").append(NEWLINE);
		// A name containing any of these five substrings is loaded; for example
		// "CutOffStdCharge2Middle" matches "%CutOff%". Each name read through getPNParamValue
		// matches at least one of these patterns.
		strB.append("WHERE PNP.ParameterName LIKE '%CutOff%'").append(NEWLINE);
		strB.append("OR PNP.ParameterName LIKE '%Score%'").append(NEWLINE);
		strB.append("OR PNP.ParameterName LIKE '%Peptide%'").append(NEWLINE);
		strB.append("OR PNP.ParameterName LIKE '%Protein%'").append(NEWLINE);
		strB.append("OR PNP.ParameterName LIKE '%Threshold%'");

		if (pp.isUsingSQLite4Java()) {
			try {
				final SQLiteStatement sqlSt = pp.getSQLiteAccess().dbConn.prepare(strB.toString());
				try {
					while (sqlSt.step()) {
						// If several nodes store the same parameter name, the row read last
						// overwrites the earlier value, and the query fixes no row order.
						PN_PARAMS.put(sqlSt.columnString(0), sqlSt.columnString(1)); //map each name with the corresponding threshold value	
					}			
				} finally {
					sqlSt.dispose();
				}
			} catch (SQLiteException sqliteex) {
				pp.getSQLiteAccess().handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		} else if (pp.isUsingJDBC()) {
			try {
				Statement st = pp.getJDBCAccess().dbConn.createStatement();
				try {
					rs = st.executeQuery(strB.toString());
					while (rs.next()) {
						PN_PARAMS.put(rs.getString(1), rs.getString(2)); //map each name with the corresponding threshold value	
					}
				} finally {
					st.close();
				}
			} catch (SQLException sex) {
				pp.getJDBCAccess().handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		}
	}

	/**
	 * Determines if peptide by peptID has passed the filter.
	 * 
	 * @param peptID Peptide ID
	 * 
	 * @return boolean true if peptide passed the filter or no filter is applied.
	 */
	public boolean ifPeptidePassesFilter(int peptID) {
		// With ALL every ID passes, even one absent from the database, because
		// peptidePassedFilterMap is not filled for that criterion.
		if (this.pp.getPeptFilterCriteria() == PeptideFilter.ALL) {
			return true;
		} else {
			// The stored values are always true, so the map works as a set and only key presence
			// matters.
			return peptidePassedFilterMap.containsKey(peptID);
		}
	}

	/**
	 * Check if the protein belongs to a peptide which passed the score filter
	 * 
	 * @param protID int
	 * @return  boolean true if the protein belongs to a peptide which passed the score filter
	 */
	public boolean ifProteinBelongsToAFilteredPeptide(int protID) {
		// There is no ALL shortcut here. Under ALL, ifPeptidePassesFilter returns true for every
		// row, so every protein linked to a target or decoy peptide gets stored.
		return prot4FilteredPeptidesMap.containsKey(protID);
	}

	/**
	 * Initialize the {@link #prot4FilteredPeptidesMap} hashMap to check if a protein on results tables had to be quantified or not  
	 * depending on score filtering on peptide level and protein correspondent peptides.
	 * 
	 * @param bVersion11Or12 {@code boolean} if the db version is 1.1 or 1.2
	 * 
	 */
	private void getAllProteinBelongingToFilteredPeptides(boolean bVersion11Or12) {	
		strB.delete(0, strB.length()); //All proteins for target peptides
		// UNION drops repeated peptide-protein pairs. A protein linked to several passing peptides
		// is still stored once, because the map key is the protein ID.
		strB.append("SELECT PEPT.PeptideID, PROT.ProteinID").append(NEWLINE);
		strB.append("FROM Proteins AS PROT, Peptides AS PEPT, PeptidesProteins AS PP").append(NEWLINE);
		strB.append("WHERE PROT.ProteinID = PP.ProteinID").append(NEWLINE);
		strB.append("AND PP.PeptideID = PEPT.PeptideID").append(NEWLINE);
		if (!bVersion11Or12) { //If data analysis file is not of db version 1.1 or 1.2: all proteins for Decoy peptides
			strB.append("UNION SELECT PEPT.PeptideID, PROT.ProteinID").append(NEWLINE);
			// Decoy peptides are joined to proteins through their own PeptidesProteins_decoy link
			// table in this branch.
			strB.append("FROM Proteins AS PROT, Peptides_decoy AS PEPT, PeptidesProteins_decoy AS PP").append(NEWLINE);
			strB.append("WHERE PROT.ProteinID = PP.ProteinID").append(NEWLINE);
			strB.append("AND PP.PeptideID = PEPT.PeptideID");
		} else { //If data analysis file is of db version 1.1 or 1.2: all proteins for Decoy peptides
			strB.append("UNION SELECT PEPT.PeptideID, PROT.ProteinID").append(NEWLINE);
			// Version 1.1 and 1.2 files link decoy peptides through the same PeptidesProteins
			// table that the target half uses.
			strB.append("FROM Proteins AS PROT, Peptides_decoy AS PEPT, PeptidesProteins AS PP").append(NEWLINE);
			strB.append("WHERE PROT.ProteinID = PP.ProteinID").append(NEWLINE);
			strB.append("AND PP.PeptideID = PEPT.PeptideID");
		}
		if (pp.isUsingSQLite4Java()) {
	        try {		
				final SQLiteStatement sqlSt = pp.getSQLiteAccess().dbConn.prepare(strB.toString());
				try {	
					while (sqlSt.step()) {
						// A protein is marked when at least one of its peptides passes. A protein
						// whose peptides all fail gets no entry, so
						// ifProteinBelongsToAFilteredPeptide returns false for it.
						if (this.ifPeptidePassesFilter(sqlSt.columnInt(0))) {
							this.prot4FilteredPeptidesMap.put(sqlSt.columnInt(1), true); //accession proteinID - true if that protein has to be quantified		

						}
					} //end of while sqlSt	
				} finally {
					sqlSt.dispose();
				}
	        } catch (SQLiteException sqliteex) {
				pp.getSQLiteAccess().handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		} else if (pp.isUsingJDBC()) {
			try {
				Statement st = pp.getJDBCAccess().dbConn.createStatement();
				try {
					rs = st.executeQuery(strB.toString());
					while (rs.next()) {
						if (ifPeptidePassesFilter(rs.getInt(1))) {
							this.prot4FilteredPeptidesMap.put(rs.getInt(2), true); //accession proteinID - true if that protein has to be quantified		
						}
					}
				} finally {
					st.close();
				}
			} catch (SQLException sex) {
				pp.getJDBCAccess().handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		}
	}

	/**
	 * Store PeptideID with the information if the peptide passed the score filtering or not
	 */
	private void getAllPeptidesPassingFilter() {
		// Only the RELAXED, STRICT and USER_DEFINED cases fill peptidePassedFilterMap. Under ALL,
		// ifPeptidePassesFilter ignores the map; under any other unlisted criterion it reports no
		// peptide as passing.
		switch (pp.getPeptFilterCriteria()) {
			case RELAXED:
				this.getAllPeptidesPassingRelaxedFilter();
			case STRICT:
				this.getAllPeptidesPassingStrictFilter();
				break;	
			case USER_DEFINED:
				this.getAllPeptidesPassingUserDefinedFilter();
				break;
			default:
				//NO filter applied
				break;
		}
	}

	private static boolean hasXCorrMainScore() {
		return MAIN_SCORES.contains(STR_XCORR);	
	}

	private static boolean hasIonScoreMainScore() {
		return MAIN_SCORES.contains(STR_IONSCORE);	
	}

	private static boolean hasAmandaScoreMainScore() {
		return MAIN_SCORES.contains(STR_AMANDASCORE);	
	}

	private void getAllPeptidesPassingUserDefinedFilter() {
		// XCorr is chosen over IonScore and AmandaScore when several are main scores, matching the
		// precedence in addPeptideMainScoreFilteringSQLString.
		if (hasXCorrMainScore()) { //XCorr based filtering
			this.getAllPeptidesPassingUserDefinedXCorrFilter();				
		} else if (hasIonScoreMainScore()) { //IonScore based filtering	
			this.getAllPeptidesPassingUserDefinedIonScoreFilter();
		} else if (hasAmandaScoreMainScore()) { //AmandaScore based filtering	
			this.getAllPeptidesPassingUserDefinedAmandaScoreFilter();
		} else if (MAIN_SCORES.contains("SpScore") || MAIN_SCORES.contains("ProbabilityScore")
		|| MAIN_SCORES.contains("PValueScore") || MAIN_SCORES.contains("EValueScore")) {
			// For these scores, or any other main score not handled above, the map stays empty, so
			// no peptide passes; only the four listed names lead to a log message.
			logger.debug("Peptide filtering not yet implemented for all scores in {} --> Not applied full user-defined peptide filtering", MAIN_SCORES.toString());
		}
	}

	private void getAllPeptidesPassingRelaxedFilter() {
		if (hasXCorrMainScore()) { //XCorr based filtering	
			this.getAllPeptidesPassingRelaxedXCorrFilter();
		} else if (hasIonScoreMainScore()) { //IonScore based filtering	
			this.getAllPeptidesPassingRelaxedIonScoreFilter();
		} else if (hasAmandaScoreMainScore()) { //AmandaScore based filtering	
			this.getAllPeptidesPassingRelaxedAmandaScoreFilter();
		} else if (MAIN_SCORES.contains("SpScore") || MAIN_SCORES.contains("ProbabilityScore")
		|| MAIN_SCORES.contains("PValueScore") || MAIN_SCORES.contains("EValueScore")) {
			// Same precedence and fallback as the user-defined dispatcher; here the SQL builder
			// picks the relaxed thresholds from the criteria.
			logger.debug("Peptide filtering not yet implemented for all scores in {} --> Not applied full relaxed peptide filtering", MAIN_SCORES.toString());
		}
	}

	private void getAllPeptidesPassingStrictFilter() {
		if (hasXCorrMainScore()) { //XCorr based filtering
			this.getAllPeptidesPassingStrictXCorrFilter();				
		} else if (hasIonScoreMainScore()) { //IonScore based filtering	
			this.getAllPeptidesPassingStrictIonScoreFilter();
		} else if (hasAmandaScoreMainScore()) { //AmandaScore based filtering	
			this.getAllPeptidesPassingStrictAmandaScoreFilter();
		} else if (MAIN_SCORES.contains("SpScore") || MAIN_SCORES.contains("ProbabilityScore")
		|| MAIN_SCORES.contains("PValueScore") || MAIN_SCORES.contains("EValueScore")) {
			// Same fallback as the other dispatchers: with no supported main score the map stays
			// empty.
			logger.debug("Peptide filtering not yet implemented for all scores in {} --> Not applied full strict peptide filtering", MAIN_SCORES.toString());
		}
	}

	/**
	 * Adds sql text to select the minimum score cutoff value.
	 * @return String The SQL String 
	 */
	public static String addPeptideMainScoreFilteringSQLString() {	
		// Kept local because callers append the result into strB while they are building their own
		// query.
		StringBuilder locStrB = new StringBuilder();
		//XCorr based filtering
        if (hasXCorrMainScore()) {
			// Returns "" for a null criterion, for ALL, for any unlisted criterion, or when none
			// of the three main scores is present. Every non-empty result starts with AND so that
			// it can follow an existing WHERE condition.
			if (progParams.getPeptFilterCriteria() != null) {
				switch (progParams.getPeptFilterCriteria()) {
					case RELAXED:
						LOGGER.debug("Use RELAXED peptide filtering");								
						locStrB.append("AND PS.PeptideID = PEPT.PeptideID").append(NEWLINE);
						locStrB.append("AND PS.ScoreID = PNS.ScoreID").append(NEWLINE);
						// Restricting to IsMainScore = 1 compares the threshold with the main
						// score only, not with other scores stored for the same peptide.
						locStrB.append("AND PNS.IsMainScore = 1").append(NEWLINE);
						// Each charge state gets its own cutoff. For example, with
						// CutOffStdCharge2Middle stored as "2.0", a charge-2 spectrum passes only
						// if its main score exceeds 2.0. Charges 4 and above share the fourth
						// cutoff.
						locStrB.append("AND ((PS.ScoreValue > ").append(getPNParamValue("CutOffStdCharge1Middle")).append(" AND PEPT.SpectrumID = SH.SpectrumID AND SH.CHARGE = 1)").append(NEWLINE);
						locStrB.append("OR (PS.ScoreValue > ").append(getPNParamValue("CutOffStdCharge2Middle")).append(" AND PEPT.SpectrumID = SH.SpectrumID AND SH.CHARGE = 2)").append(NEWLINE);
						locStrB.append("OR (PS.ScoreValue > ").append(getPNParamValue("CutOffStdCharge3Middle")).append(" AND PEPT.SpectrumID = SH.SpectrumID AND SH.CHARGE = 3)").append(NEWLINE);
						locStrB.append("OR (PS.ScoreValue > ").append(getPNParamValue("CutOffStdCharge4Middle")).append(" AND PEPT.SpectrumID = SH.SpectrumID AND SH.CHARGE >= 4))").append(NEWLINE);
						break;
					case STRICT:
						LOGGER.debug("Use STRICT peptide filtering");
						locStrB.append("AND PS.PeptideID = PEPT.PeptideID").append(NEWLINE);
						locStrB.append("AND PS.ScoreID = PNS.ScoreID").append(NEWLINE);
						locStrB.append("AND PNS.IsMainScore = 1").append(NEWLINE);
						// Same shape as RELAXED, but it reads the High cutoffs for each charge.
						locStrB.append("AND ((PS.ScoreValue > ").append(getPNParamValue("CutOffStdCharge1High")).append(" AND PEPT.SpectrumID = SH.SpectrumID AND SH.CHARGE = 1)").append(NEWLINE);
						locStrB.append("OR (PS.ScoreValue > ").append(getPNParamValue("CutOffStdCharge2High")).append(" AND PEPT.SpectrumID = SH.SpectrumID AND SH.CHARGE = 2)").append(NEWLINE);
						locStrB.append("OR (PS.ScoreValue > ").append(getPNParamValue("CutOffStdCharge3High")).append(" AND PEPT.SpectrumID = SH.SpectrumID AND SH.CHARGE = 3)").append(NEWLINE);
						locStrB.append("OR (PS.ScoreValue > ").append(getPNParamValue("CutOffStdCharge4High")).append(" AND PEPT.SpectrumID = SH.SpectrumID AND SH.CHARGE >= 4))").append(NEWLINE);	
						break;
					case ALL:
						//Use NO peptide filtering
						break;
					case USER_DEFINED:
						LOGGER.debug("Use USER_DEFINED peptide filtering");
						locStrB.append("AND PS.PeptideID = PEPT.PeptideID").append(NEWLINE);
						locStrB.append("AND PS.ScoreID = PNS.ScoreID").append(NEWLINE);
						locStrB.append("AND PNS.IsMainScore = 1").append(NEWLINE);
						// User-defined cutoffs are read from the shared static thresholds at the
						// moment the SQL is built.
						locStrB.append("AND ((PS.ScoreValue > ").append(USER_DEFINED_PEPT_FILTER_THRESHOLDS.cutOffUserDefCharge1).append(" AND PEPT.SpectrumID = SH.SpectrumID AND SH.CHARGE = 1)").append(NEWLINE);
						locStrB.append("OR (PS.ScoreValue > ").append(USER_DEFINED_PEPT_FILTER_THRESHOLDS.cutOffUserDefCharge2).append(" AND PEPT.SpectrumID = SH.SpectrumID AND SH.CHARGE = 2)").append(NEWLINE);
						locStrB.append("OR (PS.ScoreValue > ").append(USER_DEFINED_PEPT_FILTER_THRESHOLDS.cutOffUserDefCharge3).append(" AND PEPT.SpectrumID = SH.SpectrumID AND SH.CHARGE = 3)").append(NEWLINE);
						locStrB.append("OR (PS.ScoreValue > ").append(USER_DEFINED_PEPT_FILTER_THRESHOLDS.cutOffUserDefCharge4).append(" AND PEPT.SpectrumID = SH.SpectrumID AND SH.CHARGE >= 4))").append(NEWLINE);
						break;
					default:
						LOGGER.warn("Use NO peptide filtering");
				}
			}		 
		//IonScore based filtering	
		} else if (hasIonScoreMainScore()) {
			// IonScore filtering uses one threshold for every charge, so spectrum charge does not
			// enter these conditions.
			if (progParams.getPeptFilterCriteria() != null) {
				switch (progParams.getPeptFilterCriteria()) {
					case RELAXED:
						LOGGER.debug("Use RELAXED peptide filtering");
						locStrB.append("AND PS.PeptideID = PEPT.PeptideID").append(NEWLINE);
						locStrB.append("AND PS.ScoreID = PNS.ScoreID").append(NEWLINE);
						locStrB.append("AND PNS.IsMainScore = 1").append(NEWLINE);
						// The larger of the two relaxed thresholds applies; for example, 20 and 13
						// give "> 20.0". A missing parameter counts as 0, so the other one
						// decides.
						locStrB.append("AND PS.ScoreValue > ").append(Math.max(getPNParamValue("IonScoreDefaultRelaxedScoreThreshold"), getPNParamValue("DefaultRelaxedScoreThreshold"))).append(NEWLINE);
						break;
					case STRICT:
						LOGGER.debug("Use STRICT peptide filtering");
						locStrB.append("AND PS.PeptideID = PEPT.PeptideID").append(NEWLINE);
						locStrB.append("AND PS.ScoreID = PNS.ScoreID").append(NEWLINE);
						locStrB.append("AND PNS.IsMainScore = 1").append(NEWLINE);
						// Same rule as RELAXED, using the larger of the two strict thresholds.
						locStrB.append("AND PS.ScoreValue > ").append(Math.max(getPNParamValue("IonScoreDefaultStrictScoreThreshold"), getPNParamValue("DefaultStrictScoreThreshold"))).append(NEWLINE);
						break;
					case USER_DEFINED:
						LOGGER.debug("Use USER_DEFINED peptide filtering");
						locStrB.append("AND PS.PeptideID = PEPT.PeptideID").append(NEWLINE);
						locStrB.append("AND PS.ScoreID = PNS.ScoreID").append(NEWLINE);
						locStrB.append("AND PNS.IsMainScore = 1").append(NEWLINE);
						// The single user-defined IonScore threshold applies to every peptide.
						locStrB.append("AND PS.ScoreValue > ").append(USER_DEFINED_PEPT_FILTER_THRESHOLDS.ionScoreUserDefThreshold).append(NEWLINE);
						break;
					default:
						//Use NO peptide filtering
						break;
				}
			}
		//AmandaScore based filtering	
        } else if (hasAmandaScoreMainScore()) {
			if (progParams.getPeptFilterCriteria() != null) {
				switch (progParams.getPeptFilterCriteria()) {
					case RELAXED:
						LOGGER.debug("Use RELAXED peptide filtering");
						locStrB.append("AND PS.PeptideID = PEPT.PeptideID").append(NEWLINE);
						locStrB.append("AND PS.ScoreID = PNS.ScoreID").append(NEWLINE);
						locStrB.append("AND PNS.IsMainScore = 1").append(NEWLINE);
						// AmandaScore uses the middle-confidence threshold for RELAXED and the
						// high-confidence one for STRICT, neither split by charge.
						locStrB.append("AND PS.ScoreValue > ").append(getPNParamValue("AmandaScoreMiddleConfidenceThreshold")).append(NEWLINE);
						break;
					case STRICT:
						LOGGER.debug("Use STRICT peptide filtering");
						locStrB.append("AND PS.PeptideID = PEPT.PeptideID").append(NEWLINE);
						locStrB.append("AND PS.ScoreID = PNS.ScoreID").append(NEWLINE);
						locStrB.append("AND PNS.IsMainScore = 1").append(NEWLINE);
						locStrB.append("AND PS.ScoreValue > ").append(getPNParamValue("AmandaScoreHighConfidenceThreshold")).append(NEWLINE);
						break;
					case USER_DEFINED:
						LOGGER.debug("Use USER_DEFINED peptide filtering");
						locStrB.append("AND PS.PeptideID = PEPT.PeptideID").append(NEWLINE);
						locStrB.append("AND PS.ScoreID = PNS.ScoreID").append(NEWLINE);
						locStrB.append("AND PNS.IsMainScore = 1").append(NEWLINE);
						locStrB.append("AND PS.ScoreValue > ").append(USER_DEFINED_PEPT_FILTER_THRESHOLDS.amandaScoreUserDefThreshold).append(NEWLINE);
						break;
					default:
						//Use NO peptide filtering
						break;
				}
			}
		}
		// An empty string leaves the caller's query limited only by its own join on spectrum ID.
		return locStrB.toString();
	}

/**
	 * 
	 * Get all peptides passing the relaxed xCorr filter
	 * 
	 */
	private void getAllPeptidesPassingRelaxedXCorrFilter() {
		// The score condition comes wholly from addPeptideMainScoreFilteringSQLString, so this
		// query text is the same in all nine filter methods. Which cutoffs apply depends on the
		// criteria and main scores, not on the method name.
		strB.delete(0, strB.length());
		//Use target and Decoy peptides and peptide scores
		strB.append("SELECT PEPT.PeptideID").append(NEWLINE);
		strB.append("FROM Peptides AS PEPT, PeptideScores AS PS, ProcessingNodeScores AS PNS, SpectrumHeaders AS SH").append(NEWLINE);
		strB.append("WHERE PEPT.SpectrumID = SH.SpectrumID").append(NEWLINE);
		// Appended once per half of the UNION, because each SELECT has its own WHERE clause over
		// its own aliased tables.
		strB.append(addPeptideMainScoreFilteringSQLString());
		// Decoy peptides and their scores go through the same condition; UNION returns each
		// qualifying ID once.
		strB.append("UNION SELECT PEPT.PeptideID").append(NEWLINE);
		strB.append("FROM Peptides_decoy AS PEPT, PeptideScores_decoy AS PS, ProcessingNodeScores AS PNS, SpectrumHeaders AS SH").append(NEWLINE);
		strB.append("WHERE PEPT.SpectrumID = SH.SpectrumID").append(NEWLINE);
		strB.append(addPeptideMainScoreFilteringSQLString());

		if (pp.isUsingSQLite4Java()) {
	        try {	
				final SQLiteStatement sqlSt = pp.getSQLiteAccess().dbConn.prepare(strB.toString());
				try {	
					while (sqlSt.step()) {
						// Each passing ID is stored as true. If an error occurs midway, the IDs
						// already read stay in the map.
						this.peptidePassedFilterMap.put(sqlSt.columnInt(0), true);
					} //end of while sqlSt
				} finally {
					sqlSt.dispose();
				}
	        } catch (SQLiteException sqliteex) {
				pp.getSQLiteAccess().handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		} else if (pp.isUsingJDBC()) {
			try {
				Statement st = pp.getJDBCAccess().dbConn.createStatement();
				try {
					rs = st.executeQuery(strB.toString());
					while (rs.next()) {
						// JDBC columns are 1-based, so getInt(1) reads the same PeptideID as
						// columnInt(0) in the sqlite4java branch.
						this.peptidePassedFilterMap.put(rs.getInt(1), true);
					}
				} finally {
					st.close();
				}				
			} catch (SQLException sex) {
				pp.getJDBCAccess().handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		} //end of else JDBC
	}

	/**
	 * 
	 * Get all peptides passing the relaxed IonScore filter
	 * 
	 */
	private void getAllPeptidesPassingRelaxedIonScoreFilter() {
		// It is an IonScore query only because getAllPeptidesPassingRelaxedFilter found IonScore
		// as a main score and the SQL builder therefore emits the IonScore condition.
		strB.delete(0, strB.length());
		//Use target and Decoy peptides and peptide scores
		strB.append("SELECT PEPT.PeptideID").append(NEWLINE);
		strB.append("FROM Peptides AS PEPT, PeptideScores AS PS, ProcessingNodeScores AS PNS, SpectrumHeaders AS SH").append(NEWLINE);
		strB.append("WHERE PEPT.SpectrumID = SH.SpectrumID").append(NEWLINE);
		strB.append(addPeptideMainScoreFilteringSQLString());
		strB.append("UNION SELECT PEPT.PeptideID").append(NEWLINE);
		strB.append("FROM Peptides_decoy AS PEPT, PeptideScores_decoy AS PS, ProcessingNodeScores AS PNS, SpectrumHeaders AS SH").append(NEWLINE);
		strB.append("WHERE PEPT.SpectrumID = SH.SpectrumID").append(NEWLINE);
		strB.append(addPeptideMainScoreFilteringSQLString());
		
		// Same two access paths and the same error handling as the other filter methods: errors
		// are reported and printed, not rethrown.
		if (pp.isUsingSQLite4Java()) {
	        try {	
				final SQLiteStatement sqlSt = pp.getSQLiteAccess().dbConn.prepare(strB.toString());
				try {	
					while (sqlSt.step()) {
						this.peptidePassedFilterMap.put(sqlSt.columnInt(0), true);
					} //end of while sqlSt
				} finally {
					sqlSt.dispose();
				}
	        } catch (SQLiteException sqliteex) {
				pp.getSQLiteAccess().handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		} else if (pp.isUsingJDBC()) {
			try {
				Statement st = pp.getJDBCAccess().dbConn.createStatement();
				try {		
					rs = st.executeQuery(strB.toString());
					while (rs.next()) {
						this.peptidePassedFilterMap.put(rs.getInt(1), true);
					}
				} finally {
					st.close();
				}					
			} catch (SQLException sex) {
				pp.getJDBCAccess().handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		} //end of else JDBC
	}

	/**
	 * 
	 * Get all peptides passing the relaxed AmandaScore filter
	 * 
	 */
	private void getAllPeptidesPassingRelaxedAmandaScoreFilter() {
		// Reached only when neither XCorr nor IonScore is a main score, so the SQL builder emits
		// the AmandaScore middle-confidence condition.
		strB.delete(0, strB.length());
		//Use target and Decoy peptides and peptide scores
		strB.append("SELECT PEPT.PeptideID").append(NEWLINE);
		strB.append("FROM Peptides AS PEPT, PeptideScores AS PS, ProcessingNodeScores AS PNS, SpectrumHeaders AS SH").append(NEWLINE);
		strB.append("WHERE PEPT.SpectrumID = SH.SpectrumID").append(NEWLINE);
		strB.append(addPeptideMainScoreFilteringSQLString());
		strB.append("UNION SELECT PEPT.PeptideID").append(NEWLINE);
		strB.append("FROM Peptides_decoy AS PEPT, PeptideScores_decoy AS PS, ProcessingNodeScores AS PNS, SpectrumHeaders AS SH").append(NEWLINE);
		strB.append("WHERE PEPT.SpectrumID = SH.SpectrumID").append(NEWLINE);
		strB.append(addPeptideMainScoreFilteringSQLString());

		if (pp.isUsingSQLite4Java()) {
	        try {		
				final SQLiteStatement sqlSt = pp.getSQLiteAccess().dbConn.prepare(strB.toString());
				try {
					while (sqlSt.step()) {
						this.peptidePassedFilterMap.put(sqlSt.columnInt(0), true);
					} //end of while sqlSt
				} finally {
					sqlSt.dispose();
				}
	        } catch (SQLiteException sqliteex) {
				pp.getSQLiteAccess().handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		} else if (pp.isUsingJDBC()) {
			try {
				Statement st = pp.getJDBCAccess().dbConn.createStatement();
				try {		
					rs = st.executeQuery(strB.toString());
					while (rs.next()) {
						this.peptidePassedFilterMap.put(rs.getInt(1), true);
					}
				} finally {
					st.close();
				}
			} catch (SQLException sex) {
				pp.getJDBCAccess().handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		} //end of else JDBC
	}

	/**
	 * 
	 * Get all peptides passing the strict xCorr filter
	 * 
	 */
	private void getAllPeptidesPassingStrictXCorrFilter() {
		// The SQL builder emits the per-charge High cutoffs here as long as the criteria are
		// STRICT.
		strB.delete(0, strB.length());
		//Use target and Decoy peptides and peptide scores
		strB.append("SELECT PEPT.PeptideID").append(NEWLINE);
		strB.append("FROM Peptides AS PEPT, PeptideScores AS PS, ProcessingNodeScores AS PNS, SpectrumHeaders AS SH").append(NEWLINE);
		strB.append("WHERE PEPT.SpectrumID = SH.SpectrumID").append(NEWLINE);
		strB.append(addPeptideMainScoreFilteringSQLString());
		strB.append("UNION SELECT PEPT.PeptideID").append(NEWLINE);
		strB.append("FROM Peptides_decoy AS PEPT, PeptideScores_decoy AS PS, ProcessingNodeScores AS PNS, SpectrumHeaders AS SH").append(NEWLINE);
		strB.append("WHERE PEPT.SpectrumID = SH.SpectrumID").append(NEWLINE);
		strB.append(addPeptideMainScoreFilteringSQLString());

		if (pp.isUsingSQLite4Java()) {
	        try {	
				final SQLiteStatement sqlSt = pp.getSQLiteAccess().dbConn.prepare(strB.toString());
				try {	
					while (sqlSt.step()) {
						this.peptidePassedFilterMap.put(sqlSt.columnInt(0), true);
					} //end of while sqlSt
				} finally {
					sqlSt.dispose();
				}
	        } catch (SQLiteException sqliteex) {
				pp.getSQLiteAccess().handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		} else if (pp.isUsingJDBC()) {	
			try {
				Statement st = pp.getJDBCAccess().dbConn.createStatement();
				try {		
					rs = st.executeQuery(strB.toString());
					while (rs.next()) {
						this.peptidePassedFilterMap.put(rs.getInt(1), true);
					}
				} finally {
					st.close();
				}
			} catch (SQLException sex) {
				pp.getJDBCAccess().handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		} //end of else JDBC
	}

	/**
	 * 
	 * Get all peptides passing the strict IonScore filter
	 * 
	 */
	private void getAllPeptidesPassingStrictIonScoreFilter() {
		// With STRICT criteria and IonScore as main score, the condition uses the larger of the
		// two strict thresholds.
		strB.delete(0, strB.length());
		//Use target and Decoy peptides and peptide scores
		strB.append("SELECT PEPT.PeptideID").append(NEWLINE);
		strB.append("FROM Peptides AS PEPT, PeptideScores AS PS, ProcessingNodeScores AS PNS, SpectrumHeaders AS SH").append(NEWLINE);
		strB.append("WHERE PEPT.SpectrumID = SH.SpectrumID").append(NEWLINE);
		strB.append(addPeptideMainScoreFilteringSQLString());
		strB.append("UNION SELECT PEPT.PeptideID").append(NEWLINE);
		strB.append("FROM Peptides_decoy AS PEPT, PeptideScores_decoy AS PS, ProcessingNodeScores AS PNS, SpectrumHeaders AS SH").append(NEWLINE);
		strB.append("WHERE PEPT.SpectrumID = SH.SpectrumID").append(NEWLINE);
		strB.append(addPeptideMainScoreFilteringSQLString());

		if (pp.isUsingSQLite4Java()) {
	        try {		
				final SQLiteStatement sqlSt = pp.getSQLiteAccess().dbConn.prepare(strB.toString());
				try {
					while (sqlSt.step()) {
						this.peptidePassedFilterMap.put(sqlSt.columnInt(0), true);
					} //end of while sqlSt
				} finally {
					sqlSt.dispose();
				}
	        } catch (SQLiteException sqliteex) {
				pp.getSQLiteAccess().handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		} else if (pp.isUsingJDBC()) {
			try {
				Statement st = pp.getJDBCAccess().dbConn.createStatement();
				try {
					rs = st.executeQuery(strB.toString());
					while (rs.next()) {
						this.peptidePassedFilterMap.put(rs.getInt(1), true);
					}
				} finally {
					st.close();
				}
			} catch (SQLException sex) {
				pp.getJDBCAccess().handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		} //end of else JDBC
	}

	/**
	 * 
	 * Get all peptides passing the strict AmandaScore filter
	 * 
	 */
	private void getAllPeptidesPassingStrictAmandaScoreFilter() {
		// With STRICT criteria and AmandaScore as main score, the condition uses the
		// high-confidence threshold.
		strB.delete(0, strB.length());
		//Use target and Decoy peptides and peptide scores
		strB.append("SELECT PEPT.PeptideID").append(NEWLINE);
		strB.append("FROM Peptides AS PEPT, PeptideScores AS PS, ProcessingNodeScores AS PNS, SpectrumHeaders AS SH").append(NEWLINE);
		strB.append("WHERE PEPT.SpectrumID = SH.SpectrumID").append(NEWLINE);
		strB.append(addPeptideMainScoreFilteringSQLString());
		strB.append("UNION SELECT PEPT.PeptideID").append(NEWLINE);
		strB.append("FROM Peptides_decoy AS PEPT, PeptideScores_decoy AS PS, ProcessingNodeScores AS PNS, SpectrumHeaders AS SH").append(NEWLINE);
		strB.append("WHERE PEPT.SpectrumID = SH.SpectrumID").append(NEWLINE);
		strB.append(addPeptideMainScoreFilteringSQLString());

		if (pp.isUsingSQLite4Java()) {
	        try {
				final SQLiteStatement sqlSt = pp.getSQLiteAccess().dbConn.prepare(strB.toString());
				try {
					while (sqlSt.step()) {
						this.peptidePassedFilterMap.put(sqlSt.columnInt(0), true);
					} //end of while sqlSt

				} finally {
					sqlSt.dispose();
				}
	        } catch (SQLiteException sqliteex) {
				pp.getSQLiteAccess().handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		} else if (pp.isUsingJDBC()) {
			try {
				Statement st = pp.getJDBCAccess().dbConn.createStatement();
				try {
					rs = st.executeQuery(strB.toString());
					while (rs.next()) {
						this.peptidePassedFilterMap.put(rs.getInt(1), true);
					}
				} finally {
					st.close();
				}
			} catch (SQLException sex) {
				pp.getJDBCAccess().handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		} //end of else JDBC
	}

	/**
	 * 
	 * Get all peptides passing the filter for user defined xCorr
	 * 
	 */
	private void getAllPeptidesPassingUserDefinedXCorrFilter() {
		// With USER_DEFINED criteria, the four per-charge cutoffs come from the static
		// user-defined thresholds as they are at this moment.
		strB.delete(0, strB.length());
		//Use target and Decoy peptides and peptide scores
		strB.append("SELECT PEPT.PeptideID").append(NEWLINE);
		strB.append("FROM Peptides AS PEPT, PeptideScores AS PS, ProcessingNodeScores AS PNS, SpectrumHeaders AS SH").append(NEWLINE);
		strB.append("WHERE PEPT.SpectrumID = SH.SpectrumID").append(NEWLINE);
		strB.append(addPeptideMainScoreFilteringSQLString());
		strB.append("UNION SELECT PEPT.PeptideID").append(NEWLINE);
		strB.append("FROM Peptides_decoy AS PEPT, PeptideScores_decoy AS PS, ProcessingNodeScores AS PNS, SpectrumHeaders AS SH").append(NEWLINE);
		strB.append("WHERE PEPT.SpectrumID = SH.SpectrumID").append(NEWLINE);
		strB.append(addPeptideMainScoreFilteringSQLString());

		if (pp.isUsingSQLite4Java()) {
	        try {	
				final SQLiteStatement sqlSt = pp.getSQLiteAccess().dbConn.prepare(strB.toString());
				try {
					while (sqlSt.step()) {
						this.peptidePassedFilterMap.put(sqlSt.columnInt(0), true);
					} //end of while sqlSt
				} finally {
					sqlSt.dispose();
				}
	        } catch (SQLiteException sqliteex) {
				pp.getSQLiteAccess().handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		} else if (pp.isUsingJDBC()) {
			try {
				Statement st = pp.getJDBCAccess().dbConn.createStatement();
				try {		
					rs = st.executeQuery(strB.toString());
					while (rs.next()) {
						this.peptidePassedFilterMap.put(rs.getInt(1), true);
					}
				} finally {
					st.close();
				}
			} catch (SQLException sex) {
				pp.getJDBCAccess().handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		} //end of else JDBC
	}

	/**
	 * 
	 * Get all peptides passing the filter for user defined IonScore
	 * 
	 */
	private void getAllPeptidesPassingUserDefinedIonScoreFilter() {
		// With USER_DEFINED criteria and IonScore as main score, the single user-defined IonScore
		// threshold is applied.
		strB.delete(0, strB.length());
		//Use target and Decoy peptides and peptide scores
		strB.append("SELECT PEPT.PeptideID").append(NEWLINE);
		strB.append("FROM Peptides AS PEPT, PeptideScores AS PS, ProcessingNodeScores AS PNS, SpectrumHeaders AS SH").append(NEWLINE);
		strB.append("WHERE PEPT.SpectrumID = SH.SpectrumID").append(NEWLINE);
		strB.append(addPeptideMainScoreFilteringSQLString());
		strB.append("UNION SELECT PEPT.PeptideID").append(NEWLINE);
		strB.append("FROM Peptides_decoy AS PEPT, PeptideScores_decoy AS PS, ProcessingNodeScores AS PNS, SpectrumHeaders AS SH").append(NEWLINE);
		strB.append("WHERE PEPT.SpectrumID = SH.SpectrumID").append(NEWLINE);
		strB.append(addPeptideMainScoreFilteringSQLString());

		if (pp.isUsingSQLite4Java()) {
	        try {	
				final SQLiteStatement sqlSt = pp.getSQLiteAccess().dbConn.prepare(strB.toString());
				try {		
					while (sqlSt.step()) {
						this.peptidePassedFilterMap.put(sqlSt.columnInt(0), true);
					} //end of while sqlSt

				} finally {
					sqlSt.dispose();
				}
	        } catch (SQLiteException sqliteex) {
				pp.getSQLiteAccess().handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		} else if (pp.isUsingJDBC()) {
			try {
				Statement st = pp.getJDBCAccess().dbConn.createStatement();
				try {	
					rs = st.executeQuery(strB.toString());
					while (rs.next()) {
						this.peptidePassedFilterMap.put(rs.getInt(1), true);
					}
				} finally {
					st.close();
				}
			} catch (SQLException sex) {
				pp.getJDBCAccess().handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		} //end of else JDBC
	}

	/**
	 * 
	 * Get all peptides passing the filter for user defined AmandaScore
	 * 
	 */
	private void getAllPeptidesPassingUserDefinedAmandaScoreFilter() {
		// With USER_DEFINED criteria and AmandaScore as main score, the user-defined AmandaScore
		// threshold is applied.
		strB.delete(0, strB.length());
		//Use target and Decoy peptides and peptide scores
		strB.append("SELECT PEPT.PeptideID").append(NEWLINE);
		strB.append("FROM Peptides AS PEPT, PeptideScores AS PS, ProcessingNodeScores AS PNS, SpectrumHeaders AS SH").append(NEWLINE);
		strB.append("WHERE PEPT.SpectrumID = SH.SpectrumID").append(NEWLINE);
		strB.append(addPeptideMainScoreFilteringSQLString());
		strB.append("UNION SELECT PEPT.PeptideID").append(NEWLINE);
		strB.append("FROM Peptides_decoy AS PEPT, PeptideScores_decoy AS PS, ProcessingNodeScores AS PNS, SpectrumHeaders AS SH").append(NEWLINE);
		strB.append("WHERE PEPT.SpectrumID = SH.SpectrumID").append(NEWLINE);
		strB.append(addPeptideMainScoreFilteringSQLString());

		if (pp.isUsingSQLite4Java()) {
	        try {	
				final SQLiteStatement sqlSt = pp.getSQLiteAccess().dbConn.prepare(strB.toString());
				try {	
					while (sqlSt.step()) {
						this.peptidePassedFilterMap.put(sqlSt.columnInt(0), true);
					} //end of while sqlSt
				} finally {
					sqlSt.dispose();
				}
	        } catch (SQLiteException sqliteex) {
				pp.getSQLiteAccess().handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		} else if (pp.isUsingJDBC()) {
			try {
				Statement st = pp.getJDBCAccess().dbConn.createStatement();
				try {	
					// The result set is read to its end here; the statement is closed in the
					// finally block that follows.
					rs = st.executeQuery(strB.toString());
					while (rs.next()) {
						this.peptidePassedFilterMap.put(rs.getInt(1), true);
					}
				} finally {
					st.close();
				}
			} catch (SQLException sex) {
				pp.getJDBCAccess().handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		} //end of else JDBC
	}
}
