package de.obrebex.PD.Params;

/**
 * Thresholds of the USER_DEFINED peptide filter: XCorr cut-offs per charge (1, 2, 3, 4 and
 * higher) or one Mascot ion score or MS Amanda score threshold.
 */
public class UserDefinedPeptFilterThresholds {
    public float cutOffUserDefCharge1;
    public float cutOffUserDefCharge2;
    public float cutOffUserDefCharge3;
    public float cutOffUserDefCharge4;
    public float ionScoreUserDefThreshold;
    public float amandaScoreUserDefThreshold;
}
