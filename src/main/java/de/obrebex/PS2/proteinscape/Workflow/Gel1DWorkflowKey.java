package de.obrebex.PS2.proteinscape.Workflow;

/**
 * a key for identifying 1D gel related infos
 */
public class Gel1DWorkflowKey extends WorkflowKey implements Comparable {
	
	/**
	 * All six IDs must stay non-null, because getStringRepresentation, hashCode and equals call
	 * methods on each of them.
	 */
	private Long 	gel1DID;
	
	private Long	band4Gel1DID;
	
	private Long 	digestion4Gel1DID;
	
	private Long	lc4Digestion4Gel1DID;
	
	private Long 	target4Gel1DID;
	
	private Long	targetSpot4Target4Gel1DID;

	/**
	 * Copy constructor. The Long IDs are immutable, so sharing the references with the source key
	 * is enough.
	 */
	public Gel1DWorkflowKey(Gel1DWorkflowKey gel1wfk) {
		super(gel1wfk);
		gel1DID = gel1wfk.gel1DID;
		band4Gel1DID = gel1wfk.band4Gel1DID;
		digestion4Gel1DID = gel1wfk.digestion4Gel1DID;
		lc4Digestion4Gel1DID = gel1wfk.lc4Digestion4Gel1DID;
		target4Gel1DID = gel1wfk.target4Gel1DID;
		targetSpot4Target4Gel1DID = gel1wfk.targetSpot4Target4Gel1DID;
	}
	
	/**
	 * Every 1D gel ID starts at 0, so the new key can be printed, hashed and compared at once.
	 */
	public Gel1DWorkflowKey(WorkflowKey wfk) {
		super(wfk);
		gel1DID = 0L;
		band4Gel1DID = 0L;
		digestion4Gel1DID = 0L;
		lc4Digestion4Gel1DID = 0L;
		target4Gel1DID = 0L;
		targetSpot4Target4Gel1DID = 0L;
	}

	/**
	 * @see de.obrebex.PS2.proteinscape.Workflow.WorkflowKey#getAnalyteID()
	 */
	public Long getAnalyteID() {
		return getGel1DID();
	}
	
	/** 
	 * @return Returns the gel1DID.
	 */
	public Long getGel1DID() {
		return gel1DID;
	}

	/**
	 * @return Returns the band4Gel1DID.
	 */
	public Long getBand4Gel1DID() {
		return band4Gel1DID;
	}

	/**
	 * @return Returns the digestion4Gel1DID.
	 */
	public Long getDigestion4Gel1DID() {
		return digestion4Gel1DID;
	}

	/**
	 * @return Returns the lc4Digestion4Gel1DID.
	 */
	public Long getLC4Digestion4Gel1DID() {
		return lc4Digestion4Gel1DID;
	}

	/**
	 * @return Returns the target4Gel1DID.
	 */
	public Long getTarget4Gel1DID() {
		return target4Gel1DID;
	}

	/**
	 * @return Returns the targetSpot4Target4Gel1DID.
	 */
	public Long getTargetSpot4Target4Gel1DID() {
		return targetSpot4Target4Gel1DID;
	}

	/**
	 * @param gel1DID The gel1DID to set.
	 */
	public void setGel1DID(Long gel1DID) {
		this.gel1DID = gel1DID;
	}

	/**
	 * @param bandID The band4Gel1DID to set.
	 */
	public void setBand4Gel1DID(Long bandID) {
		this.band4Gel1DID = bandID;
	}

	/**
	 * @param digestionID The digestion4Gel1DID to set.
	 */
	public void setDigestion4Gel1DID(Long digestionID) {
		this.digestion4Gel1DID = digestionID;
	}

	/**
	 * @param lcID The lc4Digestion4Gel1DID to set.
	 */
	public void setLC4Digestion4Gel1DID(Long lcID) {
		this.lc4Digestion4Gel1DID = lcID;
	}

	/**
	 * @param targetID The target4Gel1DID to set.
	 */
	public void setTarget4Gel1DID(Long targetID) {
		this.target4Gel1DID = targetID;
	}

	/**
	 * @param targetSpotID The targetSpot4Target4Gel1DID to set.
	 */
	public void setTargetSpot4Target4Gel1DID(Long targetSpotID) {
		this.targetSpot4Target4Gel1DID = targetSpotID;
	}

	public String toString() {
		return this.getStringRepresentation();
	}
	
	/**
	 * Builds the base key text, then the gel, band, digestion, LC, target and target spot IDs
	 * joined by '_', with nothing after the last. hashCode and toString both use this text, so
	 * changing the order changes hash codes.
	 */
	final protected String getStringRepresentation() {
		final StringBuilder strB = new StringBuilder();
		strB.append(super.getStringRepresentation());
		strB.append(getRelevantID(gel1DID.toString())).append('_');
		strB.append(getRelevantID(band4Gel1DID.toString())).append('_');
		strB.append(getRelevantID(digestion4Gel1DID.toString())).append('_');
		strB.append(getRelevantID(lc4Digestion4Gel1DID.toString())).append('_');
		strB.append(getRelevantID(target4Gel1DID.toString())).append('_');
		strB.append(getRelevantID(targetSpot4Target4Gel1DID.toString()));
		return strB.toString();
	}

	/**
	 * Orders keys by hash code, then by their text. An equal key gives 0 and null gives -1.
	 */
	public int compareTo(Gel1DWorkflowKey gel1DwfKey) {
		if (gel1DwfKey != null) {
			if (gel1DwfKey.equals(this)) return 0;
			if (gel1DwfKey.hashCode() > this.hashCode()) return 1;
			if (gel1DwfKey.hashCode() < this.hashCode()) return -1;
			final int cmp = gel1DwfKey.getStringRepresentation().compareTo(this.getStringRepresentation());
			if (cmp != 0) return cmp;
		}
		return -1;
	}
	
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object obj) {
		if (obj instanceof Gel1DWorkflowKey) return compareTo((Gel1DWorkflowKey)obj);
		logger.error("gel1Dwf - compareTo(obj) makes no sense");
		return 0;
	}

	/**
	 * True only for a non-null key whose six IDs all equal these and whose base part matches.
	 */
	public boolean equals(Gel1DWorkflowKey gel1DwfKey) {
		if ((gel1DwfKey != null)
			&& gel1DwfKey.gel1DID.equals(gel1DID)
			&& gel1DwfKey.band4Gel1DID.equals(band4Gel1DID)
			&& gel1DwfKey.digestion4Gel1DID.equals(digestion4Gel1DID)
			&& gel1DwfKey.lc4Digestion4Gel1DID.equals(lc4Digestion4Gel1DID)
			&& gel1DwfKey.target4Gel1DID.equals(target4Gel1DID)
			&& gel1DwfKey.targetSpot4Target4Gel1DID.equals(targetSpot4Target4Gel1DID)
			&& super.equals(gel1DwfKey)) return true;
		return false;
	}
	
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (obj instanceof Gel1DWorkflowKey) return equals((Gel1DWorkflowKey)obj);
		return false;
	}
	
	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		return this.getStringRepresentation().hashCode();
	}
	
}
