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
 * Writes one experiment as a PRIDE XML file. A cvParam whose accession the ontology look-up handed in knows is
 * written under the term's name; any other keeps the name the model gives it.
 */
public class PrideXMLChunkMarshaller {

    private final boolean iFormatOutput;
    private final OntologyLookup iOntologyLookup;

    /**
     * @param aFormatOutput true to write each element on its own indented line
     * @param aOntologyLookup names the terms of the cvParams written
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
            new PrideXmlWriter(writer, iFormatOutput, iOntologyLookup)
                    .writeExperiments(Collections.singletonList(aExperiment));
        }
    }
}
