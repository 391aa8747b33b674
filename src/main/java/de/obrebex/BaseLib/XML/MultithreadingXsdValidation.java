package de.obrebex.BaseLib.XML;

import javax.xml.validation.Schema;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Class for (multithreaded) validation of XML files against stated XSDs.
 *
 */
public class MultithreadingXsdValidation extends XMLSchemaValidator {

	// Logger
	private static final Logger LOGGER = LoggerFactory.getLogger(MultithreadingXsdValidation.class);


	/**
	 * Validates one or more given XML file names against a given XSD name.
	 *
	 * First file given is supposed to be the XSD, rest is expected to be XMLs.
	 *
	 * @param fileNames File names of XSD (fileNames[0]) and one or more XML files.
	 */
	public static void validateXMLFiles(String[] fileNames) {
		// Fewer than two names means no XML file was given.
		if(fileNames.length< 2) {
			LOGGER.debug("Please specify a XSD-Schema and one or more XML-files.");
			return;
		}

		// compile XSD-schema file once for all threads
		Schema xsdSchema = compileXsdSchema(fileNames[0]);

		for(int i = 1; i<fileNames.length; i++) {
			LOGGER.debug("{} + {}", fileNames[0], fileNames[i]);
			// One unjoined thread per XML file, so this returns before validation ends and results
			// appear only in the log.
			new Thread(new ValidationRunnable(xsdSchema, fileNames[i])).start();
		} // for(all XML files given)

	} // public static void validateXMLFiles(String[] fileNames)

} // public class MultithreadingXsdValidation
