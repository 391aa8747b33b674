// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.FileFormat.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * The format of an external file, given by one cvParam.
 */
@XmlType(name = "FileFormatType")
public class FileFormat extends MzIdentMLObject {

    @XmlElement(name = "cvParam", required = true)
    private CvParam cvParam;

    public void setCvParam(CvParam cvParam) {
        this.cvParam = cvParam;
    }
}
