/*
 * Holds an asapratio result: the ratio mean and error, the heavy-to-light mean and error, and one
 * AsapratioPeptideData child set by reference.
 */
package de.obrebex.pepXML;

/**
 * The pepXML {@code <asapratio_result>}. Filled by de.obrebex.PD.XML.PepXMLHandler.
 */
public class AsapratioResult {
    protected float mean;
    protected float error;
    protected float heavy2LightMean;
    protected float heavy2LightError;
    /**
     * Stays null until setAsapratioPeptideData is called; the stored object is the caller's
     * instance, so later changes to it show here.
     */
    protected AsapratioPeptideData asapratioPeptideData;

    public void setMean(float value) {
        this.mean = value;
    }

    public void setError(float value) {
        this.error = value;
    }

    public void setHeavy2LightMean(float value) {
        this.heavy2LightMean = value;
    }

    public void setHeavy2LightError(float value) {
        this.heavy2LightError = value;
    }

    public void setAsapratioPeptideData(AsapratioPeptideData value) {
        this.asapratioPeptideData = value;
    }
}
