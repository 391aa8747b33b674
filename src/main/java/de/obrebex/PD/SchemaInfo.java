package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the SchemaInfo table, keyed by Version. Callers use it by its key only.
 */
public class SchemaInfo extends PDBaseClassSinglePrimaryKey
{
    private final long version;

    public SchemaInfo(AProgramParameters pp, long version)
    {
        super(pp);
        this.version = version;
    }
}
