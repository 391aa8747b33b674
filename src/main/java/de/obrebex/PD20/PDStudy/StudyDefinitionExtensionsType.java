package de.obrebex.PD20.PDStudy;

import java.util.ArrayList;
import java.util.List;

/**
 * StudyDefinitionExtensions of the PD 2.x study XML (Workflows.Study).
 */
public class StudyDefinitionExtensionsType {

	protected List<StudyDefinitionExtensionType> studyDefinitionExtension;

	/**
	 * Live list, created on first use.
	 */
	public List<StudyDefinitionExtensionType> getStudyDefinitionExtension() {
		if (studyDefinitionExtension == null) {
			studyDefinitionExtension = new ArrayList<>();
		}
		return studyDefinitionExtension;
	}

}
