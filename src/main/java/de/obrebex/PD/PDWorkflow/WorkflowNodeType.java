/*
 * Holds one node of the workflow tree: its descriptive text, its numeric ids and versions, and its
 * interface and parameter containers. Fields are written only through setters; the class has no
 * getters. The two container objects are stored by reference, and their lists are created lazily
 * by their own getters.
 */
package de.obrebex.PD.PDWorkflow;

/**
 * WorkflowNode of the PD 1.x workflow XML (WorkflowInfo.WorkflowTemplate): one processing node.
 */
public class WorkflowNodeType {

	protected String description;
	protected String comment;
	/**
	 * The int fields default to 0 when their setters are never called, so 0 stands for both an
	 * unset value and a real zero.
	 */
	protected int proteinIdentificationGroupID;
	protected int parentProcessingNodeNumber;
	protected String category;
	protected String guid;
	protected int minorVersion;
	/**
	 * Major and minor versions are kept as two separate ints, not as one version string.
	 */
	protected int mainVersion;
	protected String friendlyName;
	protected String processingNodeName;
	protected int processingNodeNumber;
	/**
	 * Null until setProcessingNodeInterfaces runs, so a caller must check for null before reaching
	 * the list inside.
	 */
	protected ProcessingNodeInterfacesType processingNodeInterfaces;
	/**
	 * Null until setProcessingNodeParameters runs.
	 */
	protected ProcessingNodeParametersType processingNodeParameters;

	public void setDescription(String description) {
		this.description = description;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setProteinIdentificationGroupID(int proteinIdentificationGroupID) {
		this.proteinIdentificationGroupID = proteinIdentificationGroupID;
	}

	public void setParentProcessingNodeNumber(int parentProcessingNodeNumber) {
		this.parentProcessingNodeNumber = parentProcessingNodeNumber;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setMinorVersion(int minorVersion) {
		this.minorVersion = minorVersion;
	}

	public void setMainVersion(int mainVersion) {
		this.mainVersion = mainVersion;
	}

	public void setFriendlyName(String friendlyName) {
		this.friendlyName = friendlyName;
	}

	public void setProcessingNodeName(String processingNodeName) {
		this.processingNodeName = processingNodeName;
	}

	public void setProcessingNodeNumber(int processingNodeNumber) {
		this.processingNodeNumber = processingNodeNumber;
	}

	public void setProcessingNodeInterfaces(ProcessingNodeInterfacesType processingNodeInterfaces) {
		this.processingNodeInterfaces = processingNodeInterfaces;
	}

	public void setProcessingNodeParameters(ProcessingNodeParametersType processingNodeParameters) {
		this.processingNodeParameters = processingNodeParameters;
	}

}
