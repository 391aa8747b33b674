// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.ParentOrganization.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * The Parent element of an Organization, written as the parent's organization_ref.
 */
@XmlType(name = "ParentOrganizationType")
public class ParentOrganization extends MzIdentMLObject {

    private Organization organization;
    private String organizationRef;

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    @XmlAttribute(name = "organization_ref", required = true)
    private String getOrganizationRef() {
        return Identifiable.refOf(organization, organizationRef);
    }

    private void setOrganizationRef(String organizationRef) {
        this.organizationRef = organizationRef;
    }
}
