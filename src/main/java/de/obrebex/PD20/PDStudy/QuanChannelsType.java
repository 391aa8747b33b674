package de.obrebex.PD20.PDStudy;

import java.util.ArrayList;
import java.util.List;

/**
 * QuanChannels of the PD 2.x study XML (Workflows.Study).
 */
public class QuanChannelsType {

	protected List<QuanChannelType> quanChannel;

	/**
	 * Live list, created on first use.
	 */
	public List<QuanChannelType> getQuanChannel() {
		if (quanChannel == null) {
			quanChannel = new ArrayList<>();
		}
		return quanChannel;
	}

}
