/*
 * Holds the workflow root: its attributes and the WorkflowTreeType that holds the workflow nodes.
 * Setters store their arguments unchanged, and a second call replaces the first.
 */
package de.obrebex.PD20.PDWorkflow20;

/**
 * Root element Workflow of the PD 2.x workflow XML (Workflows.WorkflowXML), filled by
 * PDWorkflow20Handler.
 */
public class WorkflowType {

	/**
	 * continueJob and waitForEarlierJobs are flag-like values kept as text; nothing here converts
	 * them to booleans.
	 */
	protected String continueJob;
	protected int version;
	protected String workflowType;
	protected String templateName;
	protected String waitForEarlierJobs;
	protected String createdFromUser;
	/**
	 * creationDate stays the raw attribute text; this class does no date parsing.
	 */
	protected String creationDate;
	protected String description;
	protected String name;
	/**
	 * Stays null until setWorkflowTree is called.
	 */
	protected WorkflowTreeType workflowTree;

	public void setContinueJob(String continueJob) {
		this.continueJob = continueJob;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setWorkflowType(String workflowType) {
		this.workflowType = workflowType;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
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
