package de.obrebex.PD20.PDWorkflow20;

import java.util.ArrayList;
import java.util.List;

/**
 * ConnectionPoints of the PD 2.x workflow XML (Workflows.WorkflowXML).
 */
public class ConnectionPointsType {

	protected List<ConnectionPointType> connectionPoint;

	/**
	 * Live list, created on first use.
	 */
	public List<ConnectionPointType> getConnectionPoint() {
		if (connectionPoint == null) {
			connectionPoint = new ArrayList<>();
		}
		return connectionPoint;
	}

}
