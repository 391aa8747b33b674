package de.obrebex.pepXML;

/**
 * Values of the pepXML attribute type of posmodel_distribution and
 * negmodel_distribution.
 */
public enum ModelDisType {
    DISCRETE,
    EVD,
    EXTREMEVALUE,
    GAMMA,
    GAUSSIAN,
    NON_PARAMETRIC
}
