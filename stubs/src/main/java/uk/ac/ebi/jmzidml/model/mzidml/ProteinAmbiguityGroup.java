// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.ProteinAmbiguityGroup.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Proteins that the same peptides may come from.
 */
@XmlType(name = "ProteinAmbiguityGroupType")
public class ProteinAmbiguityGroup extends Identifiable {

    @XmlElement(name = "ProteinDetectionHypothesis", required = true)
    private final List<ProteinDetectionHypothesis> proteinDetectionHypothesis = new ArrayList<>();

    public List<ProteinDetectionHypothesis> getProteinDetectionHypothesis() {
        return proteinDetectionHypothesis;
    }
}
