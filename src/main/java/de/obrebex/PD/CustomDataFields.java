package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the CustomDataFields table, keyed by FieldID. Callers use it by its key only.
 */
public class CustomDataFields extends PDBaseClassSinglePrimaryKey
{
    private final long fieldID;

    public CustomDataFields(AProgramParameters pp, long fieldID)
    {
        super(pp);
        this.fieldID = fieldID;
    }
}
