package de.obrebex.PD.PDWorkflow;

import java.util.ArrayList;
import java.util.List;

/**
 * WorkflowTree of the PD 1.x workflow XML (WorkflowInfo.WorkflowTemplate): its WorkflowNode
 * children.
 */
public class WorkflowTreeType {

	protected String mergeSimilarIdentificationResults;
	protected List<WorkflowNodeType> workflowNode;

	public void setMergeSimilarIdentificationResults(String mergeSimilarIdentificationResults) {
		this.mergeSimilarIdentificationResults = mergeSimilarIdentificationResults;
	}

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
