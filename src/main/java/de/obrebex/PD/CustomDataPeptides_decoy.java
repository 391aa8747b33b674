package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the CustomDataPeptides_decoy table: the value of a custom data field for a peptide.
 */
public class CustomDataPeptides_decoy extends ACustomDataPeptides
{
	public CustomDataPeptides_decoy(AProgramParameters pp, long fieldID, long peptideID)
	{
		super(pp, fieldID, peptideID);
	}
}
