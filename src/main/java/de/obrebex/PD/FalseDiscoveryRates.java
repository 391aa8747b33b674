package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the FalseDiscoveryRates table, keyed by ProcessingNodeNumber and ConfidenceLevel. Callers use it by its key only.
 */
public class FalseDiscoveryRates extends PDBaseClassPairedPrimaryKey
{
    private final long processingNodeNumber;
    private final long confidenceLevel;

    public FalseDiscoveryRates(AProgramParameters pp, long processingNodeNumber, long confidenceLevel)
    {
        super(pp);
        this.processingNodeNumber = processingNodeNumber;
        this.confidenceLevel = confidenceLevel;
    }
}
