package de.obrebex.PD20.PDStudy;

/**
 * StudyDefinitionExtensions of the PD 2.x study XML (Workflows.Study).
 */
public class StudyDefinitionExtensionsType {

}
