package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the FastaFiles table, keyed by FastaFileID. Callers use it by its key only.
 */
public class FastaFiles extends PDBaseClassSinglePrimaryKey
{
    private final long fastaFileID;

    public FastaFiles(AProgramParameters pp, long fastaFileID)
    {
        super(pp);
        this.fastaFileID = fastaFileID;
    }
}
