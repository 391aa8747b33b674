// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.AnalysisSoftware.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A program used in the analysis; protocols refer to it in analysisSoftware_ref.
 */
@XmlType(name = "AnalysisSoftwareType", propOrder = {"contactRole", "softwareName"})
public class AnalysisSoftware extends Identifiable {

    @XmlElement(name = "ContactRole")
    private ContactRole contactRole;
    @XmlElement(name = "SoftwareName")
    private Param softwareName;
    @XmlAttribute(name = "version")
    private String version;
    @XmlAttribute(name = "uri")
    private String uri;

    // Setters only, unlike jmzidml, which also has getters for these and a Customizations element.
    public void setContactRole(ContactRole contactRole) {
        this.contactRole = contactRole;
    }

    public void setSoftwareName(Param softwareName) {
        this.softwareName = softwareName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
