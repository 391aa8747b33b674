// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationItem.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * One peptide identified for a spectrum, written with its peptide_ref and sample_ref and a
 * PeptideEvidenceRef per evidence.
 */
@XmlType(name = "SpectrumIdentificationItemType")
public class SpectrumIdentificationItem extends Identifiable {

    @XmlElement(name = "PeptideEvidenceRef")
    private final List<PeptideEvidenceRef> peptideEvidenceRef = new ArrayList<>();
    @XmlElements({
        @XmlElement(name = "cvParam", type = CvParam.class),
        @XmlElement(name = "userParam", type = UserParam.class)})
    private final List<AbstractParam> paramGroup = new ArrayList<>();
    @XmlAttribute(name = "chargeState", required = true)
    private int chargeState;
    @XmlAttribute(name = "experimentalMassToCharge", required = true)
    private double experimentalMassToCharge;
    @XmlAttribute(name = "calculatedMassToCharge")
    private Double calculatedMassToCharge;
    @XmlAttribute(name = "calculatedPI")
    private Float calculatedPI;
    @XmlAttribute(name = "rank", required = true)
    private int rank;
    @XmlAttribute(name = "passThreshold", required = true)
    private boolean passThreshold;
    private Peptide peptide;
    private String peptideRef;
    private Sample sample;
    private String sampleRef;

    public List<PeptideEvidenceRef> getPeptideEvidenceRef() {
        return peptideEvidenceRef;
    }

    public List<AbstractParam> getParamGroup() {
        return paramGroup;
    }

    public void setChargeState(int chargeState) {
        this.chargeState = chargeState;
    }

    public double getExperimentalMassToCharge() {
        return experimentalMassToCharge;
    }

    public void setExperimentalMassToCharge(double experimentalMassToCharge) {
        this.experimentalMassToCharge = experimentalMassToCharge;
    }

    public void setCalculatedMassToCharge(Double calculatedMassToCharge) {
        this.calculatedMassToCharge = calculatedMassToCharge;
    }

    public void setCalculatedPI(Float calculatedPI) {
        this.calculatedPI = calculatedPI;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setPassThreshold(boolean passThreshold) {
        this.passThreshold = passThreshold;
    }

    /**
     * This and setSample store the object with no id check in this stub, unlike jmzidml, which
     * throws IllegalArgumentException when a non-null object has no id.
     */
    public void setPeptide(Peptide peptide) {
        this.peptide = peptide;
    }

    @XmlAttribute(name = "peptide_ref")
    private String getPeptideRef() {
        return refOf(peptide, peptideRef);
    }

    private void setPeptideRef(String peptideRef) {
        this.peptideRef = peptideRef;
    }

    public void setSample(Sample sample) {
        this.sample = sample;
    }

    @XmlAttribute(name = "sample_ref")
    private String getSampleRef() {
        return refOf(sample, sampleRef);
    }

    private void setSampleRef(String sampleRef) {
        this.sampleRef = sampleRef;
    }
}
