package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the Peptides_decoy table, which has the columns of Peptides.
 */
public class Peptides_decoy extends Peptides
{
	public Peptides_decoy(AProgramParameters pp, long processingNodeNumber, long peptideID, String version)
	{
		super(pp, processingNodeNumber, peptideID, version);
	}
}
