// Stands in for the PRIDE XML toolkit's (pride-xml-handling) PrideXmlUnmarshallingException.
package uk.ac.ebi.pride.xml;

/**
 * Thrown when a PRIDE XML document cannot be read into the model.
 */
public class PrideXmlUnmarshallingException extends Exception {

    public PrideXmlUnmarshallingException(String aMessage, Throwable aCause) {
        super(aMessage, aCause);
    }

    public PrideXmlUnmarshallingException(String aMessage) {
        super(aMessage);
    }
}
