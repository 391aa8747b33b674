/*
 * Models one link row that ties a peptide to a protein under a processing node, keyed by three IDs
 * that are bound in order into the row query. The first call to any of the four linked-object
 * getters loads the node and the protein, plus a list of all processing nodes and a list of all
 * proteins, and then sets the loaded flag. Proteins are built with the inherited strPDVersion
 * value.
 */
package de.obrebex.PD;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.util.ArrayList;

public abstract class APeptidesProteins extends PDBaseClassTripledPrimaryKey implements IPNNListable {
	// field names from DB
	protected long processingNodeNumber = -1;
	protected long peptideID = -1;
	protected long proteinID = -1;
	// objects for foreign keys
	private ProcessingNodes processingNode = null;
	private Proteins protein = null;
	// lists for foreign keys
	private final ArrayList<ProcessingNodes> processingNodesList = new ArrayList<>();
	private final ArrayList<Proteins> proteinsList = new ArrayList<>();
	// joined with other params
	private final String searchMachine;

	public APeptidesProteins(AProgramParameters pp, long processingNodeNo, long peptideID, long proteinID) {
		super(pp);
		this.processingNodeNumber = processingNodeNo;
		this.peptideID = peptideID;
		this.proteinID = proteinID;
		this.searchMachine = SMsFromPNN.retrieveSearchMachineForProcessingNodeNumber(pp, processingNodeNumber);
	}

	/**
	 * Each single object is requested only while it is still null. Each list is requested whenever
	 * its key is above -1, and the getters reach this method only while the loaded flag is false.
	 */
	protected void loadForeignKeyObjects() {
		if (processingNodeNumber > -1 && processingNode == null)
			requestProcessingNode();
		if (proteinID > -1 && protein == null)
			requestProtein();
		if (processingNodeNumber > -1)
			requestProcessingNodesList();
		if (proteinID > -1)
			requestProteinsList();
		bForeignKeyObjectsLoaded = true;
	}
	
	private void requestProcessingNode() {
		processingNode = new ProcessingNodes(getPP(), processingNodeNumber);
	}

	private void requestProtein() {
		// strPDVersion is inherited. It is passed to every Proteins this class builds, both here
		// and in the list.
		protein = new Proteins(getPP(), proteinID, strPDVersion);
	}
	
	private void requestProcessingNodesList() {
		ArrayList<Long> idList = ProcessingNodes.getObjectIDList(getPP(), ProcessingNodes.class);
		idList.forEach((Long obj) -> {
			processingNodesList.add(new ProcessingNodes(getPP(), obj));
		});
	}

	/**
	 * The list holds every ID from Proteins.getObjectIDList; proteinID only decides whether the
	 * list is built at all.
	 */
	private void requestProteinsList() {
		ArrayList<Long> idList = Proteins.getObjectIDList(getPP(), Proteins.class);
		idList.forEach((Long obj) -> {
			proteinsList.add(new Proteins(getPP(), obj, strPDVersion));
		});
    }

	/**
	 * Left empty because the database record supplies every field. It is not final here, so a
	 * subclass may override it.
	 */
	@Override
	protected void setAllMembers() {
		// all members set by DB-Record
	}

	/**
	 * The array order follows the placeholders: node number, peptide ID, protein ID. For example,
	 * {5, 12, 40} selects node 5, peptide 12 and protein 40.
	 */
	protected final void initFromDB() {
		sb.append("select *").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ProcessingNodeNumber = ? and PeptideID = ? and ProteinID = ?");
		initAndProcessPrepared(new long[]{getProcessingNodeNumber(), peptideID, proteinID});
	}

	public long getPeptideID() {
		return peptideID;
	}

	public long getProteinID() {
		return proteinID;
	}

	public ProcessingNodes getProcessingNode() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return processingNode;
	}

	/**
	 * Returns null when proteinID is -1, because loadForeignKeyObjects then skips the request.
	 */
	public Proteins getProtein() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return protein;
	}

	@Override
	public long getProcessingNodeNumber() {
		return processingNodeNumber;
	}

	@Override
	public ArrayList<ProcessingNodes> getProcessingNodesList() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return processingNodesList;
	}

	public ArrayList<Proteins> getProteinsList() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return proteinsList;
	}

	@Override
	public String getSearchMachine() {
		return searchMachine;
	}
}
