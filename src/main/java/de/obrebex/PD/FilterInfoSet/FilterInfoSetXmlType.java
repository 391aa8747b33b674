package de.obrebex.PD.FilterInfoSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Root element FilterInfoSetXml of the PD result filter set XML, filled by ResultFilterSetHandler.
 */
public class FilterInfoSetXmlType {

	protected String filterSetName;
	protected List<FilterInfoType> filterInfo;

	public void setFilterSetName(String filterSetName) {
		this.filterSetName = filterSetName;
	}

	/**
	 * Live list, created on first use.
	 */
	public List<FilterInfoType> getFilterInfo() {
		if (filterInfo == null) {
			filterInfo = new ArrayList<>();
		}
		return filterInfo;
	}

}
