package de.obrebex.PD20.PDStudy;

/**
 * Root element Study of the PD 2.x study XML (Workflows.Study), filled by PDStudyHandler.
 */
public class StudyType {

}
