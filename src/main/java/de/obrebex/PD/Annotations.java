package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the Annotations table, keyed by AnnotationId. Callers use it by its key only.
 */
public class Annotations extends PDBaseClassSinglePrimaryKey
{
    private final long annotationID;

    public Annotations(AProgramParameters pp, long annotationID)
    {
        super(pp);
        this.annotationID = annotationID;
    }
}
