package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the CustomDataProteins_decoy table: the value of a custom data field for a protein.
 */
public class CustomDataProteins_decoy extends ACustomDataProteins
{
	public CustomDataProteins_decoy(AProgramParameters pp, long fieldID, long proteinID)
	{
		super(pp, fieldID, proteinID);
	}
}
