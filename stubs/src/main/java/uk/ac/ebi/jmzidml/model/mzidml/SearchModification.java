// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.SearchModification.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * A fixed or variable modification searched for, with its mass, the residues it may sit on and its
 * specificity rules.
 */
@XmlType(name = "SearchModificationType", propOrder = {"specificityRules", "cvParam"})
public class SearchModification extends MzIdentMLObject {

    @XmlElement(name = "SpecificityRules")
    private final List<SpecificityRules> specificityRules = new ArrayList<>();
    @XmlElement(name = "cvParam", required = true)
    private final List<CvParam> cvParam = new ArrayList<>();
    // In this stub fixedMod and massDelta can only be set. jmzidml's SearchModification also reads
    // them back through isFixedMod and getMassDelta.
    @XmlAttribute(name = "fixedMod", required = true)
    private boolean fixedMod;
    @XmlAttribute(name = "massDelta", required = true)
    private float massDelta;
    @XmlAttribute(name = "residues", required = true)
    @XmlList
    private final List<String> residues = new ArrayList<>();

    public List<SpecificityRules> getSpecificityRules() {
        return specificityRules;
    }

    public List<CvParam> getCvParam() {
        return cvParam;
    }

    public void setFixedMod(boolean fixedMod) {
        this.fixedMod = fixedMod;
    }

    public void setMassDelta(float massDelta) {
        this.massDelta = massDelta;
    }

    public List<String> getResidues() {
        return residues;
    }
}
