package de.obrebex.PD20.PDWorkflow20;

import java.util.ArrayList;
import java.util.List;

/**
 * ProcessingNodeParameters of a WorkflowNode in the PD 2.x workflow XML (Workflows.WorkflowXML).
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
