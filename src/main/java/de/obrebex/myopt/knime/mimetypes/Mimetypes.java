package de.obrebex.myopt.knime.mimetypes;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB reads and writes the field directly, so the getter's lazy initialisation does not run
 * during unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "mimetype"
})
@XmlRootElement(name = "mimetypes")
public class Mimetypes {

    // The element is required in the schema, but the field stays null until the getter is called
    // or unmarshalling fills it.
    @XmlElement(required = true)
    protected List<Mimetype> mimetype;

    /**
     * Gets the value of the mimetype property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mimetype property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMimetype().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Mimetype }
     * 
     * 
     */
    public List<Mimetype> getMimetype() {
        // Creating the list on first access means callers never get null and can add to the result
        // right away.
        if (mimetype == null) {
            mimetype = new ArrayList<Mimetype>();
        }
        return this.mimetype;
    }

}
