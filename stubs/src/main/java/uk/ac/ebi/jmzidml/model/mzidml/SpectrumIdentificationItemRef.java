// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationItemRef.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * An identification item, written as its spectrumIdentificationItem_ref.
 */
@XmlType(name = "SpectrumIdentificationItemRefType")
public class SpectrumIdentificationItemRef extends MzIdentMLObject {

    private SpectrumIdentificationItem spectrumIdentificationItem;
    private String spectrumIdentificationItemRef;

    /**
     * No id check, unlike jmzidml, which throws IllegalArgumentException for an item without an
     * id.
     */
    public void setSpectrumIdentificationItem(SpectrumIdentificationItem spectrumIdentificationItem) {
        this.spectrumIdentificationItem = spectrumIdentificationItem;
    }

    @XmlAttribute(name = "spectrumIdentificationItem_ref", required = true)
    private String getSpectrumIdentificationItemRef() {
        return Identifiable.refOf(spectrumIdentificationItem, spectrumIdentificationItemRef);
    }

    public void setSpectrumIdentificationItemRef(String spectrumIdentificationItemRef) {
        this.spectrumIdentificationItemRef = spectrumIdentificationItemRef;
    }
}
