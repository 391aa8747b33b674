/*
 * JAXB binding of one parameter item, filled only through its setters and written as attributes of
 * an ITEM element. Field access means the field values, not getters, go into the XML.
 */
package de.obrebex.knime.ctd;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * CTD 0.3 "ITEM": one parameter with its type, default value and description. Restrictions and
 * supported formats are comma separated lists; unset attributes are not written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ITEMType")
public class ITEMType {

    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "value")
    protected String value;
    /**
     * Written as the XmlEnumValue of PossibleITEMType, for example input-file for INPUT_FILE.
     */
    @XmlAttribute(name = "type")
    protected PossibleITEMType type;
    @XmlAttribute(name = "description")
    protected String description;
    /**
     * Boolean wrappers keep required and advanced three-state: null omits the attribute, while
     * true or false writes that word.
     */
    @XmlAttribute(name = "required")
    protected Boolean required;
    @XmlAttribute(name = "advanced")
    protected Boolean advanced;
    @XmlAttribute(name = "restrictions")
    protected String restrictions;
    /**
     * The Java name differs from the XML one; supported_formats is the attribute name that appears
     * in the file.
     */
    @XmlAttribute(name = "supported_formats")
    protected String supportedFormats;

    public void setName(String value) {
        this.name = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(PossibleITEMType value) {
        this.type = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public void setRequired(Boolean value) {
        this.required = value;
    }

    public void setAdvanced(Boolean value) {
        this.advanced = value;
    }

    /**
     * Stored as passed: the comma separated list is neither split nor checked here.
     */
    public void setRestrictions(String value) {
        this.restrictions = value;
    }

    public void setSupportedFormats(String value) {
        this.supportedFormats = value;
    }

}
