package de.obrebex.PD.PDWorkflow;

import java.util.ArrayList;
import java.util.List;

/**
 * ProcessingNodeInterfaces of a WorkflowNode in the PD 1.x workflow XML
 * (WorkflowInfo.WorkflowTemplate).
 */
public class ProcessingNodeInterfacesType {

	protected List<ProcessingNodeInterfaceType> processingNodeInterface;

	/**
	 * Live list, created on first use.
	 */
	public List<ProcessingNodeInterfaceType> getProcessingNodeInterface() {
		if (processingNodeInterface == null) {
			processingNodeInterface = new ArrayList<>();
		}
		return processingNodeInterface;
	}

}
