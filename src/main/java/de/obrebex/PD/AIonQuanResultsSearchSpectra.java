/*
 * Represents a row keyed by a processing node number and a search spectrum ID. The search machine
 * name is resolved eagerly in the constructor, while the related spectrum header and processing
 * node are resolved lazily. The first call to either object getter runs loadForeignKeyObjects
 * once, after which the loaded flag stops further lookups.
 */
package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

public abstract class AIonQuanResultsSearchSpectra extends PDBaseClassPairedPrimaryKey implements IPNNable
{
	protected long processingNodeNumber = -1;
	protected long searchSpectrumID = -1;

	private SpectrumHeaders searchSpectrum = null;
	private ProcessingNodes processingNode = null;

	private final String searchMachine;

	public AIonQuanResultsSearchSpectra(final AProgramParameters ppp, final long processingNodeNumberIn)
	{
		super(ppp);
		processingNodeNumber = processingNodeNumberIn;

		// Resolved once here from the node number passed in, so getSearchMachine never repeats the
		// lookup.
		searchMachine = SMsFromPNN.retrieveSearchMachineForProcessingNodeNumber(ppp, processingNodeNumber);
	}

	protected void loadForeignKeyObjects()
	{
		if (searchSpectrumID > -1 && searchSpectrum == null)
			searchSpectrum = requestSearchSpectrum(searchSpectrumID);
		if (processingNodeNumber > -1 && processingNode == null)
			processingNode = requestProcessingNode(processingNodeNumber);
		// The flag is set even when an ID is still -1, so a skipped lookup is not retried by later
		// getter calls.
		bForeignKeyObjectsLoaded = true;
	}

	private SpectrumHeaders requestSearchSpectrum(final long searchSpectrumIDp)
	{
		return new SpectrumHeaders(getPP(), searchSpectrumIDp);
	}

	private ProcessingNodes requestProcessingNode(final long processingNodeNumberIn)
	{
		return new ProcessingNodes(getPP(), processingNodeNumberIn);
	}

	/**
	 * @return the searchSpectrumID
	 */
	public long getSearchSpectrumID()
	{
		return searchSpectrumID;
	}

	/**
	 * @return the searchSpectrum
	 */
	public SpectrumHeaders getSearchSpectrum()
	{
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return searchSpectrum;
	}

	@Override
	public long getProcessingNodeNumber()
	{
		return processingNodeNumber;
	}

	/**
	 * @return the processingNode
	 */
	@Override
	public ProcessingNodes getProcessingNode()
	{
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return processingNode;
	}

	@Override
	public String getSearchMachine()
	{
		return searchMachine;
	}

}
