// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.ProteinDetection.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The protein detection: the identification lists it reads, written with proteinDetectionList_ref
 * and proteinDetectionProtocol_ref.
 */
@XmlType(name = "ProteinDetectionType")
public class ProteinDetection extends Identifiable {

    @XmlElement(name = "InputSpectrumIdentifications", required = true)
    private final List<InputSpectrumIdentifications> inputSpectrumIdentifications = new ArrayList<>();
    private ProteinDetectionList proteinDetectionList;
    private String proteinDetectionListRef;
    private ProteinDetectionProtocol proteinDetectionProtocol;
    private String proteinDetectionProtocolRef;

    public List<InputSpectrumIdentifications> getInputSpectrumIdentifications() {
        return inputSpectrumIdentifications;
    }

    /**
     * This and setProteinDetectionProtocol store the object with no id check in this stub, unlike
     * jmzidml, which throws IllegalArgumentException when a non-null object has no id.
     */
    public void setProteinDetectionList(ProteinDetectionList proteinDetectionList) {
        this.proteinDetectionList = proteinDetectionList;
    }

    @XmlAttribute(name = "proteinDetectionList_ref", required = true)
    private String getProteinDetectionListRef() {
        return refOf(proteinDetectionList, proteinDetectionListRef);
    }

    private void setProteinDetectionListRef(String proteinDetectionListRef) {
        this.proteinDetectionListRef = proteinDetectionListRef;
    }

    public void setProteinDetectionProtocol(ProteinDetectionProtocol proteinDetectionProtocol) {
        this.proteinDetectionProtocol = proteinDetectionProtocol;
    }

    @XmlAttribute(name = "proteinDetectionProtocol_ref", required = true)
    private String getProteinDetectionProtocolRef() {
        return refOf(proteinDetectionProtocol, proteinDetectionProtocolRef);
    }

    private void setProteinDetectionProtocolRef(String proteinDetectionProtocolRef) {
        this.proteinDetectionProtocolRef = proteinDetectionProtocolRef;
    }
}
