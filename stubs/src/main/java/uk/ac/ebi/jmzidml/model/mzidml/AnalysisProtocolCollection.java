// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.AnalysisProtocolCollection.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * The AnalysisProtocolCollection section: the search protocols and the protein detection protocol.
 */
@XmlRootElement(name = "AnalysisProtocolCollection")
@XmlType(name = "AnalysisProtocolCollectionType",
        propOrder = {"spectrumIdentificationProtocol", "proteinDetectionProtocol"})
public class AnalysisProtocolCollection extends MzIdentMLObject {

    @XmlElement(name = "SpectrumIdentificationProtocol", required = true)
    private final List<SpectrumIdentificationProtocol> spectrumIdentificationProtocol = new ArrayList<>();
    @XmlElement(name = "ProteinDetectionProtocol")
    private ProteinDetectionProtocol proteinDetectionProtocol;

    public List<SpectrumIdentificationProtocol> getSpectrumIdentificationProtocol() {
        return spectrumIdentificationProtocol;
    }

    // This stub has no getProteinDetectionProtocol, which jmzidml's AnalysisProtocolCollection
    // offers.
    public void setProteinDetectionProtocol(ProteinDetectionProtocol proteinDetectionProtocol) {
        this.proteinDetectionProtocol = proteinDetectionProtocol;
    }
}
