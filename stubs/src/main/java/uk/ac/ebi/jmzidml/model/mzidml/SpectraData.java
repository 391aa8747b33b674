// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.SpectraData.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A spectra file searched; results and searches refer to it in spectraData_ref.
 */
@XmlType(name = "SpectraDataType", propOrder = {"externalFormatDocumentation", "fileFormat", "spectrumIDFormat"})
public class SpectraData extends ExternalData {

    @XmlElement(name = "SpectrumIDFormat", required = true)
    private SpectrumIDFormat spectrumIDFormat;

    public void setSpectrumIDFormat(SpectrumIDFormat spectrumIDFormat) {
        this.spectrumIDFormat = spectrumIDFormat;
    }
}
