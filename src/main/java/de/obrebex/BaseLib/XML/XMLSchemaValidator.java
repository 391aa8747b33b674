package de.obrebex.BaseLib.XML;

import de.obrebex.BaseLib.SystemProps;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *
 * XML schema validator for special file types. Validates against XSD defined on the web. See this.STR_MZID_SCHEMA_URL and
 * see this.STR_MZQ_SCHEMA_URL.
 *
 */
public class XMLSchemaValidator extends DefaultHandler {


	// URL to mzIdentML reference XSD schema
	public static final String STR_MZID_SCHEMA_URL = "https://raw.githubusercontent.com/HUPO-PSI/mzIdentML/master/schema/mzIdentML1.1.1.xsd";

	// URL to mzQuantML reference XSD schema
	public static final String STR_MZQ_SCHEMA_URL = "https://raw.githubusercontent.com/HUPO-PSI/mzQuantML/master/schema/mzQuantML_1_0_0.xsd";


	// URL to TraML reference XSD schema
	public static final String STR_TRAML_SCHEMA_URL = "http://www.peptideatlas.org/schemas/TraML/1.0.0/TraML1.0.0.xsd";


	// URL to mzML reference XSD schema
	public static final String STR_MZML_SCHEMA_URL = "https://raw.githubusercontent.com/HUPO-PSI/mzML/master/schema/schema_1.1/mzML1.1.0.xsd";


	// URL to PRIDE_XML reference XSD schema
	public static final String STR_PRIDEXML_SCHEMA_URL = "http://ftp.pride.ebi.ac.uk/pride/resources/schema/pride/pride.xsd";


	/**
	 * Size of buffer for the XSD schemas read from the Internet.
	 */
	private static final int BUF_SIZE = 4096;


	// Logger
	private static final Logger LOGGER = LoggerFactory.getLogger(XMLSchemaValidator.class);


	/**
	 * Static method itself. It validates the current XML file and a given Schema.
	 *
	 * @param xsdSchema	Schema to validate on.
	 * @param xmlFileName Name of the file to validate.
	 * @return If validation against schema was successful.
	 */
	protected static final boolean validate(Schema xsdSchema, String xmlFileName) {
		if (xsdSchema == null) {
			return false;
		}
		try {
			Validator validator = xsdSchema.newValidator();
			// An empty value allows no protocol, so external DTDs cannot be fetched during
			// validation.
			validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			// The handler only logs, so schema violations do not throw and this method still
			// returns true; only a missing schema or an exception produces false.
			validator.setErrorHandler(new XsdValidationLogErrorHandler(xmlFileName));
			// validate file
			validator.validate(new StreamSource(new File(xmlFileName)));
		}
		catch(SAXException | IOException saxex) {
			saxex.printStackTrace(System.err);
			return false;
		}
		return true;
	}


	/**
	 * Public method, that initiate the compiling of a given XSD schema file and to validate the given XML file against the XSD.
	 *
	 * @param schemaFileName URL of the XSD schema file.
	 * @param xmlFileName Full path file name to the XML-file to validate.
	 * @return If validation against schema was successful.
	 */
	public static boolean validateXML(String schemaFileName, String xmlFileName) {
		// schemaFileName must be a URL: it is opened with new URL, and a plain path fails and
		// leaves the schema null.
		return validate(compileXsdSchema(schemaFileName), xmlFileName);
	}


	/**
	 * Static method itself, it validates the given MzIdentML-file against the schema release on the web.
	 *
	 * @param mzIdentMLFileName Full path file name of MzIdentML file.
	 * @return If validation against schema was successful.
	 */
	public static boolean validateMzIdentMLFile(String mzIdentMLFileName) {
		return validateXML(STR_MZID_SCHEMA_URL, mzIdentMLFileName);
	}


	/**
	 * Static method itself, it validates the given MzQuant-file against the schema release on the web.
	 *
	 * @param mzQuantMLFileName Full path file name of MzQuantML file.
	 * @return If validation against schema was successful.
	 */
	public static boolean validateMzQuantMLFile(String mzQuantMLFileName) {
		return validateXML(STR_MZQ_SCHEMA_URL, mzQuantMLFileName);
	}


	/**
	 * Static method itself, it validates the given TraML-file against the schema release on the web.
	 *
	 * @param fullTraMLFileName Full path file name of TraML file.
	 * @return If validation against schema was successful.
	 */
	public static boolean validateTraMLFile(String fullTraMLFileName) {
		return validateXML(STR_TRAML_SCHEMA_URL, fullTraMLFileName);
	}


	/**
	 * Static method itself, it validates the given mzML-file file against the schema release on the web.
	 *
	 * @param fullMzMLFileName Full path file name of mzML file.
	 * @return If validation against schema was successful.
	 */
	public static boolean validateMzMLFile(String fullMzMLFileName) {
		return validateXML(STR_MZML_SCHEMA_URL, fullMzMLFileName);
	}


	/**
	 * Static method itself, it validates the given PRIDE-XML-file file against the schema release on the web.
	 *
	 * @param fullPRIDEXMLFileName Full path file name of PRIDE-XML file.
	 * @return If validation against schema was successful.
	 */
	public static boolean validatePRIDEXMLFile(String fullPRIDEXMLFileName) {
		return validateXML(STR_PRIDEXML_SCHEMA_URL, fullPRIDEXMLFileName);
	}


	/**
	 * Downloads the XSD schema file from the Internet and stores it in a temporary file.
	 *
	 * @param urlStr Webadress of XSD schema downloaded.
	 *
	 * @return The temporary file, if no error occurs or else null.
	 */
	protected static final File readXMLSchemaFileFromInternet(String urlStr) {
		try {
			// connect to web URL
			URL url = new URL(urlStr);
			URLConnection con = url.openConnection();

			// open web connection
			File f;
			FileOutputStream fos;
			try(InputStream in = con.getInputStream()) {
				// read from Internet and write to the temporary files path
				f = new File(SystemProps.getTemporaryFilesPath() + "tmp.xsd");
				fos = new FileOutputStream(f);
				try {
				int len;
				byte[] buf = new byte[BUF_SIZE];
				// Copies in BUF_SIZE chunks until read returns -1; len keeps a short final chunk
				// exact.
				while((len = in.read(buf)) != -1) {
					fos.write(buf, 0, len);
				}        // while
				} finally {
					fos.close();
				}
			}	// outer try

			fos.close();

			return f;
		}
		catch(IOException ioex) {
			ioex.printStackTrace(System.err);
			// Null for any IO failure, including a malformed URL, which is an IOException.
			return null;
		}	// catch()
	}   // protected static final File readXMLSchemaFileFromInternet(String urlStr)


	/**
	 * Downloads and compiles the XSD schema.
	 *
	 * @param xsdSchema URL of XSD to compile.
	 * @return XML schema from the stated source.
	 */
	protected static final Schema compileXsdSchema(String xsdSchema) {
		Schema schema = null;
		SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		try {
			File file = readXMLSchemaFileFromInternet(xsdSchema);
			if (file == null) {
				return null;
			}
			// Imports and includes in the XSD resolve against the temporary file's location, not
			// the original web address.
			schema =  schemaFactory.newSchema(file);
			// remove the temporary file from the HDD
			file.delete();
		} catch (SAXException saxex) {
			// The temporary file is deleted only after a successful compile; on failure it stays
			// and null is returned.
			saxex.printStackTrace(System.err);
		}
		return schema;
	}


} // public class XMLSchemaValidator
