// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.InputSpectrumIdentifications.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * An identification list the protein detection reads, written as its
 * spectrumIdentificationList_ref.
 */
@XmlType(name = "InputSpectrumIdentificationsType")
public class InputSpectrumIdentifications extends MzIdentMLObject {

    private SpectrumIdentificationList spectrumIdentificationList;
    private String spectrumIdentificationListRef;

    /**
     * Only stores the list, its id read at marshalling; jmzidml copies the id here, throwing if
     * null.
     */
    public void setSpectrumIdentificationList(SpectrumIdentificationList spectrumIdentificationList) {
        this.spectrumIdentificationList = spectrumIdentificationList;
    }

    @XmlAttribute(name = "spectrumIdentificationList_ref", required = true)
    private String getSpectrumIdentificationListRef() {
        return Identifiable.refOf(spectrumIdentificationList, spectrumIdentificationListRef);
    }

    private void setSpectrumIdentificationListRef(String spectrumIdentificationListRef) {
        this.spectrumIdentificationListRef = spectrumIdentificationListRef;
    }
}
