// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.BibliographicReference.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The BibliographicReference section: a publication about the file's contents.
 */
@XmlRootElement(name = "BibliographicReference")
@XmlType(name = "BibliographicReferenceType")
public class BibliographicReference extends Identifiable {
}
