package de.obrebex.Prot2MzIdent.PD1x;

/**
 * Contains the SW name and version.
 *
 */
public class SMInfos1x{
    /**
     * The constructor stores both values as given.
     */
    public String smName;
    public String version;
    /**
     * Constructor
     *
     * @param name The software name.
     * @param version The software version.
     */
    public SMInfos1x(String name, String version){
        this.smName = name;
        this.version = version;
    }
}
