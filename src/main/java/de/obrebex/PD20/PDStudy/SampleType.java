/*
 * Holds one study sample: its attributes, its quantification channel details and its factor
 * values, with each nested part held as one object. Setters only store what they get, so a second
 * call replaces the earlier value.
 */
package de.obrebex.PD20.PDStudy;

/**
 * Sample of the PD 2.x study XML (Workflows.Study).
 */
public class SampleType {

	protected String name;
	protected String sampleType;
	protected int version;
	protected String id;
	/**
	 * fileSetId is a String, the same type as FileSetType's id.
	 */
	protected String fileSetId;
	protected int sampleNumber;
	protected QuanChannelInformationType quanChannelInformation;
	protected FactorValuesType factorValues;

	public void setName(String name) {
		this.name = name;
	}

	public void setSampleType(String sampleType) {
		this.sampleType = sampleType;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setFileSetId(String fileSetId) {
		this.fileSetId = fileSetId;
	}

	public void setSampleNumber(int sampleNumber) {
		this.sampleNumber = sampleNumber;
	}

	public void setQuanChannelInformation(QuanChannelInformationType quanChannelInformation) {
		this.quanChannelInformation = quanChannelInformation;
	}

	public void setFactorValues(FactorValuesType factorValues) {
		this.factorValues = factorValues;
	}

}
