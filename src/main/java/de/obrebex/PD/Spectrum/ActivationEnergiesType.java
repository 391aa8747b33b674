package de.obrebex.PD.Spectrum;

/**
 * ActivationEnergies of a ScanEvent in the PD spectrum XML (zipped in Spectra.Spectrum): the value
 * of its double element.
 */
public class ActivationEnergiesType {

	protected Double _double;

	public void setDouble(Double _double) {
		this._double = _double;
	}

}
