package de.obrebex.PD.PDWorkflow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ProcessingNodeParameter of the PD 1.x workflow XML (WorkflowInfo.WorkflowTemplate): attributes
 * and mixed content (the parameter value as text).
 */
public class ProcessingNodeParameterType {

	protected String name;
	protected String category;
	protected String friendlyName;
	protected String isValueSet;
	protected String isAdvanced;
	protected List<Serializable> content;

	public void setName(String name) {
		this.name = name;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setFriendlyName(String friendlyName) {
		this.friendlyName = friendlyName;
	}

	public void setIsValueSet(String isValueSet) {
		this.isValueSet = isValueSet;
	}

	public void setIsAdvanced(String isAdvanced) {
		this.isAdvanced = isAdvanced;
	}

	/**
	 * Live list, created on first use.
	 */
	public List<Serializable> getContent() {
		if (content == null) {
			content = new ArrayList<>();
		}
		return content;
	}

}
