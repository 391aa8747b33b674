package de.obrebex.PD20.PDStudy;

/**
 * StudyDefinitionExtension of the PD 2.x study XML (Workflows.Study).
 */
public class StudyDefinitionExtensionType {

	protected String extensionGuid;

	public void setExtensionGuid(String extensionGuid) {
		this.extensionGuid = extensionGuid;
	}

}
