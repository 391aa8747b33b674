package de.obrebex.PS2MzIdent.selected;

import java.util.Date;

/**
 * A class for holding sample data.
 *
 */
    public class SelSampleInfo {

    /** The Sample:ID. */
    private long sampleID;

    /** The name of the sample. */
    private String sampleName;

    /** The creation date. */
    private Date creationDate;

    /** The comments of the sample. */
    private String note;


/*
  ++++ Getters ++++
*/
    public long getSampleID(){
        return sampleID;
    }
    
    public String getSampleName(){
        return sampleName;
    }
    
    public Date getCreationDate(){
        return creationDate;
    }
    
    public String getNote(){
        return note;
    }
    
/*
  ++++ Setters ++++
*/

    public void setSampleID(long sampID){
        this.sampleID = sampID;
    }
    
    public void setSampleName(String sampName){
        this.sampleName = sampName;
    }
    
    public void setCreationDate(Date date){
        this.creationDate = date;
    }
    
    public void setNote(String note){
        this.note = note;
    }
    
    public boolean isOrigSample(){
        // Always false, whatever the field values are, since no field records whether the sample
        // is original.
        return false;
    }
    
    public boolean isLabeledSample(){
        // Also always false, as nothing in this class marks a sample as labeled.
        return false;
    }
}
