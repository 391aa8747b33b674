// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.MassTable.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlType;

/**
 * The residue masses a search used, for the MS levels in msLevel.
 */
@XmlType(name = "MassTableType", propOrder = {"residue", "ambiguousResidue"})
public class MassTable extends Identifiable {

    @XmlElement(name = "Residue")
    private final List<Residue> residue = new ArrayList<>();
    @XmlElement(name = "AmbiguousResidue")
    private final List<AmbiguousResidue> ambiguousResidue = new ArrayList<>();
    @XmlAttribute(name = "msLevel", required = true)
    @XmlList
    private final List<Integer> msLevel = new ArrayList<>();

    public List<Residue> getResidue() {
        return residue;
    }

    public List<AmbiguousResidue> getAmbiguousResidue() {
        return ambiguousResidue;
    }

    public List<Integer> getMsLevel() {
        return msLevel;
    }
}
