package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the MassPeaks table, keyed by MassPeakID. Callers use it by its key only.
 */
public class MassPeaks extends PDBaseClassSinglePrimaryKey
{
    private final long massPeakID;

    public MassPeaks(AProgramParameters pp, long massPeakID)
    {
        super(pp);
        this.massPeakID = massPeakID;
    }
}
