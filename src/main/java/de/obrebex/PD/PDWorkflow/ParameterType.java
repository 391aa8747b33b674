package de.obrebex.PD.PDWorkflow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Parameter of a MethodPart in the PD 1.x workflow XML (WorkflowInfo.WorkflowTemplate): mixed
 * content (the value as text) and its name.
 */
public class ParameterType {

	protected List<Serializable> content;
	protected String name;

	/**
	 * Live list, created on first use.
	 */
	public List<Serializable> getContent() {
		if (content == null) {
			content = new ArrayList<>();
		}
		return content;
	}

	public void setName(String name) {
		this.name = name;
	}

}
