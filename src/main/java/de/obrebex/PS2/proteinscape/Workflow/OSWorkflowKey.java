/*
 * Wraps a WorkflowKey without adding any fields, so its text, equality and hash all come from the
 * inherited part. hashCode hashes the text from getStringRepresentation. compareTo orders first by
 * that hash and then by the text, so keys that are equal give equal hashes and compare as 0.
 */
package de.obrebex.PS2.proteinscape.Workflow;

/**
 * a key for indentifying OutputSpot related infos
 */
public class OSWorkflowKey extends WorkflowKey implements Comparable {
	
	
	public OSWorkflowKey(OSWorkflowKey oswfk) {
		super(oswfk);
	}
	
	public OSWorkflowKey(WorkflowKey wfk) {
		super(wfk);
	}


	public String toString() {
		return this.getStringRepresentation();
	}
	
	/**
	 * Appends nothing beyond the inherited text, so two keys built from the same WorkflowKey give
	 * the same string and the same hash.
	 */
	final protected String getStringRepresentation() {
		final StringBuilder strB = new StringBuilder();
		strB.append(super.getStringRepresentation());
		return strB.toString();
	}

	/**
	 * Orders keys by hash code, then by their text. Equal keys give 0 and null gives -1.
	 */
	public int compareTo(OSWorkflowKey oswfKey) {
		if (oswfKey != null) {
			if (oswfKey.equals(this)) return 0;
			// A larger hash on the argument returns 1, so this key then sorts after it and the
			// order runs opposite to the hash values.
			if (oswfKey.hashCode() > this.hashCode()) return 1;
			if (oswfKey.hashCode() < this.hashCode()) return -1;
			final int cmp = oswfKey.getStringRepresentation().compareTo(this.getStringRepresentation());
			if (cmp != 0) return cmp;
		}
		return -1;
	}
	
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object obj) {
		if (obj instanceof OSWorkflowKey) return compareTo((OSWorkflowKey)obj);
		logger.error("compareTo(obj) makes no sense");
		return 0;
	}

	public boolean equals(OSWorkflowKey oswfKey) {
		if ((oswfKey != null)
			&& super.equals(oswfKey)) return true;
		return false;
	}
	
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (obj instanceof OSWorkflowKey) return equals((OSWorkflowKey)obj);
		return false;
	}
	
	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		return this.getStringRepresentation().hashCode();
	}
	
}
