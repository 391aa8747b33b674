package de.obrebex.knime.ctd;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * CTD 0.3 "mapping": names the parameter item (full ITEM name) a command line option sets.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mappingType")
public class MappingType {

    @XmlAttribute(name = "referenceName")
    protected String referenceName;

    public void setReferenceName(String value) {
        this.referenceName = value;
    }

}
