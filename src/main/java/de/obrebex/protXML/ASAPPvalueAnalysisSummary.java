/*
 * Stores the background-ratio fit of an ASAP p-value analysis as write-only fields, one setter per
 * attribute, with no validation or derived values.
 */
package de.obrebex.protXML;

import java.math.BigInteger;

/**
 * The protXML {@code <ASAP_pvalue_analysis_summary>}. Filled by de.obrebex.PD.XML.ProtXMLHandler.
 */
public class ASAPPvalueAnalysisSummary {
    /**
     * The identifier is a BigInteger, so it can be absent (null) and has no upper bound, unlike
     * the double statistics below, which default to 0.0.
     */
    protected BigInteger asapProtId;
    protected double backgroundRatioMean;
    protected double backgroundRatioStdev;
    protected double backgroundFittingError;
    protected String analysisDistributionFile;
    protected String fullAnalysisDistrFile;

    public void setAsapProtId(BigInteger value) {
        this.asapProtId = value;
    }

    public void setBackgroundRatioMean(double value) {
        this.backgroundRatioMean = value;
    }

    public void setBackgroundRatioStdev(double value) {
        this.backgroundRatioStdev = value;
    }

    public void setBackgroundFittingError(double value) {
        this.backgroundFittingError = value;
    }

    public void setAnalysisDistributionFile(String value) {
        this.analysisDistributionFile = value;
    }

    public void setFullAnalysisDistrFile(String value) {
        this.fullAnalysisDistrFile = value;
    }
}
