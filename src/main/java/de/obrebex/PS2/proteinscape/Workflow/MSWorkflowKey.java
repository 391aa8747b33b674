package de.obrebex.PS2.proteinscape.Workflow;

/**
 * a key for indentifying infos related to mass spectrometric data
 */
public class MSWorkflowKey extends WorkflowKey implements Comparable {
	
	/**
	 * Must stay non-null, because the string form, hashCode and equals dereference it.
	 */
	protected Long labeledSampleID;

	public MSWorkflowKey(MSWorkflowKey mswfk) {
		super(mswfk);
		labeledSampleID = mswfk.labeledSampleID;
	}
	
	/**
	 * The labeled sample ID starts at 0, so the key can be printed and hashed at once.
	 */
	public MSWorkflowKey(WorkflowKey wfk) {
		super(wfk);
		labeledSampleID = 0L;
	}

	/**
	 * @return Returns the labeledSampleID.
	 */
	public Long getLabeledSampleID() {
		return labeledSampleID;
	}

	/**
	 * @param labeledSampleID The labeledSampleID to set.
	 */
	public void setLabeledSampleID(Long labeledSampleID) {
		this.labeledSampleID = labeledSampleID;
	}

	public String toString() {
		return this.getStringRepresentation();
	}
	
	/**
	 * Builds the base key text, then the labeled sample ID. This method adds no separator between
	 * them.
	 */
	final protected String getStringRepresentation() {
		final StringBuilder strB = new StringBuilder();
		strB.append(super.getStringRepresentation());
		strB.append(getRelevantID(labeledSampleID.toString()));
		return strB.toString();
	}

	/**
	 * Orders keys by hash code, then by their text. Equal keys give 0 and null gives -1.
	 */
	public int compareTo(MSWorkflowKey mswfKey) {
		if (mswfKey != null) {
			if (mswfKey.equals(this)) return 0;
			if (mswfKey.hashCode() > this.hashCode()) return 1;
			if (mswfKey.hashCode() < this.hashCode()) return -1;
			final int cmp = mswfKey.getStringRepresentation().compareTo(this.getStringRepresentation());
			if (cmp != 0) return cmp;
		}
		return -1;
	}
	
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object obj) {
		if (obj instanceof MSWorkflowKey) return compareTo((MSWorkflowKey)obj);
		logger.error("compareTo(obj) makes no sense");
		return 0;
	}

	public boolean equals(MSWorkflowKey mswfKey) {
		if ((mswfKey != null)
			&& mswfKey.labeledSampleID.equals(labeledSampleID)
			&& super.equals(mswfKey)) return true;
		return false;
	}
	
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (obj instanceof MSWorkflowKey) return equals((MSWorkflowKey)obj);
		return false;
	}
	
	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		return this.getStringRepresentation().hashCode();
	}
	
}
