// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.Affiliation.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * The Affiliation element of a Person, written as the organization's organization_ref.
 */
@XmlType(name = "AffiliationType")
public class Affiliation extends MzIdentMLObject {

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
