// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.Measure.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlType;

/**
 * A measure of a fragmentation table; the project only keeps these by id.
 */
@XmlType(name = "MeasureType")
public class Measure extends Identifiable {
}
