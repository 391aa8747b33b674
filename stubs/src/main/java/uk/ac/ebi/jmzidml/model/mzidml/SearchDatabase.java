// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.SearchDatabase.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A sequence database searched; DBSequences and searches refer to it in searchDatabase_ref.
 */
@XmlType(name = "SearchDatabaseType", propOrder = {"externalFormatDocumentation", "fileFormat", "databaseName"})
public class SearchDatabase extends ExternalData {

    @XmlElement(name = "DatabaseName", required = true)
    private Param databaseName;
    @XmlAttribute(name = "version")
    private String version;

    public void setDatabaseName(Param databaseName) {
        this.databaseName = databaseName;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
