/*
 * Accepts directory entries with the ".out" extension by passing that extension to the
 * three-argument accept of the base class.
 */
package de.obrebex.ProCon.SEQUEST.OUT;

import de.obrebex.ProCon.SEQUEST.AFileNameFilter;

import java.io.File;
import java.io.FilenameFilter;

public class ExtOutFilter extends AFileNameFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		return accept(dir, name, ".out");
	}

}
