package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the MassPeakRelations table, keyed by MassPeakID and RelatedMassPeakID. Callers use it by its key only.
 */
public class MassPeakRelations extends PDBaseClassPairedPrimaryKey
{
    private final long massPeakID;
    private final long relatedMassPeakID;

    public MassPeakRelations(AProgramParameters pp, long massPeakID, long relatedMassPeakID)
    {
        super(pp);
        this.massPeakID = massPeakID;
        this.relatedMassPeakID = relatedMassPeakID;
    }
}
