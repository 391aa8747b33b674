/*
 * Groups the parts of one parsed spectrum: header, scan event, precursor info, peak centroids and
 * profile points, each null until its setter runs.
 */
package de.obrebex.PD.Spectrum;

/**
 * Root element MassSpectrum of the PD spectrum XML (zipped in Spectra.Spectrum), filled by
 * SpectrumHandler.
 */
public class MassSpectrumType {

	protected HeaderType header;
	protected ScanEventType scanEvent;
	protected PrecursorInfoType precursorInfo;
	protected PeakCentroidsType peakCentroids;
	/**
	 * ProfilePointsType carries no fields, so this only records that the element was present.
	 */
	protected ProfilePointsType profilePoints;

	public void setHeader(HeaderType header) {
		this.header = header;
	}

	public void setScanEvent(ScanEventType scanEvent) {
		this.scanEvent = scanEvent;
	}

	public void setPrecursorInfo(PrecursorInfoType precursorInfo) {
		this.precursorInfo = precursorInfo;
	}

	public void setPeakCentroids(PeakCentroidsType peakCentroids) {
		this.peakCentroids = peakCentroids;
	}

	public void setProfilePoints(ProfilePointsType profilePoints) {
		this.profilePoints = profilePoints;
	}

}
