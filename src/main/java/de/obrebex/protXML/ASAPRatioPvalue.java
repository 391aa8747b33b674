/*
 * Holds the adjusted ratio statistics and p-values of one ASAP result in six write-only double
 * fields, each of which stays 0.0 until its setter runs.
 */
package de.obrebex.protXML;

/**
 * The protXML {@code <ASAPRatio_pvalue>}. Filled by de.obrebex.PD.XML.ProtXMLHandler.
 */
public class ASAPRatioPvalue {
    protected double adjRatioMean;
    protected double adjRatioStandardDev;
    protected double heavy2LightAdjRatioMean;
    protected double heavy2LightAdjRatioStandardDev;
    /**
     * The p-value and its decimal form are stored separately; neither setter derives one from the
     * other.
     */
    protected double pvalue;
    protected double decimalPvalue;

    public void setAdjRatioMean(double value) {
        this.adjRatioMean = value;
    }

    public void setAdjRatioStandardDev(double value) {
        this.adjRatioStandardDev = value;
    }

    public void setHeavy2LightAdjRatioMean(double value) {
        this.heavy2LightAdjRatioMean = value;
    }

    public void setHeavy2LightAdjRatioStandardDev(double value) {
        this.heavy2LightAdjRatioStandardDev = value;
    }

    public void setPvalue(double value) {
        this.pvalue = value;
    }

    public void setDecimalPvalue(double value) {
        this.decimalPvalue = value;
    }
}
