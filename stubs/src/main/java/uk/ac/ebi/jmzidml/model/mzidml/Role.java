// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.Role.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * The role of a contact, given by one cvParam.
 */
@XmlType(name = "RoleType")
public class Role extends MzIdentMLObject {

    @XmlElement(name = "cvParam", required = true)
    private CvParam cvParam;

    public CvParam getCvParam() {
        return cvParam;
    }

    public void setCvParam(CvParam cvParam) {
        this.cvParam = cvParam;
    }
}
