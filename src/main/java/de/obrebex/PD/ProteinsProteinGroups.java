package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the ProteinsProteinGroups table, keyed by ProteinID and ProteinGroupID. Callers use it by its key only.
 */
public class ProteinsProteinGroups extends PDBaseClassPairedPrimaryKey
{
    private final long proteinID;
    private final long proteinGroupID;

    public ProteinsProteinGroups(AProgramParameters pp, long proteinID, long proteinGroupID)
    {
        super(pp);
        this.proteinID = proteinID;
        this.proteinGroupID = proteinGroupID;
    }
}
