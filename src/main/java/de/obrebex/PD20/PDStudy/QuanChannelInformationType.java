package de.obrebex.PD20.PDStudy;

/**
 * QuanChannelInformation of a Sample in the PD 2.x study XML (Workflows.Study).
 */
public class QuanChannelInformationType {

	protected int quanMethodId;
	protected int quanChannelId;
	protected int quanControlChannelId;

	public void setQuanMethodId(int quanMethodId) {
		this.quanMethodId = quanMethodId;
	}

	public void setQuanChannelId(int quanChannelId) {
		this.quanChannelId = quanChannelId;
	}

	public void setQuanControlChannelId(int quanControlChannelId) {
		this.quanControlChannelId = quanControlChannelId;
	}

}
