// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.AnalysisSoftwareList.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * The AnalysisSoftwareList section.
 */
@XmlRootElement(name = "AnalysisSoftwareList")
@XmlType(name = "AnalysisSoftwareListType")
public class AnalysisSoftwareList extends MzIdentMLObject {

    @XmlElement(name = "AnalysisSoftware", required = true)
    private final List<AnalysisSoftware> analysisSoftware = new ArrayList<>();

    public List<AnalysisSoftware> getAnalysisSoftware() {
        return analysisSoftware;
    }
}
