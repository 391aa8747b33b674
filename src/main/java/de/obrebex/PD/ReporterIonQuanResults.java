package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the ReporterIonQuanResults table, keyed by ProcessingNodeNumber, QuanChannelID and SpectrumID. Callers use it by its key only.
 */
public class ReporterIonQuanResults extends PDBaseClassTripledPrimaryKey
{
    private final long processingNodeNumber;
    private final long quanChannelID;
    private final long spectrumID;

    public ReporterIonQuanResults(AProgramParameters pp, long processingNodeNumber, long quanChannelID, long spectrumID)
    {
        super(pp);
        this.processingNodeNumber = processingNodeNumber;
        this.quanChannelID = quanChannelID;
        this.spectrumID = spectrumID;
    }
}
