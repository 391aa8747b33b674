package de.obrebex.PD20.PDStudy;

/**
 * AnalysisResults of the PD 2.x study XML (Workflows.Study).
 */
public class AnalysisResultsType {

	protected int nextResultNumber;

	public void setNextResultNumber(int nextResultNumber) {
		this.nextResultNumber = nextResultNumber;
	}

}
