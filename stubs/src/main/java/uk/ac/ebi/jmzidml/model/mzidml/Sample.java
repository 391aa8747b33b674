// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.Sample.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An analysed sample; SpectrumIdentificationItems refer to it in sample_ref.
 */
@XmlType(name = "SampleType")
public class Sample extends Identifiable {

    @XmlElement(name = "cvParam")
    private final List<CvParam> cvParam = new ArrayList<>();

    public List<CvParam> getCvParam() {
        return cvParam;
    }
}
