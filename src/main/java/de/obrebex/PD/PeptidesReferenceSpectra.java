package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the PeptidesReferenceSpectra table, keyed by PeptideID.
 */
public class PeptidesReferenceSpectra extends PDBaseClassSinglePrimaryKey
{
	private final long peptideID;

	/**
	 * The PD version is part of the factory call; nothing read here depends on it.
	 */
	public PeptidesReferenceSpectra(AProgramParameters pp, long peptideID, String version)
	{
		super(pp);
		this.peptideID = peptideID;
	}
}
