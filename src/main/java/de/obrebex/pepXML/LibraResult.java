/*
 * Holds a libra result: a rejection flag and a list of Intensity entries, each with a channel, a
 * target mass, absolute and normalized values and its own reject flag.
 */
package de.obrebex.pepXML;

import java.util.ArrayList;
import java.util.List;

/**
 * The pepXML {@code <libra_result>}. Filled by de.obrebex.PD.XML.PepXMLHandler.
 */
public class LibraResult {
    /**
     * Defaults to false when setIsRejected is never called, so an unset result reads as not
     * rejected.
     */
    protected boolean isRejected;
    protected List<Intensity> intensity;

    public void setIsRejected(boolean value) {
        this.isRejected = value;
    }

    /**
     * Lazily creates and then returns the same list, not null; callers add Intensity objects to
     * the returned list.
     */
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
        protected long channel;
        protected float targetMass;
        protected float absolute;
        protected float normalized;
        protected boolean reject;

        public void setChannel(long value) {
            this.channel = value;
        }

        public void setTargetMass(float value) {
            this.targetMass = value;
        }

        public void setAbsolute(float value) {
            this.absolute = value;
        }

        public void setNormalized(float value) {
            this.normalized = value;
        }

        public void setReject(boolean value) {
            this.reject = value;
        }
    }
}
