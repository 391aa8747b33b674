package de.obrebex.pepXML;

/**
 * Values of the pepXML search_summary attribute search_engine.
 */
public enum EngineType {
    COMET,
    INS_PEC_T,
    MASCOT,
    MYRI_MATCH,
    OMSSA,
    PROBID,
    SEQUEST,
    X_TANDEM,
    X_TANDEM_K_SCORE
}
