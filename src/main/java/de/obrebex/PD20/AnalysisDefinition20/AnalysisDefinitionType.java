package de.obrebex.PD20.AnalysisDefinition20;

/**
 * Root element AnalysisDefinition of the PD 2.x analysis definition XML
 * (AnalysisDefinition.AnalysisDefinitionXML), filled by AnalysisDefinition20Handler.
 */
public class AnalysisDefinitionType {

	protected int version;
	protected String creationDate;
	protected String name;

	public void setVersion(int version) {
		this.version = version;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public void setName(String name) {
		this.name = name;
	}

}
