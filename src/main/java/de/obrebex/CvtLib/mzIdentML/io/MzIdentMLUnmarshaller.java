/*
 * Reads one mzIdentML document from the reader fr held by AUnmarshaller into an MzIdentMLObject.
 * The constructor prepares a JAXB unmarshaller for MzIdentMLObject. unmarshall parses fr with a
 * namespace-aware SAX reader, closes fr and returns the result, or returns null when fr is null or
 * any reading step fails.
 */
package de.obrebex.CvtLib.mzIdentML.io;

import de.obrebex.BaseLib.XML.io.AUnmarshaller;

import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.helpers.DefaultValidationEventHandler;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

public class MzIdentMLUnmarshaller extends AUnmarshaller {
	
	public MzIdentMLUnmarshaller(String fullFileName) {
		super(fullFileName);
	    try {
	        // Create the JAXBContext
	        Class<MzIdentMLObject> classes[] = new Class[1]; 
	        classes[0] = MzIdentMLObject.class;
	        JAXBContext context = JAXBContext.newInstance(classes);
	        // Create JAXB Unmarshaller
	        unmarsh = context.createUnmarshaller();
	        // The default handler stops unmarshalling at the first error or fatal error and lets
	        // warnings pass.
	        unmarsh.setEventHandler(new DefaultValidationEventHandler());
	    } catch( JAXBException jaxbex ) {
	        jaxbex.printStackTrace(System.err);
	    }
	}

	public MzIdentMLObject unmarshall() {
		MzIdentMLObject mzIdentML = null;
		
		try {
			if(fr != null) {
			    // parse with external entities disabled
			    SAXParserFactory spf = SAXParserFactory.newInstance();
			    // Namespace awareness is needed so that JAXB can match elements by their namespace
			    // as well as their local name.
			    spf.setNamespaceAware(true);
			    spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			    spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			    XMLReader xmlReader = spf.newSAXParser().getXMLReader();
			    try {
			        // The result is cast to MzIdentMLObject; if the root maps to another type, the
			        // cast throws ClassCastException, which none of the catch clauses here
			        // handles.
			        mzIdentML = (MzIdentMLObject) unmarsh.unmarshal(new SAXSource(xmlReader, new InputSource(fr)));
			    } finally {
			        // The reader is closed after reading, so a second call cannot read from
			        // it.
			        fr.close();
			    }
			}
		} catch( JAXBException jaxbex ) {
			jaxbex.printStackTrace(System.err);
		} catch( IOException ioex ) {
			ioex.printStackTrace(System.err);
		} catch( ParserConfigurationException | SAXException saxex ) {
			saxex.printStackTrace(System.err);
		}
		return(mzIdentML);
	}
}
