package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the AminoAcids table, keyed by AminoAcidID. Callers use it by its key only.
 */
public class AminoAcids extends PDBaseClassSinglePrimaryKey
{
    private final long aminoAcidID;

    public AminoAcids(AProgramParameters pp, long aminoAcidID)
    {
        super(pp);
        this.aminoAcidID = aminoAcidID;
    }
}
