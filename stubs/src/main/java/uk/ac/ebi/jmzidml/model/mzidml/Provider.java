// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.Provider.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Provider section: who provided the file, as a ContactRole.
 */
@XmlRootElement(name = "Provider")
@XmlType(name = "ProviderType")
public class Provider extends Identifiable {

    @XmlElement(name = "ContactRole")
    private ContactRole contactRole;

    public ContactRole getContactRole() {
        return contactRole;
    }

    public void setContactRole(ContactRole contactRole) {
        this.contactRole = contactRole;
    }
}
