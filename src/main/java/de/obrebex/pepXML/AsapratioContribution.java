/*
 * Stores one asapratio contribution: a ratio with its error, a charge, a use value and one light
 * and one heavy LC peak object, each set separately by a caller.
 */
package de.obrebex.pepXML;

import java.math.BigInteger;

/**
 * The pepXML {@code <asapratio_contribution>}. Filled by de.obrebex.PD.XML.PepXMLHandler.
 */
public class AsapratioContribution {
    protected float ratio;
    protected float error;
    /**
     * charge is a BigInteger, so it stays null until set, while the float and short fields read 0
     * when never set.
     */
    protected BigInteger charge;
    protected short use;
    protected AsapratioLcLightpeak asapratioLcLightpeak;
    protected AsapratioLcHeavypeak asapratioLcHeavypeak;

    public void setRatio(float value) {
        this.ratio = value;
    }

    public void setError(float value) {
        this.error = value;
    }

    public void setCharge(BigInteger value) {
        this.charge = value;
    }

    public void setUse(short value) {
        this.use = value;
    }

    public void setAsapratioLcLightpeak(AsapratioLcLightpeak value) {
        this.asapratioLcLightpeak = value;
    }

    public void setAsapratioLcHeavypeak(AsapratioLcHeavypeak value) {
        this.asapratioLcHeavypeak = value;
    }
}
