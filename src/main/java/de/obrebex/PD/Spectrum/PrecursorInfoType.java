/*
 * Holds the precursor data of one parsed spectrum. It reuses HeaderType and ScanEventType for the
 * nested header and scan event, and PeakCentroidsType for three peak lists, with attribute values
 * stored as int and float.
 */
package de.obrebex.PD.Spectrum;

/**
 * PrecursorInfo of the PD spectrum XML (zipped in Spectra.Spectrum): its attributes and the
 * precursor's header, scan event, peak lists and profile points.
 */
public class PrecursorInfoType {

	protected HeaderType spectrumHeader;
	protected ScanEventType scanEvent;
	/**
	 * Unlike the header, these numeric values are primitives: each is 0 until set, so a missing
	 * attribute cannot be told from a zero value.
	 */
	protected int spectrumNumber;
	protected int charge;
	protected float intensity;
	protected float percentIsolationInterference;
	protected int ionInjectTime;
	protected float signalToNoise;
	/**
	 * A float keeps about seven significant digits; near a mass of 1234.5678 its spacing is about
	 * 0.00012, so only about four decimals survive.
	 */
	protected float singlyChargedMass;
	/**
	 * This is the only non-numeric attribute, and it is kept as text.
	 */
	protected String precursorMassOrigin;
	protected int resolution;
	protected int instrumentDeterminedCharge;
	protected float instrumentDeterminedMonoisotopicMass;
	/**
	 * The three peak lists are separate objects, each null until set, so a reader must check for
	 * null before calling getPeak.
	 */
	protected PeakCentroidsType monoisotopicPeakCentroids;
	protected PeakCentroidsType measuredMonoisotopicPeakCentroids;
	protected PeakCentroidsType isotopeClusterPeakCentroids;
	/**
	 * IsotopeClusterProfilePointsType carries no fields, so only the element's presence is kept.
	 */
	protected IsotopeClusterProfilePointsType isotopeClusterProfilePoints;

	public void setSpectrumHeader(HeaderType spectrumHeader) {
		this.spectrumHeader = spectrumHeader;
	}

	public void setScanEvent(ScanEventType scanEvent) {
		this.scanEvent = scanEvent;
	}

	public void setSpectrumNumber(int spectrumNumber) {
		this.spectrumNumber = spectrumNumber;
	}

	public void setCharge(int charge) {
		this.charge = charge;
	}

	public void setIntensity(float intensity) {
		this.intensity = intensity;
	}

	public void setPercentIsolationInterference(float percentIsolationInterference) {
		this.percentIsolationInterference = percentIsolationInterference;
	}

	public void setIonInjectTime(int ionInjectTime) {
		this.ionInjectTime = ionInjectTime;
	}

	public void setSignalToNoise(float signalToNoise) {
		this.signalToNoise = signalToNoise;
	}

	public void setSinglyChargedMass(float singlyChargedMass) {
		this.singlyChargedMass = singlyChargedMass;
	}

	public void setPrecursorMassOrigin(String precursorMassOrigin) {
		this.precursorMassOrigin = precursorMassOrigin;
	}

	public void setResolution(int resolution) {
		this.resolution = resolution;
	}

	public void setInstrumentDeterminedCharge(int instrumentDeterminedCharge) {
		this.instrumentDeterminedCharge = instrumentDeterminedCharge;
	}

	public void setInstrumentDeterminedMonoisotopicMass(float instrumentDeterminedMonoisotopicMass) {
		this.instrumentDeterminedMonoisotopicMass = instrumentDeterminedMonoisotopicMass;
	}

	public void setMonoisotopicPeakCentroids(PeakCentroidsType monoisotopicPeakCentroids) {
		this.monoisotopicPeakCentroids = monoisotopicPeakCentroids;
	}

	public void setMeasuredMonoisotopicPeakCentroids(PeakCentroidsType measuredMonoisotopicPeakCentroids) {
		this.measuredMonoisotopicPeakCentroids = measuredMonoisotopicPeakCentroids;
	}

	public void setIsotopeClusterPeakCentroids(PeakCentroidsType isotopeClusterPeakCentroids) {
		this.isotopeClusterPeakCentroids = isotopeClusterPeakCentroids;
	}

	public void setIsotopeClusterProfilePoints(IsotopeClusterProfilePointsType isotopeClusterProfilePoints) {
		this.isotopeClusterProfilePoints = isotopeClusterProfilePoints;
	}

}
