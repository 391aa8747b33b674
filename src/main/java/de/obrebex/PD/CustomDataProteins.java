package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the CustomDataProteins table: the value of a custom data field for a protein.
 */
public class CustomDataProteins extends ACustomDataProteins
{
	public CustomDataProteins(AProgramParameters pp, long fieldID, long proteinID)
	{
		super(pp, fieldID, proteinID);
	}
}
