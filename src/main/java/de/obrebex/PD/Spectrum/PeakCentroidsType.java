package de.obrebex.PD.Spectrum;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of Peak elements in the PD spectrum XML (zipped in Spectra.Spectrum): PeakCentroids,
 * MonoisotopicPeakCentroids, MeasuredMonoisotopicPeakCentroids or IsotopeClusterPeakCentroids.
 */
public class PeakCentroidsType {

	protected List<PeakType> peak;

	/**
	 * Live list, created on first use.
	 */
	public List<PeakType> getPeak() {
		if (peak == null) {
			peak = new ArrayList<>();
		}
		return peak;
	}

}
