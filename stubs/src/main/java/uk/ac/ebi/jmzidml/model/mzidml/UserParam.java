// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.UserParam.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlType;

/**
 * A parameter outside the controlled vocabularies, written as userParam.
 */
@XmlType(name = "UserParamType")
public class UserParam extends AbstractParam {
}
