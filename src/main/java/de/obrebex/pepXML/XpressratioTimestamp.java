package de.obrebex.pepXML;

import java.math.BigInteger;

/**
 * The pepXML {@code <xpressratio_timestamp>}. Filled by de.obrebex.PD.XML.PepXMLHandler.
 */
public class XpressratioTimestamp {
    protected BigInteger xpressLight;

    public void setXpressLight(BigInteger value) {
        this.xpressLight = value;
    }
}
