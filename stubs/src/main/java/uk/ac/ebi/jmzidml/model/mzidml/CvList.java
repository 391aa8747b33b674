// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.CvList.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * The cvList section: the controlled vocabularies the file refers to.
 */
@XmlRootElement(name = "cvList")
@XmlType(name = "CVListType")
public class CvList extends MzIdentMLObject {

    @XmlElement(name = "cv", required = true)
    private final List<Cv> cv = new ArrayList<>();

    public List<Cv> getCv() {
        return cv;
    }
}
