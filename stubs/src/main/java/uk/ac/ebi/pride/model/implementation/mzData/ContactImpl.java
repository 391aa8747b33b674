// Stands in for the PRIDE XML toolkit's (pride-core) mzData ContactImpl.
package uk.ac.ebi.pride.model.implementation.mzData;

/**
 * A contact of the mzData admin section.
 */
public class ContactImpl {

    private final String iInstitution;
    private final String iContactName;
    private final String iContactInfo;

    public ContactImpl(String aInstitution, String aContactName, String aContactInfo) {
        iInstitution = aInstitution;
        iContactName = aContactName;
        iContactInfo = aContactInfo;
    }

    public String getInstitution() {
        return iInstitution;
    }

    public String getContactName() {
        return iContactName;
    }

    public String getContactInfo() {
        return iContactInfo;
    }
}
