package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the AminoAcidModifications table, keyed by AminoAcidModificationID. Callers use it by its key only.
 */
public class AminoAcidModifications extends PDBaseClassSinglePrimaryKey
{
    private final long aminoAcidModificationID;

    public AminoAcidModifications(AProgramParameters pp, long aminoAcidModificationID)
    {
        super(pp);
        this.aminoAcidModificationID = aminoAcidModificationID;
    }
}
