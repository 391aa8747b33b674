package de.obrebex.PS2MzIdent.selected;

import java.util.Date;

/**
 * A class for holding SearchEvent information.
 *
 */
public class SelSEInfo {

    private final String STR_PROTEIN_EXTRACTOR = "ProteinExtractor";

    /** The ID of the SearchEvent. */
    private long SEvtID;

    /** The name of the SearchEvent. */
    private String SEvtName;

    /** The date of processing. */
    private Date processingDate;

    /** The name of the algorithm. */
    private String algorithmName;

    /** The spectrum FK. */
    private long spectrumFK;


/*
  ++++ Getters ++++
*/
    public long getSearchEventID(){
        // Reads the SEvtID field, which stays 0 until setSearchEventID is called.
        return SEvtID;
    }

    public String getSearchEventName(){
        return SEvtName;
    }

    public Date getProcessingDate(){
        return processingDate;
    }

    public String getAlgorithmName(){
        return algorithmName;
    }

    public long getSpectrumFK(){
        // Returns 0 until setSpectrumFK is called.
        return spectrumFK;
    }


/*
  ++++ Setters ++++
*/

    public void setSearchEventID(long sEvt){
        this.SEvtID = sEvt;
    }

    public void setSearchEventName(String sEvtName){
        this.SEvtName = sEvtName;
    }

    public void setProcessingDate(Date date){
        // The Date reference is kept without copying, so later changes to the caller's Date also
        // change this processing date.
        this.processingDate = date;
    }

    public void setAlgorithmName(String algName){
        this.algorithmName = algName;
    }

    public void setSpectrumFK(long spectFK){
        this.spectrumFK = spectFK;
    }

}
