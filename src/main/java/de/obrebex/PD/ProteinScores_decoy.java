package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the ProteinScores_decoy table, keyed by ProcessingNodeNumber and ProteinID. Callers use it by its key only.
 */
public class ProteinScores_decoy extends PDBaseClassPairedPrimaryKey
{
    private final long processingNodeNumber;
    private final long proteinID;

    public ProteinScores_decoy(AProgramParameters pp, long processingNodeNumber, long proteinID)
    {
        super(pp);
        this.processingNodeNumber = processingNodeNumber;
        this.proteinID = proteinID;
    }
}
