/*
 * Holds the settings of one protXML ASAP protein analysis summary in write-only fields; each
 * setter stores its argument unchanged, and nothing here checks ranges or nulls.
 */
package de.obrebex.protXML;

/**
 * The protXML {@code <ASAP_prot_analysis_summary>}. Filled by de.obrebex.PD.XML.ProtXMLHandler.
 */
public class ASAPProtAnalysisSummary {
    protected String version;
    protected String binaryRefFiles;
    /**
     * The three thresholds are primitive doubles, so any that are not set stay at 0.0 rather than
     * null.
     */
    protected double minPeptideProbability;
    protected double minPeptideWeight;
    protected double minProteinProbability;
    protected String referenceIsotope;

    public void setVersion(String value) {
        this.version = value;
    }

    public void setBinaryRefFiles(String value) {
        this.binaryRefFiles = value;
    }

    public void setMinPeptideProbability(double value) {
        this.minPeptideProbability = value;
    }

    public void setMinPeptideWeight(double value) {
        this.minPeptideWeight = value;
    }

    public void setMinProteinProbability(double value) {
        this.minProteinProbability = value;
    }

    public void setReferenceIsotope(String value) {
        this.referenceIsotope = value;
    }
}
