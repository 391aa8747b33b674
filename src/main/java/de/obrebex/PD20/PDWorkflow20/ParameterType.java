package de.obrebex.PD20.PDWorkflow20;

/**
 * Parameter of a MethodPart in the PD 2.x workflow XML (Workflows.WorkflowXML).
 */
public class ParameterType {

	protected String name;

	public void setName(String name) {
		this.name = name;
	}

}
