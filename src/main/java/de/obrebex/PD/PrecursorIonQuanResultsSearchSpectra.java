package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the PrecursorIonQuanResultsSearchSpectra table, linking a precursor ion quan result
 * to a search spectrum. All its columns are key columns.
 */
public class PrecursorIonQuanResultsSearchSpectra extends AIonQuanResultsSearchSpectra
{
	private final long quanResultID;

	public PrecursorIonQuanResultsSearchSpectra(AProgramParameters pp, long processingNodeNumber, long quanResultID, long searchSpectrumID)
	{
		super(pp, processingNodeNumber);
		this.quanResultID = quanResultID;
		this.searchSpectrumID = searchSpectrumID;
	}
}
