/*
 * Holds a protein identification group keyed by the pair of group ID and processing node number,
 * both taken from the constructor rather than from a database row. The search machine name is
 * looked up once at construction. The list of processing nodes is built on the first call to
 * getProcessingNodesList and then kept.
 */
package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

import java.util.ArrayList;

public class ProteinIdentificationGroups extends PDBaseClassPairedPrimaryKey implements IPNNListable
{
	private long proteinIdentificationGroupID 	= -1;
	private long processingNodeNumber			= -1;
	private final ArrayList<ProcessingNodes> processingNodesList = new ArrayList<ProcessingNodes>();
	private final String searchMachine;

	public ProteinIdentificationGroups(AProgramParameters pp, long proteinIdentificationGroupID, long processingNodeNo)
	{
		super(pp);
		this.proteinIdentificationGroupID 	= proteinIdentificationGroupID;
		this.processingNodeNumber			= processingNodeNo;
		
		// Resolved once here, so getSearchMachine never queries.
		searchMachine 						= SMsFromPNN.retrieveSearchMachineForProcessingNodeNumber(pp, processingNodeNumber);
	}
	
	private void loadForeignKeyObjects()
	{    
    if (processingNodeNumber > -1) {
			requestProcessingNodesList();
    }
    
    bForeignKeyObjectsLoaded = true;
	}
	
	private void requestProcessingNodesList()
	{
		// Every ID returned for the ProcessingNodes class becomes one new ProcessingNodes object.
		// The list is not filtered by processingNodeNumber, which here only decides whether
		// loading happens at all.
		ProcessingNodes.getObjectIDList(getPP(), ProcessingNodes.class).forEach(obj -> {
			processingNodesList.add(new ProcessingNodes(getPP(), ((Long) obj).longValue()));
		});
	}

	@Override
	protected final void setAllMembers() 
	{
		// this one is set in the constructor
	}

	@Override
	public long getFirstID() 
	{
		return proteinIdentificationGroupID;
	}

	@Override
	public long getSecondID() 
	{
		return processingNodeNumber;
	}
	
	public long getProteinIdentificationGroupID() 
	{
		return proteinIdentificationGroupID;
	}

	@Override
	public long getProcessingNodeNumber() 
	{
		return processingNodeNumber;
	}

	@Override
	public ArrayList<ProcessingNodes> getProcessingNodesList()
	{
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		
		return processingNodesList;
	}

	@Override
	public String getSearchMachine() 
	{
		return searchMachine;
	}
}
