// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.AnalysisCollection.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * The AnalysisCollection section: the spectrum identifications and the protein detection.
 */
@XmlRootElement(name = "AnalysisCollection")
@XmlType(name = "AnalysisCollectionType", propOrder = {"spectrumIdentification", "proteinDetection"})
public class AnalysisCollection extends MzIdentMLObject {

    @XmlElement(name = "SpectrumIdentification", required = true)
    private final List<SpectrumIdentification> spectrumIdentification = new ArrayList<>();
    @XmlElement(name = "ProteinDetection")
    private ProteinDetection proteinDetection;

    public List<SpectrumIdentification> getSpectrumIdentification() {
        return spectrumIdentification;
    }

    // This stub has no getProteinDetection, which jmzidml's AnalysisCollection offers.
    public void setProteinDetection(ProteinDetection proteinDetection) {
        this.proteinDetection = proteinDetection;
    }
}
