/*
 * Holds the study definition: its descriptive attributes, counters for the next file set and
 * sample numbers, and one container each for factors, file sets, quantification methods, samples
 * and extensions. Each setter stores its argument unchanged. A container that is never set stays
 * null, unlike the lists inside the containers, which their getters create on first use. Dates are
 * kept as text and are not parsed.
 */
package de.obrebex.PD20.PDStudy;

/**
 * StudyDefinition of the PD 2.x study XML (Workflows.Study) and of the PD 2.x analysis definition
 * XML.
 */
public class StudyDefinitionType {

	protected int version;
	protected String creationDate;
	protected String lastChangeDate;
	protected String name;
	protected String description;
	protected String directory;
	/**
	 * Both next-number counters are ints that stay 0 if their attribute never arrives, so a
	 * missing value reads the same as an explicit 0.
	 */
	protected int nextFileSetNumber;
	protected int nextSampleNumber;
	/**
	 * Each container setter replaces any earlier container; the items of the two are not merged.
	 */
	protected FactorsType factors;
	protected FileSetsType fileSets;
	protected QuanMethodsType quanMethods;
	protected SamplesType samples;
	protected StudyDefinitionExtensionsType studyDefinitionExtensions;

	public void setVersion(int version) {
		this.version = version;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public void setLastChangeDate(String lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	public void setNextFileSetNumber(int nextFileSetNumber) {
		this.nextFileSetNumber = nextFileSetNumber;
	}

	public void setNextSampleNumber(int nextSampleNumber) {
		this.nextSampleNumber = nextSampleNumber;
	}

	public void setFactors(FactorsType factors) {
		this.factors = factors;
	}

	public void setFileSets(FileSetsType fileSets) {
		this.fileSets = fileSets;
	}

	public void setQuanMethods(QuanMethodsType quanMethods) {
		this.quanMethods = quanMethods;
	}

	public void setSamples(SamplesType samples) {
		this.samples = samples;
	}

	public void setStudyDefinitionExtensions(StudyDefinitionExtensionsType studyDefinitionExtensions) {
		this.studyDefinitionExtensions = studyDefinitionExtensions;
	}

}
