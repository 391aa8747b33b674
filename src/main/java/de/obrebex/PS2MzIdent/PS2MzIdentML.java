/*
 * Converts the search results of one project sample, read from a relational database, into an
 * mzIdentML file written with the jmzIdentML marshaller. Query helpers build SQL text on
 * getFromDBSchema() and getDBSchema(), run it through the inherited initLocalStatement, and report
 * through the shared bFound flag. convert() must run first: it opens the output file and builds
 * the handlers in initializeHandlers, where MzIdentMLRefs gathers every referenced object up
 * front. writeCompleteMzIdentML then fills each section of mzIdentMLParts from those references in
 * a fixed order and marshals the whole document.
 */
package de.obrebex.PS2MzIdent;

import de.obrebex.BaseLib.BaseCVHelper;
import de.obrebex.BaseLib.Helper;
import de.obrebex.BaseLib.PICalculator;
import de.obrebex.BaseLib.StopWatch;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.BaseLib.progress.ConversionProgress;
import de.obrebex.CvtBaseLib.CVHelper;
import de.obrebex.CvtLib.SpecObj.DefaultOrganizations;
import de.obrebex.CvtLib.mzIdentML.io.MzIdentMLParts;
import de.obrebex.MzIdentML11Wrapper.MzIdentMLMarshallerWriter;
import de.obrebex.PS2.PS2ParameterHandler;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Analyte;
import de.obrebex.PS2.proteinscape.BaseClass;
import de.obrebex.PS2.proteinscape.Navigatables.Project;
import de.obrebex.PS2.proteinscape.Navigatables.SearchEvent;
import de.obrebex.PS2.proteinscape.SearchEngineProperties;
import de.obrebex.PS2.proteinscape.Workflow.WorkflowKey;
import de.obrebex.PS2MzIdent.PS2.LoadProjectMaps;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import uk.ac.ebi.jmzidml.model.mzidml.AnalysisCollection;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisData;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisProtocolCollection;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisSampleCollection;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisSoftwareList;
import uk.ac.ebi.jmzidml.model.mzidml.AuditCollection;
import uk.ac.ebi.jmzidml.model.mzidml.BibliographicReference;
import uk.ac.ebi.jmzidml.model.mzidml.Cv;
import uk.ac.ebi.jmzidml.model.mzidml.CvList;
import uk.ac.ebi.jmzidml.model.mzidml.DataCollection;
import uk.ac.ebi.jmzidml.model.mzidml.InputSpectra;
import uk.ac.ebi.jmzidml.model.mzidml.InputSpectrumIdentifications;
import uk.ac.ebi.jmzidml.model.mzidml.Inputs;
import uk.ac.ebi.jmzidml.model.mzidml.Organization;
import uk.ac.ebi.jmzidml.model.mzidml.ProteinDetection;
import uk.ac.ebi.jmzidml.model.mzidml.Provider;
import uk.ac.ebi.jmzidml.model.mzidml.SearchDatabase;
import uk.ac.ebi.jmzidml.model.mzidml.SearchDatabaseRef;
import uk.ac.ebi.jmzidml.model.mzidml.SequenceCollection;
import uk.ac.ebi.jmzidml.model.mzidml.SourceFile;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentification;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationResult;
import uk.ac.ebi.jmzidml.xml.io.MzIdentMLMarshaller;

/**
 * The inherited pp, logger, bFound, bWarnOnNotFound and the statement, warning and error helpers
 * come from BaseClass; every query method here resets and sets the same bFound field, so
 * concurrent queries on one instance would overwrite each other's result.
 */
public class PS2MzIdentML  extends BaseClass {
	/**
	 * Fixed ID given to the single ProteinDetection element in addAnalysisCollection.
	 */
	private final String ID_PROT_DECT = "PROT_DECT";
	/**
	 * Fixed ID given to the single BibliographicReference element.
	 */
	private final String ID_BIB_REF = "BIBR";
	/**
	 * Pairs the jmzIdentML marshaller with the output FileWriter; null until initializeHandlers
	 * runs, and closeOutputFiles closes its fileWriter.
	 */
	private MzIdentMLMarshallerWriter mw = null;
	private IDHandler idh = null;
	private PS2ParameterHandler ph = null;
	/**
	 * This field and the next five stay null until convert() calls initializeHandlers, so the add*
	 * methods may only run after that.
	 */
	private MzCalculator mzCalc = null;
	private PICalculator piCalc = null;
	private SQLQueries sqlQueries = null;
	private LoadProjectMaps lpm = null;
	private MzIdentMLParts mzIdentMLParts = null;
	private MzIdentMLRefs mzIdentMLRefs = null;
	/**
	 * Created lazily by getConversionProgressObject and shared with LoadProjectMaps and
	 * MzIdentMLRefs so they report into the same progress stack.
	 */
	private ConversionProgress convProgress = null;
	/**
	 * Every progress state in this class is pushed under step 1.
	 */
	private final int actStepNumber = 1;
	/**
	 * Started in convert() and stopped in closeOutputFiles; closeOutputFiles would fail if called
	 * before convert() had set it.
	 */
	private StopWatch sw = null;

	public PS2MzIdentML(PS2ProgramParams progParams) {
		super(progParams);
		// Replaced with a fresh handler in initializeHandlers, which all the conversion helpers
		// built there receive.
		ph = new PS2ParameterHandler();
	}

	/**
	 * Creates the progress object only on the first call and pushes "Started" only then; later
	 * calls return the same instance without pushing again.
	 */
	public ConversionProgress getConversionProgressObject() {
		if (convProgress == null) {
			convProgress = new ConversionProgress(actStepNumber);
			convProgress.pushStackState(actStepNumber, "Started");
		}
		return convProgress;
	}

	public PS2ProgramParams getProgParams() {
		return pp;
	}

	/**
	 * Selects the ID of every project row; the list argument is passed as null and the result is
	 * whatever loadIDListFromResultSet4SQLStr returns for that query.
	 */
	public ArrayList<Long> requestAllProjectIDs() {
		ArrayList<Long> projIDList = null;
		StringBuilder strB = new StringBuilder();
		strB.append("select ID").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_PROJECT");
		String sqlStr = strB.toString();
		projIDList = loadIDListFromResultSet4SQLStr(sqlStr, projIDList);
		return projIDList;
	}

	/**
	 * Keeps a project when one of its top analytes, or an analyte whose TOP_ANALYTE_FK points to
	 * that top analyte, either is the ANALYTE_FK of a search event or owns a spectrum that a
	 * search event references through SPECTRUM_FK.
	 */
	public ArrayList<Long> requestAllProjectIDs4WithSearchEvents() {
		ArrayList<Long> projIDList = null;
		StringBuilder strB = new StringBuilder();
		strB.append("select ID").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_PROJECT").append(MyConstants.NEWLINE);
		strB.append("where ID IN (").append(MyConstants.NEWLINE);
		strB.append("select topAna.PROJECT_FK").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_ANALYTE as topAna, ").append(getDBSchema()).append("PS_ANALYTE as ana").append(MyConstants.NEWLINE);
		// The OR lets the top analyte match itself as well as its descendants, so search events
		// attached directly to the top analyte also count.
		strB.append("where (ana.ID = topAna.ID or ana.TOP_ANALYTE_FK = topAna.ID)").append(MyConstants.NEWLINE);
		strB.append("and (ana.ID IN (").append(MyConstants.NEWLINE);
		strB.append("select evt.ANALYTE_FK").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SEARCHEVENT as evt").append(MyConstants.NEWLINE);
		strB.append("where evt.ANALYTE_FK is not null)").append(MyConstants.NEWLINE);
		strB.append("or ana.ID IN (").append(MyConstants.NEWLINE);
		strB.append("select spect.ANALYTE_FK").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SPECTRUM as spect, ").append(getDBSchema()).append("PS_SEARCHEVENT as evt2").append(MyConstants.NEWLINE);
		strB.append("where evt2.SPECTRUM_FK = spect.ID)))");
		String sqlStr = strB.toString();
		projIDList = loadIDListFromResultSet4SQLStr(sqlStr, projIDList);
		return projIDList;
	}

	public Project getProjectFromID(long projID) {
		Project proj = new Project(projID, pp, false);
		return proj;
	}

	public Analyte getSampleFromID(long sampleID) {
		Analyte  sample = new Analyte (sampleID, pp);
		return sample;
	}

	public SearchEvent getSearchEventFromID(long seid) {
		SearchEvent sEvt = new SearchEvent(seid, pp, null);
		return sEvt;
	}

	/**
	 * Returns the project's analytes whose TYPE_FK is 1 or 9; these values are written into the
	 * query as literals.
	 */
	public ArrayList<Long> requestSampleIDsForProjectID(long projID) {
		ArrayList<Long> topAnalyteIDs = null;
		StringBuilder strB = new StringBuilder();
		strB.append("select ana.ID").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_ANALYTE as ana").append(MyConstants.NEWLINE);
		strB.append("where ana.PROJECT_FK = ").append(projID).append(MyConstants.NEWLINE);
		strB.append("and ana.TYPE_FK in (1, 9)");
		String sqlStr = strB.toString();
		topAnalyteIDs = loadIDListFromResultSet4SQLStr(sqlStr, topAnalyteIDs);
		return topAnalyteIDs;
	}

	//check progParams - sample name -> if it is missing -> set it to top Analyte name
	public HashMap<WorkflowKey, ArrayList<SEIDs4ProjectAndAnalyte>> requestSEIDsMap4SpectraOrAnalyteIDMap(PS2ProgramParams progParams) {
		// Fills in a missing sample name from the specified sample ID and writes it back into
		// progParams, so getAnalyteID and the SEIDs4ProjectAndAnalyte entries see it;
		// getSampleName() must not return null here.
		if (progParams.getSampleName().isEmpty()) {
			progParams.setSampleName(getSampleName(progParams.getSpecifiedSampleID()));
		}
		// The Long from getAnalyteID is unboxed; -1 means no analyte matched or the query failed.
		long analyteID = getAnalyteID(progParams);
		HashMap<WorkflowKey, ArrayList<SEIDs4ProjectAndAnalyte>> seidMap = getSEIDs4ProjectAndAnalyte(progParams, analyteID);
		return seidMap;
	}
	
	/**
	 * Same name fill-in and analyte lookup as requestSEIDsMap4SpectraOrAnalyteIDMap, followed by
	 * the gel query for that analyte.
	 */
	public ArrayList<GelInfo> requestGelIDs4ProjectAndSample(PS2ProgramParams progParams) {
		if (progParams.getSampleName().isEmpty()) {
			progParams.setSampleName(getSampleName(progParams.getSpecifiedSampleID()));
		}
		long analyteID = getAnalyteID(progParams);
		ArrayList<GelInfo> gelIDList = getGelIDs4ProjectAndSample(progParams, analyteID);
		return gelIDList;
	}
	
	//doubles single quotes so that a value can be placed inside a quoted SQL string literal
	private static String escapeSqlLiteral(String value) {
		// Doubles each single quote so the value stays inside one quoted literal, e.g. O'Neil
		// becomes O''Neil; a null value stays null, and StringBuilder then appends the text
		// "null".
		return (value == null) ? null : value.replace("'", "''");
	}

	//looks up the ID of the analyte with the sample name of progParams in the project with the project name of progParams
	private Long getAnalyteID(PS2ProgramParams progParams) {
		String projName = progParams.getProjectName();
		String sampleName = progParams.getSampleName();
		StringBuilder strB = new StringBuilder();
		strB.append("select ana.ID").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_ANALYTE as ana").append(MyConstants.NEWLINE);
		strB.append("where ana.PROJECT_FK IN (").append(MyConstants.NEWLINE);
		strB.append("select proj.ID").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_PROJECT as proj").append(MyConstants.NEWLINE);
		strB.append("where proj.NAME = '").append(escapeSqlLiteral(projName)).append('\'').append(MyConstants.NEWLINE);
		strB.append(") and ana.NAME = '").append(escapeSqlLiteral(sampleName)).append('\'');
		String sqlStr = strB.toString();
		Long analyteID = -1L;
		ResultSet resSet = initLocalStatement(sqlStr);
		try {
			if (resSet != null) {
				// bFound is reset before each query so that a warning is raised only when this
				// query returned no row.
				bFound = false;
				while (resSet.next()) {
					bFound = true;
					analyteID = resSet.getLong(1);
				}
				// Missing rows are reported only when bWarnOnNotFound is set; the result then
				// stays at -1.
				if ( (!bFound) && bWarnOnNotFound ) {
					showWarning(getWarningMessage(), sqlStr);
				}
				closeResultSet(resSet);
			} else {
				// A null result set means the statement failed; analyteID stays -1.
				showError(getErrorMessage(), sqlStr);
			}
		} catch (SQLException sqlex) {
			logger.error("sqlStr(PS2Mz - getAnalyteID()): " + sqlStr);
			handleSQLException(sqlex);
		}
		return analyteID;
	}
	
	/**
	 * Collects the analytes of type 2 or 3 whose parent is the given sample and whose project
	 * carries the configured name; the columns are read by position in SELECT order, from 1 (gel
	 * ID) to 9 (project name).
	 */
	private ArrayList<GelInfo> getGelIDs4ProjectAndSample(PS2ProgramParams progParams, long sampleID) {
		ArrayList<GelInfo> gelInfoList = new ArrayList<GelInfo>();
		String projName = progParams.getProjectName();
		StringBuilder strB = new StringBuilder();
		strB.append("SELECT ANA.ID AS GEL_ID, ANA.NAME AS GEL_NAME, ANA.CREATIONDATE, ANA.NOTE, PARENT.ID AS SAMP_ID, PARENT.NAME AS SAMP_NAME, TYP.CAPTION, PROJ.ID As PROJ_ID, PROJ.NAME AS PROJ_NAME").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_ANALYTE as ana, ").append(getDBSchema()).append("PS_ANALYTE_TYPE AS TYP, ").append(getDBSchema()).append("PS_ANALYTE AS PARENT, ").append(getDBSchema()).append("PS_PROJECT AS PROJ").append(MyConstants.NEWLINE);
		strB.append("WHERE ANA.TYPE_FK = TYP.ID").append(MyConstants.NEWLINE);
		strB.append("AND ANA.PARENT_FK = PARENT.ID").append(MyConstants.NEWLINE);
		strB.append("AND TYP.ID IN (2, 3)").append(MyConstants.NEWLINE);
		strB.append("AND ANA.PARENT_FK = PARENT.ID").append(MyConstants.NEWLINE);
		strB.append("AND PARENT.PROJECT_FK = PROJ.ID").append(MyConstants.NEWLINE);
		strB.append("AND PROJ.NAME = '").append(escapeSqlLiteral(projName)).append("'").append(MyConstants.NEWLINE);
		strB.append("AND PARENT.ID = ").append(sampleID);
		String sqlStr = strB.toString();
		ResultSet resSet = initLocalStatement(sqlStr);
		try {
			if (resSet != null) {
				bFound = false;
				while (resSet.next()) {
					bFound = true;
					GelInfo gelInfo = new GelInfo();
					gelInfo.setGelID(resSet.getLong(1));
					gelInfo.setGelName(resSet.getString(2));
					// getDate yields a java.sql.Date, so any time-of-day part of CREATIONDATE is
					// not kept.
					gelInfo.setGelCreationDate(resSet.getDate(3));
					gelInfo.setGelNote(resSet.getString(4));
					gelInfo.setSampleID(resSet.getLong(5));
					gelInfo.setSampleName(resSet.getString(6));
					gelInfo.setGelTypeCaption(resSet.getString(7));
					gelInfo.setProjectID(resSet.getLong(8));
					gelInfo.setProjectName(resSet.getString(9));
					gelInfoList.add(gelInfo);
				}
				if ((!bFound) && bWarnOnNotFound) {
					showWarning(getWarningMessage(), sqlStr);
				}
				closeResultSet(resSet);
			} else {
				showError(getErrorMessage(), sqlStr);
			}
		} catch (SQLException sqlex) {
			logger.error("sqlStr(PS2Mz - getGelIDs4ProjectAndSample()): " + sqlStr);
			handleSQLException(sqlex);
		}
		return gelInfoList;
	}
	
	/**
	 * Takes the top analyte and all its descendants, then keeps search events whose ANALYTE_FK is
	 * null or in that set, and whose SPECTRUM_FK is null or names a spectrum of an analyte in that
	 * set; an event with both columns null is therefore included as well.
	 */
	private HashMap<WorkflowKey, ArrayList<SEIDs4ProjectAndAnalyte>> getSEIDs4ProjectAndAnalyte(PS2ProgramParams progParams, long analyteID) {
		HashMap<WorkflowKey, ArrayList<SEIDs4ProjectAndAnalyte>> seidMap = new HashMap<WorkflowKey, ArrayList<SEIDs4ProjectAndAnalyte>>();
		// One IN list is built once and used in both subqueries, so both conditions use the same
		// set of analytes.
		String analyteIDListStr = Helper.getINListFromIDs(getAnalyteIDList4TopAnalyteID(analyteID));
		StringBuilder strB = new StringBuilder();
		strB.append("select evt.ID as SEID, evt.NAME, evt.PROCESSINGDATE, evt.ALGO_NAME, evt.SPECTRUM_FK, evt.ANALYTE_FK").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SEARCHEVENT as evt").append(MyConstants.NEWLINE);
		strB.append("where (evt.ANALYTE_FK is null ").append(MyConstants.NEWLINE);
		strB.append("or evt.ANALYTE_FK IN (").append(MyConstants.NEWLINE);
		strB.append(analyteIDListStr).append("))").append(MyConstants.NEWLINE);
		strB.append("and (SPECTRUM_FK IN (").append(MyConstants.NEWLINE);
		strB.append("select spect.ID").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SPECTRUM as spect").append(MyConstants.NEWLINE);
		strB.append("where spect.ANALYTE_FK IN (").append(MyConstants.NEWLINE);
		strB.append(analyteIDListStr).append(")").append(MyConstants.NEWLINE);
		strB.append(") or evt.SPECTRUM_FK is null)");		
		String sqlStr = strB.toString();
		String projName = progParams.getProjectName();
		String sampleName = progParams.getSampleName();
		ResultSet resSet = initLocalStatement(sqlStr);
		try {
			if (resSet != null) {
				bFound = false;
				while (resSet.next()) {
					bFound = true;
					SEIDs4ProjectAndAnalyte seidsStruct = new SEIDs4ProjectAndAnalyte();
					seidsStruct.setProjectName(projName);
					seidsStruct.setAnalyteName(sampleName);
					seidsStruct.setSEID(resSet.getLong(1));
					seidsStruct.setSearchEventName(resSet.getString(2));
					seidsStruct.setProcessingDate(resSet.getDate(3));
					seidsStruct.setAlgorithmName(resSet.getString(4));
					// JDBC getLong returns 0 for SQL NULL, so events without a spectrum or analyte
					// get 0 here and in the key's spectrum ID.
					seidsStruct.setSupSpectrumID(resSet.getLong(5));
					seidsStruct.setSupAnalyteID(resSet.getLong(6));
					// Each row gets its own key, built from the program's specified project and
					// sample, this row's spectrum and event, and the looked-up analyte, and a
					// one-element list holding that row.
					WorkflowKey wfKey = new WorkflowKey(progParams);
					wfKey.setProjectID(progParams.getSpecifiedProjectID());
					wfKey.setTopAnalyteID(progParams.getSpecifiedSampleID());
					wfKey.setSpectrumID(seidsStruct.getSupSpectrumID());
					wfKey.setSearchEventID(seidsStruct.getSEID());
					wfKey.setLastAnalyteID(analyteID);
					ArrayList<SEIDs4ProjectAndAnalyte> seids4ProjAndAnaList = new ArrayList<SEIDs4ProjectAndAnalyte>();
					seids4ProjAndAnaList.add(seidsStruct);
					seidMap.put(wfKey, seids4ProjAndAnaList);
				}
				if ((!bFound) && bWarnOnNotFound) {
					showWarning(getWarningMessage(), sqlStr);
				}
				closeResultSet(resSet);
			} else {
				showError(getErrorMessage(), sqlStr);
			}
		} catch (SQLException sqlex) {
			logger.error("sqlStr(PS2Mz - getSEIDs4ProjectAndAnalyte()): " + sqlStr);
			handleSQLException(sqlex);
		}
		// The count of distinct keys is logged at error level, so it appears even when lower log
		// levels are off.
		logger.error(seidMap.keySet().size() + " SEIDs found for sample " + analyteID);
		return seidMap;
	}

	/**
	 * Returns the top analyte ID followed by the IDs of all analytes whose TOP_ANALYTE_FK points
	 * to it, e.g. 10 with children 11 and 12 gives [10, 11, 12]; the top ID is added even when
	 * there are no descendants, but the list is empty when the result set is null.
	 */
	private ArrayList<Long> getAnalyteIDList4TopAnalyteID(long topAnalyteID) {
		ArrayList<Long> analyteIDList4TopAnalyte = new ArrayList<Long>();
		StringBuilder strB = new StringBuilder();
		strB.append("select ana.ID").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_ANALYTE as ana").append(MyConstants.NEWLINE);
		strB.append("where ana.TOP_ANALYTE_FK = ").append(topAnalyteID);
		String sqlStr = strB.toString();
		ResultSet resSet = initLocalStatement(sqlStr);
		try {
			if (resSet != null) {
				bFound = false;
				analyteIDList4TopAnalyte.add(topAnalyteID);
				while (resSet.next()) {
					bFound = true;
					long analyteID = resSet.getLong(1);
					analyteIDList4TopAnalyte.add(analyteID);
				}
				if ((!bFound) && bWarnOnNotFound) {
					showWarning(getWarningMessage(), sqlStr);
				}
				closeResultSet(resSet);
			} else {
				showError(getErrorMessage(), sqlStr);
			}
		} catch (SQLException sqlex) {
			logger.error("sqlStr(PS2Mz-getAnalyteIDList4TopAnalyteID): " + sqlStr);
			handleSQLException(sqlex);
		}
		return analyteIDList4TopAnalyte;
	}

	/**
	 * The Analyte wrapper is built from the ID and only its name is returned.
	 */
	public String retrieveLastAnalyteName(long id) {
		Analyte ana = new Analyte(id, pp);
		return ana.getName();
	}

	/**
	 * Returns true when the query yields a row for this search event ID, i.e. when the event
	 * exists; the selected ALGO_NAME value is not read.
	 */
	public boolean isAProteinExtractorSearchEvent(long seid) {
		StringBuilder strB = new StringBuilder();
		strB.append("SELECT EVT.ALGO_NAME").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS EVT").append(MyConstants.NEWLINE);
		strB.append("WHERE EVT.ID = ").append(seid);
		String sqlStr = strB.toString();
		ResultSet resSet = initLocalStatement(sqlStr);
		try {
			if (resSet != null) {
				bFound = false;
				if (resSet.next()) {
					bFound = true;
				}
				if ( (!bFound) && bWarnOnNotFound ) {
					showWarning(getWarningMessage(), sqlStr);
				}
				closeResultSet(resSet);
			} else {
				showError(getErrorMessage(), sqlStr);
			}
		} catch (SQLException sqlex) {
			logger.error("sqlStr(PS2Mz - isAProteinExtractorSearchEvent()): " +sqlStr);
			handleSQLException(sqlex);
		}
		// Returns the shared flag; after a SQLException it keeps whatever value it had been given
		// before the exception.
		return bFound;
	}

	public ArrayList<WorkflowKey> getSpectraFilledWorkflowList(WorkflowKey wfk) {
		ArrayList<WorkflowKey> wfKeyList = new ArrayList<WorkflowKey>();
		if (!isAProteinExtractorSearchEvent(wfk.getSearchEventID())) {
			//check if it is Protein context or Spectrum context
		}
		return wfKeyList;
	}
	
	public ArrayList<WorkflowKey> getProteinFilledWorkflowList(WorkflowKey wfk) {
		ArrayList<WorkflowKey> wfKeyList = new ArrayList<WorkflowKey>();
		return wfKeyList;
	}
	
	public ArrayList<WorkflowKey> getPeptideFilledWorkflowList(WorkflowKey wfk) {
		ArrayList<WorkflowKey> wfKeyList = new ArrayList<WorkflowKey>();
		return wfKeyList;
	}

	/**
	 * True when the event has at least one protein match row with IDENT = 1; DISTINCT reduces the
	 * result to at most one row.
	 */
	public boolean hasMatchingAndIdentifiedProteins(long seid) {
		StringBuilder strB = new StringBuilder();
		strB.append("SELECT DISTINCT EVT.ID" ).append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_PROTEIN_MATCH AS PROTMATCH, ").append(getDBSchema()).append("PS_SEARCHEVENT AS EVT").append(MyConstants.NEWLINE);
		strB.append("WHERE PROTMATCH.SEARCHEVENT_FK = EVT.ID").append(MyConstants.NEWLINE);
		strB.append("AND PROTMATCH.IDENT = 1").append(MyConstants.NEWLINE);
		strB.append("AND EVT.ID = ").append(seid);
		String sqlStr = strB.toString();
		ResultSet resSet = initLocalStatement(sqlStr);
		try {
			if (resSet != null) {
				bFound = false;
				if (resSet.next()) {
					bFound = true;
				}
				if ((!bFound) && bWarnOnNotFound) {
					showWarning(getWarningMessage(), sqlStr);
				}
				closeResultSet(resSet);
			} else {
				showError(getErrorMessage(), sqlStr);
			}
		} catch (SQLException sqlex) {
			logger.error("sqlStr(PS2Mz - hasMatchingProteins()): " + sqlStr);
			handleSQLException(sqlex);
		}
		return bFound;
	}
	
	/**
	 * Runs the whole export, then closes the database and returns the path of the written file; an
	 * unusable output folder or an IOException ends the process with status -1 instead of
	 * returning.
	 */
	public String convert(LoadProjectMaps lpm) {
		try {
			sw = new StopWatch("convert");
			sw.start();
			MzIdentMLMarshaller marshaller = new MzIdentMLMarshaller();
			// The extension is always appended, e.g. a configured name /data/out/run1 gives
			// /data/out/run1.mzid.
			String fullOutputFilename = pp.getMzIdentMLOutputFullFileName() + ".mzid";
			// This slash-normalized path is used only in the log message of the else branch.
			String outputPath = pp.getMzIdentMLOutputFilePath().replace('\\', '/');
			if (isOutputFilePathExistentAndWriteable(fullOutputFilename)) {
				FileWriter mzIdentWriter = new FileWriter(fullOutputFilename);
				logger.debug("output file opened.");
				// The progress object has to exist before initializeHandlers, which pushes a state
				// onto it and hands it to LoadProjectMaps and MzIdentMLRefs.
				convProgress = getConversionProgressObject();
				initializeHandlers(marshaller, mzIdentWriter, lpm);
				lpm.setConversionProgress(convProgress);
				logger.debug(MyConstants.NEWLINE +"convert()");
				convertPS2ToMzIdentML();
				// true only selects the "completed" log message; the call also stops the stopwatch
				// started above.
				closeOutputFiles(true);
				logger.debug("output file closed.");
			} else {
				logger.debug("Invalid path {} for output file {}", outputPath, fullOutputFilename);
				System.exit(-1);
			}
			closeDatabase();
			// Warns when LoadProjectMaps never set the flag for a found ProteinAmbiguityGroup, in
			// which case the SequenceCollection may be empty.
			if (!lpm.getConversionProgress().getPAGFoundFlag()) {
				logger.warn("NO PAG - ProteinAmbiguityGroup found --> Check if there are 'gut gegebene' Proteins / Peptides (maybe the SequenceCollection of the generated mzIdentML file is empty!)" + MyConstants.NEWLINE);
			}
			return fullOutputFilename;
		} catch (IOException ioex) {
			closeDatabase();
			ioex.printStackTrace(System.err);
			System.exit(-1);
		}
		return "";
	}

	/**
	 * Splits the file name at its last forward or backward slash and checks the folder part, e.g.
	 * /data/out/run1.mzid checks /data/out; a name with no separator returns false, an existing
	 * folder that is not a writable directory returns false, and a folder that does not exist ends
	 * the process.
	 */
	protected boolean isOutputFilePathExistentAndWriteable(String fullFileName) {
		int pos1 = fullFileName.lastIndexOf('/');
		int pos2 = fullFileName.lastIndexOf('\\');
		int maxPos = Math.max(pos1, pos2);
		if (maxPos > -1) {
			String folderPath = fullFileName.substring(0, maxPos);
			File dir = new File(folderPath);
			if (dir.exists()) {
				if ((dir.isDirectory()) && (dir.canWrite())) {
					logger.debug("{} is a VALID output folder.", folderPath);
					return true;
				} else {
					logger.debug("{} is a NOT a WRITEABLE DIRECTORY.", folderPath);
				}
			} else {
				logger.error("{} is a path to a not existent and/or writeable folder.", fullFileName);
				System.exit(-1);
			}
		}
		logger.debug("maxPos: {}\tfullFileName: {}", maxPos, fullFileName);
		return false;
	}

	/**
	 * Closes every database connection held by the access object, or logs an error when there is
	 * none.
	 */
	private void closeDatabase() {
		if (getSQLServerAccess() != null) {
			getSQLServerAccess().closeAllDBs();
		} else {
			logger.error("SQLServerAccess is null in PS2MzIdentML");
		}
	}

	/**
	 * The flag only changes the log message; the writer is closed and the elapsed time is logged
	 * in both cases, and a failed close shuts the database down and ends the process.
	 */
	private void closeOutputFiles(boolean bCompleted) {
		try {
			mw.fileWriter.close();
			if (bCompleted) {
				logger.debug("Conversion completed." + MyConstants.NEWLINE);
			} else {
				logger.debug("Conversion cancelled by user." + MyConstants.NEWLINE);
			}
			sw.stop();
			logger.debug(sw.getUsedTimeAsString());
		} catch (IOException ioex) {
			closeDatabase();
			ioex.printStackTrace(System.err);
			System.exit(-1);
		}
	}

	/**
	 * The order matters: the writer and parts come first, the parameter handler exists before
	 * LoadProjectMaps, MzCalculator and MzIdentMLRefs receive it, and MzIdentMLRefs is built last
	 * because its constructor collects every reference from the other handlers.
	 */
	private void initializeHandlers(MzIdentMLMarshaller marshaller, FileWriter mzIdentWriter, LoadProjectMaps lpm) {
		mw = new MzIdentMLMarshallerWriter(marshaller, mzIdentWriter);
		mzIdentMLParts = new MzIdentMLParts(mw);
		sqlQueries = new SQLQueries(pp, ph);
		idh = new IDHandler(pp);
		ph = new PS2ParameterHandler();
		if (ph != null) {
			this.lpm = lpm;
			convProgress.pushStackState(actStepNumber, "Set Handlers");
			lpm.setHandlers(ph, convProgress);
			mzCalc = new MzCalculator(ph, pp);
			piCalc = new PICalculator();
			logger.debug("Start collecting all references for mzIdentML");
			// All later add* methods only read from this object, so all database loading for the
			// conversion happens in this constructor.
			mzIdentMLRefs = new MzIdentMLRefs(pp, this.lpm, sqlQueries, idh, ph, mzCalc, piCalc, convProgress);
			logger.debug("Finished collecting all references for mzIdentML");
			//log the version number of the database
			checkPSVersion();
		}
	}

	public void convertPS2ToMzIdentML() {
		logger.debug("convertPS2ToMzIdentML()");
		writeCompleteMzIdentML();
	}

// Helper function for whole mzIdentML file
	private void writeCompleteMzIdentML(){
		logger.debug(MyConstants.NEWLINE + "Part C: Conversion ProteinScape2.1 --> mzIdentML1.1 started");
		logger.debug("=========================================================");
		addCvList();
		logger.debug("CvList written");
		addAnalysisSoftwareList();
		logger.debug("AnalysisSoftwareList written");
		addProvider(mzIdentMLRefs.getSpecifiedResearcher().getName());
		logger.debug("Provider written");
		addAuditCollection();
		logger.debug("AuditCollection written");
		addAnalysisSampleCollection();
		logger.debug("AnalysisSampleCollection written");
		addSequenceCollection();
		logger.debug("SequenceCollection written");
		Helper.freeMem(true);
		addAnalysisCollection();
		logger.debug("AnalysisCollection written");
		Helper.freeMem(true);
		addAnalysisProtocolCollection();
		logger.debug("AnalysisProtocolCollection written");
		addDataCollection();
		Helper.freeMem(true);
		logger.debug("DataCollection written");
		addBibliographicReference();
		logger.debug("BibliographicReference written");
		Helper.freeMem(true);
		writeOutMzIdentMLFile();
	}
	
	private void writeOutMzIdentMLFile() {
		// Marshals every section assigned above through the writer opened in convert(); the writer
		// itself is closed afterwards in closeOutputFiles.
		mzIdentMLParts.marshallWholeMzIdentMLFile();
		logger.debug("Conversion ProteinScape2.1 --> mzIdentML1.1 finished.");
		Helper.freeMem(true);
	}
	
	/**
	 * Registers the four ontologies MOD, MS, UNIMOD and UO, each with the version reported by
	 * BaseCVHelper.
	 */
	private void addCvList() {
		mzIdentMLParts.cvList = new CvList();
		addCvToCvList("MOD", mzIdentMLParts.cvList);
		addCvToCvList("MS", mzIdentMLParts.cvList);
		addCvToCvList("UNIMOD", mzIdentMLParts.cvList);
		addCvToCvList("UO", mzIdentMLParts.cvList);
	}

	private void addCvToCvList(String ontID, CvList cvList) {
		Cv cv = CVHelper.getCV(ontID);
		cv.setVersion(BaseCVHelper.getOntologyVersion(ontID));
		cvList.getCv().add(cv);
	}

	/**
	 * Adds one AnalysisSoftware per key of the reference map, in the map's iteration order.
	 */
	private void addAnalysisSoftwareList() {
		mzIdentMLParts.analysisSoftwareList = new AnalysisSoftwareList();
		mzIdentMLRefs.getAnalysisSoftwareMap().keySet().forEach((idStr) -> {mzIdentMLParts.analysisSoftwareList.getAnalysisSoftware().add(mzIdentMLRefs.getFromAnalysisSoftwareMap(idStr));});
	}

	/**
	 * The researcher's name is used as both the provider ID and the provider name, with the
	 * contact role taken from the "researcher" entry.
	 */
	private void addProvider(String userName) {
		mzIdentMLParts.provider = new Provider();
		mzIdentMLParts.provider = new Provider();
		mzIdentMLParts.provider.setId(userName);
		mzIdentMLParts.provider.setName(userName);
		mzIdentMLParts.provider.setContactRole(mzIdentMLRefs.getFromContactRoleMap("researcher"));
	}

	/**
	 * Lists the default organizations for this converter type, then the specified organization,
	 * then the researcher; if the specified organization's ID equals a default one, "_2" is
	 * appended to its ID, e.g. ORG_A becomes ORG_A_2, and only the first match is checked.
	 */
	private void addAuditCollection() {
		AuditCollection auditColl = new AuditCollection();
		ArrayList<Organization> orgList = mzIdentMLRefs.getDefaultOrganizations().getOrganizations(DefaultOrganizations.ConverterType.PS);
		orgList.forEach((org) -> {auditColl.getPersonOrOrganization().add(org);});
		if (mzIdentMLRefs.getSpecifiedOrganization() != null) {
			Organization org = mzIdentMLRefs.getSpecifiedOrganization().getOrganization();
			for (Organization orgOfList : orgList) {
				if (orgOfList.getId().equals(org.getId())) {
					// This changes the ID on the organization object held by MzIdentMLRefs, so any
					// other reference to that object sees the new ID as well.
					org.setId(org.getId() + "_2");
					break;
				}
			}
			auditColl.getPersonOrOrganization().add(org);
		}
		auditColl.getPersonOrOrganization().add(mzIdentMLRefs.getSpecifiedResearcher().getPerson());
		mzIdentMLParts.auditCollection = auditColl;
	}

	private void addAnalysisSampleCollection() {
		mzIdentMLParts.analysisSampleCollection = new AnalysisSampleCollection();
		// Adds only the sample whose map key equals the specified sample ID as text, e.g. ID 42
		// matches the key "42"; no other samples are written.
		mzIdentMLRefs.getSampleMap().keySet().stream().filter((idStr) -> (String.valueOf(pp.getSpecifiedSampleID()).equals(idStr))).forEachOrdered((idStr) -> {mzIdentMLParts.analysisSampleCollection.getSample().add(mzIdentMLRefs.getFromSampleMap(idStr));});
	}

	/**
	 * Adds one DBSequence per protein, then walks every protein and peptide pair: the Peptide is
	 * added only the first time its ID is seen, while a PeptideEvidence is added for every pair,
	 * so a peptide shared by two proteins yields one Peptide and two PeptideEvidence entries.
	 */
	private void addSequenceCollection() {
		SequenceCollection seqColl = new SequenceCollection();
		// Records the peptide IDs already written to the SequenceCollection.
		HashMap<String, Boolean> dbPeptIDMap = new HashMap<String, Boolean>();
		
		mzIdentMLRefs.getDBSequence4ProteinIDMap().keySet().forEach((proteinID) -> {seqColl.getDBSequence().add(mzIdentMLRefs.getFromDBSequenceMap(proteinID.longValue()));});
		logger.debug("DBSequences added");
		mzIdentMLRefs.getPeptide4ProtIDPeptIDPairMap().keySet().forEach((protIDPeptIDPair) -> {
			long proteinID = protIDPeptIDPair.getKey();
			long peptideID = protIDPeptIDPair.getValue();
			String peptID = mzIdentMLRefs.getFromPeptideMap(proteinID, peptideID).getId();
			if (!dbPeptIDMap.containsKey(peptID)) {
				seqColl.getPeptide().add(mzIdentMLRefs.getFromPeptideMap(proteinID, peptideID));
				dbPeptIDMap.put(peptID, Boolean.TRUE);
			} else {
				logger.trace("Doppelte peptID: {}", peptID);
			}
			seqColl.getPeptideEvidence().add(mzIdentMLRefs.getFromPeptideEvidenceMap(proteinID, peptideID));
		});
		logger.debug("Peptides and PeptideEvidences added");
		mzIdentMLParts.sequenceCollection = seqColl;
	}

	/**
	 * For each used search machine that has a SpectrumIdentificationList, builds a
	 * SpectrumIdentification with its protocol, its list, one InputSpectra per distinct
	 * SpectraData in its results, and a reference to every search database; the one
	 * ProteinDetection then takes all of those lists as its input.
	 */
	private void addAnalysisCollection() {
		ArrayList<SpectrumIdentification> spectIdList = new ArrayList<SpectrumIdentification>();
		for (String smName : mzIdentMLRefs.usedSearchMachineNamesList) {
			if (mzIdentMLRefs.isThereSIL4SearchMachine(smName)) {
				SpectrumIdentification spectId = new SpectrumIdentification();
				spectId.setId(idh.getSpectrumIdentificationID(smName));
				spectId.setSpectrumIdentificationProtocol(mzIdentMLRefs.getFromSpectrumIdentificationProtocolMap(smName));
				spectId.setSpectrumIdentificationList(mzIdentMLRefs.getFromSpectrumIdentificationListMap(smName));

				// One InputSpectra per SpectraData that the results of this list refer to.
				mzIdentMLRefs.getFromSpectrumIdentificationListMap(smName).getSpectrumIdentificationResult().stream()
						.map(SpectrumIdentificationResult::getSpectraData).distinct().forEach(spectData -> {
					InputSpectra inpSpect = new InputSpectra();
					inpSpect.setSpectraData(spectData);
					spectId.getInputSpectra().add(inpSpect);
				});
	
				logger.debug("Size of searchDatabase4DBNameMap.keySet(addAnalysisCollection): " + mzIdentMLRefs.searchDatabase4DBNameMap.keySet().size());
				// Every search database known to MzIdentMLRefs is referenced by every
				// SpectrumIdentification, not only the ones that search machine used.
				for (String dbName : mzIdentMLRefs.searchDatabase4DBNameMap.keySet()) {
					logger.trace("call of getFromSearchDatabaseMap with dbName (in PS2MzIdentML): " + dbName);
				SearchDatabaseRef sDBRef = new SearchDatabaseRef();
				sDBRef.setSearchDatabase(mzIdentMLRefs.getFromSearchDatabaseMap(dbName));
				spectId.getSearchDatabaseRef().add(sDBRef);
				}
				spectIdList.add(spectId);
			}
		}
		
		ProteinDetection protDetect = new ProteinDetection();
		protDetect.setId(ID_PROT_DECT);
		protDetect.setProteinDetectionList(mzIdentMLRefs.getProteinDetectionList());
		protDetect.setProteinDetectionProtocol(mzIdentMLRefs.getProteinDetectionProtocol());
	
		// Uses the same condition as the first loop, so ProteinDetection lists exactly the
		// SpectrumIdentificationLists referenced above.
		for (String smName : mzIdentMLRefs.usedSearchMachineNamesList) {
			if (mzIdentMLRefs.isThereSIL4SearchMachine(smName)) {
				InputSpectrumIdentifications inpSpectID = new InputSpectrumIdentifications();
				inpSpectID.setSpectrumIdentificationList(mzIdentMLRefs.getFromSpectrumIdentificationListMap(smName));
				protDetect.getInputSpectrumIdentifications().add(inpSpectID);
			}
		}
		
		mzIdentMLParts.analysisCollection = new AnalysisCollection();
		
		spectIdList.forEach((spectIdent) ->{mzIdentMLParts.analysisCollection.getSpectrumIdentification().add(spectIdent);});
		mzIdentMLParts.analysisCollection.setProteinDetection(protDetect);
	}

	/**
	 * Adds one SpectrumIdentificationProtocol per entry of the search engine properties map, with
	 * the name taken from getSMNameFromSEProps, plus the single ProteinDetectionProtocol.
	 */
	private void addAnalysisProtocolCollection() {
		mzIdentMLParts.analysisProtocolCollection = new AnalysisProtocolCollection();
	
		for (Long l : mzIdentMLRefs.getSearchMachinePropertiesMap().keySet()) {
			long sePropID = l.longValue();
			SearchEngineProperties seProps = mzIdentMLRefs.getSearchMachinePropertiesMap().get(sePropID);
			String smName = mzIdentMLRefs.getSMNameFromSEProps(seProps);
			mzIdentMLParts.analysisProtocolCollection.getSpectrumIdentificationProtocol().add(mzIdentMLRefs.getFromSpectrumIdentificationProtocolMap(smName));
		}
		mzIdentMLParts.analysisProtocolCollection.setProteinDetectionProtocol(mzIdentMLRefs.getProteinDetectionProtocol());
	}

	/**
	 * Builds Inputs first, then adds a SpectrumIdentificationList for each properties entry whose
	 * name has one, using getName() here, together with the ProteinDetectionList.
	 */
	private void addDataCollection() {
		Inputs inputs = getInputs();
		AnalysisData analysisData = new AnalysisData();
		logger.debug("AnalysisData added");

		for (Long l : mzIdentMLRefs.getSearchMachinePropertiesMap().keySet()) {
			long sePropID = l.longValue();
			String smName = mzIdentMLRefs.getSearchMachinePropertiesMap().get(sePropID).getName();
			if (mzIdentMLRefs.isThereSIL4SearchMachine(smName)) {
				analysisData.getSpectrumIdentificationList().add(mzIdentMLRefs.getFromSpectrumIdentificationListMap(smName));
			} else {
				logger.debug("No SIL for search machine {}", smName);
			}
		}
		logger.debug("SpectrumIdentificationLists added");
		analysisData.setProteinDetectionList(mzIdentMLRefs.getProteinDetectionList());
		logger.debug("ProteinDetectionList added");

		mzIdentMLParts.dataCollection = new DataCollection();
		mzIdentMLParts.dataCollection.setInputs(inputs);
		mzIdentMLParts.dataCollection.setAnalysisData(analysisData);		
		logger.debug("DataCollection added");
	}

	/**
	 * Collects every source file name of every workflow key without duplicates, in first-seen
	 * order; a key contributes its files only when its spectrum name list is non-empty, and its
	 * source file list must then be present.
	 */
	private ArrayList<String> getAllSourceFileNames() {
		ArrayList<String> sourceFileNamesList = new ArrayList<String>();
		lpm.spectrumNameList4SEIDWfkMap.keySet().forEach((wfk) -> {
			lpm.spectrumNameList4SEIDWfkMap.get(wfk).forEach((spectrumName) -> {
				// The inner scan repeats once per spectrum name of the key; the contains check
				// keeps repeated names from being added again.
				lpm.sourceFilesList4SEIDWfkMap.get(wfk).stream().filter((sourceFileName) -> (!sourceFileNamesList.contains(sourceFileName))).forEachOrdered((sourceFileName) -> {sourceFileNamesList.add(sourceFileName);});
			});
		});
		return sourceFileNamesList;
	}
	
	/**
	 * Fills source files, search databases and spectra data in the order the Inputs element needs.
	 */
	private Inputs getInputs() {
		Inputs inputs = new Inputs();
		addSourceFiles2Inputs(inputs);
		addSearchDataBases2Inputs(inputs);
		addSpectraData2Inputs(inputs);
		return inputs;
	}
	
	/**
	 * Each source file gets a new ID from the IDHandler and an empty location; only the name comes
	 * from the data.
	 */
	private void addSourceFiles2Inputs(Inputs inputs) {
		String location = "";
		for (String sourceFileName : getAllSourceFileNames()) {
			SourceFile srcFile = new SourceFile();
			srcFile.setId(idh.getSourceFileID());
			srcFile.setLocation(location);
			srcFile.setName(sourceFileName);
			inputs.getSourceFile().add(srcFile);
		}
	}

	/**
	 * Adds every SearchDatabase from MzIdentMLRefs, the same set referenced by each
	 * SpectrumIdentification.
	 */
	private void addSearchDataBases2Inputs(Inputs inputs) {
		logger.debug("Size of searchDatabase4DBNameMap.keySet(addSearchDataBases2InputsCreator): " + mzIdentMLRefs.searchDatabase4DBNameMap.keySet().size());
		for (String idStr : mzIdentMLRefs.searchDatabase4DBNameMap.keySet()) {
			SearchDatabase searchDB = mzIdentMLRefs.searchDatabase4DBNameMap.get(idStr);
			inputs.getSearchDatabase().add(searchDB);
		}		
	}
	
	private void addSpectraData2Inputs(Inputs inputs) {
		// Search events of the same spectrum share one SpectraData, which is listed once.
		mzIdentMLRefs.spectraData4SEIDMap.values().stream().distinct().forEach(spectData -> inputs.getSpectraData().add(spectData));
	}

	/**
	 * Only the fixed ID is set on the reference.
	 */
	private void addBibliographicReference() {
		BibliographicReference bibRef = new BibliographicReference();
		bibRef.setId(ID_BIB_REF);
		mzIdentMLParts.bibliographicReference = bibRef;
	}

	/**
	 * Reads the database version through MzIdentMLRefs, so it can only run after that object has
	 * been built.
	 */
	private void checkPSVersion() {
		String PSDBVersion = mzIdentMLRefs.retrievePSDBVersionNumber();
		logger.info("ProteinScape Database Version: " + PSDBVersion);
	}

}
