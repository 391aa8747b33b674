// Part of the stand-in for the jmzidml library (uk.ac.ebi.jmzidml): the AbstractContactType of mzIdentML 1.1, base of Person and Organization.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A person or organization with its contact parameters; ContactRoles refer to it in contact_ref.
 */
@XmlTransient
public abstract class AbstractContact extends Identifiable {

    @XmlElements({
        @XmlElement(name = "cvParam", type = CvParam.class),
        @XmlElement(name = "userParam", type = UserParam.class)})
    private final List<AbstractParam> paramGroup = new ArrayList<>();

    public List<AbstractParam> getParamGroup() {
        return paramGroup;
    }
}
