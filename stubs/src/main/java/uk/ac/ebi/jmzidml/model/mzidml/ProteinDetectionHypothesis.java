// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.ProteinDetectionHypothesis.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A protein that may be present, written with its dBSequence_ref and the peptides supporting it.
 */
@XmlType(name = "ProteinDetectionHypothesisType", propOrder = {"peptideHypothesis", "cvParam"})
public class ProteinDetectionHypothesis extends Identifiable {

    @XmlElement(name = "PeptideHypothesis", required = true)
    private final List<PeptideHypothesis> peptideHypothesis = new ArrayList<>();
    @XmlElement(name = "cvParam")
    private final List<CvParam> cvParam = new ArrayList<>();
    @XmlAttribute(name = "passThreshold", required = true)
    private boolean passThreshold;
    private DBSequence dbSequence;
    private String dbSequenceRef;

    public List<PeptideHypothesis> getPeptideHypothesis() {
        return peptideHypothesis;
    }

    public List<CvParam> getCvParam() {
        return cvParam;
    }

    public void setPassThreshold(boolean passThreshold) {
        this.passThreshold = passThreshold;
    }

    // Stores the sequence with no id check in this stub, unlike jmzidml, which throws
    // IllegalArgumentException for a non-null sequence without an id.
    public void setDBSequence(DBSequence dbSequence) {
        this.dbSequence = dbSequence;
    }

    @XmlAttribute(name = "dBSequence_ref")
    private String getDBSequenceRef() {
        return refOf(dbSequence, dbSequenceRef);
    }

    private void setDBSequenceRef(String dbSequenceRef) {
        this.dbSequenceRef = dbSequenceRef;
    }
}
