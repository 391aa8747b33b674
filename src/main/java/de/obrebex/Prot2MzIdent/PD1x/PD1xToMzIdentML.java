package de.obrebex.Prot2MzIdent.PD1x;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import de.obrebex.BaseLib.Helper;
import de.obrebex.BaseLib.PICalculator;
import de.obrebex.BaseLib.StopWatch;
import de.obrebex.BaseLib.TaxonomyReader;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.CvtLib.MyPiwikTracker;
import de.obrebex.CvtLib.SpecObj.DefaultOrganizations;
import de.obrebex.CvtLib.SpecObj.SpecifiedObject;
import de.obrebex.CvtLib.mzIdentML.io.MzIdentMLParts;
import de.obrebex.PD.Params.PDProgramParameters;
import de.obrebex.PD.XML.ProtXMLHandler.ProcessingNodes;
import de.obrebex.Prot2MzIdent.APDToMzIdentML;
import de.obrebex.Prot2MzIdent.MzCalculator;
import de.obrebex.protXML.ProteinSummary;

import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.tuple.ImmutablePair;

import uk.ac.ebi.jmzidml.model.mzidml.Affiliation;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisCollection;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisData;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisProtocolCollection;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisSampleCollection;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisSoftwareList;
import uk.ac.ebi.jmzidml.model.mzidml.AuditCollection;
import uk.ac.ebi.jmzidml.model.mzidml.CvParam;
import uk.ac.ebi.jmzidml.model.mzidml.DBSequence;
import uk.ac.ebi.jmzidml.model.mzidml.DataCollection;
import uk.ac.ebi.jmzidml.model.mzidml.Enzyme;
import uk.ac.ebi.jmzidml.model.mzidml.Enzymes;
import uk.ac.ebi.jmzidml.model.mzidml.InputSpectra;
import uk.ac.ebi.jmzidml.model.mzidml.InputSpectrumIdentifications;
import uk.ac.ebi.jmzidml.model.mzidml.Inputs;
import uk.ac.ebi.jmzidml.model.mzidml.Organization;
import uk.ac.ebi.jmzidml.model.mzidml.ParamList;
import uk.ac.ebi.jmzidml.model.mzidml.Peptide;
import uk.ac.ebi.jmzidml.model.mzidml.PeptideEvidence;
import uk.ac.ebi.jmzidml.model.mzidml.Person;
import uk.ac.ebi.jmzidml.model.mzidml.ProteinDetection;
import uk.ac.ebi.jmzidml.model.mzidml.ProteinDetectionList;
import uk.ac.ebi.jmzidml.model.mzidml.SearchDatabase;
import uk.ac.ebi.jmzidml.model.mzidml.SearchDatabaseRef;
import uk.ac.ebi.jmzidml.model.mzidml.SequenceCollection;
import uk.ac.ebi.jmzidml.model.mzidml.SourceFile;
import uk.ac.ebi.jmzidml.model.mzidml.SpectraData;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentification;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationList;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationProtocol;
import uk.ac.ebi.jmzidml.model.mzidml.Tolerance;
import uk.ac.ebi.jmzidml.xml.io.MzIdentMLMarshaller;

/**
     * This class converts files from Proteome Discoverer 1.x (*.msf) to mzIdentML 1.1 files.
    */

public class PD1xToMzIdentML extends APDToMzIdentML {

    /** ID of the person entry for the initial programmer */
    private final String STR_PERS_PROGRAMMER = "PERS_PROG";
    /** Piwik action string used when no specific action is given */
    private final String STR_PIWIK_ACTION_NS = "Action not specified";

    /**
     * Stays null until initializeParamHandlers runs. Every add* method dereferences it.
     */
    private MzIdentMLRefs mzIdentMLRefs = null;
    /**
     * The map for the cvParams of the processing nodes.
     * {processingNodeName}({paramFriendlyName/paramValue})
     */
    private final HashMap<String, HashMap<String, String>> procNodeParamMap = new HashMap<>();


    /**
     * A PD1xToMzIdentML object will be created only, if this is the target.
     * @param pp 
     */
    public PD1xToMzIdentML(PDProgramParameters pp) {
        super(pp);
    }

    /**
     * Protected method for initializing the idh specific for IDHandler1x.
     * @param marshaller
     * @param writer 
     */
    @Override
    protected void initializeHandlers(MzIdentMLMarshaller marshaller, FileWriter writer) {
        // Assigned before the superclass call so that the 1.x handler already exists when the
        // common initialisation runs.
        idh = new IDHandler1x(pp);
        super.initializeHandlers(marshaller, writer);
    }

    /**
     * Getter for the processingNodeParameterMap.
     * @return The map with the processingNode-like values for the params.
     */
    public HashMap<String, HashMap<String, String>> getProcNodeParamMap() {
        // Returns the field itself, so changes made by callers affect later
        // getProcessingNodeCvParam lookups.
        return procNodeParamMap;
    }

    /**
     * Switch used for outputting the finish message with concrete information about
     * the PD Version.
     */
    private void outputFinishedMsg() {
        // A null strPDVersion makes this String switch throw NullPointerException.
        switch (strPDVersion) {
            case "1.1":
                logger.debug("Conversion ProteomeDiscoverer1.1 --> mzIdentML1.1 finished.");
                
                break;
            case "1.2":
                logger.debug("Conversion ProteomeDiscoverer1.2 --> mzIdentML1.1 finished.");
                
                break;
            default:
                logger.debug("Conversion ProteomeDiscoverer1.x --> mzIdentML1.1 finished.");
                
                break;
        }
    }

    /**
     * Initialize the specific type (or version) of the used ParamHandler. <br>
     * Creates the MzIdentMLRefs object, depending on the (optional) usage
     * of ProtXML-files.
     *
     * @see #getProteinSummary()
     */
    @Override
    final protected void initializeParamHandlers() {
        mzIdentMLParts = new MzIdentMLParts(mw);

        // The handlers set here must exist before the refs object is built: setHandlers1x creates
        // mzCalc and piCalc, which are passed into both MzIdentMLRefs constructors.
        ph = new ParamHandler1x(this, "1.3");
       
        if ((ParamHandler1x)ph != null) {
            setHandlers1x();

            if (!pp.getProtXMLInputFile().isEmpty()) {
                // Chosen only when a ProtXML input file is given. Only this subclass is reached by
                // the MzIdentMLRefs12 cast in addDataCollection.
                mzIdentMLRefs = new MzIdentMLRefs12(mw, this, pp, idh, (ParamHandler1x)ph,
                        mzCalc, piCalc, convProgress, getProteinSummary());
                
            } else {
                mzIdentMLRefs = new MzIdentMLRefs(mw, this, pp, idh, (ParamHandler1x)ph,
                        mzCalc, piCalc, convProgress);
                
            }
            // All add* methods read these maps. They must be filled before
            // convertCompleteMzIdentML runs.
            mzIdentMLRefs.fillAllReferenceMaps();
        }
    }

    /**
     * Sets the handlers specific for the conversion for 1.x; that are: <br>
     * - MzCalculator <br>
     * - PICalculator <br>
     * - DefaultOrganizations <br><br>
     */
    private void setHandlers1x() {
        /**
         * Adding a valid initialized ParamHandler to the mh handler.
         */
        mh.setParamHandler((ParamHandler1x)ph);

        /** Creating an instance of the MzCalculator class.*/
        convProgress.replaceStackState("SetHandlers1x");
        // The calculator reads from whichever database access is active, SQLite4Java or JDBC.
        if (pp.isUsingSQLite4Java()) {
            mzCalc = new MzCalculator(pp, pp.getSQLiteAccess(), (ParamHandler1x)ph);
            
        } else {
            mzCalc = new MzCalculator(pp, pp.getJDBCAccess(), (ParamHandler1x)ph);
            
        }
        piCalc = new PICalculator();

        /**
         * Setting the DefaultOrganizations object with an initialized ParamHandler.
         */
        defaultOrganizations = new DefaultOrganizations((ParamHandler1x)ph);
        specifiedOrganization = pp.getSpecifiedOrganization();
        
        // The organization taken from the parameters receives the same ParamHandler as the default
        // organizations.
        specifiedOrganization.setParameterHandler((ParamHandler1x)ph);
    }

    /**
     * Initialize the used PiwikTraker. If instance not existing new created.
     *
     * @see MyPiwikTracker
     */
    private void initializePiwikTrackerIfNecessary() {
        // The tracker is created at most once per parameter object. initPiwikTracking runs only if
        // tracking is allowed at the moment of creation.
        if (pp.getPiwikTracker() == null) {
            pp.setPiwikTracker(new MyPiwikTracker("https://tracker.example/piwik.php", true));
            if (pp.isPiwikTrackingAllowed()) {
                pp.getPiwikTracker().initPiwikTracking();
                
            }
        }
    }

    /**
     * This method is the invocation point for all the methods that do the
     * conversion to a single mzIdentML file. <br>
     * The conversion time is measured until written out.
     *
     * <br><br>After check for piwik-tracking, open the *.msf (Proteome Discoverer version 1.x)
     * SQLite file that all needed data is initialized or set.
     * Then the mzIdentML-data structure is built up and written to the mzIdentML-file.
     *
     * @return True, if complete conversion of the file was done until writing.
     * False, if IOException.
     *
     * @see MzIdentMLMarshaller
     */
    @Override
    public boolean convert() {
        FileWriter writer = null;
        try {
            /** special Piwik-tracking for counting the number of conversions */
            initializePiwikTrackerIfNecessary();
            if (pp.isPiwikTrackingAllowed()) {
                pp.getPiwikTracker().trackPiwikPD1x("PD1xToMzIdentML", "PD1xToMzIdentML");
                
            }
            if (pp.isPiwikTrackingAllowed()) {
                pp.getPiwikTracker().trackPiwikPD1x("START", STR_PIWIK_ACTION_NS);
                
            }

            sw = new StopWatch("Start PD1.x conversion");
            sw.start();

            initDBAccess(pp.getSQLiteInputFile());

            MzIdentMLMarshaller marshaller = new MzIdentMLMarshaller();
            String fullOutputFilename = pp.getMzIdentMLOutputFullFileName();
            
            // Must run before the FileWriter is opened, because FileWriter cannot create a missing
            // parent directory.
            testOutputFilePathExistence(fullOutputFilename);
            
            writer = new FileWriter(fullOutputFilename);
            
            protocolFile = new FileWriter(getProtocolFileName(fullOutputFilename));
            
            // Created before the handlers so that their setup and the later steps can report
            // progress through it.
            convProgress = getConversionProgressObject();
            
            /**
             * Initialize the idh specific to the active target.
             */
            initializeHandlers(marshaller, writer);

            initializeSIRMaps();

            convertMSFFileToMzIdentML();

            // Output files are closed before the database. On IOException the database is closed
            // in the catch block and the output files in the finally block. Other exception types
            // are not caught here and leave the database open.
            closeOutputFiles(true);

            pp.closeDB();

            if (pp.isPiwikTrackingAllowed()) {
                pp.getPiwikTracker().trackPiwikPD1x("END", STR_PIWIK_ACTION_NS);
                
            }

            /** Conversion successfully finished. */
            return true;
            
        } catch (IOException ioex) {
            pp.closeDB();

            ioex.printStackTrace(System.err);
            /** Conversion finished with exception. */
            return false;
        } finally {
            closeQuietly(writer);
            closeQuietly(protocolFile);
        }
    }

    /**
     * Closes the given output, if present, and reports a failure only.
     * @param closeable
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ioex) {
                ioex.printStackTrace(System.err);
            }
        }
    }

    /**
     * Tests the existence of the path of the output file and creates it,
     * if it doesn't exist. Otherwise the xml-file is not written.
     * If the path can't be created, an error dialog is shown.
     * @param fullOutputFilename
     */
    private void testOutputFilePathExistence(String fullOutputFilename) {
        // The parent folder as the platform's separator gives it. A name without one, such as
        // "out.mzid", creates no directory. For "out/run.mzid" the directory "out" is created if
        // missing.
        File parent = new File(fullOutputFilename).getParentFile();
        String path;
        if (parent != null) {
            path = parent.getPath();
            File file = new File(path);
            if (!file.exists()) {
                boolean bRet = new File(path).mkdirs();
                // A failed mkdirs only shows the dialog. Conversion continues, and the FileWriter
                // then fails with an IOException that convert() reports as false.
                if (!bRet) {
                    JOptionPane.showMessageDialog(null, "Path to " + path + " does not exist", "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * Start conversion from the MSF-File, including the ProtXML-file, if given.
     */
    private void convertMSFFileToMzIdentML() {
        /**
         * The MSF-file is combined with the protein summary of a PROT_XML-file.
         * So the complete conversion is done.
         */
        convertCompleteMzIdentML(getProteinSummary());
    }

    /**
     * Conversion from msf file and corresponding prot.xml file.
     * Builds up all parts of the mzIdentML object and writes
     * out the mzIdentML document to file.
     *
     * @param proteinSummary 
     * @see #getProteinSummary()
     */
    private void convertCompleteMzIdentML(ProteinSummary proteinSummary) {
        // It relies on the tracker that convert() created through initializePiwikTrackerIfNecessary.
        if (pp.isPiwikTrackingAllowed()) {
            pp.getPiwikTracker().trackPiwikPD1x("PD1xtoMzIdentML", "convertCompleteMzIdentML");
        }
        
        logger.debug("Conversion (*.msf, *.prot.xml) --> mzIdentML started.");
        

        mzIdentMLParts.cvList = addCvList();

        addAnalysisSoftwareList();

        // The provider must be built before addAuditCollection, which reads its contact reference
        // to create the matching Person.
        mzIdentMLParts.provider = addProvider();

        addAuditCollection();

        String organism = "";

        addAnalysisSampleCollection(organism);

        addSequenceCollection();

        /**
         * Freeing the taxonomy caches and the memory before building
         * the remaining parts.
         */
        TaxonomyReader.clearHashes();

        Helper.freeMem(true);

        addAnalysisCollection();

        addAnalysisProtocolCollection();

        addDataCollection(proteinSummary);

        mzIdentMLParts.bibliographicReference = addBibliographicReference();

        /** Writing out the complete mzIdentML object to the FileWriter. */
        writeOutMzIdentMLFile();
    }

    /**
     * The mzIdentML-data-structure was built up; marshalling the
     * mzIdentML-parts in which all data are contained.
     */
    private void writeOutMzIdentMLFile() {
        convProgress.replaceStackState("Write mzIdentML file");
        
        mzIdentMLParts.marshallWholeMzIdentMLFile();
        
        outputFinishedMsg();
        
    }

    /**
     * Adding the analysis softwares of the map to the document.
     * The ProCon software is only added, if it is to be reported.
     */
    private void addAnalysisSoftwareList() {
        mzIdentMLParts.analysisSoftwareList = new AnalysisSoftwareList();

        // Every software entry is added except "ProCon", which appears only when
        // getReportProConFlag() is true. The order follows the map's key iteration.
        mzIdentMLRefs.getAnalysisSoftwareMap().keySet().stream().filter((idStr) -> !(idStr.equals("ProCon")
                && !pp.getReportProConFlag())).forEachOrdered((idStr) -> {
                    mzIdentMLParts.analysisSoftwareList.getAnalysisSoftware().add(mzIdentMLRefs.getFromAnalysisSoftwareMap(idStr));
        });
    }

    /**
     * Creating a single instance of the 'AuditCollection' element and adding: <br>
     *      - a instance of person for the initial programmer <br>
     *      - the default organizations <br>
     *      - the specified organization from the GUI <br>
     *      - the specified researcher data from the GUI <br>
     *      - the person of the provider contact <br><br>
     *
     * @see MzIdentMLRefs#getDefaultOrganizations()
     * @see MzIdentMLRefs#getSpecifiedOrganization() 
     * @see MzIdentMLRefs#getSpecifiedResearcher()
     */
    private void addAuditCollection() {
        AuditCollection auditColl = new AuditCollection();
        /**
         * Adding the Person PERS_PROG.
         */
        auditColl.getPersonOrOrganization().add(addProConProgrammer());
        /**
         * Adding the default organizations.
         */
        ArrayList<Organization> orgList = mzIdentMLRefs.getDefaultOrganizations().getOrganizations(DefaultOrganizations.ConverterType.PD);

        orgList.forEach((defaultOrg) -> { auditColl.getPersonOrOrganization().add(defaultOrg); });
        /**
         * Adding the the specified organization.
         */
        
        if (mzIdentMLRefs.getSpecifiedOrganization() != null) {
           // If the specified organization's id equals a default organization's id, "_2" is
           // appended once. For example "ORG_A" becomes "ORG_A_2". The id is checked only against
           // the default organizations.
           Organization org = mzIdentMLRefs.getSpecifiedOrganization().getOrganization();
           for (Organization orgOfList : orgList) {
               if (orgOfList.getId().equals(org.getId())) {
                   org.setId(org.getId()+"_2");
                   break;
               }
           }           
           auditColl.getPersonOrOrganization().add(org);           
        }
        /**
         * Adding the specified researcher (none on the command line).
         */
        if (mzIdentMLRefs.getSpecifiedResearcher() != null) {
            auditColl.getPersonOrOrganization().add(mzIdentMLRefs.getSpecifiedResearcher().getPerson());
        }
        // Without a researcher the contact data come from the specified organization.
        SpecifiedObject contact = (pp.getSpecifiedResearcher() != null) ? pp.getSpecifiedResearcher() : pp.getSpecifiedOrganization();

        // The Person gets exactly the provider's contact ref as its id, so the provider's
        // ContactRole points to an element present in this AuditCollection.
        String providerContactRef = mzIdentMLParts.provider.getContactRole().getContactRef();
        Person pers = new Person();
        pers.setId(providerContactRef);

        CvParam cp = ph.getCvParamForCvTerm("contact email", "MS");
        cp.setValue(contact.getEmail());
        pers.getParamGroup().add(cp);
        CvParam cpAddress = ph.getCvParamForCvTerm("contact address", "MS");
        
        cpAddress.setValue(contact.getAdress());
        pers.getParamGroup().add(cpAddress);
        CvParam cpAffiliation = ph.getCvParamForCvTerm("contact affiliation", "MS");
        
        // pp.getSpecifiedOrganization() is dereferenced without a null check, unlike the refs
        // version tested above.
        cpAffiliation.setValue(pp.getSpecifiedOrganization().getOrganization().getName());
        pers.getParamGroup().add(cpAffiliation);
        auditColl.getPersonOrOrganization().add(pers);
        mzIdentMLParts.auditCollection = auditColl;
    }

    /**
     * Retrieving the person object of the initial programmer of the conversion programme.
     *
     * @return The person version of the initial programmer.
     */
    private Person addProConProgrammer() {
        Person proConProgrammer = new Person();
        proConProgrammer.setId(STR_PERS_PROGRAMMER);
        
        proConProgrammer.setFirstName("Jan");
        proConProgrammer.setLastName("Example");

        CvParam cpMail = ph.getCvParamForCvTerm("contact email", "MS");
        
        cpMail.setValue("programmer@converter.example");
        proConProgrammer.getParamGroup().add(cpMail);

        Affiliation aff = new Affiliation();
        
        aff.setOrganization(mzIdentMLRefs.getDefaultOrganizations().getMPCOrganization());
        proConProgrammer.getAffiliation().add(aff);

        return proConProgrammer;
    }

    /**
     * Adding the analysis sample collection.
     *
     * @param organism
     */
    private void addAnalysisSampleCollection(String organism) {
        mzIdentMLParts.analysisSampleCollection = new AnalysisSampleCollection();

        // "All entries" is treated as no specific organism and is passed on unchanged.
        if (!organism.isEmpty() && !organism.equals("All entries")) {
            organism = getCorrectOrganismName(organism);
        }

        for (String idStr : mzIdentMLRefs.getSampleMap().keySet()) {
            // With an empty organism, samples are still added, but without scientific name or
            // taxonomy cvParams.
            if (!organism.isEmpty()) {
                mzIdentMLRefs.getSampleMap().get(idStr).getCvParam().add(getScientificNameCV(organism));
                mzIdentMLRefs.getSampleMap().get(idStr).getCvParam().add(getNCBITaxIDCV(organism));
            }
            mzIdentMLParts.analysisSampleCollection.getSample().add(mzIdentMLRefs.getSampleMap().get(idStr));
        }

    }

    /**
     * Adding all DBSequences, Peptides and PeptideEvidences that are in their
     * appropriate maps. Duplicate IDs are added only once.
     */
    private void addSequenceCollection() {
        SequenceCollection seqColl = new SequenceCollection();
        // These maps serve only as sets of ids already written. A peptide or evidence shared by
        // several protein pairs is added once, and later occurrences are only traced.
        HashMap<String, Boolean> dbPeptIDMap = new HashMap<>();
        HashMap<String, Boolean> dbPeptEviIDMap = new HashMap<>();

        for (final Object proteinID : mzIdentMLRefs.dbSequence4ProteinIDMap.keySet()) {
            // Keys are cast to int, so every key of dbSequence4ProteinIDMap must be an Integer.
            // Any other type throws ClassCastException.
            DBSequence dbSeq = mzIdentMLRefs.dbSequence4ProteinIDMap.get((int)proteinID);

            seqColl.getDBSequence().add(dbSeq);
        }

        for (final Object protIDPeptIDPair : mzIdentMLRefs.peptide4ProtIDPeptIDPairMap.keySet()) {
            

            // Keys must be ImmutablePair of two Integers. Lookups with a newly built pair work
            // because pairs compare by key and value.
            int proteinID = (int)((ImmutablePair)protIDPeptIDPair).getKey();
            int peptideID = (int)((ImmutablePair)protIDPeptIDPair).getValue();

            Peptide peptide;
            String peptID;

            if (mzIdentMLRefs.isADecoyPeptide(peptideID)) {
                peptide = mzIdentMLRefs.peptide4ProtIDPeptIDPairMap.get(new ImmutablePair(proteinID, peptideID));
            } else {
                peptide = mzIdentMLRefs.peptide4ProtIDPeptIDPairMap.get(new ImmutablePair(proteinID, peptideID));
            }

            peptID = peptide.getId();
            // Each peptide ID is added only once
            if (!dbPeptIDMap.containsKey(peptID)) {
                seqColl.getPeptide().add(peptide);
                dbPeptIDMap.put(peptID, true);
            } else {
                logger.trace("Doppelte peptID {} in addSequenceCollection()", peptID);
            }

            // Every (protein, peptide) pair is expected to have an evidence list. A missing entry
            // gives null and a NullPointerException in the loop.
            ArrayList<PeptideEvidence> pevList = mzIdentMLRefs.peptideEvidenceList4ProtIDPeptIDPairMap.get(new ImmutablePair(proteinID, peptideID));

            for (PeptideEvidence pev : pevList) {
                if (!dbPeptEviIDMap.containsKey(pev.getId())) {
                    seqColl.getPeptideEvidence().add(pev);
                    dbPeptEviIDMap.put(pev.getId(), true);
                } else {
                    logger.trace("Doppelte peptEvidenceID {} in addSequenceCollection() for peptideID {}", pev.getId(), peptideID);

                }
            }
        }

        mzIdentMLParts.sequenceCollection = seqColl;
    }

    /**
     * Adding the analysis collection with the spectrum identifications (more
     * than one possible) and the protein detection.
     *
     * @see MzIdentMLRefs#getFromSpectrumIdentificationListMap(java.lang.String)
     */
    private void addAnalysisCollection() {
        ArrayList<SpectrumIdentification> siList = new ArrayList<>();

        // Search machines without a SpectrumIdentificationList are skipped, and the search machine
        // name becomes the SpectrumIdentification id.
        for (String smName : mzIdentMLRefs.usedSearchMachineNamesList) {
            SpectrumIdentificationList silList = mzIdentMLRefs.getFromSpectrumIdentificationListMap(smName);

            if (silList != null) {
                SpectrumIdentification spectId = new SpectrumIdentification();
                spectId.setId(smName);
                spectId.setSpectrumIdentificationProtocol(mzIdentMLRefs.getFromSpectrumIdentificationProtocolMap(smName));
                spectId.setSpectrumIdentificationList(silList);
                /**
                 * Here the InputSpectra and the SearchDatabaseRefs are added.
                 */
                int pnn = mzIdentMLRefs.getPnnFromSearchMachinesInfoMap(smName);
                HashMap<Integer,SpectraData> tmpMap = mzIdentMLRefs.getSpectraDataMap4PNN(pnn);

                for (SpectraData spectData : tmpMap.values()) {
                    InputSpectra inpSpect = new InputSpectra();
                    inpSpect.setSpectraData(spectData);
                    spectId.getInputSpectra().add(inpSpect);
                }
                // Every search database is referenced from every SpectrumIdentification,
                // regardless of which machine searched it.
                for (String dbName : mzIdentMLRefs.searchDatabase4DBNameMap.keySet()) {
                    SearchDatabaseRef searchDBRef = new SearchDatabaseRef();
                    searchDBRef.setSearchDatabase(mzIdentMLRefs.searchDatabase4DBNameMap.get(dbName));
                    spectId.getSearchDatabaseRef().add(searchDBRef);
                }
                siList.add(spectId);

            }
        }
        mzIdentMLParts.analysisCollection = new AnalysisCollection();

        siList.forEach((sicItem) -> { mzIdentMLParts.analysisCollection.getSpectrumIdentification().add(sicItem); });

        /** The ProteinDetection refers to all available SpectrumIdentificationLists. */
        if (pp.makePDLExport()) {
            ProteinDetection protDetect = new ProteinDetection();
            protDetect.setId(ID_PROT_DECT);
            protDetect.setProteinDetectionList(mzIdentMLRefs.pdlElement);
            protDetect.setProteinDetectionProtocol(mzIdentMLRefs.pdpElement);

            // Uses the same skip rule as above, so the ProteinDetection inputs match the
            // SpectrumIdentifications that were written.
            for (String smName : mzIdentMLRefs.usedSearchMachineNamesList) {
                SpectrumIdentificationList silList = mzIdentMLRefs.getFromSpectrumIdentificationListMap(smName);

                if (silList != null) {
                    InputSpectrumIdentifications inpSpectID = new InputSpectrumIdentifications();
                    inpSpectID.setSpectrumIdentificationList(silList);
                    protDetect.getInputSpectrumIdentifications().add(inpSpectID);
                }
            }
            mzIdentMLParts.analysisCollection.setProteinDetection(protDetect);
        }
    }

    /**
     * Adds the SpectrumIdentificationProtocols of the used search machines
     * and the ProteinDetectionProtocol to the analysis protocol collection.
     */
    private void addAnalysisProtocolCollection() {
        mzIdentMLParts.analysisProtocolCollection = new AnalysisProtocolCollection();

        mzIdentMLRefs.usedSearchMachineNamesList.forEach((smName) -> {
            mzIdentMLParts.analysisProtocolCollection.getSpectrumIdentificationProtocol().add(mzIdentMLRefs.getFromSpectrumIdentificationProtocolMap(smName));
        });
        // Set even when makePDLExport() is false.
        mzIdentMLParts.analysisProtocolCollection.setProteinDetectionProtocol(mzIdentMLRefs.pdpElement);
    }
   
    /**
     * The enzyme of the search node (its name term and missed cleavages) and its precursor and
     * fragment mass tolerances go into the node's protocol.
     */
    public void addEnzymesAndTolerances(SpectrumIdentificationProtocol sip, String smName, int pnn) {
        String enzymeName = getProcessingNodeCvParam("cleavage agent name", smName).getValue();
        Enzyme enz = new Enzyme();
        enz.setId(idh.getEnzymeID(enzymeName, pnn));
        enz.setMissedCleavages(Integer.valueOf(getProcessingNodeCvParam("ProteomeDiscoverer:Mascot:Maximum Missed Cleavage Sites", smName).getValue()));
        CvParam cp = getCleavageAgentCPC(enzymeName);
        if (cp != null) {
            ParamList enzName = new ParamList();
            enzName.getCvParam().add(cp);
            enz.setEnzymeName(enzName);
        }
        Enzymes enzymes = new Enzymes();
        enzymes.getEnzyme().add(enz);
        sip.setEnzymes(enzymes);
        sip.setParentTolerance(getTolerance(smName + ":Precursor Mass Tolerance"));
        sip.setFragmentTolerance(getTolerance(smName + ":Fragment Mass Tolerance"));
    }

    /** The plus and minus tolerance of a node parameter in one Tolerance. */
    private Tolerance getTolerance(String toleranceTerm) {
        Tolerance tol = getPlusTolerance(toleranceTerm);
        tol.getCvParam().addAll(getMinusTolerance(toleranceTerm).getCvParam());
        return tol;
    }

    /**
     * Getting the processing node values from the ProcessingNodeParameters
     * table as HashMap and collecting the used processing nodes.
     */
    public void getAllProcessingNodeCvParamsAndProcessingNodes() {
        // strB is a shared builder, so it is emptied first. Otherwise an earlier query's text
        // would be prepended to this one.
        strB.delete(0, strB.length());
        strB.append("SELECT PNP.ValueDisplayString, PNP.FriendlyName, PN.FriendlyName, PN.NodeName").append(MyConstants.NEWLINE);
        strB.append("FROM ProcessingNodeParameters AS PNP, ProcessingNodes AS PN").append(MyConstants.NEWLINE);
        strB.append("WHERE PNP.ProcessingNodeNumber = PN.ProcessingNodeNumber");

        if (pp.isUsingSQLite4Java()) {
            /**
             * ****************************************************************
             * Here is done the SQLite4Java part
             * *****************************************************************
             */
            try {
                SQLiteStatement sqlSt = pp.getSQLiteAccess().dbConn.prepare(strB.toString());
                try {
                    // sqlite4java numbers columns from 0, while the JDBC branch below reads the
                    // same four columns from 1. Keep the SELECT order and both index sets in step.
                    while (sqlSt.step()) {
                        String paramValue = sqlSt.columnString(0);
                        String paramFriendlyName = sqlSt.columnString(1);
                        String nodeName = sqlSt.columnString(2);

                        // The map is keyed by the node's FriendlyName (PN.FriendlyName). A
                        // repeated parameter FriendlyName within one node overwrites the earlier
                        // value, so the last row read wins.
                        if (!procNodeParamMap.containsKey(nodeName)) {
                            procNodeParamMap.put(nodeName, new HashMap<String, String>());
                        }
                        procNodeParamMap.get(nodeName).put(paramFriendlyName, paramValue);

                        /** Adding the node to the used nodes lists. */
                        String pnNodeName = sqlSt.columnString(3);
                        ProcessingNodes pNode = getProcessingNodeFromStringValue(pnNodeName);
                        if (!usedProcessingNodes.contains(pNode)) {
                            usedProcessingNodes.add(pNode);
                        }
                        // usedPDNodes holds the FriendlyName, under which the ParamHandler looks
                        // the nodes up. The contains check keeps each node name in the list once.
                        if (!((ParamHandler1x)ph).usedPDNodes.contains(nodeName)) {
                            ((ParamHandler1x)ph).usedPDNodes.add(nodeName);
                        }
                    }
                } finally {
                    sqlSt.dispose();
                }
            } catch (SQLiteException sqliteex) {
                // Errors are only reported. The method then returns with whatever rows were read
                // so far, so procNodeParamMap may be partly filled.
                pp.getSQLiteAccess().handleSQLite4JavaError(sqliteex);

                sqliteex.printStackTrace(System.err);
            }
        } else if (pp.isUsingJDBC()) {
            /**
             * ****************************************************************
             * Here is done the JDBC part
             * *****************************************************************
             */
            try {
                Statement st = pp.getJDBCAccess().dbConn.createStatement();

                try {
                    rs = st.executeQuery(strB.toString());
                    // JDBC columns start at 1. These are the same four columns the sqlite4java
                    // branch reads as 0 to 3.
                    while (rs.next()) {
                        String paramValue = rs.getString(1);
                        String paramFriendlyName = rs.getString(2);
                        String nodeName = rs.getString(3);

                        if (!procNodeParamMap.containsKey(nodeName)) {
                            procNodeParamMap.put(nodeName, new HashMap<String, String>());
                        }
                        procNodeParamMap.get(nodeName).put(paramFriendlyName, paramValue);

                        /** Adding the node to the used nodes lists. */
                        String pnNodeName = rs.getString(4);
                        ProcessingNodes pNode = getProcessingNodeFromStringValue(pnNodeName);
                        if (!usedProcessingNodes.contains(pNode)) {
                            usedProcessingNodes.add(pNode);
                        }
                        if (!((ParamHandler1x)ph).usedPDNodes.contains(nodeName)) {
                            ((ParamHandler1x)ph).usedPDNodes.add(nodeName);
                        }
                    }
                } finally {
                    // Closing the Statement also closes the ResultSet held in rs.
                    st.close();
                }
            } catch (SQLException sex) {
                pp.getJDBCAccess().handleJDBCError(sex);
                sex.printStackTrace(System.err);

            }
        }
    }

    /**
     * Retrieval of the processingNode-like parameters as CvParam.
     * The value is taken from the processingNodeParamMap for the resulting CvParam.
     * @param cvParamName
     * @param nodeName
     * @return cp The resulting CvParam, with the value set if one was found.
     */
    public CvParam getProcessingNodeCvParam(String cvParamName, String nodeName) {
        // Only the exact string "Sequest" is upper-cased. The map lookup further down then uses
        // "SEQUEST".
        if (nodeName.equals("Sequest")) {
            nodeName = nodeName.toUpperCase();
            
        }
 
        /**
         * Task of translation:
         * cvTerm -> PDParam -> PDParamValue
         * Problem: PDParam-Name like marked-with-"some_special_string:"
         */
        String pdParamName = ((ParamHandler1x)ph).translateCvParamName2PDParamFriendlyName(cvParamName);
        CvParam cp = ((ParamHandler1x)ph).getCvParamForCvTerm(pdParamName, "MS");

        // If the node has no entry or cvParamName is empty, cp keeps whatever value
        // getCvParamForCvTerm gave it. If the node exists but has no such parameter, the value is
        // set to null.
        if (procNodeParamMap.get(nodeName) != null && !cvParamName.isEmpty()) {
            // The map holds plain PD friendly names, so any prefix up to the last ':' in the
            // translated PD parameter name is dropped before the lookup.
            String nackedName = getNackedPDParamName(pdParamName);
            String paramValue = procNodeParamMap.get(nodeName).get(nackedName);
            // PD stores the missed cleavages under either of two friendly names.
            if (paramValue == null && nackedName.equals("Maximum Missed Cleavage Sites")) {
                paramValue = procNodeParamMap.get(nodeName).get("Max. Missed Cleavage Sites");
            }
            cp.setValue(paramValue);
        } else {
            logger.debug("********************** No value for cvParamName '{}' for node '{}'", cvParamName, nodeName);
        }
       
        return cp;
    }

    /**
     * Returns the part of the name after the last ':'.
     * @param pdParamName
     * @return The name without prefix.
     */
    private String getNackedPDParamName(String pdParamName) {
        // The last ':' is used. "A:B:Name" gives "Name"; a name without ':' is returned unchanged.
        int pos = pdParamName.lastIndexOf(':');
        if (pos > -1) {
            return pdParamName.substring(pos+1);
            
        } else {
            return pdParamName;
            
        }
    }
    

    /**
     * Getting the ProcessingNodes enum from a String-value.
     *
     * @param valueString
     * @return pn Node from enum
     */
    private ProcessingNodes getProcessingNodeFromStringValue(String valueString) {
        ProcessingNodes pn;
        
        // String switch is case sensitive and throws NullPointerException on null. Any unlisted
        // name is logged as an error and mapped to Unknown rather than rejected.
        switch (valueString) {
            case "AmandaPeptideIdentifier" :
                pn = ProcessingNodes.AmandaPeptideIdentifier;

                break;
            case "AnnotationNode":
                pn = ProcessingNodes.AnnotationNode;

                break;
            case "Mascot":
                pn = ProcessingNodes.Mascot;

                break;
            case "SequestNode":
                pn = ProcessingNodes.SEQUEST;

                break;
            case "ZCore":
                pn = ProcessingNodes.ZCore;

                break;
            case "EventDetectorNode":
                pn = ProcessingNodes.EventDetector;

                break;
            case "FixedValuePsmValidatorNode":
                pn = ProcessingNodes.FixedValuePsmValidatorNode;

                break;
            case "IseNode":
                pn = ProcessingNodes.IseNode;

                break;
            case "NonFragmentFilterNode":
                pn = ProcessingNodes.NonFragmentFilter;

                break;
            case "PeptideValidatorNode":
                pn = ProcessingNodes.PeptideValidator;

                break;
            case "PercolatorNode":
                pn = ProcessingNodes.Percolator;

                break;
            case "PrecursorIonsAreaDetectionNode":
                pn = ProcessingNodes.PrecursorIonsAreaDetector;

                break;
            case "PrecursorIonsQuantifierNode":
                pn = ProcessingNodes.PrecursorIonsQuantifier;

                break;
            case "PTMSiteScorerNode":
                pn = ProcessingNodes.PTMSiteScorer;

                break;
            case "ReporterIonQuantifierNode":
                pn = ProcessingNodes.ReporterIonQuantifier;

                break;
            case "ScanEventFilterNode":
                pn = ProcessingNodes.ScanEventFilter;

                break;
            case "SpectrumExportNode":
                pn = ProcessingNodes.SpectrumExporter;

                break;
            case "SpectrumFilesNode":
                pn = ProcessingNodes.SpectrumFiles;

                break;
            case "SpectrumSelectorNode":
                pn = ProcessingNodes.SpectrumSelector;

                break;
            case "TopNPeaksFilterNode":
                pn = ProcessingNodes.TopNPeaksFilter;

                break;
            case "XTandemNode":
                pn = ProcessingNodes.XTandem;

                break;
            case "Unknown":
                pn = ProcessingNodes.Unknown;

                break;
            default:
                logger.error("Unhandled ProcessingNode: {} in getProcessingNodeFromStringValue()", valueString);

                pn = ProcessingNodes.Unknown;
                break;
        }

        return pn;
    }

    /**
     * Adding the data collection with inputs and the analysis datas (more than
     * 1 possible).
     * @param proteinSummary
     * @see #getInputs()
     */
    private void addDataCollection(ProteinSummary proteinSummary) {
        Inputs inputs = getInputs();

        AnalysisData anaData = new AnalysisData();

        mzIdentMLRefs.usedSearchMachineNamesList.forEach((smName) -> {
            SpectrumIdentificationList silList = mzIdentMLRefs.getFromSpectrumIdentificationListMap(smName);
            if (silList != null) {
                anaData.getSpectrumIdentificationList().add(silList);
            }
        });
        if (pp.makePDLExport()) {
            ProteinDetectionList pdl = mzIdentMLRefs.pdlElement;
            
            // The PDL from mzIdentMLRefs is used here; the ProtXML branch below reads it from the
            // summary instead.
            if (pdl.getProteinAmbiguityGroup().size() >= 0) {
                anaData.setProteinDetectionList(pdl);
                
            } else if (proteinSummary != null) {
                /** Taking the ProteinDetectionList from the ProtXML protein summary. */
                pdl = ((MzIdentMLRefs12)mzIdentMLRefs).getProteinDetectionListFromProtXML(proteinSummary);
                if (pdl != null) {
                    anaData.setProteinDetectionList(pdl);
                    
                }
            }
        }

        mzIdentMLParts.dataCollection = new DataCollection();
        mzIdentMLParts.dataCollection.setInputs(inputs);
        mzIdentMLParts.dataCollection.setAnalysisData(anaData);

    }

    /**
     * Gets the filled input mapObjets and adds them to 'inputs' object
     * by these calls. These are added: <br>
     * - SourceFiles <br>
     * - SearchDabases <br>
     * - SpectraData <br><br>
     */
    private Inputs getInputs() {
        Inputs inputs = new Inputs();

        addSourceFiles2Inputs(inputs);

        addSearchDataBases2Inputs(inputs);
        


        // A SpectraData shared by several search machines is added once, as decided by
        // List.contains.
        mzIdentMLRefs.usedSearchMachineNamesList.forEach((smName) -> {
            addAllSpectraData4SM2Inputs(inputs, smName);
        });

        return inputs;
    }

    /**
     * Adding the SourceFile element for the msf-file.
     *
     * @param inputs
     */
    private void addSourceFiles2Inputs(Inputs inputs) {
        SourceFile srcFile = getSourceFile(".msf");
        inputs.getSourceFile().add(srcFile);
    }

    /**
     * Adding the SearchDatabases map to the Inputs object.
     * @param inputs
     */
    private void addSearchDataBases2Inputs(Inputs inputs) {
        for (String idStr : mzIdentMLRefs.searchDatabase4DBNameMap.keySet()) {
            SearchDatabase searchDB = mzIdentMLRefs.searchDatabase4DBNameMap.get(idStr);
            inputs.getSearchDatabase().add(searchDB);
        }
    }

    /**
     * Adding the SpectraData of the search machine to the Inputs object,
     * each only once.
     * @param inputs
     * @param smName
     */
    private void addAllSpectraData4SM2Inputs(Inputs inputs, String smName) {
        int pnn = mzIdentMLRefs.getPnnFromSearchMachinesInfoMap(smName);
        HashMap<Integer,SpectraData> tmpMap = mzIdentMLRefs.getSpectraDataMap4PNN(pnn);

        tmpMap.values()
                .stream()
                .filter((spectData) -> !(inputs.getSpectraData().contains(spectData)))
                .forEachOrdered((spectData) -> {
                    inputs.getSpectraData().add(spectData);
        });

    }

    /**
     * Checks whether the specified ProtXML-file and MSF-file belong together.
     * True, if the paths match those of the protein summary and the file
     * names are compatible.
     *
     * @param pp
     * @return boolean
     */
    public boolean areProtXMLAndMSFFileCompatible(PDProgramParameters pp) {
        String specifiedMSFInputFilePath = pp.getSQLiteInputFile();
        String specifiedProtXMLInputFilePath = pp.getProtXMLInputFile();
        String protXMLFullFilePath;

        // Side effect: the proteinSummary field is replaced by this lookup.
        proteinSummary = getProteinSummary();

        protXMLFullFilePath = proteinSummary.getSummaryXml();

        // Both checks need exact string equality: the specified ProtXML path against the summary's
        // own path, and the MSF path against the summary header's source files.
        if (specifiedProtXMLInputFilePath.equals(protXMLFullFilePath)) {
            ProteinSummary.ProteinSummaryHeader protSumHeader = proteinSummary.getProteinSummaryHeader();

            String msfFullFileName = protSumHeader.getSourceFiles();

            if (msfFullFileName.equals(specifiedMSFInputFilePath)) {
                return areFilesCompatible(specifiedProtXMLInputFilePath, specifiedMSFInputFilePath);
                
            } else {
                return false;
                
            }

        } else {
            return false;
            
        }
    }
    /**
     * Compares the file names of the ProtXML-file and the MSF-file
     * without path and extension.
     *
     * @param protXMLPath
     * @param msfPath
     * @return True, if both file names are equal.
     */
    private boolean areFilesCompatible(String protXMLPath, String msfPath ) {
        // Both paths must contain their extension: without ".prot.xml" or ".msf", indexOf returns
        // -1 and substring(0, -1) throws StringIndexOutOfBoundsException. The platform's separator
        // divides the paths. For example "/data/run1.prot.xml" and "/data/run1.msf" both reduce
        // to "run1" and match. The comparison is case sensitive.
        String protXMLFullFileName = new File(protXMLPath).getName();
        
        // indexOf finds the first ".prot.xml", so any text after it is ignored.
        // "run1.prot.xml.bak" still gives "run1".
        int pos = protXMLFullFileName.indexOf(".prot.xml");
        String protXMLFileName = protXMLFullFileName.substring(0, pos);

        String msfFullFileName = new File(msfPath).getName();
        
        pos = msfFullFileName.indexOf(".msf");
        String msfFileName = msfFullFileName.substring(0, pos);
        return protXMLFileName.equals(msfFileName);
    }
    
 }
