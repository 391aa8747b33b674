// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.AbstractParam.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * A named parameter with an optional value and unit: the common part of cvParam and userParam.
 */
@XmlTransient
public abstract class AbstractParam extends MzIdentMLObject {

    @XmlAttribute(name = "name", required = true)
    private String name;
    @XmlAttribute(name = "value")
    private String value;
    @XmlAttribute(name = "unitAccession")
    private String unitAccession;
    @XmlAttribute(name = "unitName")
    private String unitName;
    @XmlAttribute(name = "unitCvRef")
    private String unitCvRef;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setUnitAccession(String unitAccession) {
        this.unitAccession = unitAccession;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Keeps only the Cv's id; jmzidml's AbstractParam also keeps the Cv itself and has getters for
     * the unit fields.
     */
    public void setUnitCv(Cv unitCv) {
        this.unitCvRef = (unitCv != null) ? unitCv.getId() : null;
    }
}
