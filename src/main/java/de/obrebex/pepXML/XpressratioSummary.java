/*
 * Holds the attributes of one pepXML XPRESS ratio summary as plain fields that are written through
 * setters and have no getters, so the values can be read only from this package or from
 * subclasses.
 */
package de.obrebex.pepXML;

/**
 * The pepXML {@code <xpressratio_summary>}. Filled by de.obrebex.PD.XML.PepXMLHandler.
 */
public class XpressratioSummary {
    protected String version;
    protected String author;
    protected String sameScanRange;
    protected String labeledResidues;
    /**
     * Kept as a primitive long, so an attribute that was never set reads as 0 and cannot be told
     * apart from an explicit zero.
     */
    protected long xpressLight;
    protected String massdiff;
    protected float masstol;

    public void setVersion(String value) {
        this.version = value;
    }

    public void setAuthor(String value) {
        this.author = value;
    }

    public void setSameScanRange(String value) {
        this.sameScanRange = value;
    }

    public void setLabeledResidues(String value) {
        this.labeledResidues = value;
    }

    public void setXpressLight(long value) {
        this.xpressLight = value;
    }

    public void setMassdiff(String value) {
        this.massdiff = value;
    }

    public void setMasstol(float value) {
        this.masstol = value;
    }
}
