package de.obrebex.PD.PDWorkflow;

import java.util.ArrayList;
import java.util.List;

/**
 * MethodPart of the PD 1.x workflow XML (WorkflowInfo.WorkflowTemplate). MethodParts nest: each
 * holds its own MethodPart and Parameter children.
 */
public class MethodPart {

	protected String name;
	protected int version;
	protected String selected;
	protected List<MethodPart> methodPart;
	protected List<ParameterType> parameter;

	public void setName(String name) {
		this.name = name;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	/**
	 * Live list, created on first use.
	 */
	public List<MethodPart> getMethodPart() {
		if (methodPart == null) {
			methodPart = new ArrayList<>();
		}
		return methodPart;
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
