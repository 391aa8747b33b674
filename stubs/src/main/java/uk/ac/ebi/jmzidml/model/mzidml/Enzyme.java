// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.Enzyme.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An enzyme of a search, named by its EnzymeName parameters.
 */
@XmlType(name = "EnzymeType")
public class Enzyme extends Identifiable {

    @XmlElement(name = "EnzymeName")
    private ParamList enzymeName;

    @XmlAttribute
    private Integer missedCleavages;

    public void setEnzymeName(ParamList enzymeName) {
        this.enzymeName = enzymeName;
    }

    public void setMissedCleavages(Integer missedCleavages) {
        this.missedCleavages = missedCleavages;
    }
}
