/*
 * JAXB binding of one command line option. With field access, the mapping children and the three
 * attributes are written straight from the fields; the class exposes only setters and the lazily
 * created mapping list.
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
 * CTD 0.3 "clielement": one command line option and the parameter items it maps to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cliElementType", propOrder = {
    "mapping"
})
public class CliElementType {

    // Stays null until getMapping is first called; a null or empty list writes no mapping
    // elements.
    @XmlElement(name = "mapping")
    protected List<MappingType> mapping;
    @XmlAttribute(name = "optionIdentifier")
    protected String optionIdentifier;
    // Boolean wrappers rather than primitives, so null leaves the attribute out of the XML.
    @XmlAttribute(name = "isList")
    protected Boolean isList;
    @XmlAttribute(name = "required")
    protected Boolean required;

    /**
     * Gets the live list of mappings of this option.
     */
    public List<MappingType> getMapping() {
        // The list is created on first access, so callers can add to the returned list directly
        // and the additions are marshalled.
        if (mapping == null) {
            mapping = new ArrayList<MappingType>();
        }
        return this.mapping;
    }

    public void setOptionIdentifier(String value) {
        this.optionIdentifier = value;
    }

    public void setIsList(Boolean value) {
        this.isList = value;
    }

    public void setRequired(Boolean value) {
        this.required = value;
    }

}
