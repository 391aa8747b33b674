package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the PeptideScores table. The row is read in the constructor.
 */
public class PeptideScores extends APeptideScores
{
	/**
	 * The PD version is part of the factory call; the columns read do not depend on it.
	 */
	public PeptideScores(AProgramParameters pp, long processingNodeNumber, long peptideID, long scoreID, String version)
	{
		super(pp, processingNodeNumber, peptideID, scoreID);
		initFromDB();
	}
}
