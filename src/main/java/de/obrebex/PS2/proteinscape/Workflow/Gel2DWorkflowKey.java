package de.obrebex.PS2.proteinscape.Workflow;

/**
 * a key for identifying 2D gel related infos
 */
public class Gel2DWorkflowKey extends WorkflowKey implements Comparable {
	
	/**
	 * All six IDs must stay non-null, because getStringRepresentation, hashCode and equals call
	 * methods on each of them.
	 */
	private Long 	gel2DID;
	
	private Long	gelSpot4Gel2DID;
	
	private Long 	digestion4Gel2DID;
	
	private Long	lc4Digestion4Gel2DID;
	
	private Long 	target4Gel2DID;
	
	private Long	targetSpot4Target4Gel2DID;

	/**
	 * Copy constructor. The Long IDs are immutable, so sharing the references with the source key
	 * is enough.
	 */
	public Gel2DWorkflowKey(Gel2DWorkflowKey gel2wfk) {
		super(gel2wfk);
		gel2DID = gel2wfk.gel2DID;
		gelSpot4Gel2DID = gel2wfk.gelSpot4Gel2DID;
		digestion4Gel2DID = gel2wfk.digestion4Gel2DID;
		lc4Digestion4Gel2DID = gel2wfk.lc4Digestion4Gel2DID;
		target4Gel2DID = gel2wfk.target4Gel2DID;
		targetSpot4Target4Gel2DID = gel2wfk.targetSpot4Target4Gel2DID;
	}
	
	/**
	 * Every 2D gel ID starts at 0, so the new key can be printed, hashed and compared at once.
	 */
	public Gel2DWorkflowKey(WorkflowKey wfk) {
		super(wfk);
		gel2DID = 0L;
		gelSpot4Gel2DID = 0L;
		digestion4Gel2DID = 0L;
		lc4Digestion4Gel2DID = 0L;
		target4Gel2DID = 0L;
		targetSpot4Target4Gel2DID = 0L;
	}

	/**
	 * @see de.obrebex.PS2.proteinscape.Workflow.WorkflowKey#getAnalyteID()
	 */
	public Long getAnalyteID() {
		return getGel2DID();
	}
	
	/** 
	 * @return Returns the gel2DID.
	 */
	public Long getGel2DID() {
		return gel2DID;
	}

	/**
	 * @return Returns the gelSpot4Gel2DID.
	 */
	public Long getGelSpot4Gel2DID() {
		return gelSpot4Gel2DID;
	}

	/**
	 * @return Returns the digestion4Gel2DID.
	 */
	public Long getDigestion4Gel2DID() {
		return digestion4Gel2DID;
	}

	/**
	 * @return Returns the lc4Digestion4Gel2DID.
	 */
	public Long getLC4Digestion4Gel2DID() {
		return lc4Digestion4Gel2DID;
	}

	/**
	 * @return Returns the target4Gel2DID.
	 */
	public Long getTarget4Gel2DID() {
		return target4Gel2DID;
	}

	/**
	 * @return Returns the targetSpot4Target4Gel2DID.
	 */
	public Long getTargetSpot4Target4Gel2DID() {
		return targetSpot4Target4Gel2DID;
	}

	/**
	 * @param gel2DID The gel2DID to set.
	 */
	public void setGel2DID(Long gel2DID) {
		this.gel2DID = gel2DID;
	}

	/**
	 * @param gelSpotID The gelSpot4Gel2DID to set.
	 */
	public void setGelSpot4Gel2DID(Long gelSpotID) {
		this.gelSpot4Gel2DID = gelSpotID;
	}

	/**
	 * @param digestionID The digestion4Gel2DID to set.
	 */
	public void setDigestion4Gel2DID(Long digestionID) {
		this.digestion4Gel2DID = digestionID;
	}

	/**
	 * @param lcID The lc4Digestion4Gel2DID to set.
	 */
	public void setLC4Digestion4Gel2DID(Long lcID) {
		this.lc4Digestion4Gel2DID = lcID;
	}

	/**
	 * @param targetID The target4Gel2DID to set.
	 */
	public void setTarget4Gel2DID(Long targetID) {
		this.target4Gel2DID = targetID;
	}

	/**
	 * @param targetSpotID The targetSpot4Target4Gel2DID to set.
	 */
	public void setTargetSpot4Target4Gel2DID(Long targetSpotID) {
		this.targetSpot4Target4Gel2DID = targetSpotID;
	}

	public String toString() {
		return this.getStringRepresentation();
	}
	
	/**
	 * Builds the base key text, then the gel, gel spot, digestion, LC, target and target spot IDs
	 * joined by '_', with nothing after the last. hashCode and toString both use this text, so
	 * changing the order changes hash codes.
	 */
	final protected String getStringRepresentation() {
		final StringBuilder strB = new StringBuilder();
		strB.append(super.getStringRepresentation());
		strB.append(getRelevantID(gel2DID.toString())).append('_');
		strB.append(getRelevantID(gelSpot4Gel2DID.toString())).append('_');
		strB.append(getRelevantID(digestion4Gel2DID.toString())).append('_');
		strB.append(getRelevantID(lc4Digestion4Gel2DID.toString())).append('_');
		strB.append(getRelevantID(target4Gel2DID.toString())).append('_');
		strB.append(getRelevantID(targetSpot4Target4Gel2DID.toString()));
		return strB.toString();
	}

	/**
	 * Orders keys by hash code, then by their text. An equal key gives 0 and null gives -1.
	 */
	public int compareTo(Gel2DWorkflowKey gel2DwfKey) {
		if (gel2DwfKey != null) {
			if (gel2DwfKey.equals(this)) return 0;
			if (gel2DwfKey.hashCode() > this.hashCode()) return 1;
			if (gel2DwfKey.hashCode() < this.hashCode()) return -1;
			return gel2DwfKey.getStringRepresentation().compareTo(this.getStringRepresentation());
		}
		return -1;
	}
	
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object obj) {
		if (obj instanceof Gel2DWorkflowKey) return compareTo((Gel2DWorkflowKey)obj);
		logger.error("gel2Dwf - compareTo(obj) makes no sense");
		return 0;
	}

	/**
	 * True only for a non-null key whose six IDs all equal these and whose base part matches.
	 */
	public boolean equals(Gel2DWorkflowKey gel2DwfKey) {
		if ((gel2DwfKey != null)
			&& gel2DwfKey.gel2DID.equals(gel2DID)
			&& gel2DwfKey.gelSpot4Gel2DID.equals(gelSpot4Gel2DID)
			&& gel2DwfKey.digestion4Gel2DID.equals(digestion4Gel2DID)
			&& gel2DwfKey.lc4Digestion4Gel2DID.equals(lc4Digestion4Gel2DID)
			&& gel2DwfKey.target4Gel2DID.equals(target4Gel2DID)
			&& gel2DwfKey.targetSpot4Target4Gel2DID.equals(targetSpot4Target4Gel2DID)
			&& super.equals(gel2DwfKey)) return true;
		return false;
	}
	
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (obj instanceof Gel2DWorkflowKey) return equals((Gel2DWorkflowKey)obj);
		return false;
	}
	
	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		return this.getStringRepresentation().hashCode();
	}
	
}
