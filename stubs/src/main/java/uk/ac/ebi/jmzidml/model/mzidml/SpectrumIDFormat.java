// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.SpectrumIDFormat.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * The format of the spectrum ids in a spectra file, given by one cvParam.
 */
@XmlType(name = "SpectrumIDFormatType")
public class SpectrumIDFormat extends MzIdentMLObject {

    @XmlElement(name = "cvParam", required = true)
    private CvParam cvParam;

    public void setCvParam(CvParam cvParam) {
        this.cvParam = cvParam;
    }
}
