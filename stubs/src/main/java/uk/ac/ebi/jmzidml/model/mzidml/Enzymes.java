// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.Enzymes.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * The enzymes a search used.
 */
@XmlType(name = "EnzymesType")
public class Enzymes extends MzIdentMLObject {

    @XmlElement(name = "Enzyme", required = true)
    private final List<Enzyme> enzyme = new ArrayList<>();

    public List<Enzyme> getEnzyme() {
        return enzyme;
    }
}
