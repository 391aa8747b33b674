// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.Param.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * Holds exactly one parameter, either a cvParam or a userParam (ParamType).
 */
@XmlType(name = "ParamType")
public class Param extends MzIdentMLObject {

    @XmlElements({
        @XmlElement(name = "cvParam", type = CvParam.class),
        @XmlElement(name = "userParam", type = UserParam.class)})
    private AbstractParam param;

    public void setParam(AbstractParam param) {
        this.param = param;
    }
}
