// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.PeptideHypothesis.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * A peptide evidence supporting a protein, written as its peptideEvidence_ref with the
 * identification items that found it.
 */
@XmlType(name = "PeptideHypothesisType")
public class PeptideHypothesis extends MzIdentMLObject {

    @XmlElement(name = "SpectrumIdentificationItemRef", required = true)
    private final List<SpectrumIdentificationItemRef> spectrumIdentificationItemRef = new ArrayList<>();
    private PeptideEvidence peptideEvidence;
    private String peptideEvidenceRef;

    public List<SpectrumIdentificationItemRef> getSpectrumIdentificationItemRef() {
        return spectrumIdentificationItemRef;
    }

    /**
     * Stores the evidence with no id check, unlike jmzidml, which throws IllegalArgumentException
     * for a non-null evidence without an id.
     */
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
