package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the PeptidesTerminalModifications table, linking a peptide to a terminal modification.
 */
public class PeptidesTerminalModifications extends APeptidesTerminalModifications
{
	public PeptidesTerminalModifications(AProgramParameters pp, long processingNodeNumber, long peptideID, long terminalModificationID)
	{
		super(pp, processingNodeNumber, peptideID, terminalModificationID);
		initFromDB();
	}
}
