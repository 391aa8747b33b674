/*
 * Mutable holder for one protein score and its match meta score, the score and algorithm names,
 * and two flags that are set independently.
 */
package de.obrebex.PS2MzIdent;

/**
 * class for protein score info
 */
public class ProteinScore {
    
    private float protScore;
    private float protMatchMetascore;
    /**
     * Both names start as empty strings rather than null, so their getters return "" until set;
     * the float scores default to 0.
     */
    private String scoreName = "";
    private String algoName = "";
    /**
     * Nothing keeps the MS/MS and PMF flags exclusive, so both may be true at once, or both false,
     * which is the default.
     */
    private boolean bMSMS;
    private boolean bPMF;
    
    public ProteinScore() {
    }
    
    public float getProtScore(){return(this.protScore);}
    public float getProtMatchMetaScore(){return(this.protMatchMetascore);}
    public String getScoreName(){return(this.scoreName);}
    public String getAlgorithmName(){return(this.algoName);}
    public boolean isMSMS() {return this.bMSMS;}
    public boolean isPMF() {return this.bPMF;}
    
    public void setProtScore(float score) {
        this.protScore = score;
    }
    
    public void setProtMatchMetaScore(float metaScore) {
        this.protMatchMetascore = metaScore;
    }
    
    public void setScoreName(String scoreName) {
        this.scoreName = scoreName;
    }
    
    public void setAlgorithmName(String algoName) {
        this.algoName = algoName;
    }
    
    public void setMSMSFlag(boolean bMSMS) {
        this.bMSMS = bMSMS;
    }
    
    public void setPMFFlag(boolean bPMF) {
        this.bPMF = bPMF;
    }
}
