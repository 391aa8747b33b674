package de.obrebex.PD.Spectrum;

/**
 * Peak of the PD spectrum XML (zipped in Spectra.Spectrum). The attributes X (m/z), Y (intensity),
 * Z (charge), R (resolution) and SN (signal to noise) are kept as the attribute text.
 */
public class PeakType {

	protected String r;
	protected String sn;
	protected String x;
	protected String y;
	protected String z;

	public void setR(String r) {
		this.r = r;
	}

	public void setSN(String sn) {
		this.sn = sn;
	}

	public void setX(String x) {
		this.x = x;
	}

	public void setY(String y) {
		this.y = y;
	}

	public void setZ(String z) {
		this.z = z;
	}

}
