package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the PtmAnnotationData table, keyed by ProteinId, PtmUnimodId and Position. Callers use it by its key only.
 */
public class PtmAnnotationData extends PDBaseClassTripledPrimaryKey
{
    private final long proteinID;
    private final long ptmUnimodID;
    private final long position;

    public PtmAnnotationData(AProgramParameters pp, long proteinID, long ptmUnimodID, long position)
    {
        super(pp);
        this.proteinID = proteinID;
        this.ptmUnimodID = ptmUnimodID;
        this.position = position;
    }
}
