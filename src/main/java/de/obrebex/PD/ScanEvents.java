package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the ScanEvents table, keyed by ScanEventID. Callers use it by its key only.
 */
public class ScanEvents extends PDBaseClassSinglePrimaryKey
{
    private final long scanEventID;

    public ScanEvents(AProgramParameters pp, long scanEventID)
    {
        super(pp);
        this.scanEventID = scanEventID;
    }
}
