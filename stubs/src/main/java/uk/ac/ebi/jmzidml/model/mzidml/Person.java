// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.Person.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A person of the AuditCollection, with the organizations it belongs to.
 */
@XmlType(name = "PersonType", propOrder = {"paramGroup", "affiliation"})
public class Person extends AbstractContact {

    @XmlElement(name = "Affiliation")
    private final List<Affiliation> affiliation = new ArrayList<>();
    @XmlAttribute(name = "lastName")
    private String lastName;
    @XmlAttribute(name = "firstName")
    private String firstName;

    public List<Affiliation> getAffiliation() {
        return affiliation;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
}
