// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.Cv.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * A controlled vocabulary of the cvList; cvParams refer to it by its id in cvRef.
 */
@XmlType(name = "cvType")
public class Cv extends MzIdentMLObject {

    @XmlAttribute(name = "fullName", required = true)
    private String fullName;
    @XmlAttribute(name = "version")
    private String version;
    @XmlAttribute(name = "uri", required = true)
    private String uri;
    @XmlAttribute(name = "id", required = true)
    private String id;

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
