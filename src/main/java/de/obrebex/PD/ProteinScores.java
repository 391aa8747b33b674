package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the ProteinScores table, keyed by ProcessingNodeNumber and ProteinID. Callers use it by its key only.
 */
public class ProteinScores extends PDBaseClassPairedPrimaryKey
{
    private final long processingNodeNumber;
    private final long proteinID;

    public ProteinScores(AProgramParameters pp, long processingNodeNumber, long proteinID)
    {
        super(pp);
        this.processingNodeNumber = processingNodeNumber;
        this.proteinID = proteinID;
    }
}
