/*
 * Holds the PRIDE experiments that subclasses collect and export, and can replace them with the
 * experiments read from a PRIDE XML file. It also checks PRIDE XML read from a Reader against the
 * pride.xsd file, found relative to the working directory. The class extends PrideXmlValidator, so
 * validateFile can use VERIFIER_FACTORY and the static validate method. The collection starts
 * empty. LoadFromFile swaps the whole collection for a new one, while the add methods append to
 * whichever collection is current.
 */
package de.obrebex.ProCon;

import de.obrebex.BaseLib.constants.MyConstants;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;

import org.iso_relax.verifier.Schema;
import org.iso_relax.verifier.VerifierConfigurationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

import uk.ac.ebi.pride.model.interfaces.core.Experiment;
import uk.ac.ebi.pride.xml.PrideXmlUnmarshallingException;
import uk.ac.ebi.pride.xml.XMLUnmarshaller;
import uk.ac.ebi.pride.xml.validation.PrideXmlValidator;
import uk.ac.ebi.pride.xml.validation.XMLValidationErrorHandler;

public class PRIDEXML_flat extends PrideXmlValidator {
    
    /**
     * Relative file path of the pride.xsd schema file.
     * 
     */
    private static final String PRIDE_SCHEMA_FILEPATH = 
            MyConstants.STR_POINT + MyConstants.FILE_SEPARATOR + 
            "schema" + MyConstants.FILE_SEPARATOR + "pride.xsd";
    
    private final Logger LOGGER = LoggerFactory.getLogger(PRIDEXML_flat.class);
    /**
     * The PRIDE experiments collection to export.
     */
    private Collection<Experiment> PRIDEExperiments;

    public PRIDEXML_flat() {
        super();
        // Starting with an empty list lets getSize and the add methods work before any file is
        // loaded.
        PRIDEExperiments = new ArrayList<>();
    }

    /**
     * Loads the contents of the specified file and writes it into the
     * <code>PRIDEExperiments</code> collection in this object.
     * @param filepath 
     */
    public void LoadFromFile(String filepath) {
        XMLUnmarshaller unmarsh = new XMLUnmarshaller();
        BufferedReader reader;                
        try {            
            reader = new BufferedReader(
                new InputStreamReader(
                    new FileInputStream( filepath ), "UTF-8" ));
            try {
                // Replaces the collection instead of merging, so experiments added earlier are
                // dropped. If reading or unmarshalling throws, the assignment never happens and
                // the previous collection stays.
                PRIDEExperiments = unmarsh.unMarshall( reader );
            } finally {
                // Closing in finally releases the file even when unmarshalling throws.
                reader.close();
            }
        } catch (IOException ioe) {
            LOGGER.error( "IOException thrown when attempting to unmarshall projects from file: " + ioe.getMessage() );
        } catch (PrideXmlUnmarshallingException pxuexc) {
            LOGGER.error( "Exception thrown when attempting to unmarshall projects from file: " + pxuexc.getMessage() );
            pxuexc.printStackTrace( System.err );
        } 
    }

    /**
     * Checks the XML read by the given reader against the pride.xsd schema.
     * 
     * @param reader
     * @return 
     */
    protected static final XMLValidationErrorHandler validateFile(Reader reader) {
        Schema prideSchema = null;
        XMLValidationErrorHandler xmlValidationErrorHandler = null;
        
        try {           
            // prideSchema is a local variable that was just set to null, so this branch runs every
            // time and the schema file is read and compiled on each call.
            if (prideSchema == null) {
                FileInputStream SchemaInputStream = new FileInputStream(PRIDE_SCHEMA_FILEPATH);
                
                try {
                    prideSchema = VERIFIER_FACTORY.compileSchema(SchemaInputStream);
                } finally {
                    SchemaInputStream.close();
                }
            }
            // On an IOException, VerifierConfigurationException or SAXException the handler stays
            // null. ValidateXMLFile reports a null handler as not schema conform.
            xmlValidationErrorHandler = PrideXmlValidator.validate(reader, prideSchema);
        } catch (IOException | VerifierConfigurationException | SAXException ioexc) {
            ioexc.printStackTrace(System.err);
        }
        
        return xmlValidationErrorHandler;
    }

    /**
     * Returns the amount of experiments in this <code>PRIDEXML_flat</code> object.
     * @return 
     */
    public long getSize() {
        return PRIDEExperiments.size();
    }
    
    /**
     * Clears the PRIDEExperiments collection.
     */
    public void clearPRIDEExperiments() {
        PRIDEExperiments.clear();
    }
    
    // Getters & Setters
    protected final Collection<Experiment> getPRIDEExperiments() {
        // Returns the field itself, so a caller that changes the returned collection changes this
        // object's experiments.
        return PRIDEExperiments;
    }
    protected final void setPRIDEExperiments(Collection<Experiment> PRIDEExperiments) {
        // Later add calls write into the collection passed here.
        this.PRIDEExperiments = PRIDEExperiments;
    }
    protected final void addPRIDEExperiment(Experiment PRIDEExperiment) {
        this.PRIDEExperiments.add(PRIDEExperiment);
    }
    protected final void addPRIDEExperiments(Collection<Experiment> PRIDEExperiments) {
        this.PRIDEExperiments.addAll(PRIDEExperiments);
    }
}
