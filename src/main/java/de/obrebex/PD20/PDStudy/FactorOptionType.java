/*
 * Holds one factor option as plain fields that its setters fill. Nothing here parses or checks a
 * value, so an attribute that is never set stays null, or 0 for version.
 */
package de.obrebex.PD20.PDStudy;

/**
 * FactorOption of the PD 2.x study XML (Workflows.Study).
 */
public class FactorOptionType {

	protected int version;
	protected String kind;
	protected String id;
	protected String value;
	protected String unit;

	public void setVersion(int version) {
		this.version = version;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
