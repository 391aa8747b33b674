package de.obrebex.PD.Chromatogram;

/**
 * Pt of the PD chromatogram XML (Chromatograms table): retention time T, intensity Y and scan
 * number.
 */
public class PtType {

	protected float t;
	protected float y;
	protected int scan;

	public void setT(float t) {
		this.t = t;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setScan(int scan) {
		this.scan = scan;
	}

}
