// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.SequenceCollection.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * The SequenceCollection section: protein sequences, peptides and where each peptide occurs.
 */
@XmlRootElement(name = "SequenceCollection")
@XmlType(name = "SequenceCollectionType", propOrder = {"dbSequence", "peptide", "peptideEvidence"})
public class SequenceCollection extends MzIdentMLObject {

    @XmlElement(name = "DBSequence")
    private final List<DBSequence> dbSequence = new ArrayList<>();
    @XmlElement(name = "Peptide")
    private final List<Peptide> peptide = new ArrayList<>();
    @XmlElement(name = "PeptideEvidence")
    private final List<PeptideEvidence> peptideEvidence = new ArrayList<>();

    public List<DBSequence> getDBSequence() {
        return dbSequence;
    }

    public List<Peptide> getPeptide() {
        return peptide;
    }

    public List<PeptideEvidence> getPeptideEvidence() {
        return peptideEvidence;
    }
}
