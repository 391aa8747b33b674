package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the AnnotationDataVersion table, keyed by PcDataVersion. Callers use it by its key only.
 */
public class AnnotationDataVersion extends PDBaseClassSinglePrimaryKey
{
    private final long pcDataVersion;

    public AnnotationDataVersion(AProgramParameters pp, long pcDataVersion)
    {
        super(pp);
        this.pcDataVersion = pcDataVersion;
    }
}
