// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.PeptideEvidence.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Where a peptide occurs in a protein sequence, written with dBSequence_ref and peptide_ref.
 */
@XmlType(name = "PeptideEvidenceType")
public class PeptideEvidence extends Identifiable {

    @XmlElement(name = "cvParam")
    private final List<CvParam> cvParam = new ArrayList<>();
    @XmlAttribute(name = "start")
    private Integer start;
    @XmlAttribute(name = "end")
    private Integer end;
    @XmlAttribute(name = "pre")
    private String pre;
    @XmlAttribute(name = "post")
    private String post;
    @XmlAttribute(name = "isDecoy")
    private Boolean isDecoy;
    private DBSequence dbSequence;
    private String dbSequenceRef;
    private Peptide peptide;
    private String peptideRef;

    public List<CvParam> getCvParam() {
        return cvParam;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public void setEnd(Integer end) {
        this.end = end;
    }

    public void setPre(String pre) {
        this.pre = pre;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setIsDecoy(Boolean isDecoy) {
        this.isDecoy = isDecoy;
    }

    /**
     * This and setPeptide store the object with no id check in this stub, unlike jmzidml, which
     * throws IllegalArgumentException when a non-null object has no id.
     */
    public void setDBSequence(DBSequence dbSequence) {
        this.dbSequence = dbSequence;
    }

    @XmlAttribute(name = "dBSequence_ref", required = true)
    private String getDBSequenceRef() {
        return refOf(dbSequence, dbSequenceRef);
    }

    private void setDBSequenceRef(String dbSequenceRef) {
        this.dbSequenceRef = dbSequenceRef;
    }

    public void setPeptide(Peptide peptide) {
        this.peptide = peptide;
    }

    @XmlAttribute(name = "peptide_ref", required = true)
    private String getPeptideRef() {
        return refOf(peptide, peptideRef);
    }

    private void setPeptideRef(String peptideRef) {
        this.peptideRef = peptideRef;
    }
}
