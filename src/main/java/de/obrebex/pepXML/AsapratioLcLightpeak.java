/*
 * Holds the measured values of one light LC peak, with the same fields and setters as
 * AsapratioLcHeavypeak, so the two classes mirror each other field for field.
 */
package de.obrebex.pepXML;

/**
 * The pepXML {@code <asapratio_lc_lightpeak>}. Filled by de.obrebex.PD.XML.PepXMLHandler.
 */
public class AsapratioLcLightpeak {
    protected byte status;
    protected int leftValley;
    protected int rightValley;
    protected float background;
    protected float area;
    protected float areaError;
    protected float time;
    protected float timeWidth;
    /**
     * isHeavy is a String here as well; it is null until set, while the numeric fields default to
     * 0 when no setter is called.
     */
    protected String isHeavy;

    public void setStatus(byte value) {
        this.status = value;
    }

    public void setLeftValley(int value) {
        this.leftValley = value;
    }

    public void setRightValley(int value) {
        this.rightValley = value;
    }

    public void setBackground(float value) {
        this.background = value;
    }

    public void setArea(float value) {
        this.area = value;
    }

    public void setAreaError(float value) {
        this.areaError = value;
    }

    public void setTime(float value) {
        this.time = value;
    }

    public void setTimeWidth(float value) {
        this.timeWidth = value;
    }

    public void setIsHeavy(String value) {
        this.isHeavy = value;
    }
}
