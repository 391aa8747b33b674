/*
 * JAXB mapping of the WorkflowInfo element that a sequence step carries. It holds three required
 * text children (type, name and description), accessed directly through the fields.
 */
package de.obrebex.PD20.Analysis;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder must name every mapped field exactly. If a field is added without being listed here,
 * JAXB rejects the class when the context is created.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WorkflowInfoType", propOrder = {
    "workflowType",
    "workflowName",
    "workflowDescription"
})
public class WorkflowInfoType {

    // All three values are plain strings; nothing here restricts or checks their content.
    @XmlElement(name = "WorkflowType", required = true)
    protected String workflowType;
    @XmlElement(name = "WorkflowName", required = true)
    protected String workflowName;
    @XmlElement(name = "WorkflowDescription", required = true)
    protected String workflowDescription;

    
    
    /**
	 * @return the workflowType
	 */
	public String getWorkflowType() {
		return workflowType;
	}
	/**
	 * @param workflowType the workflowType to set
	 */
	public void setWorkflowType(String workflowType) {
		this.workflowType = workflowType;
	}
	/**
	 * @return the workflowName
	 */
	public String getWorkflowName() {
		return workflowName;
	}
	/**
	 * @param workflowName the workflowName to set
	 */
	public void setWorkflowName(String workflowName) {
		this.workflowName = workflowName;
	}
	/**
	 * @return the workflowDescription
	 */
	public String getWorkflowDescription() {
		return workflowDescription;
	}
	/**
	 * @param workflowDescription the workflowDescription to set
	 */
	public void setWorkflowDescription(String workflowDescription) {
		this.workflowDescription = workflowDescription;
	}
	

}
