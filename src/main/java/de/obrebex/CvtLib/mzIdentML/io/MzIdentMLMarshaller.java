/*
 * Writes an MzIdentMLObject tree as formatted XML to the writer fw held by AMarshaller, under a
 * root element MzIdentML in the PSI mzIdentML 1.1 namespace. The constructor builds one JAXB
 * marshaller and fixes its output settings and its schema location, which bTest chooses. marshall
 * then sets the encoding, writes the tree and closes fw, so each instance writes one document.
 */
package de.obrebex.CvtLib.mzIdentML.io;

import de.obrebex.BaseLib.XML.io.AMarshaller;

import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

public class MzIdentMLMarshaller extends AMarshaller {
	
	private final String DEFAULT_ENCODING = "UTF-8";
	private final String MZIDENTML = "MzIdentML";
	private final String MZIDENTML_NS_PSI = "http://psidev.info/psi/pi/mzIdentML/1.1";
	private final String MZIDENTML_NS_GH = "https://raw.githubusercontent.com/HUPO-PSI/mzIdentML/master/";
	private final String MZIDENTML_SCHEMA_110 = "mzIdentML/schema/mzIdentML_1_1_0.xsd";
	private final String MZIDENTML_SCHEMA_111 = "schema/mzIdentML1.1.1.xsd";
	/**
	 * A schema location value is a namespace and a location joined by a space. For example, the
	 * test value is the PSI namespace, a space, then
	 * ../../../../../Member/mzIdentML/schema/mzIdentML_1_1_0.xsd.
	 */
	private final String MZIDENTML_SCHEMA_LOCATION_PROD_PSI = MZIDENTML_NS_PSI + " " + "../../../" + MZIDENTML_SCHEMA_110;
	private final String MZIDENTML_SCHEMA_LOCATION_PROD_GH = MZIDENTML_NS_GH + MZIDENTML_SCHEMA_111;
	private final String MZIDENTML_SCHEMA_LOCATION_TEST_PSI = MZIDENTML_NS_PSI + " " + "../../../../../Member/" + MZIDENTML_SCHEMA_110;

	public MzIdentMLMarshaller(String fullFileName, boolean bTest) {
		super(fullFileName);
	    try {
	        // Create the JAXBContext
	        Class<MzIdentMLObject> classes[] = new Class[1]; 
	        classes[0] = MzIdentMLObject.class;
	        JAXBContext context = JAXBContext.newInstance(classes);
	        // Create JAXB Marshaller
	        marsh = context.createMarshaller();
	        marsh.setProperty(Marshaller.JAXB_ENCODING, DEFAULT_ENCODING);
	        marsh.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
	        // Fragment mode makes JAXB leave out the XML declaration at the top of the output.
	        marsh.setProperty(Marshaller.JAXB_FRAGMENT, true);
	        if(bTest) {
	        	marsh.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, MZIDENTML_SCHEMA_LOCATION_TEST_PSI);
	        }
	        else {
	        	marsh.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, MZIDENTML_NS_PSI + " " + MZIDENTML_SCHEMA_LOCATION_PROD_GH);
	        }
	    } catch( JAXBException jaxbex ) {
	        // A JAXB failure here is only printed, and construction still completes.
	        jaxbex.printStackTrace(System.err);
	    }
	}
	
	public void marshall(MzIdentMLObject mzIdentML) {
		try {
			// Without an open writer, nothing is written and no error is reported.
			if(fw != null) {
		        // The encoding set in the constructor is replaced here by the name of usedEncoding
		        // before every write.
		        marsh.setProperty(Marshaller.JAXB_ENCODING, usedEncoding.getName());
			    // The root element is always MzIdentML in the mzIdentML 1.1 PSI namespace, whichever
			    // schema location was chosen.
			    JAXBElement<MzIdentMLObject> jaxbElement = new JAXBElement<MzIdentMLObject>
			    	(new QName(MZIDENTML_NS_PSI, MZIDENTML), 
			    			MzIdentMLObject.class, mzIdentML);
			    try {
			    	marsh.marshal(jaxbElement, fw);
			    } finally {
			    	// Closing in finally runs even when marshal throws.
			    	fw.close();
			    }
			}
		} catch( JAXBException jaxbex ) {
			jaxbex.printStackTrace(System.err);
		} catch( IOException ioex ) {
			ioex.printStackTrace(System.err);
		}
	}
}
