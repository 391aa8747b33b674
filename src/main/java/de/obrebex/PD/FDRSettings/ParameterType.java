package de.obrebex.PD.FDRSettings;

/**
 * Parameter of the PD FDR settings XML (ProcessingNodeExtensions.Settings): its Name attribute and
 * numeric value.
 */
public class ParameterType {

	protected String name;
	protected float value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

}
