package de.obrebex.knime.ctd;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CTD 0.3 "PARAMETERS": the tool's parameter tree (the .ini part), a list of NODEs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PARAMETERSType", propOrder = {
    "node"
})
public class PARAMETERSType {

    @XmlElement(name = "NODE")
    protected List<NODEType> node;
    @XmlAttribute(name = "version")
    protected Float version;

    /**
     * Gets the live list of top level nodes.
     */
    public List<NODEType> getNODE() {
        if (node == null) {
            node = new ArrayList<NODEType>();
        }
        return this.node;
    }

    public void setVersion(Float value) {
        this.version = value;
    }

}
