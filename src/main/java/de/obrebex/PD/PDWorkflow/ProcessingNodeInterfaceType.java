package de.obrebex.PD.PDWorkflow;

/**
 * ProcessingNodeInterface of the PD 1.x workflow XML (WorkflowInfo.WorkflowTemplate).
 */
public class ProcessingNodeInterfaceType {

	protected String name;
	protected String kind;

	public void setName(String name) {
		this.name = name;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

}
