/*
 * Holds summary values for one protein together with the peptide rows assigned to it. The scalar
 * fields are boxed and stay null until their setter runs. Peptides are only appended through
 * addPeptide, and the list keeps them in insertion order.
 */
package de.obrebex.ProCon.SEQUEST.HTML;

import java.util.ArrayList;

public class SequestHTMLProtein {
    private String Accession;
    private Double CovPercent;
    private Long Uniq;
    private Long numSequences;
    private Double ProtScore;
    private Double AvgScore;
    private Double TICPercent;
    private Double TICSum;
    private Double TICAvg;

    /**
     * Final and created with the object, so the list is never null and never replaced;
     * getPeptidesOfProtein hands out this same list, so changes a caller makes through it land
     * here.
     */
    private final ArrayList<SequestHTMLPeptide> PeptidesOfProtein = new ArrayList<SequestHTMLPeptide>();

    public String getAccession() {return this.Accession;}
    public Double getCovPercent(){return this.CovPercent;}
    public Long getUniq(){return this.Uniq;}
    public Long getNumSequences(){return this.numSequences;}
    public Double getProtScore(){return this.ProtScore;}
    public Double getAvgScore(){return this.AvgScore;}
    public Double getTICPercent(){return this.TICPercent;}
    public Double getTICSum(){return this.TICSum;}
    public Double getTICAvg(){return this.TICAvg;}

    public ArrayList<SequestHTMLPeptide> getPeptidesOfProtein() {
        return PeptidesOfProtein;
    }

    public void setAccession(String accession) {Accession= accession;}
    public void setCovPercent(Double cov){CovPercent=cov;}
    public void setUniq(Long uniq){Uniq=uniq;}
    public void setNumSequences(Long numSequences){this.numSequences=numSequences;}
    public void setProtScore(Double score){ProtScore=score;}
    public void setAvgScore(Double average){AvgScore=average;}
    public void setTICPercent(Double TICPercent){this.TICPercent=TICPercent;}
    public void setTICSum(Double ticsum){TICSum=ticsum;}
    public void setTICAvg(Double TICavg){TICAvg=TICavg;}

    /**
     * No null or duplicate check: adding the same peptide twice stores it twice.
     */
    public void addPeptide(SequestHTMLPeptide thePeptide){
        PeptidesOfProtein.add(thePeptide);
    }
}
