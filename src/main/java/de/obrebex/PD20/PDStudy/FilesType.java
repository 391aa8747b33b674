package de.obrebex.PD20.PDStudy;

/**
 * Files of a FileSet in the PD 2.x study XML (Workflows.Study).
 */
public class FilesType {

}
