package de.obrebex.BaseLib.XML;

import de.obrebex.BaseLib.constants.MyConstants;

import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

/**
 *
 * Base class for using JAVA SAX API.
 *
 */
public abstract class BaseSaxParser {

	// Logger
	private final Logger LOGGER = LoggerFactory.getLogger(getClass().getName());


	/**
	 * Stays null if factory setup in initSaxParser failed, so every accessor below depends on
	 * construction having succeeded.
	 */
	protected SAXParser saxParser = null;

	private boolean isValidating = false;
	private boolean isNamespaceAware = false;
	private boolean isIncludeAware = false;


	/**
	 * Initializes the SAX parser for a specified file.
	 *
	 * @param xmlInputFile Name of file to parse.
	 */
	public BaseSaxParser(String xmlInputFile) {
		// Only the file name is used here, in the log message; no file is opened or read during
		// construction.
		initSaxParser(xmlInputFile);
	}


	/**
	 * Inits the SAX parser.
	 *
	 * @param fileName Name of file to parse.
	 */
	private void initSaxParser(String fileName) {
		try {
			SAXParserFactory saxFactory = SAXParserFactory.newInstance();
			saxFactory.setNamespaceAware(true);
			saxFactory.setValidating(true);
			// External entity features go on the factory before newSAXParser, so the created
			// parser has them.
			saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxFactory.setXIncludeAware(false);
			// These flags are set only after every factory call succeeded, so after a failure they
			// keep their false defaults.
			isNamespaceAware = true;
			isValidating = true;
			isIncludeAware = false;
			saxParser = saxFactory.newSAXParser();
			LOGGER.info("XML file " + fileName + " read.");
		}
		catch(SAXException | ParserConfigurationException sex) {
			// The failure is printed and not rethrown, so the instance still exists but saxParser
			// stays null.
			sex.printStackTrace(System.err);
		}
	}


	/**
	 * Retrieves the value of a property.
	 *
	 * @param name Name of property.
	 * @return Value of property, or null if not found.
	 */
	public Object getProperty(String name) {
		try {
			return saxParser.getProperty(name);
		}
		catch(SAXNotRecognizedException | SAXNotSupportedException snre) {
			snre.printStackTrace(System.err);
		}
		// Also reached for unknown or unsupported names, so callers cannot tell these apart from a
		// property whose value is null.
		return null;
	}


	/**
	 * Sets a property.
	 *
	 * @param name Name of property to set.
	 * @param obj Value of property to set.
	 */
	public void setProperty(String name, Object obj) {
		try {
			saxParser.setProperty(name, obj);
		}
		catch(SAXNotRecognizedException | SAXNotSupportedException snre) {
			snre.printStackTrace(System.err);
		}
	}


	/**
	 * Returns is this instance is Validating.
	 *
	 * @return True, if XML is validating; False otherwise.
	 */
	public boolean isValidating() {
		return isValidating;
	}


	/**
	 * Returns is this instance is Namespace Aware.
	 *
	 * @return True, if Namespace Aware activated, False otherwise.
	 */
	public boolean isNamespaceAware() {
		return isNamespaceAware;
	}


	/**
	 * Returns is this instance is Include Aware.
	 *
	 * @return True, if Include Aware activated, False otherwise.
	 */
	public boolean isIncludeAware() {
		return isIncludeAware;
	}


	/**
	 * Returns the initialized XMLReader.
	 *
	 * @return The XMLReader.
	 */
	public XMLReader getXMLReader() {
		try {
			return saxParser.getXMLReader();
		}
		catch(SAXException sex) {
			sex.printStackTrace(System.err);
		}
		return null;
	}


	/**
	 * Returns an InputSource ready to use as InputStream.
	 *
	 * @param xmlStr Input String for InputStream.
	 * @return InputSource containing the input String.
	 */
	protected final InputSource getInputSource(String xmlStr) {
		// replace empty lines by newlines
		String xmlContent = xmlStr.replace("\r\n\r\n", MyConstants.NEWLINE);
		// The content is passed as characters, so no charset conversion takes place.
		StringReader inReader = new StringReader(xmlContent);
		InputSource inpSource = new InputSource();
		inpSource.setCharacterStream(inReader);
		return inpSource;
	}

}
