package de.obrebex.PD.Params;

/**
 * Sample information given by the user for the conversion.
 */
public class SampleInfos {

    private String sampleName = "";

    public String getSampleName() {
        return sampleName;
    }

    public void setSampleName(String sampleName) {
        this.sampleName = sampleName;
    }
}
