// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationList.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The results of one search, one SpectrumIdentificationResult per spectrum.
 */
@XmlType(name = "SpectrumIdentificationListType")
public class SpectrumIdentificationList extends Identifiable {

    @XmlElement(name = "SpectrumIdentificationResult", required = true)
    private final List<SpectrumIdentificationResult> spectrumIdentificationResult = new ArrayList<>();

    public List<SpectrumIdentificationResult> getSpectrumIdentificationResult() {
        return spectrumIdentificationResult;
    }
}
