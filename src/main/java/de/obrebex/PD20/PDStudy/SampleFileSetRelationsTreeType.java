package de.obrebex.PD20.PDStudy;

/**
 * SampleFileSetRelationsTree of the PD 2.x study XML (Workflows.Study).
 */
public class SampleFileSetRelationsTreeType {

	protected int version;

	public void setVersion(int version) {
		this.version = version;
	}

}
