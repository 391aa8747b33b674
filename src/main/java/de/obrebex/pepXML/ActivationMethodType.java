package de.obrebex.pepXML;

/**
 * Values of the pepXML spectrum_query attribute activation_method.
 */
public enum ActivationMethodType {
    CID,
    ECD,
    ETD
}
