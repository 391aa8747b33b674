package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the Spectra table, keyed by UniqueSpectrumID. Callers use it by its key only.
 */
public class Spectra extends PDBaseClassSinglePrimaryKey
{
    private final long uniqueSpectrumID;

    public Spectra(AProgramParameters pp, long uniqueSpectrumID)
    {
        super(pp);
        this.uniqueSpectrumID = uniqueSpectrumID;
    }
}
