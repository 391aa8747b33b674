// Part of the stand-in for the jmzidml library (uk.ac.ebi.jmzidml): the IdentifiableType of mzIdentML 1.1, base of the model classes with an id.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * An element with an id and an optional name. Other elements refer to it by its id in a *_ref
 * attribute.
 */
@XmlTransient
public abstract class Identifiable extends MzIdentMLObject {

    @XmlAttribute(name = "id", required = true)
    private String id;
    @XmlAttribute(name = "name")
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the id of the referenced object as it is now; without an object (e.g. after reading
     * a file) the id read from the *_ref attribute.
     */
    static String refOf(Identifiable ref, String readRef) {
        return (ref != null) ? ref.getId() : readRef;
    }
}
