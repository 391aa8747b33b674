package de.obrebex.PD.PDWorkflow;

import java.util.ArrayList;
import java.util.List;

/**
 * ProcessingNodeParameters of a WorkflowNode in the PD 1.x workflow XML
 * (WorkflowInfo.WorkflowTemplate).
 */
public class ProcessingNodeParametersType {

	protected List<ProcessingNodeParameterType> processingNodeParameter;

	/**
	 * Live list, created on first use.
	 */
	public List<ProcessingNodeParameterType> getProcessingNodeParameter() {
		if (processingNodeParameter == null) {
			processingNodeParameter = new ArrayList<>();
		}
		return processingNodeParameter;
	}

}
