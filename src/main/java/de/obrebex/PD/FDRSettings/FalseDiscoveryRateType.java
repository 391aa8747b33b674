/*
 * Holds one FalseDiscoveryRate element of the FDR settings XML as plain fields with a getter and
 * setter each, and FalseDiscoveryRateSettingsType keeps any number of these in its list.
 */
package de.obrebex.PD.FDRSettings;

import java.math.BigInteger;

/**
 * FalseDiscoveryRate of the PD FDR settings XML (ProcessingNodeExtensions.Settings): the rate at
 * one Level.
 */
public class FalseDiscoveryRateType {

	protected String level;
	/**
	 * The counts stay null until set, while target is a primitive float that reads 0 before
	 * setTarget.
	 */
	protected BigInteger trueCount;
	protected BigInteger falseCount;
	protected float target;

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public BigInteger getTrueCount() {
		return trueCount;
	}

	public void setTrueCount(BigInteger trueCount) {
		this.trueCount = trueCount;
	}

	public BigInteger getFalseCount() {
		return falseCount;
	}

	public void setFalseCount(BigInteger falseCount) {
		this.falseCount = falseCount;
	}

	public float getTarget() {
		return target;
	}

	public void setTarget(float target) {
		this.target = target;
	}

}
