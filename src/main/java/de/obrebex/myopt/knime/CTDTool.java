/*
 * Holds the root tool element of a CTD file as a JAXB-bound object: a caller fills it through the
 * setters, and a JAXB marshaller writes description, executableName, cli and PARAMETERS as child
 * elements in that order, with version, name, docurl and category as attributes of the tool
 * element.
 */
package de.obrebex.myopt.knime;

import de.obrebex.knime.ctd.CliType;
import de.obrebex.knime.ctd.PARAMETERSType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root "tool" element of a CTD 0.3 (Common Tool Description) file: tool header, command line and
 * parameters. Written by ACommonCTDFileCreator.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "description",
    "executableName",
    "cli",
    "parameters"
})
@XmlRootElement(name = "tool")
public class CTDTool {

    // Field access binding means JAXB reads these fields directly, so the setters matter only to
    // Java callers; required marks the schema, while a null value is left out when marshalled.
    @XmlElement(required = true)
    protected String description;
    protected String executableName;
    protected CliType cli;
    // setPARAMETERS writes this field, which is written out under the element name PARAMETERS.
    @XmlElement(name = "PARAMETERS", required = true)
    protected PARAMETERSType parameters;
    @XmlAttribute(name = "version", required = true)
    protected String version;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "docurl")
    protected String docurl;
    @XmlAttribute(name = "category")
    protected String category;

    public void setDescription(String value) {
        this.description = value;
    }

    public void setExecutableName(String value) {
        this.executableName = value;
    }

    public void setCli(CliType value) {
        this.cli = value;
    }

    public void setPARAMETERS(PARAMETERSType value) {
        this.parameters = value;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setDocurl(String value) {
        this.docurl = value;
    }

    public void setCategory(String value) {
        this.category = value;
    }

}
