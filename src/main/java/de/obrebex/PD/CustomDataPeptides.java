package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the CustomDataPeptides table: the value of a custom data field for a peptide.
 */
public class CustomDataPeptides extends ACustomDataPeptides
{
	public CustomDataPeptides(AProgramParameters pp, long fieldID, long peptideID)
	{
		super(pp, fieldID, peptideID);
	}
}
