package de.obrebex.PD20.PDStudy;

import java.util.ArrayList;
import java.util.List;

/**
 * QuanMethods of the PD 2.x study XML (Workflows.Study).
 */
public class QuanMethodsType {

	protected List<QuanMethodType> quanMethod;

	/**
	 * Live list, created on first use.
	 */
	public List<QuanMethodType> getQuanMethod() {
		if (quanMethod == null) {
			quanMethod = new ArrayList<>();
		}
		return quanMethod;
	}

}
