// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.ProteinDetectionList.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The proteins detected, in ambiguity groups.
 */
@XmlType(name = "ProteinDetectionListType")
public class ProteinDetectionList extends Identifiable {

    @XmlElement(name = "ProteinAmbiguityGroup")
    private final List<ProteinAmbiguityGroup> proteinAmbiguityGroup = new ArrayList<>();

    public List<ProteinAmbiguityGroup> getProteinAmbiguityGroup() {
        return proteinAmbiguityGroup;
    }
}
