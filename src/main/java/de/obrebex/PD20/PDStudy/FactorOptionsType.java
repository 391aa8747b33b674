package de.obrebex.PD20.PDStudy;

import java.util.ArrayList;
import java.util.List;

/**
 * FactorOptions of the PD 2.x study XML (Workflows.Study).
 */
public class FactorOptionsType {

	protected List<FactorOptionType> factorOption;

	/**
	 * Live list, created on first use.
	 */
	public List<FactorOptionType> getFactorOption() {
		if (factorOption == null) {
			factorOption = new ArrayList<>();
		}
		return factorOption;
	}

}
