package de.obrebex.PD.Spectrum;

/**
 * SpectrumIdentifier of the PD spectrum XML (zipped in Spectra.Spectrum). The attributes are kept
 * as their text.
 */
public class SpectrumIdentifierType {

	protected String fileID;
	protected String masterScanNumber;
	protected String retentionTime;
	protected String scanNumber;

	public void setFileID(String fileID) {
		this.fileID = fileID;
	}

	public void setMasterScanNumber(String masterScanNumber) {
		this.masterScanNumber = masterScanNumber;
	}

	public void setRetentionTime(String retentionTime) {
		this.retentionTime = retentionTime;
	}

	public void setScanNumber(String scanNumber) {
		this.scanNumber = scanNumber;
	}

}
