package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the PrecursorIonQuanResults table, keyed by QuanChannelID and QuanResultID. Callers use it by its key only.
 */
public class PrecursorIonQuanResults extends PDBaseClassPairedPrimaryKey
{
    private final long quanChannelID;
    private final long quanResultID;

    public PrecursorIonQuanResults(AProgramParameters pp, long quanChannelID, long quanResultID)
    {
        super(pp);
        this.quanChannelID = quanChannelID;
        this.quanResultID = quanResultID;
    }
}
