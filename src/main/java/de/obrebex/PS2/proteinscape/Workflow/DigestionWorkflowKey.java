package de.obrebex.PS2.proteinscape.Workflow;

/**
 * a key for identifying digestion related infos
 */
public class DigestionWorkflowKey extends WorkflowKey implements Comparable {
	
	/**
	 * Every ID here must stay non-null, because getStringRepresentation, hashCode and equals call
	 * methods on each field.
	 */
	private Long digestionID;
	
	private Long lc4DigestionID;
	
	private Long fraction4LC4DigestionID;
	
	private Long gel1D4DigestionID;
	
	private Long gel2D4DigestionID;
	
	/**
	 * Copy constructor. The Long IDs are immutable, so sharing the references with the source key
	 * is enough.
	 */
	public DigestionWorkflowKey(DigestionWorkflowKey digwfk) {
		super(digwfk);
		digestionID = digwfk.digestionID;
		lc4DigestionID = digwfk.lc4DigestionID;
		fraction4LC4DigestionID = digwfk.fraction4LC4DigestionID;
		gel1D4DigestionID = digwfk.gel1D4DigestionID;
		gel2D4DigestionID = digwfk.gel2D4DigestionID;
	}
	
	/**
	 * All digestion IDs start at 0, so the key can be printed, hashed and compared before any
	 * setter runs.
	 */
	public DigestionWorkflowKey(WorkflowKey wfk) {
		super(wfk);
		digestionID = 0L;
		lc4DigestionID = 0L;
		fraction4LC4DigestionID = 0L;
		gel1D4DigestionID = 0L;
		gel2D4DigestionID = 0L;
	}

	/**
	 * @see de.obrebex.PS2.proteinscape.Workflow.WorkflowKey#getAnalyteID()
	 */
	public Long getAnalyteID() {
		return getDigestionID();
	}
	
	/** 
	 * @return Returns the digestionID.
	 */
	public Long getDigestionID() {
		return digestionID;
	}

	/**
	 * @return Returns the lc4DigestionID.
	 */
	public Long getLC4DigestionID() {
		return lc4DigestionID;
	}

	/**
	 * @return Returns the fraction4LC4DigestionID.
	 */
	public Long getFraction4LC4DigestionID() {
		return fraction4LC4DigestionID;
	}

	/**
	 * @return Returns the gel1D4DigestionID.
	 */
	public Long getGel1D4DigestionID() {
		return gel1D4DigestionID;
	}

	/**
	 * @return Returns the gel2D4DigestionID.
	 */
	public Long getGel2D4DigestionID() {
		return gel2D4DigestionID;
	}

	/**
	 * @param digestionID The digestionID to set.
	 */
	public void setDigestionID(Long digestionID) {
		this.digestionID = digestionID;
	}
	
	/**
	 * @param lcID The lc4DigestionID to set.
	 */
	public void setLC4DigestionID(Long lcID) {
		this.lc4DigestionID = lcID;
	}
	
	/**
	 * @param fractionID The fraction4LC4DigestionID to set.
	 */
	public void setFraction4LC4DigestionID(Long fractionID) {
		this.fraction4LC4DigestionID = fractionID;
	}
	
	/**
	 * @param gel1DID The gel1D4DigestionID to set.
	 */
	public void setGel1D4DigestionID(Long gel1DID) {
		this.gel1D4DigestionID = gel1DID;
	}
	
	/**
	 * @param gel2DID The gel2D4DigestionID to set.
	 */
	public void setGel2D4DigestionID(Long gel2DID) {
		this.gel2D4DigestionID = gel2DID;
	}

	public String toString() {
		return this.getStringRepresentation();
	}
	
	/**
	 * Builds the base key text, then the digestion, LC, fraction, 1D gel and 2D gel IDs joined by
	 * '_', with nothing after the last. hashCode and toString both rest on this text, so
	 * reordering it changes every hash code.
	 */
	final protected String getStringRepresentation() {
		final StringBuilder strB = new StringBuilder();
		strB.append(super.getStringRepresentation());
		strB.append(getRelevantID(digestionID.toString())).append('_');
		strB.append(getRelevantID(lc4DigestionID.toString())).append('_');
		strB.append(getRelevantID(fraction4LC4DigestionID.toString())).append('_');
		strB.append(getRelevantID(gel1D4DigestionID.toString())).append('_');
		strB.append(getRelevantID(gel2D4DigestionID.toString()));
		return strB.toString();
	}

	/**
	 * Orders keys by hash code, then by their text. An equal key gives 0 and a null argument gives -1.
	 */
	public int compareTo(DigestionWorkflowKey digwfKey) {
		if (digwfKey != null) {
			if (digwfKey.equals(this)) return 0;
			if (digwfKey.hashCode() > this.hashCode()) return 1;
			if (digwfKey.hashCode() < this.hashCode()) return -1;
			final int cmp = digwfKey.getStringRepresentation().compareTo(this.getStringRepresentation());
			if (cmp != 0) return cmp;
		}
		return -1;
	}
	
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object obj) {
		if (obj instanceof DigestionWorkflowKey) return compareTo((DigestionWorkflowKey)obj);
		logger.error("digwf - compareTo(obj) makes no sense");
		return 0;
	}

	/**
	 * True only for a non-null key whose five IDs and base part all match these.
	 */
	public boolean equals(DigestionWorkflowKey digwfKey) {
		if ((digwfKey != null)
			&& digwfKey.digestionID.equals(digestionID)
			&& digwfKey.lc4DigestionID.equals(lc4DigestionID)
			&& digwfKey.fraction4LC4DigestionID.equals(fraction4LC4DigestionID)
			&& digwfKey.gel1D4DigestionID.equals(gel1D4DigestionID)
			&& digwfKey.gel2D4DigestionID.equals(gel2D4DigestionID)
			&& super.equals(digwfKey)) return true;
		return false;
	}
	
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (obj instanceof DigestionWorkflowKey) return equals((DigestionWorkflowKey)obj);
		return false;
	}
	
	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		return this.getStringRepresentation().hashCode();
	}
	
}
