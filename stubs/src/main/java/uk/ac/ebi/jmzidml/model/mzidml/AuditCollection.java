// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.AuditCollection.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * The AuditCollection section: the persons and organizations the file names.
 */
@XmlRootElement(name = "AuditCollection")
@XmlType(name = "AuditCollectionType")
public class AuditCollection extends MzIdentMLObject {

    @XmlElements({
        @XmlElement(name = "Person", type = Person.class),
        @XmlElement(name = "Organization", type = Organization.class)})
    private final List<AbstractContact> personOrOrganization = new ArrayList<>();

    public List<AbstractContact> getPersonOrOrganization() {
        return personOrOrganization;
    }
}
