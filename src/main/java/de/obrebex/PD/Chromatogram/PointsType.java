package de.obrebex.PD.Chromatogram;

import java.util.ArrayList;
import java.util.List;

/**
 * Points element of the PD chromatogram XML (Chromatograms table): its Pt children.
 */
public class PointsType {

	protected List<PtType> pt;

	/**
	 * Live list, created on first use.
	 */
	public List<PtType> getPt() {
		if (pt == null) {
			pt = new ArrayList<>();
		}
		return pt;
	}

}
