/*
 * Holds the two text values of an asapratio timestamp, quant label masses and static quant label,
 * each null until its setter runs.
 */
package de.obrebex.pepXML;

/**
 * The pepXML {@code <asapratio_timestamp>}. Filled by de.obrebex.PD.XML.PepXMLHandler.
 */
public class AsapratioTimestamp {
    protected String quantLabelMasses;
    protected String staticQuantLabel;

    public void setQuantLabelMasses(String value) {
        this.quantLabelMasses = value;
    }

    public void setStaticQuantLabel(String value) {
        this.staticQuantLabel = value;
    }
}
