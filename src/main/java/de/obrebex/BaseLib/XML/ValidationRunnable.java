package de.obrebex.BaseLib.XML;

import javax.xml.validation.Schema;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Thread class for validating a XML file against a XSD in a Runnable.
 *
 */
class ValidationRunnable implements Runnable {

	// the XSD Schema to validate the XML-file against
	private final Schema xsdSchema;

	// the XML-file to validate
	private final String xmlDokument;


	// Logger
	private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());


	/**
	 * Sets the XSD schema and the XML-file name to the class fields.
	 *
	 * @param xsdSchema XSD schema to validate.
	 *
	 * @param xmlDokument XML-file to validate.
	 */
	protected ValidationRunnable(Schema xsdSchema, String xmlDokument) {
		this.xsdSchema = xsdSchema;
		this.xmlDokument = xmlDokument;
	}


	/**
	 *
	 * The Runnable executes here.
	 *
	 * @see XMLSchemaValidator#validate(javax.xml.validation.Schema,
	 *      java.lang.String)
	 */
	@Override
	public void run() {
		boolean bRet = de.obrebex.BaseLib.XML.XMLSchemaValidator.validate(xsdSchema, xmlDokument);
		// True also when non-fatal schema errors were logged, because the error handler only logs;
		// false means an exception ended validation.
		if(bRet) {
			// The schema is logged through its toString, not its source URL.
			logger.info("XML validation of {} against schema {} was successful.", xmlDokument, xsdSchema);
		}
		else {
			logger.error("ERROR in XML validation of {} against schema {}.", xmlDokument, xsdSchema);
		} // else NOT successful
	} // public void run()

}
