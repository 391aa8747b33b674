/*
 * Holds one node of the workflow tree: its identity, version numbers, descriptive text and two
 * nested containers, one for its interfaces and one for its parameters. Setters only store values
 * and there are no getters, so the fields are read only by subclasses or by code in this package.
 * A nested container that is never set stays null.
 */
package de.obrebex.PD20.PDWorkflow20;

/**
 * WorkflowNode of the PD 2.x workflow XML (Workflows.WorkflowXML): one processing node.
 */
public class WorkflowNodeType {

	protected String description;
	protected String comment;
	/**
	 * parentProcessingNodeNumber and processingNodeNumber are both ints that stay 0 when never
	 * set, so a missing value cannot be told apart from an explicit 0.
	 */
	protected int parentProcessingNodeNumber;
	protected String category;
	protected String guid;
	/**
	 * Here minorVersion pairs with mainVersion, while ProcessingMethodType names its pair
	 * minorVersion and majorVersion.
	 */
	protected int minorVersion;
	protected int mainVersion;
	protected String friendlyName;
	protected String processingNodeName;
	protected int processingNodeNumber;
	protected String publisher;
	protected ProcessingNodeInterfacesType processingNodeInterfaces;
	protected ProcessingNodeParametersType processingNodeParameters;

	public void setDescription(String description) {
		this.description = description;
	}

	public void setComment(String comment) {
		this.comment = comment;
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

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setProcessingNodeInterfaces(ProcessingNodeInterfacesType processingNodeInterfaces) {
		this.processingNodeInterfaces = processingNodeInterfaces;
	}

	public void setProcessingNodeParameters(ProcessingNodeParametersType processingNodeParameters) {
		this.processingNodeParameters = processingNodeParameters;
	}

}
