// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.ModParam.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * A modification with its mass delta, residues and cvParam. mzIdentML 1.1 writes no such element;
 * the project only holds parsed values in it.
 */
public class ModParam extends MzIdentMLObject {

    private CvParam cvParam;
    private float massDelta;
    private final List<String> residues = new ArrayList<>();

    public CvParam getCvParam() {
        return cvParam;
    }

    public void setCvParam(CvParam cvParam) {
        this.cvParam = cvParam;
    }

    public void setMassDelta(float massDelta) {
        this.massDelta = massDelta;
    }

    public List<String> getResidues() {
        return residues;
    }
}
