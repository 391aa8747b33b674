// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.AnalysisData.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * The results: the spectrum identification lists and the protein detection list.
 */
@XmlType(name = "AnalysisDataType", propOrder = {"spectrumIdentificationList", "proteinDetectionList"})
public class AnalysisData extends MzIdentMLObject {

    @XmlElement(name = "SpectrumIdentificationList", required = true)
    private final List<SpectrumIdentificationList> spectrumIdentificationList = new ArrayList<>();
    @XmlElement(name = "ProteinDetectionList")
    private ProteinDetectionList proteinDetectionList;

    public List<SpectrumIdentificationList> getSpectrumIdentificationList() {
        return spectrumIdentificationList;
    }

    // This stub has no getProteinDetectionList, which jmzidml's AnalysisData offers.
    public void setProteinDetectionList(ProteinDetectionList proteinDetectionList) {
        this.proteinDetectionList = proteinDetectionList;
    }
}
