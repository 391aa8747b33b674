package de.obrebex.PS2MzIdent;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ParameterHandler;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.lcc.LCCCache;
import de.obrebex.PS2.lcc.Method;
import de.obrebex.PS2.lcc.MethodType;
import de.obrebex.PS2.lcc.MethodVersion;
import de.obrebex.PS2.proteinscape.MethodReference;
import de.obrebex.PS2.proteinscape.Navigatables.SearchEvent;
import de.obrebex.PS2.proteinscape.Workflow.WorkflowKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.ac.ebi.jmzidml.model.mzidml.CvParam;
import uk.ac.ebi.jmzidml.model.mzidml.SearchModification;

/**
 * This class serves as a container for the search parameters of one search run.
 * In this function, the relevant parameters for the respective search engines
 * will be stored, to be evaluated and written to the mzIdentML-specific data
 * types later on.
 *
 */
public class SearchEventParams {
    /**
     * Decides only the value passed to setFixedMod in handleModification.
     */
    public static enum SEARCH_MODIFICATION_TYPE {FIXED, VARIABLE};
    
    private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());
    private PS2ParameterHandler ph = null;
    
    public SearchEvent searchEvent = null;
    
    private WorkflowKey wfKey = null;
    private String algoName = "";
    private MethodVersion methodVersion = null;
    private MethodType methodType = null;
    private Method method = null;
    private MethodReference psMethodReference = null;
    
    // LCCCache is used to retrieve the attribute-sets of the search method
    // from ProteinScape
    private LCCCache lccCache = null;

    private SQLQueries sqlQueries = null;
    
    /**
     * Holds -1 until getAttSetIDs runs in the constructor.
     */
    public long primaryAttSetID = -1L;
    public ArrayList<Long> attributeSetIDList = new ArrayList<>();
    // associates the parameter setting with the (globally unique) parameter name
    public final HashMap<String, PSSearchParam> psSearchParamsMap = new HashMap<>();
    /**
     * initProteinExtractorWeightings fills this with one entry per active engine.
     */
    private final HashMap<String, Double> proteinExtractorWeightings = new HashMap<>();
    // stores the parameter settings as strings, associated with the (globally unique) parameter name
    final public HashMap<String, String> methRefParamsSet = new HashMap<>();
    /**
     * Created in getWholeParameterSet before the search parameters are read. Anything reached
     * during that read that calls handleModification needs it to be non-null.
     */
    private PSMassShifts psMassShifts = null;
    private final ArrayList<SearchModification> searchModificationList = new ArrayList<>();
    
    /**
     * peptideEngines and peptideScores are parallel lists, as are proteinEngines and
     * proteinScores. The engine at index i is paired with the score at index i.
     */
    final public ArrayList<String> peptideEngines = new ArrayList<>();
    final public ArrayList<String> proteinEngines = new ArrayList<>();
    final public ArrayList<Double> peptideScores = new ArrayList<>();
    final public ArrayList<Double> proteinScores = new ArrayList<>();

    final private PS2ProgramParams pp;

    /**
     * Constructor with PS2ParameterHandler and LCCCache parameters. Reads the
     * whole parameter set of the search event.
     *
     * @param pp
     * @param wfKey
     * @param searchEvent
     * @param ph
     * @param lcc
     */
    public SearchEventParams(PS2ProgramParams pp, WorkflowKey wfKey, SearchEvent searchEvent, PS2ParameterHandler ph, LCCCache lcc) {
        this.pp = pp;
        this.ph = ph;
        this.lccCache = lcc;
        
        this.wfKey = wfKey;
        this.searchEvent = searchEvent;
        
        sqlQueries = new SQLQueries(this.pp, this.ph);
        // The method reference is fetched eagerly here. getPSMethodReference queries again only if
        // this call left it null.
        psMethodReference = sqlQueries.retrievePSMethodReference4SearchEvent(searchEvent);
        
        // Order matters. The attribute-set IDs must be known before getWholeParameterSet turns
        // them into the ID list string, and the weightings read psSearchParamsMap, which only
        // exists once the parameter set has been read.
        getAttSetIDs();
        getWholeParameterSet();
        initProteinExtractorWeightings();
    }

    // getter

    public WorkflowKey getWorkflowKey() {
        return this.wfKey;
    }

    public SearchEvent getSearchEvent() {
        return this.searchEvent;
    }

    public String getAlgoName() {
        return (this.algoName);
    }

    public MethodVersion getMethodVersion() {
        return (this.methodVersion);
    }

    public MethodType getMethodType() {
        return (this.methodType);
    }

    public Method getMethod() {
        return (this.method);
    }

    /**
     * Returns the method reference, retrieving it if not yet known.
     *
     * @return psMethodReference
     */
    public MethodReference getPSMethodReference() {
        if (psMethodReference == null) {
            psMethodReference = sqlQueries.retrievePSMethodReference4SearchEvent(searchEvent);
        }
        return this.psMethodReference;
    }

    /**
     *
     *
     * @return PSSearchParam HashMap with the name of the search parameter as
     * keys and the search parameters as elements
     */
    public HashMap<String, PSSearchParam> getPSSearchParamMap() {
        // Returns the live map, not a copy, so changes made by callers show up here.
        return (this.psSearchParamsMap);
    }

    /**
     *
     *
     * @return int number of search paramters
     */
    public int getNumberOfPSSearchParams() {
        return (this.psSearchParamsMap.size());
    }

    /**
     *
     * @return HashMap containing the parameter definitions of the
     * MethodReference
     */
    public HashMap<String, String> getMethodReferenceParamMap() {
        return (this.methRefParamsSet);
    }

    public int getNumberOfMethodReferenceParams() {
        return (this.methRefParamsSet.size());
    }

    /**
     * The attribute-sets used by the search event
     *
     * @return A list of Long values containing the IDs of the
     * AttributeSets.
     */
    public ArrayList<Long> getAttributeSetIDList() {
        // Returns the live list. getAttSetIDs replaces it with a new list, it does not refill the
        // old one.
        return (this.attributeSetIDList);
    }

    /**
     * Access to SearchModifications
     *
     * @return list with SearchModifications
     */
    public ArrayList<SearchModification> getSearchModifications() {
        return (this.searchModificationList);
    }

    /**
     * Scores used by the peptide search engines used
     */
    public HashMap<String, Double> getPeptideScores() {
        // Engines without a score at the same index are dropped, and scores beyond the last engine
        // are ignored. For example, engines [Mascot, Sequest] with scores [30.0] give
        // {Mascot=30.0}. If an engine name appears twice, the later score wins.
        HashMap<String, Double> retMap = new HashMap<>();
        for (int i = 0; i < this.peptideEngines.size(); i++) {
            // Problem: sometimes engines are wrongly shown --- therefore a 
            // check if szores are available for a certain engine must be done
            if (this.peptideScores.size() > i) {
                retMap.put(peptideEngines.get(i), peptideScores.get(i));
            }
        }
        return retMap;
    }

    /**
     * Scores used by the protein search engines used
     */
    public HashMap<String, Double> getProteinScores() {
        HashMap<String, Double> retMap = new HashMap<>();
        for (int i = 0; i < this.proteinEngines.size(); i++) {
            if (this.proteinScores.size() > i) {
                retMap.put(proteinEngines.get(i), proteinScores.get(i));
            }
        }
        return retMap;
    }
    // setter

    public void setAlgoName(String algoName) {
        this.algoName = algoName;
    }

    public void setMethodVersion(MethodVersion methVersion) {
        this.methodVersion = methVersion;
    }

    public void setMethodType(MethodType methType) {
        this.methodType = methType;
    }

    public void setMethod(Method meth) {
        this.method = meth;
    }

    /**
     * Returns 0.0 for any engine that got no weighting, including the inactive ones.
     */
    public double getProteinExtractorWeighting(String searchMachine) {
        if (proteinExtractorWeightings.containsKey(searchMachine)) {
            return proteinExtractorWeightings.get(searchMachine);
        }
        return 0.;
    }

    /**
     * Stores the weighting values of the active 'use xxxx' search engines
     */
    private void initProteinExtractorWeightings() {
        // identify 'active' search engines
        if (psSearchParamsMap.containsKey("Use Mascot")
                && psSearchParamsMap.get("Use Mascot").getBooleanValue()) {
            proteinExtractorWeightings.put("Mascot", psSearchParamsMap.get("Weighting Mascot").getDoubleValue());
        }
        if (psSearchParamsMap.containsKey("Use Phenyx")
                && psSearchParamsMap.get("Use Phenyx").getBooleanValue()) {
            proteinExtractorWeightings.put("Phenyx", psSearchParamsMap.get("Weighting Phenyx").getDoubleValue());
        }
        if (psSearchParamsMap.containsKey("Use ProteinSolver")
                && psSearchParamsMap.get("Use ProteinSolver").getBooleanValue()) {
            proteinExtractorWeightings.put("ProteinSolver", psSearchParamsMap.get("Weighting ProteinSolver").getDoubleValue());
        }
        if (psSearchParamsMap.containsKey("Use Sequest")
                && psSearchParamsMap.get("Use Sequest").getBooleanValue()) {
            proteinExtractorWeightings.put("Sequest", psSearchParamsMap.get("Weighting Sequest").getDoubleValue());
        }
        if (proteinExtractorWeightings.isEmpty()) {
            logger.debug("Unhandled case in initProteinExtractorWeightings(): {}", psSearchParamsMap.keySet());
        }
    }

    //---------------------------------------------------------------
    // Support operations   
    private void getAttSetIDs() {
        // Must run first, because getUsedAttributeSetIDs reads primaryAttSetID.
        this.primaryAttSetID = getPrimaryAttributeSetID();
        logger.debug("primaryAttSetID: {}", this.primaryAttSetID);
        this.attributeSetIDList = getUsedAttributeSetIDs();
    }

    private void getWholeParameterSet() {
        logger.debug("Gets the whole parameter set");
        // retrieve the method parameter, search engine parameter
        sqlQueries.retrieveMethodReferenceParameters4SearchEvent(this);
        // Built before the search-parameter query, which is handed this object.
        psMassShifts = new PSMassShifts(pp);
        sqlQueries.retrieveAllSearchParameters4SearchEvent(this, 
                getAttSetIDListString(this.attributeSetIDList), 
                this.searchEvent.getResultLinkAlgoName());
        logger.debug("Gets the whole parameter set");
    }

    /**
     * Returns the ID of the primary attribute-set of the search method version
     *
     * @return The ID of the primary attribute-set
     */
    private long getPrimaryAttributeSetID() {
        return lccCache.getPrimaryAttributeSetID(this.searchEvent.getSearchMethodVersionGUID().toString());
    }

    /**
     * Returns the IDs of the attribute-sets used by the primary attribute-set
     *
     * @return The IDs of the used attribute-sets
     */
    private ArrayList<Long> getUsedAttributeSetIDs() {
        return this.lccCache.getUsedAttributeSetIDs(primaryAttSetID);
    }

    /**
     * Builds a bracketed, comma separated list of the IDs, e.g. (1,2,3)
     */
    public String getAttSetIDListString(ArrayList<Long> attSetIDList) {
        // An empty list gives "()". For [1,2,3] the commas are appended only while cnt < size, so
        // no comma follows the last ID.
        StringBuilder strB = new StringBuilder();
        int cnt = 0;
        strB.append('(');
        for (long attSetID : attSetIDList) {
            strB.append(attSetID);
            cnt++;
            if (cnt < attSetIDList.size()) {
                strB.append(',');
            }
        }
        strB.append(')');
        return strB.toString();
    }

    /**
     * Convenience handling of parameters which can take over several engines
     *
     * @param csvEngines
     * @param engineList
     */
    public void handleEngines(String csvEngines, ArrayList<String> engineList) {
        // Empty entries are not filtered here. An empty csvEngines string splits to [""], so one
        // empty engine name is added. String.split treats the separator as a regular expression
        // and drops trailing empty strings.
        String[] engines = csvEngines.split(MyConstants.STR_COMMA);
        engineList.addAll(Arrays.asList(engines));
    }

    /**
     * Convenience handling of parameters which are scores and can take over
     * several engines
     *
     * @param csvScores
     * @param scoreList
     */
    public void handleScores(String csvScores, ArrayList<Double> scoreList) {
        // Empty entries are skipped, unlike in handleEngines, so the score list can end up shorter
        // than the engine list. Text that is not a number throws NumberFormatException, leaving
        // the scores added so far in scoreList.
        String[] scores = csvScores.split(MyConstants.STR_COMMA);
        for (String score : scores) {
            if (!score.isEmpty()) {
                Double value = Double.valueOf(score);
                scoreList.add(value);
            }
        }
    }

    /**
     * The idea of this method is to reduce the number of parameters which are
     * output during the export to mzIdentML format. Dependent on the specific
     * search engine used, the set of relevant search parameters is very vary
     *
     * @param resLinkAlgoName
     * @param paramName
     * @return
     */
    public boolean isRelevantParam(SearchEvent.AlgorithmNames resLinkAlgoName, String paramName) {
        // Starts with every known algorithm name and then removes the result link algorithm's own
        // name. resLinkAlgoName.getStr() must equal one of these strings exactly; otherwise
        // nothing is removed, and parameters carrying the algorithm's own name are rejected as
        // well.
        ArrayList<String> algorithmNamesList = new ArrayList<>();
        algorithmNamesList.add("Mascot");
        algorithmNamesList.add("MsFit");
        algorithmNamesList.add("Phenyx");
        algorithmNamesList.add("Profound");
        algorithmNamesList.add("ProteinExtractor");
        algorithmNamesList.add("ProteinSolver");
        algorithmNamesList.add("Sequest");
        algorithmNamesList.add("Sonar");

        algorithmNamesList.remove(resLinkAlgoName.getStr());
        
        // A parameter is dropped if its name contains the name of any other algorithm, for example
        // "Use Sequest" when the algorithm is Mascot. It is also dropped if it contains one of the
        // listed phrases. All matching is case-sensitive substring matching.
        switch (resLinkAlgoName) {
            case Mascot:
                if (containsAlgoName(algorithmNamesList, paramName)) {
                    return false;
                }
                if (paramName.indexOf("AC List") > -1
                        || paramName.indexOf("AC Score") > -1
                        || paramName.indexOf("Conflict resolution by protein score") > -1
                        || paramName.indexOf("Generate non-redundant protein list") > -1
                        || paramName.indexOf("Turbo") > -1
                        || paramName.indexOf("Normalize XCorr") > -1
                        || paramName.indexOf("Min. Peptide Length") > -1
                        || paramName.indexOf("Trust Parent Charge") > -1) {
                    return false;
                }
                break;
                
            case Sequest:
                if (containsAlgoName(algorithmNamesList, paramName)) {
                    return false;
                }
                if (paramName.indexOf("13C Count") > -1
                        || paramName.indexOf("AC List") > -1
                        || paramName.indexOf("AC Score") > -1
                        || paramName.indexOf("Conflict resolution by protein score") > -1
                        || paramName.indexOf("Generate non-redundant protein list") > -1
                        || paramName.indexOf("Min. Ion Score") > -1
                        || paramName.indexOf("Min. Peptide Length") > -1
                        || paramName.indexOf("Require Bold Red") > -1
                        || paramName.indexOf("Trust Parent Charge") > -1
                        || paramName.indexOf("Turbo") > -1
                        || paramName.indexOf("Use Mudpid Scoring") > -1) {
                    return false;
                }
                break;
                
            case MsFit:
                if (containsAlgoName(algorithmNamesList, paramName)) {
                    return false;
                }
                if (paramName.indexOf("AC List") > -1
                        || paramName.indexOf("AC Score") > -1
                        || paramName.indexOf("Min. Ion Score") > -1
                        || paramName.indexOf("Min. Peptide Length") > -1
                        || paramName.indexOf("Normalize XCorr") > -1
                        || paramName.indexOf("Trust Parent Charge") > -1
                        || paramName.indexOf("Turbo") > -1
                        || paramName.indexOf("Use Mudpid Scoring") > -1) {
                    return false;
                }
                break;

            case Phenyx:
                if (containsAlgoName(algorithmNamesList, paramName)) {
                    return false;
                }
                if (paramName.indexOf("13C Count") > -1
                        || paramName.indexOf("Generate non-redundant protein list") > -1
                        || paramName.indexOf("Min. Ion Score") > -1
                        || paramName.indexOf("Normalize XCorr") > -1
                        || paramName.indexOf("Require Bold Red") > -1
                        || paramName.indexOf("Use Mudpid Scoring") > -1) {
                    return false;
                }
                break;

            case Profound:
                if (containsAlgoName(algorithmNamesList, paramName)) {
                    return false;
                }
                if (paramName.indexOf("AC List") > -1
                        || paramName.indexOf("AC Score") > -1
                        || paramName.indexOf("Min. Ion Score") > -1
                        || paramName.indexOf("Min. Peptide Length") > -1
                        || paramName.indexOf("Normalize XCorr") > -1
                        || paramName.indexOf("Trust Parent Charge") > -1
                        || paramName.indexOf("Turbo") > -1
                        || paramName.indexOf("Use Mudpid Scoring") > -1) {
                    return false;
                }
                break;
                
            case Sonar:
                if (containsAlgoName(algorithmNamesList, paramName)) {
                    return false;
                }
                if (paramName.indexOf("AC List") > -1
                        || paramName.indexOf("AC Score") > -1
                        || paramName.indexOf("Min. Ion Score") > -1
                        || paramName.indexOf("Min. Peptide Length") > -1
                        || paramName.indexOf("Normalize XCorr") > -1
                        || paramName.indexOf("Trust Parent Charge") > -1
                        || paramName.indexOf("Turbo") > -1
                        || paramName.indexOf("Use Mudpid Scoring") > -1) {
                    return false;
                }
                break;
                
            case ProteinExtractor:
                if (containsAlgoName(algorithmNamesList, paramName)) {
                    return false;
                }
                if (paramName.indexOf("13C Count") > -1
                        || paramName.indexOf("AC List") > -1
                        || paramName.indexOf("AC Score") > -1
                        || paramName.indexOf("Min. Ion Score") > -1
                        || paramName.indexOf("Min. Peptide Length") > -1
                        || paramName.indexOf("Normalize XCorr") > -1
                        || paramName.indexOf("Require Bold Red") > -1
                        || paramName.indexOf("Trust Parent Charge") > -1
                        || paramName.indexOf("Turbo") > -1
                        || paramName.indexOf("Use Mudpid Scoring") > -1) {
                    return false;
                }
                break;

            case ProteinSolver:
                if (containsAlgoName(algorithmNamesList, paramName)) {
                    return false;
                }
                if (paramName.indexOf("AC List") > -1
                        || paramName.indexOf("AC Score") > -1
                        || paramName.indexOf("Min. Ion Score") > -1
                        || paramName.indexOf("Min. Peptide Length") > -1
                        || paramName.indexOf("Normalize XCorr") > -1
                        || paramName.indexOf("Trust Parent Charge") > -1
                        || paramName.indexOf("Turbo") > -1
                        || paramName.indexOf("Use Mudpid Scoring") > -1) {
                    return false;
                }
                break;

            // Any other enum value counts as not relevant, so none of its parameters are exported.
            default:
                logger.error("Unhandled resLinkAlgoName: {}", resLinkAlgoName);
                return false;
        }
        return true;
    }
    
    private boolean containsAlgoName(ArrayList<String> algoNameList, String paramName) {
        // Substring match, so an algorithm name appearing anywhere in paramName counts.
        return algoNameList.stream().anyMatch((algorithmName) -> (paramName.indexOf(algorithmName) > -1));
    }

    /**
     * Check if parameter is a parameter of the method reference
     *
     * @param paramName
     * @return
     */
    public boolean isMethodReferenceParameter(String paramName) {
        // Unlike isRelevantParam, this needs an exact, case-sensitive key match.
        return (methRefParamsSet.keySet().contains(paramName));
    }

    /**
     * Huh, the modification names do also contain nucleotides, e.g.
     * cAMP_(S514)(C) or cAMP_(S518)(CU)--- which are not handled in the f*cking
     * unimod database. And there are gaps in the database --- therefore, the
     * modification name must be cut before using it to find the unimod-accsn
     *
     * @param searchModType
     * @param csvGUIDs
     */
    public void handleModification(SEARCH_MODIFICATION_TYPE searchModType, String csvGUIDs) {
        SearchModification searchMod = null;
        String[] guidStrArr = csvGUIDs.split(MyConstants.STR_COMMA);
        // Each non-empty GUID adds one SearchModification, so an empty csvGUIDs adds nothing.
        for (String guidStr : guidStrArr) {
            if (!guidStr.isEmpty()) {
                // GUID losen und Methodenversion besorgen
                MethodVersion methVersion = new MethodVersion(new GUID(guidStr), pp, null, new MethodVersion.BASE_CLASS_OBJECT_TYPE[0]);
                // The corrected name is the key for both the mass shift and the UNIMOD lookup, so
                // the two always agree.
                String modName = this.getCorrectedModName(methVersion.getName());
                float massShift = (float) psMassShifts.getMassShift(modName);
                // Both branches build a new object; only the fixed flag differs.
                if (searchModType == SEARCH_MODIFICATION_TYPE.FIXED) {
                    searchMod = new SearchModification();
                    searchMod.setFixedMod(true);
                } else {
                    searchMod = new SearchModification();
                    searchMod.setFixedMod(false);
                }

                searchMod.setMassDelta(massShift);
                for (String residue : methVersion.getResidueListFromModificationName()) {
                    searchMod.getResidues().add(residue);
                }
                // get the CvTerm from UNIMOD View                
                CvParam cp = ph.getCvParamForCvTerm(modName, "UNIMOD");

                searchMod.getCvParam().add(cp);
                searchModificationList.add(searchMod);
            }
        }
    }

    /**
     * Cuts the modification name before the first '(' (for Oxidation
     * otherwise before the first '_')
     *
     * @param modName
     * @return
     */
    private String getCorrectedModName(String modName) {
        // "Oxidation (M)" gives "Oxidation", and "Oxidation_M" gives "Oxidation" because it has no
        // '('. Other names are cut only at '(': "cAMP_(S514)(C)" gives "cAMP_". A name starting
        // with '(' yields "". The "Oxidation" prefix check is case-sensitive.
        if (modName.startsWith("Oxidation")) {
            int pos = modName.indexOf('(');
            if (pos > -1) {
                return modName.substring(0, pos).trim();
            } else {
                pos = modName.indexOf('_');
                if (pos > -1) {
                    return modName.substring(0, pos).trim();
                }
            }
        } else {
            int pos = modName.indexOf('(');
            if (pos > -1) {
                return modName.substring(0, pos).trim();
            }
        }
        return modName;
    }
}
