package de.obrebex.PD.FDRSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Parameters of the FDR calculator in the PD FDR settings XML (ProcessingNodeExtensions.Settings):
 * the Parameter elements of one Level.
 */
public class ParametersType {

	protected String level;
	protected List<ParameterType> parameter;

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * Live list, created on first use.
	 */
	public List<ParameterType> getParameter() {
		if (parameter == null) {
			parameter = new ArrayList<>();
		}
		return parameter;
	}

}
