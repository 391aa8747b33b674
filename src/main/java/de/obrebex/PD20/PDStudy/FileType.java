/*
 * Holds one file entry of a file set. Only sampleFileNumber is an int; fileTime and fileSize stay
 * as the text they were given, unparsed.
 */
package de.obrebex.PD20.PDStudy;

/**
 * File of the PD 2.x study XML (Workflows.Study).
 */
public class FileType {

	protected String fileName;
	protected String fileTime;
	protected String fileSize;
	protected int sampleFileNumber;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileTime(String fileTime) {
		this.fileTime = fileTime;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public void setSampleFileNumber(int sampleFileNumber) {
		this.sampleFileNumber = sampleFileNumber;
	}

}
