package de.obrebex.PD20.PDStudy;

import java.util.ArrayList;
import java.util.List;

/**
 * FileSets of the PD 2.x study XML (Workflows.Study).
 */
public class FileSetsType {

	protected List<FileSetType> fileSet;

	/**
	 * Live list, created on first use.
	 */
	public List<FileSetType> getFileSet() {
		if (fileSet == null) {
			fileSet = new ArrayList<>();
		}
		return fileSet;
	}

}
