// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.SpecificityRules.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * Where a searched modification may sit, e.g. only at the N-terminus of a peptide.
 */
@XmlType(name = "SpecificityRulesType")
public class SpecificityRules extends MzIdentMLObject {

    @XmlElement(name = "cvParam", required = true)
    private final List<CvParam> cvParam = new ArrayList<>();

    public List<CvParam> getCvParam() {
        return cvParam;
    }
}
