package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the PeptidesProteins_decoy table, linking a peptide to a protein.
 */
public class PeptidesProteins_decoy extends APeptidesProteins
{
	public PeptidesProteins_decoy(AProgramParameters pp, long processingNodeNumber, long peptideID, long proteinID)
	{
		super(pp, processingNodeNumber, peptideID, proteinID);
		initFromDB();
	}
}
