package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the AnnotationTypes table, keyed by AnnotationTypeId. Callers use it by its key only.
 */
public class AnnotationTypes extends PDBaseClassSinglePrimaryKey
{
    private final long annotationTypeID;

    public AnnotationTypes(AProgramParameters pp, long annotationTypeID)
    {
        super(pp);
        this.annotationTypeID = annotationTypeID;
    }
}
