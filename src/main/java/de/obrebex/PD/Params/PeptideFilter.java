package de.obrebex.PD.Params;

/**
 * Peptide filter criteria applied by PeptideFiltering: ALL keeps every peptide, RELAXED and
 * STRICT use the score thresholds of the search nodes, USER_DEFINED those of
 * UserDefinedPeptFilterThresholds.
 */
public enum PeptideFilter {
    ALL,
    RELAXED,
    STRICT,
    USER_DEFINED
}
