/*
 * Holds the name, display name and value of one filter parameter as plain strings, each null until
 * its setter runs.
 */
package de.obrebex.PD.FilterInfoSet;

/**
 * Parameter of a FilterInfo in the PD result filter set XML.
 */
public class ParameterType {

	protected String parameterName;
	protected String parameterDisplayName;
	protected String parameterValue;

	public String getParameterName() {
		return parameterName;
	}

	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}

	/**
	 * Write-only: the class has no getter that returns parameterDisplayName.
	 */
	public void setParameterDisplayName(String parameterDisplayName) {
		this.parameterDisplayName = parameterDisplayName;
	}

	public String getParameterValue() {
		return parameterValue;
	}

	public void setParameterValue(String parameterValue) {
		this.parameterValue = parameterValue;
	}

}
