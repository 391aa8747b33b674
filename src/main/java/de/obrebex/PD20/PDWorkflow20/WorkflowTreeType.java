package de.obrebex.PD20.PDWorkflow20;

import java.util.ArrayList;
import java.util.List;

/**
 * WorkflowTree of the PD 2.x workflow XML (Workflows.WorkflowXML): its WorkflowNode children.
 */
public class WorkflowTreeType {

	protected List<WorkflowNodeType> workflowNode;

	/**
	 * Live list, created on first use.
	 */
	public List<WorkflowNodeType> getWorkflowNode() {
		if (workflowNode == null) {
			workflowNode = new ArrayList<>();
		}
		return workflowNode;
	}

}
