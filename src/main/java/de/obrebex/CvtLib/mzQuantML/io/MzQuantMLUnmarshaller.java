/*
 * Reads one mzQuantML document from the reader fr held by AUnmarshaller into an MzQuantML object.
 * It works like the mzIdentML reader: a JAXB unmarshaller is built in the constructor, and a
 * namespace-aware SAX reader is used with external entities turned off. It returns null when fr is
 * null or reading fails.
 */
package de.obrebex.CvtLib.mzQuantML.io;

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

import uk.ac.liv.pgb.jmzqml.model.mzqml.MzQuantML;

public class MzQuantMLUnmarshaller extends AUnmarshaller {
	
	public MzQuantMLUnmarshaller(String fullFileName) {
		super(fullFileName);
	    try {
	        // Create the JAXBContext
	        JAXBContext context = JAXBContext.newInstance(MzQuantML.class);
	        // Create JAXB Unmarshaller
	        unmarsh = context.createUnmarshaller();
	        unmarsh.setEventHandler(new DefaultValidationEventHandler());
	    } catch( JAXBException jaxbex ) {
	        jaxbex.printStackTrace(System.err);
	    }
	}

	public MzQuantML unmarshall() {
		MzQuantML mzQuantML = null;
		
		try {
			if(fr != null) {
			    // parse with external entities disabled
			    SAXParserFactory spf = SAXParserFactory.newInstance();
			    spf.setNamespaceAware(true);
			    spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			    spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			    XMLReader xmlReader = spf.newSAXParser().getXMLReader();
			    // A read error raises JAXBException and leaves mzQuantML null, which is then
			    // returned.
			    mzQuantML = (MzQuantML)unmarsh.unmarshal(new SAXSource(xmlReader, new InputSource(fr)));
			}
		} catch( JAXBException jaxbex ) {
			jaxbex.printStackTrace(System.err);
		} catch( ParserConfigurationException | SAXException saxex ) {
			saxex.printStackTrace(System.err);
		} finally {
			// The reader is closed after any read, so one instance reads one document.
			if(fr != null) {
				try {
					fr.close();
				} catch( IOException ioex ) {
					// A failure to close is only printed and does not replace the value already
					// read.
					ioex.printStackTrace(System.err);
				}
			}
		}
		return(mzQuantML);
	}
}
