package de.obrebex.PD20.PDStudy;

import java.util.ArrayList;
import java.util.List;

/**
 * Factors of the PD 2.x study XML (Workflows.Study).
 */
public class FactorsType {

	protected List<FactorType> factor;

	/**
	 * Live list, created on first use.
	 */
	public List<FactorType> getFactor() {
		if (factor == null) {
			factor = new ArrayList<>();
		}
		return factor;
	}

}
