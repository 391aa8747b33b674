// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.Modification.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * A modification of a peptide at a location (0 = N-terminus, length + 1 = C-terminus).
 */
@XmlType(name = "ModificationType")
public class Modification extends MzIdentMLObject {

    @XmlElement(name = "cvParam", required = true)
    private final List<CvParam> cvParam = new ArrayList<>();
    @XmlAttribute(name = "location")
    private Integer location;
    /**
     * The stub maps only location and monoisotopicMassDelta, and gives neither a getter. jmzidml's
     * Modification also has the avgMassDelta and residues attributes, with getters for each.
     */
    @XmlAttribute(name = "monoisotopicMassDelta")
    private Double monoisotopicMassDelta;

    public List<CvParam> getCvParam() {
        return cvParam;
    }

    public void setLocation(Integer location) {
        this.location = location;
    }

    public void setMonoisotopicMassDelta(Double monoisotopicMassDelta) {
        this.monoisotopicMassDelta = monoisotopicMassDelta;
    }
}
