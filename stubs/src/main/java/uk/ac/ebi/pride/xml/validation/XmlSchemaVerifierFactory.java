// Stands in for a W3C XML Schema verifier factory of the ISO RELAX interfaces, as the PRIDE XML toolkit's validator uses one.
package uk.ac.ebi.pride.xml.validation;

import javax.xml.XMLConstants;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.ValidatorHandler;

import org.iso_relax.verifier.Schema;
import org.iso_relax.verifier.VerifierConfigurationException;
import org.iso_relax.verifier.VerifierFactory;
import org.iso_relax.verifier.VerifierHandler;
import org.iso_relax.verifier.impl.VerifierImpl;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * An ISO RELAX verifier factory for W3C XML schemas, backed by javax.xml.validation: the schema is compiled
 * by the JDK's schema factory, and each verifier feeds the parsed document to a validator of that schema.
 */
class XmlSchemaVerifierFactory extends VerifierFactory {

    @Override
    public Schema compileSchema(InputSource aSchemaSource) throws VerifierConfigurationException, SAXException {
        javax.xml.validation.Schema schema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
                .newSchema(new SAXSource(aSchemaSource));
        return () -> new SchemaVerifier(schema);
    }

    /** Parses the document (done by {@link VerifierImpl}) into a validator of the compiled schema. */
    private static final class SchemaVerifier extends VerifierImpl {

        private final javax.xml.validation.Schema iSchema;

        SchemaVerifier(javax.xml.validation.Schema aSchema) throws VerifierConfigurationException {
            iSchema = aSchema;
        }

        @Override
        public VerifierHandler getVerifierHandler() {
            return new ValidatingHandler(iSchema.newValidatorHandler(), errorHandler);
        }
    }

    /** Passes the document's events on to the validator and notes whether it reported an error. */
    private static final class ValidatingHandler extends XMLFilterImpl implements VerifierHandler {

        private boolean iValid = true;

        ValidatingHandler(ValidatorHandler aValidatorHandler, ErrorHandler aErrorHandler) {
            aValidatorHandler.setErrorHandler(new ErrorHandler() {
                @Override
                public void warning(SAXParseException aException) throws SAXException {
                    aErrorHandler.warning(aException);
                }

                @Override
                public void error(SAXParseException aException) throws SAXException {
                    iValid = false;
                    aErrorHandler.error(aException);
                }

                @Override
                public void fatalError(SAXParseException aException) throws SAXException {
                    iValid = false;
                    aErrorHandler.fatalError(aException);
                }
            });
            setContentHandler(aValidatorHandler);
        }

        @Override
        public boolean isValid() {
            return iValid;
        }
    }
}
