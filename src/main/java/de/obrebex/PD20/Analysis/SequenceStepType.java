package de.obrebex.PD20.Analysis;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the element order on output: Id, Step, WorkflowID, WorkflowExecutionState,
 * WorkflowGuid, WorkflowInfo.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SequenceStepType", propOrder = {
    "id",
    "step",
    "workflowID",
    "workflowExecutionState",
    "workflowGuid",
    "workflowInfo"
})
public class SequenceStepType {

    // Id and WorkflowID are primitive ints. They read as 0 when absent and are always written.
    @XmlElement(name = "Id")
    protected int id;
    @XmlElement(name = "Step", required = true)
    protected String step;
    @XmlElement(name = "WorkflowID")
    protected int workflowID;
    @XmlElement(name = "WorkflowExecutionState", required = true)
    protected String workflowExecutionState;
    // Held as text; it is not converted to a PD_GUID here.
    @XmlElement(name = "WorkflowGuid", required = true)
    protected String workflowGuid;
    @XmlElement(name = "WorkflowInfo", required = true)
    protected WorkflowInfoType workflowInfo;

    
    
    /**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @return the step
	 */
	public String getStep() {
		return step;
	}
	/**
	 * @param step the step to set
	 */
	public void setStep(String step) {
		this.step = step;
	}
	/**
	 * @return the workflowID
	 */
	public int getWorkflowID() {
		return workflowID;
	}
	/**
	 * @param workflowID the workflowID to set
	 */
	public void setWorkflowID(int workflowID) {
		this.workflowID = workflowID;
	}
	/**
	 * @return the workflowExecutionState
	 */
	public String getWorkflowExecutionState() {
		return workflowExecutionState;
	}
	/**
	 * @param workflowExecutionState the workflowExecutionState to set
	 */
	public void setWorkflowExecutionState(String workflowExecutionState) {
		this.workflowExecutionState = workflowExecutionState;
	}
	/**
	 * @return the workflowGuid
	 */
	public String getWorkflowGuid() {
		return workflowGuid;
	}
	/**
	 * @param workflowGuid the workflowGuid to set
	 */
	public void setWorkflowGuid(String workflowGuid) {
		this.workflowGuid = workflowGuid;
	}
	/**
	 * @return the workflowInfo
	 */
	public WorkflowInfoType getWorkflowInfo() {
		return workflowInfo;
	}
	/**
	 * @param workflowInfo the workflowInfo to set
	 */
	public void setWorkflowInfo(WorkflowInfoType workflowInfo) {
		this.workflowInfo = workflowInfo;
	}
	

}
