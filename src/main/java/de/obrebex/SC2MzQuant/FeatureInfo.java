/*
 * Holds the identifiers, names and measured values that describe one feature, as a plain mutable
 * value object. Each getter returns its field directly, and each setter overwrites it without any
 * check. A new instance therefore holds zero for every number and null for both strings until the
 * setters are called.
 */
package de.obrebex.SC2MzQuant;

/**
 * This class collects all information needed to describe a single feature.
 *
 */

public class FeatureInfo {
    // Compound ID
    private long compoundID;
    // Spectrum index
    private int spectrumIndex;
    // Compound name
    private String compoundName;
    // Retention time
    private float retentionTime;
    // M/Z value
    private float mzValue;
    // Spectrum ID
    private long spectrumID;
    // Source file name
    private String sourceFileName;
    // Peptide charge
    private int peptideCharge;
    
    
    public long getCompoundID(){
        return this.compoundID;
    }
    
    public int getSpectrumIndex(){
        return this.spectrumIndex;
    }
    
    /**
     * Returns null if setCompoundName was never called, because the field starts with no value.
     */
    public String getCompoundName(){
        return this.compoundName;
    }
    
    public float getRetentionTime(){
        return this.retentionTime;
    }
    
    /**
     * Returns the stored float; widening it to double later keeps only float precision.
     */
    public float getMZValue(){
        return this.mzValue;
    }
    
    public long getSpectrumID(){
        return this.spectrumID;
    }
    
    public String getSourceFileName(){
        return this.sourceFileName;
    }
    
    public int getPeptideCharge(){
        return this.peptideCharge;
    }
    
    
    public void setCompoundID(long compID){
        this.compoundID = compID;
    }
    
    public void setSpectrumIndex(int spectInd){
        this.spectrumIndex = spectInd;
    }
    
    public void setCompoundName(String compName){
        this.compoundName = compName;
    }
    
    public void setRetentionTime(float rt){
        this.retentionTime = rt;
    }
    
    public void setMZValue(float mzVal){
        this.mzValue = mzVal;
    }
    
    public void setSpectrumID(long spectID){
        this.spectrumID = spectID;
    }
    
    public void setSourceFileName(String srcFileName){
        this.sourceFileName = srcFileName;
    }
    
    /**
     * Any int is stored as given, including zero or negative charges, since no range check is
     * made.
     */
    public void setPeptideCharge(int peptCharge){
        this.peptideCharge = peptCharge;
    }
}
