// Part of the stand-in for the jmzidml library (uk.ac.ebi.jmzidml): the ExternalDataType of mzIdentML 1.1, base of SourceFile, SearchDatabase and SpectraData.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A file outside the mzIdentML file: its location and format.
 */
@XmlTransient
public abstract class ExternalData extends Identifiable {

    @XmlElement(name = "ExternalFormatDocumentation")
    private String externalFormatDocumentation;
    @XmlElement(name = "FileFormat")
    private FileFormat fileFormat;
    @XmlAttribute(name = "location", required = true)
    private String location;

    public void setExternalFormatDocumentation(String externalFormatDocumentation) {
        this.externalFormatDocumentation = externalFormatDocumentation;
    }

    public void setFileFormat(FileFormat fileFormat) {
        this.fileFormat = fileFormat;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
