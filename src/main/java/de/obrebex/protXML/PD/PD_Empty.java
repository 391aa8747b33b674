package de.obrebex.protXML.PD;

import java.io.Serializable;

/**
 * The PD_Empty.java Class stores the Proteome Discoverer {@code <Empty>} element of an
 * analysis result, which carries only its namespace.
 *
 */
public class PD_Empty implements Serializable {

    protected String namespace;

    /**
     * Function for set the namespace.
     * 
     * @param namespace The namespace;
     */
    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }
}
