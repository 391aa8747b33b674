/*
 * Mutable holder for one score of a peptide match: score value, meta score, best-score flag, score
 * and algorithm names, and MS/MS and PMF flags. Numbers and flags start at 0 and false.
 */
package de.obrebex.PS2MzIdent;

public class PeptideScore {
    private float peptScore;
    private float peptMatchMetascore;
    private boolean bBestScore;
    /**
     * Both names start as "" rather than null, so a reader gets an empty string if they were never
     * set.
     */
    private String scoreName = "";
    private String algoName = "";
    /**
     * The MS/MS and PMF flags are set separately, so both may be true or both false.
     */
    private boolean bMSMS;
    private boolean bPMF;

    public float getPeptScore() { return peptScore; };
    public float getPeptMatchMetaScore() { return peptMatchMetascore; };
    public boolean isBestScore() { return bBestScore; };
    public String getScoreName() { return scoreName; };
    public String getAlgorithmName() { return algoName; };
    public boolean isMSMS() { return bMSMS; };
    public boolean isPMF() { return bPMF; };

    public void setPeptScore(float n) { peptScore = n; };
    public void setPeptMatchMetaScore(float meta) { peptMatchMetascore = meta; };
    public void setBestScoreFlag(boolean bBestScore) { this.bBestScore = bBestScore; };
    public void setScoreName(String scoreName) { this.scoreName = scoreName; };
    public void setAlgorithmName(String algoName) { this.algoName = algoName; };
    public void setMSMSFlag(boolean bMSMS) { this.bMSMS = bMSMS; };
    public void setPMFFlag(boolean bPMF) { this.bPMF = bPMF; };

}
