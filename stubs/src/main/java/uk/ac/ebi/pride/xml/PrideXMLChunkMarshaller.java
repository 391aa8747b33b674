// Stands in for the PRIDE XML toolkit's (pride-xml-handling) PrideXMLChunkMarshaller.
package uk.ac.ebi.pride.xml;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import uk.ac.ebi.pride.model.interfaces.core.Experiment;
import uk.ac.ebi.pride.ontologylookup.OntologyLookup;

/**
 * Writes one experiment as a PRIDE XML file. The ontology look-up handed in is held only: the params are
 * written with the names the model gives them, and no ontology service is asked.
 */
public class PrideXMLChunkMarshaller {

    private final boolean iFormatOutput;
    private final OntologyLookup iOntologyLookup;

    /**
     * @param aFormatOutput true to write each element on its own indented line
     * @param aOntologyLookup the look-up the caller would have terms resolved with
     */
    public PrideXMLChunkMarshaller(boolean aFormatOutput, OntologyLookup aOntologyLookup) {
        iFormatOutput = aFormatOutput;
        iOntologyLookup = aOntologyLookup;
    }

    /**
     * Writes the experiment as an ExperimentCollection into the file at the given path (UTF-8), replacing
     * it.
     */
    public void marshallExperimentsToFile(Experiment aExperiment, String aFilePath) throws IOException {
        try (Writer writer = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(aFilePath), StandardCharsets.UTF_8))) {
            new PrideXmlWriter(writer, iFormatOutput).writeExperiments(Collections.singletonList(aExperiment));
        }
    }
}
