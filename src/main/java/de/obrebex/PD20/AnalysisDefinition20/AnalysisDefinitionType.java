package de.obrebex.PD20.AnalysisDefinition20;

import de.obrebex.PD20.PDStudy.StudyDefinitionType;

/**
 * Root element AnalysisDefinition of the PD 2.x analysis definition XML
 * (AnalysisDefinition.AnalysisDefinitionXML), filled by AnalysisDefinition20Handler.
 */
public class AnalysisDefinitionType {

	protected int version;
	protected String creationDate;
	protected String name;
	protected StudyDefinitionType studyDefinition;

	public void setVersion(int version) {
		this.version = version;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStudyDefinition(StudyDefinitionType studyDefinition) {
		this.studyDefinition = studyDefinition;
	}

}
