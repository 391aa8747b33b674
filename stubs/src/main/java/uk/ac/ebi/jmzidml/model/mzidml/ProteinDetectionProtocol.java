// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.ProteinDetectionProtocol.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The settings of the protein detection, written with the analysisSoftware_ref of its program.
 */
@XmlType(name = "ProteinDetectionProtocolType", propOrder = {"analysisParams", "threshold"})
public class ProteinDetectionProtocol extends Identifiable {

    @XmlElement(name = "AnalysisParams")
    private ParamList analysisParams;
    @XmlElement(name = "Threshold", required = true)
    private ParamList threshold;
    private AnalysisSoftware analysisSoftware;
    private String analysisSoftwareRef;

    public void setAnalysisParams(ParamList analysisParams) {
        this.analysisParams = analysisParams;
    }

    public void setThreshold(ParamList threshold) {
        this.threshold = threshold;
    }

    // Stores the software with no id check, unlike jmzidml, which throws IllegalArgumentException
    // for a non-null software without an id.
    public void setAnalysisSoftware(AnalysisSoftware analysisSoftware) {
        this.analysisSoftware = analysisSoftware;
    }

    @XmlAttribute(name = "analysisSoftware_ref", required = true)
    private String getAnalysisSoftwareRef() {
        return refOf(analysisSoftware, analysisSoftwareRef);
    }

    private void setAnalysisSoftwareRef(String analysisSoftwareRef) {
        this.analysisSoftwareRef = analysisSoftwareRef;
    }
}
