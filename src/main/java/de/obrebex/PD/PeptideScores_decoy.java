package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the PeptideScores_decoy table. The row is read in the constructor.
 */
public class PeptideScores_decoy extends APeptideScores
{
	/**
	 * The PD version is part of the factory call; the columns read do not depend on it.
	 */
	public PeptideScores_decoy(AProgramParameters pp, long processingNodeNumber, long peptideID, long scoreID, String version)
	{
		super(pp, processingNodeNumber, peptideID, scoreID);
		initFromDB();
	}
}
