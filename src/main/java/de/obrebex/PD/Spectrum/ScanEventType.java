/*
 * Holds the scan event values of one parsed spectrum, used both for the spectrum itself and for
 * its precursor. Activation energies are a nested object and the rest is element text.
 */
package de.obrebex.PD.Spectrum;

/**
 * ScanEvent of the PD spectrum XML (zipped in Spectra.Spectrum). All values are kept as the
 * element text.
 */
public class ScanEventType {

	/**
	 * This field is null until set, and it wraps a single Double value.
	 */
	protected ActivationEnergiesType activationEnergies;
	protected String activationTypes;
	protected String ionizationSource;
	/**
	 * Flags and numbers such as isMultiplexed, isolationMass and msOrder stay strings, so no
	 * boolean or numeric check happens here.
	 */
	protected String isMultiplexed;
	protected String isolationMass;
	protected String isolationWidth;
	protected String massAnalyzer;
	protected String msOrder;
	protected String polarity;
	protected String scanRate;
	protected String scanType;

	public void setActivationEnergies(ActivationEnergiesType activationEnergies) {
		this.activationEnergies = activationEnergies;
	}

	public void setActivationTypes(String activationTypes) {
		this.activationTypes = activationTypes;
	}

	public void setIonizationSource(String ionizationSource) {
		this.ionizationSource = ionizationSource;
	}

	public void setIsMultiplexed(String isMultiplexed) {
		this.isMultiplexed = isMultiplexed;
	}

	public void setIsolationMass(String isolationMass) {
		this.isolationMass = isolationMass;
	}

	public void setIsolationWidth(String isolationWidth) {
		this.isolationWidth = isolationWidth;
	}

	public void setMassAnalyzer(String massAnalyzer) {
		this.massAnalyzer = massAnalyzer;
	}

	public void setMSOrder(String msOrder) {
		this.msOrder = msOrder;
	}

	public void setPolarity(String polarity) {
		this.polarity = polarity;
	}

	public void setScanRate(String scanRate) {
		this.scanRate = scanRate;
	}

	public void setScanType(String scanType) {
		this.scanType = scanType;
	}

}
