// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.AnalysisSampleCollection.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * The AnalysisSampleCollection section.
 */
@XmlRootElement(name = "AnalysisSampleCollection")
@XmlType(name = "AnalysisSampleCollectionType")
public class AnalysisSampleCollection extends MzIdentMLObject {

    @XmlElement(name = "Sample", required = true)
    private final List<Sample> sample = new ArrayList<>();

    public List<Sample> getSample() {
        return sample;
    }
}
