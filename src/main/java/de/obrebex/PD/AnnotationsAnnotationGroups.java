package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the AnnotationsAnnotationGroups table, keyed by AnnotationId and AnnotationGroupId. Callers use it by its key only.
 */
public class AnnotationsAnnotationGroups extends PDBaseClassPairedPrimaryKey
{
    private final long annotationID;
    private final long annotationGroupID;

    public AnnotationsAnnotationGroups(AProgramParameters pp, long annotationID, long annotationGroupID)
    {
        super(pp);
        this.annotationID = annotationID;
        this.annotationGroupID = annotationGroupID;
    }
}
