package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the AminoAcidModificationsAminoAcids table, keyed by AminoAcidModificationID and AminoAcidID. Callers use it by its key only.
 */
public class AminoAcidModificationsAminoAcids extends PDBaseClassPairedPrimaryKey
{
    private final long aminoAcidModificationID;
    private final long aminoAcidID;

    public AminoAcidModificationsAminoAcids(AProgramParameters pp, long aminoAcidModificationID, long aminoAcidID)
    {
        super(pp);
        this.aminoAcidModificationID = aminoAcidModificationID;
        this.aminoAcidID = aminoAcidID;
    }
}
