/*
 * Models one link row that ties a peptide to a terminal modification under a processing node,
 * keyed by three IDs that are bound in order into the row query. The first call to any of its
 * linked-object getters loads the modification and the node, plus a list of all processing nodes
 * and a list of all amino acid modifications, and then sets the loaded flag. The search engine
 * name is resolved once in the constructor from the node number.
 */
package de.obrebex.PD;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.util.ArrayList;

public abstract class APeptidesTerminalModifications extends PDBaseClassTripledPrimaryKey implements IPNNListable {
	// field names from DB
	protected long processingNodeNumber = -1;
	protected long peptideID = -1;
	protected long terminalModificationID = -1;
	// objects for foreign keys
	private ProcessingNodes processingNode = null;
	private AminoAcidModifications terminalModification = null;
	// lists for foreign keys
	private final ArrayList<ProcessingNodes> processingNodesList = new ArrayList<>();
	private final ArrayList<AminoAcidModifications> terminalAminoAcidModificationsList = new ArrayList<> ();
	// joined with other params
	private final String searchMachine;

	public APeptidesTerminalModifications(AProgramParameters pp, long processingNodeNo, long peptideID, long terminalModificationID) {
		super(pp);
		this.processingNodeNumber = processingNodeNo;
		this.peptideID = peptideID;
		this.terminalModificationID = terminalModificationID;
		this.searchMachine = SMsFromPNN.retrieveSearchMachineForProcessingNodeNumber(pp, processingNodeNumber);
	}

	/**
	 * Single objects are requested before the lists. Each list is built whenever its key is above
	 * -1, and the getters call this method only while the loaded flag is false.
	 */
	protected void loadForeignKeyObjects() {
		// load foreign key objects one by one depending on whether the key is set and the object is not loaded yet
		if (terminalModificationID > -1 && terminalModification == null)
			requestTerminalAminoAcidModification();
		if (processingNodeNumber > -1 && processingNode == null)
			requestProcessingNode();
		if (processingNodeNumber > -1)
			requestProcessingNodesList();
		if (terminalModificationID > -1)
			requestTerminalModificationsList();
		// If any request throws, this line is not reached and the next getter call tries the
		// loading again.
		bForeignKeyObjectsLoaded = true;
	}

	private void requestTerminalAminoAcidModification() {
		terminalModification = new AminoAcidModifications(getPP(), terminalModificationID);
	}

	private void requestProcessingNode() {
		processingNode = new ProcessingNodes(getPP(), processingNodeNumber);
	}
	
	private void requestProcessingNodesList() {
		ArrayList<Long> idList = ProcessingNodes.getObjectIDList(getPP(), ProcessingNodes.class);
		idList.forEach((Long obj) -> {
			processingNodesList.add(new ProcessingNodes(getPP(), obj));
		});
	}

	/**
	 * Builds the list from every ID that AminoAcidModifications.getObjectIDList returns, not only
	 * terminal ones; terminalModificationID only gates whether the list is built.
	 */
	private void requestTerminalModificationsList() {
		ArrayList<Long> idList = AminoAcidModifications.getObjectIDList(getPP(), AminoAcidModifications.class);
		idList.forEach((Long obj) -> {
			terminalAminoAcidModificationsList.add(new AminoAcidModifications(getPP(), obj));
		});
	}

	/**
	 * Marked final here, so subclasses cannot add work to it. The database record supplies every
	 * field.
	 */
	@Override
	protected final void setAllMembers() {
		// all members set by DB-Record
	}

	/**
	 * The array order follows the placeholders: node number, peptide ID, terminal modification ID.
	 * For example, {5, 12, 7} selects node 5, peptide 12 and terminal modification 7.
	 */
	protected final void initFromDB() {
		sb.append("select *").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ProcessingNodeNumber = ? and PeptideID = ? and TerminalModificationID = ?");
		initAndProcessPrepared(new long[]{getProcessingNodeNumber(), peptideID, terminalModificationID});
	}

	public long getPeptideID() {
		return peptideID;
	}

	public long getTerminalModificationID() {
		return terminalModificationID;
	}

	/**
	 * Returns null when terminalModificationID is -1, because the request is then skipped.
	 */
	public AminoAcidModifications getTerminalAminoAcidModification() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return terminalModification;
	}

	public ProcessingNodes getProcessingNode() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return processingNode;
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

	/**
	 * Returns the shared, append-only list filled by requestTerminalModificationsList. It is
	 * loaded on the same first call as the other linked-object getters.
	 */
	public ArrayList<AminoAcidModifications> getAminoAcidModificationslist() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return terminalAminoAcidModificationsList;
	}

	@Override
	public String getSearchMachine() {
		return searchMachine;
	}
}
