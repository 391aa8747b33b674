package de.obrebex.PD.Spectrum;

/**
 * ProfilePoints element of the PD spectrum XML (zipped in Spectra.Spectrum). Its content is not
 * read.
 */
public class ProfilePointsType {

}
