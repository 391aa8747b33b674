package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the PeptidesAminoAcidModifications table, placing an amino acid modification on a peptide.
 */
public class PeptidesAminoAcidModifications extends APeptidesAminoAcidModifications
{
	/**
	 * The PD version is part of the factory call; the row read does not depend on it.
	 */
	public PeptidesAminoAcidModifications(AProgramParameters pp, long processingNodeNumber, long peptideID, long aminoAcidModificationID, long position, String version)
	{
		super(pp, processingNodeNumber, peptideID, aminoAcidModificationID, position);
		initFromDB();
	}
}
