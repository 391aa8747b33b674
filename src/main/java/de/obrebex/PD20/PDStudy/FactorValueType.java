package de.obrebex.PD20.PDStudy;

/**
 * FactorValue of the PD 2.x study XML (Workflows.Study).
 */
public class FactorValueType {

	protected String factorId;
	protected String factorOptionId;

	public void setFactorId(String factorId) {
		this.factorId = factorId;
	}

	public void setFactorOptionId(String factorOptionId) {
		this.factorOptionId = factorOptionId;
	}

}
