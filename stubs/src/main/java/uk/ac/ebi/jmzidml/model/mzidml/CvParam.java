// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.CvParam.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A parameter from a controlled vocabulary, written as cvParam with cvRef and accession.
 */
@XmlType(name = "CVParamType")
public class CvParam extends AbstractParam {

    private Cv cv;
    private String cvRef;
    @XmlAttribute(name = "accession", required = true)
    private String accession;

    public Cv getCv() {
        return cv;
    }

    public void setCv(Cv cv) {
        this.cv = cv;
    }

    @XmlAttribute(name = "cvRef", required = true)
    public String getCvRef() {
        return (cv != null) ? cv.getId() : cvRef;
    }

    private void setCvRef(String cvRef) {
        this.cvRef = cvRef;
    }

    public String getAccession() {
        return accession;
    }

    public void setAccession(String accession) {
        this.accession = accession;
    }
}
