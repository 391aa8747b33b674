/*
 * Builds, inside the constructor, every reference object an mzIdentML document needs, using the
 * jmzIdentML model. The data comes from a loaded project in LoadProjectMaps and from SQLQueries:
 * contacts, analysis software, search databases, DB sequences, peptides and their evidence,
 * samples, protocols, spectra data, spectrum identification lists and the protein detection list.
 * fillAllReferenceMaps runs the steps in a fixed order, and the b*Filled flags let a step fill
 * what it depends on if that has not run yet. Each kind of object is kept in a map under its ID or
 * a natural key, and the first insert wins. The getFrom* lookups log a miss and return null, while
 * sipSEInfo and compoundIDMap carry state between the helpers of one protocol or one engine pass.
 */
package de.obrebex.PS2MzIdent;

import de.obrebex.BaseLib.Helper;
import de.obrebex.BaseLib.ModelOrganisms;
import de.obrebex.BaseLib.PICalculator;
import de.obrebex.BaseLib.Rounder;
import de.obrebex.BaseLib.TaxonomyReader;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.BaseLib.progress.ConversionProgress;
import de.obrebex.CvtLib.Fasta.FASTAHeaderInfo;
import de.obrebex.CvtLib.OLSQuery;
import de.obrebex.CvtLib.SpecObj.DefaultOrganizations;
import de.obrebex.CvtLib.SpecObj.SpecifiedOrganization;
import de.obrebex.CvtLib.SpecObj.SpecifiedResearcher;
import de.obrebex.MzIdentML11Wrapper.MyIdentMLObject;
import de.obrebex.PS2.PS2ParameterHandler;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Accession;
import de.obrebex.PS2.proteinscape.Analytes.LabeledSample;
import de.obrebex.PS2.proteinscape.Analytes.MixedSample;
import de.obrebex.PS2.proteinscape.Analytes.OrigSample;
import de.obrebex.PS2.proteinscape.Analytes.TopAnalyteBaseClass;
import de.obrebex.PS2.proteinscape.BaseClass;
import de.obrebex.PS2.proteinscape.Navigatables.Compound;
import de.obrebex.PS2.proteinscape.Navigatables.Project;
import de.obrebex.PS2.proteinscape.Navigatables.SearchEvent;
import de.obrebex.PS2.proteinscape.PeptideMatch;
import de.obrebex.PS2.proteinscape.Protein;
import de.obrebex.PS2.proteinscape.ProteinMatch;
import de.obrebex.PS2.proteinscape.SILESample;
import de.obrebex.PS2.proteinscape.SearchEngineProperties;
import de.obrebex.PS2.proteinscape.SearchEngine_Result_Link;
import de.obrebex.PS2.proteinscape.SequenceDB;
import de.obrebex.PS2.proteinscape.Workflow.WorkflowKey;
import de.obrebex.PS2MzIdent.PS2.LoadProjectMaps;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.TreeSet;

import org.apache.commons.lang3.tuple.ImmutablePair;

import uk.ac.ebi.jmzidml.model.mzidml.AmbiguousResidue;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisSoftware;
import uk.ac.ebi.jmzidml.model.mzidml.ContactRole;
import uk.ac.ebi.jmzidml.model.mzidml.CvParam;
import uk.ac.ebi.jmzidml.model.mzidml.DBSequence;
import uk.ac.ebi.jmzidml.model.mzidml.Enzyme;
import uk.ac.ebi.jmzidml.model.mzidml.Enzymes;
import uk.ac.ebi.jmzidml.model.mzidml.FileFormat;
import uk.ac.ebi.jmzidml.model.mzidml.MassTable;
import uk.ac.ebi.jmzidml.model.mzidml.Measure;
import uk.ac.ebi.jmzidml.model.mzidml.ModificationParams;
import uk.ac.ebi.jmzidml.model.mzidml.Organization;
import uk.ac.ebi.jmzidml.model.mzidml.Param;
import uk.ac.ebi.jmzidml.model.mzidml.ParamList;
import uk.ac.ebi.jmzidml.model.mzidml.Peptide;
import uk.ac.ebi.jmzidml.model.mzidml.PeptideEvidence;
import uk.ac.ebi.jmzidml.model.mzidml.PeptideEvidenceRef;
import uk.ac.ebi.jmzidml.model.mzidml.PeptideHypothesis;
import uk.ac.ebi.jmzidml.model.mzidml.Person;
import uk.ac.ebi.jmzidml.model.mzidml.ProteinAmbiguityGroup;
import uk.ac.ebi.jmzidml.model.mzidml.ProteinDetectionHypothesis;
import uk.ac.ebi.jmzidml.model.mzidml.ProteinDetectionList;
import uk.ac.ebi.jmzidml.model.mzidml.ProteinDetectionProtocol;
import uk.ac.ebi.jmzidml.model.mzidml.Residue;
import uk.ac.ebi.jmzidml.model.mzidml.Role;
import uk.ac.ebi.jmzidml.model.mzidml.Sample;
import uk.ac.ebi.jmzidml.model.mzidml.SearchDatabase;
import uk.ac.ebi.jmzidml.model.mzidml.SpectraData;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIDFormat;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationItem;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationItemRef;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationList;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationProtocol;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationResult;
import uk.ac.ebi.jmzidml.model.mzidml.Tolerance;
import uk.ac.ebi.jmzidml.model.mzidml.TranslationTable;
import uk.ac.ebi.jmzidml.model.mzidml.UserParam;

public class MzIdentMLRefs extends BaseClass {
    /**
     * Digits passed to Rounder.roundDbl for both experimental and calculated m/z in addSII2SIR and
     * doOptionalSIICComputations.
     */
    private final int SIGNIFICANT_DIGITS = 6;

    /**
     * CV term name looked up under the "MS" vocabulary for the researcher contact role.
     * getFromContactRoleMap matches roles by this CV name.
     */
    public final String STR_RESEARCHER = "researcher";
    /**
     * CV term for the vendor contact role. getPSAnalysisSoftware uses it to find the vendor role
     * again in contactRoleMap by its CV name, so it must match the name under which ph returns the
     * term.
     */
    private final String STR_SOFTWARE_VENDOR = "software vendor";

    private final boolean bCheckTrue = true;
    private final boolean bCheckFalse= false;
    private final boolean bLogTrue = true;
    private final boolean bLogFalse = false;

    private final String STR_FIELD_NAME = "NAME";
    private final String STR_PERS_SPECIFIED = "PERS_SPECIFIED";

    private final String STR_PROTEINSCAPE = "ProteinScape";
    private final String STR_PROTEINSCAPE_URI = "http://www.bdal.com/products/software/proteinscape/overview.html";

    /**
     * Section parameters
     */
    private final String STR_TOLERANCE = " Tolerance";
    /**
     * Name parts for search parameter keys. For example, STR_FRAGMENT_MASS_TOLERANCE is "Fragment
     * Mass Tolerance" and its unit key is "Fragment Mass Tolerance Unit". These keys are looked up
     * in the parameter and method reference maps of a search event.
     */
    private final String STR_MASS = " Mass";
    private final String STR_UNIT = " Unit";
    private final String STR_FRAGMENT_MASS_TOLERANCE = "Fragment" + STR_MASS + STR_TOLERANCE;
    private final String STR_FRAGMENT_MASS_TOLERANCE_UNIT = STR_FRAGMENT_MASS_TOLERANCE + STR_UNIT;
    private final String STR_PARENT_MASS_TOLERANCE = "Peptide" + STR_MASS + STR_TOLERANCE;
    private final String STR_PARENT_MASS_TOLERANCE_UNIT = STR_PARENT_MASS_TOLERANCE + STR_UNIT;
    private final String STR_PROTEIN_MASS_TOLERANCE = "Protein" + STR_MASS + STR_TOLERANCE;
    private final String STR_PROTEIN_MASS_TOLERANCE_UNIT = STR_PROTEIN_MASS_TOLERANCE + STR_UNIT;
    private final String STR_TURBO_ERROR_TOLERANCE = "Turbo error" + STR_MASS + STR_TOLERANCE;
    private final String STR_TURBO_ERROR_TOLERANCE_UNIT = STR_TURBO_ERROR_TOLERANCE + STR_UNIT;

    /**
     * The space on both sides makes "Min" + STR_SCORE + engine read as "Min Score <engine>".
     * getMinScoreForSM and getUniqueScoreForSM use that form as the parameter map key.
     */
    private final String STR_SCORE = " Score ";
    private final String STR_MIN_SCORE = "Min" + STR_SCORE;
    private final String STR_MIN_SCORE_MASCOT = STR_MIN_SCORE + "Mascot";
    private final String STR_MIN_SCORE_PHENYX = STR_MIN_SCORE + "Phenyx";
    private final String STR_MIN_SCORE_PROTEINEXTRACTOR = STR_MIN_SCORE + "ProteinExtractor";
    private final String STR_MIN_SCORE_PROTEINSOLVER = STR_MIN_SCORE + "ProteinSolver";
    private final String STR_MIN_SCORE_SEQUEST = STR_MIN_SCORE + "Sequest";

    private final String STR_UNIQUE_SCORE = "Unique" + STR_SCORE;
    private final String STR_UNIQUE_SCORE_MASCOT = STR_UNIQUE_SCORE + "Mascot";
    private final String STR_UNIQUE_SCORE_PHENYX = STR_UNIQUE_SCORE + "Phenyx";
    private final String STR_UNIQUE_SCORE_PROTEINEXTRACTOR = STR_UNIQUE_SCORE + "ProteinExtractor";
    private final String STR_UNIQUE_SCORE_PROTEINSOLVER = STR_UNIQUE_SCORE + "ProteinSolver";
    private final String STR_UNIQUE_SCORE_SEQUEST = STR_UNIQUE_SCORE + "Sequest";

    /**
     * Supported SearchMachines
     */
    private final String STR_SM_MASCOT = "Mascot";
    /**
     * Engine names as returned by getSMNameFromSEProps. The switch statements in
     * getSIPCForSearchMachine and getSILC4SMName compare against the same literals.
     */
    private final String STR_SM_MSFIT = "MSFit";
    private final String STR_SM_PHENYX = "Phenyx";
    private final String STR_SM_PROFOUND = "ProFound";
    private final String STR_SM_PROTEINEXTRACTOR = "ProteinExtractor";
    private final String STR_SM_PROTEINSOLVER = "ProteinSolver";
    private final String STR_SM_SEQUEST = "Sequest";
    private final String STR_SM_SONAR = "Sonar";

    /**
     * Spectrum source type descriptions
     */
    private final String STR_API_DESCR = "http://www.matrixscience.com/help/data_file_help.html#API";
    /**
     * External format documentation strings. handleMSFileFormat attaches them to SpectraData by
     * file suffix, and the .mzxml and .xml suffixes share STR_XML_DESCR.
     */
    private final String STR_ASC_DESCR = "http://www.matrixscience.com/help/data_file_help.html#ASC";
    private final String STR_MGF_DESCR = "http://www.matrixscience.com/help/data_file_help.html#GEN";
    private final String STR_DTA_DESCR = "http://www.matrixscience.com/help/data_file_help.html#DTA";
    private final String STR_mzDATA_DESCR = "http://www.matrixscience.com/help/data_file_help.html#MZDATA";
    private final String STR_mzML_DESCR = "http://www.matrixscience.com/help/data_file_help.html#MZML";
    private final String STR_PKL_DESCR = "http://www.matrixscience.com/help/data_file_help.html#QTOF";
    private final String STR_PKS_DESCR = "http://www.matrixscience.com/help/data_file_help.html#PKS";
    private final String STR_XML_DESCR = "http://www.matrixscience.com/help/data_file_help.html#BRUKER";

    /**
     * Fixed element IDs. There is one protein detection list and one protocol, one protocol per
     * engine, and one identification list for each of the four engines that getSILC4SMName
     * handles.
     */
    private final String ID_PROT_DECT_LIST = "PDL";
    private final String ID_PROT_DECT_PROT = "PDP";
    private final String ID_SIP_MASCOT = "SIP_MASCOT";
    private final String ID_SIP_MSFIT = "SIP_MSFIT";
    private final String ID_SIP_PHENYX = "SIP_PHENYX";
    private final String ID_SIP_PROFOUND = "SIP_PROFOUND";
    private final String ID_SIP_PROTEINEXTRACTOR = "SIP_PROTEXTRACTOR";
    private final String ID_SIP_PROTEINSOLVER = "SIP_PROTSOLVER";
    private final String ID_SIP_SEQUEST = "SIP_SEQUEST";
    private final String ID_SIP_SONAR = "SIP_SONAR";
    private final String ID_SIL_MASCOT = "SIL_MASCOT";
    private final String ID_SIL_PHENYX = "SIL_PHENYX";
    private final String ID_SIL_PROTEINEXTRACTOR = "SIL_PROTEXTRACT";
    private final String ID_SIL_SEQUEST = "SIL_SEQUEST";

    /**
     * Literals that addDBSequences uses to find an organism inside a protein description when the
     * accession has no organism field.
     */
    private final String STR_HOMO_SAPIENS = "Homo sapiens";
    private final String STR_OS_EQUAL = "OS=";
    private final String STR_GN_EQUAL = "GN=";

    /**
     * Collaborators passed to the constructor. All reference building reads project data through
     * lpm and sqlQueries, and gets CV or user params from ph.
     */
    private LoadProjectMaps lpm = null;
    private SQLQueries sqlQueries = null;
    private IDHandler idh = null;
    private PS2ParameterHandler ph = null;
    private MzCalculator mzCalc = null;
    private PICalculator piCalc = null;
    private ConversionProgress convProgress = null;

    /**
     * Fill guards. Each fill method sets its flag, so a later step can fill a prerequisite on
     * demand, and a step that already ran is not built twice.
     */
    private boolean bContactRoleMapFilled = false;
    private boolean bDBSequenceMapFilled = false;
    private boolean bOrganizationMapFilled = false;
    private boolean bPersonMapFilled = false;
    private boolean bPeptideAndPeptideEvidenceMapFilled = false;
    private boolean bSearchDatabaseMapFilled = false;
    private boolean bSpectraDataMapFilled = false;
    private boolean bSpectrumIdentificationItemMapFilled = false;

    /**
     * Set once loadSearchEnginePropertiesIntoMap has run, so getSearchMachinePropertiesMap and
     * getAllUsedSearchMachineSoftware load the properties only once.
     */
    private boolean bSearchMachinesRead = false;

    /**
     * When true, the getFrom* lookups log an error for every missing key.
     */
    private final boolean bDebug = true;

    private DefaultOrganizations defaultOrganizations = null;
    private SpecifiedOrganization specifiedOrganization = null;
    private SpecifiedResearcher specifiedResearcher = null;

    /**
     * Distinct trimmed engine names, filled by getAllUsedSearchMachineSoftware. fillSILAndSIIMap
     * later walks this list to build one identification list per engine, so the software step must
     * run first.
     */
    public ArrayList<String> usedSearchMachineNamesList = new ArrayList<>();

    /**
     * Cache of taxonomy CvParams by organism name. A hit returns the same CvParam object, so
     * several DBSequences can hold one shared instance.
     */
    private final HashMap<String, CvParam> NCBITaxIDMap = new HashMap<>();
    /**
     * Engine properties by properties ID, one entry for each distinct ID among the converted
     * search events.
     */
    private final HashMap<Long, SearchEngineProperties> sePropertiesMap = new HashMap<>();
    /**
     * Database names recorded per engine name while identification items are built, one entry per
     * PAG, so repeats are kept.
     */
    private final HashMap<String, ArrayList<String>> dbNameList4SMNameMap = new HashMap<>();
    /**
     * Whether fillSILAndSIIMap produced an identification list for an engine name. Only names it
     * visited have an entry.
     */
    private final HashMap<String, Boolean> bSILForSMNameMap = new HashMap<>();
    /**
     * Tax ID strings by organism name, from TaxonomyReader lookups, so a remote lookup runs at
     * most once per successful name.
     */
    private final HashMap<String, String> taxIDHashMap = new HashMap<>();

    /**
     * All PAGs of the project in TreeSet order. The PDH, PAG and SIL passes each walk this same
     * ordering.
     */
    private TreeSet<PAG4SEID> sortedPAGTreeSet = null;
    /**
     * Protein detection hypotheses by ID, rebuilt by getProteinDetectionHypothesisMap before the
     * PAG pass picks hypotheses from it.
     */
    private HashMap<String, ProteinDetectionHypothesis> pdhMap = null;

    /**
     * Ambiguity groups by ID. A later put with the same ID replaces the earlier group.
     */
    private final HashMap<String,ProteinAmbiguityGroup> pagMap = new HashMap<>();
    /**
     * Compound IDs that already received an identification item in the current engine pass.
     * fillSILAndSIIMap clears it per engine.
     */
    private final HashMap<Long, Boolean> compoundIDMap = new HashMap<>();
    /**
     * The search event whose parameters the protocol currently being built takes.
     */
    private SpecSearchEventInfo sipSEInfo = null;

    private final HashMap<String, AnalysisSoftware> analysisSoftwareMap = new HashMap<>();
    private final HashMap<String, ContactRole> contactRoleMap = new HashMap<>();
    private final HashMap<Long, DBSequence> dbSequence4ProteinIDMap = new HashMap<>();
    private final HashMap<String, MassTable> massTableMap = new HashMap<>();
    private final HashMap<String, Measure> measureMap = new HashMap<>();
    private final HashMap<String, Organization> organizationMap = new HashMap<>();
    private final HashMap<String, Person> personMap = new HashMap<>();
    /**
     * Peptides and their evidence, keyed by the (protein ID, peptide ID) pair, so the same peptide
     * under two proteins gives two entries.
     */
    private final HashMap<ImmutablePair<Long, Long>, Peptide> peptide4ProtIDPeptIDPairMap = new HashMap<>();
    private final HashMap<ImmutablePair<Long, Long>, PeptideEvidence> peptideEvidence4ProtIDPeptIDPairMap = new HashMap<>();
    /**
     * Single protein detection list and protocol, set by fillPDLElement and fillPDPElement.
     */
    private ProteinDetectionList pdlElement = null;
    private ProteinDetectionProtocol pdpElement = null;
    private final HashMap<String, Sample> sampleMap = new HashMap<>();
    public HashMap<String, SearchDatabase> searchDatabase4DBNameMap = new HashMap<>();
    /**
     * Identification items keyed by engine name plus compound ID, or plus spectrum ID when the
     * peptide has no compounds.
     */
    private final HashMap<ImmutablePair<String, Long>, SpectrumIdentificationItem> siiMap = new HashMap<>();
    private final HashMap<String, SpectrumIdentificationList> silMap = new HashMap<>();
    private final HashMap<String, SpectrumIdentificationProtocol> sipMap = new HashMap<>();
    /**
     * SpectraData by search event ID. Several search events may point at the same SpectraData
     * object.
     */
    public final HashMap<Long, SpectraData> spectraData4SEIDMap = new HashMap<>();
    private final HashMap<String,TranslationTable> translationTableMap = new HashMap<>();

    /**
     * Stores the collaborators and then builds every reference map at once, so a new instance is
     * complete on return and the getters need no further setup.
     */
    public MzIdentMLRefs(PS2ProgramParams pp, LoadProjectMaps lpm, SQLQueries sqlQueries, IDHandler idh,
                         PS2ParameterHandler ph, MzCalculator mzCalc, PICalculator piCalc,
                         ConversionProgress convProgress) {
        super(pp);

        this.lpm = lpm;
        this.sqlQueries = sqlQueries;
        this.idh = idh;
        this.ph = ph;
        this.mzCalc = mzCalc;
        this.piCalc = piCalc;
        this.convProgress = convProgress;

        // Must come after the fields above are set, because every fill step reads lpm, sqlQueries,
        // idh, ph or convProgress.
        fillAllReferenceMaps();
    }

    public DefaultOrganizations getDefaultOrganizations() {
        return defaultOrganizations;
    }

    public SpecifiedOrganization getSpecifiedOrganization() {
        return specifiedOrganization;
    }

    public SpecifiedResearcher getSpecifiedResearcher() {
        return specifiedResearcher;
    }

    /**
     * Returns null for an engine with no PAG processed in fillSMSpecificSILMap4SM.
     */
    public ArrayList<String> getDBNameList4SMNameMap(String smName) {
        return this.dbNameList4SMNameMap.get(smName);
    }

    /**
     * Loads the engine properties lazily if no earlier step did.
     */
    public HashMap<Long, SearchEngineProperties> getSearchMachinePropertiesMap() {
        if(!bSearchMachinesRead) {
            loadSearchEnginePropertiesIntoMap();
        }
        return sePropertiesMap;
    }

    public HashMap<String, AnalysisSoftware> getAnalysisSoftwareMap() {
        return analysisSoftwareMap;
    }

    public HashMap<String, Sample> getSampleMap() {
        return sampleMap;
    }

    public HashMap<Long, DBSequence> getDBSequence4ProteinIDMap() {
        return dbSequence4ProteinIDMap;
    }

    public HashMap<ImmutablePair<Long, Long>, Peptide> getPeptide4ProtIDPeptIDPairMap() {
        return peptide4ProtIDPeptIDPairMap;
    }

    /**
     * Only valid for names visited by fillSILAndSIIMap. For any other name the map has no entry
     * and unboxing the null throws NullPointerException.
     */
    public boolean isThereSIL4SearchMachine(String smName){
        return this.bSILForSMNameMap.get(smName).booleanValue();
    }

    // get Object methods for checking materialization
    public AnalysisSoftware getFromAnalysisSoftwareMap(String searchMachineName) {
        // Keyed by the AnalysisSoftware ID that add2AnalysisSoftwareMap stored, which is the ID
        // from idh.getAnalysisSoftwareID.
        AnalysisSoftware analysisSoftware = analysisSoftwareMap.get(searchMachineName);
        if(this.bDebug && bCheckTrue) {
            if (analysisSoftware == null) {
                logger.error("call to getFromAnalysisSoftwareMap() delivers null for {}", searchMachineName);
            }
        }

        return analysisSoftware;
    }

    /**
     * Linear scan that matches by the role's CV param name, not by the map key, which is the
     * contact reference. It returns the first role in HashMap order whose CV name equals the
     * argument, or null after logging.
     */
    public ContactRole getFromContactRoleMap(String contactRoleName) {
        for(String keyName: contactRoleMap.keySet()) {
            ContactRole contactRole = contactRoleMap.get(keyName);
            if(contactRole.getRole().getCvParam().getName().equals(contactRoleName)) {
                return contactRole;
            }
        }

        logger.error("ContactRole {} not found in map", contactRoleName);
        return null;
    }

    public DBSequence getFromDBSequenceMap(long proteinID) {
        DBSequence dbSequence = dbSequence4ProteinIDMap.get(proteinID);

        if(this.bDebug && bCheckTrue) {
            if (dbSequence == null) {
                logger.error("call to getFromDBSequenceMap() delivers null for {}", proteinID);
            }
        }

        return dbSequence;
    }

    public MassTable getFromMassTableMap(String massTableID) {
        MassTable massTable = massTableMap.get(massTableID);

        if(this.bDebug && bCheckTrue) {
            if (massTable == null) {
                logger.error("call to getFromMassTableMap() delivers null for {}", massTableID);
            }
        }

        return massTable;
    }

    public Measure getFromMeasureMap(String measureID) {
        Measure measure = measureMap.get(measureID);

        if(this.bDebug && bCheckTrue) {
            if (measure == null) {
                logger.error("call to getFromMeasureMap() delivers null for {}", measureID);
            }
        }

        return measure;
    }

    public Organization getFromOrganizationMap(String organizationID) {
        Organization organization = organizationMap.get(organizationID);

        if(this.bDebug && bCheckTrue) {
            if (organization == null) {
                logger.error("call to getFromOrganizationMap() delivers null for {}", organizationID);
            }
        }

        return organization;
    }

    public Person getFromPersonMap(String personID) {
        Person person = personMap.get(personID);

        if(this.bDebug && bCheckTrue) {
            if (person == null) {
                logger.error("call to getFromPersonMap() delivers null for {}",personID);
            }
        }

        return person;
    }

    public Peptide getFromPeptideMap(long proteinID, long peptideID) {
        ImmutablePair<Long, Long> protIDPeptIDPair = new ImmutablePair<>(proteinID, peptideID);
        Peptide peptide = peptide4ProtIDPeptIDPairMap.get(protIDPeptIDPair);

        if(this.bDebug && bCheckTrue) {
            if (peptide == null) {
                logger.error("call to getFromPeptideMap() delivers null for proteinID: {}\tpeptideID: {}",proteinID, peptideID);
            }
        }

        return peptide;
    }

    public PeptideEvidence getFromPeptideEvidenceMap(long proteinID, long peptideID) {
        ImmutablePair<Long, Long> protIDPeptIDPair = new ImmutablePair<>(proteinID, peptideID);
        PeptideEvidence peptideEvidence = peptideEvidence4ProtIDPeptIDPairMap.get(protIDPeptIDPair);

        if(this.bDebug && bCheckTrue){
            if (peptideEvidence == null) {
                logger.error("call to getFromPeptideEvidenceMap() delivers null for proteinID: {}\tpeptideID: {}",proteinID, peptideID);
            }
        }

        return peptideEvidence;
    }

    public ProteinDetectionList getProteinDetectionList() {
        return pdlElement;
    }

    public ProteinDetectionProtocol getProteinDetectionProtocol() {
        return pdpElement;
    }

    public Sample getFromSampleMap(String sampleID) {
        Sample sample = sampleMap.get(sampleID);
        if(this.bDebug && bCheckTrue) {
            if (sample == null) {
                logger.error("call to getFromSampleMap() delivers null for {}", sampleID);
            }
        }

        return sample;
    }

    public SearchDatabase getFromSearchDatabaseMap(String dbName) {
        SearchDatabase searchDB = searchDatabase4DBNameMap.get(dbName);
        if(bCheckTrue) {
            if (searchDB == null) {
                logger.error("call to getFromSearchDatabaseMap() delivers null for {}", dbName);
            }
        }

        return searchDB;
    }

    /**
     * The key must be built the same way as in addSII2SIR: engine name plus compound ID, or plus
     * spectrum ID when the peptide has no compounds.
     */
    public SpectrumIdentificationItem getFromSpectrumIdentificationItemMap(String smName, long spectrumID) {
        ImmutablePair<String, Long> smNameSpectIDPair = new ImmutablePair<>(smName, spectrumID);
        SpectrumIdentificationItem sii = siiMap.get(smNameSpectIDPair);

        if(this.bDebug && bCheckTrue) {
            if (sii == null) {
                logger.error("call to getFromSpectrumIdentificationItemMap() delivers null for {}", spectrumID);
            }
        }

        return sii;
    }

    public SpectrumIdentificationList getFromSpectrumIdentificationListMap(String smName) {
        SpectrumIdentificationList sil = silMap.get(smName);
        if(this.bDebug && bCheckTrue) {
            if (sil == null) {
                logger.error("call to getFromSpectrumIdentificationListMap() delivers null for {}", smName);
            }
        }

        return sil;
    }

    public SpectrumIdentificationProtocol getFromSpectrumIdentificationProtocolMap(String smName) {
        SpectrumIdentificationProtocol sip = sipMap.get(smName);
        if(this.bDebug && bCheckTrue) {
            if (sip == null) {
                logger.error("call to getFromSpectrumIdentificationProtocolMap() delivers null for {}", smName);
            }
        }

        return sip;
    }

    public SpectraData getFromSpectraDataMap(long seid) {
        SpectraData spectData = spectraData4SEIDMap.get(seid);
        if(this.bDebug && bCheckTrue) {
            if (spectData == null) {
                logger.error("call to getFromSpectraDataMap() delivers null for {}", seid);
            }
        }

        return spectData;
    }

    public TranslationTable getFromTranslationTableMap(String translationTableID) {
        TranslationTable translationTable = translationTableMap.get(translationTableID);
        if(this.bDebug && bCheckTrue) {
            if (translationTable == null) {
                logger.error("call to getFromTranslationTableMap() delivers null for {}", translationTableID);
            }
        }

        return translationTable;
    }

    /**
     * The add2* methods keep the first object stored under a key and ignore later ones, logging at
     * debug or trace level. The search database, identification item and spectra data variants
     * drop duplicates silently.
     */
    public void add2AnalysisSoftwareMap(AnalysisSoftware analysisSoftware) {
        String idStr = analysisSoftware.getId();
        if (!analysisSoftwareMap.containsKey(idStr)) {
            analysisSoftwareMap.put(idStr, analysisSoftware);
        }
        else {
            logger.debug("Key {} already present in analysisSoftwareMap", idStr);
        }
    }

    public void add2ContactRoleMap(ContactRole contactRole) {
        String contactRef = contactRole.getContactRef();
        if (!contactRoleMap.containsKey(contactRef)) {
            contactRoleMap.put(contactRef, contactRole);
        }
        else {
            logger.debug("Key {} already present in contactRoleMap", contactRef);
        }
    }

    public void add2DBSequenceMap(long proteinID, DBSequence dbSequence) {
        if (!dbSequence4ProteinIDMap.containsKey(proteinID)) {
            dbSequence4ProteinIDMap.put(proteinID, dbSequence);
        }
        else {
            logger.debug("Key {} already present in dbSequence4ProteinIDMap", proteinID);
        }
    }

    public void add2MassTableMap(MassTable massTable) {
        String idStr = massTable.getId();
        if (!massTableMap.containsKey(idStr)) {
            massTableMap.put(idStr, massTable);
        }
        else {
            logger.debug("Key {} already present in massTableMap", idStr);
        }
    }

    public void add2MeasureMap(Measure measure) {
        String idStr = measure.getId();
        if (!measureMap.containsKey(idStr)) {
            measureMap.put(idStr, measure);
        }
        else {
            logger.debug("Key {} already present in measureMap", idStr);
        }
    }

    public void add2OrganizationMap(Organization organization) {
        String idStr = organization.getId();
        if (!organizationMap.containsKey(idStr)) {
            organizationMap.put(idStr, organization);
        }
        else {
            logger.debug("Key {} already present in organizationMap", idStr);
        }
    }

    public void add2PersonMap(Person person) {
        String idStr = person.getId();
        if (!personMap.containsKey(idStr)) {
            personMap.put(idStr, person);
        }
        else {
            logger.debug("Key {} already present in personMap", idStr);
        }
    }

    /**
     * Trace level, because every protein and peptide pair seen again under another workflow key
     * reaches this branch.
     */
    public void add2PeptideMap(long proteinID, long peptideID, Peptide peptide) {
        ImmutablePair<Long, Long> protIDPeptIDPair = new ImmutablePair<>(proteinID, peptideID);
        if (!peptide4ProtIDPeptIDPairMap.containsKey(protIDPeptIDPair)) {
            peptide4ProtIDPeptIDPairMap.put(protIDPeptIDPair, peptide);
        }
        else {
            logger.trace("Key {} already present in peptide4ProtIDPeptIDPairMap", protIDPeptIDPair);
        }
    }

    public void add2PeptideEvidenceMap(long proteinID, long peptideID, PeptideEvidence peptideEvidence) {
        ImmutablePair<Long, Long> protIDPeptIDPair = new ImmutablePair<>(proteinID, peptideID);
        if (!peptideEvidence4ProtIDPeptIDPairMap.containsKey(protIDPeptIDPair)) {
            peptideEvidence4ProtIDPeptIDPairMap.put(protIDPeptIDPair, peptideEvidence);
        }
        else {
            logger.trace("Key {} already present in peptideEvidence4ProtIDPeptIDPairMap", protIDPeptIDPair);
        }
    }

    public void add2SampleMap(Sample sample) {
        String idStr = sample.getId();
        if (!sampleMap.containsKey(idStr)) {
            sampleMap.put(idStr, sample);
        }
        else {
            logger.debug("Key {} already present in sampleMap", idStr);
        }
    }

    /**
     * Keyed by database name (the version minus its extension), so two versions with the same name
     * keep only the first.
     */
    public void add2SearchDatabaseMap(String dbName, SearchDatabase searchDatabase) {
        if (!searchDatabase4DBNameMap.containsKey(dbName)) {
            searchDatabase4DBNameMap.put(dbName, searchDatabase);
        }
    }

    public void add2SpectrumIdentificationItemMap(String smName, long spectrumID, SpectrumIdentificationItem sii) {
        ImmutablePair<String, Long> smNameSpectIDPair = new ImmutablePair<>(smName, spectrumID);
        if (!siiMap.containsKey(smNameSpectIDPair)) {
            siiMap.put(smNameSpectIDPair, sii);
        }
    }

    public void add2SpectrumIdentificationListMap(String smName, SpectrumIdentificationList sil) {
        if (!silMap.containsKey(smName)) {
            silMap.put(smName, sil);
        }
        else {
            logger.debug("Key {} already present in silMap", smName);
        }
    }

    public void add2SpectrumIdentificationProtocolMap(String smName, SpectrumIdentificationProtocol sip) {
        if (!sipMap.containsKey(smName)) {
            sipMap.put(smName, sip);
        }
        else {
            logger.debug("Key {} already present in sipMap", smName);
        }
    }

    /**
     * First SpectraData per search event wins. getSpectraDataList depends on this.
     */
    public void add2SpectraDataMap(long seid, SpectraData spectraData) {
        if (!spectraData4SEIDMap.containsKey(seid)) {
            spectraData4SEIDMap.put(seid, spectraData);
        }
    }

    public void add2TranslationTableMap(TranslationTable translationTable) {
        String idStr = translationTable.getId();
        if (!translationTableMap.containsKey(idStr)) {
            translationTableMap.put(idStr, translationTable);
        }
        else {
            logger.debug("Key {} already present in translationTableMap", idStr);
        }
    }

    /**
     * Fixed build order. Contact roles come before software, which needs the vendor role. Software
     * fills the engine name list that the identification list pass walks. The PAG tree set is
     * needed by the PDL pass. Sequences and evidence come before samples, protocols and the PDL,
     * because identification items reference peptides, evidence, DBSequences and samples.
     */
    private void fillAllReferenceMaps() {
        logger.debug("Part B: Filling all reference maps");
        logger.debug("==================================");

        fillContactRoleMap();
        logger.debug("ContactRoleMap filled");
        fillAnalysisSoftwareMap();
        logger.debug("AnalysisSoftwareMap filled");

        // Must exist before fillPDLElement, whose hypothesis, group and identification list passes
        // all iterate it.
        sortedPAGTreeSet = getSortedPAGTreeSet();
        logger.debug("sortedPAGTreeSet filled");

        // DBSequences first, then peptides and evidence, because each PeptideEvidence links the
        // DBSequence of its protein.
        fillSequenceCollectionMaps();
        logger.debug("SequenceCollectionMap filled");

        // Must come before fillPDLElement, because addSII2SIR looks up the specified sample ID in
        // sampleMap.
        fillSampleMap();
        logger.debug("SampleMap filled");

        fillMassTableMap();
        logger.debug("MassTableMap filled");

        // getPSAnalysisSoftware inside this step runs another version query and builds a new
        // AnalysisSoftware instance. Only the one from fillAnalysisSoftwareMap is in the map.
        fillPDPElement();
        logger.debug("PDPElement filled");

        // Runs after the samples and sequences, but the protocols built here do not depend on
        // them.
        fillSIPMap();
        logger.debug("SIPMap filled");

        fillTranslationTableMap();
        logger.debug("TranslationTableMap filled");

        fillMeasureMap();
        logger.debug("MeasureMap filled");

        fillPDLElement();
        logger.debug("PDLElement filled");

        // Spectra data is usually already filled via fillPDLElement and fillSILAndSIIMap. This
        // repeat call adds nothing new, because add2SpectraDataMap keeps the first entry per search event.
        fillSpectraDataMap();
        logger.debug("SpectraDataMap filled");
    }

    /**
     * Flattens every PAG list in lpm.pag4SpectIDMap into one TreeSet. Ordering and duplicate
     * removal follow PAG4SEID's comparison, so PAGs that compare equal collapse to one.
     */
    private TreeSet<PAG4SEID> getSortedPAGTreeSet() {
        TreeSet<PAG4SEID> treeSet = new TreeSet<>();

        lpm.pag4SpectIDMap.keySet().forEach(peptideIDWfk -> lpm.pag4SpectIDMap.get(peptideIDWfk).forEach(pag ->
                treeSet.add(pag)));

        logger.debug("Size of treeSet - {}", treeSet.size());

        return treeSet;
    }

    /**
     * Order matters: fillPeptideAndPeptideEvidenceMap reads dbSequence4ProteinIDMap when it builds
     * each evidence.
     */
    private void fillSequenceCollectionMaps() {
        fillDBSequenceMap();
        logger.debug("DBSequenceMap filled");
        fillPeptideAndPeptideEvidenceMap();
        logger.debug("PeptideMap and PeptideEvidence map filled");
    }

    /**
     * Fills organizations and the researcher first, because the two roles built here take their
     * contacts from them. It adds the vendor role with the default vendor organization and the
     * researcher role with a Person named after the specified researcher.
     */
    private void fillContactRoleMap() {
        if(!bOrganizationMapFilled) {
            fillOrganizationMap();
        }
        if(!bPersonMapFilled){
            fillPersonMap();
        }

        // Get BrukerDaltonik
        CvParam cp = ph.getCvParamForCvTerm(STR_SOFTWARE_VENDOR, "MS");
        Role role = new Role();
        role.setCvParam(cp);

        // Stored under its contact reference. getPSAnalysisSoftware finds it again by the
        // STR_SOFTWARE_VENDOR CV name.
        ContactRole contactRole = new ContactRole();
        contactRole.setContact(getDefaultOrganizations().getBrukerDaltonikOrganization());
        contactRole.setRole(role);
        add2ContactRoleMap(contactRole);

        // Get user
        cp = ph.getCvParamForCvTerm(STR_RESEARCHER, "MS");
        role = new Role();
        role.setCvParam(cp);

        // getSpecifiedResearcher is only non-null after fillPersonMap, which the guard above
        // ensures.
        String userName = getSpecifiedResearcher().getName();

        contactRole = new ContactRole();
        contactRole.setContact(getPerson(userName));
        contactRole.setRole(role);
        add2ContactRoleMap(contactRole);

        bContactRoleMapFilled = true;
    }

    /**
     * Builds a fresh Person with the fixed ID STR_PERS_SPECIFIED and the given name. It is not
     * taken from personMap.
     */
    private Person getPerson(String userName) {
        Person pers = new Person();
        pers.setId(STR_PERS_SPECIFIED);
        pers.setName(userName);

        return pers;
    }

    /**
     * Creates the default organizations, wires the specified organization from the program
     * parameters to the parameter handler, then stores the organizations for this converter type
     * plus the specified one. If IDs collide, the first one added stays.
     */
    private void fillOrganizationMap() {
        defaultOrganizations = new DefaultOrganizations(ph);
        specifiedOrganization = pp.getSpecifiedOrganization();
        specifiedOrganization.setParameterHandler(ph);

        getDefaultOrganizations().getOrganizations(DefaultOrganizations.ConverterType.PS).forEach(org ->
                add2OrganizationMap(org));
        add2OrganizationMap(specifiedOrganization.getOrganization());

        bOrganizationMapFilled = true;
    }

    /**
     * Takes the researcher from the program parameters, gives it the parameter handler, and stores
     * its Person. The person ID decides collisions in personMap.
     */
    private void fillPersonMap() {
        specifiedResearcher = pp.getSpecifiedResearcher();
        specifiedResearcher.setParameterHandler(ph);

        add2PersonMap(specifiedResearcher.getPerson());

        bPersonMapFilled = true;
    }

    /**
     * Adds the main software entry, then one entry per distinct engine name. Building the engine
     * entries also fills usedSearchMachineNamesList as a side effect.
     */
    private void fillAnalysisSoftwareMap() {
        add2AnalysisSoftwareMap(getPSAnalysisSoftware());
        getAllUsedSearchMachineSoftware().forEach(asw -> add2AnalysisSoftwareMap(asw));
    }

    /**
     * Public, so it may run before the constructor's contact role step and then fills the roles
     * itself. Each call builds a new instance and queries the database version again.
     */
    public AnalysisSoftware getPSAnalysisSoftware() {
        if(!bContactRoleMapFilled){
            fillContactRoleMap();
        }

        // The empty third argument is passed to ph as the param value.
        Param par = ph.getParamForCvTerm(STR_PROTEINSCAPE, "MS", "");
        AnalysisSoftware anaSoft = new AnalysisSoftware();
        anaSoft.setId(this.idh.getAnalysisSoftwareID(STR_PROTEINSCAPE));
        anaSoft.setSoftwareName(par);
        anaSoft.setVersion(retrievePSDBVersionNumber());
        // The name field takes the sequence database name from sqlQueries, not the software name.
        anaSoft.setName(sqlQueries.retrieveSequenceDBName());
        anaSoft.setUri(STR_PROTEINSCAPE_URI);

        anaSoft.setContactRole(getFromContactRoleMap(STR_SOFTWARE_VENDOR));

        return anaSoft;
    }

    /**
     * Queries the highest VERSION_NO. getFromDBSchema supplies the text between the select list
     * and the table name. Returns "" when the statement yields no result set.
     */
    public String retrievePSDBVersionNumber() {
        String retStr = "";
        StringBuilder strB = new StringBuilder("select MAX(VERSION_NO) ").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_DATABASE_VERSION");

        String sqlStr = strB.toString();
        ResultSet resSet = initLocalStatement(sqlStr, new String[0]);
        if(null != resSet ) {
            retStr = getStrFromResultSet(resSet, sqlStr);
        }

        return retStr;
    }

    /**
     * Walks the properties map in HashMap order. The first properties entry seen for a trimmed
     * engine name gives the AnalysisSoftware its version, and later entries with the same name are
     * skipped.
     */
    private ArrayList<AnalysisSoftware> getAllUsedSearchMachineSoftware() {
        if(!bSearchMachinesRead) {
            loadSearchEnginePropertiesIntoMap();
        }

        ArrayList<AnalysisSoftware> asList = new ArrayList<>();

        for(long sePropID : sePropertiesMap.keySet()) {
            SearchEngineProperties seProps = sePropertiesMap.get(sePropID);

            // Trimmed here, so usedSearchMachineNamesList holds trimmed names, while fillSIPMap
            // keys protocols by the untrimmed name.
            String smName = getSMNameFromSEProps(seProps).trim();

            if(!usedSearchMachineNamesList.contains(smName)) {
                usedSearchMachineNamesList.add(smName);

                // The engine name serves as both the CV term and the param value.
                Param par = ph.getParamForCvTerm(smName, "MS", smName);
                AnalysisSoftware anaSoft = new AnalysisSoftware();
                anaSoft.setId(this.idh.getAnalysisSoftwareID(smName));
                anaSoft.setSoftwareName(par);
                anaSoft.setVersion(seProps.getVersion());

                asList.add(anaSoft);
            }
        }

        return asList;
    }

    /**
     * An empty engine name is reported as STR_SM_PROTEINEXTRACTOR, so properties without a name
     * are grouped under that engine everywhere this method is used.
     */
    public String getSMNameFromSEProps(SearchEngineProperties seProps) {
        String smName = seProps.getName();

        if (smName.isEmpty()){
            return STR_SM_PROTEINEXTRACTOR;
        }
        else {
            return smName;
        }
    }

    /**
     * Loads the engine properties of every converted search event, once per properties ID.
     */
    private void loadSearchEnginePropertiesIntoMap() {
        for(SpecSearchEventInfo specSEvtInfo: lpm.getSpecSearchEventInfoList()) {
            long sePropID = specSEvtInfo.getSearchEnginePropID();
            if(!sePropertiesMap.containsKey(sePropID)) {
                SearchEngineProperties seProperties = new SearchEngineProperties(sePropID, pp);
                sePropertiesMap.put(sePropID, seProperties);
            }
        }

        bSearchMachinesRead = true;
    }

    /**
     * addDBSequences looks up SearchDatabase objects by name, so the search database map is filled
     * first. The DBSequences are then built once for every workflow key of
     * lpm.proteinIDList4SpectraIDSearchEventIDMap.
     */
    private void fillDBSequenceMap() {
        if(!bSearchDatabaseMapFilled) {
            fillSearchDatabaseMap();
        }

        if(!bDBSequenceMapFilled) {
            lpm.proteinIDList4SpectraIDSearchEventIDMap.keySet().forEach(wfk -> addDBSequences(wfk));
            bDBSequenceMapFilled = true;
        }
    }

    /**
     * Builds one DBSequence per protein ID listed under the workflow key. The DBSequence ID is the
     * protein ID as a string, and it references the search database named after the key's search
     * event's database version. It is a no-op for proteins already added under another key, since
     * the first DBSequence per protein ID is kept.
     */
    private void addDBSequences(WorkflowKey wfk) {
        // If the name is missing from searchDatabase4DBNameMap, the lookup logs an error and the
        // sequences get a null search database.
        String seqDBName = getDBNameFromVersion(sqlQueries.retrieveSequenceDBVersion(wfk.getSearchEventID(), wfk));
        SearchDatabase searchDB = getFromSearchDatabaseMap(seqDBName);

        convProgress.replaceStackState(lpm.proteinIDList4SpectraIDSearchEventIDMap.get(wfk).size(), "Writing proteins");

        for (Long proteinID : lpm.proteinIDList4SpectraIDSearchEventIDMap.get(wfk)) {
            convProgress.incCounter();

            // Each Protein loads its own data. Accession, name and description come from the
            // newest accession in its list.
            Protein protein = new Protein(proteinID, pp);
            Accession acc = protein.getNewestAccessionFromList();
            String accStr = acc.getAccession();
            DBSequence dbSeq = new DBSequence();
            dbSeq.setId(String.valueOf(proteinID));
            dbSeq.setSearchDatabase(searchDB);
            dbSeq.setAccession(accStr);
            String shortenedDescription = acc.getShortenedDescription();
            dbSeq.setName(shortenedDescription);
            dbSeq.setSeq(protein.getSeq());
            dbSeq.setLength(protein.getSeq().length());

            // The full description goes into the CV param, and the shortened one is used as the
            // sequence name.
            CvParam cp = ph.getCvParamForCvTerm("protein description", "MS");
            String fullDescription = acc.getDescription();
            cp.setValue(fullDescription);
            dbSeq.getCvParam().add(cp);

            // Picks the organism in this order: the accession's organism field; a description
            // containing the human species name; otherwise the text between "OS=" and "GN=". For
            // example, "Actin OS=Mus musculus GN=Actb" gives "Mus musculus". If "GN=" is missing
            // or comes before "OS=", no taxonomy is added.
            String organismName = acc.getOrganism();
            if(!organismName.isEmpty()) {
                dbSeq = setTaxonomyInformation(dbSeq, acc, organismName);
            }
            else if(fullDescription.contains(STR_HOMO_SAPIENS)){
                dbSeq = setTaxonomyInformation(dbSeq, acc, STR_HOMO_SAPIENS);
            }
            else if(fullDescription.contains(STR_OS_EQUAL)){
                int pos1 = fullDescription.indexOf(STR_OS_EQUAL);
                int pos2 = fullDescription.indexOf(STR_GN_EQUAL);
                if(pos1 > -1 && pos2 > pos1) {
                    organismName = fullDescription.substring(pos1 + STR_OS_EQUAL.length(), pos2).trim();

                    dbSeq = setTaxonomyInformation(dbSeq, acc, organismName);
                }
            }

            // Copies the key and adds the protein ID, the key shape under which the score map is
            // indexed.
            WorkflowKey tmpWfKey = new WorkflowKey(wfk);
            tmpWfKey.setProteinID(proteinID);
            // Scores are looked up only when the project has any score entries at all.
            if(lpm.peProteinIDList4ProteinIDSearchEventIDMap.size()>0){
                dbSeq = addPEScores2DBSequence(tmpWfKey, dbSeq);
            }

            add2DBSequenceMap(proteinID, dbSeq);
        }
    }

    /**
     * Always adds the scientific name. The tax ID comes from the FASTA header when that has one,
     * and otherwise from getNCBITaxIDCV. The tax ID param is added only when its value is
     * non-empty.
     */
    private DBSequence setTaxonomyInformation(DBSequence dbSeq, Accession acc, String organismName) {
        CvParam cp;
        cp = ph.getCvParamForCvTerm("taxonomy: scientific name", "MS");
        cp.setValue(organismName);
        dbSeq.getCvParam().add(cp);
        FASTAHeaderInfo fastaHdrInfo = acc.getAccDescription().getFASTALine().getFASTAHeaderInfo();
        CvParam cpTaxID;
        if(fastaHdrInfo != null && !fastaHdrInfo.getTaxID().isEmpty()) {
            cpTaxID = ph.getCvParamForCvTerm("taxonomy: NCBI TaxID", "MS");
            cpTaxID.setValue(fastaHdrInfo.getTaxID());
        }
        else {
            cpTaxID = getNCBITaxIDCV(organismName);
        }
        if (!cpTaxID.getValue().isEmpty()) {
            dbSeq.getCvParam().add(cpTaxID);
        }

        return dbSeq;
    }

    /**
     * Adds five score user params when the protein's score list for the key is non-empty and
     * sqlQueries returns scores. The key must be present in the map, because get on a missing key
     * returns null before isEmpty.
     */
    private DBSequence addPEScores2DBSequence(WorkflowKey tmpWfKey, DBSequence dbSeq) {

        ProteinExtractorScores peScores = null;
        if(!lpm.peProteinIDList4ProteinIDSearchEventIDMap.get(tmpWfKey).isEmpty()) {
            peScores = sqlQueries.getPEProteinScores(tmpWfKey.getSearchEventID(),
                    tmpWfKey.getProteinID(), tmpWfKey.getPeptideID(), tmpWfKey.getSpectrumID());
        }

        if(null != peScores) {
            UserParam up1 = new UserParam();
            up1.setName("ProteinExtractor:MetaScore");
            up1.setValue(String.valueOf(peScores.getMetaScore()));

            dbSeq.getUserParam().add(up1);

            UserParam up2 = new UserParam();
            up2.setName("ProteinExtractor:MascotScore");
            up2.setValue(String.valueOf(peScores.getMascotScore()));

            dbSeq.getUserParam().add(up2);

            UserParam up3 = new UserParam();
            up3.setName("ProteinExtractor:PhenyxScore");
            up3.setValue(String.valueOf(peScores.getPhenyxScore()));

            dbSeq.getUserParam().add(up3);

            UserParam up4 = new UserParam();
            up4.setName("ProteinExtractor:SequestScore");
            up4.setValue(String.valueOf(peScores.getSequestScore()));

            dbSeq.getUserParam().add(up4);

            UserParam up5 = new UserParam();
            up5.setName("ProteinExtractor:ProteinSolverScore");
            up5.setValue(String.valueOf(peScores.getProteinSolverScore()));

            dbSeq.getUserParam().add(up5);
        }

        return dbSeq;
    }

    /**
     * Resolves an organism name to a tax ID CvParam. It tries the model organism table first; if
     * that gives no positive number, it strips any text from "serotype" on and uses taxIDHashMap
     * or TaxonomyReader. For example, "Salmonella enterica serotype Typhi" is looked up as
     * "Salmonella enterica".
     */
    private CvParam getNCBITaxIDCV(String organismName) {
        if (NCBITaxIDMap.containsKey(organismName)) {
            return NCBITaxIDMap.get(organismName);
        }
        else {
            CvParam cp = ph.getCvParamForCvTerm("taxonomy: NCBI TaxID", "MS");

            // Long.parseLong requires a numeric string here. A non-numeric result would throw
            // NumberFormatException.
            String tmpTaxIDStr = ModelOrganisms.getTaxIDStrFromOrganismName(organismName);
            // Results from this branch are returned without being cached in NCBITaxIDMap.
            if(Long.parseLong(tmpTaxIDStr) > 0) {
                cp.setValue(tmpTaxIDStr);
            }
            else {
                int pos = organismName.indexOf("serotype");
                if (pos > -1){
                    organismName = organismName.substring(0, pos).trim();
                }

                String taxID = "";

                // TaxonomyReader is never called for the exact name "Escherichia coli". That name
                // keeps an empty tax ID unless taxIDHashMap already holds it.
                if(this.taxIDHashMap.containsKey(organismName)){
                    taxID = this.taxIDHashMap.get(organismName);
                }
                else if(!organismName.equals("Escherichia coli")) {
                    try {
                        taxID = String.valueOf(TaxonomyReader.getTaxID(organismName));
                        if (!taxID.isEmpty()) {
                            taxIDHashMap.put(organismName, taxID);
                        } else {
                            logger.error("TaxID for organismName unknown: " + organismName);
                        }
                    }
                    catch(Exception ex){
                        // Any exception from the remote lookup is logged and the tax ID stays
                        // empty, so conversion continues without it.
                        logger.warn("java.lang.NoClassDefFoundError: org/apache/axis2/AxisFault at {} for {}",
                                "de.obrebex.PS2MzIdent.MzIdentMLRefs.getNCBITaxIDCV", organismName);
                        ex.printStackTrace(System.err);
                    }
                }
                cp.setValue(taxID);

                // Caches the param under the stripped name whenever a tax ID was found, and also
                // for "Escherichia coli" even with an empty value. Names that came with a serotype
                // suffix miss the cache check at the top on later calls.
                if(taxID.isEmpty() && !organismName.equals("Escherichia coli")){
                    logger.warn("TaxID for organism unknown: {}", organismName);
                }
                else {
                    NCBITaxIDMap.put(organismName, cp);
                }
            }

            return cp;
        }
    }

    /**
     * Builds a Peptide and a PeptideEvidence for each peptide ID listed under every protein
     * workflow key. Both are stored under (protein ID, peptide ID), and the first pair wins.
     */
    private void fillPeptideAndPeptideEvidenceMap() {
        if(!bDBSequenceMapFilled) {
            fillDBSequenceMap();
        }

        convProgress.replaceStackState(lpm.peptideIDList4SpectraIDProteinIDMap.keySet().size(),
                "Fill Peptide and PeptideEvidence map");

        // The map stage does all the work. forEachOrdered is only the terminal operation that
        // makes the stream run, and without a terminal call nothing would be built.
        lpm.peptideIDList4SpectraIDProteinIDMap.keySet().stream().map(wfKey -> {
            convProgress.incCounter();

            long proteinID = wfKey.getProteinID();
            for (long peptideID : lpm.peptideIDList4SpectraIDProteinIDMap.get(wfKey)) {
                PeptInfo peptInfo = sqlQueries.retrievePeptideInfo(proteinID, peptideID);
                String peptSequence = sqlQueries.retrievePeptideSequence(peptideID);
                ArrayList<Long> modificationIDList = sqlQueries.retrievePeptideModificationIDList(peptideID);

                Peptide pept = new Peptide();
                // The peptide ID is derived from charge, sequence and modification IDs, not from
                // the database peptide ID.
                pept.setId(idh.getPeptideID(peptInfo.getPeptMatchCharge(), peptSequence, modificationIDList));
                pept.setPeptideSequence(peptSequence);

                // sqlQueries fills the modifications directly into pept.
                sqlQueries.retrieveModifications(pept, peptideID);

                WorkflowKey tmpPeptideWfKey = new WorkflowKey(wfKey);
                tmpPeptideWfKey.setPeptideID(peptideID);

                // Engine-specific scores are added only when the project has any peptide score
                // entries.
                if(lpm.pePeptideIDList4PeptideIDSpectraIDSearchEventIDMap.size()>0){
                    pept = addPEScores2Peptide(tmpPeptideWfKey, pept);
                }
                // Adds one user param per distinct meta score of the PAGs under this peptide key.
                pept = addPeptideScores2Peptide(tmpPeptideWfKey, pept);
                add2PeptideMap(proteinID, peptideID, pept);

                // The evidence references this peptide and the protein's DBSequence, which must
                // already be in dbSequence4ProteinIDMap.
                PeptideEvidence peptideEvidence = getPeptideEvidence(tmpPeptideWfKey, peptSequence, pept);

                add2PeptideEvidenceMap(proteinID, peptideID, peptideEvidence);

                logger.trace("proteinID: {}\tpeptideID: {}",proteinID, peptideID);
            }
            return wfKey;
        }).forEachOrdered(wfKey -> {
                logger.trace("wfKey in fillPeptideAndPeptideEvidenceMap(): {}", wfKey);
            });
        bPeptideAndPeptideEvidenceMapFilled = true;
    }

    /**
     * Loads the PeptideMatch of every PAG stored under the key and adds one user param for each
     * distinct meta score. For example, scores 12.5, 12.5 and 8.0 give two params. Keys absent
     * from pag4SpectIDMap leave the peptide unchanged.
     */
    private Peptide addPeptideScores2Peptide(WorkflowKey peptideWfKey, Peptide pept) {
        ArrayList<Float> metaScoreList = new ArrayList<>();

        if(lpm.pag4SpectIDMap.containsKey(peptideWfKey)) {
            for (PAG4SEID pag : lpm.pag4SpectIDMap.get(peptideWfKey)) {
                PeptideMatch peptMatch = new PeptideMatch(pag.getPeptideMatchID(), pp);
                float metaScore = peptMatch.getMetaScore();

                if(!metaScoreList.contains(metaScore)) {
                    UserParam up = new UserParam();
                    up.setName("ProteinScape:SequestMetaScore");
                    up.setValue(String.valueOf(peptMatch.getMetaScore()));

                    pept.getParamGroup().add(up);
                    metaScoreList.add(metaScore);
                }
            }
        }

        return pept;
    }

    /**
     * Same five score params as addPEScores2DBSequence, but at peptide level. The key must be
     * present in the peptide score map.
     */
    private Peptide addPEScores2Peptide(WorkflowKey peptideWfKey, Peptide pept){
        ProteinExtractorScores peScores = null;
        if(!lpm.pePeptideIDList4PeptideIDSpectraIDSearchEventIDMap.get(peptideWfKey).isEmpty()) {
            peScores = sqlQueries.getPEPeptideScores(peptideWfKey.getSearchEventID(),
                    peptideWfKey.getProteinID(), peptideWfKey.getPeptideID(), peptideWfKey.getSpectrumID());
        }

        if(null != peScores) {
            UserParam up1 = new UserParam();
            up1.setName("ProteinExtractor:Score");
            up1.setValue(String.valueOf(peScores.getMetaScore()));
            pept.getParamGroup().add(up1);

            UserParam up2 = new UserParam();
            up2.setName("ProteinExtractor:MascotScore");
            up2.setValue(String.valueOf(peScores.getMascotScore()));

            pept.getParamGroup().add(up2);

            UserParam up3 = new UserParam();
            up3.setName("ProteinExtractor:PhenyxScore");
            up3.setValue(String.valueOf(peScores.getPhenyxScore()));

            pept.getParamGroup().add(up3);

            UserParam up4 = new UserParam();
            up4.setName("ProteinExtractor:SequestScore");
            up4.setValue(String.valueOf(peScores.getSequestScore()));

            pept.getParamGroup().add(up4);

            UserParam up5 = new UserParam();
            up5.setName("ProteinExtractor:ProteinSolverScore");
            up5.setValue(String.valueOf(peScores.getProteinSolverScore()));

            pept.getParamGroup().add(up5);
        }

        return pept;
    }

    /**
     * Fills ID, DBSequence and peptide on every evidence. Decoy flag, positions, flanking
     * residues, intensity coverage and meta score come only when a PeptideMatch is found through
     * the PAGs of the key.
     */
    private PeptideEvidence getPeptideEvidence(WorkflowKey peptideIDWfk, String peptSequence, Peptide pept) {
        long proteinID = peptideIDWfk.getProteinID();

        PeptideEvidence peptEvi = new PeptideEvidence();
        peptEvi.setId(idh.getPeptideEvidenceID(proteinID, peptideIDWfk.getPeptideID()));
        peptEvi.setDBSequence(dbSequence4ProteinIDMap.get(proteinID));
        peptEvi.setPeptide(pept);

        PeptideMatch peptideMatch = getPeptideMatch(peptideIDWfk);
        if(null != peptideMatch) {
            Protein protein = new Protein(proteinID, pp);

            // The decoy flag comes from the protein's newest accession.
            peptEvi.setIsDecoy(protein.getNewestAccessionFromList().isDecoy());

            int startPos = peptideMatch.getStartPos();

            // PSI starts with position 1
            peptEvi = setStartPos(startPos, peptideMatch, peptEvi);

            // The match's end position is taken as one past the last residue. For example, start 5
            // and a four-residue peptide give getEndPos 9 and an evidence end of 8.
            int endPos = peptideMatch.getEndPos() - 1;
            peptEvi = setEndPos(endPos, peptideMatch, protein.getSeq(), peptEvi);

            // Checked only when assertions are enabled: start plus length must equal end plus one.
            assert(startPos + peptSequence.length() == endPos+1);

            float intensityCoverage = peptideMatch.getIntensCoverage();
            CvParam cp = ph.getCvParamForCvTerm(STR_PROTEINSCAPE + ":IntensityCoverage", "MS");
            cp.setValue(String.valueOf(intensityCoverage));
            peptEvi.getCvParam().add(cp);

            float metaScore = peptideMatch.getMetaScore();
            CvParam cp2 = ph.getCvParamForCvTerm(STR_PROTEINSCAPE + ":SequestMetaScore", "MS");
            cp2.setValue(String.valueOf(metaScore));
            peptEvi.getCvParam().add(cp2);
        }
        else{
            logger.trace("No PAG for {} - how to handle this case?", peptideIDWfk);
        }

        return peptEvi;
    }

    /**
     * A peptide at position 1 gets a hyphen as its preceding residue. Otherwise the match's
     * preceding residue is used, with a blank turned into '-'.
     */
    private PeptideEvidence setStartPos(int startPos, PeptideMatch peptideMatch, PeptideEvidence peptEvi) {

        peptEvi.setStart(startPos);
        if(startPos == 1) {
            peptEvi.setPre(MyConstants.STR_HYPHEN);
        }
        else {
            char chResBefore = peptideMatch.getResidueBefore();
            if(chResBefore == ' ') {
                chResBefore = '-';
            }
            peptEvi.setPre(String.valueOf(chResBefore));
        }

        return peptEvi;
    }

    /**
     * An end equal to the protein length is the C-terminus and gets a hyphen. For example, length
     * 120 and end 120 give post "-". Otherwise the following residue is used, with a blank turned
     * into '-'.
     */
    private PeptideEvidence setEndPos(int endPos, PeptideMatch peptideMatch, String protSequence,
                                      PeptideEvidence peptEvi) {
        peptEvi.setEnd(endPos);

        if(endPos == protSequence.length()) { // Last residue
            peptEvi.setPost(MyConstants.STR_HYPHEN);
        }
        else {
            char chResAfter = peptideMatch.getResidueAfter();
            if(chResAfter == ' ') {
                chResAfter = '-';
            }
            peptEvi.setPost(String.valueOf(chResAfter));
        }

        return peptEvi;
    }

    // Returns the peptide match of the last PAG stored for the key
    private PeptideMatch getPeptideMatch(WorkflowKey peptideIDWfk) {
        // A new PeptideMatch is loaded for every PAG, but only the last one is returned. null when
        // the key has no PAGs or the first load throws.
        PeptideMatch peptideMatch = null;

        try {
            if(lpm.pag4SpectIDMap.get(peptideIDWfk) != null) {
                for (PAG4SEID pag : lpm.pag4SpectIDMap.get(peptideIDWfk)) {
                    long peptMatchID = pag.getPeptideMatchID();
                    peptideMatch = new PeptideMatch(peptMatchID, pp);
                }
            }
        }catch(NullPointerException npex){
            // Catches a NullPointerException from the loop, logs the key and keeps whatever match
            // was loaded before the failure.
            logger.error("peptideIDWfk: {}", peptideIDWfk);
            System.out.flush();
            System.err.flush();
            npex.printStackTrace(System.err);
        }

        return peptideMatch;
    }

    /**
     * Original samples go in first. A mixed, labeled or SILE sample whose analyte ID matches an
     * original one is dropped.
     */
    private void fillSampleMap() {
        addOriginalSamples();

        addMixedSamples();
    }

    /**
     * One Sample per original-sample top analyte of the project. The ID is the analyte ID as a
     * string, and the name comes from the analyte's NAME field.
     */
    private void addOriginalSamples() {
        Project project = this.lpm.getProject();
        if(project.hasOrigSampleChilds()) {
            for(Long key : project.topAnalytesMap.keySet()) {
                TopAnalyteBaseClass topAnalyte = project.topAnalytesMap.get(key);

                if(topAnalyte instanceof OrigSample) {
                    OrigSample origSample = (OrigSample) topAnalyte;

                    Sample sampleOriginal = new Sample();
                    sampleOriginal.setId(String.valueOf(origSample.getID()));
                    sampleOriginal.setName(origSample.getAnalyteFieldValue(STR_FIELD_NAME));

                    CvParam cp = ph.getCvParamForCvTerm("sample name", "MS");
                    // Every original sample gets the same sample name from the program parameters.
                    // When that name is empty, the CV param is still added, with no value set.
                    String sampleName = this.pp.getSampleName();
                    if(!sampleName.isEmpty()) {
                        cp.setValue(sampleName);
                    }
                    sampleOriginal.getCvParam().add(cp);

                    add2SampleMap(sampleOriginal);
                }
            }
        }
    }

    /**
     * For each mixed sample, its labeled samples (and their SILE samples) are stored before the
     * mixed sample itself, so on an ID collision the child entry is kept.
     */
    private void addMixedSamples() {
        Project project = this.lpm.getProject();
        if(project.hasMixedSampleChilds()) {
            for (Long key : project.topAnalytesMap.keySet()) {
                TopAnalyteBaseClass topAnalyte = project.topAnalytesMap.get(key);

                if (topAnalyte instanceof MixedSample) {
                    MixedSample mixedSample = (MixedSample) topAnalyte;

                    addLabeledSample2MixedSample(mixedSample);

                    Sample sampleMixed = new Sample();
                    sampleMixed.setId(String.valueOf(mixedSample.getID()));
                    sampleMixed.setName(mixedSample.getAnalyteFieldValue(STR_FIELD_NAME));

                    add2SampleMap(sampleMixed);
                }
            }
        }
    }

    /**
     * The SILE sample, if the labeled sample has one, gets only an ID and is added before its
     * labeled sample. If their IDs collide, the SILE sample wins.
     */
    private void addLabeledSample2MixedSample(MixedSample mixedSample) {
        for (String key : mixedSample.getLabeledSamples().keySet()) {
            LabeledSample labeledSample = mixedSample.getLabeledSample(key);

            Sample sampleLabel = new Sample();
            sampleLabel.setId(String.valueOf(labeledSample.getID()));
            sampleLabel.setName(labeledSample.getAnalyteFieldValue(STR_FIELD_NAME));

            SILESample sileSample = labeledSample.getSILESample();

            if (sileSample != null) {
                Sample sampleSILE = new Sample();
                sampleSILE.setId(String.valueOf(sileSample.getID()));
                add2SampleMap(sampleSILE);
            }
            add2SampleMap(sampleLabel);
        }
    }

    private void fillMassTableMap() {

    }

    /**
     * The protocol references the main software and gets the unique-score threshold. Its analysis
     * parameters are those protein-related search parameters that PSSearchParamMappings maps to CV
     * terms, or that become user params.
     */
    private void fillPDPElement() {
        ParamList parListThresholdParams = getProteinDetectionThresholdParamList();

        ProteinDetectionProtocol proteinDetectProt = new ProteinDetectionProtocol();
        proteinDetectProt.setId(ID_PROT_DECT_PROT);
        proteinDetectProt.setAnalysisSoftware(getPSAnalysisSoftware());
        proteinDetectProt.setThreshold(parListThresholdParams);

        ParamList parListAnalysisParams = createAnalysisParameterList4PDP();
        if(null != parListAnalysisParams) {
            proteinDetectProt.setAnalysisParams(parListAnalysisParams);
        }

        this.pdpElement = proteinDetectProt;
    }

    /**
     * The threshold value is the unique score for the algorithm of the specified search event, or
     * 0.0 when none is configured.
     */
    private ParamList getProteinDetectionThresholdParamList() {
        ParamList parList = new ParamList();

        CvParam cp = ph.getCvParamForCvTerm("prot:FDR threshold", "MS");
        SearchEventParams seParams = lpm.getSpecSearchEventInfo().getSearchEventParams();
        Double uniqueScore = getUniqueScore(seParams, lpm.getSpecifiedSearchEvent().getResultLinkAlgoName().getStr());
        cp.setValue(uniqueScore.toString());
        parList.getCvParam().add(cp);

        return parList;
    }

    /**
     * Chooses the key "Unique Score <engine>" for the five engines that have one. Any other
     * algorithm name logs a warning and gives 0.0.
     */
    private Double getUniqueScore(SearchEventParams seParams, String algoName){
        switch(algoName){
            case "Mascot":
                return getUniqueScoreForSM(seParams, algoName, STR_UNIQUE_SCORE_MASCOT);
            case "Phenyx":
                return getUniqueScoreForSM(seParams, algoName, STR_UNIQUE_SCORE_PHENYX);
            case "ProteinExtractor":
                return getUniqueScoreForSM(seParams, algoName, STR_UNIQUE_SCORE_PROTEINEXTRACTOR);
            case "ProteinSolver":
                return getUniqueScoreForSM(seParams, algoName, STR_UNIQUE_SCORE_PROTEINSOLVER);
            case "Sequest":
                return getUniqueScoreForSM(seParams, algoName, STR_UNIQUE_SCORE_SEQUEST);
            default:
                logger.warn("Unhandled algoName {} in getUniqueScore()", algoName);
                return 0.0;
        }
    }

    /**
     * Uses the search parameter under the given key first. Otherwise it uses the protein score
     * stored under the algorithm name, and falls back to 0.0 when neither exists.
     */
    private Double getUniqueScoreForSM(SearchEventParams seParams, String algoName, String uniqueScoreStr) {
        PSSearchParam pssp = seParams.getPSSearchParamMap().get(uniqueScoreStr);
        if(pssp != null) {
            return pssp.getDoubleValue();
        }
        else {
            HashMap<String, Double> scoresMap = seParams.getProteinScores();
            if (scoresMap.containsKey(algoName)) {
                return scoresMap.get(algoName);
            }
        }

        return 0.0;
    }

    /**
     * Combines the protein-related entries from both the parameter map and the method reference
     * map of the specified search event into one list.
     */
    private ParamList createAnalysisParameterList4PDP() {
        ParamList parList = new ParamList();

        SearchEventParams seParams = lpm.getSpecSearchEventInfo().getSearchEventParams();
        parList = getProteinScapePDPParameters(parList, seParams);
        parList = getMethodReferenceTypePDPParameters(parList, seParams, lpm.getSpecifiedSearchEvent());

        return parList;
    }

    /**
     * Only parameters whose name contains "Protein" or "protein" belong to protein detection. Each
     * one becomes a CV or user param through getCvOrUserParam.
     */
    private ParamList getProteinScapePDPParameters(ParamList parList, SearchEventParams seParams) {
        for (String paramName : seParams.getPSSearchParamMap().keySet()) {
            if (isPDPRelevantParameterName(paramName)) {
                PSSearchParam psSearchParam = seParams.getPSSearchParamMap().get(paramName);
                getCvOrUserParam(parList, paramName, psSearchParam);
            }
        }

        return parList;
    }

    private UserParam getProteinMassTolerance() {
        return getToleranceAsUserParam(STR_PROTEIN_MASS_TOLERANCE, STR_PROTEIN_MASS_TOLERANCE_UNIT);
    }

    private UserParam getTurboErrorMassTolerance() {
        return getToleranceAsUserParam(STR_TURBO_ERROR_TOLERANCE, STR_TURBO_ERROR_TOLERANCE_UNIT);
    }

    /**
     * Takes half of the stored tolerance as the value. For example, 0.5 becomes 0.25. The unit's
     * CV comes from the method reference map. Both entries must exist, since a missing parameter
     * makes the first dereference throw.
     */
    private UserParam getToleranceAsUserParam(String strTolerance, String strToleranceUnit) {
        SearchEventParams seParams = lpm.getSpecSearchEventInfo().getSearchEventParams();
        PSSearchParam psspMassTol = seParams.getPSSearchParamMap().get(strTolerance);
        String massTol = psspMassTol.getPSSearchParamValue().toString();
        Double massTolHalf = Double.valueOf(massTol)/2.0;

        String strMassTolUnit = seParams.getMethodReferenceParamMap().get(strToleranceUnit);
        CvParam cpMassTolUnit = ph.getCvParamForCvTerm(strMassTolUnit, "MS");
        UserParam upTol = ph.getUserParamForParamName(strTolerance);
        upTol.setValue(massTolHalf.toString());
        upTol.setUnitCv(cpMassTolUnit.getCv());

        return upTol;
    }

    /**
     * The value is always the parameter value's string form. It goes into a CV param when
     * PSSearchParamMappings gives a term, and otherwise into a user param named after the
     * parameter.
     */
    private void getCvOrUserParam(ParamList parList, String paramName, PSSearchParam psSearchParam) {
        String cvTerm = PSSearchParamMappings.mapParamName2CVTerm(paramName, psSearchParam);

        String paramValueStr = psSearchParam.getPSSearchParamValue().toString();
        if (cvTerm.isEmpty()) {
            UserParam up = ph.getUserParamForParamName(paramName);
            up.setValue(paramValueStr);

            parList.getUserParam().add(up);
        } else {
            CvParam cp = ph.getCvParamForCvTerm(cvTerm, "MS");
            cp.setValue(paramValueStr);

            parList.getCvParam().add(cp);
        }
    }

    /**
     * Matches either capitalization anywhere in the name, so tolerance keys such as "Protein Mass
     * Tolerance" also count.
     */
    private boolean isPDPRelevantParameterName(String paramName) {
        return (paramName.indexOf("Protein") > -1) || (paramName.indexOf("protein") > -1);
    }

    /**
     * Matches " Tolerance" with its leading space, for example "Fragment Mass Tolerance" and its
     * "Unit" variant.
     */
    private boolean isToleranceParameterName(String paramName) {
        return paramName.indexOf(STR_TOLERANCE) > -1;
    }

    private boolean isModificationParameterName(String paramName) {
        return false;
    }

    /**
     * Same selection as getProteinScapePDPParameters, but over the method reference map, whose
     * values are already strings.
     */
    private ParamList getMethodReferenceTypePDPParameters(ParamList parList, SearchEventParams seParams,
                                                          SearchEvent searchEvent) {
        for (String paramName : seParams.getMethodReferenceParamMap().keySet()) {
            if (isPDPRelevantParameterName(paramName)) {
                String paramValue = seParams.getMethodReferenceParamMap().get(paramName);

                getCvOrUserMethodTypeReferenceParam(parList, paramName, paramValue, searchEvent);
            }
        }

        return parList;
    }

    /**
     * The mapping uses the search event's algorithm name. A CV param gets the value only when
     * OLSQuery reports that the term carries one, so valueless terms are emitted bare.
     */
    private void getCvOrUserMethodTypeReferenceParam(ParamList parList, String paramName,
                                                     String paramValue, SearchEvent searchEvent) {
        String cvTerm = PSSearchParamMappings.mapMethodTypeReferenceParamName2CVTerm(paramName, paramValue, searchEvent.getResultLinkAlgoName());

        if (cvTerm.isEmpty()) {
            UserParam up = ph.getUserParamForParamName(paramName);
            up.setValue(paramValue);

            parList.getUserParam().add(up);
        } else {
            CvParam cp = ph.getCvParamForCvTerm(cvTerm, "MS");
            if (OLSQuery.hasCVTermAValue(cvTerm, "MS")) {
                cp.setValue(paramValue);
            }
            parList.getCvParam().add(cp);
        }
    }

    /**
     * One protocol per engine name, with the parameters of the first search event of that engine.
     * The name is not trimmed here, unlike in getAllUsedSearchMachineSoftware.
     */
    private void fillSIPMap() {
        // One progress step per search event, including those skipped because their engine already
        // has a protocol.
        convProgress.replaceStackState(lpm.getSpecSearchEventInfoList().size(),"Fill SIP Map");

        for(SpecSearchEventInfo specSEvtInfo: lpm.getSpecSearchEventInfoList()) {
            convProgress.incCounter();

            SearchEngineProperties seProps = getSearchMachinePropertiesMap().get(specSEvtInfo.getSearchEnginePropID());
            String smName = getSMNameFromSEProps(seProps);
            if (!sipMap.containsKey(smName)) {
                // Must be set before the helpers run, because getSIPCForSearchMachine,
                // addAdditionalSearchParams, addModificationParams and addMassTolerance all read
                // this field.
                sipSEInfo = specSEvtInfo;
                SpectrumIdentificationProtocol sip = getSIPCForSearchMachine(smName);

                addAdditionalSearchParams(sip);
                addModificationParams(sip);
                addEnzymes(sip);
                // Projects containing a mixed sample get no mass table.
                if (!lpm.isContainingMixedSample()) {
                    addMassTable(sip);
                }
                // The search event must define fragment and peptide mass tolerances and their
                // units, or addMassTolerance fails on the missing entry.
                addTolerances(sip);

                // Add to map
                add2SpectrumIdentificationProtocolMap(smName, sip);
            }
        }
    }

    /**
     * Keeps only method reference parameters whose names start with "Mass Spectrometer Type" or
     * "Default Parent Charge" and that are not protein, tolerance or modification parameters. It
     * sets the list only when something was added.
     */
    private void addAdditionalSearchParams(SpectrumIdentificationProtocol sip) {
        ParamList parList = new ParamList();

        SearchEventParams seParams = sipSEInfo.getSearchEventParams();

        for (String paramName : seParams.getMethodReferenceParamMap().keySet()) {
            if (paramName.startsWith("Mass Spectrometer Type") || paramName.startsWith("Default Parent Charge")) {
                if(isAnAdditionalSearchParameter(paramName)) {
                    String paramValue = seParams.getMethodReferenceParamMap().get(paramName);

                    getCvOrUserMethodTypeReferenceParam(parList, paramName, paramValue, sipSEInfo.getSearchEvent());
                }
            }
        }

        // getParamGroup covers CV and user params together.
        if (parList.getParamGroup().size() > 0)
        sip.setAdditionalSearchParams(parList);
    }

    private boolean isAnAdditionalSearchParameter(String paramName){
        return !isPDPRelevantParameterName(paramName) && !isToleranceParameterName(paramName) &&
                !isModificationParameterName(paramName);
    }

    /**
     * Copies the search modifications of the current search event into a fresh ModificationParams.
     */
    private void addModificationParams(SpectrumIdentificationProtocol sip) {
        ModificationParams modParams = new ModificationParams();
        SearchEventParams seParams = sipSEInfo.getSearchEventParams();
        seParams.getSearchModifications().forEach(sm -> modParams.getSearchModification().add(sm));

        sip.setModificationParams(modParams);
    }

    /**
     * Collects enzymes from every search event of the project, not only sipSEInfo, so every
     * protocol gets the same enzyme list. Duplicates are detected by the raw enzyme name before
     * mapping.
     */
    private void addEnzymes(SpectrumIdentificationProtocol sip) {
        HashMap<String, Boolean> enzymeNameAlreadyHandledMap = new HashMap<>();

        Enzymes enzymes = new Enzymes();
        for(SpecSearchEventInfo specSEvtInfo: lpm.getSpecSearchEventInfoList()) {
            SearchEventParams seParams = specSEvtInfo.getSearchEventParams();
            for (String paramName : seParams.getMethodReferenceParamMap().keySet()) {
                if (paramName.startsWith("Cleavage Enzyme")) {
                    String enzymeName = seParams.getMethodReferenceParamMap().get(paramName);
                    if(!enzymeNameAlreadyHandledMap.containsKey(enzymeName)) {
                        String mappedEnzymeName = PSSearchParamMappings.mapCleavageEnzymeTerm(enzymeName);
                        CvParam cp = ph.getCvParamForCvTerm(mappedEnzymeName, "MS");
                        Enzyme enz = new Enzyme();
                        enz.setId(idh.getEnzymeID(mappedEnzymeName));

                        // When no CV term was found, the enzyme has only an ID and no name.
                        if (null != cp) {
                            ParamList parList = new ParamList();
                            parList.getCvParam().add(cp);
                            enz.setEnzymeName(parList);
                        }

                        enzymes.getEnzyme().add(enz);
                        enzymeNameAlreadyHandledMap.put(enzymeName, true);
                    }
                }
            }
        }

        sip.setEnzymes(enzymes);
    }

    /**
     * MS levels are [1] for an MS1 search and [1, 2] otherwise. Residue masses come from
     * MzCalculator's monoisotopic table as floats. The ambiguous codes B, Z and X list their
     * alternative letters. The table ID is derived from the protocol ID.
     */
    private void addMassTable(SpectrumIdentificationProtocol sip) {
        MassTable massTable = new MassTable();
        massTable.setId(idh.getMassTableID(sip.getId()));
        if(lpm.isMS1Search()) {
            massTable.getMsLevel().add(Integer.parseInt("1"));
        }
        else {
            massTable.getMsLevel().add(Integer.parseInt("1"));
            massTable.getMsLevel().add(Integer.parseInt("2"));
        }

        for(Character aa: MzCalculator.MONOISOTOPIC_MASSES_MAP.keySet()) {
            Residue res = new Residue();
            res.setCode(aa.toString());
            res.setMass(MzCalculator.MONOISOTOPIC_MASSES_MAP.get(aa).floatValue());

            massTable.getResidue().add(res);
        }

        AmbiguousResidue ambRes = new AmbiguousResidue();
        ambRes.setCode("B");

        CvParam cp1 = ph.getCvParamForCvTerm("alternate single letter codes", "MS");
        cp1.setValue("D N");

        ambRes.getCvParam().add(cp1);
        massTable.getAmbiguousResidue().add(ambRes);

        ambRes = new AmbiguousResidue();
        ambRes.setCode("Z");
        CvParam cp2 = ph.getCvParamForCvTerm("alternate single letter codes", "MS");
        cp2.setValue("E Q");

        ambRes.getCvParam().add(cp2);
        massTable.getAmbiguousResidue().add(ambRes);

        ambRes = new AmbiguousResidue();
        ambRes.setCode("X");
        CvParam cp3 = ph.getCvParamForCvTerm("alternate single letter codes", "MS");
        cp3.setValue("A C D E F G H I K L M N O P Q R S T U V W Y");

        ambRes.getCvParam().add(cp3);
        massTable.getAmbiguousResidue().add(ambRes);

        // Add to map
        add2MassTableMap(massTable);

        sip.getMassTable().add(massTable);
    }

    private void addTolerances(SpectrumIdentificationProtocol sip) {
        addFragmentTolerance(sip);

        addParentTolerance(sip);
    }

    private void addFragmentTolerance(SpectrumIdentificationProtocol sip) {
        addMassTolerance(sip, STR_FRAGMENT_MASS_TOLERANCE, STR_FRAGMENT_MASS_TOLERANCE_UNIT, true);
    }

    private void addParentTolerance(SpectrumIdentificationProtocol sip) {
        addMassTolerance(sip, STR_PARENT_MASS_TOLERANCE, STR_PARENT_MASS_TOLERANCE_UNIT, false);
    }

    /**
     * Stores the search tolerance as symmetric plus and minus values of half the configured width.
     * For example, a stored 0.6 with unit "Da" gives ±0.3 dalton. The flag decides whether it
     * becomes the fragment or the parent tolerance.
     */
    private void addMassTolerance(SpectrumIdentificationProtocol sip, String strTolerance,
                                  String strToleranceUnit, boolean bFragment) {
        Tolerance tol = new Tolerance();
        SearchEventParams seParams = sipSEInfo.getSearchEventParams();
        PSSearchParam psspMassTol = seParams.getPSSearchParamMap().get(strTolerance);
        String massTol = psspMassTol.getPSSearchParamValue().toString();
        Double massTolHalf = Double.valueOf(massTol)/2.0;

        String strMassTolUnit = seParams.getMethodReferenceParamMap().get(strToleranceUnit);
        // The unit vocabulary is searched for "dalton", so the short form "Da" is translated
        // first. Other unit strings are passed through unchanged.
        if(strMassTolUnit.equals("Da")) {
            strMassTolUnit = "dalton";
        }
        CvParam cpMassTolUnit = ph.getCvParamForCvTerm(strMassTolUnit, "UO");

        CvParam cpTolPlus = ph.getCvParamForCvTermAndSetStringValue("search tolerance plus value", "MS",
                massTolHalf.toString());
        cpTolPlus.setUnitAccession(cpMassTolUnit.getAccession());
        cpTolPlus.setUnitName(cpMassTolUnit.getName());
        tol.getCvParam().add(cpTolPlus);

        CvParam cpTolMinus = ph.getCvParamForCvTermAndSetStringValue("search tolerance minus value", "MS",
                massTolHalf.toString());
        cpTolMinus.setUnitAccession(cpMassTolUnit.getAccession());
        cpTolMinus.setUnitName(cpMassTolUnit.getName());
        tol.getCvParam().add(cpTolMinus);

        if(bFragment) {
            sip.setFragmentTolerance(tol);
        }
        else {
            sip.setParentTolerance(tol);
        }
    }

    /**
     * Every supported engine gets the same main software reference, search type and peptide
     * threshold. Only the protocol ID differs. An unlisted engine name logs an error and returns
     * null.
     */
    private SpectrumIdentificationProtocol getSIPCForSearchMachine(String sm) {
        SpectrumIdentificationProtocol sip = null;

        AnalysisSoftware analysisSW = getPSAnalysisSoftware();

        Param searchType = lpm.getSearchTypeAsParam();
        ParamList peptideThresholds = getPeptideThresholds(sipSEInfo.getSearchEvent());

        switch (sm) {
            case "Mascot": {
                sip = new SpectrumIdentificationProtocol();
                sip.setId(ID_SIP_MASCOT);
                sip.setAnalysisSoftware(analysisSW);
                sip.setSearchType(searchType);
                sip.setThreshold(peptideThresholds);
                break;
            }
            case "MSFit": {
                sip = new SpectrumIdentificationProtocol();
                sip.setId(ID_SIP_MSFIT);
                sip.setAnalysisSoftware(analysisSW);
                sip.setSearchType(searchType);
                sip.setThreshold(peptideThresholds);
                break;
            }
            case "Phenyx": {
                sip = new SpectrumIdentificationProtocol();
                sip.setId(ID_SIP_PHENYX);
                sip.setAnalysisSoftware(analysisSW);
                sip.setSearchType(searchType);
                sip.setThreshold(peptideThresholds);
                break;
            }
            case "ProFound": {
                sip = new SpectrumIdentificationProtocol();
                sip.setId(ID_SIP_PROFOUND);
                sip.setAnalysisSoftware(analysisSW);
                sip.setSearchType(searchType);
                sip.setThreshold(peptideThresholds);
                break;
            }
            case "ProteinExtractor": {
                sip = new SpectrumIdentificationProtocol();
                sip.setId(ID_SIP_PROTEINEXTRACTOR);
                sip.setAnalysisSoftware(analysisSW);
                sip.setSearchType(searchType);
                sip.setThreshold(peptideThresholds);
                break;
            }
            case "ProteinSolver": {
                sip = new SpectrumIdentificationProtocol();
                sip.setId(ID_SIP_PROTEINSOLVER);
                sip.setAnalysisSoftware(analysisSW);
                sip.setSearchType(searchType);
                sip.setThreshold(peptideThresholds);
                break;
            }
            case "Sequest": {
                sip = new SpectrumIdentificationProtocol();
                sip.setId(ID_SIP_SEQUEST);
                sip.setAnalysisSoftware(analysisSW);
                sip.setSearchType(searchType);
                sip.setThreshold(peptideThresholds);
                break;
            }
            case "Sonar": {
                sip = new SpectrumIdentificationProtocol();
                sip.setId(ID_SIP_SONAR);
                sip.setAnalysisSoftware(analysisSW);
                sip.setSearchType(searchType);
                sip.setThreshold(peptideThresholds);
                break;
            }
            default:
                logger.error("Unhandled search machine in getSIPCForSearchMachine: {}", sm);
        }

        return sip;
    }

    /**
     * The threshold value is the minimum score for the search event's algorithm, or 0.0 when none
     * is configured.
     */
    private ParamList getPeptideThresholds(SearchEvent searchEvent) {
        ParamList parList = new ParamList();
        CvParam cp = ph.getCvParamForCvTerm("pep:FDR threshold", "MS");
        SearchEventParams seParams = sipSEInfo.getSearchEventParams();
        Double minScore = getMinScore(seParams, searchEvent.getResultLinkAlgoName().getStr());
        cp.setValue(minScore.toString());
        parList.getCvParam().add(cp);

        return parList;
    }

    /**
     * Chooses the key "Min Score <engine>" for the five engines that have one. Other algorithm
     * names log a warning and give 0.0.
     */
    private Double getMinScore(SearchEventParams seParams, String algoName){
        switch(algoName){
            case "Mascot":
                return getMinScoreForSM(seParams, algoName, STR_MIN_SCORE_MASCOT);
            case "Phenyx":
                return getMinScoreForSM(seParams, algoName, STR_MIN_SCORE_PHENYX);
            case "ProteinExtractor":
                return getMinScoreForSM(seParams, algoName, STR_MIN_SCORE_PROTEINEXTRACTOR);
            case "ProteinSolver":
                return getMinScoreForSM(seParams, algoName, STR_MIN_SCORE_PROTEINSOLVER);
            case "Sequest":
                return getMinScoreForSM(seParams, algoName, STR_MIN_SCORE_SEQUEST);
            default:
                logger.warn("Unhandled algoName {} in getMinScore()", algoName);
                return 0.0;
        }
    }

    /**
     * Uses the search parameter first, then the peptide score stored under the algorithm name, and
     * 0.0 otherwise.
     */
    private Double getMinScoreForSM(SearchEventParams seParams, String algoName, String minScoreStr) {
        PSSearchParam pssp = seParams.getPSSearchParamMap().get(minScoreStr);
        if(pssp != null) {
            return pssp.getDoubleValue();
        }
        else {
            HashMap<String, Double> scoresMap = seParams.getPeptideScores();
            if (scoresMap.containsKey(algoName)) {
                return scoresMap.get(algoName);
            }
        }

        return 0.0;
    }

    private void fillTranslationTableMap() {

    }

    private void fillMeasureMap() {

    }

    /**
     * Makes sure DBSequences, peptides with evidence, and identification items exist, because the
     * peptide hypotheses built for the groups reference all three.
     */
    private void fillPDLElement() {
        if(!bDBSequenceMapFilled) {
            fillDBSequenceMap();
        }
        if(!bPeptideAndPeptideEvidenceMapFilled) {
            fillPeptideAndPeptideEvidenceMap();
        }
        if(!bSpectrumIdentificationItemMapFilled) {
            fillSILAndSIIMap();
        }

        ProteinDetectionList pdl = new ProteinDetectionList();
        pdl.setId(ID_PROT_DECT_LIST);
        handlePAGList4PDLCreation(pdl);

        this.pdlElement = pdl;
    }

    /**
     * Turns on uniqueness checking for the wrapper object and turns off logging of its uniqueness
     * checks.
     */
    public void setWrapperFlags(MyIdentMLObject obj) {
        obj.setCheckUniquenessFlag(bCheckTrue);
        if(bCheckTrue){
            obj.setLogUniquenessFlag(bLogFalse);
        }
    }

    /**
     * Walks the sorted PAGs and starts a new ambiguity group whenever the group ID changes. A
     * finished group is completed with hypotheses matched through its last PAG and stored in
     * pagMap. The order of groups in the list follows pagMap's HashMap iteration, not the sorted
     * order.
     */
    private void handlePAGList4PDLCreation(ProteinDetectionList pdl) {
        ProteinAmbiguityGroup pag = null;
        PAG4SEID lastPAG = null;

        getProteinDetectionHypothesisMap();

        logger.debug("Iterate through PAGList for PDL creation");

        Iterator it = sortedPAGTreeSet.iterator();
        PAG4SEID pag4SEID = null;
        while (it.hasNext()) {
            pag4SEID = (PAG4SEID) it.next();

            String pagID = idh.getProteinAmbiguityGroupID(pag4SEID);
            // lastPAG still points at the previous group's final PAG here, which is what
            // addPAGC2PAGMap needs to pick that group's hypotheses.
            if (pag == null || !pag.getId().equals(pagID)) {
                addPAGC2PAGMap(lastPAG, pag);
                // Next ProteinAmbiguityGroup
                pag = new ProteinAmbiguityGroup();
                pag.setId(pagID);
            }

            lastPAG = pag4SEID;
        }
        // Flushes the final group with the last PAG seen. With an empty tree set both are null and
        // nothing is stored.
        addPAGC2PAGMap(pag4SEID, pag);

        pagMap.keySet().forEach(idStr -> pdl.getProteinAmbiguityGroup().add(pagMap.get(idStr)));
    }

    /**
     * Ignores a null group, which is the case on the first iteration of the walk.
     */
    private void addPAGC2PAGMap(PAG4SEID pag4SEID, ProteinAmbiguityGroup pag){
        if(null != pag){
            pag = addProperPDHFromMaptoPAGC(pag4SEID, pag);

            pagMap.put(pag.getId(), pag);
        }
    }

    /**
     * Adds every hypothesis from pdhMap whose ID contains the accession string of the given PAG.
     * This is a substring match over the whole map, not an exact key lookup.
     */
    private ProteinAmbiguityGroup addProperPDHFromMaptoPAGC(PAG4SEID pag4SEID, ProteinAmbiguityGroup pag) {
        for(String idStr:pdhMap.keySet()){
            ProteinDetectionHypothesis pdh = pdhMap.get(idStr);
            if(pdh.getId().contains(idh.getAccessionForPAG(pag4SEID, false))) {
                pag.getProteinDetectionHypothesis().add(pdh);
            }
        }

        return pag;
    }

    /**
     * Builds pdhMap in one pass over the sorted PAGs. Each (protein ID, peptide ID) pair
     * contributes one peptide hypothesis. A new hypothesis starts when the PAG's accession is not
     * contained in the current hypothesis ID, and the finished one is stored together with its
     * coverage and scores.
     */
    private void getProteinDetectionHypothesisMap() {
        // Tracks pairs already handled, so the same pair reached through another search event is
        // skipped.
        HashMap<ImmutablePair<Long, Long>, Boolean> protIDPeptIDPairMap = new HashMap<>();
        pdhMap = new HashMap<>();

        ProteinDetectionHypothesis pdh = null;
        PAG4SEID oldPAG = null;

        logger.debug("Iterate through PAGList for getting the ProteinDetectionHypothesisMap");

        Iterator it = sortedPAGTreeSet.iterator();
        PAG4SEID pag4SEID = null;
        while(it.hasNext()) {
            pag4SEID = (PAG4SEID) it.next();

            ImmutablePair<Long, Long> key = new ImmutablePair<>(pag4SEID.getProteinID(), pag4SEID.getPeptideID());
            if(!protIDPeptIDPairMap.containsKey(key)) {
                if (pdh == null || !pdh.getId().contains(idh.getAccessionForPAG(pag4SEID, false))) {
                    putPDHC2GlobalPDHMap(pdh, oldPAG);

                    // Next ProteinDetectionHypothesis
                    pdh = new ProteinDetectionHypothesis();
                    pdh.setId(idh.getProteinDetectionHypothesisID(pag4SEID));
                    pdh.setPassThreshold(true);
                }
                // Reset on every added PAG, so the hypothesis references the DBSequence of its
                // last added PAG.
                pdh.setDBSequence(getFromDBSequenceMap(pag4SEID.getProteinID()));
                pdh.getPeptideHypothesis().add(getPeptideHypothesis(pag4SEID));
                protIDPeptIDPairMap.put(key,true);
                // Skipped duplicates (the same pair from another search event) leave oldPAG, so the
                // flushed hypothesis takes its coverage and scores from its own last PAG.
                oldPAG = pag4SEID;
            }
        }
        // Flushes the final hypothesis with its last PAG. putPDHC2GlobalPDHMap ignores the
        // call when the tree set was empty.
        putPDHC2GlobalPDHMap(pdh, oldPAG);
    }

    /**
     * Skips the null start-up case. A hypothesis with an ID that is already present replaces the
     * stored one.
     */
    private void putPDHC2GlobalPDHMap(ProteinDetectionHypothesis pdh, PAG4SEID pag){
        if (pdh != null && pag != null) {
            addCoveragesAndProteinMatchScoresToPDHC(pag, pdh);

            pdhMap.put(pdh.getId(), pdh);
        }
    }

    /**
     * Reads the PAG's protein match and adds sequence coverage, intensity coverage and meta score.
     * It adds a significance threshold only when the PAG has a nonzero spectrum ID and the result
     * link's page URL carries a non-empty "sigthreshold" parameter.
     */
    private void addCoveragesAndProteinMatchScoresToPDHC(PAG4SEID pag, ProteinDetectionHypothesis pdh) {
        if(null != pag){
            long proteinMatchID = pag.getProteinMatchID();
            ProteinMatch protMatch = new ProteinMatch(proteinMatchID, pp);

            float sequenceCoverage = protMatch.getCoverage();
            CvParam cp = ph.getCvParamForCvTerm("sequence coverage", "MS");
            cp.setValue(String.valueOf(sequenceCoverage));
            pdh.getCvParam().add(cp);

            float intensityCoverage = protMatch.getIntensCoverage();
            CvParam cp2 = ph.getCvParamForCvTerm(STR_PROTEINSCAPE + ":IntensityCoverage", "MS");
            cp2.setValue(String.valueOf(intensityCoverage));
            pdh.getCvParam().add(cp2);

            float metaScore = protMatch.getMetaScore();
            CvParam cp3 = ph.getCvParamForCvTerm(STR_PROTEINSCAPE + ":SequestMetaScore", "MS");
            cp3.setValue(String.valueOf(metaScore));
            pdh.getCvParam().add(cp3);

            CvParam cp5 = ph.getCvParamForCvTerm("Mascot:SigThreshold", "MS");
            if (pag.getWorkflowKey().getSpectrumID() != 0) {
                SearchEngine_Result_Link serl = new SearchEngine_Result_Link(pag.getSearchEngineResultLinkID(), pp);
                String sigThreshold = serl.getResultPageURLParameterValue("sigthreshold");
                if (!sigThreshold.isEmpty()) {
                    cp5.setValue(sigThreshold);
                    pdh.getCvParam().add(cp5);
                }
            }
            else {
                logger.trace("SigThreshold not set.");
            }
        }
    }

    /**
     * Links the evidence for the PAG's protein and peptide. It adds one identification item
     * reference per compound ID of the peptide key, or one for the spectrum ID when there are
     * none, using the same keys addSII2SIR used. The items must exist, since sii.getId() is called
     * on the lookup result.
     */
    private PeptideHypothesis getPeptideHypothesis(PAG4SEID pag) {
        ArrayList<SpectrumIdentificationItemRef> arrSIIRef = new ArrayList<>();
        PeptideEvidence peptideEvidence = getFromPeptideEvidenceMap(pag.getProteinID(), pag.getPeptideID());

        // The key must have an entry in compoundIDList4PeptideIDMap. An empty list is the case
        // handled in the else branch.
        ArrayList<Long> compIDList = lpm.compoundIDList4PeptideIDMap.get(pag.getWorkflowKey());
        if(!compIDList.isEmpty()) {

            for(long compoundID : lpm.compoundIDList4PeptideIDMap.get(pag.getWorkflowKey())) {
                SpectrumIdentificationItem sii = getFromSpectrumIdentificationItemMap(pag.getSearchMachineName(),
                        compoundID);
                SpectrumIdentificationItemRef siiRef = new SpectrumIdentificationItemRef();
                siiRef.setSpectrumIdentificationItem(sii);
                siiRef.setSpectrumIdentificationItemRef(sii.getId());

                arrSIIRef.add(siiRef);
            }
        }
        else {
            SpectrumIdentificationItem sii = getFromSpectrumIdentificationItemMap(pag.getSearchMachineName(),
                    pag.getSpectrumID());
            SpectrumIdentificationItemRef siiRef = new SpectrumIdentificationItemRef();
            siiRef.setSpectrumIdentificationItem(sii);
            siiRef.setSpectrumIdentificationItemRef(sii.getId());

            arrSIIRef.add(siiRef);
        }

        PeptideHypothesis peptHyp = new PeptideHypothesis();
        peptHyp.setPeptideEvidence(peptideEvidence);

        arrSIIRef.forEach(spectIDItemRef -> peptHyp.getSpectrumIdentificationItemRef().add(spectIDItemRef));

        return peptHyp;
    }

    /**
     * For each spectrum workflow key, turns the database versions of its search events into
     * SearchDatabase objects named by version without extension. Each gets a new ID from idh, and
     * the first object per name is kept.
     */
    private void fillSearchDatabaseMap() {
        for(WorkflowKey spectrumWfk : lpm.getSearchEventIDList4SpectraOrAnalyteIDMap().keySet()) {
            ArrayList<Long> seidList = lpm.getSearchEventIDList4SpectraOrAnalyteIDMap().get(spectrumWfk);
            ArrayList<String> dbVersionList = getDBVersionListForSEIDList(seidList, spectrumWfk);

            for(String strDBVers: dbVersionList) {
                String dbName = getDBNameFromVersion(strDBVers);
                Param param = getDatabaseNameParam(dbName);

                SearchDatabase searchDB = new SearchDatabase();
                // A new ID is drawn even when the name is already mapped and the object is then
                // dropped.
                searchDB.setId(idh.getSearchDatabaseID());
                searchDB.setLocation(strDBVers);
                searchDB.setDatabaseName(param);
                searchDB = setSequenceDBFileFormat(strDBVers, searchDB);
                searchDB.setVersion(strDBVers);
                searchDB.setName(dbName);

                add2SearchDatabaseMap(dbName, searchDB);
            }
        }

        bSearchDatabaseMapFilled = true;
    }

    /**
     * When Helper groups the name into a different category, the category is the CV term and the
     * name its value. Otherwise the generic "database name" term carries the name.
     */
    private Param getDatabaseNameParam(String dbName) {
        Param par;
        String dbNameCategory = Helper.getDatabaseNameCategory(dbName);
        if(!dbNameCategory.equals(dbName)) {
            par = ph.getParamForCvTerm(dbNameCategory, "MS", dbName);
        }
        else {
            par = ph.getParamForCvTerm("database name", "MS", dbName);
        }

        return par;
    }

    /**
     * Despite the parameter name, this receives the full version string, and the file format is
     * chosen from the ".fasta" or ".peff" text inside it. Any other string leaves the format
     * unset.
     */
    private SearchDatabase setSequenceDBFileFormat(String dbName, SearchDatabase searchDB) {
        CvParam cp = null;

        if(dbName.indexOf(".fasta")>-1) {
            cp = ph.getCvParamForCvTerm("FASTA format", "MS");
        }
        else if(dbName.indexOf(".peff")>-1) {
            cp = ph.getCvParamForCvTerm("PEFF format", "MS");
        }
        else {
            logger.trace("Unknown sequence database format: {} --> Not added as CV", dbName);
        }

        if(null != cp) {
            FileFormat ff = new FileFormat();
            ff.setCvParam(cp);
            searchDB.setFileFormat(ff);
        }

        return searchDB;
    }

    /**
     * Collects distinct database versions for the given search events. It keeps those ending in
     * ".fasta" or starting with "unknown", and logs and skips empty or other versions.
     */
    private ArrayList<String> getDBVersionListForSEIDList(ArrayList<Long> seidList, WorkflowKey spectrumWfk) {
        ArrayList<String> dbVersionList = new ArrayList<>();

        for(long seid : seidList) {
            WorkflowKey searchEventIDWfk= new WorkflowKey(spectrumWfk);
            searchEventIDWfk.setSearchEventID(seid);

            String dbVersion = sqlQueries
                    .retrieveSequenceDBVersion(searchEventIDWfk.getSearchEventID(), searchEventIDWfk);
            if(!dbVersion.isEmpty()) {
                if(dbVersion.endsWith(".fasta")) {
                    if (!dbVersionList.contains(dbVersion)) {
                        dbVersionList.add(dbVersion);
                        logger.trace("dbVersion for seid {}: {}", searchEventIDWfk.getSearchEventID(), dbVersion);
                    }
                }
                else if(dbVersion.startsWith("unknown")) {
                    if (!dbVersionList.contains(dbVersion)) {
                        dbVersionList.add(dbVersion);
                    }
                }
                else {
                    logger.debug("dbVersion {} is not a .fasta DB for seid {}", dbVersion, seid);
                }
            }
            else {
                logger.debug("dbVersion is empty for: {}", searchEventIDWfk);
            }
        }

        return dbVersionList;
    }

    /**
     * Cuts at the last dot. For example, "uniprot_sprot.fasta" gives "uniprot_sprot". Without a
     * dot, pos is -1 and substring(0) returns the whole string.
     */
    public String getDBNameFromVersion(String dbVersion) {
        int pos = dbVersion.lastIndexOf('.');
        if(pos > -1) {
            return dbVersion.substring(0,pos);
        }
        return dbVersion.substring(pos+1);
    }

    /**
     * Builds one identification list per engine name from usedSearchMachineNamesList. It needs
     * peptides, evidence and spectra data first, because the identification items and results
     * reference them.
     */
    private void fillSILAndSIIMap() {
        if(!bPeptideAndPeptideEvidenceMapFilled) {
            fillPeptideAndPeptideEvidenceMap();
        }
        if(!bSpectraDataMapFilled) {
            fillSpectraDataMap();
        }

        // sirMap holds the results of the engine being processed, keyed by spectrum ID, and is
        // cleared after they are copied into the list.
        ArrayList<String> listOfAlreadyHandledSMs = new ArrayList<>();
        HashMap<Long, SpectrumIdentificationResult> sirMap = new HashMap<>();

        for(String smName: this.usedSearchMachineNamesList) {
            // Cleared per engine, so a compound gets one identification item for each engine, not
            // one overall.
            this.compoundIDMap.clear();

            if(listOfAlreadyHandledSMs.contains(smName)){
                continue;
            }

            logger.debug("smName: " + smName);

            // Recorded as false first, so an engine without a supported list or without PAGs still
            // has an answer in isThereSIL4SearchMachine.
            bSILForSMNameMap.put(smName, Boolean.FALSE);

            SpectrumIdentificationList sil;
            if((sil = getSILC4SMName(smName)) != null) {
                if(fillSMSpecificSILMap(sirMap, smName)) {
                    for(SpectrumIdentificationResult sirOfMap : sirMap.values()) {
                        sil.getSpectrumIdentificationResult().add(sirOfMap);
                    }

                    add2SpectrumIdentificationListMap(smName, sil);
                    bSILForSMNameMap.put(smName, Boolean.TRUE);

                    sirMap.clear();

                    listOfAlreadyHandledSMs.add(smName);
                }
            }
        }

        bSpectrumIdentificationItemMapFilled = true;
    }

    /**
     * Only four engine names have a list ID. Any other name logs an error and gets no list.
     */
    private SpectrumIdentificationList getSILC4SMName(String smName) {
        SpectrumIdentificationList sil;
        switch (smName) {
            case "Mascot": {
                sil = new SpectrumIdentificationList();
                sil.setId(ID_SIL_MASCOT);
                break;
            }
            case "Phenyx": {
                sil = new SpectrumIdentificationList();
                sil.setId(ID_SIL_PHENYX);
                break;
            }
            case "ProteinExtractor": {
                sil = new SpectrumIdentificationList();
                sil.setId(ID_SIL_PROTEINEXTRACTOR);
                break;
            }
            case "Sequest": {
                sil = new SpectrumIdentificationList();
                sil.setId(ID_SIL_SEQUEST);
                break;
            }
            default: {
                sil = null;
                logger.error("Unhandled search machine {} in getSILC4SMName",smName);
            }
        }

        return sil;
    }

    /**
     * Scans the whole sorted PAG set for each engine and processes only the PAGs of that engine.
     * Returns whether any result was added.
     */
    private boolean fillSMSpecificSILMap(HashMap<Long, SpectrumIdentificationResult> sirMap, String smName) {
        boolean bSIRAdded = false;

        logger.debug("Iterate through PAGList for filling SM specific SIL map for " + smName);
        convProgress.replaceStackState(this.sortedPAGTreeSet.size(), "Fill Sm specific SIL map");

        Iterator it = sortedPAGTreeSet.iterator();
        PAG4SEID pag;
        while(it.hasNext()) {
            convProgress.incCounter();

            pag = (PAG4SEID) it.next();
            if(pag.getSearchMachineName().equals(smName)) {
                // The call stands left of the OR, so it runs for every matching PAG even after
                // bSIRAdded became true.
                bSIRAdded = fillSMSpecificSILMap4SM(pag, smName, sirMap) || bSIRAdded;
            }
        }

        return bSIRAdded;
    }

    /**
     * Builds spectra data for every search event. fillSILAndSIIMap calls this through its guard,
     * and the constructor calls it again later.
     */
    private void fillSpectraDataMap() {
        lpm.getSpecSearchEventInfoList().forEach(specSEvtInfo -> getSpectraDataList(specSEvtInfo));
        bSpectraDataMapFilled = true;
    }

    /**
     * Builds one SpectraData per spectrum name and source file pair of the search event; search
     * events of the same spectrum share its SpectraData.
     */
    private void getSpectraDataList(SpecSearchEventInfo specSEvtInfo) {
        WorkflowKey wfk = specSEvtInfo.getSearchEventWfK();
        if(lpm.spectrumNameList4SEIDWfkMap.containsKey(wfk)) {
            for (String spectraName : lpm.spectrumNameList4SEIDWfkMap.get(wfk)) {
                // The key must be present in sourceFilesList4SEIDWfkMap whenever it is present in
                // the spectrum name map, since get on a missing key returns null.
                for(String sourceFileName: lpm.sourceFilesList4SEIDWfkMap.get(wfk)) {
                    // The ID depends only on the spectrum name. The filter below reuses a
                    // SpectraData already stored under this ID for any search event instead of the
                    // newly built one.
                    String spectraDataID = this.idh.getSpectraDataID(spectraName);

                    CvParam cp = ph.getCvParamForCvTerm("multiple peak list nativeID format", "MS");
                    SpectrumIDFormat spectIDFormat = new SpectrumIDFormat();
                    spectIDFormat.setCvParam(cp);
                    SpectraData spectData = new SpectraData();
                    spectData.setId(spectraDataID);
                    spectData.setLocation(sourceFileName);
                    spectData.setSpectrumIDFormat(spectIDFormat);
                    spectData = setFileFormatAndExternalFormatDocumentation(spectData,
                            sourceFileName);

                    // Keyed by search event with first insert winning, so only the first
                    // spectrum and source file pair is kept per search event.
                    add2SpectraDataMap(specSEvtInfo.getSearchEventID(), spectraData4SEIDMap.values().stream()
                            .filter(sd -> sd.getId().equals(spectraDataID)).findFirst().orElse(spectData));
                }
            }
        }
    }

    /**
     * Chooses the CV format term and optional documentation from the lowercased file suffix. For
     * example, "RUN1.MZML" is matched as ".mzml". An unknown suffix is logged and leaves the file
     * format unset.
     */
    private SpectraData setFileFormatAndExternalFormatDocumentation(SpectraData spectData,
                                                                    String sourceFileName) {
        String lowerSourceFileName = sourceFileName.toLowerCase();

        if(lowerSourceFileName.endsWith(".api")) {
            spectData = handleMSFileFormat(spectData,
                    "Sciex API III format", STR_API_DESCR);
        }
        else if(lowerSourceFileName.endsWith(".asc")) {
            spectData = handleMSFileFormat(spectData,
                    "", STR_ASC_DESCR);
        }
        else if(lowerSourceFileName.endsWith(".baf")) {
            spectData = handleMSFileFormat(spectData,
                    "Bruker BAF format", "");
        }
        else if(lowerSourceFileName.endsWith(".dta")) {
            spectData = handleMSFileFormat(spectData,
                    "DTA format", STR_DTA_DESCR);
        }
        else if(lowerSourceFileName.endsWith(".fid")) {
            spectData = handleMSFileFormat(spectData,
                    "Bruker FID format", "");
        }
        else if(lowerSourceFileName.endsWith(".mgf")) {
            spectData = handleMSFileFormat(spectData,
                    "Mascot MGF format", STR_MGF_DESCR);
        }
        else if(lowerSourceFileName.endsWith(".mzdata")) {
            spectData = handleMSFileFormat(spectData,
                    "PSI mzData format", STR_mzDATA_DESCR);
        }
        else if(lowerSourceFileName.endsWith(".mzml")) {
            spectData = handleMSFileFormat(spectData,
                    "mzML format", STR_mzML_DESCR);
        }
        else if(lowerSourceFileName.endsWith(".mzxml")) {
            spectData = handleMSFileFormat(spectData,
                    "ISB mzXML format", STR_XML_DESCR);
        }
        else if(lowerSourceFileName.endsWith(".pkl")) {
            spectData = handleMSFileFormat(spectData,
                    "Micromass PKL format", STR_PKL_DESCR);
        }
        else if(lowerSourceFileName.endsWith(".pks")) {
            spectData = handleMSFileFormat(spectData,
                    "PerSeptive PKS format", STR_PKS_DESCR);
        }
        else if(lowerSourceFileName.endsWith(".raw")) {
            spectData = handleMSFileFormat(spectData,
                    "Waters raw format", "");
        }
        else if(lowerSourceFileName.endsWith(".srf")) {
            spectData = handleMSFileFormat(spectData,
                    "Bioworks SRF format", "");
        }
        else if(lowerSourceFileName.endsWith(".u2")) {
            spectData = handleMSFileFormat(spectData,
                    "Bruker U2 format", "");
        }
        else if(lowerSourceFileName.endsWith(".wiff")) {
            spectData = handleMSFileFormat(spectData,
                    "ABI WIFF format", "");
        }
        else if(lowerSourceFileName.endsWith(".xml")) {
            spectData = handleMSFileFormat(spectData,
                    "text format", STR_XML_DESCR);
        }
        else if(lowerSourceFileName.endsWith(".yep")) {
            spectData = handleMSFileFormat(spectData,
                    "Bruker/Agilent YEP format", "");
        }
        else {
            logger.error("Unhandled sourceFile suffix: {}", lowerSourceFileName);
        }

        return spectData;
    }

    /**
     * Always sets a file format built from the CV lookup of cvText. The documentation is set only
     * when descrString is non-empty.
     */
    private SpectraData handleMSFileFormat(SpectraData spectData,
                                           String cvText, String descrString){
        CvParam cp = ph.getCvParamForCvTerm(cvText, "MS");
        FileFormat ff = new FileFormat();
        ff.setCvParam(cp);
        spectData.setFileFormat(ff);

        if(descrString != null && !descrString.isEmpty()) {
            spectData.setExternalFormatDocumentation(descrString);
        }

        return spectData;
    }

    /**
     * Records the PAG's database name, reuses or creates the result for the PAG's spectrum ID, and
     * adds items per compound or for the spectrum itself. Both branches set bSiicSet, so every
     * call stores the result and returns true.
     */
    private boolean fillSMSpecificSILMap4SM(PAG4SEID pag, String smName,
                                            HashMap<Long, SpectrumIdentificationResult> sirMap) {
        addDBName2List4SMName(pag);

        PeptideMatch peptMatch = new PeptideMatch(pag.getPeptideMatchID(), pp);

        SpectrumIdentificationResult sir;
        long spectrumID = pag.getSpectrumID();
        // PAGs sharing a spectrum ID within one engine add their items to the same result.
        if(sirMap.containsKey(spectrumID)) {
            sir = sirMap.get(spectrumID);
        }
        else {
            sir = new SpectrumIdentificationResult();
            // The result ID comes from the spectrum ID and the engine name, and it points at the
            // SpectraData of the PAG's search event.
            sir.setId(idh.getSpectrumIdentificationResultID(spectrumID, smName));
            sir.setSpectrumID(String.valueOf(spectrumID));
            sir.setSpectraData(getFromSpectraDataMap(pag.getSearchEventID()));
        }

        boolean bSiicSet = false;
        // The PAG's workflow key must have an entry in compoundIDList4PeptideIDMap.
        ArrayList<Long> compIDList = lpm.compoundIDList4PeptideIDMap.get(pag.getWorkflowKey());
        if(!compIDList.isEmpty()) {
            for(long compoundID : compIDList) {
                addSII2SIR(pag.getProteinID(), pag.getPeptideID(), smName, peptMatch.getRank(), compoundID, peptMatch, sir);
                bSiicSet = true;
            }
        }
        else {
            addSII2SIR(pag.getProteinID(), pag.getPeptideID(), smName, peptMatch.getRank(), pag.getSpectrumID(),
                    peptMatch, sir);
            bSiicSet = true;
        }

        if(bSiicSet) {
            sirMap.put(spectrumID, sir);
            return true;
        }

        return false;
    }

    /**
     * Creates at most one item per compound ID in the current engine pass, and the first PAG that
     * reaches a compound decides its peptide, evidence and rank. The item is stored for later
     * hypothesis references and appended to the result.
     */
    private void addSII2SIR(long proteinID, long peptideID, String smName, int rank, long compoundID,
                            PeptideMatch peptMatch, SpectrumIdentificationResult sir) {
        if(!this.compoundIDMap.containsKey(compoundID)) {
            Compound comp = new Compound(compoundID, pp);

            // A compound with no charge (ZMax 0) takes the peptide match charge instead. For
            // example, ZMax 0 and match charge 2 give charge state 2.
            int charge = comp.getZMax();
            if(charge == 0) {
                charge = peptMatch.getCharge();
            }

            SpectrumIdentificationItem sii = new SpectrumIdentificationItem();
            sii.setId(idh.getSpectrumIdentificationItemID(compoundID, smName));
            sii.setChargeState(charge);
            double d = comp.getMZ();
            // Compound m/z rounded with Rounder using SIGNIFICANT_DIGITS (6), the measured value.
            // doOptionalSIICComputations may replace the calculated one with a sequence-derived value.
            sii.setExperimentalMassToCharge(Rounder.roundDbl(d, SIGNIFICANT_DIGITS));
            sii.setCalculatedMassToCharge(Rounder.roundDbl(d, SIGNIFICANT_DIGITS));
            sii.setRank(rank);
            sii.setPassThreshold(true);
            sii.setPeptide(getFromPeptideMap(proteinID, peptideID));
            // The specified sample ID must be a key of sampleMap, which fillSampleMap fills from
            // the project analytes.
            sii.setSample(getFromSampleMap(String.valueOf(pp.getSpecifiedSampleID())));

            // Pep evidence
            PeptideEvidenceRef peptEvRef = new PeptideEvidenceRef();
            peptEvRef.setPeptideEvidence(getFromPeptideEvidenceMap(proteinID, peptideID));
            sii.getPeptideEvidenceRef().add(peptEvRef);

            // Runs after the measured m/z is set, so the calculated value can be replaced with a
            // sequence-derived one.
            doOptionalSIICComputations(sii, charge, peptideID);

            add2SpectrumIdentificationItemMap(smName, compoundID, sii);

            // Add to SIR
            sir.getSpectrumIdentificationItem().add(sii);

            this.compoundIDMap.put(compoundID, Boolean.TRUE);
        }
    }

    /**
     * Appends the name of the PAG's sequence database under its engine name, one entry per call.
     */
    private void addDBName2List4SMName(PAG4SEID pag){
        String smName = pag.getSearchMachineName();
        String dbName = new SequenceDB(pag.getSeqDBID(), pp).getName();

        if(!dbNameList4SMNameMap.containsKey(smName)){
            dbNameList4SMNameMap.put(smName,new ArrayList<>());
        }

        dbNameList4SMNameMap.get(smName).add(dbName);
    }

    /**
     * Optionally adds a calculated pI and replaces the calculated m/z with a value from the
     * peptide sequence, the charge and the peptide ID. Both depend on program parameter switches.
     */
    private void doOptionalSIICComputations(SpectrumIdentificationItem sii, int charge, long peptideID) {
        String peptSequence = sqlQueries.retrievePeptideSequence(peptideID);

        if(pp.doPICalculation()) {
            if (pp.getPICalculationMethod() == PICalculator.PKSet.Consensus) {
                sii.setCalculatedPI((float) piCalc.calculateConsensusPI(peptSequence));
            }
            else {
                // The standard pK set is stored in piCalc before the calculation, so the set
                // chosen by the parameters stays active for later calls.
                piCalc.setStandardPKSet(pp.getPICalculationMethod());
                sii.setCalculatedPI((float) piCalc.calculateStandardPI(peptSequence));
            }
        }

        if(pp.doMzCalculation()) {
            double d = mzCalc.calculateMZRatioFromSequence(peptSequence, peptideID, charge, true, false);
            double calculatedMassToCharge = Rounder.roundDbl(d, SIGNIFICANT_DIGITS);

            // Checked only with assertions enabled. Only an experimental value at least 1 above
            // the calculated one fails this check.
            assert(sii.getExperimentalMassToCharge()- calculatedMassToCharge)<1;

            sii.setCalculatedMassToCharge(calculatedMassToCharge);
        }
    }

}
