// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.xml.io.MzIdentMLMarshaller.
package uk.ac.ebi.jmzidml.xml.io;

import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;
import uk.ac.ebi.jmzidml.model.mzidml.MzIdentML;

/**
 * Writes an mzIdentML 1.1 file piece by piece: the XML header, the MzIdentML start tag (which
 * declares the mzIdentML namespace as default namespace), each section as an XML fragment in that
 * default namespace (each fragment declares it again, without a prefix), and the closing tag.
 */
public class MzIdentMLMarshaller {

    private static final String MZIDENTML_VERSION = "1.1.0";

    private final Marshaller marshaller;

    public MzIdentMLMarshaller() {
        try {
            marshaller = JAXBContext.newInstance(MzIdentMLObject.class).createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            // no XML declaration per section
            marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
        } catch (JAXBException jaxbex) {
            throw new IllegalStateException("Cannot create the mzIdentML marshaller", jaxbex);
        }
    }

    public String createXmlHeader() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    }

    public String createMzIdentMLStartTag(String id) {
        String creationDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        return "<MzIdentML xmlns=\"" + MzIdentML.NAMESPACE + "\" id=\"" + escape(id) + "\" version=\""
                + MZIDENTML_VERSION + "\" creationDate=\"" + creationDate + "\">";
    }

    public String createMzIdentMLClosingTag() {
        return "</MzIdentML>";
    }

    /**
     * Writes the object as an XML fragment; the object must be one of the sections of MzIdentML.
     */
    public void marshal(MzIdentMLObject object, Writer out) {
        if (object == null) {
            throw new IllegalArgumentException("Cannot marshal a null object");
        }
        try {
            marshaller.marshal(object, out);
        } catch (JAXBException jaxbex) {
            throw new IllegalStateException("Cannot marshal " + object.getClass().getSimpleName(), jaxbex);
        }
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
