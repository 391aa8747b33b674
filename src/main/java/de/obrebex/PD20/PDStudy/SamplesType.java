package de.obrebex.PD20.PDStudy;

import java.util.ArrayList;
import java.util.List;

/**
 * Samples of the PD 2.x study XML (Workflows.Study).
 */
public class SamplesType {

	protected List<SampleType> sample;

	/**
	 * Live list, created on first use.
	 */
	public List<SampleType> getSample() {
		if (sample == null) {
			sample = new ArrayList<>();
		}
		return sample;
	}

}
