// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.ContactRole.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * A contact in a role, written as the contact's contact_ref.
 */
@XmlType(name = "ContactRoleType")
public class ContactRole extends MzIdentMLObject {

    @XmlElement(name = "Role", required = true)
    private Role role;
    private AbstractContact contact;
    private String contactRef;

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    /**
     * Only stores the object; jmzidml also copies its id here, throwing if it is null.
     */
    public void setContact(AbstractContact contact) {
        this.contact = contact;
    }

    @XmlAttribute(name = "contact_ref", required = true)
    public String getContactRef() {
        return Identifiable.refOf(contact, contactRef);
    }

    private void setContactRef(String contactRef) {
        this.contactRef = contactRef;
    }
}
