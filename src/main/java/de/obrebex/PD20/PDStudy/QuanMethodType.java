/*
 * Holds one quantification method: its attributes and, in quanChannels, the QuanChannelsType that
 * lists its channels. Setters only store values; nothing here checks that a channel's quanMethodId
 * matches this id.
 */
package de.obrebex.PD20.PDStudy;

/**
 * QuanMethod of the PD 2.x study XML (Workflows.Study).
 */
public class QuanMethodType {

	protected int version;
	protected int id;
	protected String name;
	protected String description;
	protected String methodKind;
	protected QuanChannelsType quanChannels;

	public void setVersion(int version) {
		this.version = version;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMethodKind(String methodKind) {
		this.methodKind = methodKind;
	}

	public void setQuanChannels(QuanChannelsType quanChannels) {
		this.quanChannels = quanChannels;
	}

}
