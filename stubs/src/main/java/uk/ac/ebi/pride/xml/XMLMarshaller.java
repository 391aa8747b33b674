// Stands in for the PRIDE XML toolkit's (pride-xml-handling) XMLMarshaller.
package uk.ac.ebi.pride.xml;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;

import uk.ac.ebi.pride.model.interfaces.core.Experiment;

/**
 * Writes experiments as one PRIDE XML document to a Writer.
 */
public class XMLMarshaller {

    private final boolean iFormatOutput;

    /**
     * @param aFormatOutput true to write each element on its own indented line
     */
    public XMLMarshaller(boolean aFormatOutput) {
        iFormatOutput = aFormatOutput;
    }

    /**
     * Writes the experiments as an ExperimentCollection. The writer is flushed, not closed.
     */
    public void marshallExperiments(Collection<? extends Experiment> aExperiments, Writer aWriter)
            throws IOException {
        new PrideXmlWriter(aWriter, iFormatOutput, null).writeExperiments(aExperiments);
    }
}
