/*
 * Holds one FilterInfo element of the result filter set XML, with its attributes as fields and its
 * Parameter children in a list, and FilterInfoSetXmlType collects any number of these. Most
 * attributes have only setters, so from outside just the confidence level and the parameter list
 * can be read back.
 */
package de.obrebex.PD.FilterInfoSet;

import java.util.ArrayList;
import java.util.List;

/**
 * FilterInfo of the PD result filter set XML: one filter with its attributes and Parameter
 * children.
 */
public class FilterInfoType {

	/**
	 * The int and boolean fields read 0 or false until set, so a missing attribute looks the same
	 * as a zero or false value.
	 */
	protected int version;
	protected String guid;
	protected String filterName;
	protected String description;
	protected boolean isConfidenceFilter;
	protected boolean isActive;
	protected String filterKind;
	protected String confidenceLevel;
	protected boolean isApplied;
	protected String applyableNodes;
	protected int processingNodeNumber;
	protected List<ParameterType> parameter;

	public void setVersion(int version) {
		this.version = version;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIsConfidenceFilter(boolean isConfidenceFilter) {
		this.isConfidenceFilter = isConfidenceFilter;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}

	public void setFilterKind(String filterKind) {
		this.filterKind = filterKind;
	}

	public String getConfidenceLevel() {
		return confidenceLevel;
	}

	public void setConfidenceLevel(String confidenceLevel) {
		this.confidenceLevel = confidenceLevel;
	}

	public void setIsApplied(boolean isApplied) {
		this.isApplied = isApplied;
	}

	public void setApplyableNodes(String applyableNodes) {
		this.applyableNodes = applyableNodes;
	}

	public void setProcessingNodeNumber(int processingNodeNumber) {
		this.processingNodeNumber = processingNodeNumber;
	}

	/**
	 * Live list, created on first use.
	 */
	public List<ParameterType> getParameter() {
		// The same list comes back on every call, so callers add to it directly. ParameterType
		// here is this package's own, not the FDRSettings one.
		if (parameter == null) {
			parameter = new ArrayList<>();
		}
		return parameter;
	}

}
