/**
 * Binds this package's JAXB types to one XML namespace and makes their elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://www.ball-project.org/mimetypes", elementFormDefault = XmlNsForm.QUALIFIED)
package de.obrebex.myopt.knime.mimetypes;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
