/*
 * Holds one quantification channel: its name, numeric id, method id and position, each stored as
 * its setter gets it. An int that is never set stays 0.
 */
package de.obrebex.PD20.PDStudy;

/**
 * QuanChannel of the PD 2.x study XML (Workflows.Study).
 */
public class QuanChannelType {

	protected String name;
	protected int id;
	protected int quanMethodId;
	protected int position;

	public void setName(String name) {
		this.name = name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setQuanMethodId(int quanMethodId) {
		this.quanMethodId = quanMethodId;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
