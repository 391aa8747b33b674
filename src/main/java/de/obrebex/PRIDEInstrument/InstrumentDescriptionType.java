package de.obrebex.PRIDEInstrument;

import java.util.ArrayList;
import java.util.List;

/**
 * Instrument description of PRIDE XML / mzData (instrumentDescriptionType): instrument name,
 * source, analyzer list, detector and additional parameters. Filled by PRIDEInstrumentHandler.
 */
public class InstrumentDescriptionType {

    protected String instrumentName;
    protected ParamType source;
    protected InstrumentDescriptionType.AnalyzerList analyzerList;
    protected ParamType detector;
    protected ParamType additional;

    public String getInstrumentName() {
        return instrumentName;
    }

    public void setInstrumentName(String value) {
        this.instrumentName = value;
    }

    public ParamType getSource() {
        return source;
    }

    public void setSource(ParamType value) {
        this.source = value;
    }

    public InstrumentDescriptionType.AnalyzerList getAnalyzerList() {
        return analyzerList;
    }

    public void setAnalyzerList(InstrumentDescriptionType.AnalyzerList value) {
        this.analyzerList = value;
    }

    public ParamType getDetector() {
        return detector;
    }

    public void setDetector(ParamType value) {
        this.detector = value;
    }

    public ParamType getAdditional() {
        return additional;
    }

    public void setAdditional(ParamType value) {
        this.additional = value;
    }


    /**
     * The instrument's analyzers, each a ParamType, with their count.
     */
    public static class AnalyzerList {

        protected List<ParamType> analyzer;
        protected Integer count;

        /**
         * Gets the live list of analyzers; add to it to add an analyzer.
         */
        public List<ParamType> getAnalyzer() {
            if (analyzer == null) {
                analyzer = new ArrayList<ParamType>();
            }
            return this.analyzer;
        }

        public void setCount(Integer value) {
            this.count = value;
        }

    }

}
