package de.obrebex.PD.FDRSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * FalseDiscoveryRateCalculator of the PD FDR settings XML (ProcessingNodeExtensions.Settings): its
 * Parameters groups, Guid and Version.
 */
public class FalseDiscoveryRateCalculatorType {

	protected List<ParametersType> parameters;
	protected String guid;
	protected String version;

	/**
	 * Live list, created on first use.
	 */
	public List<ParametersType> getParameters() {
		if (parameters == null) {
			parameters = new ArrayList<>();
		}
		return parameters;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
