package de.obrebex.PD.Chromatogram;

/**
 * Root element Chromatogram of the PD chromatogram XML (Chromatograms table), filled by
 * ChromatogramHandler.
 */
public class ChromatogramType {

	protected String traceType;
	protected PointsType points;

	public void setTraceType(String traceType) {
		this.traceType = traceType;
	}

	public void setPoints(PointsType points) {
		this.points = points;
	}

}
