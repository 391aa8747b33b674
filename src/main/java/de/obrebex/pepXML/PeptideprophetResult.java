/*
 * Holds one peptide prophet result as mutable fields written one at a time through setters. The
 * score summary is a separate nested object whose parameter list is created lazily. The class only
 * stores values and does no parsing or range checks.
 */
package de.obrebex.pepXML;

import java.util.ArrayList;
import java.util.List;

/**
 * The pepXML {@code <peptideprophet_result>}. Filled by de.obrebex.PD.XML.PepXMLHandler.
 */
public class PeptideprophetResult {
    /**
     * A float keeps about seven significant digits, so a probability of 0.123456789 is held as
     * roughly 0.12345679, and an unset probability reads 0.0.
     */
    protected float probability;
    protected String allNttProb;
    protected String analysis;
    protected SearchScoreSummary searchScoreSummary;

    public void setProbability(float value) {
        this.probability = value;
    }

    public void setAllNttProb(String value) {
        this.allNttProb = value;
    }

    public void setAnalysis(String value) {
        this.analysis = value;
    }

    public void setSearchScoreSummary(SearchScoreSummary value) {
        this.searchScoreSummary = value;
    }

    /**
     * The {@code <search_score_summary>}.
     */
    public static class SearchScoreSummary {
        protected List<NameValueType> parameter;

        /**
         * Creates the list on the first call, so the result is never null; callers attach
         * parameters by adding to it, and every later call returns the same list.
         */
        public List<NameValueType> getParameter() {
            if (parameter == null) {
                parameter = new ArrayList<>();
            }
            return this.parameter;
        }
    }
}
