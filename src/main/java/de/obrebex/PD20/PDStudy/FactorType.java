/*
 * Holds one study factor: its attributes plus an optional FactorOptionsType for its choices.
 * Setters only store values and there are no getters, so the fields are read only by subclasses or
 * by code in this package.
 */
package de.obrebex.PD20.PDStudy;

/**
 * Factor of the PD 2.x study XML (Workflows.Study).
 */
public class FactorType {

	protected int version;
	protected String kind;
	protected String id;
	protected String name;
	protected String description;
	/**
	 * allowAddNew stays the text it was given and is not turned into a boolean here.
	 */
	protected String allowAddNew;
	protected String unit;
	protected FactorOptionsType factorOptions;

	public void setVersion(int version) {
		this.version = version;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setAllowAddNew(String allowAddNew) {
		this.allowAddNew = allowAddNew;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setFactorOptions(FactorOptionsType factorOptions) {
		this.factorOptions = factorOptions;
	}

}
