package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the PrecursorIonAreaSearchSpectra table, keyed by QuanResultID. Callers use it by its key only.
 */
public class PrecursorIonAreaSearchSpectra extends PDBaseClassSinglePrimaryKey
{
    private final long quanResultID;

    public PrecursorIonAreaSearchSpectra(AProgramParameters pp, long quanResultID)
    {
        super(pp);
        this.quanResultID = quanResultID;
    }
}
