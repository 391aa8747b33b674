// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.SourceFile.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlType;

/**
 * A file the results were converted from.
 */
@XmlType(name = "SourceFileType", propOrder = {"externalFormatDocumentation", "fileFormat"})
public class SourceFile extends ExternalData {
}
