package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the IdentifiedMassPeaks2 table, keyed by SpectrumID. Callers use it by its key only.
 */
public class IdentifiedMassPeaks2 extends PDBaseClassSinglePrimaryKey
{
    private final long spectrumID;

    public IdentifiedMassPeaks2(AProgramParameters pp, long spectrumID)
    {
        super(pp);
        this.spectrumID = spectrumID;
    }
}
