/*
 * Content type of the Analysis document: it holds the step sequence and the extension settings as
 * child elements, and Version, CreationDate and Description as XML attributes. The class has no
 * root-element annotation of its own. ObjectFactory.createAnalysis gives it a root by wrapping it
 * in a JAXBElement named Analysis in the Analysis namespace.
 */
package de.obrebex.PD20.Analysis;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder orders only the two child elements, with AnalysisSequence written first. Attributes
 * are not listed because their order does not matter to JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AnalysisType", propOrder = {
    "analysisSequence",
    "analysisDefinitionExtensionSettings"
})
public class AnalysisType {

    @XmlElement(name = "AnalysisSequence", required = true)
    protected AnalysisSequenceType analysisSequence;
    @XmlElement(name = "AnalysisDefinitionExtensionSettings", required = true)
    protected AnalysisDefinitionExtensionSettingsType analysisDefinitionExtensionSettings;
    // Primitive int, so when the Version attribute is missing the field stays 0 rather than null.
    @XmlAttribute(name = "Version", required = true)
    protected int version;
    // Kept as raw attribute text; nothing in this class parses or checks a date format.
    @XmlAttribute(name = "CreationDate", required = true)
    protected String creationDate;
    // Required like the other attributes, but a null value is simply not written as an attribute.
    @XmlAttribute(name = "Description", required = true)
    protected String description;

    
    
    /**
	 * @return the analysisSequence
	 */
	public AnalysisSequenceType getAnalysisSequence() {
		return analysisSequence;
	}
	/**
	 * @param analysisSequence the analysisSequence to set
	 */
	public void setAnalysisSequence(AnalysisSequenceType analysisSequence) {
		this.analysisSequence = analysisSequence;
	}
	/**
	 * @return the analysisDefinitionExtensionSettings
	 */
	public AnalysisDefinitionExtensionSettingsType getAnalysisDefinitionExtensionSettings() {
		return analysisDefinitionExtensionSettings;
	}
	/**
	 * @param analysisDefinitionExtensionSettings the analysisDefinitionExtensionSettings to set
	 */
	public void setAnalysisDefinitionExtensionSettings(
			AnalysisDefinitionExtensionSettingsType analysisDefinitionExtensionSettings) {
		this.analysisDefinitionExtensionSettings = analysisDefinitionExtensionSettings;
	}
	/**
	 * @return the version
	 */
	public int getVersion() {
		return version;
	}
	/**
	 * @param version the version to set
	 */
	public void setVersion(int version) {
		this.version = version;
	}
	/**
	 * @return the creationDate
	 */
	public String getCreationDate() {
		return creationDate;
	}
	/**
	 * @param creationDate the creationDate to set
	 */
	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	

}
