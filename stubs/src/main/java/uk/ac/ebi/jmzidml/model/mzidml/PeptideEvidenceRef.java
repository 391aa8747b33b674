// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.PeptideEvidenceRef.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * An evidence of an identification item, written as its peptideEvidence_ref.
 */
@XmlType(name = "PeptideEvidenceRefType")
public class PeptideEvidenceRef extends MzIdentMLObject {

    private PeptideEvidence peptideEvidence;
    private String peptideEvidenceRef;

    public void setPeptideEvidence(PeptideEvidence peptideEvidence) {
        this.peptideEvidence = peptideEvidence;
    }

    @XmlAttribute(name = "peptideEvidence_ref", required = true)
    private String getPeptideEvidenceRef() {
        return Identifiable.refOf(peptideEvidence, peptideEvidenceRef);
    }

    private void setPeptideEvidenceRef(String peptideEvidenceRef) {
        this.peptideEvidenceRef = peptideEvidenceRef;
    }
}
