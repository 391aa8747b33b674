// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.DataCollection.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * The DataCollection section: the input files and the results.
 */
@XmlRootElement(name = "DataCollection")
@XmlType(name = "DataCollectionType", propOrder = {"inputs", "analysisData"})
public class DataCollection extends MzIdentMLObject {

    @XmlElement(name = "Inputs", required = true)
    private Inputs inputs;
    @XmlElement(name = "AnalysisData", required = true)
    private AnalysisData analysisData;

    public void setInputs(Inputs inputs) {
        this.inputs = inputs;
    }

    public void setAnalysisData(AnalysisData analysisData) {
        this.analysisData = analysisData;
    }
}
