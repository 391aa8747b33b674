package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the AminoAcidModificationsAminoAcidsNL table, keyed by AminoAcidModificationID, AminoAcidID and NeutralLossID. Callers use it by its key only.
 */
public class AminoAcidModificationsAminoAcidsNL extends PDBaseClassTripledPrimaryKey
{
    private final long aminoAcidModificationID;
    private final long aminoAcidID;
    private final long neutralLossID;

    public AminoAcidModificationsAminoAcidsNL(AProgramParameters pp, long aminoAcidModificationID, long aminoAcidID, long neutralLossID)
    {
        super(pp);
        this.aminoAcidModificationID = aminoAcidModificationID;
        this.aminoAcidID = aminoAcidID;
        this.neutralLossID = neutralLossID;
    }
}
