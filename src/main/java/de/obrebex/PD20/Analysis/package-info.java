/**
 * Every element in this package is qualified with the namespace "Analysis". Elements without that
 * namespace will not bind.
 */
@XmlSchema(namespace = "Analysis", elementFormDefault = XmlNsForm.QUALIFIED)
package de.obrebex.PD20.Analysis;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
