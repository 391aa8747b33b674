package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the FileInfos table, keyed by FileID. Callers use it by its key only.
 */
public class FileInfos extends PDBaseClassSinglePrimaryKey
{
    private final long fileID;

    public FileInfos(AProgramParameters pp, long fileID)
    {
        super(pp);
        this.fileID = fileID;
    }
}
