package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the AnnotationDataset table, keyed by DatasetId. Callers use it by its key only.
 */
public class AnnotationDataset extends PDBaseClassSinglePrimaryKey
{
    private final long datasetID;

    public AnnotationDataset(AProgramParameters pp, long datasetID)
    {
        super(pp);
        this.datasetID = datasetID;
    }
}
