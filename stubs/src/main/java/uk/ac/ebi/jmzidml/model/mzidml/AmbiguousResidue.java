// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.AmbiguousResidue.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * A residue code that stands for several amino acids (B, Z, X) in a MassTable.
 */
@XmlType(name = "AmbiguousResidueType")
public class AmbiguousResidue extends MzIdentMLObject {

    @XmlElement(name = "cvParam", required = true)
    private final List<CvParam> cvParam = new ArrayList<>();
    @XmlAttribute(name = "code", required = true)
    private String code;

    public List<CvParam> getCvParam() {
        return cvParam;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
