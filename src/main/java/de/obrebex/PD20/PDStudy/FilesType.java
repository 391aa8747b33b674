package de.obrebex.PD20.PDStudy;

import java.util.ArrayList;
import java.util.List;

/**
 * Files of a FileSet in the PD 2.x study XML (Workflows.Study).
 */
public class FilesType {

	protected List<FileType> file;

	/**
	 * Live list, created on first use.
	 */
	public List<FileType> getFile() {
		if (file == null) {
			file = new ArrayList<>();
		}
		return file;
	}

}
