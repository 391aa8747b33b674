/*
 * Holds one chromatogram point: retention time, intensity and scan number. The values are either
 * given directly or parsed from one XML line whose T, Y and Scan attributes are split on blanks.
 */
package de.obrebex.PD.XML;

import de.obrebex.BaseLib.constants.MyConstants;

public class ChromatogramPeak {

    private final int DREI = 3;

    private float retentionTime;
    private float intensity;
    private int scanNumber;

    public ChromatogramPeak(final float retentionTime, final float intensity, final int scanNumber) {
        this.retentionTime = retentionTime;
        this.intensity = intensity;
        this.scanNumber = scanNumber;
    }

    /**
     * Splits the line on MyConstants.STR_BLANK and takes each value after its prefix, which is 3
     * characters for T=" and Y=" and 6 for Scan=". The value runs up to the last occurrence of
     * MyConstants.STR_ANF_ZEICHEN. An attribute that is absent leaves its field at 0, and a
     * malformed number throws NumberFormatException.
     */
    public ChromatogramPeak(final String xmlLine) {
        String[] splitter = xmlLine.trim().split(MyConstants.STR_BLANK);
        for (String split : splitter) {
            if (split.startsWith("T=\"")) {
                retentionTime = Float.valueOf(split.substring(DREI, split.lastIndexOf(MyConstants.STR_ANF_ZEICHEN)));
            } else if (split.startsWith("Y=\"")) {
                intensity = Float.valueOf(split.substring(DREI, split.lastIndexOf(MyConstants.STR_ANF_ZEICHEN)));
            } else if (split.startsWith("Scan=\"")) {
                scanNumber = Integer.valueOf(split.substring(6, split.lastIndexOf(MyConstants.STR_ANF_ZEICHEN)));
            }
        }
    }

    public float getRetentioTime() {
        return retentionTime;
    }

    public float getIntensity() {
        return intensity;
    }

    public int getScanNumber() {
        return scanNumber;
    }

}
