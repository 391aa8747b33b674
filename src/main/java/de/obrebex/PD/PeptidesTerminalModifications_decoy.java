package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the PeptidesTerminalModifications_decoy table, linking a peptide to a terminal modification.
 */
public class PeptidesTerminalModifications_decoy extends APeptidesTerminalModifications
{
	public PeptidesTerminalModifications_decoy(AProgramParameters pp, long processingNodeNumber, long peptideID, long terminalModificationID)
	{
		super(pp, processingNodeNumber, peptideID, terminalModificationID);
		initFromDB();
	}
}
