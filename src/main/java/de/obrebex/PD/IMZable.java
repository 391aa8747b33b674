package de.obrebex.PD;

/**
 * A row with a mass-to-charge ratio.
 */
public interface IMZable {
    float getMz();
}
