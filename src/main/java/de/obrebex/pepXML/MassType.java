package de.obrebex.pepXML;

/**
 * Values of the pepXML search_summary attributes precursor_mass_type and
 * fragment_mass_type.
 */
public enum MassType {
    AVERAGE,
    MONOISOTOPIC
}
