// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationResult.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The identifications of one spectrum, written with its spectrumID and spectraData_ref.
 */
@XmlType(name = "SpectrumIdentificationResultType")
public class SpectrumIdentificationResult extends Identifiable {

    /**
     * Unlike jmzidml's class, this stub has no cvParam or userParam lists.
     */
    @XmlElement(name = "SpectrumIdentificationItem", required = true)
    private final List<SpectrumIdentificationItem> spectrumIdentificationItem = new ArrayList<>();
    @XmlAttribute(name = "spectrumID", required = true)
    private String spectrumID;
    private SpectraData spectraData;
    private String spectraDataRef;

    public List<SpectrumIdentificationItem> getSpectrumIdentificationItem() {
        return spectrumIdentificationItem;
    }

    public void setSpectrumID(String spectrumID) {
        this.spectrumID = spectrumID;
    }

    public SpectraData getSpectraData() {
        return spectraData;
    }

    public void setSpectraData(SpectraData spectraData) {
        this.spectraData = spectraData;
    }

    /**
     * Private here, and spectrumID has no getter; jmzidml exposes both publicly.
     */
    @XmlAttribute(name = "spectraData_ref", required = true)
    private String getSpectraDataRef() {
        return refOf(spectraData, spectraDataRef);
    }

    private void setSpectraDataRef(String spectraDataRef) {
        this.spectraDataRef = spectraDataRef;
    }
}
