/*
 * JAXB binding of a NODE: name and description become attributes, and the items become repeated
 * ITEM child elements in list order.
 */
package de.obrebex.knime.ctd;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CTD 0.3 "NODE": a named group of parameter ITEMs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NODEType", propOrder = {
    "items"
})
public class NODEType {

    // The Java field items maps to the element name ITEM; it stays null until getITEMS creates it.
    @XmlElement(name = "ITEM")
    protected List<ITEMType> items;
    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "description")
    protected String description;

    /**
     * Gets the live list of this node's items.
     */
    public List<ITEMType> getITEMS() {
        // Created on first access, so callers add items through the returned live list.
        if (items == null) {
            items = new ArrayList<ITEMType>();
        }
        return this.items;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }

}
