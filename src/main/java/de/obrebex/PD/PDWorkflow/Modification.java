/*
 * Carries one modification entry from the workflow XML as mutable fields that are filled only
 * through setters; the class has no getters. Flags such as isSubstitution stay text rather than
 * boolean. Here version is a string, while the other workflow types keep their versions as ints.
 */
package de.obrebex.PD.PDWorkflow;

import java.io.Serializable;

/**
 * Modification of the PD 1.x workflow XML (WorkflowInfo.WorkflowTemplate).
 */
public class Modification implements Serializable {

	protected String name;
	protected String positionType;
	protected String substitution;
	protected String leavingGroup;
	protected String isSubstitution;
	/**
	 * Both masses are doubles and stay 0 until their setters run, so a zero cannot be told apart
	 * from a value that was never set.
	 */
	protected double deltaAverageMass;
	protected double deltaMass;
	/**
	 * The int fields also default to 0 when their setters are never called.
	 */
	protected int unimodAccession;
	protected int id;
	protected String abbreviation;
	protected String version;
	protected String aminoAcids;
	protected String terminus;

	public void setName(String name) {
		this.name = name;
	}

	public void setPositionType(String positionType) {
		this.positionType = positionType;
	}

	public void setSubstitution(String substitution) {
		this.substitution = substitution;
	}

	public void setLeavingGroup(String leavingGroup) {
		this.leavingGroup = leavingGroup;
	}

	public void setIsSubstitution(String isSubstitution) {
		this.isSubstitution = isSubstitution;
	}

	public void setDeltaAverageMass(double deltaAverageMass) {
		this.deltaAverageMass = deltaAverageMass;
	}

	public void setDeltaMass(double deltaMass) {
		this.deltaMass = deltaMass;
	}

	public void setUnimodAccession(int unimodAccession) {
		this.unimodAccession = unimodAccession;
	}

	/**
	 * This setter writes the field id, although its name is written setID.
	 */
	public void setID(int id) {
		this.id = id;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setAminoAcids(String aminoAcids) {
		this.aminoAcids = aminoAcids;
	}

	public void setTerminus(String terminus) {
		this.terminus = terminus;
	}

}
