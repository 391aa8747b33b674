/*
 * Carries six float scores for one ProteinExtractor result as a plain mutable bean: a meta score,
 * four engine-named scores and a Mascot significance limit. Nothing is computed or checked here;
 * each setter stores its value as given. A score left unset reads back as 0.0f, so a real zero
 * cannot be told apart from a missing score.
 */
package de.obrebex.PS2MzIdent;

public class ProteinExtractorScores {
    
    private float metaScore;
    private float mascotScore;
    private float phenyxScore;
    private float sequestScore;
    private float proteinSolverScore;
    private float mascotSigLimitScore;

    public ProteinExtractorScores() {
    }
    
    // getter
    public float getMetaScore(){return(this.metaScore);}
    public float getMascotScore(){return(this.mascotScore);}
    public float getPhenyxScore(){return(this.phenyxScore);}
    public float getSequestScore(){return(this.sequestScore);}
    public float getProteinSolverScore(){return(this.proteinSolverScore);}
    public float getMascotSigLimitScore(){return(this.mascotSigLimitScore);}
    
    // setter
    public void setMetaScore(float metaScore){
        this.metaScore = metaScore;
    }
    public void setMascotScore(float mascotScore){
        this.mascotScore = mascotScore;
    }
    public void setPhenyxScore(float phenyxScore){
        this.phenyxScore = phenyxScore;
    }
    public void setSequestScore(float sequestScore){
        this.sequestScore = sequestScore;
    }
    public void setProteinSolverScore(float proteinSolverScore){
        this.proteinSolverScore = proteinSolverScore;
    }
    public void setMascotSigLimitScore(float mascotSigLimitScore){
        this.mascotSigLimitScore = mascotSigLimitScore;
    }
}
