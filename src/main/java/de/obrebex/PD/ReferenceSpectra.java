package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the ReferenceSpectra table, keyed by ReferenceSpectrumId. Callers use it by its key only.
 */
public class ReferenceSpectra extends PDBaseClassSinglePrimaryKey
{
    private final long referenceSpectrumID;

    public ReferenceSpectra(AProgramParameters pp, long referenceSpectrumID)
    {
        super(pp);
        this.referenceSpectrumID = referenceSpectrumID;
    }
}
