package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the QuanResults table, keyed by QuanResultID and SpectrumID. Callers use it by its key only.
 */
public class QuanResults extends PDBaseClassPairedPrimaryKey
{
    private final long quanResultID;
    private final long spectrumID;

    public QuanResults(AProgramParameters pp, long quanResultID, long spectrumID)
    {
        super(pp);
        this.quanResultID = quanResultID;
        this.spectrumID = spectrumID;
    }
}
