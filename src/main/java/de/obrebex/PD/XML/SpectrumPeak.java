package de.obrebex.PD.XML;

import de.obrebex.BaseLib.constants.MyConstants;

/**
 * One Peak line of the PD spectrum XML: m/z (X) and intensity (Y).
 */
public class SpectrumPeak {

    private final int DREI = 3;

    private float mz;
    private float intensity;

    /**
     * Splits the line on MyConstants.STR_BLANK and reads each value from the end of its prefix up
     * to the last MyConstants.STR_ANF_ZEICHEN, like ChromatogramPeak. A field whose attribute is
     * missing stays 0.
     */
    public SpectrumPeak(final String xmlLine) {
        String[] splitter = xmlLine.trim().split(MyConstants.STR_BLANK);
        for (String split : splitter) {
            if (split.startsWith("X=\"")) {
                mz = Float.valueOf(split.substring(DREI, split.lastIndexOf(MyConstants.STR_ANF_ZEICHEN)));
            } else if (split.startsWith("Y=\"")) {
                intensity = Float.valueOf(split.substring(DREI, split.lastIndexOf(MyConstants.STR_ANF_ZEICHEN)));
            }
        }
    }

    public float getMz() {
        return mz;
    }

    public float getIntensity() {
        return intensity;
    }

}
