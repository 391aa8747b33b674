package de.obrebex.PD20.PDStudy;

import java.util.ArrayList;
import java.util.List;

/**
 * FactorValues of a Sample in the PD 2.x study XML (Workflows.Study).
 */
public class FactorValuesType {

	protected List<FactorValueType> factorValue;

	/**
	 * Live list, created on first use.
	 */
	public List<FactorValueType> getFactorValue() {
		if (factorValue == null) {
			factorValue = new ArrayList<>();
		}
		return factorValue;
	}

}
