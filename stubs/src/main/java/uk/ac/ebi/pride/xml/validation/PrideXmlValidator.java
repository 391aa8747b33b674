// Stands in for the PRIDE XML toolkit's (pride-xml-handling) PrideXmlValidator.
package uk.ac.ebi.pride.xml.validation;

import java.io.IOException;
import java.io.Reader;

import org.iso_relax.verifier.Schema;
import org.iso_relax.verifier.Verifier;
import org.iso_relax.verifier.VerifierConfigurationException;
import org.iso_relax.verifier.VerifierFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Validates PRIDE XML against a W3C XML schema through the ISO RELAX verifier interfaces. Subclasses compile
 * the schema with {@link #VERIFIER_FACTORY} and validate with {@link #validate(Reader, Schema)}.
 */
public class PrideXmlValidator {

    /** Compiles W3C XML schemas (isorelax itself serves no factory for them). */
    protected static final VerifierFactory VERIFIER_FACTORY = new XmlSchemaVerifierFactory();

    /**
     * Validates the document the reader delivers against the schema.
     *
     * @return the handler that collected the errors; {@link XMLValidationErrorHandler#noErrors()} tells the
     *         outcome
     * @throws SAXException when the document is not well-formed
     */
    public static XMLValidationErrorHandler validate(Reader aReader, Schema aSchema)
            throws VerifierConfigurationException, SAXException, IOException {
        XMLValidationErrorHandler errorHandler = new XMLValidationErrorHandler();
        Verifier verifier = aSchema.newVerifier();
        verifier.setErrorHandler(errorHandler);
        verifier.verify(new InputSource(aReader));
        return errorHandler;
    }
}
