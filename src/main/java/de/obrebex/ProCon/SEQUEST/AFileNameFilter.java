package de.obrebex.ProCon.SEQUEST;

import java.io.File;

/**
 * Base of the file name filters of the SEQUEST folder: accepts the plain files of a folder whose
 * names end with a given extension.
 */
public abstract class AFileNameFilter {

	/**
	 * @param dir	folder of the file
	 * @param name	name of the file in that folder
	 * @param ext	extension, e.g. ".out" (compared case-sensitively)
	 * @return true, if name ends with ext and names a file (not a folder) in dir
	 */
	public boolean accept(File dir, String name, String ext) {
		return name.endsWith(ext) && new File(dir, name).isFile();
	}

}
