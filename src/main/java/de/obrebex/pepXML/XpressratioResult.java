/*
 * Holds one quantitation ratio result as mutable fields set one at a time: a scan range and mass
 * for each of the light and heavy forms, a mass tolerance, two peak areas, and the ratio in three
 * forms. The setters copy values in and never derive one field from another.
 */
package de.obrebex.pepXML;

import java.math.BigDecimal;

/**
 * The pepXML {@code <xpressratio_result>}. Filled by de.obrebex.PD.XML.PepXMLHandler.
 */
public class XpressratioResult {
    protected long lightFirstscan;
    protected long lightLastscan;
    protected float lightMass;
    protected long heavyFirstscan;
    protected long heavyLastscan;
    protected float heavyMass;
    protected float massTol;
    /**
     * ratio and heavy2LightRatio stay as text, while decimalRatio is a separate BigDecimal.
     * Setting one never updates the others, so a caller that wants them to agree must set all
     * three.
     */
    protected String ratio;
    protected String heavy2LightRatio;
    protected float lightArea;
    protected float heavyArea;
    protected BigDecimal decimalRatio;

    public void setLightFirstscan(long value) {
        this.lightFirstscan = value;
    }

    public void setLightLastscan(long value) {
        this.lightLastscan = value;
    }

    public void setLightMass(float value) {
        this.lightMass = value;
    }

    public void setHeavyFirstscan(long value) {
        this.heavyFirstscan = value;
    }

    public void setHeavyLastscan(long value) {
        this.heavyLastscan = value;
    }

    public void setHeavyMass(float value) {
        this.heavyMass = value;
    }

    public void setMassTol(float value) {
        this.massTol = value;
    }

    public void setRatio(String value) {
        this.ratio = value;
    }

    public void setHeavy2LightRatio(String value) {
        this.heavy2LightRatio = value;
    }

    public void setLightArea(float value) {
        this.lightArea = value;
    }

    public void setHeavyArea(float value) {
        this.heavyArea = value;
    }

    public void setDecimalRatio(BigDecimal value) {
        this.decimalRatio = value;
    }
}
