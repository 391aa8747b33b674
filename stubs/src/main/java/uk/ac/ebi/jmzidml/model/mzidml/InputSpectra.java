// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.InputSpectra.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * A spectra file searched, written as its spectraData_ref.
 */
@XmlType(name = "InputSpectraType")
public class InputSpectra extends MzIdentMLObject {

    private SpectraData spectraData;
    private String spectraDataRef;

    public void setSpectraData(SpectraData spectraData) {
        this.spectraData = spectraData;
    }

    @XmlAttribute(name = "spectraData_ref")
    private String getSpectraDataRef() {
        return Identifiable.refOf(spectraData, spectraDataRef);
    }

    private void setSpectraDataRef(String spectraDataRef) {
        this.spectraDataRef = spectraDataRef;
    }
}
