// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.Peptide.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * A peptide sequence with its modifications; evidences and identification items refer to it in
 * peptide_ref.
 */
@XmlType(name = "PeptideType", propOrder = {"peptideSequence", "modification", "paramGroup"})
public class Peptide extends Identifiable {

    @XmlElement(name = "PeptideSequence", required = true)
    private String peptideSequence;
    // The stub maps no SubstitutionModification elements. The mzIdentML 1.1 PeptideType allows
    // them between Modification and the params, and jmzidml keeps them in
    // getSubstitutionModification.
    @XmlElement(name = "Modification")
    private final List<Modification> modification = new ArrayList<>();
    @XmlElements({
        @XmlElement(name = "cvParam", type = CvParam.class),
        @XmlElement(name = "userParam", type = UserParam.class)})
    private final List<AbstractParam> paramGroup = new ArrayList<>();

    public String getPeptideSequence() {
        return peptideSequence;
    }

    public void setPeptideSequence(String peptideSequence) {
        this.peptideSequence = peptideSequence;
    }

    public List<Modification> getModification() {
        return modification;
    }

    public List<AbstractParam> getParamGroup() {
        return paramGroup;
    }
}
