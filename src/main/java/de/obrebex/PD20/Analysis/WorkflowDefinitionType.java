/*
 * JAXB type with no mapped fields, so it maps to an element with no content or attributes.
 */
package de.obrebex.PD20.Analysis;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WorkflowDefinitionType")
public class WorkflowDefinitionType {

}
