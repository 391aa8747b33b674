/*
 * Models one link row that ties a peptide to an amino acid modification at a position, under a
 * processing node. The four key values are used as the bound parameters of the row query. Two
 * linked objects, the modification and the processing node, are loaded lazily on the first call to
 * either of their getters, and no lists are built.
 */
package de.obrebex.PD;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

public abstract class APeptidesAminoAcidModifications extends PDBaseClassQuadrupledPrimaryKey implements IPNNable {
	// field names from DB
	protected long processingNodeNumber = -1;
	protected long peptideID = -1;
	protected long aminoAcidModificationID = -1;
	protected long position = -1;
	// objects for foreign keys
	private AminoAcidModifications aminoAcidModification = null;
	private ProcessingNodes processingNode = null;
	// lists for foreign keys (empty)
	// joined with other params
	String searchMachine;

	/**
	 * The search engine name is resolved here from the node number and stored unchanged.
	 * getSearchMachine returns this stored name.
	 */
	protected APeptidesAminoAcidModifications(AProgramParameters pp, long processingNodeNo, long peptideID, long aminoAcidModificationID, long position) {
		super(pp);
		this.processingNodeNumber = processingNodeNo;
		this.peptideID = peptideID;
		this.aminoAcidModificationID = aminoAcidModificationID;
		this.position = position;
		this.searchMachine = SMsFromPNN.retrieveSearchMachineForProcessingNodeNumber(pp, processingNodeNumber);
	}

	/**
	 * Left empty because the database record supplies every field.
	 */
	@Override
	protected void setAllMembers() {
		// all members set by DB-Record
	}

	/**
	 * The statement is built in the inherited buffer sb. The array order must match the
	 * placeholder order: for example, {5, 12, 3, 0} binds node 5, peptide 12, modification 3 and
	 * position 0.
	 */
	protected final void initFromDB() {
		sb.append("select *").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ProcessingNodeNumber = ? and PeptideID = ? and AminoAcidModificationID = ? and position = ?");
		initAndProcessPrepared(new long[]{getProcessingNodeNumber(), peptideID, aminoAcidModificationID, position});
	}
	
	/**
	 * Unlike the peptide class, this one builds no foreign-key lists. Only the two single objects
	 * are requested, each while its key is above -1 and it is still null.
	 */
	private void loadForeignKeyObjects() {
		// load foreign key objects one by one depending on whether the key is set and the object is not loaded yet
		if (aminoAcidModificationID > -1 && aminoAcidModification == null)
			aminoAcidModification = requestAminoAcidModification(aminoAcidModificationID);
		if (processingNodeNumber > -1 && processingNode == null)
			processingNode = requestProcessingNode(processingNodeNumber);
		// foreign key objects loaded
		bForeignKeyObjectsLoaded = true;
	}

	private AminoAcidModifications requestAminoAcidModification(long aaModID) {
		return new AminoAcidModifications(getPP(), aaModID);
	}

	private ProcessingNodes requestProcessingNode(long pNN) {
		return new ProcessingNodes(getPP(), pNN);
	}

	public long getPeptideID() {
		return peptideID;
	}

	public long getAminoAcidModificationID() {
		return aminoAcidModificationID;
	}

	public long getPosition() {
		return position;
	}

	@Override
	public long getProcessingNodeNumber() {
		return processingNodeNumber;
	}

	/**
	 * A modification ID of -1 skips the request, so this getter then returns null.
	 */
	public AminoAcidModifications getAminoAcidModification() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return aminoAcidModification;
	}

	@Override
	public ProcessingNodes getProcessingNode() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return processingNode;
	}

	@Override
	public String getSearchMachine() {
		return searchMachine;
	}
}
