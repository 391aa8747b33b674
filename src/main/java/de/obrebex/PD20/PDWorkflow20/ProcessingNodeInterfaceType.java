/*
 * Holds one interface of a processing node: its name, its kind and the ConnectionPointsType that
 * lists its connection points, each stored as given.
 */
package de.obrebex.PD20.PDWorkflow20;

/**
 * ProcessingNodeInterface of the PD 2.x workflow XML (Workflows.WorkflowXML).
 */
public class ProcessingNodeInterfaceType {

	protected String name;
	protected String kind;
	protected ConnectionPointsType connectionPoints;

	public void setName(String name) {
		this.name = name;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setConnectionPoints(ConnectionPointsType connectionPoints) {
		this.connectionPoints = connectionPoints;
	}

}
