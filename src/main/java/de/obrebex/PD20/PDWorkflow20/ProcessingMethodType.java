/*
 * Holds one processing method: its version numbers, flags and a list of its parameters. Scalar
 * attributes arrive through setters and are stored unchanged; parameters are added to the list
 * that getParameter returns.
 */
package de.obrebex.PD20.PDWorkflow20;

import java.util.ArrayList;
import java.util.List;

/**
 * ProcessingMethod of the PD 2.x workflow XML (Workflows.WorkflowXML). The attribute "class" is
 * set through setClazz.
 */
public class ProcessingMethodType {

	protected String description;
	protected String name;
	protected int version;
	protected int minorVersion;
	protected int majorVersion;
	/**
	 * isActive and selected are kept as text, not booleans, so their values are spelled exactly as
	 * they were given.
	 */
	protected String isActive;
	protected String clazz;
	protected String selected;
	protected List<ParameterType> parameter;

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setMinorVersion(int minorVersion) {
		this.minorVersion = minorVersion;
	}

	public void setMajorVersion(int majorVersion) {
		this.majorVersion = majorVersion;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public void setClazz(String clazz) {
		this.clazz = clazz;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	/**
	 * Live list, created on first use.
	 */
	public List<ParameterType> getParameter() {
		// Because the list is created lazily, a method with no parameters never allocates one
		// unless asked.
		if (parameter == null) {
			parameter = new ArrayList<>();
		}
		return parameter;
	}

}
