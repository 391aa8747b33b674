package de.obrebex.BaseLib.XML;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 *
 * Class for logging errors during XML validation.
 *
 */
class XsdValidationLogErrorHandler implements ErrorHandler {


	// Logger
	private final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());


	// in case of an error, this String contains the name of the file that failed
	private final String xmlDokument;


	/**
	 * Sets the current XML-file for logging purposes.
	 *
	 * @param xmlDokument File name of the XML file being validated.
	 */
	protected XsdValidationLogErrorHandler(String xmlDokument) {
		this.xmlDokument = xmlDokument;
	}


	/**
	 * No handler rethrows, so warnings and errors let validation continue and the validate caller
	 * still reports success unless an exception ends it.
	 */
	@Override
	public void warning(SAXParseException saxpex) {
		  LOGGER.warn("{}: Warning: {}", xmlDokument, saxpex.getMessage());
	}

	@Override
	public void error(SAXParseException saxpex) {
		LOGGER.error("{}: Error:{} ", xmlDokument, saxpex.getMessage());
	}

	@Override
	public void fatalError(SAXParseException saxpex) {
		LOGGER.error("{}: Fatal error: {}", xmlDokument, saxpex.getMessage());
	}

} // class XsdValidationLogErrorHandler
