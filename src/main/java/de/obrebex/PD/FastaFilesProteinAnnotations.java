package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the FastaFilesProteinAnnotations table, keyed by FastaFileID and ProteinAnnotationID. Callers use it by its key only.
 */
public class FastaFilesProteinAnnotations extends PDBaseClassPairedPrimaryKey
{
    private final long fastaFileID;
    private final long proteinAnnotationID;

    public FastaFilesProteinAnnotations(AProgramParameters pp, long fastaFileID, long proteinAnnotationID)
    {
        super(pp);
        this.fastaFileID = fastaFileID;
        this.proteinAnnotationID = proteinAnnotationID;
    }
}
