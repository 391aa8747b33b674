package de.obrebex.PD20.PDWorkflow20;

import java.util.ArrayList;
import java.util.List;

/**
 * ProcessingNodeInterfaces of a WorkflowNode in the PD 2.x workflow XML (Workflows.WorkflowXML).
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
