/*
 * Holds the attributes of one processing node parameter, all as Strings that their setters store
 * unchanged. No value is parsed or checked here, and an attribute that is never set stays null.
 */
package de.obrebex.PD20.PDWorkflow20;

/**
 * ProcessingNodeParameter of the PD 2.x workflow XML (Workflows.WorkflowXML).
 */
public class ProcessingNodeParameterType {

	protected String name;
	protected String category;
	protected String friendlyName;
	/**
	 * The four is-flags stay text, so any test on them must compare strings rather than read a
	 * boolean.
	 */
	protected String isValueSet;
	protected String isHidden;
	protected String isConfig;
	protected String isAdvanced;
	/**
	 * intendedPurpose and purposeDetails are separate fields; no rule here ties one to the other.
	 */
	protected String intendedPurpose;
	protected String purposeDetails;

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

	public void setIsHidden(String isHidden) {
		this.isHidden = isHidden;
	}

	public void setIsConfig(String isConfig) {
		this.isConfig = isConfig;
	}

	public void setIsAdvanced(String isAdvanced) {
		this.isAdvanced = isAdvanced;
	}

	public void setIntendedPurpose(String intendedPurpose) {
		this.intendedPurpose = intendedPurpose;
	}

	public void setPurposeDetails(String purposeDetails) {
		this.purposeDetails = purposeDetails;
	}

}
