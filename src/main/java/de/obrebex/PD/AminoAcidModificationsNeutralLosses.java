package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the AminoAcidModificationsNeutralLosses table, keyed by NeutralLossID. Callers use it by its key only.
 */
public class AminoAcidModificationsNeutralLosses extends PDBaseClassSinglePrimaryKey
{
    private final long neutralLossID;

    public AminoAcidModificationsNeutralLosses(AProgramParameters pp, long neutralLossID)
    {
        super(pp);
        this.neutralLossID = neutralLossID;
    }
}
