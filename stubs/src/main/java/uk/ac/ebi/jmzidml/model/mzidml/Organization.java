// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.Organization.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An organization of the AuditCollection, optionally with its parent organization.
 */
@XmlType(name = "OrganizationType", propOrder = {"paramGroup", "parent"})
public class Organization extends AbstractContact {

    @XmlElement(name = "Parent")
    private ParentOrganization parent;

    public void setParent(ParentOrganization parent) {
        this.parent = parent;
    }
}
