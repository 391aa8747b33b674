/*
 * Holds the root attributes of a workflow as text, plus the one workflow tree beneath them. Every
 * field starts null and is filled only by setters; the class has no getters.
 */
package de.obrebex.PD.PDWorkflow;

/**
 * Root element Workflow of the PD 1.x workflow XML (WorkflowInfo.WorkflowTemplate), filled by
 * PDWorkflowHandler.
 */
public class PDWorkflowType {

	protected String continueJob;
	protected String waitForEarlierJobs;
	protected String createdFromUser;
	/**
	 * Kept as the raw attribute string; it is not parsed into a date.
	 */
	protected String creationDate;
	protected String description;
	protected String name;
	/**
	 * Stored by reference, so nodes added later to the tree's list also show up through this
	 * object.
	 */
	protected WorkflowTreeType workflowTree;

	public void setContinueJob(String continueJob) {
		this.continueJob = continueJob;
	}

	public void setWaitForEarlierJobs(String waitForEarlierJobs) {
		this.waitForEarlierJobs = waitForEarlierJobs;
	}

	public void setCreatedFromUser(String createdFromUser) {
		this.createdFromUser = createdFromUser;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setWorkflowTree(WorkflowTreeType workflowTree) {
		this.workflowTree = workflowTree;
	}

}
