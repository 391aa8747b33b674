package de.obrebex.ProCon;

import de.obrebex.gui.MyMessageDialog;
import de.obrebex.opt.PS13CLIOptions;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JOptionPane;

import org.custommonkey.xmlunit.Diff;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

import uk.ac.ebi.pride.model.implementation.core.ExperimentImpl;
import uk.ac.ebi.pride.model.implementation.core.ReferenceImpl;
import uk.ac.ebi.pride.model.interfaces.core.Experiment;
import uk.ac.ebi.pride.model.interfaces.core.Identification;
import uk.ac.ebi.pride.model.interfaces.core.Reference;
import uk.ac.ebi.pride.xml.XMLMarshaller;
import uk.ac.ebi.pride.xml.validation.XMLValidationErrorHandler;

/**
 * Collects PRIDE experiments from several sources in the inherited collection and writes them out
 * together as one PRIDE XML file.
 */
public class PRIDEXML_Conv extends PRIDEXML_flat implements IConvMS {
    
    private final String STR_REPLACING_INSTRUMENT_PRIDE = "Replacing instrument in PRIDEXML_flat...";
    private final String STR_REPLACING_INSTRUMENT_PS = "Replacing instrument in ProteinScapeGel_flat...";
    
    private final Logger LOGGER = LoggerFactory.getLogger(PRIDEXML_Conv.class);
    
    private boolean exportFailed = false;
    
    /**
     * Converts the gel identifications of a ProteinScape 1.3 database to a PRIDE XML file as the
     * PS13 options say: connects to the database, builds the experiments, gives them the instrument
     * of the instruments file and the references of the references file (one per line), if given,
     * and exports them.
     *
     * @param options the PS13 options, e.g. from MyPS13CLIParser.getPS13CLIOptions()
     * @return true if the database gave PRIDE experiments for the options, which were then
     *         exported (from the command line without those that have no identifications)
     */
    public static boolean ConvertPS13ToPRIDEXML(PS13CLIOptions options) {
        SQLServerPS13Access ps13Access = new SQLServerPS13Access(options.getServerName(), options.getUserName(), options.getPassWord());
        Connection conn = ps13Access.getDBConn();
        if (conn == null) {
            return false;
        }
        PRIDEXML_Conv prideConv = new PRIDEXML_Conv();
        boolean bRet;
        try {
            bRet = prideConv.AddProteinScapeGel(new ProteinScapeGel_flat(conn, options),
                    new mzData_instrument_flat(options.getInstrumentsFilePath()),
                    readReferences(options.getBiblReferencesFilePath()));
        } catch (IllegalStateException isexc) {
            // a database query failed: nothing is exported
            prideConv.LOGGER.error("Reading the ProteinScape database failed: {}", isexc.getMessage(), isexc);
            bRet = false;
        }
        ps13Access.closeAllDBs();
        if (bRet) {
            prideConv.ExportToPRIDEXMLFile(options.getPRIDEXMLOutFilePath());
            bRet = !prideConv.exportFailed;
        }
        return bRet;
    }

    /**
     * One reference per non-empty line of the given file; none if no file is given.
     */
    private static Collection<Reference> readReferences(String filePath) {
        Collection<Reference> references = new ArrayList<>();
        if (filePath != null && !filePath.isEmpty()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.trim().isEmpty()) {
                        references.add(new ReferenceImpl(line.trim(), new ArrayList<>(), new ArrayList<>()));
                    }
                }
            } catch (IOException ioexc) {
                ioexc.printStackTrace(System.err);
            }
        }
        return references;
    }

    @Override
    /**
     * Fetches experiments from the given <code>PRIDEXML_flat</code>,
     * attaches an instrument and optionally <code>References</code>,
     * and adds the new Experiment collection to this <code>PRIDEXML_flat</code>.
     * @param pride
     * @param instrument
     * @param references
     * @return 
     */
    public boolean AddPRIDE(PRIDEXML_flat pride, mzData_instrument_flat instrument, Collection<Reference> references) {
        // Modified experiments are gathered here and appended only after the loop, so the source
        // collection is never changed while it is iterated, even when pride is this object.
        Collection<Experiment> new_exps = new ArrayList<>();
        if (!(pride.getPRIDEExperiments().isEmpty()) ) {
            
            for (Experiment experiment : pride.getPRIDEExperiments()) {
                Experiment mod_exp = experiment;
                // The instrument is replaced only when one was created. Otherwise each experiment
                // keeps its own.
                if (instrument.was_created()) {
                    mod_exp = ProteinScapeGel_flat.replaceInstrument(mod_exp, instrument.getThe_instrument());
                    LOGGER.info(STR_REPLACING_INSTRUMENT_PRIDE);
                }
                // A null or empty references collection leaves the experiment's references
                // unchanged.
                if (references != null && !references.isEmpty()) {
                    mod_exp = ProteinScapeGel_flat.replaceReferences(mod_exp, references);
                    LOGGER.info(STR_REPLACING_INSTRUMENT_PRIDE);
                }
                new_exps.add(mod_exp);
            }
            // Appends to the stored experiments. Experiments added earlier stay in place.
            addPRIDEExperiments(new_exps);
            return true;
            
        } else {
            LOGGER.debug("PRIDEXML_flat NOT added to PRIDEXML, because the "
                    + "PRIDEExperiments collection is empty!");
            // False only for a source without experiments. Nothing is added in that case.
            return false;
        }
    }

    @Override
    public void AddDummy(Dummy_flat dummy) {
        // A dummy that was not created adds nothing apart from the debug log.
        if (dummy.isCreated()) {
            // the dummy experiment gets no accession
            String accession = null;
            GeneralMSModel genMSMod = dummy.getGeneralMSModel();
            // Builds exactly one experiment from the dummy's general model and appends it.
            ExperimentImpl experiment = new ExperimentImpl(
                    accession, 
                    genMSMod.getTitle(), 
                    genMSMod.getReferences(), 
                    genMSMod.getShortLabel(), 
                    genMSMod.getProtocolSteps(), 
                    genMSMod.getIdentifications(), 
                    genMSMod.getProtocolName(), 
                    genMSMod.getMzData(), 
                    genMSMod.getExperimentAdditionalCVParams(), 
                    genMSMod.getExperimentAdditionalUserParams());
            addPRIDEExperiment(experiment);
        } else {
            LOGGER.debug("Dummy_flat NOT added to PRIDEXML, because empty!");
        }
    }

    @Override
    /**
     * Fetches experiments from the given <code>ProteinScapeGel_flat</code>,
     * attaches an instrument and <code>References</code>,
     * and adds the new Experiment collection to this <code>PRIDEXML_flat</code>.
     * 
     * @param thePSGel
     * @param instrument
     * @param references
     * @return 
     */
    public boolean AddProteinScapeGel(ProteinScapeGel_flat thePSGel, mzData_instrument_flat instrument, Collection<Reference> references) {
        Collection<Experiment> new_exps = new ArrayList<>();
        
        if (!(thePSGel.getProteinScapeGel_Experiments().isEmpty()) ) {
            
            for (Experiment experiment : thePSGel.getProteinScapeGel_Experiments()) {
                Experiment mod_exp = experiment;
                
                if (instrument.was_created()) {
                    mod_exp = ProteinScapeGel_flat.replaceInstrument(mod_exp, instrument.getThe_instrument());
                    LOGGER.info(STR_REPLACING_INSTRUMENT_PS);
                }
                // Unlike AddPRIDE, references must be non-null here. An empty collection leaves
                // the experiment's references unchanged.
                if (!(references.isEmpty()) ) {
                    mod_exp = ProteinScapeGel_flat.replaceReferences(mod_exp, references);
                    LOGGER.info(STR_REPLACING_INSTRUMENT_PS);
                }
                
                new_exps.add(mod_exp);
            }
            addPRIDEExperiments(new_exps); 
            return true;
        } else {
            LOGGER.debug("ProteinScapeGel_flat NOT added to PRIDEXML, because "
                    + "ProteinScapeGel_Experiments is empty!");
            return false;
        }
    }

    @Override
    /**
     * Exports the collected experiments to a PRIDE XML file. If some experiments
     * have no identifications, the user decides whether they are exported too.
     * 
     */
    public void ExportToPRIDEXMLFile(String filePath) {
        Collection<Experiment> theExperiments = getPRIDEExperiments();
        LOGGER.info("Exporting PRIDE XML...");
        boolean someEmpty = false;
        // Stops at the first experiment without identifications, since one such experiment is
        // enough to ask the user.
        for (Experiment theExp: theExperiments) {
            Collection<Identification> theIdents = theExp.getIdentifications();
            if (theIdents.isEmpty()) {
                someEmpty = true;
                break;
            }
        }
        if (someEmpty) {
            int selectedValue = !de.obrebex.ProCon.ProCon.wasStartedFromGUI() ? JOptionPane.NO_OPTION : JOptionPane.showConfirmDialog(null,
                "Some PRIDE experiments have empty identifications! Export their parameters only (creating valid PRIDE XML file)?", "Proceed?",
                JOptionPane.YES_NO_OPTION);
            // Any answer other than YES, including closing the dialog, drops the experiments that
            // have no identifications. Started from the command line, nobody is asked and they are
            // dropped.
            if (selectedValue != JOptionPane.YES_OPTION) { // YES has not been chosen
                // we delete all entries without identifications!
                Collection<Experiment> ExpsWithNonEmptyIdents = new ArrayList<>();
                for (Experiment theExp: theExperiments) {
                    Collection<Identification> theIdents = theExp.getIdentifications();
                    if (!theIdents.isEmpty()) {
                        ExpsWithNonEmptyIdents.add(theExp);
                    }
                }
                // Only the local reference is replaced. The stored collection still holds every
                // experiment.
                theExperiments = ExpsWithNonEmptyIdents;
            }
        }
        // Also reached when all experiments lacked identifications and the user declined. No file
        // is created then.
        if (theExperiments.isEmpty()) {
            LOGGER.info("No PRIDE XML file exported, because PRIDE assembly empty!");
            MyMessageDialog.showMyMessageDialog(null, "No PRIDE XML file exported, because PRIDE assembly empty!", "Information", JOptionPane.INFORMATION_MESSAGE, de.obrebex.ProCon.ProCon.wasStartedFromGUI());
        } else {
            marshallPRIDEXMLFile(filePath, theExperiments);
        }
    }
    
    private void marshallPRIDEXMLFile(String filePath, Collection<Experiment> theExperiments) {
        exportFailed = false;
        try {
            XMLMarshaller XMLmarshaller = new XMLMarshaller(true);
            // try-with-resources flushes and closes the writer even when marshalling throws.
            try (BufferedWriter writerAutoClose = new BufferedWriter(new FileWriter(filePath))) {
                XMLmarshaller.marshallExperiments(theExperiments, writerAutoClose);
            }
            LOGGER.info("PRIDE XML export done.");
        } catch (IOException ioex) {
            exportFailed = true;
            LOGGER.error("Exception during XMLMarshaller: ");
            LOGGER.error(ioex.getMessage());
            LOGGER.error(Arrays.toString(ioex.getStackTrace()));
            MyMessageDialog.showMyMessageDialog(null, "PRIDE XML export failed: " + ioex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE, de.obrebex.ProCon.ProCon.wasStartedFromGUI());
        }
    }
    
    /**
     * Checks the XML file with the specified filepath against the pride.xsd schema.
     * 
     * @param filepath
     * @return 
     */
    public static String ValidateXMLFile(String filepath) {
        String resStr = "";
        File XMLFile = new File(filepath);
        // File.length() is also 0 for a path that does not exist, so a missing file is reported as
        // empty.
        if (XMLFile.length() == 0) {
            resStr = "File is empty.";
        } else {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filepath)))) {
                // validateFile returns null when the schema could not be read or compiled. The
                // check below treats null as not schema conform.
                XMLValidationErrorHandler validator = PRIDEXML_flat.validateFile(reader);
                if (validator != null && validator.noErrors()) {
                    resStr = "XML file is schema conform.";
                } else {
                    resStr = "XML file is NOT schema conform.";
                }
            } catch (IOException ioexc) {
                ioexc.printStackTrace(System.err);
                resStr = "XML file could not be read.";
            }
        }
        return resStr;
    }
    
    /**
     * Checks if there are differences in the files specified by filepath1 and filepath2.
     * 
     * @param filepath1
     * @param filepath2
     * @return 
     */
    public static String CompareTwoFiles(String filepath1, String filepath2) {
        File File1 = new File(filepath1);
        File File2 = new File(filepath2);
        String ResultString;
        // File.length() is also 0 for a missing file, so that case gets this message too.
        if (File1.length() == 0 || File2.length() == 0) {
            ResultString = "At least one file is empty.";
        } else {
            Diff diff = null;
            try (BufferedReader originalFileReader = new BufferedReader(new FileReader(File1));
                    BufferedReader generatedFileReader = new BufferedReader(new FileReader(File2))) {
                // A read or parse failure leaves diff null, and the files are then reported as not
                // identical.
                diff = new Diff(originalFileReader, generatedFileReader);
            } catch (IOException | SAXException ioexc) {
                ioexc.printStackTrace(System.err);
            }
            if (diff != null && diff.identical()) {
                ResultString = "XML content of files is identical.";
            } else {
                ResultString = "XML content of files is NOT identical!";
            }
        }
        return ResultString;
    }
}
