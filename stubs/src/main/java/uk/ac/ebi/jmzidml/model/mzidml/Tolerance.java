// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.Tolerance.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * A mass tolerance, given by its plus and minus cvParams.
 */
@XmlType(name = "ToleranceType")
public class Tolerance extends MzIdentMLObject {

    @XmlElement(name = "cvParam", required = true)
    private final List<CvParam> cvParam = new ArrayList<>();

    public List<CvParam> getCvParam() {
        return cvParam;
    }
}
