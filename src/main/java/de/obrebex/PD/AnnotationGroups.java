package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the AnnotationGroups table, keyed by AnnotationGroupId and DatasetId. Callers use it by its key only.
 */
public class AnnotationGroups extends PDBaseClassPairedPrimaryKey
{
    private final long annotationGroupID;
    private final long datasetID;

    public AnnotationGroups(AProgramParameters pp, long annotationGroupID, long datasetID)
    {
        super(pp);
        this.annotationGroupID = annotationGroupID;
        this.datasetID = datasetID;
    }
}
