/*
 * Converts spectral-count spreadsheet data, already parsed into a TabFileParser, into an mzQuantML
 * document and marshals it with jmzqml to the output path from SC2MzQParams. convert drives the
 * whole run. doAllInits builds the software, assays, study variables, ratios, search database and
 * protein list with its quant layers, and stores each object in the shared RefObjects holder.
 * writeCompleteMzQuantML then assembles the root object from those stored pieces. The sheet's
 * columns are split into two halves, the first and second series, and every assay, study variable
 * and ratio is derived from column indexes; protein rows in every data matrix are matched to
 * proteins purely by position in the parsed list.
 */
package de.obrebex.SC2MzQuant;

import de.obrebex.BaseLib.BaseCVHelper;
import de.obrebex.BaseLib.Helper;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.CvtLib.MyPiwikTracker;
import de.obrebex.Parser.SpecCountData;
import de.obrebex.Parser.TabFileParser;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.ac.liv.pgb.jmzqml.model.mzqml.Affiliation;
import uk.ac.liv.pgb.jmzqml.model.mzqml.AnalysisSummary;
import uk.ac.liv.pgb.jmzqml.model.mzqml.Assay;
import uk.ac.liv.pgb.jmzqml.model.mzqml.AssayList;
import uk.ac.liv.pgb.jmzqml.model.mzqml.AuditCollection;
import uk.ac.liv.pgb.jmzqml.model.mzqml.BibliographicReference;
import uk.ac.liv.pgb.jmzqml.model.mzqml.ContactRole;
import uk.ac.liv.pgb.jmzqml.model.mzqml.Cv;
import uk.ac.liv.pgb.jmzqml.model.mzqml.CvList;
import uk.ac.liv.pgb.jmzqml.model.mzqml.CvParam;
import uk.ac.liv.pgb.jmzqml.model.mzqml.CvParamRef;
import uk.ac.liv.pgb.jmzqml.model.mzqml.DataMatrix;
import uk.ac.liv.pgb.jmzqml.model.mzqml.DataProcessing;
import uk.ac.liv.pgb.jmzqml.model.mzqml.DataProcessingList;
import uk.ac.liv.pgb.jmzqml.model.mzqml.Feature;
import uk.ac.liv.pgb.jmzqml.model.mzqml.FeatureList;
import uk.ac.liv.pgb.jmzqml.model.mzqml.FileFormat;
import uk.ac.liv.pgb.jmzqml.model.mzqml.IdentificationFile;
import uk.ac.liv.pgb.jmzqml.model.mzqml.IdentificationFiles;
import uk.ac.liv.pgb.jmzqml.model.mzqml.InputFiles;
import uk.ac.liv.pgb.jmzqml.model.mzqml.Label;
import uk.ac.liv.pgb.jmzqml.model.mzqml.ModParam;
import uk.ac.liv.pgb.jmzqml.model.mzqml.MzQuantML;
import uk.ac.liv.pgb.jmzqml.model.mzqml.ObjectFactory;
import uk.ac.liv.pgb.jmzqml.model.mzqml.Organization;
import uk.ac.liv.pgb.jmzqml.model.mzqml.Param;
import uk.ac.liv.pgb.jmzqml.model.mzqml.ParentOrganization;
import uk.ac.liv.pgb.jmzqml.model.mzqml.PeptideConsensus;
import uk.ac.liv.pgb.jmzqml.model.mzqml.PeptideConsensusList;
import uk.ac.liv.pgb.jmzqml.model.mzqml.Person;
import uk.ac.liv.pgb.jmzqml.model.mzqml.ProcessingMethod;
import uk.ac.liv.pgb.jmzqml.model.mzqml.Protein;
import uk.ac.liv.pgb.jmzqml.model.mzqml.ProteinGroupList;
import uk.ac.liv.pgb.jmzqml.model.mzqml.ProteinList;
import uk.ac.liv.pgb.jmzqml.model.mzqml.Provider;
import uk.ac.liv.pgb.jmzqml.model.mzqml.QuantLayer;
import uk.ac.liv.pgb.jmzqml.model.mzqml.Ratio;
import uk.ac.liv.pgb.jmzqml.model.mzqml.RatioQuantLayer;
import uk.ac.liv.pgb.jmzqml.model.mzqml.RawFile;
import uk.ac.liv.pgb.jmzqml.model.mzqml.RawFilesGroup;
import uk.ac.liv.pgb.jmzqml.model.mzqml.Role;
import uk.ac.liv.pgb.jmzqml.model.mzqml.Row;
import uk.ac.liv.pgb.jmzqml.model.mzqml.SearchDatabase;
import uk.ac.liv.pgb.jmzqml.model.mzqml.SmallMoleculeList;
import uk.ac.liv.pgb.jmzqml.model.mzqml.Software;
import uk.ac.liv.pgb.jmzqml.model.mzqml.SoftwareList;
import uk.ac.liv.pgb.jmzqml.model.mzqml.SourceFile;
import uk.ac.liv.pgb.jmzqml.model.mzqml.StudyVariable;
import uk.ac.liv.pgb.jmzqml.model.mzqml.UserParam;
import uk.ac.liv.pgb.jmzqml.xml.io.MzQuantMLMarshaller;

/**
 * Handles all interactions with jmzqml.
 */
public class SC2MzQuantML {

    /**
     * Software ID of the converter; the software object carrying it is what the converter's data
     * processing step references.
     */
    private final String ID_PROCON = "ID_ProCon";    // = software id
    private final String STR_PROCON_VERSION = "0.9.804";    // = software version
    /**
     * Subfolder name put between progParams.getFilesPath() and each raw or identification file
     * name when building their locations.
     */
    private final String STR_INPUT = "input" + MyConstants.FILE_SEPARATOR;
    private final String STR_INPUT_FILE_PATH = "\\resources\\" + STR_INPUT;
    private final String ID_MICROSOFT_EXCEL_2010 = "Microsoft_Excel_2010";    // = software id
    /**
     * Document ID, set on the root object just before marshalling.
     */
    private final String STR_MZQ_ID = "MZQ_SPC_EX1";
    private final String STR_NAME = "Jane Doe";
    private final String STR_ORG_MPC = "Example Research Center";
    private final String STR_ORG_UNIV_BOCHUM = "Example University";
    private final String STR_GRADIENT = " gradient";
    private final String STR_VERSION = "1.0.0";
    /**
     * Separator in generated ratio names, as in "A_vs_B".
     */
    private final String STR_VERSUS = "_vs_";
    private final String STR_DRIVE_E = "E:\\";
    /**
     * Prefix of every location URI built by makeURIFromFileLocation.
     */
    private final String STR_PREFIX_URI_FILE = "file:///";

    /**
     * Columns per series; stays -1 until doAllInits sets it to half the column count, so every
     * method reading it must run after that point.
     */
    private int noOfSeriesPoints = -1;
    private final String STR_PERS_FORENAME = "Jane";
    private final String STR_PERS_INITIALS = "JD";
    private final String STR_PERS_SURNAME = "Doe";

    /**
     * Static, so one tracker is shared by all instances and each constructor replaces it;
     * initializeHandlers and convert report to it, so it must be assigned before they run.
     */
    public static MyPiwikTracker piwikTrack;

    /**
     * Literal text marking a missing count; compared with equals against the strings from
     * getCountAsString and written unchanged into data matrix cells.
     */
    public static final String STR_MISSING_VALUE = "null";
    private final String ID_FEATURE_ = "FEAT_";

    /**
     * roh holds the built mzQuantML objects that later steps read back, idh supplies their IDs and
     * ph builds the ontology params; all three are created in initializeHandlers.
     */
    private IDHandler idh = null;
    private ParameterHandler ph = null;
    private RefObjects roh = null;
    private ObjectFactory objFact = null;
    private final Logger LOGGER;

    private SC2MzQParams progParams = null;

    private TabFileParser tfp = null;
    /**
     * Parsed rows, one per protein; their order fixes the row order of the protein list and of
     * every data matrix.
     */
    private ArrayList<SpecCountData> spcList = null;

    /**
     * Sole constructor; parameter tfp is the object representing the spreadsheet
     * of spectral counts data to be converted; parameter progParams carries
     * input parameters obtained from user, like command line parameters; progParams
     * will be used by subsequent methods.
     */
    public SC2MzQuantML(SC2MzQParams progParams, TabFileParser tfp) {

        // Logger named after the runtime class.
        LOGGER = LoggerFactory.getLogger(getClass().getName());

        // input parameters:
        this.progParams = progParams;

        // piwik statistics tracking:
        piwikTrack = new MyPiwikTracker("https://analytics.example/piwik.php", false);
        // Tracking starts here, before initializeHandlers, which itself reports an event to the
        // tracker assigned just above.
        piwikTrack.initPiwikTracking();
        piwikTrack.trackPiwikStartVerbose();    // Start session with Piwik

        // object self initializing:
        initializeHandlers();

        // hand over input data to internal TabFileParser object:
        this.tfp = tfp;

        // access spectral count data via tfp:
        spcList = this.tfp.getSpecCountDataList();
    }

    /**
     * Read by initRatioList and constructRatioDataMatrix for the time-series flag and the
     * user-given ratio name.
     */
    public SC2MzQParams getProgParams() {
        return progParams;
    }

    /**
     * Method converts the spreadsheet, transferred as parameter to the constructor
     * and which was interpreted by the internal TabFileParser object, to a .mzq.xml file,
     * using jmzqml.
     */
    public void convert() {

        // conversion to mzq.xml:
        writeCompleteMzQuantML();

        // piwik statistics tracking:
        piwikTrack.trackPiwikEnd();    // End session with Piwik

        LOGGER.debug(".mzqfile written.");
    }

    /**
     * Creates the handlers in dependency order: RefObjects takes the IDHandler and
     * ParameterHandler takes RefObjects, so this sequence must hold before any init method runs.
     */
    private void initializeHandlers() {

        // piwik statistics tracking:
        piwikTrack.trackPiwikSpectCount("Sc2MzQuantML", "initializeHandlers");

        // create the ID handler:
        idh = new IDHandler();
        // create the RefObjects Holder and set its ID handler:
        roh = new RefObjects(idh);
        // create the parameter handler and set its RefObjects Holder:
        ph = new ParameterHandler(roh);
        // create the object factory used by all sub methods:
        objFact = new ObjectFactory();
    }

    /**
     * Registers the spreadsheet software in roh; the provider and the first data processing step
     * reference this object, and the software list lists it first.
     */
    private void initSoftware() {
        Software software = new Software();
        software.setId(this.ID_MICROSOFT_EXCEL_2010);
        software.setVersion("14.0");
        CvParam cvParam = ph.getCvParamForTerm("Microsoft Excel", "MS:1002059");
        software.getParamGroup().add(cvParam);
        roh.setSoftware(software);
    }

    /**
     * Registers the converter software in roh; addSoftwareList and getConverterDP read it back,
     * and the returned object is the same instance stored there.
     */
    private Software initConverterSoftware() {
        Software convSoftware = new Software();
        convSoftware.setId(this.ID_PROCON);
        convSoftware.setVersion(this.STR_PROCON_VERSION);
        CvParam cvParam = ph.getCvParamForTerm("ProCon", "MS:1002334");
        convSoftware.getParamGroup().add(cvParam);
        roh.setConverterSoftware(convSoftware);
        return convSoftware;
    }

    /**
     * Builds one Protein per parsed row in spcList order, then attaches the quant layers. The raw
     * study-variable matrix is built first, its normalized form second, and the ratio layer last,
     * because the ratio layer reads the assay and raw study-variable layers back from roh.
     */
    private void initProteinList() {

        ProteinList proteinList = new ProteinList();
        proteinList.setId(idh.getProteinListID());

        // add proteins:
        for (SpecCountData scData : spcList) {

            // create protein:
            Protein protein = new Protein();
            // set attributes:
            protein.setId(idh.getProteinID(scData.getMetaData().getAccessionNumberString()));
            // use protein accession instead of scData.getMetaData().getAccessionNumberString()
            // for protein.setAccession:
            protein.setAccession(scData.getMetaData().getAccession());
            // Every protein points at the single search database from initSearchDatabase, so that
            // method must run first.
            protein.setSearchDatabase(roh.getSearchDatabase());
            // add cvParams to protein:
            addCvParamsToProtein(scData, protein);
            // add userParams to protein:
            addUserParamsToProtein(scData, protein);

            // Appended in spcList order; the data matrix builders later fetch proteins by this
            // index.
            proteinList.getProtein().add(protein);
        }

        // fill assay quant layer:
        if (progParams.isTimeSeriesDesign()) {
            // Only the time-series design gets an assay layer; in other designs the protein list
            // has none.
            constructAssayQuantLayer(proteinList);
            proteinList.getAssayQuantLayer().add(roh.getAssayQL());
        }

        // fill study variable layer:
        DataMatrix dataMatrix = constructStudyVariableQuantLayer(proteinList, false);
        // The matrix kept in dataMatrix is the raw one and feeds the normalization below.
        proteinList.getStudyVariableQuantLayer().add(roh.getStudyVarQL());

        // fill normalized study variable layer:
        DataMatrix normalizedDataMatrix = Normalizer.normalizeDataMatrix(dataMatrix);
        // Normalizer works on the raw matrix; the normalized layer gets the same study-variable
        // columns.
        constructNormalizedStudyVariableQuantLayer(normalizedDataMatrix);
        proteinList.getStudyVariableQuantLayer().add(roh.getNormalizedStudyVarQL());

        // fill ratio layer:
        constructRatioQuantLayer(proteinList);
        // Built after the study-variable layer because its values are computed from that layer's
        // rows.
        proteinList.setRatioQuantLayer(roh.getRatioQL());

        // cascading hint: we don't collect small molecules and peptides
        roh.setProteinList(proteinList);
    }

    private void initAssays() {
        // Assays are created and read back by column index up to tfp.getAnzColumnNames(), so
        // every index that roh.getAssay is asked for is set.
        for (int i = 0; i < tfp.getAnzColumnNames(); i++) {
            // Example: with 6 columns, assays 0 to 5 are created; 0 to 2 form the first series and
            // 3 to 5 the second, as split by noOfSeriesPoints = 3.
            createAndSetAssay(i);
        }
    }

    /**
     * Create assay --> create assay label --> set it.
     *
     * @param index
     */
    private void createAndSetAssay(int index) {
        // create assay and assay label:
        Assay assay = new Assay();
        // The ID comes from the column index and the name from the column header.
        assay.setId(idh.getAssayID(index));
        assay.setName(getAssayName(index));
        // Each assay gets its own new Label object.
        assay.setLabel(getNoLabel4Assay());
        // set it:
        roh.setAssay(index, assay);
    }

    /**
     * Builds a label with one modification: mass delta 0.0 together with the unlabeled-sample
     * term, stating that no labelling was used.
     */
    private Label getNoLabel4Assay() {

        CvParam cvParam = ph.getCvParamForTerm("unlabeled sample", "MS:1002038");
        ModParam modParam = objFact.createModParam();
        modParam.setMassDelta(0.0F);
        modParam.setCvParam(cvParam);

        Label label = objFact.createLabel();
        label.getModification().add(modParam);
        return label;
    }

    /**
     * The first study variable starts at column 0, the second at column noOfSeriesPoints; they are
     * stored in this order, so roh index 0 is the first series and index 1 the second, which
     * initRatioList and the quant layers rely on.
     */
    private void initStudyVariableList() {
        roh.addStudyVarToList(getStudyVariable(0));
        roh.addStudyVarToList(getStudyVariable(noOfSeriesPoints));
    }

    /**
     * Joins the names of columns index to index + noOfSeriesPoints - 1 with underscores; e.g. with
     * 2 points and names "WT_1" and "WT_2" the result is "WT_1_WT_2", which getStudyVariable
     * passes to getStudyVariableID.
     */
    private String getStudyVariableNameFromReplicates(int index) {
        StringBuilder strB = new StringBuilder();
        // join the study variable names of all replicates of this series:
        for (int i = index; i < index + noOfSeriesPoints; i++) {
            // The separator goes only between names, never before the first.
            if (i > index) {
                strB.append(MyConstants.STR_UNDERSCORE);
            }
            strB.append(getStudyVariableName(i));
        }
        return strB.toString();
    }

    /**
     * The study variable is named after the first column of its series, while its ID comes from
     * the joined names of all columns in that series.
     */
    private StudyVariable getStudyVariable(int index) {

        StudyVariable studyVariable = new StudyVariable();
        String svName = getStudyVariableName(index);
        studyVariable.setName(svName);
        String svNameFromReplicates = getStudyVariableNameFromReplicates(index);
        studyVariable.setId(idh.getStudyVariableID(svNameFromReplicates));
        CvParam cvParam = ph.getCvParamForTerm("generic experimental condition", "MS:1001814");
        // Example: column "WT_1" gives the value "WT-1 gradient".
        cvParam.setValue(getExperimentalCondition(index));
        studyVariable.getParamGroup().add(cvParam);
        // assay refs of the first or the second series:
        if (index == 0) {
            for (int j = 0; j < noOfSeriesPoints; j++) {
                studyVariable.getAssayRefs().add(roh.getAssay(j).getId());
            }
        } else if (index == noOfSeriesPoints) {
            for (int j = noOfSeriesPoints; j < tfp.getAnzColumnNames(); j++) {
                studyVariable.getAssayRefs().add(roh.getAssay(j).getId());
            }
        }
        return studyVariable;
    }

    /**
     * Example: "xxWT_1" has its first underscore at position 4, so substring(2) returns "WT_1"; a
     * name without an underscore is returned unchanged.
     */
    private String getStudyVariableName(int index) {
        String colName = getColumnName(index);
        // keep the column name from two characters before the first underscore on:
        int pos = colName.indexOf('_');
        if (pos > -1) {
            return colName.substring(pos - 2);
        }
        return colName;
    }

    /**
     * Needs the assays and study variables in roh. Assay ratios are appended first and the
     * study-variable ratio last; the ratio layer takes its columns in this list order, and
     * constructRatioDataMatrix writes values in the same order.
     */
    private void initRatioList() {

        // this section uses Assays:
        CvParamRef cvParamRef = getNumeratorDenominatorDataTypeCvParamRef(false);
        if (getProgParams().isTimeSeriesDesign()) {
            // Assay i of the first series is divided by its partner i + noOfSeriesPoints; with 6
            // columns the ratios are 0/3, 1/4 and 2/5, each named from the two column headers,
            // like "col0_vs_col3".
            for (int i = 0; i < noOfSeriesPoints; i++) {
                Ratio ratio = new Ratio();
                int j = i + noOfSeriesPoints;
                String ratioName = this.getRatioName(getAssayName(i), getAssayName(j));
                ratio.setNumerator(roh.getAssay(i));
                ratio.setDenominator(roh.getAssay(j));
                ratio.setNumeratorDataType(cvParamRef);
                ratio.setDenominatorDataType(cvParamRef);
                setRatioNameAndID(ratio, ratioName);
                roh.addRatioToList(ratio);
            }
        }

        // this section uses Study Variables:
        Ratio ratio = new Ratio();
        String ratioName;
        // A ratio name given by the user wins; otherwise it is built from the names of the two
        // series' first columns, e.g. "WT_1_vs_KO_1".
        if (progParams.getStudyVariableRatioName() != null) {
            ratioName = progParams.getStudyVariableRatioName();
        } else {
            ratioName = this.getRatioName(getStudyVariableName(0), getStudyVariableName(noOfSeriesPoints));
        }
        // Study variable 0 (first series) is divided by study variable 1 (second series), the
        // order set by initStudyVariableList.
        ratio.setNumerator(roh.getStudyVariable(0));
        ratio.setDenominator(roh.getStudyVariable(1));
        ratio.setNumeratorDataType(cvParamRef);
        ratio.setDenominatorDataType(cvParamRef);
        setRatioNameAndID(ratio, ratioName);
        roh.addRatioToList(ratio);
    }

    /**
     * Each call wraps a freshly looked-up count term in a new CvParamRef; within this class only
     * false is passed, which selects protein-level counts.
     */
    private CvParamRef getNumeratorDenominatorDataTypeCvParamRef(boolean bPeptideCounts) {

        // CvParam: either peptide spectral counts or protein spectral counts:
        CvParam cvParam;
        if (bPeptideCounts) {
            cvParam = ph.getCvParamForTerm("peptide PSM count", "MS:1001842");
        } else {
            // protein spectral counts:
            cvParam = ph.getCvParamForTerm("protein level PSM counts", "MS:1002153");
        }

        // CvParamref using CvParam:
        CvParamRef cvParamRef = new CvParamRef();
        cvParamRef.setCvParam(cvParam);
        return cvParamRef;
    }

    /**
     * Order matters: noOfSeriesPoints must be set before study variables and ratios, assays before
     * study variables, study variables before ratios, and the search database and ratio list
     * before the protein list, whose proteins and ratio layer reference them.
     */
    private void doAllInits() {

        initSoftware();
        initConverterSoftware();
        // Integer division: 6 columns give 3 points per series, and 7 columns also give 3, leaving
        // the second series with 4 columns.
        noOfSeriesPoints = tfp.getAnzColumnNames() / 2;
        initAssays();
        initStudyVariableList();
        initRatioList();
        initSearchDatabase();
        initProteinList();
    }

    /**
     * Builds all objects first, then fills each top-level section of the root object from them,
     * and finally marshals it.
     */
    private void writeCompleteMzQuantML() {

        LOGGER.debug("Conversion spectral counts --> mzQuantML started.");

        // piwik statistics tracking:
        piwikTrack.trackPiwikSpectCount("Sc2MzQuantML", "writeCompleteMzQuantML");

        // init all MzQuantML objects here:
        doAllInits();

        MzQuantML mzQuantML = new MzQuantML();
        mzQuantML.setVersion(STR_VERSION);
        // The creation date is the current date at conversion time.
        mzQuantML.setCreationDate(Helper.getActualDateAsCalendar());
        // cvList:
        mzQuantML.setCvList(addCvList());
        LOGGER.debug("CvList added");
        // provider:
        createParentOrganisation();
        createOrganisation();
        createPerson();
        mzQuantML.setProvider(addProvider());
        LOGGER.debug("Provider added");
        // audit collection:
        mzQuantML.setAuditCollection(addAuditCollection());
        LOGGER.debug("AuditCollection added");
        // analysis summary:
        mzQuantML.setAnalysisSummary(addAnalysisSummary());
        LOGGER.debug("AnalysisSummary added");
        // input files:
        mzQuantML.setInputFiles(addInputFiles());
        LOGGER.debug("InputFiles added");
        // software list:
        mzQuantML.setSoftwareList(addSoftwareList());
        LOGGER.debug("SoftwareList added");
        // data processing list:
        mzQuantML.setDataProcessingList(addDataProcessingList());
        LOGGER.debug("DataProcessingList added");
        // assays list:
        mzQuantML.setAssayList(addAssayList());
        LOGGER.debug("AssayList added");
        // study variable list:
        mzQuantML.setStudyVariableList(roh.getStudyVarList());
        LOGGER.debug("StudyVariableList added");
        // ratio list:
        mzQuantML.setRatioList(roh.getRatioList());
        LOGGER.debug("RatioList added");
        // protein list:
        mzQuantML.setProteinList(roh.getProteinList());
        LOGGER.debug("ProteinList added");
        LOGGER.debug("Conversion spectral counts --> mzQuantML finished.");
        // write mzQuantML to local file system:
        writeMzQuantML(mzQuantML);
    }

    private String readMzQuantMLFile() {

        StringBuilder strB = new StringBuilder();

        try {
            FileReader reader = new FileReader(progParams.getMzQuantMLOutputFileName());
            try {
                try (BufferedReader br = new BufferedReader(reader)) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        strB.append(line).append(MyConstants.NEWLINE);
                    }
                }
                reader.close();
            } catch (IOException ioex) {
                ioex.printStackTrace(System.err);
            }
        } catch (FileNotFoundException fnfe) {
            LOGGER.warn("mzQuantMLOutputFileName: {}", progParams.getMzQuantMLOutputFileName());
            fnfe.printStackTrace(System.err);
        }

        return strB.toString();
    }

    /**
     * The marshaller writes to the full output path from the parameters; the document ID is set
     * just before the write.
     */
    private void writeMzQuantML(MzQuantML mzQuantML) {
        MzQuantMLMarshaller marsh = new MzQuantMLMarshaller(progParams.getFullMzQuantMLOutputFilePath());
        mzQuantML.setId(STR_MZQ_ID);
        marsh.marshall(mzQuantML);
    }

    /**
     * Zero-based index into the parsed header list; assay names, study variable names and
     * experimental conditions all come from here.
     */
    private String getColumnName(int colIndex) {
        return tfp.getColumnNamesList().get(colIndex);
    }

    /**
     * Adds four ontologies, each with the version BaseCVHelper reports for it, and stores the list
     * in roh for later use.
     */
    private CvList addCvList() {
        CvList cvList = new CvList();
        addCvToCvList("MOD", cvList);
        addCvToCvList("MS", cvList);
        addCvToCvList("UNIMOD", cvList);
        addCvToCvList("UO", cvList);
        roh.setCvList(cvList);
        return cvList;
    }

    private void addCvToCvList(String ontID, CvList cvList) {
        Cv cv = MzQuantCVHelper.getMzQuantCv(ontID);
        cv.setVersion(BaseCVHelper.getOntologyVersion(ontID));
        cvList.getCv().add(cv);
    }

    /**
     * Assembles the single source file, the search database, the identification files and the raw
     * file groups. The identification files element is created only when at least one file exists;
     * it is set inside the raw-group loop, and getRawFilesGroupList always returns at least one
     * group, so it is set whenever such files exist.
     */
    private InputFiles addInputFiles() {
        InputFiles inputFiles = new InputFiles();
        // source file:
        inputFiles.getSourceFile().add(getSourceFile());
        // search database:
        inputFiles.getSearchDatabase().add(roh.getSearchDatabase());
        // identification files:
        ArrayList<IdentificationFile> idFileList = getIdentificationFileList();
        IdentificationFiles idFiles = null;
        if (idFileList.size() > 0) {
            idFiles = new IdentificationFiles();
            for (IdentificationFile idFile : idFileList) {
                idFiles.getIdentificationFile().add(idFile);
            }
        }
        // raw files groups:
        ArrayList<RawFilesGroup> rawFilesGroupList = getRawFilesGroupList();
        for (RawFilesGroup rawFileGroup : rawFilesGroupList) {
            inputFiles.getRawFilesGroup().add(rawFileGroup);
            if (idFileList.size() > 0) {
                inputFiles.setIdentificationFiles(idFiles);
            }
        }
        return inputFiles;
    }

    /**
     * The counter is never reset, so only one split happens, right after file number
     * getNumberOfSeriesPoints(). Example: 6 files with 3 series points put files 1 to 3 in the
     * first group and 4 to 6 in the second; if that count is zero, negative or above the file
     * count, all files land in one group. The group still being filled after the loop is always
     * appended.
     */
    private ArrayList<RawFilesGroup> getRawFilesGroupList() {

        ArrayList<RawFilesGroup> rawFilesGroupList = new ArrayList<RawFilesGroup>();
        RawFilesGroup rawFileGroup = new RawFilesGroup();
        rawFileGroup.setId(idh.getRawFileGroupID());
        int cnt = 1;
        for (RawFile rawFile : getRawFileList()) {
            rawFileGroup.getRawFile().add(rawFile);
            if (cnt++ == progParams.getNumberOfSeriesPoints()) {
                // roh is set again after the loop, so it ends up holding the last group appended.
                roh.setRawFilesGroup(rawFileGroup);
                rawFilesGroupList.add(rawFileGroup);
                rawFileGroup = new RawFilesGroup();
                rawFileGroup.setId(idh.getRawFileGroupID());
            }
        }
        roh.setRawFilesGroup(rawFileGroup);
        rawFilesGroupList.add(rawFileGroup);

        return rawFilesGroupList;
    }

    /**
     * First-series files come before second-series files; each gets a fresh ID and a file URI
     * under the input subfolder of the files path.
     */
    private ArrayList<RawFile> getRawFileList() {

        String filesPath = progParams.getFilesPath();
        // 1st series:
        ArrayList<RawFile> rawFileList = new ArrayList<RawFile>();
        for (String rawFileName : progParams.rawFiles1stSeriesList) {
            RawFile rawFile = new RawFile();
            rawFile.setId(idh.getRawFileID());
            rawFile.setLocation(makeURIFromFileLocation(filesPath + STR_INPUT + rawFileName));
            rawFileList.add(rawFile);
        }
        // 2nd series:
        for (String rawFileName : progParams.rawFiles2ndSeriesList) {
            RawFile rawFile = new RawFile();
            rawFile.setId(idh.getRawFileID());
            rawFile.setLocation(makeURIFromFileLocation(filesPath + STR_INPUT + rawFileName));
            rawFileList.add(rawFile);
        }

        return rawFileList;
    }

    /**
     * Builds a file URI like file:///C:/x/y/z; slashes are used as delimiters
     * (and not backslashes).
     *
     * @param fileLocationStr
     * @return
     */
    private String makeURIFromFileLocation(String fileLocationStr) {

        String tmpStr = STR_PREFIX_URI_FILE + fileLocationStr.replaceFirst("^/", "");
        tmpStr = tmpStr.replace(MyConstants.STR_BACKSLASH, MyConstants.STR_SLASH);

        return tmpStr;
    }

    /**
     * The source file is the spectral counts file itself, declared as tab-delimited text.
     */
    private SourceFile getSourceFile() {

        SourceFile sourceFile = new SourceFile();
        sourceFile.setId(idh.getSourceFileID());
        sourceFile.setLocation(makeURIFromFileLocation(progParams.getFullSpectralCountsFilePath()));
        FileFormat fileFormat = new FileFormat();
        CvParam cvParam = ph.getCvParamForTerm("tab delimited text format", "MS:1000904");
        fileFormat.setCvParam(cvParam);
        sourceFile.setFileFormat(fileFormat);

        return sourceFile;
    }

    /**
     * Same layout as getRawFileList, first series then second; each file refers to the single
     * search database, so initSearchDatabase must have run.
     */
    private ArrayList<IdentificationFile> getIdentificationFileList() {

        String filesPath = progParams.getFilesPath();
        // 1st series:
        ArrayList<IdentificationFile> idFileList = new ArrayList<IdentificationFile>();
        for (String idFileName : progParams.identificationFiles1stSeriesList) {
            IdentificationFile idFile = new IdentificationFile();
            idFile.setId(idh.getIdentificationFileID());
            idFile.setName(idFileName);
            idFile.setLocation(makeURIFromFileLocation(filesPath + STR_INPUT + idFileName));
            idFile.setSearchDatabase(roh.getSearchDatabase());
            idFileList.add(idFile);
        }
        // 2nd series:
        for (String idFileName : progParams.identificationFiles2ndSeriesList) {
            IdentificationFile idFile = new IdentificationFile();
            idFile.setId(idh.getIdentificationFileID());
            idFile.setName(idFileName);
            idFile.setLocation(makeURIFromFileLocation(filesPath + STR_INPUT + idFileName));
            idFile.setSearchDatabase(roh.getSearchDatabase());
            idFileList.add(idFile);
        }

        return idFileList;
    }

    /**
     * Creates the one search database; proteins, identification files and the input files section
     * all reference this instance through roh.
     */
    private SearchDatabase initSearchDatabase() {
        SearchDatabase searchDB = new SearchDatabase();
        searchDB.setId(idh.getSearchDatabaseID());
        searchDB.setLocation(makeURIFromFileLocation(STR_DRIVE_E));
        CvParam cvParam = ph.getCvParamForTerm("database nr", "MS:1001084");
        Param paramDBName = new Param();
        paramDBName.setParam(cvParam);
        searchDB.setDatabaseName(paramDBName);
        roh.setSearchDatabase(searchDB);
        return searchDB;
    }

    /**
     * Links the spreadsheet software and the person from roh, so initSoftware and createPerson
     * must have run first.
     */
    private Provider addProvider() {

        Provider provider = new Provider();
        provider.setId(idh.getProviderID());
        provider.setSoftware(roh.getSoftware());
        provider.setName(STR_NAME);
        // contact role:
        ContactRole contactRole = new ContactRole();
        Role roleType = new Role();
        roleType.setCvParam(ph.getCvParamForTerm("researcher", "MS:1001271"));
        contactRole.setRole(roleType);
        contactRole.setContact(roh.getPerson());
        provider.setContactRole(contactRole);

        return provider;
    }

    /**
     * The parent organisation is listed before the organisation that refers to it.
     */
    private AuditCollection addAuditCollection() {
        AuditCollection auditCollection = new AuditCollection();
        auditCollection.getOrganization().add(roh.getParentOrganization());
        auditCollection.getOrganization().add(roh.getOrganization());
        auditCollection.getPerson().add(roh.getPerson());
        return auditCollection;
    }

    /**
     * Reads the parent organisation from roh, which createParentOrganisation must have stored.
     */
    private void createOrganisation() {

        String orgID = idh.getOrganizationID("Example_Research_Center");
        Organization organization = new Organization();
        organization.setId(orgID);
        organization.setName(STR_ORG_MPC);
        ParentOrganization parentOrganization = new ParentOrganization();
        parentOrganization.setOrganization(roh.getParentOrganization());
        organization.setParentOrganization(parentOrganization);
        roh.setOrganization(organization);

    }

    private void createParentOrganisation() {

        String orgParentID = idh.getOrganizationID("Example_University");
        Organization orgParent = new Organization();
        orgParent.setId(orgParentID);
        orgParent.setName(STR_ORG_UNIV_BOCHUM);
        roh.setParentOrganization(orgParent);
    }

    /**
     * Reads the organisation from roh for the affiliation, so createOrganisation must run first.
     */
    private void createPerson() {

        Affiliation affiliation = new Affiliation();
        affiliation.setOrganization(roh.getOrganization());
        Person person = new Person();
        person.setId(idh.getPersonID(STR_PERS_INITIALS));
        person.setFirstName(STR_PERS_FORENAME);
        person.setLastName(STR_PERS_SURNAME);
        person.setName(STR_PERS_FORENAME + " " + STR_PERS_SURNAME);
        person.getAffiliation().add(affiliation);
        roh.setPerson(person);
    }

    /**
     * Assays are listed in column order, the order in which initAssays created them.
     */
    private AssayList addAssayList() {

        AssayList assayList = new AssayList();
        assayList.setId(idh.getAssayListID());

        for (int i = 0; i < tfp.getAnzColumnNames(); i++) {
            assayList.getAssay().add(roh.getAssay(i));
        }
        return assayList;
    }

    private String getAssayName(int i) {
        return getColumnName(i);
    }

    /**
     * Underscores become hyphens and " gradient" is appended, so "KO_2" becomes "KO-2 gradient".
     */
    private String getExperimentalCondition(int index) {
        String colName = getColumnName(index);
        StringBuilder sb = new StringBuilder();
        sb.append(colName.replace(MyConstants.STR_UNDERSCORE, MyConstants.STR_HYPHEN)).append(STR_GRADIENT);
        return sb.toString();
    }

    /**
     * The ID is derived from the same string as the name, so the two always match.
     */
    private void setRatioNameAndID(Ratio ratio, String tmpName) {
        ratio.setName(tmpName);
        ratio.setId(idh.getRatioID(tmpName));
    }

    private String getRatioName(String name1, String name2) {
        StringBuilder sb = new StringBuilder();
        sb.append(name1).append(STR_VERSUS).append(name2);
        return sb.toString();
    }

    /**
     * Declares protein-level spectral counting: the peptide and protein-group flags are "false"
     * and the protein flag is "true".
     */
    private AnalysisSummary addAnalysisSummary() {

        AnalysisSummary analysisSummary = new AnalysisSummary();

        CvParam cvParam = ph.getCvParamForTerm("spectral counting quantitation analysis", "MS:1001836");
        analysisSummary.getParamGroup().add(cvParam);

        cvParam = ph.getCvParamForTerm("spectral count peptide level quantitation", "MS:1002015");
        cvParam.setValue("false");
        analysisSummary.getParamGroup().add(cvParam);
        cvParam = ph.getCvParamForTerm("spectral count protein level quantitation", "MS:1002016");
        cvParam.setValue("true");
        analysisSummary.getParamGroup().add(cvParam);
        cvParam = ph.getCvParamForTerm("spectral count proteingroup level quantitation", "MS:1002017");
        cvParam.setValue("false");
        analysisSummary.getParamGroup().add(cvParam);

        return analysisSummary;
    }

    private ProteinGroupList addProteinGroupList() {

        ProteinGroupList proteinGroupList = new ProteinGroupList();
        return proteinGroupList;
    }

    /**
     * Only positive values are written; an isoelectric point or coverage of zero or below leaves
     * the term out.
     */
    private void addCvParamsToProtein(SpecCountData scData, Protein protein) {
        float piValue = scData.getMetaData().getIsoelectricPoint();
        if (piValue > 0.0F) {
            CvParam cvParam1 = ph.getCvParamForTerm("isoelectric point", "MS:1000862");
            cvParam1.setValue(String.valueOf(piValue));
            protein.getParamGroup().add(cvParam1);
        }
        float seqCov = scData.getMetaData().getSequenceCoverage();
        if (seqCov > 0.0F) {
            CvParam cvParam2 = ph.getCvParamForTerm("sequence coverage", "MS:1001093");
            cvParam2.setValue(String.valueOf(seqCov));
            protein.getParamGroup().add(cvParam2);
        }
    }

    /**
     * As with the cvParams, molecular weight and peptide count are added only when greater than
     * zero.
     */
    private void addUserParamsToProtein(SpecCountData scData, Protein protein) {
        float molWeight = scData.getMetaData().getMolecularWeight();
        if (molWeight > 0.0F) {
            UserParam userParam1 = new UserParam();
            userParam1.setName("Molecular weight");
            userParam1.setValue(String.valueOf(molWeight));
            protein.getParamGroup().add(userParam1);
        }
        int noOfPeptides = scData.getMetaData().getNumberOfPeptides();
        if (noOfPeptides > 0) {
            UserParam userParam2 = new UserParam();
            userParam2.setName("Number of peptides");
            userParam2.setValue(String.valueOf(noOfPeptides));
            protein.getParamGroup().add(userParam2);
        }
    }

    /**
     * In time series design: one column per assay, each row holds the
     * spectral count values of one protein (missing values stay "null").
     * The protein for each row is taken over from proteinList.
     *
     * @param proteinList
     * @return
     */
    private DataMatrix constructAssayQuantLayer(ProteinList proteinList) {

        // Columns are the assay IDs in column order, the same order in which
        // constructAssayMeansDataMatrix writes each row's values.
        QuantLayer assayQL = new QuantLayer();
        assayQL.setId("AQL_MEANS_OF_GROUPS");
        assayQL.setDataType(ph.getCvParamRefForTerm("protein value: mean of peptide ratios", "MS:1001860"));

        // build column indexes out of assays:
        for (int i = 0; i < tfp.getAnzColumnNames(); i++) {
            assayQL.getColumnIndex().add(roh.getAssay(i).getId());
        }

        // build data matrix:
        DataMatrix dataMatrix = constructAssayMeansDataMatrix(proteinList);
        assayQL.setDataMatrix(dataMatrix);
        // Stored in roh so constructRatioDataMatrix and getDataProcessing can read it back.
        roh.setAssayQL(assayQL);

        return dataMatrix;
    }

    /**
     * One row per parsed protein with one value per column, read by column header. Decimal commas
     * become points before parsing, and the parsed value is written back through
     * Normalizer.formatDoubleValue, while "null" is kept; e.g. "3,5" is parsed as 3.5 before
     * formatting.
     */
    private DataMatrix constructAssayMeansDataMatrix(ProteinList proteinList) {

        DataMatrix dataMatrix = new DataMatrix();

        int cntProteins = 0;
        for (SpecCountData scData : spcList) {

            // create row:
            Row row = new Row();

            // add value for each assay to this row:
            for (String colName : tfp.getColumnNamesList()) {
                String tmpStr = scData.getSpectralCounts().getCountAsString(colName).replace(MyConstants.STR_COMMA, MyConstants.STR_POINT);
                // count values may be missing:
                if (!(tmpStr.equals(STR_MISSING_VALUE))) {
                    row.getValue().add(Double.toString(Normalizer.formatDoubleValue(Double.parseDouble(tmpStr))));
                } else {
                    row.getValue().add(STR_MISSING_VALUE);
                }
            }

            // row for one protein ---> index for this protein = cntProteins in proteinList:
            Protein protein = proteinList.getProtein().get(cntProteins++);

            // add filled row to current data matrix:
            row.setObject(protein);
            dataMatrix.getRow().add(row);
        }

        return dataMatrix;
    }

    /**
     * Each cell contains the mean of the spectral count values of the
     * replicates of one study variable, referring to a specific row (= protein);
     * each row is related to one protein in the protein list and the datatype
     * cv param (peptide spectral counts or protein spectral counts) depends on
     * bPeptideCounts.
     */
    private DataMatrix constructStudyVariableQuantLayer(ProteinList proteinList, boolean bPeptideCounts) {

        QuantLayer studyVarQL = new QuantLayer();
        studyVarQL.setId("SVQL_RAW_PROT_VALUES");
        if (bPeptideCounts) {
            studyVarQL.setDataType(ph.getCvParamRefForTerm("peptide PSM count", "MS:1001842"));
        } else {
            studyVarQL.setDataType(ph.getCvParamRefForTerm("protein level PSM counts", "MS:1002153"));
        }

        // build column indexes out of study variables:
        for (int i = 0; i < roh.getStudyVarList().getStudyVariable().size(); i++) {
            studyVarQL.getColumnIndex().add(roh.getStudyVariable(i).getId());
        }

        // build data matrix:
        DataMatrix dataMatrix = constructRawDataMatrix(proteinList);
        studyVarQL.setDataMatrix(dataMatrix);
        roh.setStudyVarQL(studyVarQL);

        return dataMatrix;
    }

    /**
     * For each protein, the counts of the first half of the columns and of the second half are
     * averaged separately, skipping missing values. Example: with 4 columns holding 2, null, 4 and
     * 6, the first mean is 2/1 = 2.0 and the second (4+6)/2 = 5.0, giving the row [2.0, 5.0]
     * before formatting.
     */
    private DataMatrix constructRawDataMatrix(ProteinList proteinList) {

        DataMatrix dataMatrix = new DataMatrix();

        int cntProteins = 0;
        for (SpecCountData scData : spcList) {

            // create row:
            Row row = new Row();

            // add value for each assay to this row:
            int cntCol = 0;
            double cntAssay1 = 0.0;
            double cntAssay2 = 0.0;
            // handle missing values: mean of replicate values:
            int anzValues1 = 0;
            int anzValues2 = 0;
            for (String colName : tfp.getColumnNamesList()) {
                String tmpStr = scData.getSpectralCounts().getCountAsString(colName).replace(MyConstants.STR_COMMA, MyConstants.STR_POINT);

                // sum up for each assay: values across replicates:
                if (cntCol++ < tfp.getAnzColumnNames() / 2) {
                    if (!(tmpStr.equals(STR_MISSING_VALUE))) {
                        cntAssay1 += Double.parseDouble(tmpStr);
                        anzValues1++;
                    }
                } else {
                    if (!(tmpStr.equals(STR_MISSING_VALUE))) {
                        cntAssay2 += Double.parseDouble(tmpStr);
                        anzValues2++;
                    }
                }
            }

            row.getValue().add(Double.toString(Normalizer.formatDoubleValue(cntAssay1 / anzValues1)));
            row.getValue().add(Double.toString(Normalizer.formatDoubleValue(cntAssay2 / anzValues2)));

            // add filled row to current data matrix:
            row.setObject(proteinList.getProtein().get(cntProteins++));
            dataMatrix.getRow().add(row);
        }

        return dataMatrix;
    }

    /**
     * Wraps the already normalized matrix in its own layer, with the same study-variable columns
     * as the raw layer.
     */
    private DataMatrix constructNormalizedStudyVariableQuantLayer(DataMatrix normalizedDataMatrix) {

        QuantLayer normalizedStudyVarQL = new QuantLayer();
        normalizedStudyVarQL.setId("SVQL_NORMALIZED_PROT_VALUES");
        normalizedStudyVarQL.setDataType(ph.getCvParamRefForTerm("normalized protein value", "MS:1001852"));

        // build column indexes out of study variables:
        for (int i = 0; i < roh.getStudyVarList().getStudyVariable().size(); i++) {
            normalizedStudyVarQL.getColumnIndex().add(roh.getStudyVariable(i).getId());
        }

        // build data matrix:
        normalizedStudyVarQL.setDataMatrix(normalizedDataMatrix);
        // Stored in roh, from where initProteinList adds it to the protein list.
        roh.setNormalizedStudyVarQL(normalizedStudyVarQL);

        return normalizedDataMatrix;
    }

    /**
     * Column index and columns follow the ratio list: assay ratios first, then the study-variable
     * ratio. Needs the ratio list and the assay and study-variable layers to exist.
     */
    private DataMatrix constructRatioQuantLayer(ProteinList proteinList) {

        RatioQuantLayer ratioQL = new RatioQuantLayer();

        ratioQL.setId("RQL");

        // build column indexes out of ratios:
        for (Ratio ratio : roh.getRatioList().getRatio()) {
            ratioQL.getColumnIndex().add(ratio.getId());
            ratioQL.getColumns().add(ratio);
        }

        // build data matrix:
        DataMatrix dataMatrix = constructRatioDataMatrix(proteinList);
        ratioQL.setDataMatrix(dataMatrix);
        roh.setRatioQL(ratioQL);

        return dataMatrix;
    }

    /**
     * spcList.size() must be equal to proteinList.getProtein().size() !!!
     */
    private DataMatrix constructRatioDataMatrix(ProteinList proteinList) {

        DataMatrix dataMatrix = new DataMatrix();

        // Iterating spcList by index keeps the assay row, study-variable row and protein with the
        // same index tied to the same protein.
        for (int rowIndex = 0; rowIndex < spcList.size(); rowIndex++) {
            // row for one protein ---> index for this protein = rowIndex in proteinList:
            Protein protein = proteinList.getProtein().get(rowIndex);
            Row row = new Row();
            // The assay ratios are appended first and the study variable ratio after them, in the
            // order of the ratio list. The assay layer is read from roh, so constructAssayQuantLayer
            // must have run before this in time-series design.
            if (getProgParams().isTimeSeriesDesign()) {
                row = constructRatioRow(roh.getAssayQL(), rowIndex, row);
            }
            // Example without time series: the study-variable row [2.0, 5.0] yields one ratio
            // value, 0.4; with 6 assay columns, three assay ratios come first and then the
            // study-variable ratio, four values matching the four ratio columns.
            row = constructRatioRow(roh.getStudyVarQL(), rowIndex, row);
            // add filled row to current data matrix:
            row.setObject(protein);
            dataMatrix.getRow().add(row);
        }
        return dataMatrix;
    }

    /**
     * For the row of the given quant layer with index rowIndex: value i of the
     * left half is divided by value i of the right half and appended to row;
     * if one of both values is empty or missing, STR_MISSING_VALUE is appended.
     */
    private Row constructRatioRow(QuantLayer quantLayer, int rowIndex, Row row) {

        // Values in the left half are numerators and those in the right half denominators; with 6
        // values the pairs are 0/3, 1/4 and 2/5, the same pairing as the assay ratios in
        // initRatioList.
        int anzCols = quantLayer.getDataMatrix().getRow().get(rowIndex).getValue().size();
        for (int colIndex = 0; colIndex < anzCols / 2; colIndex++) {
            String strNumerator = quantLayer.getDataMatrix().getRow().get(rowIndex).getValue().get(colIndex);
            String strDenumerator = quantLayer.getDataMatrix().getRow().get(rowIndex).getValue().get(colIndex + anzCols / 2);
            // An empty string counts as missing too.
            if (!strNumerator.isEmpty() && !strNumerator.equals(STR_MISSING_VALUE)) {
                if (!strDenumerator.isEmpty() && !strDenumerator.equals(STR_MISSING_VALUE)) {
                    // The denominator is not checked for zero. Double division then gives
                    // Infinity, written as xsd:double INF, or NaN for 0/0.
                    row.getValue().add(Double.toString(Normalizer.formatDoubleValue(Double.parseDouble(strNumerator) / Double.parseDouble(strDenumerator))).replace("Infinity", "INF"));
                } else {
                    row.getValue().add(STR_MISSING_VALUE);
                }
            } else {
                row.getValue().add(STR_MISSING_VALUE);
            }
        }

        return row;
    }

    private PeptideConsensusList addPeptideConsensusList() {

        PeptideConsensusList peptideConsensusList = new PeptideConsensusList();

        // cascading hint: we don't use SpectrumIdentification and extract no peptide infos
        PeptideConsensus peptConsensus = new PeptideConsensus();
        peptConsensus.setId(idh.getPeptideConsensusID());
        peptConsensus.setSearchDatabase(roh.getSearchDatabase());
        peptConsensus.getCharge().add("1");
        String sequence = "";
        peptConsensus.setPeptideSequence(sequence);

        // add filled peptConsensus Object to current peptideConsensusList:
        peptideConsensusList.getPeptideConsensus().add(peptConsensus);
        return peptideConsensusList;
    }

    private SmallMoleculeList addSmallMoleculeList() {

        SmallMoleculeList smallMoleculeList = new SmallMoleculeList();
        return smallMoleculeList;
    }

    private FeatureList addFeatureList() {

        FeatureList featureList = new FeatureList();
        featureList.setId(idh.getFeatureListID());
        featureList.setRawFilesGroup(roh.getRawFilesGroup());
        CvParam cvParam = ph.getCvParamForTerm("counts reporting", "MS:1002122");
        featureList.getParamGroup().add(cvParam);
        return featureList;
    }

    private Feature getFeature(FeatureInfo featInfo) {

        Feature feature = new Feature();
        feature.setId(ID_FEATURE_ + String.valueOf(featInfo.getCompoundID()));
        feature.setCharge(String.valueOf(featInfo.getPeptideCharge()));
        feature.setMz(Normalizer.formatDoubleValue(featInfo.getMZValue()));
        feature.setRt(String.valueOf(featInfo.getRetentionTime()));
        feature.setSpectrumRefs(String.valueOf(featInfo.getSpectrumIndex()));
        CvParam cvParam = ph.getCvParamForTerm("spectral count feature", "MS:1002121");
        feature.getParamGroup().add(cvParam);

        return feature;
    }

    /**
     * The software list holds Excel and the converter software ProCon.
     *
     * @return
     */
    private SoftwareList addSoftwareList() {

        // Both entries must already be registered in roh by doAllInits.
        SoftwareList softwareList = new SoftwareList();
        softwareList.getSoftware().add(roh.getSoftware());
        softwareList.getSoftware().add(roh.getConverterSoftware());
        return softwareList;
    }

    private DataProcessingList addDataProcessingList() {

        // Two processing steps, ordered 1 and 2.
        DataProcessingList dataProcessingList = new DataProcessingList();
        dataProcessingList.getDataProcessing().add(getDataProcessing());
        dataProcessingList.getDataProcessing().add(getConverterDP());
        return dataProcessingList;
    }

    /**
     * Step 1 belongs to the spreadsheet software and names the assay quant layer from roh as its
     * input object.
     */
    private DataProcessing getDataProcessing() {

        DataProcessing dataProcessing = new DataProcessing();
        dataProcessing.setId(idh.getDataProcessingID());
        dataProcessing.setSoftware(roh.getSoftware());
        dataProcessing.setOrder(BigInteger.ONE);
        dataProcessing.getInputObjects().add(roh.getAssayQL());
        ProcessingMethod processingMethod = new ProcessingMethod();
        processingMethod.setOrder(BigInteger.ONE);
        CvParam cvParam = ph.getCvParamForTerm("normalization to mean of sum of all proteins", "MS:1001862");
        processingMethod.getParamGroup().add(cvParam);
        dataProcessing.getProcessingMethod().add(processingMethod);
        return dataProcessing;
    }

    /**
     * Step 2 belongs to the converter; the order 2 is set both on the step and on its single
     * processing method.
     */
    private DataProcessing getConverterDP() {

        DataProcessing dpConverterSW = new DataProcessing();
        dpConverterSW.setId(idh.getDataProcessingID());
        dpConverterSW.setSoftware(roh.getConverterSoftware());
        dpConverterSW.setOrder(new BigInteger("2"));
        ProcessingMethod processingMethod = new ProcessingMethod();
        processingMethod.setOrder(new BigInteger("2"));
        CvParam cvParam2 = ph.getCvParamForTerm("file format conversion", "MS:1000530");
        processingMethod.getParamGroup().add(cvParam2);
        dpConverterSW.getProcessingMethod().add(processingMethod);

        return dpConverterSW;
    }

    private BibliographicReference addBibliographicReference() {

        BibliographicReference bibliographicReference = new BibliographicReference();
        return bibliographicReference;
    }

    /**
     * Returns the opening MzQuantML tag with namespaces and schema location.
     */
    public String getMzQuantMLStartTag() {
        // The tag is fixed text that does not depend on any converted data, so it can be requested
        // before or after convert.
        StringBuilder sb = new StringBuilder();
        sb.append("<MzQuantML");
        sb.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ");
        sb.append("xsi:schemaLocation=\"http://psidev.info/psi/pi/mzQuantML/1.0.0-rc2 ");
        sb.append("../../schema/mzQuantML_1_0_0-rc.xsd\" ");
        sb.append("xmlns=\"http://psidev.info/psi/pi/mzQuantML/1.0.0-rc2\">");
        return sb.toString();
    }

}
