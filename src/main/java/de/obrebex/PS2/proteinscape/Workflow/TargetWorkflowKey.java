/*
 * Extends a WorkflowKey with a target id and a target spot id. Both ids start at 0 when the key is
 * built from a plain WorkflowKey, and the copy constructor copies them field by field.
 * getStringRepresentation appends both ids after the inherited text, and hashCode, toString and
 * compareTo all read that text, while equals compares the two ids and the inherited part directly.
 * Changing either id through a setter changes the hash, so a key should not be altered while it is
 * stored in a hashed collection.
 */
package de.obrebex.PS2.proteinscape.Workflow;

/**
 * a key for indentifying target related infos
 */
public class TargetWorkflowKey extends WorkflowKey implements Comparable {
	
	private Long 	targetID;
	
	private Long	targetSpot4TargetID;

	public TargetWorkflowKey(TargetWorkflowKey targwfk) {
		super(targwfk);
		targetID = targwfk.targetID;
		targetSpot4TargetID = targwfk.targetSpot4TargetID;
	}
	
	public TargetWorkflowKey(WorkflowKey wfk) {
		super(wfk);
		// Zero marks both ids as unset; they must stay non-null because getStringRepresentation
		// and equals call methods on them.
		targetID = 0L;
		targetSpot4TargetID = 0L;
	}

	/**
	 * @see de.obrebex.PS2.proteinscape.Workflow.WorkflowKey#getAnalyteID()
	 */
	public Long getAnalyteID() {
		// The target id serves as the analyte id for this key type.
		return getTargetID();
	}

	/**
	 * @return Returns the targetID.
	 */
	public Long getTargetID() {
		return targetID;
	}

	/**
	 * @return Returns the targetSpot4TargetID.
	 */
	public Long getTargetSpot4TargetID() {
		return targetSpot4TargetID;
	}

	/**
	 * @param targetID The targetID to set.
	 */
	public void setTargetID(Long targetID) {
		this.targetID = targetID;
	}

	/**
	 * @param targetSpotID The targetSpot4TargetID to set.
	 */
	public void setTargetSpot4TargetID(Long targetSpotID) {
		this.targetSpot4TargetID = targetSpotID;
	}

	public String toString() {
		return this.getStringRepresentation();
	}
	
	final protected String getStringRepresentation() {
		final StringBuilder strB = new StringBuilder();
		strB.append(super.getStringRepresentation());
		// The underscore separates the two ids, so that for example ids 12 and 3 do not give the
		// same text as 1 and 23.
		strB.append(getRelevantID(targetID.toString())).append('_');
		strB.append(getRelevantID(targetSpot4TargetID.toString()));
		return strB.toString();
	}

	/**
	 * Orders keys by hash code, then by their text. An equal key gives 0 and null gives -1.
	 */
	public int compareTo(TargetWorkflowKey targwfKey) {
		if (targwfKey != null) {
			if (targwfKey.equals(this)) return 0;
			if (targwfKey.hashCode() > this.hashCode()) return 1;
			if (targwfKey.hashCode() < this.hashCode()) return -1;
			final int cmp = targwfKey.getStringRepresentation().compareTo(this.getStringRepresentation());
			if (cmp != 0) return cmp;
		}
		return -1;
	}
	
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object obj) {
		if (obj instanceof TargetWorkflowKey) return compareTo((TargetWorkflowKey)obj);
		logger.error("targwf - compareTo(obj) makes no sense");
		return 0;
	}

	public boolean equals(TargetWorkflowKey targwfKey) {
		if ((targwfKey != null)
			&& targwfKey.targetID.equals(targetID)
			&& targwfKey.targetSpot4TargetID.equals(targetSpot4TargetID)
			&& super.equals(targwfKey)) return true;
		return false;
	}
	
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (obj instanceof TargetWorkflowKey) return equals((TargetWorkflowKey)obj);
		return false;
	}
	
	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		return this.getStringRepresentation().hashCode();
	}
	
}
