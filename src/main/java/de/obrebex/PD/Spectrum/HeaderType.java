/*
 * Holds the header values of one spectrum as set by the spectrum XML parser, with the identifiers
 * as a nested object and every other value as raw text.
 */
package de.obrebex.PD.Spectrum;

/**
 * Header of a MassSpectrum, and SpectrumHeader of a PrecursorInfo, in the PD spectrum XML (zipped
 * in Spectra.Spectrum). All values are kept as the element text.
 */
public class HeaderType {

	/**
	 * This field is null until its setter runs, and the same holds for every field here.
	 */
	protected SpectrumIdentifiersType spectrumIdentifiers;
	protected String spectrumID;
	protected String instrumentName;
	protected String dataType;
	/**
	 * Numeric values such as positions and intensities stay strings, so any conversion and its
	 * format errors fall to whoever reads them.
	 */
	protected String lowPosition;
	protected String highPosition;
	protected String basePeakPosition;
	protected String basePeakIntensity;
	protected String totalIntensity;

	public void setSpectrumIdentifiers(SpectrumIdentifiersType spectrumIdentifiers) {
		this.spectrumIdentifiers = spectrumIdentifiers;
	}

	public void setSpectrumID(String spectrumID) {
		this.spectrumID = spectrumID;
	}

	public void setInstrumentName(String instrumentName) {
		this.instrumentName = instrumentName;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setLowPosition(String lowPosition) {
		this.lowPosition = lowPosition;
	}

	public void setHighPosition(String highPosition) {
		this.highPosition = highPosition;
	}

	public void setBasePeakPosition(String basePeakPosition) {
		this.basePeakPosition = basePeakPosition;
	}

	public void setBasePeakIntensity(String basePeakIntensity) {
		this.basePeakIntensity = basePeakIntensity;
	}

	public void setTotalIntensity(String totalIntensity) {
		this.totalIntensity = totalIntensity;
	}

}
