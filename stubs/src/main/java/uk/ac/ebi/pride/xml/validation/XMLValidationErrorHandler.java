// Stands in for the PRIDE XML toolkit's (pride-xml-handling) XMLValidationErrorHandler.
package uk.ac.ebi.pride.xml.validation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Collects the outcome of one validation: every error and fatal error is logged and counted; warnings are
 * only logged.
 */
public class XMLValidationErrorHandler implements ErrorHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(XMLValidationErrorHandler.class);

    private int iErrorCount = 0;

    @Override
    public void warning(SAXParseException aException) {
        LOGGER.warn("Validation warning: {}", describe(aException));
    }

    @Override
    public void error(SAXParseException aException) {
        iErrorCount++;
        LOGGER.warn("Validation error: {}", describe(aException));
    }

    @Override
    public void fatalError(SAXParseException aException) {
        iErrorCount++;
        LOGGER.warn("Validation fatal error: {}", describe(aException));
    }

    /**
     * @return true when the document had no errors
     */
    public boolean noErrors() {
        return iErrorCount == 0;
    }

    private static String describe(SAXParseException aException) {
        return "line " + aException.getLineNumber() + ", column " + aException.getColumnNumber() + ": "
                + aException.getMessage();
    }
}
