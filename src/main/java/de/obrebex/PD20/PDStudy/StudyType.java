package de.obrebex.PD20.PDStudy;

/**
 * Root element Study of the PD 2.x study XML (Workflows.Study), filled by PDStudyHandler.
 */
public class StudyType {

	protected StudyDefinitionType studyDefinition;

	public void setStudyDefinition(StudyDefinitionType studyDefinition) {
		this.studyDefinition = studyDefinition;
	}

}
