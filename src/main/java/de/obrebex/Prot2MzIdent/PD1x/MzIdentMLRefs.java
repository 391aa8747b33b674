/*
 * Reads a Proteome Discoverer 1.x .msf database and builds the jmzIdentML objects that the rest of
 * an mzIdentML document refers to, keeping them in maps keyed by processing node number, search
 * engine name, or protein and peptide IDs. fillAllReferenceMaps is the single entry point and runs
 * the fill steps in a fixed order, because each step reads maps that earlier steps built. The
 * search nodes and filtered PSMs come first, then software, sample and databases, then
 * DBSequences, Peptides and PeptideEvidences, then protocols and spectrum identification lists,
 * and last the optional protein detection list. Rows come from the PD table classes and from
 * retrieveStrings, which runs parameterised SQL through sqlite4java or JDBC and returns every
 * column as a String. Decoy PSMs are tracked by peptide ID so that later queries can switch to the
 * _decoy tables.
 */
package de.obrebex.Prot2MzIdent.PD1x;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import de.obrebex.BaseLib.PICalculator;
import de.obrebex.BaseLib.Rounder;
import de.obrebex.BaseLib.progress.ConversionProgress;
import de.obrebex.CvtLib.SpecObj.DefaultOrganizations;
import de.obrebex.CvtLib.SpecObj.SpecifiedOrganization;
import de.obrebex.CvtLib.SpecObj.SpecifiedResearcher;
import de.obrebex.MzIdentML11Wrapper.MzIdentMLMarshallerWriter;
import de.obrebex.PD.BaseClass;
import de.obrebex.PD.Peptides;
import de.obrebex.PD.Peptides_decoy;
import de.obrebex.PD.ProcessingNodes;
import de.obrebex.PD.Proteins;
import de.obrebex.PD.SMsFromPNN;
import de.obrebex.PD.SpectrumHeaders;
import de.obrebex.PD.Params.PDProgramParameters;
import de.obrebex.PD.Params.PeptideFilter;
import de.obrebex.PD.Params.PeptideFiltering;
import de.obrebex.Prot2MzIdent.AIDHandler;
import de.obrebex.Prot2MzIdent.AParamHandler;
import de.obrebex.Prot2MzIdent.MzCalculator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.lang3.tuple.ImmutablePair;

import uk.ac.ebi.jmzidml.model.mzidml.AbstractParam;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisSoftware;
import uk.ac.ebi.jmzidml.model.mzidml.ContactRole;
import uk.ac.ebi.jmzidml.model.mzidml.CvParam;
import uk.ac.ebi.jmzidml.model.mzidml.DBSequence;
import uk.ac.ebi.jmzidml.model.mzidml.FileFormat;
import uk.ac.ebi.jmzidml.model.mzidml.Modification;
import uk.ac.ebi.jmzidml.model.mzidml.Param;
import uk.ac.ebi.jmzidml.model.mzidml.ParamList;
import uk.ac.ebi.jmzidml.model.mzidml.Peptide;
import uk.ac.ebi.jmzidml.model.mzidml.PeptideEvidence;
import uk.ac.ebi.jmzidml.model.mzidml.PeptideEvidenceRef;
import uk.ac.ebi.jmzidml.model.mzidml.PeptideHypothesis;
import uk.ac.ebi.jmzidml.model.mzidml.ProteinAmbiguityGroup;
import uk.ac.ebi.jmzidml.model.mzidml.ProteinDetectionHypothesis;
import uk.ac.ebi.jmzidml.model.mzidml.ProteinDetectionList;
import uk.ac.ebi.jmzidml.model.mzidml.ProteinDetectionProtocol;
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
import uk.ac.ebi.jmzidml.model.mzidml.UserParam;

/**
 * Class MzIdentMLRefs handles the referencing in a PD 1.x .mzid file. It reads the .msf file
 * through the PD table classes and its own queries and fills the maps of all elements that other
 * elements refer to, before PD1xToMzIdentML assembles the document from them.
 */
public class MzIdentMLRefs extends BaseClass {

    /** Mass of a proton without its electron. PD stores the precursor mass as MH+. */
    private final double MASS_PROTON = 1.007276;
    /**
     * Passed to Rounder.roundDbl when the experimental and calculated m/z values are stored on
     * each item.
     */
    private final int SIGNIFICANT_DIGITS = 6;

    /**
     * Prefix of the node parameter keys in the ParamHandler's cvParamMap and of the UserParams for
     * PD scores that have no CV term; a score named S becomes "ProteomeDiscoverer:S".
     */
    private final String STR_PREFIX_PROTEOME_DISCOVERER = "ProteomeDiscoverer:";
    /**
     * ID and map key of the Proteome Discoverer AnalysisSoftware, which the protein detection
     * protocol also references.
     */
    private final String ID_PROTEOME_DISCOVERER = "ProtDisc";
    private final String ID_PROCON = "ProCon";
    /**
     * ID prefixes that are followed by a number: the protein ID for DBSequences (protein 42 gives
     * DBSeq_42), the peptide ID for Peptides, the processing node number for protocols and lists,
     * and the protein group ID for ambiguity groups.
     */
    private final String ID_DBSEQ_ = "DBSeq_";
    private final String ID_PEPT_ = "PEP_";
    private final String ID_SIP_ = "SIP_";
    private final String ID_SIL_ = "SIL_";
    private final String ID_PAG_ = "PAG_";
    /**
     * Fixed IDs of the single ProteinDetectionList and the single ProteinDetectionProtocol.
     */
    private final String ID_PROT_DECT_LIST = "PDL";
    private final String ID_PROT_DECT_PROT = "PDP";

    /**
     * Collaborators handed in by the constructor. The ID handler and ParamHandler are cast to
     * their 1.x subclasses where 1.x methods are needed, and PD1xToMzIdentML supplies the node
     * parameters, the software version, and the enzymes and tolerances.
     */
    protected MzIdentMLMarshallerWriter mw = null;
    protected PD1xToMzIdentML pd1xToMzIdent = null;
    protected AIDHandler idh = null;
    protected AParamHandler ph1x = null;
    protected MzCalculator mzCalc = null;
    protected PICalculator piCalc = null;
    /**
     * Its stack state is replaced at each long step, and its counter is advanced once per PSM
     * while the lists are built.
     */
    protected ConversionProgress convProgress = null;

    /** StringBuilder for the queries of the subclasses. */
    protected StringBuilder strB = new StringBuilder();

    /**
     * Set in fillAllReferenceMaps from the row count of Peptides_decoy; when it is false, no decoy
     * table is read.
     */
    protected boolean bHasDecoys = false;
    /**
     * True when the filter criterion is ALL, which lets every PSM through without asking
     * peptFiltering about each peptide ID.
     */
    protected boolean bPeptFilterAll = true;
    protected PeptideFiltering peptFiltering = null;

    /** {processingNodeNumber}({PAGInfos1x key}) - the PAG infos of each search node. */
    protected HashMap<Integer, HashMap<String, PAGInfos1x>> pnn2KeyedPAGInfoMap = new HashMap<>();
    /** {processingNodeNumber}(PAG infos sorted by their key) */
    protected HashMap<Integer, TreeSet<PAGInfos1x>> pagInfoTreeSetMap = new HashMap<>();

    /**
     * Set by fillOrganizationsAndResearcher; the default organizations provide the vendor contact
     * of the Proteome Discoverer software entry.
     */
    private DefaultOrganizations defaultOrganizations = null;
    private SpecifiedOrganization specifiedOrganization = null;
    private SpecifiedResearcher specifiedResearcher = null;

    /** Long names ("SEQUEST", "Mascot", ...) of the search nodes with results, by node number. */
    public ArrayList<String> usedSearchMachineNamesList = new ArrayList<>();

    /**
     * Filled by fillSequenceCollectionMaps. The pair keys are (proteinID, peptideID), and
     * LinkedHashMap keeps entries in the order the PSMs were walked, node by node.
     */
    public HashMap<Integer, DBSequence> dbSequence4ProteinIDMap = new LinkedHashMap<>();
    public HashMap<ImmutablePair<Integer, Integer>, Peptide> peptide4ProtIDPeptIDPairMap = new LinkedHashMap<>();
    public HashMap<ImmutablePair<Integer, Integer>, ArrayList<PeptideEvidence>> peptideEvidenceList4ProtIDPeptIDPairMap = new LinkedHashMap<>();
    public HashMap<String, SearchDatabase> searchDatabase4DBNameMap = new LinkedHashMap<>();
    /**
     * fillPDLElement builds the list only when the PDL export is requested, whereas fillPDPElement
     * always builds the protocol.
     */
    public ProteinDetectionList pdlElement = null;
    public ProteinDetectionProtocol pdpElement = null;

    /**
     * AnalysisSoftware by ID: ProtDisc, the long name of each used engine, and ProCon.
     */
    private final HashMap<String, AnalysisSoftware> analysisSoftwareMap = new LinkedHashMap<>();
    private final HashMap<String, Sample> sampleMap = new LinkedHashMap<>();
    /**
     * Lists and protocols are keyed by the search engine's long name, so nodes that share a name
     * share one entry.
     */
    private final HashMap<String, SpectrumIdentificationList> silMap = new HashMap<>();
    private final HashMap<String, SpectrumIdentificationProtocol> sipMap = new HashMap<>();
    /** {processingNodeNumber}(SMInfos1x) of every search node of the workflow */
    private final TreeMap<Integer, SMInfos1x> searchMachinesInfoMap = new TreeMap<>();
    /** {processingNodeNumber}({FileID}(SpectraData)) */
    private final HashMap<Integer, HashMap<Integer, SpectraData>> spectraDataMap4PNN = new HashMap<>();
    /** One SpectraData per spectrum file, shared by all search nodes. */
    private final HashMap<Integer, SpectraData> spectraData4FileIDMap = new HashMap<>();
    /** {processingNodeNumber}(the PSMs of that node passing the peptide filter) */
    private final TreeMap<Integer, ArrayList<Peptides>> psmList4PNNMap = new TreeMap<>();
    /** {processingNodeNumber, peptideID}(IDs of the proteins the peptide is found in) */
    private final HashMap<ImmutablePair<Integer, Integer>, ArrayList<Integer>> proteinIDList4PeptideMap = new HashMap<>();
    /**
     * Peptide IDs read from Peptides_decoy that passed the filter; isADecoyPeptide uses it to
     * decide which _decoy table the modification and score queries read.
     */
    private final HashSet<Integer> decoyPeptideIDSet = new HashSet<>();
    /**
     * Protein sequences cached by getDBSequence, so that setPositions can locate each peptide
     * without another query.
     */
    private final HashMap<Integer, String> proteinSequence4ProteinIDMap = new HashMap<>();
    /** SpectrumIdentificationItems by their ID, for the PDL. */
    private final HashMap<String, SpectrumIdentificationItem> siiMap = new HashMap<>();

    /**
     * The main constructor.
     *
     * @param mw The MzIdentMLMarshallerWriter object.
     * @param pd1xToMzIdent The actual PD1xToMzIdentML object that knows almost everything.
     * @param pp The PDProgramParameters object with all the program's parameters.
     * @param idh The AIDHandler object.
     * @param ph1x The AParamHandler object.
     * @param mzCalc The MzCalculator object responsible for the modification computation.
     * @param piCalc  The PICalculator object responsible for the pI computation.
     * @param convProgress The actual ConversionProgress object.
     */
    public MzIdentMLRefs(MzIdentMLMarshallerWriter mw, PD1xToMzIdentML pd1xToMzIdent, PDProgramParameters pp, AIDHandler idh, AParamHandler ph1x, MzCalculator mzCalc, PICalculator piCalc, ConversionProgress convProgress) {
        // BaseClass keeps the parameters as pp, which is read throughout for options and database
        // access.
        super(pp);
        this.mw = mw;
        this.pd1xToMzIdent = pd1xToMzIdent;
        this.idh = idh;
        this.ph1x = ph1x;
        this.mzCalc = mzCalc;
        this.piCalc = piCalc;
        this.convProgress = convProgress;
    }

    /**
     * Fills all reference maps. The order matters: the peptides and evidences need the search
     * databases, the lists their peptides and evidences, and the PDL the items of the lists.
     */
    public void fillAllReferenceMaps() {
        convProgress.replaceStackState("Fill reference maps");
        // Only the first three characters of the version string are kept, so the string needs at
        // least three; isVersion11or12 and the table classes compare against this short form.
        String swVersion = pd1xToMzIdent.retrieveSoftwareVersion();
        // the table classes pick their columns by the short version ("1.3")
        setPDVersion(swVersion.substring(0, 3));

        // Must run before fillCvParamMap, which copies the node parameter map these calls gather.
        pd1xToMzIdent.getAllProcessingNodeCvParamsAndProcessingNodes();
        fillCvParamMap();

        // The COUNT query yields one row with one column; any decoy PSM switches on the decoy
        // passes below.
        bHasDecoys = Integer.parseInt(retrieveStrings("SELECT COUNT(*) FROM Peptides_decoy").get(0)[0]) > 0;
        // PeptideFiltering is told whether the file is 1.1/1.2, so setPDVersion must come first;
        // pp keeps a reference to the filter as well.
        peptFiltering = new PeptideFiltering(pp, isVersion11or12());
        pp.setPeptFiltering(peptFiltering);
        bPeptFilterAll = pp.getPeptFilterCriteria() == PeptideFilter.ALL;

        // From here on, each step reads what earlier ones built: the PSM maps need the search
        // nodes, software needs the used engine names, DBSequences need the SearchDatabases, and
        // the lists need the Peptides, evidences and ParamHandler entries.
        fillOrganizationsAndResearcher();
        fillSearchMachinesInfoMap();
        fillPSMMaps();
        fillAnalysisSoftwareMap(swVersion);
        fillSampleMap();
        fillSearchDatabaseMap();
        fillSequenceCollectionMaps();
        fillSIPMap();
        fillPDPElement();
        fillSILMap();
        // The PDL is assembled from the items that fillSILMap stored, so it has to come last;
        // without the export, those items stay in siiMap.
        if (pp.makePDLExport()) {
            fillPDLElement();
        }
        logger.debug("All reference maps filled.");
    }

    //<editor-fold defaultstate="collapsed" desc="Getters">
    public HashMap<String, AnalysisSoftware> getAnalysisSoftwareMap() {
        return analysisSoftwareMap;
    }

    public AnalysisSoftware getFromAnalysisSoftwareMap(String idStr) {
        return analysisSoftwareMap.get(idStr);
    }

    public DefaultOrganizations getDefaultOrganizations() {
        return defaultOrganizations;
    }

    public SpecifiedOrganization getSpecifiedOrganization() {
        return specifiedOrganization;
    }

    /** Null when the run was started without a researcher (command line). */
    public SpecifiedResearcher getSpecifiedResearcher() {
        return specifiedResearcher;
    }

    public HashMap<String, Sample> getSampleMap() {
        return sampleMap;
    }

    public boolean isADecoyPeptide(int peptideID) {
        return decoyPeptideIDSet.contains(peptideID);
    }

    public SpectrumIdentificationList getFromSpectrumIdentificationListMap(String smName) {
        return silMap.get(smName);
    }

    public SpectrumIdentificationProtocol getFromSpectrumIdentificationProtocolMap(String smName) {
        return sipMap.get(smName);
    }

    /** @return the number of the search node with the given long name, or -1. */
    public int getPnnFromSearchMachinesInfoMap(String smName) {
        // searchMachinesInfoMap is a TreeMap, so when several nodes share a name, the lowest node
        // number is returned.
        for (Integer pnn : searchMachinesInfoMap.keySet()) {
            if (searchMachinesInfoMap.get(pnn).smName.equals(smName)) {
                return pnn;
            }
        }
        return -1;
    }

    public HashMap<Integer, SpectraData> getSpectraDataMap4PNN(int pnn) {
        return spectraDataMap4PNN.get(pnn);
    }
    //</editor-fold>

    /**
     * Adds the parameter as CvParam, if the PSI-MS ontology knows its name, else as UserParam.
     * The value is only set where the term allows a value.
     */
    public void getCvOrUserParam(ParamList parList, String paramName, String paramValue) {
        // Looks the name up in the PSI-MS CV. A null result, or one without an accession, counts
        // as an unknown term, and the parameter becomes a UserParam that always carries the value.
        CvParam cp = ph1x.getCvParamForCvTerm(paramName, "MS");
        if (cp != null && !cp.getAccession().isEmpty()) {
            if (((ParamHandler1x) ph1x).allowsParamValue(paramName)) {
                cp.setValue(paramValue);
            }
            parList.getCvParam().add(cp);
        } else {
            UserParam up = ph1x.getUserParamForParamName(paramName);
            up.setValue(paramValue);
            parList.getUserParam().add(up);
        }
    }

    protected boolean isVersion11or12() {
        // Compares the short version set in fillAllReferenceMaps, so the result is only meaningful
        // after setPDVersion.
        return strPDVersion.equals(STR_VERS_11) || strPDVersion.equals(STR_VERS_12);
    }

    /**
     * The parameters of all processing nodes go into the cvParamMap of the ParamHandler, keyed
     * "ProteomeDiscoverer:{node FriendlyName}:{parameter FriendlyName}", as the handler looks them
     * up; the handler reads their values, the displayed parameter values.
     */
    private void fillCvParamMap() {
        // For example, node "Mascot" with parameter "Database" gives the key
        // "ProteomeDiscoverer:Mascot:Database", holding its displayed value; a repeated key
        // overwrites the earlier entry.
        HashMap<String, HashMap<String, String>> procNodeParamMap = pd1xToMzIdent.getProcNodeParamMap();
        for (String nodeName : procNodeParamMap.keySet()) {
            for (String paramName : procNodeParamMap.get(nodeName).keySet()) {
                String key = STR_PREFIX_PROTEOME_DISCOVERER + nodeName + ":" + paramName;
                CvParam cp = new CvParam();
                cp.setName(key);
                cp.setValue(procNodeParamMap.get(nodeName).get(paramName));
                ph1x.cvParamMap.put(key, cp);
            }
        }
    }

    private void fillOrganizationsAndResearcher() {
        // The ParamHandler is attached to the researcher only when one was given.
        defaultOrganizations = new DefaultOrganizations(ph1x);
        specifiedOrganization = pp.getSpecifiedOrganization();
        specifiedResearcher = pp.getSpecifiedResearcher();
        if (specifiedResearcher != null) {
            specifiedResearcher.setParameterHandler(ph1x);
        }
    }

    /** Every node whose FriendlyName names a search engine is a search node. */
    private void fillSearchMachinesInfoMap() {
        // Every processing node is tested; nodes for which no search engine name is found are
        // skipped. Each search node also gets an empty SpectraData map, which getSpectraData
        // fills.
        for (String[] row : retrieveStrings("SELECT ProcessingNodeNumber FROM ProcessingNodes")) {
            int pnn = Integer.parseInt(row[0]);
            String smName = SMsFromPNN.retrieveSearchMachineForProcessingNodeNumber(pp, pnn);
            if (!smName.isEmpty()) {
                searchMachinesInfoMap.put(pnn, new SMInfos1x(smName, new ProcessingNodes(pp, pnn).getVersion()));
                spectraDataMap4PNN.put(pnn, new HashMap<>());
            }
        }
    }

    /**
     * Reads the PSMs (target and decoy) that pass the peptide filter, and the proteins of each
     * peptide. The search nodes with PSMs are the used search machines.
     */
    private void fillPSMMaps() {
        convProgress.replaceStackState("Read PSMs");
        // Target PSMs and their protein links are read first; the decoy pass adds its PSMs to the
        // same per-node lists and marks their peptide IDs as decoys.
        addPSMs("Peptides", false);
        addPeptideProteinLinks("PeptidesProteins");
        if (bHasDecoys) {
            addPSMs("Peptides_decoy", true);
            // PD 1.1/1.2 link the decoy peptides through PeptidesProteins as well
            if (!isVersion11or12()) {
                addPeptideProteinLinks("PeptidesProteins_decoy");
            }
        }
        // psmList4PNNMap is a TreeMap, so names are listed in ascending node order, once per node
        // with PSMs; a node without any passing PSM contributes no name.
        psmList4PNNMap.keySet().forEach(pnn -> usedSearchMachineNamesList.add(searchMachinesInfoMap.get(pnn).smName));
    }

    private void addPSMs(String table, boolean bDecoy) {
        for (String[] row : retrieveStrings("SELECT ProcessingNodeNumber, PeptideID FROM " + table)) {
            int pnn = Integer.parseInt(row[0]);
            int peptID = Integer.parseInt(row[1]);
            // PSMs of nodes that are not search nodes are dropped; with the ALL criterion the
            // filter is not consulted.
            if (searchMachinesInfoMap.containsKey(pnn) && (bPeptFilterAll || peptFiltering.ifPeptidePassesFilter(peptID))) {
                // A Peptides_decoy is held as a Peptides, so both kinds sit in the same per-node
                // list.
                Peptides pept = bDecoy ? new Peptides_decoy(pp, pnn, peptID, strPDVersion)
                                       : new Peptides(pp, pnn, peptID, strPDVersion);
                psmList4PNNMap.computeIfAbsent(pnn, k -> new ArrayList<>()).add(pept);
                if (bDecoy) {
                    decoyPeptideIDSet.add(peptID);
                }
            }
        }
    }

    private void addPeptideProteinLinks(String table) {
        for (String[] row : retrieveStrings("SELECT ProcessingNodeNumber, PeptideID, ProteinID FROM " + table)) {
            // The key is (node number, peptide ID); all protein IDs of that peptide collect in one
            // list, repeated rows included.
            ImmutablePair<Integer, Integer> key = new ImmutablePair<>(Integer.parseInt(row[0]), Integer.parseInt(row[1]));
            proteinIDList4PeptideMap.computeIfAbsent(key, k -> new ArrayList<>()).add(Integer.parseInt(row[2]));
        }
    }

    /**
     * Software: Proteome Discoverer, the search engines with results and, to be reported on
     * request, ProCon.
     */
    private void fillAnalysisSoftwareMap(String swVersion) {
        // The Proteome Discoverer entry is the only one with a contact: the default Thermo
        // organization in the "software vendor" role.
        AnalysisSoftware pdSW = getAnalysisSoftware(ID_PROTEOME_DISCOVERER, "Proteome Discoverer", swVersion);
        Role role = new Role();
        role.setCvParam(ph1x.getCvParamForCvTerm("software vendor", "MS"));
        ContactRole contactRole = new ContactRole();
        contactRole.setContact(defaultOrganizations.getThermoOrganization());
        contactRole.setRole(role);
        pdSW.setContactRole(contactRole);
        analysisSoftwareMap.put(ID_PROTEOME_DISCOVERER, pdSW);

        // Each engine's version comes from the lowest-numbered node carrying its name; putting the
        // same name twice replaces the first entry.
        for (String smName : usedSearchMachineNamesList) {
            SMInfos1x smInfos = searchMachinesInfoMap.get(getPnnFromSearchMachinesInfoMap(smName));
            analysisSoftwareMap.put(smName, getAnalysisSoftware(smName, smName, smInfos.version));
        }
        // ProCon is always added, without a version.
        analysisSoftwareMap.put(ID_PROCON, getAnalysisSoftware(ID_PROCON, ID_PROCON, null));
    }

    private AnalysisSoftware getAnalysisSoftware(String id, String cvName, String version) {
        AnalysisSoftware anaSoft = new AnalysisSoftware();
        anaSoft.setId(id);
        anaSoft.setName(cvName);
        anaSoft.setSoftwareName(ph1x.getParamForCvTerm(cvName, "MS", cvName));
        anaSoft.setVersion(version);
        return anaSoft;
    }

    private void fillSampleMap() {
        String sampleName = pp.getSampleInfo().getSampleName();
        Sample sample = new Sample();
        // A single sample with index 0; its name is stored both as the element name and as a
        // "sample name" CvParam.
        sample.setId(idh.getSampleID(0));
        sample.setName(sampleName);
        CvParam cp = ph1x.getCvParamForCvTerm("sample name", "MS");
        cp.setValue(sampleName);
        sample.getCvParam().add(cp);
        sampleMap.put(sample.getId(), sample);
    }

    /** One SearchDatabase per FASTA file of the .msf file, keyed by its file name. */
    private void fillSearchDatabaseMap() {
        // Keyed by the full path as stored, because getDBSequence matches the FileName from the
        // same table; the element name and database name use only the base name.
        for (String[] row : retrieveStrings("SELECT FileName FROM FastaFiles")) {
            String fileName = row[0];
            SearchDatabase searchDB = new SearchDatabase();
            searchDB.setId(idh.getSearchDatabaseID());
            searchDB.setLocation(fileName);
            searchDB.setName(getFileNameWithoutPath(fileName));
            Param par = new Param();
            par.setParam(ph1x.getUserParamForParamName(getFileNameWithoutPath(fileName)));
            searchDB.setDatabaseName(par);
            FileFormat ff = new FileFormat();
            ff.setCvParam(ph1x.getCvParamForCvTerm("FASTA format", "MS"));
            searchDB.setFileFormat(ff);
            searchDatabase4DBNameMap.put(fileName, searchDB);
        }
    }

    /**
     * One DBSequence per protein, one Peptide per PSM and one PeptideEvidence per protein and
     * peptide, each under the pair (proteinID, peptideID).
     */
    private void fillSequenceCollectionMaps() {
        convProgress.replaceStackState("Fill sequence collection maps");
        // Walks the PSMs node by node in ascending order; a peptide linked to no protein gets
        // neither a Peptide entry nor an evidence.
        for (ArrayList<Peptides> psmList : psmList4PNNMap.values()) {
            for (Peptides pept : psmList) {
                int pnn = (int) pept.getProcessingNodeNumber();
                int peptID = (int) pept.getPeptideID();
                // A new Peptide, with its modifications read from the database, is built for each
                // PSM before the protein loop, so all of this PSM's evidences share it.
                Peptide peptide = getPeptide(pept);
                for (int protID : getProteinIDList(pnn, peptID)) {
                    // computeIfAbsent reads each protein's sequence and annotation only once,
                    // however many peptides map to it.
                    DBSequence dbSeq = dbSequence4ProteinIDMap.computeIfAbsent(protID, k -> getDBSequence(protID));
                    ImmutablePair<Integer, Integer> pair = new ImmutablePair<>(protID, peptID);
                    // The pair omits the node number, so a later PSM with the same protein and
                    // peptide IDs replaces the stored Peptide, while its evidence is appended to
                    // the pair's list.
                    peptide4ProtIDPeptIDPairMap.put(pair, peptide);

                    PeptideEvidence pev = new PeptideEvidence();
                    // The evidence ID is composed by IDHandler1x from the node, the peptide ID,
                    // the sequence and the DBSequence ID.
                    pev.setId(((IDHandler1x) idh).getPeptideEvidenceIDPNN(pnn, String.valueOf(peptID), pept.getSequence(), dbSeq.getId()));
                    pev.setDBSequence(dbSeq);
                    pev.setPeptide(peptide);
                    // The decoy flag comes from decoyPeptideIDSet, which fillPSMMaps has already
                    // filled.
                    pev.setIsDecoy(isADecoyPeptide(peptID));
                    // The protein sequence was cached by the computeIfAbsent call above.
                    setPositions(pev, proteinSequence4ProteinIDMap.get(protID), pept.getSequence());
                    peptideEvidenceList4ProtIDPeptIDPairMap.computeIfAbsent(pair, k -> new ArrayList<>()).add(pev);
                }
            }
        }
    }

    private ArrayList<Integer> getProteinIDList(int pnn, int peptID) {
        // An unknown pair yields a fresh empty list, so callers loop zero times instead of
        // handling null.
        return proteinIDList4PeptideMap.getOrDefault(new ImmutablePair<>(pnn, peptID), new ArrayList<>());
    }

    private DBSequence getDBSequence(int protID) {
        // The sequence is cached for setPositions before the element is built.
        String seq = new Proteins(pp, protID, strPDVersion).getSequence();
        proteinSequence4ProteinIDMap.put(protID, seq);
        // The LEFT JOINs keep the annotation even when no FASTA file is linked; the file name is
        // then null, and the lookup in searchDatabase4DBNameMap finds no database.
        ArrayList<String[]> rows = retrieveStrings("SELECT PA.Description, FF.FileName FROM ProteinAnnotations AS PA "
                + "LEFT JOIN FastaFilesProteinAnnotations AS FFPA ON FFPA.ProteinAnnotationID = PA.ProteinAnnotationID "
                + "LEFT JOIN FastaFiles AS FF ON FF.FastaFileID = FFPA.FastaFileID "
                + "WHERE PA.ProteinID = ?", protID);

        DBSequence dbSeq = new DBSequence();
        dbSeq.setId(ID_DBSEQ_ + protID);
        dbSeq.setSeq(seq);
        dbSeq.setLength(seq.length());
        // Only the first annotation row is used; without any row, the DBSequence has just its ID,
        // sequence and length.
        if (!rows.isEmpty()) {
            // the description is the FASTA header line: ">sp|P02769|ALBU_BOVIN Serum albumin ..."
            String descr = rows.get(0)[0].startsWith(">") ? rows.get(0)[0].substring(1) : rows.get(0)[0];
            // The accession is the text before the first space: for the header above it is
            // sp|P02769|ALBU_BOVIN. Without a space, the whole description is used.
            int pos = descr.indexOf(' ');
            dbSeq.setAccession(pos > -1 ? descr.substring(0, pos) : descr);
            dbSeq.setSearchDatabase(searchDatabase4DBNameMap.get(rows.get(0)[1]));
            CvParam cp = ph1x.getCvParamForCvTerm("protein description", "MS");
            cp.setValue(descr);
            dbSeq.getCvParam().add(cp);
        }
        return dbSeq;
    }

    /** PD does not store where a peptide lies in its protein, so it is searched. */
    private void setPositions(PeptideEvidence pev, String protSeq, String peptSeq) {
        // Only the first occurrence is taken. Example: protein MKTAYIAK and peptide TAY give index
        // 2, so start 3, end 5, pre K and post I; "-" marks a protein terminus. If the peptide is
        // not found, no positions are set.
        int pos = protSeq.indexOf(peptSeq);
        if (pos > -1) {
            int end = pos + peptSeq.length();
            pev.setStart(pos + 1);
            pev.setEnd(end);
            pev.setPre(pos > 0 ? String.valueOf(protSeq.charAt(pos - 1)) : "-");
            pev.setPost(end < protSeq.length() ? String.valueOf(protSeq.charAt(end)) : "-");
        }
    }

    /** The peptide of a PSM with its amino acid and terminal modifications. */
    private Peptide getPeptide(Peptides pept) {
        // Decoy peptides read their modifications from the _decoy variants of the modification
        // tables.
        String suffix = isADecoyPeptide((int) pept.getPeptideID()) ? "_decoy" : "";
        Peptide peptide = new Peptide();
        peptide.setId(ID_PEPT_ + pept.getPeptideID());
        peptide.setPeptideSequence(pept.getSequence());

        // Amino acid modifications are joined with their names and mass shifts; for example,
        // stored position 0 becomes location 1, the first residue.
        for (String[] row : retrieveStrings("SELECT AAM.ModificationName, AAM.DeltaMass, PAAM.Position "
                + "FROM PeptidesAminoAcidModifications" + suffix + " AS PAAM, AminoAcidModifications AS AAM "
                + "WHERE PAAM.AminoAcidModificationID = AAM.AminoAcidModificationID "
                + "AND PAAM.ProcessingNodeNumber = ? AND PAAM.PeptideID = ?", pept.getProcessingNodeNumber(), pept.getPeptideID())) {
            // PD counts the positions from 0, mzIdentML from 1
            peptide.getModification().add(getModification(row[0], row[1], Integer.parseInt(row[2]) + 1));
        }
        for (String[] row : retrieveStrings("SELECT AAM.ModificationName, AAM.DeltaMass, AAM.PositionType "
                + "FROM PeptidesTerminalModifications" + suffix + " AS PTM, AminoAcidModifications AS AAM "
                + "WHERE PTM.TerminalModificationID = AAM.AminoAcidModificationID "
                + "AND PTM.ProcessingNodeNumber = ? AND PTM.PeptideID = ?", pept.getProcessingNodeNumber(), pept.getPeptideID())) {
            // PositionType 2 and 4 are the (protein) C-terminus: location length + 1, else 0
            boolean bCTerm = row[2].equals("2") || row[2].equals("4");
            // Example: a C-terminal modification on a 10-residue peptide gets location 11; any
            // other position type gives location 0.
            peptide.getModification().add(getModification(row[0], row[1], bCTerm ? pept.getSequence().length() + 1 : 0));
        }
        return peptide;
    }

    private Modification getModification(String modName, String deltaMass, int location) {
        Modification mod = new Modification();
        mod.setLocation(location);
        // DeltaMass arrives as a String and is parsed here; the CV term is looked up in UNIMOD by
        // the PD modification name.
        mod.setMonoisotopicMassDelta(Double.valueOf(deltaMass));
        mod.getCvParam().add(ph1x.getCvParamForCvTerm(modName, "UNIMOD"));
        return mod;
    }

    /**
     * One SpectrumIdentificationProtocol per search engine: an MS/MS search with the modifications,
     * enzyme and tolerances its node was run with.
     */
    private void fillSIPMap() {
        // One protocol per used name, with its ID taken from the lowest node number carrying that
        // name (for example SIP_3); enzymes and tolerances come from that same node.
        for (String smName : usedSearchMachineNamesList) {
            SpectrumIdentificationProtocol sip = new SpectrumIdentificationProtocol();
            sip.setId(ID_SIP_ + getPnnFromSearchMachinesInfoMap(smName));
            sip.setAnalysisSoftware(analysisSoftwareMap.get(smName));
            Param searchType = new Param();
            searchType.setParam(ph1x.getCvParamForCvTerm("ms-ms search", "MS"));
            sip.setSearchType(searchType);
            ph1x.addModificationParams(sip, smName);
            pd1xToMzIdent.addEnzymesAndTolerances(sip, smName, getPnnFromSearchMachinesInfoMap(smName));
            // Both protocols report "no threshold", and every item and hypothesis is marked as
            // passing.
            sip.setThreshold(getNoThresholdParamList());
            sipMap.put(smName, sip);
        }
    }

    private void fillPDPElement() {
        pdpElement = new ProteinDetectionProtocol();
        pdpElement.setId(ID_PROT_DECT_PROT);
        pdpElement.setAnalysisSoftware(analysisSoftwareMap.get(ID_PROTEOME_DISCOVERER));
        pdpElement.setThreshold(getNoThresholdParamList());
    }

    private ParamList getNoThresholdParamList() {
        ParamList parList = new ParamList();
        parList.getCvParam().add(ph1x.getCvParamForCvTerm("no threshold", "MS"));
        return parList;
    }

    /**
     * One SpectrumIdentificationList per search engine with one SpectrumIdentificationResult per
     * spectrum, holding an item for each PSM of that spectrum.
     */
    private void fillSILMap() {
        // Works node by node in ascending order. Each node's PSMs are grouped by spectrum ID into
        // results, which keep the order in which spectra first appear.
        for (Integer pnn : psmList4PNNMap.keySet()) {
            convProgress.replaceStackState(psmList4PNNMap.get(pnn).size(), "Fill SIL map");
            String smName = searchMachinesInfoMap.get(pnn).smName;
            LinkedHashMap<Long, SpectrumIdentificationResult> sirMap = new LinkedHashMap<>();

            for (Peptides pept : psmList4PNNMap.get(pnn)) {
                convProgress.incCounter();
                // The spectrum header of the PSM supplies the charge, the MH+ mass, the first scan
                // and the mass peak.
                SpectrumHeaders sh = new SpectrumHeaders(pp, pept.getSpectrumID());
                // A further PSM of the same spectrum in this node joins the existing result as
                // another item.
                SpectrumIdentificationResult sir = sirMap.get(sh.getSpectrumID());
                if (sir == null) {
                    sir = new SpectrumIdentificationResult();
                    sir.setId(((IDHandler1x) idh).getSpectrumIdentificationResultIDPNN(pnn, (int) sh.getSpectrumID()));
                    // The spectrum reference uses the first scan, so first scan 1234 gives
                    // "scan=1234", matching the scan-number-only ID format declared in
                    // getSpectraData.
                    sir.setSpectrumID("scan=" + sh.getFirstScan());
                    sir.setSpectraData(getSpectraData(pnn, sh));
                    sirMap.put(sh.getSpectrumID(), sir);
                }
                sir.getSpectrumIdentificationItem().add(getSII(pnn, pept, sh));
            }

            // Nodes that share an engine name append to one list, whose ID carries the first such
            // node number.
            SpectrumIdentificationList sil = silMap.get(smName);
            if (sil == null) {
                sil = new SpectrumIdentificationList();
                sil.setId(ID_SIL_ + pnn);
                silMap.put(smName, sil);
            }
            sil.getSpectrumIdentificationResult().addAll(sirMap.values());
        }
    }

    private SpectrumIdentificationItem getSII(int pnn, Peptides pept, SpectrumHeaders sh) {
        int peptID = (int) pept.getPeptideID();
        int charge = sh.getCharge();
        SpectrumIdentificationItem sii = new SpectrumIdentificationItem();
        // The ID is built from node, spectrum and peptide, so that addPAGs4PDLCreation can rebuild
        // it from its query rows.
        sii.setId(((IDHandler1x) idh).getSpectrumIdentificationItemIDPNN(pnn, (int) sh.getSpectrumID(), peptID));
        sii.setChargeState(charge);
        // PD stores MH+, the singly protonated mass; adding (charge - 1) protons gives the mass at
        // the PSM's charge. Example: MH+ 1000.5 at charge 2 passes 1001.507276 with charge 2.
        sii.setExperimentalMassToCharge(Rounder.roundDbl(
                mzCalc.calculateExperimentalMZRatio(sh.getMass() + (charge - 1) * MASS_PROTON, charge), SIGNIFICANT_DIGITS));
        // Calculated m/z and pI are optional; without them the item lacks those attributes.
        if (pp.doMzCalculation()) {
            sii.setCalculatedMassToCharge(Rounder.roundDbl(
                    mzCalc.calculateMZRatioFromSequence1x(peptID, pept.getSequence(), charge, true), SIGNIFICANT_DIGITS));
        }
        if (pp.doPICalculation()) {
            // The consensus method is a separate call; any other method first selects its pK set
            // on the shared calculator.
            if (pp.getPICalculationMethod() == PICalculator.PKSet.Consensus) {
                sii.setCalculatedPI((float) piCalc.calculateConsensusPI(pept.getSequence()));
            } else {
                piCalc.setStandardPKSet(pp.getPICalculationMethod());
                sii.setCalculatedPI((float) piCalc.calculateStandardPI(pept.getSequence()));
            }
        }
        sii.setRank(pept.getSearchEngineRank());
        // Every stored PSM already passed the peptide filter, so all of them are marked as
        // passing.
        sii.setPassThreshold(true);
        // Adds one evidence reference per evidence of each protein the peptide is linked to, and
        // sets the Peptide stored under each pair; with no protein links, the item carries
        // neither.
        for (int protID : getProteinIDList(pnn, peptID)) {
            ImmutablePair<Integer, Integer> pair = new ImmutablePair<>(protID, peptID);
            sii.setPeptide(peptide4ProtIDPeptIDPairMap.get(pair));
            for (PeptideEvidence pev : peptideEvidenceList4ProtIDPeptIDPairMap.get(pair)) {
                PeptideEvidenceRef pevRef = new PeptideEvidenceRef();
                pevRef.setPeptideEvidence(pev);
                sii.getPeptideEvidenceRef().add(pevRef);
            }
        }
        addScores(sii, pnn, peptID);
        // Stored by ID for the PDL; freeSILMaps clears the map afterwards.
        siiMap.put(sii.getId(), sii);
        return sii;
    }

    /** The scores of the PSM; the main scores of SEQUEST and Mascot as their CV terms. */
    private void addScores(SpectrumIdentificationItem sii, int pnn, int peptID) {
        // Decoy PSMs take their scores from PeptideScores_decoy.
        String suffix = isADecoyPeptide(peptID) ? "_decoy" : "";
        for (String[] row : retrieveStrings("SELECT PNS.ScoreName, PS.ScoreValue FROM PeptideScores" + suffix + " AS PS, "
                + "ProcessingNodeScores AS PNS WHERE PS.ScoreID = PNS.ScoreID AND PS.ProcessingNodeNumber = ? AND PS.PeptideID = ?", pnn, peptID)) {
            AbstractParam par;
            // XCorr and IonScore are mapped to CV terms; every other score is reported as a
            // UserParam named with the ProteomeDiscoverer: prefix.
            switch (row[0]) {
                case "XCorr":
                    par = ph1x.getCvParamForCvTerm("SEQUEST:xcorr", "MS");
                    break;
                case "IonScore":
                    par = ph1x.getCvParamForCvTerm("Mascot:score", "MS");
                    break;
                default:
                    par = ph1x.getUserParamForParamName(STR_PREFIX_PROTEOME_DISCOVERER + row[0]);
                    break;
            }
            // The value is kept as the string from the database.
            par.setValue(row[1]);
            sii.getParamGroup().add(par);
        }
    }

    /**
     * The SpectraData of the file the spectrum was recorded in: the peak list exported from it
     * in the chosen format, whose spectra are named by their scan number.
     */
    private SpectraData getSpectraData(int pnn, SpectrumHeaders sh) {
        // Finds the raw file through the spectrum's mass peak; the query is expected to return at
        // least one row.
        String[] row = retrieveStrings("SELECT FI.FileID, FI.FileName FROM MassPeaks AS MP, FileInfos AS FI "
                + "WHERE MP.FileID = FI.FileID AND MP.MassPeakID = ?", sh.getMassPeakID()).get(0);
        int fileID = Integer.parseInt(row[0]);
        // One SpectraData per file across all nodes, built only on first use.
        SpectraData spectData = spectraData4FileIDMap.computeIfAbsent(fileID, k -> {
            String baseName = getFileNameWithoutPath(row[1]);
            int pos = baseName.lastIndexOf('.');
            // The file extension is replaced by the chosen peak list format in lower case: a
            // stored D:\raw\run1.raw with mzML gives run1.mzml.
            String location = (pos > -1 ? baseName.substring(0, pos) : baseName) + "." + pp.getPeakListFormat().name().toLowerCase();
            SpectraData sd = new SpectraData();
            sd.setId(idh.getSpectraDataID(location));
            sd.setLocation(location);
            FileFormat ff = new FileFormat();
            ff.setCvParam(ph1x.getCvParamForCvTerm(getPeakListFormatCvTerm(), "MS"));
            sd.setFileFormat(ff);
            SpectrumIDFormat spectIDFormat = new SpectrumIDFormat();
            spectIDFormat.setCvParam(ph1x.getCvParamForCvTerm("scan number only nativeID format", "MS"));
            sd.setSpectrumIDFormat(spectIDFormat);
            return sd;
        });
        // The file is also recorded for this node, so each node's map lists the files its results
        // point to.
        spectraDataMap4PNN.get(pnn).put(fileID, spectData);
        return spectData;
    }

    private String getPeakListFormatCvTerm() {
        // Maps the peak list format to its PSI-MS term name; any format not listed falls back to
        // MGF.
        switch (pp.getPeakListFormat()) {
            case PKL:
                return "Micromass PKL format";
            case mzML:
                return "mzML format";
            case mzData:
                return "PSI mzData format";
            case mzXML:
                return "ISB mzXML format";
            case DTA:
                return "DTA format";
            case WIFF:
                return "ABI WIFF format";
            case YEP:
                return "Bruker/Agilent YEP format";
            case BAF:
                return "Bruker BAF format";
            case FID:
                return "Bruker FID format";
            default:
                return "Mascot MGF format";
        }
    }

    /** The name after the last '/' or '\' - PD writes Windows paths into the .msf file. */
    private String getFileNameWithoutPath(String fileName) {
        // Takes the later of the two separators: C:\db\human.fasta gives human.fasta, and a name
        // without a separator is returned whole, since -1 + 1 is 0.
        return fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
    }

    //<editor-fold defaultstate="collapsed" desc="ProteinDetectionList">
    /**
     * The protein groups of PD (ProteinsProteinGroups) of the PSMs passing the peptide filter.
     */
    protected void fillPDLElement() {
        convProgress.replaceStackState("Fill PDL element");
        // Each row links a PSM to a protein and to that protein's PD group. The %s slots take the
        // target tables, and for decoys Peptides_decoy with the same protein link table that
        // fillPSMMaps chose.
        String sqlPart = "SELECT PEPT.ProcessingNodeNumber, PPG.ProteinGroupID, PP.ProteinID, PEPT.PeptideID, PEPT.SpectrumID "
                + "FROM %s AS PEPT, %s AS PP, ProteinsProteinGroups AS PPG "
                + "WHERE PEPT.PeptideID = PP.PeptideID AND PEPT.ProcessingNodeNumber = PP.ProcessingNodeNumber "
                + "AND PP.ProteinID = PPG.ProteinID";
        String sqlStr = String.format(sqlPart, "Peptides", "PeptidesProteins");
        if (bHasDecoys) {
            // UNION merges the two selects and drops duplicate rows.
            sqlStr += " UNION " + String.format(sqlPart, "Peptides_decoy", isVersion11or12() ? "PeptidesProteins" : "PeptidesProteins_decoy");
        }
        for (String[] row : retrieveStrings(sqlStr)) {
            int peptID = Integer.parseInt(row[3]);
            // Uses the same filter test as addPSMs, so the PDL only covers PSMs that also got
            // items.
            if (bPeptFilterAll || peptFiltering.ifPeptidePassesFilter(peptID)) {
                fillPAGInfoMap(Integer.parseInt(row[0]), Integer.parseInt(row[1]), Integer.parseInt(row[2]), peptID, Integer.parseInt(row[4]));
            }
        }
        // Sorting has to happen before the groups are assembled, because assembly walks the sorted
        // sets.
        getSortedPAGInfoTreeSet();
        doFillPDLElement();
    }

    protected void fillPAGInfoMap(int pnn, int pagID, int protID, int peptID, int spectID) {
        // One PAGInfos1x per node and (group, protein) pair, keyed "group_protein" (group 5 and
        // protein 12 give "5_12"); every PSM row of that pair appends its (peptide, spectrum) IDs.
        ImmutablePair<Integer, Integer> pagInfoPair = new ImmutablePair<>(pagID, protID);
        PAGInfos1x pagInfo = pnn2KeyedPAGInfoMap.computeIfAbsent(pnn, k -> new HashMap<>())
                .computeIfAbsent(pagID + "_" + protID, k -> new PAGInfos1x(pagInfoPair));
        pagInfo.peptID2SpectIDList.add(new ImmutablePair<>(peptID, spectID));
    }

    /** Sorts the PAG infos of each search node by their key into pagInfoTreeSetMap. */
    protected void getSortedPAGInfoTreeSet() {
        for (Integer pnn : pnn2KeyedPAGInfoMap.keySet()) {
            // The order comes from PAGInfos1x.pagComparator; entries it ranks as equal collapse
            // into one in the TreeSet.
            TreeSet<PAGInfos1x> treeSet = new TreeSet<>(PAGInfos1x.pagComparator());
            treeSet.addAll(pnn2KeyedPAGInfoMap.get(pnn).values());
            pagInfoTreeSetMap.put(pnn, treeSet);
        }
    }

    protected void doFillPDLElement() {
        pdlElement = new ProteinDetectionList();
        pdlElement.setId(ID_PROT_DECT_LIST);
        addPAGs4PDLCreation(pdlElement);
        // The items were kept only for this linking, so they are dropped once the groups hold
        // their references.
        freeSILMaps();
    }

    /**
     * One ProteinAmbiguityGroup per PD protein group, with one hypothesis per protein of the
     * group. The PSMs of all search nodes support it: one PeptideHypothesis per evidence, which
     * refers to the items of that peptide.
     */
    protected void addPAGs4PDLCreation(ProteinDetectionList pdl) {
        // Groups keep the order of their first hypothesis. Hypotheses are keyed by the PAG info
        // key and peptide hypotheses by evidence, so entries from different nodes with the same
        // key merge.
        LinkedHashMap<Integer, ProteinAmbiguityGroup> pagMap = new LinkedHashMap<>();
        HashMap<String, ProteinDetectionHypothesis> pdhMap = new HashMap<>();
        HashMap<PeptideEvidence, PeptideHypothesis> peptHypMap = new HashMap<>();

        for (Integer pnn : pagInfoTreeSetMap.keySet()) {
            for (PAGInfos1x pagInfo : pagInfoTreeSetMap.get(pnn)) {
                for (ImmutablePair<Integer, Integer> peptIDSpectIDPair : pagInfo.peptID2SpectIDList) {
                    // Rebuilds the item ID the same way getSII made it, with left being the
                    // peptide ID and right the spectrum ID.
                    SpectrumIdentificationItem sii = siiMap.get(((IDHandler1x) idh).getSpectrumIdentificationItemIDPNN(pnn, peptIDSpectIDPair.right, peptIDSpectIDPair.left));
                    ArrayList<PeptideEvidence> pevList = peptideEvidenceList4ProtIDPeptIDPairMap.get(new ImmutablePair<>(pagInfo.proteinID, peptIDSpectIDPair.left));
                    // Skips rows whose PSM got no item, such as rows from a node that is not a
                    // search node, and rows whose peptide has no evidence for this protein; a
                    // group with no remaining row never appears.
                    if (sii == null || pevList == null) {
                        continue;
                    }
                    ProteinDetectionHypothesis pdh = pdhMap.computeIfAbsent(pagInfo.getKey(), k -> {
                        ProteinDetectionHypothesis newPDH = new ProteinDetectionHypothesis();
                        newPDH.setId(((IDHandler1x) idh).getProteinDetectionHypothesisID1x(pagInfo));
                        newPDH.setDBSequence(dbSequence4ProteinIDMap.get(pagInfo.proteinID));
                        newPDH.setPassThreshold(true);
                        // A group is created together with its first hypothesis, and each new
                        // hypothesis is added to its group exactly once.
                        pagMap.computeIfAbsent(pagInfo.proteinGroupID, g -> {
                            ProteinAmbiguityGroup pag = new ProteinAmbiguityGroup();
                            pag.setId(ID_PAG_ + g);
                            return pag;
                        }).getProteinDetectionHypothesis().add(newPDH);
                        return newPDH;
                    });
                    for (PeptideEvidence pev : pevList) {
                        // One peptide hypothesis per evidence, attached to the hypothesis that
                        // first met it; every supporting item adds another reference, so a peptide
                        // seen in several spectra gets several.
                        PeptideHypothesis peptHyp = peptHypMap.computeIfAbsent(pev, k -> {
                            PeptideHypothesis newPeptHyp = new PeptideHypothesis();
                            newPeptHyp.setPeptideEvidence(pev);
                            pdh.getPeptideHypothesis().add(newPeptHyp);
                            return newPeptHyp;
                        });
                        SpectrumIdentificationItemRef siiRef = new SpectrumIdentificationItemRef();
                        siiRef.setSpectrumIdentificationItem(sii);
                        peptHyp.getSpectrumIdentificationItemRef().add(siiRef);
                    }
                }
            }
        }
        pdl.getProteinAmbiguityGroup().addAll(pagMap.values());
    }

    /** The items are only needed until the PDL is built. */
    protected void freeSILMaps() {
        siiMap.clear();
    }
    //</editor-fold>

    /**
     * Runs the query with the given IDs bound to its '?' and returns every row as Strings,
     * through whichever connector the program parameters use.
     */
    private ArrayList<String[]> retrieveStrings(String sqlStr, long... ids) {
        // Each id is bound as a long to the '?' at the same position, in order. On a database
        // error the handler is called, the stack trace is printed, and the rows read so far
        // (possibly none) are returned, so callers get no exception.
        ArrayList<String[]> rows = new ArrayList<>();
        if (pp.isUsingSQLite4Java()) {
            try {
                // sqlite4java statements must be disposed, which the finally block does even when
                // binding or stepping fails.
                SQLiteStatement sqlSt = pp.getSQLiteAccess().dbConn.prepare(sqlStr);
                try {
                    for (int i = 0; i < ids.length; i++) {
                        sqlSt.bind(i + 1, ids[i]);
                    }
                    while (sqlSt.step()) {
                        String[] row = new String[sqlSt.columnCount()];
                        for (int col = 0; col < row.length; col++) {
                            // Every value is returned as text, and callers parse numbers
                            // themselves.
                            row[col] = sqlSt.columnString(col);
                        }
                        rows.add(row);
                    }
                } finally {
                    sqlSt.dispose();
                }
            } catch (SQLiteException sqliteex) {
                pp.getSQLiteAccess().handleSQLite4JavaError(sqliteex);
                sqliteex.printStackTrace(System.err);
            }
        } else {
            // try-with-resources closes the statement, and with it its ResultSet.
            try (PreparedStatement st = pp.getJDBCAccess().dbConn.prepareStatement(sqlStr)) {
                for (int i = 0; i < ids.length; i++) {
                    st.setLong(i + 1, ids[i]);
                }
                ResultSet rSet = st.executeQuery();
                while (rSet.next()) {
                    String[] row = new String[rSet.getMetaData().getColumnCount()];
                    for (int col = 0; col < row.length; col++) {
                        row[col] = rSet.getString(col + 1);
                    }
                    rows.add(row);
                }
            } catch (SQLException sex) {
                pp.getJDBCAccess().handleJDBCError(sex);
                sex.printStackTrace(System.err);
            }
        }
        return rows;
    }
}
