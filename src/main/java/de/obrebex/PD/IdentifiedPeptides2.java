package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the IdentifiedPeptides2 table, keyed by PeptideID and SpectrumID. Callers use it by its key only.
 */
public class IdentifiedPeptides2 extends PDBaseClassPairedPrimaryKey
{
    private final long peptideID;
    private final long spectrumID;

    public IdentifiedPeptides2(AProgramParameters pp, long peptideID, long spectrumID)
    {
        super(pp);
        this.peptideID = peptideID;
        this.spectrumID = spectrumID;
    }
}
