package de.obrebex.knime.ctd;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CTD 0.3 "cli" element: the tool's command line, one clielement per option.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cliType", propOrder = {
    "clielement"
})
public class CliType {

    @XmlElement(name = "clielement")
    protected List<CliElementType> clielement;

    /**
     * Gets the live list of command line elements; add to it to add an option.
     */
    public List<CliElementType> getClielement() {
        if (clielement == null) {
            clielement = new ArrayList<CliElementType>();
        }
        return this.clielement;
    }

}
