/*
 * Holds the asapratio summary settings: version, author, labeled residues and static quant as
 * text, and elution and area flag as BigInteger values.
 */
package de.obrebex.pepXML;

import java.math.BigInteger;

/**
 * The pepXML {@code <asapratio_summary>}. Filled by de.obrebex.PD.XML.PepXMLHandler.
 */
public class AsapratioSummary {
    protected String version;
    protected String author;
    /**
     * elution and areaFlag are BigInteger objects, so both stay null until set, unlike the
     * primitive fields in the other asapratio classes.
     */
    protected BigInteger elution;
    protected String labeledResidues;
    protected BigInteger areaFlag;
    protected String staticQuant;

    public void setVersion(String value) {
        this.version = value;
    }

    public void setAuthor(String value) {
        this.author = value;
    }

    public void setElution(BigInteger value) {
        this.elution = value;
    }

    public void setLabeledResidues(String value) {
        this.labeledResidues = value;
    }

    public void setAreaFlag(BigInteger value) {
        this.areaFlag = value;
    }

    public void setStaticQuant(String value) {
        this.staticQuant = value;
    }
}
