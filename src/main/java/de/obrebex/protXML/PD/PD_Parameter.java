package de.obrebex.protXML.PD;

import java.io.Serializable;

/**
 * The PD_Parameter.java Class stores a single Proteome Discoverer {@code <Parameter>}:
 * the name attribute and the element text as value.
 * A PD_ProcessingNodeSummary Object stores a list of PD_Parameter.
 *
 */
public class PD_Parameter implements Serializable {

    // public, because PD_ProcessingNodeSummary renames the parameter in place
    public String name;
    protected String value;

    /**
     * Function for set the name.
     * 
     * @param name The name;
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Function for set the value.
     * 
     * @param value The value;
     */
    public void setValue(String value) {
        this.value = value;
    }
}
