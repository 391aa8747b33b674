// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.Residue.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * The mass of one amino acid in a MassTable.
 */
@XmlType(name = "ResidueType")
public class Residue extends MzIdentMLObject {

    @XmlAttribute(name = "code", required = true)
    private String code;
    @XmlAttribute(name = "mass", required = true)
    private float mass;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMass(float mass) {
        this.mass = mass;
    }
}
