// Stands in for the package annotations of the jmzidml library package uk.ac.ebi.jmzidml.model.mzidml.
@XmlSchema(namespace = MzIdentML.NAMESPACE, elementFormDefault = XmlNsForm.QUALIFIED,
        xmlns = @XmlNs(prefix = "", namespaceURI = MzIdentML.NAMESPACE))
@XmlAccessorType(XmlAccessType.NONE)
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
