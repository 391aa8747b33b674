/*
 * Holds one connection point of a processing node interface: its text attributes and a list of
 * DataContractsType groups. The attributes arrive through setters and are stored unchanged. Data
 * contracts arrive by adding to the list that getDataContracts returns.
 */
package de.obrebex.PD20.PDWorkflow20;

import java.util.ArrayList;
import java.util.List;

/**
 * ConnectionPoint of the PD 2.x workflow XML (Workflows.WorkflowXML): its attributes and
 * DataContracts.
 */
public class ConnectionPointType {

	protected String direction;
	protected String multiplicity;
	protected String connectionRequirement;
	protected String mode;
	protected String displayName;
	protected String connectionDataHandlingType;
	protected String parentNodeConstraint;
	/**
	 * This is a list rather than a single holder, so one connection point can keep several
	 * DataContractsType groups.
	 */
	protected List<DataContractsType> dataContracts;

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setMultiplicity(String multiplicity) {
		this.multiplicity = multiplicity;
	}

	public void setConnectionRequirement(String connectionRequirement) {
		this.connectionRequirement = connectionRequirement;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setConnectionDataHandlingType(String connectionDataHandlingType) {
		this.connectionDataHandlingType = connectionDataHandlingType;
	}

	public void setParentNodeConstraint(String parentNodeConstraint) {
		this.parentNodeConstraint = parentNodeConstraint;
	}

	/**
	 * Live list, created on first use.
	 */
	public List<DataContractsType> getDataContracts() {
		// The list is created on the first call, so a point with no data contracts keeps null
		// until asked and then returns an empty list.
		if (dataContracts == null) {
			dataContracts = new ArrayList<>();
		}
		return dataContracts;
	}

}
