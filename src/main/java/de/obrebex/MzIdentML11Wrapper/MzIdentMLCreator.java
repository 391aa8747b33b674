/*
 * Holds an MzIdentML model that callers fill through setters, then streams it to the file one
 * top-level section at a time instead of marshalling the whole document in one call. marshall
 * drives the sequence: XML header, root start tag, each section in a fixed order, bibliographic
 * references, and then the closing tag. Each section is followed by a newline and a flush. All
 * setters must run before marshall, because the file writer is closed once marshall finishes.
 */
package de.obrebex.MzIdentML11Wrapper;

import de.obrebex.BaseLib.constants.MyConstants;

import java.io.IOException;
import java.util.Calendar;

import uk.ac.ebi.jmzidml.model.mzidml.AnalysisCollection;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisProtocolCollection;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisSampleCollection;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisSoftwareList;
import uk.ac.ebi.jmzidml.model.mzidml.AuditCollection;
import uk.ac.ebi.jmzidml.model.mzidml.BibliographicReference;
import uk.ac.ebi.jmzidml.model.mzidml.CvList;
import uk.ac.ebi.jmzidml.model.mzidml.DataCollection;
import uk.ac.ebi.jmzidml.model.mzidml.MzIdentML;
import uk.ac.ebi.jmzidml.model.mzidml.Provider;
import uk.ac.ebi.jmzidml.model.mzidml.SequenceCollection;

public class MzIdentMLCreator extends MyIdentMLObject {

    /**
     * All setters write into this object, and stepWiseMarshallObject reads each section back out
     * of it.
     */
    public MzIdentML mzIdentML;

     /**
      * The writer is registered through the superclass setter. The creation date is stamped with
      * the current time, and setCreationDate can replace it.
      */
     public MzIdentMLCreator(MzIdentMLMarshallerWriter mw, String id, String version) {
        super.setMarshallerWriter(mw);
        this.bCheckUniqueness = true;
        mzIdentML = new MzIdentML();
        mzIdentML.setId(id);
        mzIdentML.setVersion(version);
        mzIdentML.setCreationDate(Calendar.getInstance());
    }    

    /**
     * The finally block closes the file writer whether the sections succeed or throw, so a creator
     * and its writer serve a single marshall call.
     */
    public void marshall() {
        try {
            stepWiseMarshallObject();

            flushMarshalling();
        } finally {
		// close writer
		try {
			// Also closed when a section fails; on success this follows the final flush.
			mw.fileWriter.close();
		} catch (IOException ioex) {
			// A failure to close is printed to standard error rather than rethrown, so marshall
			// itself does not report it.
			ioex.printStackTrace(System.err);
		}
        }
    }

    public void setCreationDate(Calendar creationDate) {
        mzIdentML.setCreationDate(creationDate);
    }


    public void setID(String id) {
        mzIdentML.setId(id);
    }
    
    public void setName(String name) {
        mzIdentML.setName(name);
    }
    
    public void setVersion(String version) {
        mzIdentML.setVersion(version);
    }

    public void setAnalysisCollection(AnalysisCollection analysisCollection) {
        mzIdentML.setAnalysisCollection(analysisCollection);
    }

    public void setAnalysisProtocolCollection(AnalysisProtocolCollection analysisProtocolCollection) {
        mzIdentML.setAnalysisProtocolCollection(analysisProtocolCollection);
    }

    public void setAnalysisSampleCollection(AnalysisSampleCollection analysisSampleCollection) {
        mzIdentML.setAnalysisSampleCollection(analysisSampleCollection);
    }

    public void setAnalysisSoftwareList(AnalysisSoftwareList analysisSoftwareList) {
        mzIdentML.setAnalysisSoftwareList(analysisSoftwareList);
    }

    public void setAuditCollection(AuditCollection auditCollection) {
        mzIdentML.setAuditCollection(auditCollection);
    }

    /**
     * Appends to the model's live list, so references accumulate in call order and duplicates are
     * kept.
     */
    public void addBibliographicReference(BibliographicReference bibliographicReference) {
        mzIdentML.getBibliographicReference().add(bibliographicReference);
    }

    public void setCvList(CvList cvList) {
        mzIdentML.setCvList(cvList);
    }

    public void setDataCollection(DataCollection dataCollection) {
        mzIdentML.setDataCollection(dataCollection);
    }
    
    public void setProvider(Provider provider) {
        mzIdentML.setProvider(provider);
    }

    public void setSequenceCollection(SequenceCollection sequenceCollection) {
        mzIdentML.setSequenceCollection(sequenceCollection);
    }
    
    /**
     * Separates sections with a newline and flushes, so each element reaches the file as soon as
     * it is written. IO errors are printed to standard error, not propagated.
     */
    private void writeNewlineAndFlush() {
		// write new line and flush it to the output stream
		try {
			mw.fileWriter.write(MyConstants.NEWLINE);
        	mw.fileWriter.flush();
		} catch (IOException ioex) {
			ioex.printStackTrace(System.err);
		}
    }
    
    /**
     * The call order fixes the element order in the output: the header and start tag come first,
     * every section follows in the sequence below, and the end tag comes last.
     */
    private void stepWiseMarshallObject() {
        writeMzIdentMLHeader();
        writeMzIdentMLStartTag();
        writeNewlineAndFlush();
        
        // cv list, software list, provider, auditCollection
        mw.marshaller.marshal(mzIdentML.getCvList(), mw.fileWriter);
        writeNewlineAndFlush();
        mw.marshaller.marshal(mzIdentML.getAnalysisSoftwareList(), mw.fileWriter);
        writeNewlineAndFlush();
        mw.marshaller.marshal(mzIdentML.getProvider(), mw.fileWriter);
        writeNewlineAndFlush();
        mw.marshaller.marshal(mzIdentML.getAuditCollection(), mw.fileWriter);
        writeNewlineAndFlush();
        
        // sampleCollection and SequenceCollection
        mw.marshaller.marshal(mzIdentML.getAnalysisSampleCollection(), mw.fileWriter);
        writeNewlineAndFlush();
        mw.marshaller.marshal(mzIdentML.getSequenceCollection(), mw.fileWriter);
        writeNewlineAndFlush();
        
        // analysisCollection and protocolCollection
        mw.marshaller.marshal(mzIdentML.getAnalysisCollection(), mw.fileWriter);
        writeNewlineAndFlush();
        mw.marshaller.marshal(mzIdentML.getAnalysisProtocolCollection(), mw.fileWriter);
        writeNewlineAndFlush();
        
        // this is where the remaining results are written
        mw.marshaller.marshal(mzIdentML.getDataCollection(), mw.fileWriter);
        writeNewlineAndFlush();

        // References are marshalled back to back with no separator between them, and a single
        // newline and flush follow the loop.
        mzIdentML.getBibliographicReference().forEach(bibRef -> {
            mw.marshaller.marshal(bibRef, mw.fileWriter);
        });
		writeNewlineAndFlush();
        // Closes the root element opened by writeMzIdentMLStartTag.
        writeMzIdentMLEndTag();
    }
    
    /**
     * Writes the XML declaration produced by the marshaller. An IO error is only logged, so the
     * remaining sections are still attempted.
     */
    protected final void writeMzIdentMLHeader() {
		try {
        	this.mw.fileWriter.write(mw.marshaller.createXmlHeader() + MyConstants.NEWLINE);
		} catch (IOException ioex) {
			logger.error(ioex.getLocalizedMessage());
		}
    }
    
	/**
	 * This method writes the start tag of the MzIdentML file.
	 */
	protected final void writeMzIdentMLStartTag() {
        // The root tag carries the document id, so setID must be called before marshall for a
        // changed id to appear here.
        String startTag = mw.marshaller.createMzIdentMLStartTag(mzIdentML.getId()) + MyConstants.NEWLINE;
		try {
            mw.fileWriter.write(startTag);
		} catch (IOException ioex) {
			logger.error(ioex.getLocalizedMessage());
		}
	}

    /**
     * Errors are logged rather than thrown, matching the header and start-tag writers.
     */
    protected final void writeMzIdentMLEndTag() {
        try {
            mw.fileWriter.write(mw.marshaller.createMzIdentMLClosingTag() + MyConstants.NEWLINE);
        } catch (IOException ioex) {
            logger.error(ioex.getLocalizedMessage());
        }
    }

}
