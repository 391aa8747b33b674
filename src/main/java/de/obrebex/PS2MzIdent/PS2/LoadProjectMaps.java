package de.obrebex.PS2MzIdent.PS2;

import static de.obrebex.BaseLib.constants.MyConstants.NEWLINE;
import static de.obrebex.PS2.proteinscape.Workflow.WorkflowKey.WorkflowTypes.OS_Digestion;
import static de.obrebex.PS2.proteinscape.Workflow.WorkflowKey.WorkflowTypes.OS_Gel1D;
import static de.obrebex.PS2.proteinscape.Workflow.WorkflowKey.WorkflowTypes.OS_Gel2D;
import static de.obrebex.PS2.proteinscape.Workflow.WorkflowKey.WorkflowTypes.OS_LC;
import static de.obrebex.PS2.proteinscape.Workflow.WorkflowKey.WorkflowTypes.OS_Target;

import de.obrebex.BaseLib.Helper;
import de.obrebex.BaseLib.ProgramExit;
import de.obrebex.BaseLib.progress.ConversionProgress;
import de.obrebex.PS2.PS2ParameterHandler;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.lcc.LCCCache;
import de.obrebex.PS2.proteinscape.Analytes.AnalyteBaseClass;
import de.obrebex.PS2.proteinscape.Analytes.Band;
import de.obrebex.PS2.proteinscape.Analytes.Digestion;
import de.obrebex.PS2.proteinscape.Analytes.Fraction;
import de.obrebex.PS2.proteinscape.Analytes.Gel1D;
import de.obrebex.PS2.proteinscape.Analytes.Gel2D;
import de.obrebex.PS2.proteinscape.Analytes.GelSpot;
import de.obrebex.PS2.proteinscape.Analytes.LC;
import de.obrebex.PS2.proteinscape.Analytes.LabeledSample;
import de.obrebex.PS2.proteinscape.Analytes.MixedSample;
import de.obrebex.PS2.proteinscape.Analytes.OrigSample;
import de.obrebex.PS2.proteinscape.Analytes.Target;
import de.obrebex.PS2.proteinscape.Analytes.TargetSpot;
import de.obrebex.PS2.proteinscape.Analytes.TopAnalyteBaseClass;
import de.obrebex.PS2.proteinscape.BaseClass;
import de.obrebex.PS2.proteinscape.Navigatables.Project;
import de.obrebex.PS2.proteinscape.Navigatables.SearchEvent;
import de.obrebex.PS2.proteinscape.SearchEngineProperties;
import de.obrebex.PS2.proteinscape.Spectrum;
import de.obrebex.PS2.proteinscape.Workflow.DigestionWorkflowKey;
import de.obrebex.PS2.proteinscape.Workflow.Gel1DWorkflowKey;
import de.obrebex.PS2.proteinscape.Workflow.Gel2DWorkflowKey;
import de.obrebex.PS2.proteinscape.Workflow.LCWorkflowKey;
import de.obrebex.PS2.proteinscape.Workflow.MSWorkflowKey;
import de.obrebex.PS2.proteinscape.Workflow.OSWorkflowKey;
import de.obrebex.PS2.proteinscape.Workflow.TargetWorkflowKey;
import de.obrebex.PS2.proteinscape.Workflow.WorkflowKey;
import de.obrebex.PS2MzIdent.PAG4SEID;
import de.obrebex.PS2MzIdent.SearchEventParams;
import de.obrebex.PS2MzIdent.SpecSearchEventInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;

import uk.ac.ebi.jmzidml.model.mzidml.CvParam;
import uk.ac.ebi.jmzidml.model.mzidml.Param;

/**
 * <b>Class for loading all objects and their relationships for a complete PS2 project by using HashMaps.</b>
 */
public class LoadProjectMaps extends BaseClass {
	/**
	 * - hash map with project name as key and project ID list as value
	 */
	public HashMap<String, ArrayList<Long>> projectIDList4ProjectNameMap;
	/**
	 * - hash map with String as key and AnalyteBaseClass object as value
	 */
	private HashMap<String, AnalyteBaseClass> furtherUnhandledAnalytesMap;
	/**
	 * - hash map with Workflow key as key and Spectrum ID list as value 
	 */
	private final HashMap<WorkflowKey, ArrayList<Long>> spectraIDList4AnalyteIDMap;
	/**
	 * - hash map with spectrum or analyte key as key and SearchEventID list as value
	 */
	private final HashMap<WorkflowKey, ArrayList<Long>> searchEventIDList4SpectraOrAnalyteIDMap;
	/**
	 * - hash map with search event key as key and SearchBatch ID list as value
	 */
	private final HashMap<WorkflowKey, ArrayList<Long>> searchBatchIDList4SearchEventIDMap;
	/**
	 * - hash map with search event key as key and RunInfo ID list as value
	 */
	private final HashMap<WorkflowKey, ArrayList<Long>> runInfoIDList4SearchEventIDMap;
	/**
	 * - hash map with spectra ID as key and compound ID list as value
	 */
	private final HashMap<WorkflowKey, ArrayList<Long>> compoundIDList4SpectraIDMap;
	/**
	 * - hash map with spectra ID as key and fragment ID list as value
	 */
	private final HashMap<WorkflowKey, ArrayList<Long>> fragmentIDList4SpectraIDMap;
	/**
	 * - hash map with spectra ID as key and pmf ID list as value
	 */
	private final HashMap<WorkflowKey, ArrayList<Long>> pmfIDList4SpectraIDMap;
	/**
	 * - hash map with spectra / search event key as key and ProteinID list as value
	 */
	public HashMap<WorkflowKey, ArrayList<Long>> proteinIDList4SpectraIDSearchEventIDMap;
	/**
	 * - hash map with spectraID and protein ID as key and peptide ID list as value
	 */
	public HashMap<WorkflowKey, ArrayList<Long>> peptideIDList4SpectraIDProteinIDMap;
	/**
	 * - hash map with peptide ID as key and compound ID list as value 
	 */
	public HashMap<WorkflowKey, ArrayList<Long>> compoundIDList4PeptideIDMap;
	/**
	 * - hash map with search event key as key and spectrum name list as value
	 */
	public HashMap<WorkflowKey, ArrayList<String>> spectrumNameList4SEIDWfkMap;
	/**
	 * - hash map with search event key as key and source file name list as value
	 */
	public HashMap<WorkflowKey, ArrayList<String>> sourceFilesList4SEIDWfkMap;
	/**
	 * - hash map with peptide, spectra and search event key as key and PE peptide ID list as value 
	 */
	public HashMap<WorkflowKey, ArrayList<Long>> pePeptideIDList4PeptideIDSpectraIDSearchEventIDMap;
	/**
	 * - hash map with protein and search event key as key and PE protein ID list as value
	 */
	public HashMap<WorkflowKey, ArrayList<Long>> peProteinIDList4ProteinIDSearchEventIDMap;
	/**
	 * - hash map with peptide key as key and PAG list as value
	 */
	public HashMap<WorkflowKey, ArrayList<PAG4SEID>> pag4SpectIDMap;

	/**
	 * First-level child IDs of a top analyte, one list per typed key. handle1DGelWorkflow,
	 * handle2DGelWorkflow, handleDigestionWorkflow, handleLCWorkflow and handleTargetWorkflow each
	 * fill one of these maps and then iterate the list they just stored, so debugObjectCounter can
	 * read its size through the same key.
	 */
	private final HashMap<Gel1DWorkflowKey, ArrayList<Long>> gel1D4TopAnalyteIDMap;
	private final HashMap<Gel2DWorkflowKey, ArrayList<Long>> gel2D4TopAnalyteIDMap;
	private final HashMap<DigestionWorkflowKey, ArrayList<Long>> digestion4TopAnalyteIDMap;
	private final HashMap<LCWorkflowKey, ArrayList<Long>> lc4TopAnalyteIDMap;
	private final HashMap<TargetWorkflowKey, ArrayList<Long>> target4TopAnalyteIDMap;

	/**
	 * Levels below a Gel1D: bands, digestions, the LCs of those digestions, targets and their
	 * target spots. Each map is keyed by a copy of the parent key that carries the parent's ID, so
	 * two gels with the same kinds of children still give separate entries.
	 */
	private final HashMap<Gel1DWorkflowKey, ArrayList<Long>> bandIDList4Gel1DIDMap;
	private final HashMap<Gel1DWorkflowKey, ArrayList<Long>> digestionIDList4Gel1DIDMap;
	private final HashMap<Gel1DWorkflowKey, ArrayList<Long>> lcIDList4Digestion4Gel1DIDMap;
	private final HashMap<Gel1DWorkflowKey, ArrayList<Long>> targetIDList4Gel1DIDMap;
	private final HashMap<Gel1DWorkflowKey, ArrayList<Long>> targetSpotIDList4Target4Gel1DIDMap;

	/**
	 * Same layout as the Gel1D maps, with gel spots in place of bands.
	 */
	private final HashMap<Gel2DWorkflowKey, ArrayList<Long>> gelSpotIDList4Gel2DIDMap;
	private final HashMap<Gel2DWorkflowKey, ArrayList<Long>> digestionIDList4Gel2DIDMap;
	private final HashMap<Gel2DWorkflowKey, ArrayList<Long>> lcIDList4Digestion4Gel2DIDMap;
	private final HashMap<Gel2DWorkflowKey, ArrayList<Long>> targetIDList4Gel2DIDMap;
	private final HashMap<Gel2DWorkflowKey, ArrayList<Long>> targetSpotIDList4Target4Gel2DIDMap;

	/**
	 * Children of a digestion reached directly from a top analyte: its LCs, the fractions of those
	 * LCs, and its Gel1D and Gel2D analytes.
	 */
	private final HashMap<DigestionWorkflowKey, ArrayList<Long>> lcIDList4DigestionIDMap;
	private final HashMap<DigestionWorkflowKey, ArrayList<Long>> fractionIDList4LC4DigestionIDMap;
	private final HashMap<DigestionWorkflowKey, ArrayList<Long>> gel1DIDList4DigestionIDMap;
	private final HashMap<DigestionWorkflowKey, ArrayList<Long>> gel2DIDList4DigestionIDMap;

	/**
	 * Children of an LC reached from a top analyte: fractions, targets and their spots. The last
	 * map holds the spots of targets reached directly from the top analyte.
	 */
	private final HashMap<LCWorkflowKey, ArrayList<Long>> fractionIDList4LCIDMap;
	private final HashMap<LCWorkflowKey, ArrayList<Long>> targetIDList4LCIDMap;
	private final HashMap<LCWorkflowKey, ArrayList<Long>> targetSpotIDList4Target4LCIDMap;
	private final HashMap<TargetWorkflowKey, ArrayList<Long>> targetSpotIDList4TargetIDMap;

	/**
	 * Written twice for a mixed sample. handleLabeledSampleWorkflow stores labeled sample IDs
	 * under a copy of the key, and loadAllLabeledSamplesForMixedSampleIDIntoMap later stores the
	 * query result under the key itself.
	 */
	private final HashMap<MSWorkflowKey, ArrayList<Long>> labeledSampleIDList4MixedSampleMap;

	/** cache: direct SearchEvent ID -> source SearchEvent IDs */
	private final HashMap<Long, ArrayList<Long>> sourceSearchEventIDListMap;
	/** cache: direct SearchEvent ID -> source spectrum IDs */
	private final HashMap<Long, ArrayList<Long>> sourceSpectrumIDListMap;

	/**
	 * Set only in flowThroughProject. It becomes true when no single search event was given and
	 * every gel search event is converted, and is read by isGelConversion; it stays false until a
	 * flow has started.
	 */
	private boolean bConvertGel = false;


	/**
	 * CV term names that getSearchTypeAsParam looks up through ph under the "MS" label.
	 */
	private final String STR_MS1_SEARCH = "pmf search";
	private final String STR_MS2_SEARCH = "ms-ms search";
	/**
	 * initializeFlow replaces this with a fresh handler at the start of every flowThroughProject
	 * call, even when setHandlers supplied one earlier.
	 */
	private PS2ParameterHandler ph = null;
	/** convProg - Object for handling the (GUI) progress bar */
	private ConversionProgress convProg = null;
	/**
	 * Created once in the constructor and handed to each SearchEventParams that setSpecSEInfos
	 * builds.
	 */
	private LCCCache lccCache = null;
	/**
	 * Gains one entry each time setSpecSEInfos runs, which is once per search event key that
	 * reaches setSEInfosAndLoadConnectedInfos; nothing in this class removes entries.
	 */
	private final ArrayList<SpecSearchEventInfo> specSEInfoList = new ArrayList<>();
	/**
	 * The most recently built info. get_ProteinAssembly_SearchEngine_And_SearchDatabase_Infos
	 * writes into it, so setSpecSEInfos must have set it first. It is null until the first search
	 * event is handled.
	 */
	private SpecSearchEventInfo specSEInfo = null;
	/**
	 * Built in flowThroughProject; getProject returns null before a flow has started.
	 */
	private Project project = null;

	/** totalProteinCount - total protein count */
	private int totalProteinCount = 0;

	/** bIsMS1Search - flag for searchtype */
	private boolean bIsMS1Search = false;
	/** bIsMS2Search - flag for searchtype */
	private boolean bIsMS2Search = false;

	/**
	 * The one search event the walk keeps. checkAndHandleSpectraAndSearchEventsWorkflow filters on
	 * it and handleGeneralSearchEventWorkflow stamps keys with it. flowThroughProject sets it from
	 * pp, and flowThroughAllGelSearchEvents overwrites it with each gel search event ID in turn.
	 */
	private long specifiedSearchEventID = -1L;
	/**
	 * Set only in handleMixedSamples, once the top analyte's type matches the mixed sample case.
	 */
	private boolean bContainsMixedSample = false;


	/** flag for enabling or disabling proteinExplorer related things */
	private final boolean bLoadProteinExplorerInfos = false; // change between true and false for activating/deactivating ProteinExplorer things


	/** flag for enabling or disabling spectra source / compounds related things */
	private final boolean bLoadSpectraCompounds = false; // change between true and false for activating/deactivating Spectra/Compounds things

	/** flag for enabling or disabling search batches and run infos related things */
	private final boolean bLoadSearchBatchesAndRunInfos = false; // change between true and false for activating/deactivating Search/Run Batch/Info things

	/** bDebugObjectCounter - for additional output of objects */
	private final boolean bDebugObjectCounter = true;


	// region ======== Section 1: Constructors, Getters and Setters, etc. ========

	/**
	 * <b>LoadProjectMaps - constructor with passing important parameters</b>
	 * @param pp
	 */
	public LoadProjectMaps(PS2ProgramParams pp) {
		// The base class is set up first. All maps are created before loadAllProjectIDsIntoMap
		// runs at the end, because that call fills projectIDList4ProjectNameMap, so constructing
		// an instance already queries the database.
		super(pp);

		// Section 1: Initialize HashMaps
		projectIDList4ProjectNameMap = new HashMap<>();
		// checkForFurtherUnhandledAnalytes replaces this map wholesale with the map each analyte
		// returns, so its content reflects the last analyte checked.
		furtherUnhandledAnalytesMap = new HashMap<>();

		spectraIDList4AnalyteIDMap = new HashMap<>();
		searchEventIDList4SpectraOrAnalyteIDMap = new HashMap<>();
		searchBatchIDList4SearchEventIDMap = new HashMap<>();
		runInfoIDList4SearchEventIDMap = new HashMap<>();
		compoundIDList4SpectraIDMap = new HashMap<>();
		fragmentIDList4SpectraIDMap = new HashMap<>();
		pmfIDList4SpectraIDMap = new HashMap<>();

		proteinIDList4SpectraIDSearchEventIDMap = new HashMap<>();
		peptideIDList4SpectraIDProteinIDMap = new HashMap<>();
		compoundIDList4PeptideIDMap = new HashMap<>();
		spectrumNameList4SEIDWfkMap = new HashMap<>();
		sourceFilesList4SEIDWfkMap = new HashMap<>();

		pePeptideIDList4PeptideIDSpectraIDSearchEventIDMap = new HashMap<>();
		peProteinIDList4ProteinIDSearchEventIDMap = new HashMap<>();
		pag4SpectIDMap = new HashMap<>();

		gel1D4TopAnalyteIDMap = new HashMap<>();
		gel2D4TopAnalyteIDMap = new HashMap<>();
		digestion4TopAnalyteIDMap = new HashMap<>();
		lc4TopAnalyteIDMap = new HashMap<>();
		target4TopAnalyteIDMap = new HashMap<>();

		bandIDList4Gel1DIDMap = new HashMap<>();
		digestionIDList4Gel1DIDMap = new HashMap<>();
		lcIDList4Digestion4Gel1DIDMap = new HashMap<>();
		targetIDList4Gel1DIDMap = new HashMap<>();
		targetSpotIDList4Target4Gel1DIDMap = new HashMap<>();

		gelSpotIDList4Gel2DIDMap = new HashMap<>();
		digestionIDList4Gel2DIDMap = new HashMap<>();
		lcIDList4Digestion4Gel2DIDMap = new HashMap<>();
		targetIDList4Gel2DIDMap = new HashMap<>();
		targetSpotIDList4Target4Gel2DIDMap = new HashMap<>();

		lcIDList4DigestionIDMap = new HashMap<>();
		fractionIDList4LC4DigestionIDMap = new HashMap<>();
		gel1DIDList4DigestionIDMap = new HashMap<>();
		gel2DIDList4DigestionIDMap = new HashMap<>();

		fractionIDList4LCIDMap = new HashMap<>();
		targetIDList4LCIDMap = new HashMap<>();
		targetSpotIDList4Target4LCIDMap = new HashMap<>();
		targetSpotIDList4TargetIDMap = new HashMap<>();

		labeledSampleIDList4MixedSampleMap = new HashMap<>();

		sourceSearchEventIDListMap = new HashMap<>();
		sourceSpectrumIDListMap = new HashMap<>();

		// One cache is shared by all SearchEventParams objects this instance creates; the project
		// map load follows right after.
		lccCache = new LCCCache(this.pp);
		// Initialization of basic constant maps
		loadAllProjectIDsIntoMap();  // hashMap for ProjectIDs
	}

	
	/**
	 * <b>initProgParamsStructure - initializes the parameter structure after overwrite ProgParams by the class</b>
	 * @param pp - parameter structure of the program
	 */
	public void initProgParamsStructure(PS2ProgramParams pp)
	{
		// The given parameters replace the held ones before any query below, so the project, gel
		// and top-analyte IDs read next come from the new structure.
		this.pp = pp;
		// The top analyte list must be set before the names map, which is built from that list.
		// The gel flow converts the search events of the specified gel.
		pp.setTopAnalyteIDList( getAllTopAnalyteIDs4ProjectID(this.pp.getSpecifiedProjectID()) );
		// Names are fetched one ID at a time; an ID whose query yields no result set maps to an
		// empty string.
		pp.setTopAnalyteID2NamesMap( getTopAnalyteNamesMapFromIDList(pp.getTopAnalyteIDList()) );
		// The recursive gel query is keyed on the specified gel ID; the list it returns drives the
		// loop in flowThroughAllGelSearchEvents.
		pp.setSEIDList( getSearchEventIDList4GelID(pp.getSpecifiedGelID()) );
	}

	/**
	 * <b>getProject - fetches the project</b>
	 * @return - the project object
	 */
	public Project getProject() {
		// Null until flowThroughProject has built the project.
		return project;
	}


	/**
	 * <b>getSpecifiedSearchEvent - fetches the specified SearchEvent</b>
	 * @return - the SearchEvent object
	 */
	public SearchEvent getSpecifiedSearchEvent() {
		// Precondition: a search event must have been handled first, otherwise specSEInfo is null
		// and this call throws a NullPointerException. Only the event of the latest info is
		// returned.
		return specSEInfo.getSearchEvent();
	}

	/**
	 * <b>getSpecSearchEventInfo - fetches the current SpecSearchEventInfo object</b>
	 * @return SpecSearchEventInfo - current SpecSearchEventInfo object
	 */
	public SpecSearchEventInfo getSpecSearchEventInfo()
	{
		// Returns the latest info only; infos for earlier search events remain reachable through
		// getSpecSearchEventInfoList.
		return specSEInfo;
	}

	/**
	 * <b>getSpecSearchEventInfoList - fetches the list of SpecSearchEventInfos</b>
	 * @return ArrayList with SpecSearchEventInfo objects
	 */
	public ArrayList<SpecSearchEventInfo> getSpecSearchEventInfoList()
	{
		// Returns the field itself, not a copy, so callers see entries that later flows add.
		return specSEInfoList;
	}


	/**
	 * <b>isContainingMixedSample - fetches if the starting project is containing a mixed sample</b>
	 * @return true, if the starting project is containing a mixed sample
	 */
	public boolean isContainingMixedSample() {
		return bContainsMixedSample;
	}


	/**
	 * <b>getAllProjects - fetches the sorted list of all projects available</b>
	 * @return sorted list of all projects
	 */
	public HashMap<String, ArrayList<Long>> getAllProjects()
	{
		// Sorted by project name in ascending order, and each name keeps its full ID list. For
		// example, rows (1,"A"), (4,"A"), (2,"B") give A→[1,4], B→[2].
		SortHelper sortHelper = new SortHelper<>();
		return sortHelper.sortHashMap(projectIDList4ProjectNameMap, SortHelper.SortObjects.KEYS, SortHelper.SortMethod.ASCENDING);
	}

	/**
	 * <b>getProjectIDList - fetches the project ID list for a specified project name</b>
	 * @param projectName - String for project name
	 * @return list of project IDs for project name
	 */
	public List<Long> getProjectIDList(String projectName)
	{
		// Returns null for a name that is not on the server; getAndSetProjectIDForProjectName
		// turns that case into -1.
		return projectIDList4ProjectNameMap.get(projectName);
	}

	/**
	 * <b>isProjectNameUnique - checks if the project name is unique</b>
	 * @param projectName - the project name to check
	 * @return true, if the project name is unique
	 */
	public boolean isProjectNameUnique(String projectName)
	{
		// Precondition: the name must be a key of the map, because get returns null otherwise and
		// size() would throw. Every stored list gets at least one ID when it is created, so true
		// means exactly one project has this name.
		return (projectIDList4ProjectNameMap.get(projectName).size() <= 1);
	}

	/**
	 * <b>getAndSetProjectIDForProjectName - get the specified ID of the project</b>
	 * @param progParams - parameter structure of the program
	 * @return specified project ID, -1 if it is not a project of that name on the server, or 0 if the TopAnalyteIDList is not set
	 */
	private long getAndSetProjectIDForProjectName(PS2ProgramParams progParams) {
		// The assert is checked only when assertions are enabled; the if below covers runs without
		// them.
		assert progParams.getTopAnalyteIDList() != null;
		if (progParams.getTopAnalyteIDList() == null) {
			logger.error("Set first the TopAnalyteIDList for the project");
			// This case returns 0 rather than -1. initializeFlow exits only on -1, so here the key
			// ends up with project ID 0.
			return 0;
		}

		// Worked example: name "A" maps to [1,4]. A specified ID of 4 returns 4; a specified ID of
		// 2 returns -1. Nothing is written into progParams.
		long projectID = progParams.getSpecifiedProjectID();
		List<Long> projectIDList = getProjectIDList(progParams.getProjectName());
		return (projectIDList != null && projectIDList.contains(projectID)) ? projectID : -1L;
	}

	/**
	 * <b>getAllTopAnalyteIDs4ProjectID - fetches the list of TopAnalyteIDs for a specified project ID</b>
	 * @param projID - project ID
	 * @return ArrayList of TopAnalyte IDs for project ID
	 */
	public ArrayList<Long> getAllTopAnalyteIDs4ProjectID(long projID)
	{
		// Starts as null; the helper receives null and the method returns whatever list the helper
		// builds.
		ArrayList<Long> topAnalyteIDs = null;
		StringBuilder strB = new StringBuilder("select ana.ID").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_ANALYTE as ana").append(NEWLINE);
		strB.append("where ana.PROJECT_FK = ").append(projID).append(NEWLINE);
		// Types 1 and 9 are the same two types that getAnalyteType accepts and that
		// isTopAnalyteAnOrigSample and isTopAnalyteAMixedSample test for.
		strB.append("and ana.TYPE_FK in (1, 9)");
		String sqlStr = strB.toString();
		// projID is a long, so concatenating it can only insert digits into the SQL text.
		topAnalyteIDs = loadIDListFromResultSet4SQLStr(sqlStr, topAnalyteIDs);
		
		return topAnalyteIDs;
	}


	/**
	 * <b>getSearchEventIDList4GelID - fetches the IDs of the SearchEvents whose spectra belong to the gel or to an analyte under it</b>
	 * @param gelID - Gel1D or Gel2D ID, -1 if none is specified
	 * @return ArrayList of SearchEvent IDs for gel ID
	 */
	private ArrayList<Long> getSearchEventIDList4GelID(long gelID)
	{
		// the gel and every analyte under it, at any depth
		StringBuilder strB = new StringBuilder("with tree (ID) as (select ana.ID ").append(getFromDBSchema()).append("PS_ANALYTE as ana where ana.ID = ?").append(NEWLINE);
		// The recursive part adds each analyte whose PARENT_FK points at an ID already in tree.
		// Example: gel 10, band 11 under it, digestion 12 under the band gives tree {10, 11, 12}.
		strB.append("union all select ana.ID ").append(getFromDBSchema()).append("PS_ANALYTE as ana, tree where ana.PARENT_FK = tree.ID)").append(NEWLINE);
		// Search events are matched through their spectrum's analyte, so an event attached by
		// ANALYTE_FK without a spectrum under the tree is not listed.
		strB.append("select evt.ID").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SEARCHEVENT as evt, ").append(getDBSchema()).append("PS_SPECTRUM as spect, tree").append(NEWLINE);
		strB.append("where evt.SPECTRUM_FK = spect.ID").append(NEWLINE);
		strB.append("and spect.ANALYTE_FK = tree.ID");
		String sqlStr = strB.toString();
		ArrayList<Long> seidList = new ArrayList<>();
		try {
			PreparedStatement prepStatement = getSQLServerAccess().getDBConn(getDirectBaseClassName()).prepareStatement(sqlStr);
			// The gel ID is bound as a parameter here rather than concatenated as in the other
			// queries of this class.
			prepStatement.setLong(1, gelID);
			// If an SQLException occurs, the empty list created above is returned, so the gel loop
			// has nothing to visit.
			seidList = getIDListFromResultSet(prepStatement.executeQuery(), sqlStr);
		} catch (SQLException sqlex) {
			logger.error("sqlStr(getSearchEventIDList4GelID): {}", sqlStr);
			handleSQLException(sqlex);
		}
		return seidList;
	}


	/**
	 * <b>getSearchEventIDList4SpectraOrAnalyteIDMap - fetches the HashMap with spectra ID's and searchevent ID list</b>
	 * @return HashMap with spectra ID's and searchevent ID list
	 */
	public HashMap<WorkflowKey, ArrayList<Long>> getSearchEventIDList4SpectraOrAnalyteIDMap()
	{
		return searchEventIDList4SpectraOrAnalyteIDMap;
	}

	// endregion


	// region ======== Section 2: Control Interface ========

	/**
	 * <b>setConversionProgress - sets the conversion progress ConversionProgress and use the progress bar</b>
	 * @param convProgress - conversion progress object
	 */
	public void setConversionProgress(ConversionProgress convProgress) {
		convProg = convProgress;
	}

	/**
	 * <b>getConversionProgress - gets the ConversionProgress object</b>
	 * @return ConversionProgress object for using the progress bar
	 */
	public ConversionProgress getConversionProgress() {
		return convProg;
	}

	/**
	 * Logs "counter / list size: id - label" for one child while a loop runs. bDebugObjectCounter
	 * is final and true, so the early return never fires, and each call builds the matching domain
	 * object just to read its label. Object names outside the switch, such as "Protein", "Gel1D",
	 * "Band", "Digestion" or "LC", log an empty label. Precondition: the map must already hold
	 * wfk, because the size of its list is read.
	 */
	private void debugObjectCounter(String objStr, HashMap<?,ArrayList<Long>> map, int counter, WorkflowKey wfk, Long id)
	{
		if (!bDebugObjectCounter)
			return;
		String colStr = "";
		switch (objStr) {
			case "GelSpot" -> {
				GelSpot spot = new GelSpot(id, pp);
				colStr = String.valueOf(spot.getSpotNumber());
			}
			case "Fraction" -> {
				Fraction frac = new Fraction(id, pp);
				colStr = String.valueOf(frac.getFractionNumber());
			}
			case "SearchEvent" -> {
				SearchEvent se = new SearchEvent(id, pp, null);
				colStr = se.getName();
			}
			case "Spectrum" -> {
				Spectrum spect = new Spectrum(id, pp);
				colStr = spect.getName();
			}
			case "Target" -> {
				Target targ = new Target(id, pp, null);
				colStr = targ.getTargetIdentifier();
			}
			case "TargetSpot" -> {
				TargetSpot spot = new TargetSpot(id, pp);
				colStr = spot.getSpotName();
			}
			// Top-analyte labels come from the inherited getSampleName lookup by ID.
			case "Top-Analyte" -> colStr = getSampleName(id);
		}
		// Example: the third of five spectra, ID 77, named S3, logs "Spectrum 3 / 5: 77 - S3".
		logParamArray = new Object[]{counter, map.get(wfk).size(), id, colStr};
		logger.debug(objStr+" {} / {}: {} - {}", logParamArray);
	}

	/**
	 * <b>setProjectAndSampleName - set project and sample name in progParams</b>
	 * @param progParams - program parameter
	 * @return progParams - parameter structure of the program with set project and sample name
	 */
	public PS2ProgramParams setProjectAndSampleName(PS2ProgramParams progParams) {
		// get names for project and sample (at least within the ps2 project hierarchy or the specified directly name)
		if (progParams.getProjectName().isEmpty()) {
			// The project is built with false as its third argument, the same value
			// flowThroughProject uses when no single search event is given.
			Project proj = new Project(progParams.getSpecifiedProjectID(), progParams, false);
			progParams.setProjectName(proj.getName());
			proj.getName();
		}
		// An empty sample name is replaced by the name looked up through the specified sample ID.
		if (progParams.getSampleName().isEmpty()) {
			progParams.setSampleName( getSampleName(progParams.getSpecifiedSampleID()) );
		}
		// Returns the same object it was given, now updated.
		return progParams;
	}

	/**
	 * <b>flowThroughProject - general method for handling/flow through the specified project completely by using
	 * Maps and WorkflowKeys to manage the relationship between the ProteinScape objects.</b>
	 * @param progParams - parameter for starting the flow through the PS2 project and outsourcing there the data
	 * 					   for the different PS2 objects.
	 * @return totalProteinCount - the total protein count for all processed objects of the specified project
	 */
	public int flowThroughProject(PS2ProgramParams progParams)
	{
		// Precondition: convProg must be set through setConversionProgress or setHandlers first;
		// it is used here without a null check.
		convProg.replaceStackState("Flow through project");
		logger.debug("flowThroughProject() started: ");
		logger.debug("- with ProjectID: {}", progParams.getSpecifiedProjectID());
		logger.debug("- with SampleID: {}", progParams.getSpecifiedSampleID());
		logger.debug("- with SEID: {}", progParams.getSpecifiedSEID());
		// The held field pp and the progParams argument are read separately here. They must carry
		// the same SEID for this value and the branch choices below to agree.
		specifiedSearchEventID = pp.getSpecifiedSEID();
		logger.debug("pp.getSpecifiedSEID(): {}", specifiedSearchEventID);

		// The third project argument follows whether a single search event ID was given.
		if (progParams.getSpecifiedSEID() != -1)
			project = new Project(progParams.getSpecifiedProjectID(), pp, true);
		else
			project = new Project(progParams.getSpecifiedProjectID(), pp, false);

		Long topAnalyteID = progParams.getSpecifiedSampleID();
		logger.debug("Analyte ID: {}", topAnalyteID);
		// A sample ID of -1 ends the program only when started from the GUI; from the command line
		// the walk continues with -1 as the top analyte.
		if (topAnalyteID == -1 && pp.wasStartedFromGUI())
			ProgramExit.exitErrorProgram("Please start ConvertPS2MzIdent1.1 from Procon.");
		// initializeFlow can end the program. The copy receives the top analyte ID, leaving the
		// key that initializeFlow built unchanged.
		WorkflowKey topAnalyteIDWfk = new WorkflowKey(initializeFlow(progParams));
		topAnalyteIDWfk.setTopAnalyteID(topAnalyteID);
		logger.debug("topAnalyteIDWfk: {}", topAnalyteIDWfk.toString());

		// Example: SEID 500 takes the single path and leaves bConvertGel false; SEID -1 takes the
		// gel path over pp.getSEIDList().
		if (progParams.getSpecifiedSEID() != -1) // handle / convert only this SearchEvent
		{
			bConvertGel = false;
			return flowThroughASingleSearchEvent(topAnalyteIDWfk);
		} else // handle / convert all SearchEvents
		{
			bConvertGel = true;
			return flowThroughAllGelSearchEvents(topAnalyteIDWfk);
		}
	}

	/**
	 * <b>isGelConversion - fetches if all gel SearchEvents are converted</b>
	 * @return true, if no single SearchEvent was specified
	 */
	public boolean isGelConversion() {
		return bConvertGel;
	}


	/**
	 * <b>flowThroughASingleSearchEvent - flow through the project, including the specified SearchEvent object.</b>
	 * @param topAnalyteIDWfk
	 * @return totalProteinCount - total protein count
	 */
	private int flowThroughASingleSearchEvent(WorkflowKey topAnalyteIDWfk) {
		logger.debug("============ START (1 single SearchEvent) ============");
		// Each check queries the analyte type anew. Type 1 enters the orig-sample path and 9 the
		// mixed-sample path. A missing row returns -1, which enters neither path and gives a count
		// of 0.
		handleOrigSamples(topAnalyteIDWfk);
		handleMixedSamples(topAnalyteIDWfk);
		logger.debug("============ END (1 single SearchEvent) ============");
		Helper.freeMem(true);
		// totalProteinCount adds up every protein this instance has visited so far.
		logger.info("{} proteins found for Top-Analyte {}", totalProteinCount, topAnalyteIDWfk.getTopAnalyteID());
		checkForProteinCountAndLog();

		logger.debug("flowThroughASingleSearchEvent() finished");
		return totalProteinCount;
	}

	/**
	 * <b>flowThroughAllGelSearchEvents - flow through all gel SearchEvents of the project existing with Gel1D, Band, Digestion, Gel2D.
	 * </b>
	 * @param topAnalyteIDWfk - TopAnalyteID of project
	 * @return totalProteinCount - total protein count
	 */
	private int flowThroughAllGelSearchEvents(WorkflowKey topAnalyteIDWfk)
	{
		logger.debug("============ START (all gel SearchEvent's) ============");
		// The progress counter steps once per SearchEvent ID. The levels that a SearchEvent's own
		// loops push stay on top, so the gel level is pushed again for each SearchEvent.
		int seCnt = 0;
		// The same topAnalyteIDWfk is handed to every convert method, and each one overwrites its
		// search event and last analyte IDs, so values from the previous event stay on the key
		// only until they are replaced.
		for (long seid : pp.getSEIDList()) {
			convProg.replaceStackState(++seCnt, pp.getSEIDList().size(), "Flowing through Search Events of gel");
			// Set before converting, because the spectrum and direct-event filters inside
			// checkAndHandleSpectraAndSearchEventsWorkflow compare against this field.
			specifiedSearchEventID = seid;
			// Precondition: a row must exist for seid, otherwise the pair is null and reading
			// .right throws. This holds for IDs produced by getSearchEventIDList4GelID, which
			// joins the same search event, spectrum and analyte tables.
			ImmutablePair<Long,Integer> id_Type_Pair = getGelSearchEventAnalyte(seid);
			// Analyte types 2, 3, 5 and 8 route to the Gel1D, Gel2D, Band and Digestion
			// conversions; any other type is only logged.
			switch (id_Type_Pair.right) {
				case 2 -> convertGel1DSearchEvent(seid, topAnalyteIDWfk);
				case 3 -> convertGel2DSearchEvent(seid, topAnalyteIDWfk);
				case 5 -> convertBandSearchEvent(seid, topAnalyteIDWfk);
				case 8 -> convertDigestionSearchEvent(seid, topAnalyteIDWfk);
				default -> logger.debug("Unexpected id_Type in flowThroughAllGelSearchEvents()");
			}
		}
		logger.debug("============ END (all gel SearchEvent's) ============");
		Helper.freeMem(true);
		logger.info("{} proteins found for Top-Analyte {}", totalProteinCount, topAnalyteIDWfk.getTopAnalyteID());
		checkForProteinCountAndLog();

		logger.debug("flowThroughAllGelSearchEvents() finished");
		return totalProteinCount;
	}

	/**
	 * <b>convertGel1DSearchEvent - convert the given Gel1D SearchEvent.</b>
	 * @param seid - SearchEvent ID
	 * @param wfk - WorkflowKey
	 */
	private void convertGel1DSearchEvent(long seid, WorkflowKey wfk) {
		// The search event ID goes onto the key before the analyte lookup, so the spectrum keys
		// copied from it inside the check carry this event.
		wfk.setSearchEventID(seid);
		// Returns -1 when the spectrum's analyte is not a Gel1D, and the Gel1D is then built with
		// ID -1.
		long gel1DID = getGel1DIDForSpectraSEIDUnderGel1D(seid);
		Gel1D gel1D = new Gel1D(gel1DID, pp);
		wfk.setLastAnalyteID(gel1DID);
		checkAndHandleSpectraAndSearchEventsWorkflow(gel1D, wfk);
	}

	/**
	 * <b>convertGel2DSearchEvent - convert the given Gel2D SearchEvent.</b>
	 * @param seid - SearchEvent ID
	 * @param wfk - WorkflowKey
	 */
	private void convertGel2DSearchEvent(long seid, WorkflowKey wfk) {
		// Same steps as the Gel1D conversion, resolved against the Gel2D table.
		wfk.setSearchEventID(seid);
		long gel2DID = getGel2DIDForSpectraSEIDUnderGel2D(seid);
		Gel2D gel2D = new Gel2D(gel2DID, pp);
		wfk.setLastAnalyteID(gel2DID);
		checkAndHandleSpectraAndSearchEventsWorkflow(gel2D, wfk);
	}

	/**
	 * <b>convertBandSearchEvent - convert the given Band SearchEvent.</b>
	 * @param seid - SearchEvent ID
	 * @param wfk - WorkflowKey
	 */
	private void convertBandSearchEvent(long seid, WorkflowKey wfk) {
		// Same steps as the Gel1D conversion, resolved against the band table.
		wfk.setSearchEventID(seid);
		long bandID = getBandIDForSpectraSEIDUnderBand(seid);
		Band band = new Band(bandID, pp);
		wfk.setLastAnalyteID(bandID);
		checkAndHandleSpectraAndSearchEventsWorkflow(band, wfk);
	}

	/**
	 * <b>convertDigestionSearchEvent - convert the given Digestion SearchEvent.</b>
	 * @param seid - SearchEvent ID
	 * @param wfk - WorkflowKey
	 */
	private void convertDigestionSearchEvent(long seid, WorkflowKey wfk) {
		// Same steps as the Gel1D conversion, resolved against the digestion table.
		wfk.setSearchEventID(seid);
		long digestionID = getDigestionIDForSpectraSEIDUnderDigestion(seid);
		Digestion digestion = new Digestion(digestionID, pp);
		wfk.setLastAnalyteID(digestionID);
		checkAndHandleSpectraAndSearchEventsWorkflow(digestion, wfk);
	}

	/**
	 * <b>getDigestionIDForSpectraSEIDUnderDigestion - get Digestion ID in relation to SearchEvent ID of spectra under Digestion.</b>
	 * @param seid - SearchEvent ID
	 * @return digestionID - Digestion ID
	 */
	private long getDigestionIDForSpectraSEIDUnderDigestion(long seid)
	{
		// The join returns a row only when the event's spectrum belongs to an analyte whose ID
		// also appears in PS_DIGESTION, so a spectrum under any other analyte kind yields no row.
		StringBuilder strB = new StringBuilder("SELECT DIG.ID").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_DIGESTION AS DIG, ").append(getDBSchema()).append("PS_ANALYTE AS ANA, ").append(getDBSchema()).append("PS_SEARCHEVENT AS EVT, ").append(getDBSchema()).append("PS_SPECTRUM AS SPECT").append(NEWLINE);
		strB.append("WHERE EVT.ID = ").append(seid).append(NEWLINE);
		strB.append("AND EVT.SPECTRUM_FK = SPECT.ID").append(NEWLINE);
		strB.append("AND SPECT.ANALYTE_FK = ANA.ID").append(NEWLINE);
		strB.append("AND DIG.ID = ANA.ID");
		String sqlStr = strB.toString();
		ResultSet resSet = initLocalStatement(sqlStr);
		long digestionID = -1L;
		try {
			if (resSet != null) {
				// bFound and bWarnOnNotFound are inherited fields shared by every query in this
				// class; bFound is reset before each read.
				bFound = false;
				// If several rows come back, the last one wins; with none, the -1 set above is
				// returned.
				while (resSet.next()) {
					bFound = true;
					digestionID = resSet.getLong(1);
				}
				if (!bFound && bWarnOnNotFound) showWarning(getWarningMessage(), sqlStr);
				closeResultSet(resSet);
			} else showError(getErrorMessage(), sqlStr);
		} catch (SQLException sqlex) {
			logger.error("sqlStr(getDigestionIDForSpectraSEIDUnderDigestion): {}", sqlStr);
			handleSQLException(sqlex);
		}
		return digestionID;
	}

	/**
	 * <b>getBandIDForSpectraSEIDUnderBand - get Band ID in relation to SearchEvent ID of spectra under Band.</b>
	 * @param seid - SearchEvent ID
	 * @return bandID - Band ID
	 */
	private long getBandIDForSpectraSEIDUnderBand(long seid)
	{
		// Same pattern as the digestion lookup, matching the spectrum's analyte against PS_BAND.
		StringBuilder strB = new StringBuilder("SELECT BAND.ID").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_BAND AS BAND, ").append(getDBSchema()).append("PS_ANALYTE AS ANA, ").append(getDBSchema()).append("PS_SEARCHEVENT AS EVT, ").append(getDBSchema()).append("PS_SPECTRUM AS SPECT").append(NEWLINE);
		strB.append("WHERE EVT.ID = ").append(seid).append(NEWLINE);
		strB.append("AND EVT.SPECTRUM_FK = SPECT.ID").append(NEWLINE);
		strB.append("AND SPECT.ANALYTE_FK = ANA.ID").append(NEWLINE);
		strB.append("AND BAND.ID = ANA.ID");
		String sqlStr = strB.toString();
		ResultSet resSet = initLocalStatement(sqlStr);
		long bandID = -1L;
		try {
			if (resSet != null) {
				bFound = false;
				while (resSet.next()) {
					bFound = true;
					bandID = resSet.getLong(1);
				}
				if (!bFound && bWarnOnNotFound) showWarning(getWarningMessage(), sqlStr);
				closeResultSet(resSet);
			} else showError(getErrorMessage(), sqlStr);
		} catch (SQLException sqlex) {
			logger.error("sqlStr(getBandIDForSpectraSEIDUnderBand): {}", sqlStr);
			handleSQLException(sqlex);
		}
		return bandID;
	}

	/**
	 * <b>getGel1DIDForSpectraSEIDUnderGel1D - get Gel1D ID in relation to SearchEvent ID of spectra under Gel1D.</b>
	 * @param seid - SearchEvent ID
	 * @return gel1DID - Gel1D ID
	 */
	private long getGel1DIDForSpectraSEIDUnderGel1D(long seid)
	{
		// Same pattern as the digestion lookup, matching the spectrum's analyte against PS_GEL1D.
		StringBuilder strB = new StringBuilder("SELECT GEL1D.ID").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_GEL1D AS GEL1D, ").append(getDBSchema()).append("PS_ANALYTE AS ANA, ").append(getDBSchema()).append("PS_SEARCHEVENT AS EVT, ").append(getDBSchema()).append("PS_SPECTRUM AS SPECT").append(NEWLINE);
		strB.append("WHERE EVT.ID = ").append(seid).append(NEWLINE);
		strB.append("AND EVT.SPECTRUM_FK = SPECT.ID").append(NEWLINE);
		strB.append("AND SPECT.ANALYTE_FK = ANA.ID").append(NEWLINE);
		strB.append("AND GEL1D.ID = ANA.ID");
		String sqlStr = strB.toString();
		ResultSet resSet = initLocalStatement(sqlStr);
		long gel1DID = -1L;
		try {
			if (resSet != null) {
				bFound = false;
				while (resSet.next()) {
					bFound = true;
					gel1DID = resSet.getLong(1);
				}
				if (!bFound && bWarnOnNotFound) showWarning(getWarningMessage(), sqlStr);
				closeResultSet(resSet);
			} else showError(getErrorMessage(), sqlStr);
		} catch (SQLException sqlex) {
			logger.error("sqlStr(getGel1DIDForSpectraSEIDUnderGel1D): {}", sqlStr);
			handleSQLException(sqlex);
		}
		return gel1DID;
	}

	/**
	 * <b>getGel2DIDForSpectraSEIDUnderGel2D - get Gel2D ID in relation to SearchEvent ID of spectra under Gel2D.</b>
	 * @param seid
	 * @return gel2DID - Gel2D ID
	 */
	private long getGel2DIDForSpectraSEIDUnderGel2D(long seid)
	{
		// Same pattern as the digestion lookup, matching the spectrum's analyte against PS_GEL2D.
		StringBuilder strB = new StringBuilder("SELECT GEL2D.ID").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_GEL2D AS GEL2D, ").append(getDBSchema()).append("PS_ANALYTE AS ANA, ").append(getDBSchema()).append("PS_SEARCHEVENT AS EVT, ").append(getDBSchema()).append("PS_SPECTRUM AS SPECT").append(NEWLINE);
		strB.append("WHERE EVT.ID = ").append(seid).append(NEWLINE);
		strB.append("AND EVT.SPECTRUM_FK = SPECT.ID").append(NEWLINE);
		strB.append("AND SPECT.ANALYTE_FK = ANA.ID").append(NEWLINE);
		strB.append("AND GEL2D.ID = ANA.ID");
		String sqlStr = strB.toString();
		ResultSet resSet = initLocalStatement(sqlStr);
		long gel2DID = -1L;
		try {
			if (resSet != null) {
				bFound = false;
				while (resSet.next()) {
					bFound = true;
					gel2DID = resSet.getLong(1);
				}
				if (!bFound && bWarnOnNotFound) showWarning(getWarningMessage(), sqlStr);
				closeResultSet(resSet);
			} else showError(getErrorMessage(), sqlStr);
		} catch (SQLException sqlex) {
			logger.error("sqlStr(getGel2DIDForSpectraSEIDUnderGel2D): {}", sqlStr);
			handleSQLException(sqlex);
		}
		return gel2DID;
	}

	private ImmutablePair<Long,Integer> getGelSearchEventAnalyte(long seid)
	{// SQL request for getting the ID and type of the analyte of the searchevent's spectrum
		// Seven columns are selected, but only ANA_ID (column 5) and ANA_TYPE (column 7) are read
		// below.
		StringBuilder strB = new StringBuilder("SELECT EVT.ID AS EVT_ID, EVT.NAME AS EVT_NAME, SPECT.ID AS SPECT_ID, SPECT.NAME AS SPECT_NAME, ANA.ID AS ANA_ID, ANA.NAME AS ANA_NAME, ANA.TYPE_FK AS ANA_TYPE").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS EVT, ").append(getDBSchema()).append("PS_SPECTRUM AS SPECT, ").append(getDBSchema()).append("PS_ANALYTE AS ANA").append(NEWLINE);
		strB.append("WHERE EVT.ID = ").append(seid).append(NEWLINE);
		strB.append("AND EVT.SPECTRUM_FK = SPECT.ID").append(NEWLINE);
		strB.append("AND SPECT.ANALYTE_FK = ANA.ID");
		String sqlStr = strB.toString();
		ResultSet resSet = initLocalStatement(sqlStr);
		ImmutablePair<Long,Integer> analyteID_Type_Pair = null;
		try {
			if (resSet != null) {
				bFound = false;
				while (resSet.next()) {
					bFound = true;
					// With several rows the last pair is kept.
					analyteID_Type_Pair = new ImmutablePair<>(resSet.getLong(5), resSet.getInt(7));
				}
				if (!bFound && bWarnOnNotFound) showWarning(getWarningMessage(), sqlStr);
				closeResultSet(resSet);
			} else showError(getErrorMessage(), sqlStr);
		} catch (SQLException sqlex) {
			logger.error("sqlStr(getGelSearchEventAnalyte): {}", sqlStr);
			handleSQLException(sqlex);
		}
		// Null when no row matched; the gel loop then fails on .right.
		return analyteID_Type_Pair;
	}

	private WorkflowKey initializeFlow(PS2ProgramParams progParams) {
		// START PART A
		ph  = new PS2ParameterHandler();
		// The key is built from the held pp, while the project ID below comes from progParams.
		WorkflowKey wfk = new WorkflowKey(pp);

		long projID = getAndSetProjectIDForProjectName(progParams);
		// The project ID is set on the key only when it is not -1. A run with -1 exits instead,
		// from the GUI as from the command line.
		if (projID != -1L)
			wfk.setProjectID(projID);
		else
			ProgramExit.exitErrorProgram("Unallowed project on the server - check if you use the right PropteinScape server.");
		// Names are filled in before the log line so it shows them; the method hands back the same
		// object.
		progParams = setProjectAndSampleName(progParams);
		logParamArray = new Object[]{projID, progParams.getProjectName(), progParams.getSpecifiedSampleID(), progParams.getSampleName(), progParams.getSpecifiedSEID()};
		logger.debug("Part A: Project ID: {} \tProject name: {}\tSample ID: {}\tSampleName: {}\tSEID: {}", logParamArray);
		// END PART A
		logger.debug("=======================================================================================================");
		return wfk;
	}

	private void handleOrigSamples(WorkflowKey topAnalyteIDWfk) {
		// START PART B
		if (isTopAnalyteAnOrigSample(topAnalyteIDWfk)) {
			// fetch OrigSample object for specified OrigSample top analyte
			OSWorkflowKey oswfk = new OSWorkflowKey(topAnalyteIDWfk);
			OrigSample origSample = project.getOrigSample(oswfk.getTopAnalyteID());
			// The key passed on carries the top key's analyte ID as its last analyte, so the orig
			// sample's own spectra and direct events are handled before its children.
			oswfk.setLastAnalyteID(topAnalyteIDWfk.getAnalyteID());
			checkAndHandleSpectraAndSearchEventsWorkflow(origSample, oswfk);

			logger.debug("OrigSample {}", oswfk.getTopAnalyteID());
			handleOrigSampleChilds(origSample, oswfk);
		}
		// END PART B
	}

	private void handleMixedSamples(WorkflowKey topAnalyteIDWfk) {
		// START PART C
		if (isTopAnalyteAMixedSample(topAnalyteIDWfk)) {
			// Read later through isContainingMixedSample; nothing in this class sets it back to
			// false.
			bContainsMixedSample = true;
			// fetch MixedSample object for specified MixedSample top analyte
			MSWorkflowKey mswfk = new MSWorkflowKey(topAnalyteIDWfk);
			MixedSample mixedSample = project.getMixedSample(mswfk.getTopAnalyteID());
			mswfk.setLastAnalyteID(topAnalyteIDWfk.getAnalyteID());
			checkAndHandleSpectraAndSearchEventsWorkflow(mixedSample, mswfk);

			logger.debug("MixedSample {}", mswfk.getTopAnalyteID());
			// Afterwards the labeled sample IDs are stored under mswfk as it stands, carrying
			// whichever workflow type handleMixedSampleChilds set last.
			handleMixedSampleChilds(mixedSample, mswfk);
			// add LabeledSample IDs into HashMap
			loadAllLabeledSamplesForMixedSampleIDIntoMap(mswfk);
		}
		// END PART C
	}

	/**
	 * Each child kind is checked independently, so one orig sample can run several workflows, in
	 * the order Gel1D, Gel2D, LC, Target, Digestion.
	 */
	private void handleOrigSampleChilds(OrigSample origSample, OSWorkflowKey oswfk) {
		// START PART B.1
		if(origSample.has1DGelChilds())
		{
			// The shared key's workflow type is set just before each branch. The handler copies
			// the key, so later type changes do not reach keys already built.
			oswfk.setWorkflowType(WorkflowKey.WorkflowTypes.OS_Gel1D);
			handleOrigSample1DGelWorkflow(origSample, oswfk);
		}
		if(origSample.has2DGelChilds())
		{
			oswfk.setWorkflowType(WorkflowKey.WorkflowTypes.OS_Gel2D);
			handleOrigSample2DGelWorkflow(origSample, oswfk);
		}
		if (origSample.hasLCChilds())
		{
			oswfk.setWorkflowType(WorkflowKey.WorkflowTypes.OS_LC);
			handleOrigSampleLCWorkflow(origSample, oswfk);
		}
		if (origSample.hasTargetChilds())
		{
			oswfk.setWorkflowType(WorkflowKey.WorkflowTypes.OS_Target);
			handleOrigSampleTargetWorkflow(origSample, oswfk);
		}
		if (origSample.hasDigestionChilds())
		{
			oswfk.setWorkflowType(WorkflowKey.WorkflowTypes.OS_Digestion);
			handleOrigSampleDigestionWorkflow(origSample, oswfk);
		}
		// END PART B.1
	}

	/**
	 * Same order as for orig samples, with a labeled sample branch added at the end.
	 */
	private void handleMixedSampleChilds(MixedSample mixedSample, MSWorkflowKey mswfk) {
		if (mixedSample.has1DGelChilds())
		{
			mswfk.setWorkflowType(WorkflowKey.WorkflowTypes.MS_Gel1D);
			handleMixedSample1DGelWorkflow(mixedSample, mswfk);
		}
		if (mixedSample.has2DGelChilds())
		{
			mswfk.setWorkflowType(WorkflowKey.WorkflowTypes.MS_Gel2D);
			handleMixedSample2DGelWorkflow(mixedSample, mswfk);
		}
		if (mixedSample.hasLCChilds())
		{
			mswfk.setWorkflowType(WorkflowKey.WorkflowTypes.MS_LC);
			handleMixedSampleLCWorkflow(mixedSample, mswfk);
		}
		if (mixedSample.hasTargetChilds())
		{
			mswfk.setWorkflowType(WorkflowKey.WorkflowTypes.MS_Target);
			handleMixedSampleTargetWorkflow(mixedSample, mswfk);
		}
		if (mixedSample.hasDigestionChilds())
		{
			mswfk.setWorkflowType(WorkflowKey.WorkflowTypes.MS_Digestion);
			handleMixedSampleDigestionWorkflow(mixedSample, mswfk);
		}
		if (mixedSample.hasLabeledSampleChilds())
		{
			mswfk.setWorkflowType(WorkflowKey.WorkflowTypes.MS_LabeledSample);
			handleMixedSampleLabeledSampleWorkflow(mixedSample, mswfk);
		}
		// Protein quantification children are only reported in the log; they are not walked.
		if (mixedSample.hasProteinQuantificationChilds())
		{
			logger.error("ProteinQuantification childs for mixedSample not yet handled");
		}
	}

	/**
	 * The sizes logged count keys, for example one protein list per search event key, not
	 * proteins; the protein total is logged by the callers.
	 */
	private void checkForProteinCountAndLog() {
		if (totalProteinCount == 0 && pp.wasStartedFromGUI()) {
		}
		logger.debug("*** Size of proteinIDList4SpectraIDSearchEventIDMap: {}", proteinIDList4SpectraIDSearchEventIDMap.size());
		logger.debug("*** Size of peptideIDList4SpectraIDProteinIDMap: {}", peptideIDList4SpectraIDProteinIDMap.size());
		logger.debug("*** Size of pag4SpectIDMap: {}", pag4SpectIDMap.size());
	}

	/**
	 * Both handlers are replaced and the progress stack gets its first state. ph is replaced again
	 * by initializeFlow on the next flow.
	 */
	public void setHandlers(PS2ParameterHandler ph, ConversionProgress convProgress) {
		this.ph = ph;
		convProg = convProgress;
		convProg.replaceStackState(1, "Load Project Maps");
	}

	private SearchEvent getSearchEventAndSetSEInfo(WorkflowKey searchEventIDWfk)
	{
		// Each call replaces specSEInfo with a new info for this event, so the field always refers
		// to the event handled last.
		long searchEventID = searchEventIDWfk.getSearchEventID();
		// Section 2: Create SearchEventParams to get specified parameters from SearchEngineResult / SearchEventParams and save all information
		//				in a SpecSearchEventInfo object (for setting relevant ones in .mzid file)
		specSEInfo = new SpecSearchEventInfo(searchEventID);
		specSEInfo.setSearchEventWfK(searchEventIDWfk);

		// Fetch a SearchEvent object for specified SearchEvent ID
		SearchEvent sEvt = new SearchEvent(searchEventID, pp, null);
		specSEInfo.setSearchEvent(sEvt);
		return sEvt;
	}

	private void handleDirectSearchEventWorkflow(WorkflowKey wfk)
	{
		// Same steps as handleSpectraSearchEventWorkflow. The key type alone decides, inside the
		// loaders, whether spectra and events come from run info sources or from the key's
		// spectrum.
		WorkflowKey searchEventWfk = setSEInfosAndLoadConnectedInfos(wfk);
		loadAllProteinsPeptidesAndPAGs(searchEventWfk);
	}

	private void handleSpectraSearchEventWorkflow(WorkflowKey wfk)
	{
		WorkflowKey searchEventWfk = setSEInfosAndLoadConnectedInfos(wfk);

		// load list of protein IDs referenced by spectra searchevent ID key
		loadAllProteinsPeptidesAndPAGs(searchEventWfk);
	}

	private WorkflowKey setSEInfosAndLoadConnectedInfos(WorkflowKey searchEventWfk)
	{
		// Both asserts are checked only when assertions are enabled. The second one requires the
		// key to carry the event the walk is currently following.
		assert(searchEventWfk.isSearchEventWorkflowKey());
		assert(searchEventWfk.getSearchEventID() == specifiedSearchEventID);

		// setSpecSEInfos must run first, because loadSearchEventRelatedInfos writes engine and
		// sequence database IDs into specSEInfo.
		setSpecSEInfos(searchEventWfk);
		loadSearchEventRelatedInfos(searchEventWfk);
		logger.trace("*** Size of spectrumNameList4SEIDWfkMap: {}", spectrumNameList4SEIDWfkMap.get(searchEventWfk).size());
		logger.trace("*** Size of sourceFilesList4SEIDWfkMap: {}", sourceFilesList4SEIDWfkMap.get(searchEventWfk).size());
		return searchEventWfk;
	}

	private void setSpecSEInfos(WorkflowKey searchEventWfk)
	{
		SearchEvent sEvt = getSearchEventAndSetSEInfo(searchEventWfk);
		// The params receive the handler and LCC cache this instance holds, together with the
		// event and its key.
		SearchEventParams seParams = new SearchEventParams(pp, searchEventWfk, sEvt, ph, lccCache);
		specSEInfo.setSearchEventParams(seParams);

		// The list entry is the same object specSEInfo points to, so later writes through
		// specSEInfo also show up in the list.
		specSEInfoList.add(specSEInfo);
	}

	private void loadAllProteinsPeptidesAndPAGs(WorkflowKey searchEventWfk)
	{
		logger.debug("Before loading all proteins: {}", searchEventWfk.toString());
		// Fills the protein list for this key; the progress total and the loop below read that
		// list back from the map.
		loadAllProteinsForSearchEventIDIntoMap(searchEventWfk);

		int cntProts = 0;
		// The progress total is the protein count, and each protein advances it by one step.
		convProg.replaceStackState(proteinIDList4SpectraIDSearchEventIDMap.get(searchEventWfk).size(), "Processing Proteins");
		for (Long proteinID : proteinIDList4SpectraIDSearchEventIDMap.get(searchEventWfk))
		{
			convProg.incCounter();
			debugObjectCounter("Protein", proteinIDList4SpectraIDSearchEventIDMap, ++cntProts, searchEventWfk, proteinID);
			// Each protein gets its own copy of the search event key, so peptide lists are stored
			// per pair of search event and protein.
			WorkflowKey proteinIDWfk = new WorkflowKey(searchEventWfk);
			proteinIDWfk.setProteinID(proteinID);
			loadPeptidesForSpectraIDAndProteinIDIntoMap(proteinIDWfk);
			// Each peptide gets a further key copy carrying its ID, and its compounds are stored
			// under that copy.
			peptideIDList4SpectraIDProteinIDMap.get(proteinIDWfk).stream().map((peptideID) -> {
				WorkflowKey peptideIDWfk = new WorkflowKey(proteinIDWfk);
				peptideIDWfk.setPeptideID(peptideID);
				return peptideIDWfk;
			}).forEachOrdered((peptideIDWfk) -> {
				loadAllCompoundsForPeptideIDIntoMap(peptideIDWfk);
			});
			// PAG loading reads the same peptide list again, after compounds are loaded.
			loadProteinAmbiguityGroups4Protein(proteinIDWfk);
			// Counts each protein visited. With two search events of 3 and 4 proteins the total
			// becomes 7, since nothing in this class resets it.
			totalProteinCount++;
		}
		logger.trace("*** Size of proteinIDList4SpectraIDSearchEventIDMap: {}", proteinIDList4SpectraIDSearchEventIDMap.get(searchEventWfk).size());
	}

	private void checkAndHandleSpectraAndSearchEventsWorkflow(AnalyteBaseClass analyte, WorkflowKey wfKey)
	{
		logger.debug("+++++ in checkAndHandleSpectraAndSearchEventsWorkflow() with wfKey: {} of type {}",wfKey, wfKey.getClass().getName());
		// The analyte's spectrum list is stored first and then iterated from the map, which
		// debugObjectCounter relies on.
		spectraIDList4AnalyteIDMap.put(wfKey, analyte.getSpectraIDList(wfKey, analyte.getID()));
		int spectCnt = 0;
		for (Long spectrumID : spectraIDList4AnalyteIDMap.get(wfKey))
		{
			debugObjectCounter("Spectrum", spectraIDList4AnalyteIDMap, ++spectCnt, wfKey, spectrumID);
			// Each spectrum gets its own copy of the analyte key, carrying its spectrum ID.
			WorkflowKey spectrumIDWfk = new WorkflowKey(wfKey);
			spectrumIDWfk.setSpectrumID(spectrumID);
			handleGeneralSearchEventWorkflow(spectrumIDWfk); // spectrumID set, SearchEventID is yet 0
		}
		// Second phase: search events attached directly to the analyte, kept only when equal to
		// specifiedSearchEventID. The map step writes that ID into wfKey itself, so the caller's
		// key is changed.
		getDirectSearchEventIDList(wfKey).stream().filter(seid -> seid == specifiedSearchEventID).map(seid -> {
			wfKey.setSearchEventID(seid);
			return seid;
		}).forEachOrdered(_item -> {
			handleGeneralSearchEventWorkflow(wfKey); // SearchEventID set, spectrumID is yet 0
		});
		// The size counts keys that have a non-empty event list.
		logger.debug("searchEventIDList4SpectraOrAnalyteIDMap.size(): {}", searchEventIDList4SpectraOrAnalyteIDMap.size());
	}

	private void handleGeneralSearchEventWorkflow(WorkflowKey wfk)
	{
		// Order matters here. hasFragmentsForSpectraID sets both flags, then hasPMFsForSpectraID
		// rewrites bIsMS1Search alone. Example: 5 fragments and 0 PMFs gives MS2 true, MS1 false;
		// 0 fragments and 3 PMFs gives MS2 false, MS1 true; 0 of both leaves both flags false.
		// Only the flags are kept, not the returned booleans.
		hasFragmentsForSpectraID(wfk);
		hasPMFsForSpectraID(wfk);
		// Direct keys go straight to loading. The loaders then take their spectra and source
		// events from PS_PE_RUN_INFO rather than from a spectrum on the key.
		if (wfk.isDirectSearchEventWorkflowKey())
			handleDirectSearchEventWorkflow(wfk);
		else
		{
			if (wfk.isSpectraWorkflowKey() || wfk.isSpectraSearchEventWorkflowKey()) {
				// The key is stamped with the specified event before it is used as a map key, so
				// the stored event list and the later protein lists share one key.
				wfk.setSearchEventID(specifiedSearchEventID);
				// An event list is stored only when it is non-empty, and
				// handleNormalSpectraSearchEventWorkflow tests exactly that with containsKey.
				loadAllSpecifiedSearchEventsForSpectraIDIntoMap(wfk);
				handleNormalSpectraSearchEventWorkflow(wfk);
			} else logger.error("Unallowed WorkflowKey in handleGeneralSearchEventWorkflow(): {}", wfk);
		}
	}

	private void handleNormalSpectraSearchEventWorkflow(WorkflowKey spectrumIDWfk) {
		logger.debug("+++++ in handleAnalyteSpectraSearchEventWorkflow()");
		int SECnt = 0;
		// Spectra without the specified event have no entry here and are skipped with a debug
		// line.
		if (searchEventIDList4SpectraOrAnalyteIDMap.containsKey(spectrumIDWfk)) {
			// The loop only logs; the handling below runs once per spectrum key, not once per
			// listed event.
			for (Long searchEventID : searchEventIDList4SpectraOrAnalyteIDMap.get(spectrumIDWfk))
			{
				debugObjectCounter("SearchEvent", searchEventIDList4SpectraOrAnalyteIDMap, ++SECnt, spectrumIDWfk, searchEventID);
			}
			handleSpectraSearchEventWorkflow(spectrumIDWfk);
		}
		else logger.debug("No SearchEvents found for: {}", spectrumIDWfk);
	}

	private boolean hasProteinAmbiguityGroups(WorkflowKey peptideWfk)
	{

		// The count is positive when the key's search event has an identified (IDENT = 1) protein
		// match on an accession of the key's protein, together with an identified peptide match of
		// the key's peptide under it.
		StringBuilder strB = new StringBuilder("select count(*)").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_PEPTIDE as pept, ").append(getDBSchema()).append("PS_SEARCHEVENT as evt, "). // can be reduced
				append(getDBSchema()).append("PS_PEPTIDE_MATCH as peptMatch , ").
				append(getDBSchema()).append("PS_PROTEIN_MATCH as protMatch, ").append(getDBSchema()).append("PS_ACCESSION as acc, ").// can be reduced
				append(getDBSchema()).append(
						"PS_PROTEIN as prot").append(NEWLINE);
		strB.append(
				"where evt.ID = ").append(
						peptideWfk.getSearchEventID()).append(NEWLINE);
		strB.append("and prot.ID = ").append(
						peptideWfk.getProteinID()).append(NEWLINE);
		strB.append("and pept.ID = ").append(
						peptideWfk.getPeptideID()).append(NEWLINE);
		strB.append("and protMatch.IDENT = 1").append(
				NEWLINE);
		strB.append("and protMatch.ACCESSION_FK = acc.ID").append(NEWLINE);
		strB.append(
				"and protMatch.SEARCHEVENT_FK = evt.ID").append(NEWLINE);
		strB.append("and peptMatch.IDENT = 1").append(NEWLINE);
		strB.append("and peptMatch.PEPTIDE_FK = pept.ID").append(NEWLINE);
		strB.append("and peptMatch.PROTEIN_MATCH_FK = protMatch.ID").append(NEWLINE);
		strB.append("and acc.PROTEIN_FK = prot.ID");

		return getCount(strB.toString()) > 0;
	}

	private boolean hasGutGegebene(WorkflowKey peptideWfk)
	{

		// Looser check: the peptide has at least one identified peptide match whose protein match
		// is also identified, in any search event.
		StringBuilder strB = new StringBuilder("select count(*)").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_PEPTIDE as pept, ").append(getDBSchema()).append("PS_PEPTIDE_MATCH as peptMatch, ").append(getDBSchema()).append("PS_PROTEIN_MATCH as protMatch").append(NEWLINE);
		strB.append("where peptMatch.PEPTIDE_FK = pept.ID").append(NEWLINE);
		strB.append("and peptMatch.IDENT = 1").append(NEWLINE);
		strB.append("and protMatch.IDENT = 1").append(NEWLINE);
		strB.append("and pept.ID = ").append(peptideWfk.getPeptideID()).append(NEWLINE);
		strB.append("and peptMatch.PROTEIN_MATCH_FK = protMatch.ID");

		return getCount(strB.toString()) > 0;

	}

	private void loadProteinAmbiguityGroups4Protein(WorkflowKey proteinIDWfk)
	{
		// Each peptide of the protein key gets its own key copy, under which its PAGs are stored.
		peptideIDList4SpectraIDProteinIDMap.get(proteinIDWfk).stream().map((peptideID) -> {
			WorkflowKey peptideIDWfk = new WorkflowKey(proteinIDWfk);
			peptideIDWfk.setPeptideID(peptideID);
			return peptideIDWfk;
		}).forEachOrdered((peptideIDWfk) -> {
			loadProteinAmbiguityGroups4Peptide(peptideIDWfk);
		});
	}

	private void loadProteinAmbiguityGroups4Peptide(WorkflowKey peptideIDWfk)
	{

		// Both count queries must be positive before the detailed query runs; otherwise a warning
		// is logged and no map entry is created.
		if (hasGutGegebene(peptideIDWfk)) {
			if (hasProteinAmbiguityGroups(peptideIDWfk)) {
				long searchEventID = peptideIDWfk.getSearchEventID();
				long peptideID = peptideIDWfk.getPeptideID();
				long proteinID = peptideIDWfk.getProteinID();
				// The list is created once per key, so a repeated call for the same key adds to
				// the existing list.
				if (!pag4SpectIDMap.containsKey(peptideIDWfk)) {
					pag4SpectIDMap.put(peptideIDWfk, new ArrayList<>());
				}

				// Twelve columns are selected, and the reads below depend on this exact order.
				StringBuilder strB = new StringBuilder("select distinct protMatch.ID as protMatchID, protMatch.RANK, protMatch.SUBSET_RANK,acc.ID as accID, peptScore.ID as peptScoreID, protScore.ID as protScoreID, ").append(NEWLINE);
				strB.append("seqDB.ID as seqDBID, vers.ID as seqDBVersID, evt.ALGO_NAME as smName, link.ALGO_NAME as protCompName, peptMatch.ID as peptMatchID, link.ID as seResLinkID").append(NEWLINE);
				strB.append(getFromDBSchema()).append("PS_PROTEIN as prot, ").append(getDBSchema()).append("PS_ACCESSION as acc, ")
						.append(getDBSchema()).append("PS_PROTEIN_MATCH as protMatch, ").append(getDBSchema())
						.append("PS_PEPTIDE_SCORE as peptScore, ").append(getDBSchema())
						.append("PS_PROTEIN_SCORE as protScore, ").append(getDBSchema())
						.append("PS_SEQUENCE_DB as seqDB, ").append(getDBSchema())
						.append("PS_SEARCHEVENT as evt, ").append(getDBSchema())
						.append("PS_SEARCH_ENGINE_RESULT_LINK as link, ")
						.append(getDBSchema()).append("PS_SEQUENCE_DB_VERSION as vers, ").append(getDBSchema())
						.append("PS_SPECTRUM as spect, ").append(getDBSchema())
						.append("PS_PEPTIDE_MATCH as peptMatch").append(NEWLINE);
				strB.append("where evt.ID = ").append(searchEventID).append(NEWLINE);
				strB.append("and peptMatch.PEPTIDE_FK = ").append(peptideID).append(NEWLINE);
				strB.append("and peptMatch.IDENT = 1").append(NEWLINE);
				strB.append("and peptMatch.PROTEIN_MATCH_FK = protMatch.ID").append(NEWLINE);
				strB.append("and protMatch.IDENT = 1").append(NEWLINE);
				strB.append("and protMatch.ACCESSION_FK = acc.ID").append(NEWLINE);
				strB.append("and acc.PROTEIN_FK = ").append(proteinID).append(NEWLINE);
				strB.append("and acc.PROTEIN_FK = prot.ID").append(NEWLINE);
				strB.append("and protMatch.SEARCHEVENT_FK = ").append(searchEventID).append(NEWLINE);
				strB.append("and peptScore.PEPTIDE_MATCH_FK = peptMatch.ID").append(NEWLINE);
				strB.append("and protScore.PROTEIN_MATCH_FK = protMatch.ID").append(NEWLINE);
				strB.append("and acc.SEQUENCE_DB_VERSION_FK = vers.ID").append(NEWLINE);
				strB.append("and vers.SEQUENCE_DB_FK = seqDB.ID").append(NEWLINE);
				// For direct keys, result links are limited to the source search events from run
				// info. Otherwise the link must belong to the event itself and the event must be
				// joined to its spectrum.
				if (peptideIDWfk.isDirectSearchEventWorkflowKey())
				{
					String csvListOfSourceSearchEventIDs = Helper.getINListFromIDs(getSourceSearchEventIDList(peptideIDWfk));
					strB.append("and link.SEARCHEVENT_FK IN (").append(csvListOfSourceSearchEventIDs).append(")").append(NEWLINE);
				}
				else {
					strB.append("and evt.SPECTRUM_FK = spect.ID").append(NEWLINE);
					strB.append("and link.SEARCHEVENT_FK = evt.ID").append(NEWLINE);
				}
				// Ordered by rank, then subset rank, so PAG entries are added to the list in that
				// order.
				strB.append("order by protMatch.RANK, protMatch.SUBSET_RANK");
				String sqlStr = strB.toString();
				ResultSet resSet = initLocalStatement(sqlStr);
				try {
					if (resSet != null) {
						bFound = false;
						while (resSet.next()) {
							bFound = true;
							// The flag is set on every row found, telling the progress object that
							// PAGs exist.
							convProg.setPAGFoundFlag(true);
							PAG4SEID pag4SEID = new PAG4SEID(pp); // read data per peptide and add it to pag4SEID (added into pag4SEIDList)
							// cnt runs from 1 to 12, and the last read uses cnt without
							// incrementing it. A new column needs its setter added at the same
							// position.
							int cnt = 1;
							pag4SEID.setProteinMatchID(resSet.getLong(cnt++));
							pag4SEID.setRank(resSet.getInt(cnt++));
							pag4SEID.setSubsetRank(resSet.getInt(cnt++));
							pag4SEID.setAccessionID(resSet.getLong(cnt++));
							pag4SEID.setPeptideScoreID(resSet.getLong(cnt++));
							pag4SEID.setProteinScoreID(resSet.getLong(cnt++));
							pag4SEID.setSeqDBID(resSet.getLong(cnt++));
							pag4SEID.setSeqDBVersionID(resSet.getLong(cnt++));
							pag4SEID.setSearchMachineName(resSet.getString(cnt++));
							pag4SEID.setProteinCompilator(resSet.getString(cnt++));
							pag4SEID.setPeptideMatchID(resSet.getLong(cnt++));
							pag4SEID.setSearchEngineResultLinkID(resSet.getLong(cnt));
							pag4SEID.setWorkflowKey(peptideIDWfk);
							pag4SpectIDMap.get(peptideIDWfk).add(pag4SEID);
							logger.trace("PAG added for {}", peptideIDWfk.toString());
						}
						if (!bFound && bWarnOnNotFound) {
							logger.error("resultSet for {} in loadPAG4Peptides not found", peptideIDWfk);
							showWarning(getWarningMessage(), sqlStr);
						}
						closeResultSet(resSet);
					} else {
						logger.error("resultSet in loadPAG4Peptides {} is empty", peptideIDWfk);
						showError(getErrorMessage(), sqlStr);
					}
				} catch (SQLException sqlex) {
					logger.error("sqlStr(LPM-1): " + sqlStr);
					handleSQLException(sqlex);
				}
			} else {
				logger.warn("No PAG's for {}", peptideIDWfk.toString());
			}
		} else {
			logger.warn("No 'gut gegebene' for {}", peptideIDWfk.toString());		}
	}

	private void loadProteinExplorerRelatedInfos(WorkflowKey proteinIDWfk)
	{
		// For each peptide of the protein key this loads the ProteinExplorer peptide IDs, then the
		// ProteinExplorer protein IDs for the protein key. Both loaders store only non-empty
		// results.
		peptideIDList4SpectraIDProteinIDMap.get(proteinIDWfk).stream().map((peptideID) -> {
			WorkflowKey peptideIDWfk = new WorkflowKey(proteinIDWfk);
			peptideIDWfk.setPeptideID(peptideID);
			return peptideIDWfk;
		}).forEachOrdered((peptideIDWfk) -> {
			loadAllPEPeptidesForPeptideIDSpectraIDSearchEventIDIntoMap(peptideIDWfk);
		});
		loadAllPEProteinForProteinIDSearchEventIDIntoMap(proteinIDWfk);
	}

	private void loadSearchEventRelatedInfos(WorkflowKey searchEventIDWfk)
	{
		// Engine and database info go into specSEInfo; spectrum names and source files go into the
		// two string maps under the same key.
		get_ProteinAssembly_SearchEngine_And_SearchDatabase_Infos(searchEventIDWfk);
		loadAllSpectraNamesAndSourceFilesIntoMap(searchEventIDWfk);
	}

	private void get_ProteinAssembly_SearchEngine_And_SearchDatabase_Infos(WorkflowKey wfk)
	{
		// distinct applies to the triple of engine property, database version and database IDs.
		StringBuilder strB = new StringBuilder("select distinct prop.ID, vers.ID, seqDB.ID").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SEARCHEVENT as evt, ").append(getDBSchema()).
				append("PS_SEARCH_ENGINE_RESULT_LINK as link, ").append(getDBSchema()).append("PS_SEQUENCE_DB_VERSION as vers, ").
				append(getDBSchema()).append("PS_SEQUENCE_DB as seqDB, ").append(getDBSchema()).
				append("PS_SEARCH_ENGINE_PROPERTIES as prop").append(NEWLINE);
		// For direct keys, all source events of the direct event are queried together.
		if (wfk.isDirectSearchEventWorkflowKey())
		{
			String csvListOfSourceSearchEventIDs = Helper.getINListFromIDs(getSourceSearchEventIDList(wfk));
			strB.append("where evt.ID IN (").append(csvListOfSourceSearchEventIDs).append(")").append(NEWLINE);
		}
		else strB.append("where evt.ID = ").append(wfk.getSearchEventID()).append(NEWLINE);
		strB.append("and link.SEARCHEVENT_FK = evt.ID").append(NEWLINE);
		strB.append("and link.ENGINE_PROPERTIES_FK = prop.ID").append(NEWLINE);
		strB.append("and link.SEQUENCE_DB_VERSION_FK = vers.ID").append(NEWLINE);
		strB.append("and vers.SEQUENCE_DB_FK = seqDB.ID");
		String sqlStr = strB.toString();
		ResultSet resSet = initLocalStatement(sqlStr);
		try {
			if (resSet != null) {
				bFound = false;
				// Each row overwrites all four fields, so with several rows the values of the last
				// row remain. A SearchEngineProperties object is built per row only to read its
				// name.
				while (resSet.next()) {
					bFound = true;
					specSEInfo.setSearchEnginePropID(resSet.getLong(1));
					specSEInfo.setSearchEngineName(new SearchEngineProperties(specSEInfo.getSearchEnginePropID(), pp).getName());
					specSEInfo.setSequenceDBVersion(resSet.getLong(2));
					specSEInfo.setSequenceDBID(resSet.getLong(3));
				}
				if (!bFound && bWarnOnNotFound) {
					showWarning(getWarningMessage(), sqlStr);
				}
				closeResultSet(resSet);
			} else {
				showError(getErrorMessage(), sqlStr);
			}
		} catch (SQLException sqlex) {
			logger.error("sqlStr(LPM-2): " + sqlStr);
			handleSQLException(sqlex);
		}
	}

	// endregion


	// region ======== Section 4: Routines for getting IDs for Analytes and their childs ========
	private boolean checkForFurtherUnhandledAnalytes(AnalyteBaseClass analyte, WorkflowKey.WorkflowTypes wft)
	{
		// The returned map replaces the field. The result only drives the error log, and the walk
		// goes on either way.
		furtherUnhandledAnalytesMap = analyte.getFurtherAnalyteChilds();
		if (furtherUnhandledAnalytesMap.size() > 0)
		{
			logger.error("There are unhandled further Analytes available under Analyte {} in workflow type: {}", analyte.getClass().getSimpleName(), wft);
			return true;
		}
		return false;
	}


	// region ======== ******* WORKFLOWS *********** ========
	private void handleOrigSample1DGelWorkflow(OrigSample origSample, WorkflowKey wfKey)
	{
		// The orig-sample wrappers push a progress state; the mixed-sample wrappers only log.
		convProg.replaceStackState(1, "Flows through Gel1D data");
		// The cast requires an OSWorkflowKey, which handleOrigSamples provides.
		Gel1DWorkflowKey gel1Dwfk = new Gel1DWorkflowKey( (OSWorkflowKey) wfKey);
		handle1DGelWorkflow(origSample, gel1Dwfk);
	}

	/**
	 * Depth-first walk: each Gel1D, then its bands, then its digestions with their LCs (only if
	 * hasLCChilds), then its targets with their spots (only if hasTargetSpotChilds). Every analyte
	 * reached goes through checkAndHandleSpectraAndSearchEventsWorkflow with a key of its own.
	 */
	private void handle1DGelWorkflow(TopAnalyteBaseClass topAnalyte, Gel1DWorkflowKey gel1Dwfk)
	{
		logger.debug("+++++ in handle1DGelWorkflow()");
		// The list is stored first and then iterated from the map, so the debug counter finds the
		// key.
		gel1D4TopAnalyteIDMap.put(gel1Dwfk, topAnalyte.getGel1DIDList());
		int cntGel1D = 0;
		for (Long gel1DID : gel1D4TopAnalyteIDMap.get(gel1Dwfk))
		{
			debugObjectCounter("Gel1D", gel1D4TopAnalyteIDMap, ++cntGel1D, gel1Dwfk, gel1DID);
			Gel1DWorkflowKey forGel1DIDWfk = new Gel1DWorkflowKey(gel1Dwfk);
			forGel1DIDWfk.setGel1DID(gel1DID);
			// Child objects are fetched from their parent object by ID passed as a string.
			Gel1D gel1D = topAnalyte.getGel1D(gel1DID.toString());
			// The key records this gel as the last analyte reached before the gel is checked.
			forGel1DIDWfk.setLastAnalyteID(gel1DID);
			checkAndHandleSpectraAndSearchEventsWorkflow(gel1D, forGel1DIDWfk);

			bandIDList4Gel1DIDMap.put(forGel1DIDWfk, gel1D.getBandIDList());
			int cntBand = 0;
			for (Long bandID : bandIDList4Gel1DIDMap.get(forGel1DIDWfk))
			{
				debugObjectCounter("Band", bandIDList4Gel1DIDMap, ++cntBand, forGel1DIDWfk, bandID);
				Gel1DWorkflowKey forBandIDWfk = new Gel1DWorkflowKey(forGel1DIDWfk);
				forBandIDWfk.setBand4Gel1DID(bandID);
				Band band = gel1D.getBand(bandID.toString());
				logger.debug("BandNumber(Gel1D): {}", band.getBandNumber());
				forBandIDWfk.setLastAnalyteID(bandID);
				checkAndHandleSpectraAndSearchEventsWorkflow(band, forBandIDWfk);
				// The workflow type only labels the error log; the mixed-sample path passes
				// OS_Gel1D here as well.
				checkForFurtherUnhandledAnalytes(band, OS_Gel1D);
			}
			
			digestionIDList4Gel1DIDMap.put(forGel1DIDWfk, gel1D.getDigestionIDList());
			int cntDig = 0;
			for (Long digestionID : digestionIDList4Gel1DIDMap.get(forGel1DIDWfk))
			{
				debugObjectCounter("Digestion", digestionIDList4Gel1DIDMap, ++cntDig, forGel1DIDWfk, digestionID);
				Gel1DWorkflowKey forDigestionIDWfk = new Gel1DWorkflowKey(forGel1DIDWfk);
				forDigestionIDWfk.setDigestion4Gel1DID(digestionID);
				Digestion digestion = gel1D.getDigestion(digestionID.toString());
				forDigestionIDWfk.setLastAnalyteID(digestionID);
				checkAndHandleSpectraAndSearchEventsWorkflow(digestion, forDigestionIDWfk);
				// The LC level runs only when the digestion reports LC children; nothing below an
				// LC is walked on this path.
				if (digestion.hasLCChilds()) {
					lcIDList4Digestion4Gel1DIDMap.put(forDigestionIDWfk, digestion.getLCIDList());
					int cntLC = 0;
					for (Long lcID : lcIDList4Digestion4Gel1DIDMap.get(forDigestionIDWfk)) {
						debugObjectCounter("LC", lcIDList4Digestion4Gel1DIDMap, ++cntLC, forDigestionIDWfk, lcID);
						Gel1DWorkflowKey forLCIDWfk = new Gel1DWorkflowKey(forDigestionIDWfk);
						forLCIDWfk.setLC4Digestion4Gel1DID(lcID);
						LC lc = digestion.getLC(lcID.toString());
						forLCIDWfk.setLastAnalyteID(lcID);
						checkAndHandleSpectraAndSearchEventsWorkflow(lc, forLCIDWfk);
						checkForFurtherUnhandledAnalytes(lc, OS_Gel1D);
					}
				}
			}

			
			targetIDList4Gel1DIDMap.put(forGel1DIDWfk, gel1D.getTargetIDList());
			int cntTarg = 0;
			for (Long targetID : targetIDList4Gel1DIDMap.get(forGel1DIDWfk))
			{
				debugObjectCounter("Target", targetIDList4Gel1DIDMap, ++cntTarg, forGel1DIDWfk, targetID);
				Gel1DWorkflowKey forTargetIDWfk = new Gel1DWorkflowKey(forGel1DIDWfk);
				forTargetIDWfk.setTarget4Gel1DID(targetID);
				Target target = gel1D.getTarget(targetID.toString());
				forTargetIDWfk.setLastAnalyteID(targetID);
				checkAndHandleSpectraAndSearchEventsWorkflow(target, forTargetIDWfk);
				if (target.hasTargetSpotChilds()) {
					targetSpotIDList4Target4Gel1DIDMap.put(forTargetIDWfk, target.getTargetSpotIDList());
					int cntTargSpot = 0;
					for (Long targetSpotID : targetSpotIDList4Target4Gel1DIDMap.get(forTargetIDWfk)) {
						debugObjectCounter("TargetSpot", targetSpotIDList4Target4Gel1DIDMap, ++cntTargSpot, forTargetIDWfk, targetSpotID);
						Gel1DWorkflowKey forTargetSpotIDWfk = new Gel1DWorkflowKey(forTargetIDWfk);
						forTargetSpotIDWfk.setTargetSpot4Target4Gel1DID(targetSpotID);
						TargetSpot targetSpot = target.getTargetSpot(targetSpotID.toString());
						forTargetSpotIDWfk.setLastAnalyteID(targetSpotID);
						checkAndHandleSpectraAndSearchEventsWorkflow(targetSpot, forTargetSpotIDWfk);
						checkForFurtherUnhandledAnalytes(targetSpot, OS_Gel1D);
					}
				}
			}
		}
	} // handle1DGelWorkflow();

	private void handleOrigSample2DGelWorkflow(OrigSample origSample, WorkflowKey wfKey)
	{
		convProg.replaceStackState(1, "Flows through Gel2D data");
		Gel2DWorkflowKey gel2Dwfk = new Gel2DWorkflowKey((OSWorkflowKey) wfKey);
		handle2DGelWorkflow(origSample, gel2Dwfk);
	}
	
	/**
	 * Same walk as for Gel1D, with gel spots in place of bands.
	 */
	private void handle2DGelWorkflow(TopAnalyteBaseClass topAnalyte, Gel2DWorkflowKey gel2Dwfk) {
		logger.debug("+++++ in handle2DGelWorkflow()");
		gel2D4TopAnalyteIDMap.put(gel2Dwfk, topAnalyte.getGel2DIDList());
		int cntGel2D = 0;
		for (Long gel2DID : gel2D4TopAnalyteIDMap.get(gel2Dwfk))
		{
			debugObjectCounter("Gel2D", gel2D4TopAnalyteIDMap, ++cntGel2D, gel2Dwfk, gel2DID);
			Gel2DWorkflowKey forGel2DIDWfk = new Gel2DWorkflowKey(gel2Dwfk);
			forGel2DIDWfk.setGel2DID(gel2DID);
			Gel2D gel2D = topAnalyte.getGel2D(gel2DID.toString());
			forGel2DIDWfk.setLastAnalyteID(gel2DID);
			checkAndHandleSpectraAndSearchEventsWorkflow(gel2D, forGel2DIDWfk);
			
			gelSpotIDList4Gel2DIDMap.put(forGel2DIDWfk, gel2D.getGelSpotIDList());
			int cntGelSpot = 0;
			for (Long gelSpotID : gelSpotIDList4Gel2DIDMap.get(forGel2DIDWfk))
			{
				debugObjectCounter("GelSpot", gelSpotIDList4Gel2DIDMap, ++cntGelSpot, forGel2DIDWfk, gelSpotID);
				Gel2DWorkflowKey forGelSpotIDWfk = new Gel2DWorkflowKey(forGel2DIDWfk);
				forGelSpotIDWfk.setGelSpot4Gel2DID(gelSpotID);
				GelSpot gelSpot = gel2D.getGelSpot(gelSpotID.toString());
				logger.debug("SpotNumber(Gel2D): {}", gelSpot.getSpotNumber());
				forGelSpotIDWfk.setLastAnalyteID(gelSpotID);
				checkAndHandleSpectraAndSearchEventsWorkflow(gelSpot, forGelSpotIDWfk);
				checkForFurtherUnhandledAnalytes(gelSpot, OS_Gel2D);
			}

			digestionIDList4Gel2DIDMap.put(forGel2DIDWfk, gel2D.getDigestionIDList());
			int cntDig = 0;
			for (Long digestionID : digestionIDList4Gel2DIDMap.get(forGel2DIDWfk))
			{
				debugObjectCounter("Digestion", digestionIDList4Gel2DIDMap, ++cntDig, forGel2DIDWfk, digestionID);
				Gel2DWorkflowKey forDigestionIDWfk = new Gel2DWorkflowKey(forGel2DIDWfk);
				forDigestionIDWfk.setDigestion4Gel2DID(digestionID);
				Digestion digestion = gel2D.getDigestion(digestionID.toString());
				forDigestionIDWfk.setLastAnalyteID(digestionID);
				checkAndHandleSpectraAndSearchEventsWorkflow(digestion, forDigestionIDWfk);
				if (digestion.hasLCChilds()) {
					lcIDList4Digestion4Gel2DIDMap.put(forDigestionIDWfk, digestion.getLCIDList());
					int cntLC = 0;
					for (Long lcID : lcIDList4Digestion4Gel2DIDMap.get(forDigestionIDWfk)) {
						debugObjectCounter("LC", lcIDList4Digestion4Gel2DIDMap, ++cntLC, forDigestionIDWfk, lcID);
						Gel2DWorkflowKey forLCIDWfk = new Gel2DWorkflowKey(forDigestionIDWfk);
						forLCIDWfk.setLC4Digestion4Gel2DID(lcID);
						LC lc = digestion.getLC(lcID.toString());
						forLCIDWfk.setLastAnalyteID(lcID);
						checkAndHandleSpectraAndSearchEventsWorkflow(lc, forLCIDWfk);
						checkForFurtherUnhandledAnalytes(lc, OS_Gel2D);
					}
				}
			}
			
			targetIDList4Gel2DIDMap.put(forGel2DIDWfk, gel2D.getTargetIDList());
			int cntTarg = 0;
			for (Long targetID : targetIDList4Gel2DIDMap.get(forGel2DIDWfk))
			{
				debugObjectCounter("Target", targetIDList4Gel2DIDMap, ++cntTarg, forGel2DIDWfk, targetID);
				Gel2DWorkflowKey forTargetIDWfk = new Gel2DWorkflowKey(forGel2DIDWfk);
				forTargetIDWfk.setTarget4Gel2DID(targetID);
				Target target = gel2D.getTarget(targetID.toString());
				forTargetIDWfk.setLastAnalyteID(targetID);
				checkAndHandleSpectraAndSearchEventsWorkflow(target, forTargetIDWfk);
				if (target.hasTargetSpotChilds()) {
					targetSpotIDList4Target4Gel2DIDMap.put(forTargetIDWfk, target.getTargetSpotIDList());
					int cntTargSpot = 0;
					for (Long targetSpotID : targetSpotIDList4Target4Gel2DIDMap.get(forTargetIDWfk)) {
						debugObjectCounter("TargetSpot", targetSpotIDList4Target4Gel2DIDMap, ++cntTargSpot, forTargetIDWfk, targetSpotID);
						Gel2DWorkflowKey forTargetSpotIDWfk = new Gel2DWorkflowKey(forTargetIDWfk);
						forTargetSpotIDWfk.setTargetSpot4Target4Gel2DID(targetSpotID);
						TargetSpot targetSpot = target.getTargetSpot(targetSpotID.toString());
						forTargetSpotIDWfk.setLastAnalyteID(targetSpotID);
						checkAndHandleSpectraAndSearchEventsWorkflow(targetSpot, forTargetSpotIDWfk);
						checkForFurtherUnhandledAnalytes(targetSpot, OS_Gel2D);
					}
				}
			}
		}
	} // handle2DGelWorkflow();

	private void handleOrigSampleLCWorkflow(OrigSample origSample, WorkflowKey wfKey)
	{
		convProg.replaceStackState(1, "Flows through LC data");
		LCWorkflowKey lcwfk = new LCWorkflowKey((OSWorkflowKey) wfKey);
		handleLCWorkflow(origSample, lcwfk);
	}

	/**
	 * Each LC, then its fractions, then its targets with their spots when present.
	 */
	private void handleLCWorkflow(TopAnalyteBaseClass topAnalyte, LCWorkflowKey lcwfk) {
		logger.debug("+++++ in handleLCWorkflow()");
		lc4TopAnalyteIDMap.put(lcwfk, topAnalyte.getLCIDList());
		int cntLC = 0;
		for (Long lcID : lc4TopAnalyteIDMap.get(lcwfk)) {
			debugObjectCounter("LC", lc4TopAnalyteIDMap, ++cntLC, lcwfk, lcID);
			LCWorkflowKey forLCIDWfk = new LCWorkflowKey(lcwfk);
			forLCIDWfk.setLCID(lcID);
			LC lc = topAnalyte.getLC(lcID.toString());
			forLCIDWfk.setLastAnalyteID(lcID);
			checkAndHandleSpectraAndSearchEventsWorkflow(lc, forLCIDWfk);

			fractionIDList4LCIDMap.put(forLCIDWfk, lc.getFractionIDList());
			int cntFrac = 0;
			for (Long fractionID : fractionIDList4LCIDMap.get(forLCIDWfk)) {
				debugObjectCounter("Fraction", fractionIDList4LCIDMap, ++cntFrac, forLCIDWfk, fractionID);
				LCWorkflowKey forFractionIDWfk = new LCWorkflowKey(forLCIDWfk);
				forFractionIDWfk.setFraction4LCID(fractionID);
				Fraction fraction = lc.getFraction(fractionID.toString());
				forFractionIDWfk.setLastAnalyteID(fractionID);
				checkAndHandleSpectraAndSearchEventsWorkflow(fraction, forFractionIDWfk);
				checkForFurtherUnhandledAnalytes(fraction, OS_LC);
			}

			targetIDList4LCIDMap.put(forLCIDWfk, lc.getTargetIDList());
			int cntTarg = 0;
			for (Long targetID : targetIDList4LCIDMap.get(forLCIDWfk)) {
				debugObjectCounter("Target", targetIDList4LCIDMap, ++cntTarg, forLCIDWfk, targetID);
				LCWorkflowKey forTargetIDWfk = new LCWorkflowKey(forLCIDWfk);
				forTargetIDWfk.setTarget4LCID(targetID);
				Target target = lc.getTarget(targetID.toString());
				forTargetIDWfk.setLastAnalyteID(targetID);
				checkAndHandleSpectraAndSearchEventsWorkflow(target, forTargetIDWfk);
				if (target.hasTargetSpotChilds()) {
					targetSpotIDList4Target4LCIDMap.put(forTargetIDWfk, target.getTargetSpotIDList());
					int cntTargSpot = 0;
					for (Long targetSpotID : targetSpotIDList4Target4LCIDMap.get(forTargetIDWfk)) {
						debugObjectCounter("TargetSpot", targetSpotIDList4Target4LCIDMap, ++cntTargSpot, forTargetIDWfk, targetSpotID);
						LCWorkflowKey forTargetSpotIDWfk = new LCWorkflowKey(forTargetIDWfk);
						forTargetSpotIDWfk.setTargetSpot4Target4LCID(targetSpotID);
						TargetSpot targetSpot = target.getTargetSpot(targetSpotID.toString());
						forTargetSpotIDWfk.setLastAnalyteID(targetSpotID);
						checkAndHandleSpectraAndSearchEventsWorkflow(targetSpot, forTargetSpotIDWfk);
						checkForFurtherUnhandledAnalytes(targetSpot, OS_LC);
					}
				}
			}

		}
	} // handleLCWorkflow();

	private void handleOrigSampleDigestionWorkflow(OrigSample origSample, WorkflowKey wfKey)
	{
		convProg.replaceStackState(1, "Flows through Digestion data");
		DigestionWorkflowKey digwfk = new DigestionWorkflowKey((OSWorkflowKey) wfKey);
		handleDigestionWorkflow(origSample, digwfk);
	}

	/**
	 * Each digestion, then its LCs with their fractions when present, then its Gel1D and its Gel2D
	 * children; nothing deeper is walked.
	 */
	private void handleDigestionWorkflow(TopAnalyteBaseClass topAnalyte, DigestionWorkflowKey digwfk)
	{
		logger.debug("+++++ in handleDigestionWorkflow()");
		digestion4TopAnalyteIDMap.put(digwfk, topAnalyte.getDigestionIDList());
		int cntDig = 0;
		for (Long digID : digestion4TopAnalyteIDMap.get(digwfk))
		{
			debugObjectCounter("Digestion", digestion4TopAnalyteIDMap, ++cntDig, digwfk, digID);
			DigestionWorkflowKey forDigIDWfk = new DigestionWorkflowKey(digwfk);
			forDigIDWfk.setDigestionID(digID);
			Digestion digestion = topAnalyte.getDigestion(digID.toString());
			forDigIDWfk.setLastAnalyteID(digID);
			checkAndHandleSpectraAndSearchEventsWorkflow(digestion, forDigIDWfk);

			lcIDList4DigestionIDMap.put(forDigIDWfk, digestion.getLCIDList());
			int cntLC = 0;
			for (Long lcID : lcIDList4DigestionIDMap.get(forDigIDWfk))
			{
				debugObjectCounter("LC", lcIDList4DigestionIDMap, ++cntLC, forDigIDWfk, lcID);
				DigestionWorkflowKey forLCIDWfk = new DigestionWorkflowKey(forDigIDWfk);
				forLCIDWfk.setLC4DigestionID(lcID);
				LC lc = digestion.getLC(lcID.toString());
				forLCIDWfk.setLastAnalyteID(lcID);
				checkAndHandleSpectraAndSearchEventsWorkflow(lc, forLCIDWfk);
				// The fraction level runs only when the LC reports fraction children.
				if (lc.hasFractionChilds()) {
					fractionIDList4LC4DigestionIDMap.put(forLCIDWfk, lc.getFractionIDList());
					int cntFrac = 0;
					for (Long fractionID : fractionIDList4LC4DigestionIDMap.get(forLCIDWfk)) {
						debugObjectCounter("Fraction", fractionIDList4LC4DigestionIDMap, ++cntFrac, forLCIDWfk, fractionID);
						DigestionWorkflowKey forFractionIDWfk = new DigestionWorkflowKey(forLCIDWfk);
						forFractionIDWfk.setFraction4LC4DigestionID(fractionID);
						Fraction fraction = lc.getFraction(fractionID.toString());
						forFractionIDWfk.setLastAnalyteID(fractionID);
						checkAndHandleSpectraAndSearchEventsWorkflow(fraction, forFractionIDWfk);
						checkForFurtherUnhandledAnalytes(fraction, OS_Digestion);
					}
				}
			}

			gel1DIDList4DigestionIDMap.put(forDigIDWfk, digestion.getGel1DIDList());
			int cntGel1D = 0;
			for (Long gel1DID : gel1DIDList4DigestionIDMap.get(forDigIDWfk))
			{
				debugObjectCounter("Gel1D", gel1DIDList4DigestionIDMap, ++cntGel1D, forDigIDWfk, gel1DID);
				DigestionWorkflowKey forGel1DIDWfk = new DigestionWorkflowKey(forDigIDWfk);
				forGel1DIDWfk.setGel1D4DigestionID(gel1DID);
				Gel1D gel1D = digestion.getGel1D(gel1DID.toString());
				forGel1DIDWfk.setLastAnalyteID(gel1DID);
				checkAndHandleSpectraAndSearchEventsWorkflow(gel1D, forGel1DIDWfk);
				checkForFurtherUnhandledAnalytes(gel1D, OS_Digestion);
			}

			gel2DIDList4DigestionIDMap.put(forDigIDWfk, digestion.getGel2DIDList());
			int cntGel2D = 0;
			for (Long gel2DID : gel2DIDList4DigestionIDMap.get(forDigIDWfk))
			{
				debugObjectCounter("Gel2D", gel2DIDList4DigestionIDMap, ++cntGel2D, forDigIDWfk, gel2DID);
				DigestionWorkflowKey forGel2DIDWfk = new DigestionWorkflowKey(forDigIDWfk);
				forGel2DIDWfk.setGel2D4DigestionID(gel2DID);
				Gel2D gel2D = digestion.getGel2D(gel2DID.toString());
				forGel2DIDWfk.setLastAnalyteID(gel2DID);
				checkAndHandleSpectraAndSearchEventsWorkflow(gel2D, forGel2DIDWfk);
				checkForFurtherUnhandledAnalytes(gel2D, OS_Digestion);
			}
		}
	} // handleDigestionWorkflow();

	private void handleOrigSampleTargetWorkflow(OrigSample origSample, WorkflowKey wfKey)
	{
		convProg.replaceStackState(1, "Flows through Target data");
		TargetWorkflowKey targwfk = new TargetWorkflowKey((OSWorkflowKey) wfKey);
		handleTargetWorkflow(origSample, targwfk);
	}

	/**
	 * Each target, then every one of its target spots, without a hasTargetSpotChilds guard.
	 */
	private void handleTargetWorkflow(TopAnalyteBaseClass topAnalyte, TargetWorkflowKey targwfk)
	{
		logger.debug("+++++ in handleTargetWorkflow()");
		target4TopAnalyteIDMap.put(targwfk, topAnalyte.getTargetIDList());
		int cntTarget = 0;
		for (Long targID : target4TopAnalyteIDMap.get(targwfk))
		{
			debugObjectCounter("Target", target4TopAnalyteIDMap, ++cntTarget, targwfk, targID);
			TargetWorkflowKey forTargIDWfk = new TargetWorkflowKey(targwfk);
			forTargIDWfk.setTargetID(targID);
			Target target = topAnalyte.getTarget(targID.toString());
			forTargIDWfk.setLastAnalyteID(targID);
			checkAndHandleSpectraAndSearchEventsWorkflow(target, forTargIDWfk);
			
			targetSpotIDList4TargetIDMap.put(forTargIDWfk, target.getTargetSpotIDList());
			int cntTS = 0;
			for (Long targetSpotID : targetSpotIDList4TargetIDMap.get(forTargIDWfk))
			{
				debugObjectCounter("TargetSpot", targetSpotIDList4TargetIDMap, ++cntTS, forTargIDWfk, targetSpotID);
				TargetWorkflowKey forTargetSpotIDWfk = new TargetWorkflowKey(forTargIDWfk);
				forTargetSpotIDWfk.setTargetSpot4TargetID(targetSpotID);
				TargetSpot targetSpot = target.getTargetSpot(targetSpotID.toString());
				logger.debug("TargetSpot: {} ", targetSpot.getSpotName() );
				forTargetSpotIDWfk.setLastAnalyteID(targetSpotID);
				checkAndHandleSpectraAndSearchEventsWorkflow(targetSpot, forTargetSpotIDWfk);
				checkForFurtherUnhandledAnalytes(targetSpot, OS_Target);
			}
		}
	} // handleTargetWorkflow();

	/**
	 * The mixed-sample wrappers cast to MSWorkflowKey, which handleMixedSamples provides, and
	 * reuse the shared workflows.
	 */
	private void handleMixedSample1DGelWorkflow(MixedSample mixedSample, WorkflowKey wfKey)
	{
		logger.debug("+++++ in handleMixedSample1DGelWorkflow()");
		Gel1DWorkflowKey gel1Dwfk = new Gel1DWorkflowKey((MSWorkflowKey) wfKey);
		handle1DGelWorkflow(mixedSample, gel1Dwfk);
	}

	private void handleMixedSample2DGelWorkflow(MixedSample mixedSample, WorkflowKey wfKey)
	{
		logger.debug("+++++ in handleMixedSample2DGelWorkflow()");
		Gel2DWorkflowKey gel2Dwfk = new Gel2DWorkflowKey((MSWorkflowKey) wfKey);
		handle2DGelWorkflow(mixedSample, gel2Dwfk);
	}

	private void handleMixedSampleLCWorkflow(MixedSample mixedSample, WorkflowKey wfKey)
	{
		logger.debug("+++++ in handleMixedSampleLCWorkflow()");
		LCWorkflowKey lcwfk = new LCWorkflowKey((MSWorkflowKey) wfKey);
		handleLCWorkflow(mixedSample, lcwfk);
	}

	private void handleMixedSampleDigestionWorkflow(MixedSample mixedSample, WorkflowKey wfKey)
	{
		logger.debug("+++++ in handleMixedSampleDigestionWorkflow()");
		DigestionWorkflowKey digwfk = new DigestionWorkflowKey((MSWorkflowKey) wfKey);
		handleDigestionWorkflow(mixedSample, digwfk);
	}

	private void handleMixedSampleTargetWorkflow(MixedSample mixedSample, WorkflowKey wfKey)
	{
		logger.debug("+++++ in handleMixedSampleTargetWorkflow()");
		TargetWorkflowKey targwfk = new TargetWorkflowKey((MSWorkflowKey) wfKey);
		handleTargetWorkflow(mixedSample, targwfk);
	}

	private void handleMixedSampleLabeledSampleWorkflow(MixedSample mixedSample, WorkflowKey wfKey)
	{
		logger.debug("+++++ in handleMixedSampleLabeledSampleWorkflow()");
		// Works on a copy, so the caller's key keeps its state.
		MSWorkflowKey mixedSampleWfk = new MSWorkflowKey((MSWorkflowKey) wfKey);
		handleLabeledSampleWorkflow(mixedSample, mixedSampleWfk);
	}

	private void handleLabeledSampleWorkflow(MixedSample mixedSample, MSWorkflowKey mswfk)
	{
		logger.debug("+++++ in handleLabeledSampleWorkflow()");
		// The list is stored under a copy but read back through the original key. This works only
		// because HashMap.get finds an entry through equals and hashCode, so WorkflowKey copies
		// must compare equal by value.
		labeledSampleIDList4MixedSampleMap.put(new MSWorkflowKey(mswfk), mixedSample.getLabeledSampleIDList());
		labeledSampleIDList4MixedSampleMap.get(mswfk).forEach(labeledSampleID ->
		{
			// Each labeled sample gets its own key copy carrying its ID.
			MSWorkflowKey labeledSampleIDWWfk = new MSWorkflowKey(mswfk);
			labeledSampleIDWWfk.setLabeledSampleID(labeledSampleID);
			LabeledSample labeledSample = mixedSample.getLabeledSample(labeledSampleID.toString());
			labeledSampleIDWWfk.setLastAnalyteID(labeledSampleID);
			checkAndHandleSpectraAndSearchEventsWorkflow(labeledSample, labeledSampleIDWWfk);
		});
		// Resets the key's labeled sample ID to 0 after the loop; the per-sample copies are
		// separate objects and are not affected.
		mswfk.setLabeledSampleID(0L);
	}

	// endregion

	// endregion


	// region ======== Section 5: Routines for loading IDs into Maps - this delivers the main structure! ========
	/**
	 * <b>loadAllProjectIDsIntoMap - generates a map with all project names and their project IDs</b>
	 */
	private void loadAllProjectIDsIntoMap() {
		StringBuilder strB = new StringBuilder("select ID, NAME").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_PROJECT").append(NEWLINE);
		strB.append("order by NAME");
		String sqlStr = strB.toString();
		ResultSet resSet = initLocalStatement(sqlStr);
		try {
			if (resSet != null)	{
				bFound = false;
				while ( resSet.next() )
				{
					bFound = true;
					String projName = resSet.getString(2);
					// One name can hold several IDs, for example A→[1,4]; IDs are added in row
					// order.
					if (projectIDList4ProjectNameMap.get(projName) == null)
						projectIDList4ProjectNameMap.put(projName, new ArrayList<>());
					projectIDList4ProjectNameMap.get(projName).add(resSet.getLong(1));
				}
				if (!bFound && bWarnOnNotFound) showWarning(getWarningMessage(), sqlStr);
				closeResultSet(resSet);
			}
			else showError(getErrorMessage(), sqlStr);
		} catch (SQLException sqlex) {
			logger.error("sqlStr(LPM-3): {}", sqlStr);
			handleSQLException(sqlex);
		}
	}

	/**
	 * <b>loadAllSpectraNamesAndSourceFilesIntoMap - generates spectra names and sourcefiles for spectra of searchEvent into HashMaps</b>
	 * @param wfk - WorkflowKey
	 */
	private void loadAllSpectraNamesAndSourceFilesIntoMap(WorkflowKey wfk) {
		StringBuilder strB = new StringBuilder("select distinct spect.NAME, spect.SOURCEFILE").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SPECTRUM as spect").append(NEWLINE);
		// Direct keys list every source spectrum from run info; other keys list only the key's own
		// spectrum.
		if (wfk.isDirectSearchEventWorkflowKey())
		{
			String csvListOfSourceSpectrumIDs = Helper.getINListFromIDs(getSourceSpectrumIDList(wfk));
			strB.append("where spect.ID IN (").append(csvListOfSourceSpectrumIDs).append(")").append(NEWLINE);
		}
		else strB.append("where spect.ID = ").append(wfk.getSpectrumID());
		String sqlStr = strB.toString();
		ResultSet resSet = initLocalStatement(sqlStr);
		try {
			if (resSet != null)	{
				bFound = false;
				while ( resSet.next() )
				{
					bFound = true;
					String spectraName = resSet.getString(1);
					// Names and source files are both stored under wfk, and repeated values are
					// dropped by addStringToListOfMap.
					addStringToListOfMap(spectraName, wfk, spectrumNameList4SEIDWfkMap);
					String sourceFileName = resSet.getString(2);
					addStringToListOfMap(sourceFileName, wfk, sourceFilesList4SEIDWfkMap);
				}
				if (!bFound && bWarnOnNotFound) showWarning(getWarningMessage(), sqlStr);
				closeResultSet(resSet);
			}
			else showError(getErrorMessage(), sqlStr);
		} catch (SQLException sqlex) {
			logger.error("sqlStr(LPM-4): {}", sqlStr);
			handleSQLException(sqlex);
		}
	}

	/**
	 * Adds the string only if it is absent. Example: the inputs "a", "a", "b" give [a, b]; the
	 * first value creates the list.
	 */
	private void addStringToListOfMap(String name, WorkflowKey searchEventIDWfk, HashMap<WorkflowKey, ArrayList<String>> map)
	{
		if (!map.containsKey(searchEventIDWfk))
		{
			ArrayList<String> nameList = new ArrayList<>();
			nameList.add(name);
			map.put(searchEventIDWfk, nameList);
		}
		else {
			if (!map.get(searchEventIDWfk).contains(name))
				map.get(searchEventIDWfk).add(name);
		}
	}

	/**
	 * <b>loadAllFragmentsForSpectraIDIntoMap - generates fragment IDs for spectra into HashMap</b>
	 * @param spectrumWfk - WorkflowKey
	 */
	private void loadAllFragmentsForSpectraIDIntoMap(WorkflowKey spectrumWfk)
	{
		StringBuilder strB = new StringBuilder("select frag.ID").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SPECTRUM as spect, ").append(getDBSchema()).append("PS_MS_FRAGMENT as frag").append(NEWLINE);
		strB.append("where spect.ID = ").append(spectrumWfk.getSpectrumID()).append(NEWLINE);
		// Fragments belong to the spectrum through MS_COMBINED_FK.
		strB.append("and frag.MS_COMBINED_FK = spect.ID");
		String sqlStr = strB.toString();
		// The list already stored under the key is passed to the helper; it is null on the first
		// load.
		fragmentIDList4SpectraIDMap.put(spectrumWfk, loadIDListFromResultSet4SQLStr(sqlStr, fragmentIDList4SpectraIDMap.get(spectrumWfk)) );
	}

	/**
	 * <b>loadAllPMFsForSpectraIDIntoMap - generates pmf IDs for spectra into HashMap</b>
	 * @param spectrumWfk - WorkflowKey
	 */
	private void loadAllPMFsForSpectraIDIntoMap(WorkflowKey spectrumWfk)
	{
		StringBuilder strB = new StringBuilder("select pmf.ID").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SPECTRUM as spect, ").append(getDBSchema()).append("PS_MASS_PMF as pmf, ").append(getDBSchema()).append("PS_MASSLIST as ml, PS_MASS as mass").append(NEWLINE);
		strB.append("where spect.ID = ").append(spectrumWfk.getSpectrumID()).append(NEWLINE);
		strB.append("and ml.SPECTRUM_FK = spect.ID").append(NEWLINE);
		strB.append("and mass.MASSLIST_FK = ml.ID").append(NEWLINE);
		// PMFs are reached through the chain masslist → mass → pmf starting from the spectrum.
		strB.append("and pmf.MASS_FK = mass.ID");
		String sqlStr = strB.toString();
		pmfIDList4SpectraIDMap.put(spectrumWfk, loadIDListFromResultSet4SQLStr(sqlStr, pmfIDList4SpectraIDMap.get(spectrumWfk)) );
	}

	/**
	 * <b>loadAllSpecifiedSearchEventsForSpectraIDIntoMap - generates searchevent IDs for spectra into HashMap</b>
	 * @param spectrumWfk - WorkflowKey
	 */
	private void loadAllSpecifiedSearchEventsForSpectraIDIntoMap(WorkflowKey spectrumWfk)
	{
		logger.debug("******* spectrumWfk: {}\tspecifiedSearchEvent: {}", spectrumWfk.toString(), specifiedSearchEventID);
		StringBuilder strB = new StringBuilder("select ID").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SEARCHEVENT").append(NEWLINE);
		strB.append("where SPECTRUM_FK = ").append(spectrumWfk.getSpectrumID());
		String sqlStr = strB.toString();

		ArrayList<Long> sourceSearchEventIDList;
		// Example: if specified event 500 is a run info target with sources 401 and 402, only 401
		// and 402 are allowed; otherwise only 500 is.
		if (isRunInfoTargetEventID(specifiedSearchEventID))
		{// specifiedSearchEvent is a Target SearchEvent which has source SearchEvents
			sourceSearchEventIDList = getSourceSearchEventIDList(specifiedSearchEventID);
		}
		else
		{// single specifiedSearchEvent
			sourceSearchEventIDList = new ArrayList<>();
			sourceSearchEventIDList.add(specifiedSearchEventID);
		}
		// The helper gets the current list under the key and the allowed IDs; only a non-empty
		// result is stored.
		ArrayList<Long> tmpList = loadIDListFromFilteredResultSet4SQLStr(sqlStr, searchEventIDList4SpectraOrAnalyteIDMap.get(spectrumWfk), sourceSearchEventIDList);
		if (!tmpList.isEmpty())
			searchEventIDList4SpectraOrAnalyteIDMap.put(spectrumWfk, tmpList);
	}

	/**
	 * Returns true when any run info row names this event as its target. The loop keeps the last
	 * ID read, and only the comparison with -1 matters.
	 */
	private boolean isRunInfoTargetEventID(long searchEventID)
	{
		StringBuilder strB = new StringBuilder("select ID").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_PE_RUN_INFO as run").append(NEWLINE);
		strB.append("where run.TARGETEVENTID = ").append(searchEventID);
		String sqlStr = strB.toString();
		ResultSet resSet = initLocalStatement(sqlStr);
		long id = -1;
		try {
			if (resSet != null)	{
				bFound = false;
				while ( resSet.next() )
				{
					bFound = true;
					id = resSet.getLong(1);
				}
				if (!bFound && bWarnOnNotFound) showWarning(getWarningMessage(), sqlStr);
				closeResultSet(resSet);
			}
			else showError(getErrorMessage(), sqlStr);
		} catch (SQLException sqlex) {
			logger.error("sqlStr(LPM-9999): {}", sqlStr);
			handleSQLException(sqlex);
		}
		return (id != -1);
	}

	/**
	 * <b>hasFragmentsForSpectraID - check if fragments available for spectra ID</b>
	 * @param wfk - WorkflowKey
	 * @return bIsMS2Search - true, if fragments available
	 */
	private boolean hasFragmentsForSpectraID(WorkflowKey wfk)
	{
		StringBuilder strB = new StringBuilder("select count(*)").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SPECTRUM as spect, ").append(getDBSchema()).append("PS_MS_FRAGMENT as frag").append(NEWLINE);
		if (wfk.isDirectSearchEventWorkflowKey())
		{
			String csvListOfSourceSpectrumIDs = Helper.getINListFromIDs(getSourceSpectrumIDList(wfk));
			strB.append("where spect.ID IN (").append(csvListOfSourceSpectrumIDs).append(")").append(NEWLINE);
		}
		else if (wfk.isSpectraWorkflowKey() || wfk.isSpectraSearchEventWorkflowKey())
			strB.append("where spect.ID = ").append(wfk.getSpectrumID()).append(NEWLINE);
		strB.append("and frag.MS_COMBINED_FK = spect.ID");
		String sqlStr = strB.toString();

		// Sets both flags in opposite directions; hasPMFsForSpectraID may change bIsMS1Search
		// afterwards.
		if (getCount(sqlStr) > 0)
		{
			bIsMS2Search = true;
			bIsMS1Search = false;
			return true;
		}
		else
		{
			bIsMS2Search = false;
			bIsMS1Search = true;
			return false;
		}
	}

	/**
	 * <b>loadAllCompoundsForSpectraIDIntoMap - generates compound IDs for spectra into HashMap</b>
	 * @param spectrumWfk - WorkflowKey
	 */
	private void loadAllCompoundsForSpectraIDIntoMap(WorkflowKey spectrumWfk)
	{
		StringBuilder strB = new StringBuilder("select comp.ID").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_COMPOUND as comp, ").append(getDBSchema()).append("PS_SPECTRUM as spect, ").append(getDBSchema()).append("PS_MS_FRAGMENT as frag").append(NEWLINE);
		strB.append("where spect.ID = ").append(spectrumWfk.getSpectrumID()).append(NEWLINE);
		strB.append("and frag.MS_COMBINED_FK = spect.ID").append(NEWLINE);
		// Compounds are reached through the fragments of the spectrum.
		strB.append("and frag.COMPOUND_FK = comp.ID");
		String sqlStr = strB.toString();
		compoundIDList4SpectraIDMap.put(spectrumWfk, loadIDListFromResultSet4SQLStr(sqlStr, compoundIDList4SpectraIDMap.get(spectrumWfk)));
	}

	/**
	 * <b>loadAllCompoundsForPeptideIDIntoMap - generates compound IDs for spectraID / peptideID / proteinID / searchEventID into HashMap</b>
	 * @param peptideWfk - WorkflowKey
	 */
	private void loadAllCompoundsForPeptideIDIntoMap(WorkflowKey peptideWfk)
	{
		long spectrumID = peptideWfk.getSpectrumID();
		StringBuilder strB = new StringBuilder("select comp.ID").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SEARCHEVENT as se, ").append(getDBSchema()).
				append("PS_PROTEIN_MATCH as protMatch, ").append(getDBSchema()).
				append("PS_PEPTIDE_MATCH as peptMatch, ").append(getDBSchema()).
				append("PS_PROTEIN as prot, ").append(getDBSchema()).
				append("PS_PEPTIDE as pept, ").append(getDBSchema()).
				append("PS_SPECTRUM as spect, ").append(getDBSchema()).
				append("PS_ACCESSION as acc, ").append(getDBSchema()).
				append("PS_COMPOUND as comp, ").append(getDBSchema()).
				append("PS_MS_FRAGMENT as frag").append(NEWLINE);
		// A spectrum ID of 0 means the key has no spectrum, as for direct events. Then only the
		// peptide constraint applies, and fragments are still joined to some spectrum.
		if (spectrumID != 0) // spectraSearchEvent
		{
			strB.append("where spect.ID = ").append(peptideWfk.getSpectrumID()).append(NEWLINE);
			strB.append("and se.SPECTRUM_FK = spect.ID").append(NEWLINE);
			strB.append("and pept.ID = ").append(peptideWfk.getPeptideID()).append(NEWLINE);
		} else
			strB.append("where pept.ID = ").append(peptideWfk.getPeptideID()).append(NEWLINE);
		strB.append("and prot.ID = ").append(peptideWfk.getProteinID()).append(NEWLINE);
		strB.append("and se.ID = ").append(peptideWfk.getSearchEventID()).append(NEWLINE);
		strB.append("and peptMatch.PEPTIDE_FK = pept.ID").append(NEWLINE);
		strB.append("and protMatch.IDENT = 1").append(NEWLINE);
		strB.append("and peptMatch.IDENT = 1").append(NEWLINE);
		strB.append("and protMatch.ID = peptMatch.PROTEIN_MATCH_FK").append(NEWLINE);
		strB.append("and protMatch.Accession_FK = acc.ID").append(NEWLINE);
		strB.append("and peptMatch.PROTEIN_FK = prot.ID").append(NEWLINE);
		strB.append("and se.ID = protMatch.SEARCHEVENT_FK").append(NEWLINE);
		strB.append("and peptMatch.MS_FRAGMENT_FK = frag.ID").append(NEWLINE);
		strB.append("and frag.MS_COMBINED_FK = spect.ID").append(NEWLINE);
		strB.append("and frag.COMPOUND_FK = comp.ID");
		String sqlStr = strB.toString();
		compoundIDList4PeptideIDMap.put(peptideWfk, loadIDListFromResultSet4SQLStr(sqlStr, compoundIDList4PeptideIDMap.get(peptideWfk)));
	}

	/**
	 * <b>hasPMFsForSpectraID - check if PMF's available for spectra ID</b>
	 * @param wfk - WorkflowKey
	 * @return bIsMS1Search - true, if PMF's available
	 */
	public boolean hasPMFsForSpectraID(WorkflowKey wfk)
	{
		// Public, and changes only bIsMS1Search, leaving bIsMS2Search as it was.
		StringBuilder strB = new StringBuilder("select count(*)").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SPECTRUM as spect, ").append(getDBSchema()).append("PS_MASS_PMF as pmf, ").append(getDBSchema()).append("PS_MASSLIST as ml, ").append(getDBSchema()).append("PS_MASS as mass").append(NEWLINE);
		if (wfk.isDirectSearchEventWorkflowKey())
		{
			String csvListOfSourceSpectrumIDs = Helper.getINListFromIDs(getSourceSpectrumIDList(wfk));
			strB.append("where spect.ID IN (").append(csvListOfSourceSpectrumIDs).append(")").append(NEWLINE);
		}
		else if (wfk.isSpectraWorkflowKey() || wfk.isSpectraSearchEventWorkflowKey())
			strB.append("where spect.ID = ").append(wfk.getSpectrumID()).append(NEWLINE);
		strB.append("and ml.SPECTRUM_FK = spect.ID").append(NEWLINE);
		strB.append("and mass.MASSLIST_FK = ml.ID").append(NEWLINE);
		strB.append("and pmf.MASS_FK = mass.ID");
		String sqlStr = strB.toString();

		if (getCount(sqlStr) > 0)
		{
			bIsMS1Search = true;
			return true;
		}
		else
		{
			bIsMS1Search = false;
			return false;
		}
	}

	/**
	 * <b>loadSearchBatchesForSearchEventIDIntoMap - generates searchBatch IDs for searchevent ID into HashMap</b>
	 * @param searchEventWfk - WorkflowKey
	 */
	private void loadSearchBatchesForSearchEventIDIntoMap(WorkflowKey searchEventWfk)
	{
		StringBuilder strB = new StringBuilder("select batch.ID").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SEARCH_BATCH as batch, ").append(getDBSchema()).
				append("PS_SEARCHEVENT as evt").append(NEWLINE);
		strB.append("where evt.ID = ").append(searchEventWfk.getSearchEventID()).append(NEWLINE);
		// The batch is reached through the event's SEARCH_BATCH_FK.
		strB.append("and evt.SEARCH_BATCH_FK = batch.ID");
		String sqlStr = strB.toString();
		searchBatchIDList4SearchEventIDMap.put(searchEventWfk, loadIDListFromResultSet4SQLStr(sqlStr, searchBatchIDList4SearchEventIDMap.get(searchEventWfk)));
	}

	/**
	 * <b>loadAllProteinsForSearchEventIDIntoMap - generates protein IDs for searchevent ID into HashMap</b>
	 * @param searchEventWfk - WorkflowKey
	 */
	private void loadAllProteinsForSearchEventIDIntoMap(WorkflowKey searchEventWfk)
	{
		long spectrumID = searchEventWfk.getSpectrumID();
		// RANK is selected next to the ID so the rows can be ordered by it; distinct applies to
		// the pair.
		StringBuilder strB = new StringBuilder("select distinct prot.ID, protMatch.RANK").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SEARCHEVENT as se, ").append(getDBSchema()).
				append("PS_PROTEIN_MATCH as protMatch, ").append(getDBSchema()).
				append("PS_PEPTIDE_MATCH as peptmatch, ").append(getDBSchema()).
				append("PS_ACCESSION as acc, ").append(getDBSchema()).
				append("PS_PROTEIN as prot, ").append(getDBSchema()).
				append("PS_PEPTIDE as pept").append(NEWLINE);
		// With a spectrum on the key, the event must belong to that spectrum and also be the key's
		// event.
		if (spectrumID != 0) // spectraSearchEvent
		{
			strB.append("where se.SPECTRUM_FK = ").append(searchEventWfk.getSpectrumID()).append(NEWLINE);
			strB.append("and protMatch.SEARCHEVENT_FK = ").append(searchEventWfk.getSearchEventID()).append(NEWLINE);
			strB.append("and se.ID = protMatch.SEARCHEVENT_FK").append(NEWLINE);
		} else
			strB.append("where protMatch.SEARCHEVENT_FK = ").append(searchEventWfk.getSearchEventID()).append(NEWLINE);
		strB.append("and protMatch.ACCESSION_FK = acc.ID").append(NEWLINE);
		strB.append("and protMatch.IDENT = 1").append(NEWLINE);
		strB.append("and protMatch.ID = peptMatch.PROTEIN_MATCH_FK").append(NEWLINE);
		strB.append("and peptMatch.PEPTIDE_FK = pept.ID").append(NEWLINE);
		strB.append("and prot.ID = acc.PROTEIN_FK").append(NEWLINE);
		strB.append("order by protMatch.RANK");
		String sqlStr = strB.toString();

			proteinIDList4SpectraIDSearchEventIDMap.put(searchEventWfk, loadIDListFromResultSet4SQLStr(sqlStr, proteinIDList4SpectraIDSearchEventIDMap.get(searchEventWfk)));
	}

	/**
	 * <b>loadPeptidesForSpectraIDAndProteinIDIntoMap - generates peptide IDs for spectraID and proteinID into HashMap</b>
	 * @param proteinWfk - WorkflowKey
	 */
	private void loadPeptidesForSpectraIDAndProteinIDIntoMap(WorkflowKey proteinWfk)
	{
		long spectrumID = proteinWfk.getSpectrumID();
		StringBuilder strB = new StringBuilder();
		strB.append("select distinct pept.ID").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SEARCHEVENT as se, ").append(getDBSchema()).
				append("PS_PROTEIN_MATCH as protMatch, ").append(getDBSchema()).
				append("PS_PEPTIDE_MATCH as peptmatch, ").append(getDBSchema()).
				append("PS_PEPTIDE as pept").append(NEWLINE);
		// Peptides are selected through identified peptide matches on the protein. The spectrum
		// branch links through the events of the spectrum instead of the key's event.
		strB.append("where peptMatch.PROTEIN_FK = ").append(proteinWfk.getProteinID()).append(NEWLINE);
		if (spectrumID != 0)
		{
			strB.append("and se.SPECTRUM_FK = ").append(proteinWfk.getSpectrumID()).append(NEWLINE);
			strB.append("and se.ID = protMatch.SEARCHEVENT_FK").append(NEWLINE);
		} else
			strB.append("and protMatch.SEARCHEVENT_FK = ").append(proteinWfk.getSearchEventID()).append(NEWLINE);
		strB.append("and protMatch.ID = peptMatch.PROTEIN_MATCH_FK").append(NEWLINE);
		strB.append("and peptMatch.IDENT = 1").append(NEWLINE);
		strB.append("and peptMatch.PEPTIDE_FK = pept.ID");
		String sqlStr = strB.toString();

			peptideIDList4SpectraIDProteinIDMap.put(proteinWfk, loadIDListFromResultSet4SQLStr(sqlStr, peptideIDList4SpectraIDProteinIDMap.get(proteinWfk)));
	}

	/**
	 * <b>loadAllRunInfosForSearchEventIDIntoMap - generates runInfo IDs for searchevent ID into HashMap</b>
	 * @param searchEventWfk - WorkflowKey
	 */
	private void loadAllRunInfosForSearchEventIDIntoMap(WorkflowKey searchEventWfk)
	{
		StringBuilder strB = new StringBuilder("select ID").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_PE_RUN_INFO").append(NEWLINE);
		// Run infos are matched on the key's spectrum as source spectrum and the key's event as
		// source event.
		strB.append("where SOURCESPECTRUMID =").append(searchEventWfk.getSpectrumID()).append(NEWLINE);
		strB.append("and SOURCEEVENTID =").append(searchEventWfk.getSearchEventID());
		String sqlStr = strB.toString();
		runInfoIDList4SearchEventIDMap.put(searchEventWfk, loadIDListFromResultSet4SQLStr(sqlStr, runInfoIDList4SearchEventIDMap.get(searchEventWfk)));
	}

	/**
	 * <b>loadAllLabeledSamplesForMixedSampleIDIntoMap - generates labeledSamples IDs for mixedSample ID into HashMap</b>
	 * @param mswfk - MSWorkflowKey
	 */
	private void loadAllLabeledSamplesForMixedSampleIDIntoMap(MSWorkflowKey mswfk)
	{
		// The top analyte ID of the key serves as the mixed sample ID.
		long mixedSampleID = mswfk.getTopAnalyteID();
		StringBuilder strB = new StringBuilder("select ID").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_LABELED_SAMPLE").append(NEWLINE);
		strB.append("where MIXED_SAMPLE_FK = ").append(mixedSampleID);
		String sqlStr = strB.toString();
		labeledSampleIDList4MixedSampleMap.put(mswfk, loadIDListFromResultSet4SQLStr(sqlStr, labeledSampleIDList4MixedSampleMap.get(mswfk)));
	}

	/**
	 * <b>loadAllPEPeptidesForPeptideIDSpectraIDSearchEventIDIntoMap - generates ProteinExplorer PE peptide IDs for spectraSearchEventID into HashMap</b>
	 * @param peptideIDWfk - WorkflowKey
	 */
	private void loadAllPEPeptidesForPeptideIDSpectraIDSearchEventIDIntoMap(WorkflowKey peptideIDWfk)
	{
		StringBuilder strB = new StringBuilder("select ID").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_PE_PEPTIDE").append(NEWLINE);
		strB.append("where SPECTRUMID = ").append(peptideIDWfk.getSpectrumID()).append(NEWLINE);
		strB.append("and PEPTIDEID = ").append(peptideIDWfk.getPeptideID()).append(NEWLINE);
		strB.append("and PROTEINID = ").append(peptideIDWfk.getProteinID()).append(NEWLINE);
		strB.append("and SEARCHEVENTID = ").append(peptideIDWfk.getSearchEventID());
		String sqlStr = strB.toString();
		ArrayList<Long> pePeptideIDList = pePeptideIDList4PeptideIDSpectraIDSearchEventIDMap.get(peptideIDWfk);
		pePeptideIDList = loadIDListFromResultSet4SQLStr(sqlStr, pePeptideIDList);
		// Only non-empty results are stored, so a missing key means none were found.
		if (!pePeptideIDList.isEmpty())
			pePeptideIDList4PeptideIDSpectraIDSearchEventIDMap.put(peptideIDWfk, pePeptideIDList);
	}

	/**
	 * <b>loadAllPEProteinForProteinIDSearchEventIDIntoMap - generates ProteinExplorer PE protein IDs for searchEventID into HashMap</b>
	 * @param proteinIDWfk - WorkflowKey
	 */
	private void loadAllPEProteinForProteinIDSearchEventIDIntoMap(WorkflowKey proteinIDWfk)
	{
		StringBuilder strB = new StringBuilder("select ID").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_PE_PROTEIN").append(NEWLINE);
		strB.append("where SEARCHEVENTID = ").append(proteinIDWfk.getSearchEventID()).append(NEWLINE);
		strB.append("and PROTEINID = ").append(proteinIDWfk.getProteinID());
		String sqlStr = strB.toString();
		ArrayList<Long> peProteinIDList = peProteinIDList4ProteinIDSearchEventIDMap.get(proteinIDWfk);
		peProteinIDList = loadIDListFromResultSet4SQLStr(sqlStr, peProteinIDList);
		// Only non-empty results are stored, as for PE peptides.
		if (!peProteinIDList.isEmpty())
			peProteinIDList4ProteinIDSearchEventIDMap.put(proteinIDWfk, peProteinIDList);
	}


	// endregion


	// region ======== Section 6: Additional helper routines ========

	public boolean isMS1Search()
	{
		// Reflects the last key checked by hasFragmentsForSpectraID or hasPMFsForSpectraID.
		return bIsMS1Search;
	}

	public boolean isMS2Search()
	{
		return bIsMS2Search;
	}

	public Param getSearchTypeAsParam()
	{
		Param par = new Param();
		CvParam cp = null;
		// MS2 takes precedence when both flags are true.
		if (isMS2Search())
		{
			cp = ph.getCvParamForCvTerm(STR_MS2_SEARCH, "MS");
		}
		else if (isMS1Search())
		{
			cp = ph.getCvParamForCvTerm(STR_MS1_SEARCH, "MS");
		}
		else logger.error("Neither MS1 nor MS2 search type");
		// With neither flag set, the returned Param carries no CV param.
		if (cp != null) par.setParam(cp);
		return par;
	}

	private HashMap<Long, String> getTopAnalyteNamesMapFromIDList(ArrayList<Long> topAnalyteIDList)
	{
		HashMap<Long, String> localID4NameMap = new HashMap<>();
		StringBuilder strB = new StringBuilder("select NAME").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_ANALYTE").append(NEWLINE);
		strB.append("where ID = ");
		String prefixStr = strB.toString();
		String topAnalyteName = "";
		// One query per ID. An ID without a result set maps to an empty string, so every input ID
		// gets an entry.
		for (long topAnaID : topAnalyteIDList)
		{
			String sqlStr = prefixStr + topAnaID;
			ResultSet resSet = initLocalStatement(sqlStr);
			topAnalyteName = (resSet != null) ? getStrFromResultSet(resSet, sqlStr) : "";
			localID4NameMap.put(topAnaID, topAnalyteName);
		}
		return localID4NameMap;
	}


	/**
	 * <b>isTopAnalyteAnOrigSample - checks if the top analyte is an OrigSample</b>
	 * @param topAnalyteIDWfk - top analyte ID WorkflowKey
	 * @return true, if the top analyte is an OrigSample
	 */
	private boolean isTopAnalyteAnOrigSample(WorkflowKey topAnalyteIDWfk)
	{
		// Type 1 is one of the two top-analyte types selected by getAllTopAnalyteIDs4ProjectID.
		return (getAnalyteType(topAnalyteIDWfk) == 1);
	}

	/**
	 * <b>isTopAnalyteAMixedSample - checks if the top analyte is a MixedSample</b>
	 * @param topAnalyteIDWfk - top analyte ID WorkflowKey
	 * @return true, if the top analyte is a MixedSample
	 */
	private boolean isTopAnalyteAMixedSample(WorkflowKey topAnalyteIDWfk)
	{
		return (getAnalyteType(topAnalyteIDWfk) == 9);
	}

	/**
	 * <b>getAnalyteType - get the analyte type of the top analyte</b>
	 * @param topAnalyteIDWfk - top analyte ID WorkflowKey
	 * @return analyteType - for analyte ID under top analyte ID
	 */
	private long getAnalyteType(WorkflowKey topAnalyteIDWfk)
	{
		StringBuilder strB = new StringBuilder("select ana.TYPE_FK").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_ANALYTE as ana").append(NEWLINE);
		// Only analytes without a top analyte, in the key's project and of type 1 or 9, can match;
		// with no row, -1 is returned.
		strB.append("where ana.TOP_ANALYTE_FK is null").append(NEWLINE);
		strB.append("and ana.PROJECT_FK = ").append(topAnalyteIDWfk.getProjectID()).append(NEWLINE);
		strB.append("and ana.TYPE_FK in (1, 9)").append(NEWLINE);
		strB.append("and ana.ID = ").append(topAnalyteIDWfk.getAnalyteID());
		String sqlStr = strB.toString();
		ResultSet resSet = initLocalStatement(sqlStr);
		long analyteType = -1;
		try {
			if (resSet != null)	{
				bFound = false;
				while ( resSet.next() )
				{
					bFound = true;
					analyteType = resSet.getLong(1);
				}
				if (!bFound && bWarnOnNotFound) showWarning(getWarningMessage(), sqlStr);
				closeResultSet(resSet);
			}
			else showError(getErrorMessage(), sqlStr);
		} catch (SQLException sqlex) {
			logger.error("sqlStr(LPM-5): {}", sqlStr);
			handleSQLException(sqlex);
		}
		return analyteType;
	}

	private ArrayList<Long> getSourceSpectrumIDList(WorkflowKey directSEvtKey)
	{
		assert (directSEvtKey.isDirectSearchEventWorkflowKey());
		long searchEventID = directSEvtKey.getSearchEventID();
		// Results are cached per event, empty lists included, so an event without sources is
		// queried only once.
		if (sourceSpectrumIDListMap.containsKey(searchEventID))
			return sourceSpectrumIDListMap.get(searchEventID);
		ArrayList<Long> sourceSpectrumIDList = new ArrayList<>();
		StringBuilder strB = new StringBuilder("select run.SOURCESPECTRUMID").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_PE_RUN_INFO as run").append(NEWLINE);
		strB.append("where run.TARGETEVENTID = ").append(searchEventID);
		String sqlStr = strB.toString();
		ResultSet resSet = initLocalStatement(sqlStr);
		try {
			if (resSet != null)	{
				bFound = false;
				while ( resSet.next() )
				{
					bFound = true;
					long sourceSpectrumID = resSet.getLong(1);
					sourceSpectrumIDList.add(sourceSpectrumID);
				}
				if (!bFound && bWarnOnNotFound) showWarning(getWarningMessage(), sqlStr);
				closeResultSet(resSet);
			}
			else showError(getErrorMessage(), sqlStr);
		} catch (SQLException sqlex) {
			logger.error("sqlStr(LPM-6): {}", sqlStr);
			handleSQLException(sqlex);
		}
		sourceSpectrumIDListMap.put(searchEventID, sourceSpectrumIDList);
		return sourceSpectrumIDList;
	}

	private ArrayList<Long> getSourceSearchEventIDList(WorkflowKey directSEvtKey)
	{
		assert (directSEvtKey.isDirectSearchEventWorkflowKey());
		long searchEventID = directSEvtKey.getSearchEventID();
		// Delegates to the cached lookup by event ID.
		return getSourceSearchEventIDList(searchEventID);
	}

	private ArrayList<Long> getSourceSearchEventIDList(long directSearchEventID)
	{
		// Same caching as getSourceSpectrumIDList, here for source event IDs.
		if (sourceSearchEventIDListMap.containsKey(directSearchEventID))
			return sourceSearchEventIDListMap.get(directSearchEventID);
		ArrayList<Long> sourceSearchEventIDList = new ArrayList<>();
		StringBuilder strB = new StringBuilder("select run.SOURCEEVENTID").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_PE_RUN_INFO as run").append(NEWLINE);
		strB.append("where run.TARGETEVENTID = ").append(directSearchEventID);
		String sqlStr = strB.toString();
		ResultSet resSet = initLocalStatement(sqlStr);
		try {
			if (resSet != null)	{
				bFound = false;
				while ( resSet.next() )
				{
					bFound = true;
					long sourceEventID = resSet.getLong(1); // searchEventID
					sourceSearchEventIDList.add(sourceEventID);
				}
				if (!bFound && bWarnOnNotFound) showWarning(getWarningMessage(), sqlStr);
				closeResultSet(resSet);
			}
			else showError(getErrorMessage(), sqlStr);
		} catch (SQLException sqlex) {
			logger.error("sqlStr(LPM-7): {}", sqlStr);
			handleSQLException(sqlex);
		}
		sourceSearchEventIDListMap.put(directSearchEventID, sourceSearchEventIDList);
		return sourceSearchEventIDList;
	}

	private ArrayList<Long> getDirectSearchEventIDList(WorkflowKey wfKey) {
		// Not cached: each analyte check runs this query again and gets a new list.
		ArrayList<Long> directSearchEventIDList = new ArrayList<>();
		StringBuilder strB = new StringBuilder("select evt.ID").append(NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SEARCHEVENT as evt").append(NEWLINE);
		strB.append("where evt.ANALYTE_FK = ").append(wfKey.getAnalyteID());
		String sqlStr = strB.toString();
		ResultSet resSet = initLocalStatement(sqlStr);
		try {
			if (resSet != null) {
				bFound = false;
				while (resSet.next()) {
					bFound = true;
					long directSearchEventID = resSet.getLong(1); // searchEventID
					directSearchEventIDList.add(directSearchEventID);
				}
				if (!bFound && bWarnOnNotFound) showWarning(getWarningMessage(), sqlStr);
				closeResultSet(resSet);
			} else showError(getErrorMessage(), sqlStr);
		} catch (SQLException sqlex) {
			logger.error("sqlStr(LPM-7): {}", sqlStr);
			handleSQLException(sqlex);
		}
		return directSearchEventIDList;
	}
	// endregion


}
