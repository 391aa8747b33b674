package de.obrebex.PS2.proteinscape.Workflow;

/**
 * a key for indentifying LC related infos
 */
public class LCWorkflowKey extends WorkflowKey implements Comparable {
	
	/**
	 * All four IDs must stay non-null, because the string form, hashCode and equals dereference
	 * each field.
	 */
	private Long 	lcID;
	
	private Long	fraction4LCID;
	
	private Long 	target4LCID;
	
	private Long	targetSpot4Target4LCID;

	/**
	 * Copy constructor. The Long IDs are immutable, so the references can be shared with the
	 * source key.
	 */
	public LCWorkflowKey(LCWorkflowKey lcwfk) {
		super(lcwfk);
		lcID = lcwfk.lcID;
		fraction4LCID = lcwfk.fraction4LCID;
		target4LCID = lcwfk.target4LCID;
		targetSpot4Target4LCID = lcwfk.targetSpot4Target4LCID;
	}
	
	/**
	 * Every LC ID starts at 0, so the key is usable before any setter runs.
	 */
	public LCWorkflowKey(WorkflowKey wfk) {
		super(wfk);
		lcID = 0L;
		fraction4LCID = 0L;
		target4LCID = 0L;
		targetSpot4Target4LCID = 0L;
	}

	/**
	 * @see de.obrebex.PS2.proteinscape.Workflow.WorkflowKey#getAnalyteID()
	 */
	public Long getAnalyteID() {
		return getLCID();
	}


	/**
	 * @return Returns the lcID.
	 */
	public Long getLCID() {
		return lcID;
	}

	/**
	 * @return Returns the fraction4LCID.
	 */
	public Long getFraction4LCID() {
		return fraction4LCID;
	}

	/**
	 * @return Returns the target4LCID.
	 */
	public Long getTarget4LCID() {
		return target4LCID;
	}

	/**
	 * @return Returns the targetSpot4Target4LCID.
	 */
	public Long getTargetSpot4Target4LCID() {
		return targetSpot4Target4LCID;
	}

	/**
	 * @param lcID The lcID to set.
	 */
	public void setLCID(Long lcID) {
		this.lcID = lcID;
	}

	/**
	 * @param fractionID The fraction4LCID to set.
	 */
	public void setFraction4LCID(Long fractionID) {
		this.fraction4LCID = fractionID;
	}

	/**
	 * @param targetID The target4LCID to set.
	 */
	public void setTarget4LCID(Long targetID) {
		this.target4LCID = targetID;
	}

	/**
	 * @param targetSpotID The targetSpot4Target4LCID to set.
	 */
	public void setTargetSpot4Target4LCID(Long targetSpotID) {
		this.targetSpot4Target4LCID = targetSpotID;
	}

	public String toString() {
		return this.getStringRepresentation();
	}
	
	/**
	 * Builds the base key text, then the LC, fraction, target and target spot IDs joined by '_',
	 * with no trailing separator. hashCode and toString both rest on it.
	 */
	final protected String getStringRepresentation() {
		final StringBuilder strB = new StringBuilder();
		strB.append(super.getStringRepresentation());
		strB.append(getRelevantID(lcID.toString())).append('_');
		strB.append(getRelevantID(fraction4LCID.toString())).append('_');
		strB.append(getRelevantID(target4LCID.toString())).append('_');
		strB.append(getRelevantID(targetSpot4Target4LCID.toString()));
		return strB.toString();
	}

	/**
	 * Orders keys by hash code, then by their text. An equal key gives 0 and null gives -1.
	 */
	public int compareTo(LCWorkflowKey lcwfKey) {
		if (lcwfKey != null) {
			if (lcwfKey.equals(this)) return 0;
			if (lcwfKey.hashCode() > this.hashCode()) return 1;
			if (lcwfKey.hashCode() < this.hashCode()) return -1;
			final int cmp = lcwfKey.getStringRepresentation().compareTo(this.getStringRepresentation());
			if (cmp != 0) return cmp;
		}
		return -1;
	}
	
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object obj) {
		if (obj instanceof LCWorkflowKey) return compareTo((LCWorkflowKey)obj);
		logger.error("lcwf - compareTo(obj) makes no sense");
		return 0;
	}

	/**
	 * True only for a non-null key with all four IDs and the base part equal.
	 */
	public boolean equals(LCWorkflowKey lcwfKey) {
		if ((lcwfKey != null)
			&& lcwfKey.lcID.equals(lcID)
			&& lcwfKey.fraction4LCID.equals(fraction4LCID)
			&& lcwfKey.target4LCID.equals(target4LCID)
			&& lcwfKey.targetSpot4Target4LCID.equals(targetSpot4Target4LCID)
			&& super.equals(lcwfKey)) return true;
		return false;
	}
	
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (obj instanceof LCWorkflowKey) return equals((LCWorkflowKey)obj);
		return false;
	}
	
	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		return this.getStringRepresentation().hashCode();
	}
	
}
