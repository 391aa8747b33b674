package de.obrebex.PD20.PDStudy;

/**
 * QuantitationMethods of the PD 2.x study XML (Workflows.Study).
 */
public class QuantitationMethodsType {

	protected int version;

	public void setVersion(int version) {
		this.version = version;
	}

}
