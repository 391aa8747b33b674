package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the PeptidesProteins table, linking a peptide to a protein.
 */
public class PeptidesProteins extends APeptidesProteins
{
	public PeptidesProteins(AProgramParameters pp, long processingNodeNumber, long peptideID, long proteinID)
	{
		super(pp, processingNodeNumber, peptideID, proteinID);
		initFromDB();
	}
}
