package de.obrebex.PD.FDRSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Root element FalseDiscoveryRateSettings of the PD FDR settings XML
 * (ProcessingNodeExtensions.Settings), filled by FDRSettingsHandler.
 */
public class FalseDiscoveryRateSettingsType {

	protected List<FalseDiscoveryRateType> falseDiscoveryRate;
	protected FalseDiscoveryRateCalculatorType falseDiscoveryRateCalculator;

	/**
	 * Live list, created on first use.
	 */
	public List<FalseDiscoveryRateType> getFalseDiscoveryRate() {
		if (falseDiscoveryRate == null) {
			falseDiscoveryRate = new ArrayList<>();
		}
		return falseDiscoveryRate;
	}

	public FalseDiscoveryRateCalculatorType getFalseDiscoveryRateCalculator() {
		return falseDiscoveryRateCalculator;
	}

	public void setFalseDiscoveryRateCalculator(FalseDiscoveryRateCalculatorType falseDiscoveryRateCalculator) {
		this.falseDiscoveryRateCalculator = falseDiscoveryRateCalculator;
	}

}
