// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentification.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One search: its input spectra and databases, written with spectrumIdentificationProtocol_ref and
 * spectrumIdentificationList_ref.
 */
@XmlType(name = "SpectrumIdentificationType", propOrder = {"inputSpectra", "searchDatabaseRef"})
public class SpectrumIdentification extends Identifiable {

    @XmlElement(name = "InputSpectra", required = true)
    private final List<InputSpectra> inputSpectra = new ArrayList<>();
    @XmlElement(name = "SearchDatabaseRef", required = true)
    private final List<SearchDatabaseRef> searchDatabaseRef = new ArrayList<>();
    private SpectrumIdentificationProtocol spectrumIdentificationProtocol;
    private String spectrumIdentificationProtocolRef;
    private SpectrumIdentificationList spectrumIdentificationList;
    private String spectrumIdentificationListRef;

    public List<InputSpectra> getInputSpectra() {
        return inputSpectra;
    }

    public List<SearchDatabaseRef> getSearchDatabaseRef() {
        return searchDatabaseRef;
    }

    // This and setSpectrumIdentificationList store the object with no id check in this stub,
    // unlike jmzidml, which throws IllegalArgumentException when a non-null object has no id.
    public void setSpectrumIdentificationProtocol(SpectrumIdentificationProtocol spectrumIdentificationProtocol) {
        this.spectrumIdentificationProtocol = spectrumIdentificationProtocol;
    }

    @XmlAttribute(name = "spectrumIdentificationProtocol_ref", required = true)
    private String getSpectrumIdentificationProtocolRef() {
        return refOf(spectrumIdentificationProtocol, spectrumIdentificationProtocolRef);
    }

    private void setSpectrumIdentificationProtocolRef(String spectrumIdentificationProtocolRef) {
        this.spectrumIdentificationProtocolRef = spectrumIdentificationProtocolRef;
    }

    public void setSpectrumIdentificationList(SpectrumIdentificationList spectrumIdentificationList) {
        this.spectrumIdentificationList = spectrumIdentificationList;
    }

    @XmlAttribute(name = "spectrumIdentificationList_ref", required = true)
    private String getSpectrumIdentificationListRef() {
        return refOf(spectrumIdentificationList, spectrumIdentificationListRef);
    }

    private void setSpectrumIdentificationListRef(String spectrumIdentificationListRef) {
        this.spectrumIdentificationListRef = spectrumIdentificationListRef;
    }
}
