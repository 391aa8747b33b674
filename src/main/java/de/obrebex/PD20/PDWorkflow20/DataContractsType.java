package de.obrebex.PD20.PDWorkflow20;

import java.util.ArrayList;
import java.util.List;

/**
 * DataContracts of a ConnectionPoint in the PD 2.x workflow XML (Workflows.WorkflowXML).
 */
public class DataContractsType {

	protected List<DataContractType> dataContract;

	/**
	 * Live list, created on first use.
	 */
	public List<DataContractType> getDataContract() {
		if (dataContract == null) {
			dataContract = new ArrayList<>();
		}
		return dataContract;
	}

}
