// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.TranslationTable.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlType;

/**
 * A translation table of a database translation; the project only keeps these by id.
 */
@XmlType(name = "TranslationTableType")
public class TranslationTable extends Identifiable {
}
