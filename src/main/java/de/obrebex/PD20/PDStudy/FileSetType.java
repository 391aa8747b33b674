/*
 * Holds one file set: its attributes and, in files, the FilesType that lists its files. Values are
 * stored as given, and an int that is never set stays 0.
 */
package de.obrebex.PD20.PDStudy;

/**
 * FileSet of the PD 2.x study XML (Workflows.Study).
 */
public class FileSetType {

	protected String name;
	protected int version;
	/**
	 * id is kept as text, while sampleFileSetNumber and quanMethodId are ints.
	 */
	protected String id;
	protected int sampleFileSetNumber;
	protected int quanMethodId;
	protected FilesType files;

	public void setName(String name) {
		this.name = name;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSampleFileSetNumber(int sampleFileSetNumber) {
		this.sampleFileSetNumber = sampleFileSetNumber;
	}

	public void setQuanMethodId(int quanMethodId) {
		this.quanMethodId = quanMethodId;
	}

	public void setFiles(FilesType files) {
		this.files = files;
	}

}
