package de.obrebex.PD.Spectrum;

/**
 * SpectrumIdentifiers element of the PD spectrum XML (zipped in Spectra.Spectrum).
 */
public class SpectrumIdentifiersType {

	protected SpectrumIdentifierType spectrumIdentifier;

	public void setSpectrumIdentifier(SpectrumIdentifierType spectrumIdentifier) {
		this.spectrumIdentifier = spectrumIdentifier;
	}

}
