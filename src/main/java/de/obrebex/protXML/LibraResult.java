/*
 * Stores one libra quantitation result: a count plus a lazily created list of per-channel
 * intensity entries, each holding m/z, ratio and error as floats.
 */
package de.obrebex.protXML;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * The protXML {@code <libra_result>}. Filled by de.obrebex.PD.XML.ProtXMLHandler.
 */
public class LibraResult {
    protected BigInteger number;
    /**
     * Null until getIntensity is called; entries are added through the list that getter returns,
     * since there is no setter.
     */
    protected List<Intensity> intensity;

    public void setNumber(BigInteger value) {
        this.number = value;
    }

    public List<Intensity> getIntensity() {
        if (intensity == null) {
            intensity = new ArrayList<>();
        }
        return this.intensity;
    }

    /**
     * An {@code <intensity>}.
     */
    public static class Intensity {
        protected float mz;
        protected float ratio;
        protected float error;

        public void setMz(float value) {
            this.mz = value;
        }

        public void setRatio(float value) {
            this.ratio = value;
        }

        public void setError(float value) {
            this.error = value;
        }
    }
}
