package de.obrebex.PD20.PDStudy;

/**
 * QuantitationMethod of the PD 2.x study XML (Workflows.Study).
 */
public class QuantitationMethodType {

	protected String methodName;
	protected String methodId;

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public void setMethodId(String methodId) {
		this.methodId = methodId;
	}

}
