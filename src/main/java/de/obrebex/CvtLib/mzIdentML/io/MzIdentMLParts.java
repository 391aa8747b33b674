/*
 * Collects the top-level sections of an mzIdentML document in public fields and writes them as one
 * document through MzIdentMLCreator. Callers assign the fields first and then call
 * marshallWholeMzIdentMLFile, which hands each section field to the creator and calls its
 * marshall. Fields left null are passed on as null, except the bibliographic reference, which is
 * skipped.
 */
package de.obrebex.CvtLib.mzIdentML.io;

import de.obrebex.MzIdentML11Wrapper.MzIdentMLCreator;
import de.obrebex.MzIdentML11Wrapper.MzIdentMLMarshallerWriter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.ac.ebi.jmzidml.model.mzidml.AnalysisCollection;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisProtocolCollection;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisSampleCollection;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisSoftwareList;
import uk.ac.ebi.jmzidml.model.mzidml.AuditCollection;
import uk.ac.ebi.jmzidml.model.mzidml.BibliographicReference;
import uk.ac.ebi.jmzidml.model.mzidml.CvList;
import uk.ac.ebi.jmzidml.model.mzidml.DataCollection;
import uk.ac.ebi.jmzidml.model.mzidml.Provider;
import uk.ac.ebi.jmzidml.model.mzidml.SequenceCollection;

public class MzIdentMLParts {
	
	/**
	 * These are the document id and version given to the creator in the constructor, and they are
	 * the same for every instance.
	 */
	private final String MZID_ID = "MPC_MzIdML";
	private final String MZID_VERSION = "1.1.0";
	
	private MzIdentMLMarshallerWriter mw = null;
	private MzIdentMLCreator mzIdentML = null;
	// slf4j Logger
	private final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());	
	// contents and parts of initial MzIdentML file
	public CvList cvList = null;
	public AnalysisSoftwareList analysisSoftwareList = null;
	public Provider provider = null;
	public AuditCollection auditCollection = null;
	public AnalysisSampleCollection analysisSampleCollection = null;
	public SequenceCollection sequenceCollection = null;
	public AnalysisCollection analysisCollection = null;
	public AnalysisProtocolCollection analysisProtocolCollection = null;
	public DataCollection dataCollection = null;
	public BibliographicReference bibliographicReference = null;

	public MzIdentMLParts(MzIdentMLMarshallerWriter mw) {
		this.mw = mw;
		// The creator is built once per instance with the writer, so every
		// marshallWholeMzIdentMLFile call on this instance goes through the same creator and
		// writer.
		mzIdentML = new MzIdentMLCreator(this.mw, MZID_ID, MZID_VERSION);
	}
	
	/**
	 * The fields are read only at this point, so they must be assigned before the call.
	 */
	public void marshallWholeMzIdentMLFile() {
		mzIdentML.setCvList(this.cvList);
		mzIdentML.setAnalysisSoftwareList(this.analysisSoftwareList);
		mzIdentML.setProvider(this.provider);
		mzIdentML.setAuditCollection(this.auditCollection);
		mzIdentML.setAnalysisSampleCollection(this.analysisSampleCollection);
		mzIdentML.setSequenceCollection(this.sequenceCollection);
		mzIdentML.setAnalysisCollection(this.analysisCollection);
		mzIdentML.setAnalysisProtocolCollection(this.analysisProtocolCollection);
		mzIdentML.setDataCollection(this.dataCollection);
		// The bibliographic reference is added to a list rather than set; without one (null) the
		// section is left out.
		if (bibliographicReference != null)
			mzIdentML.addBibliographicReference(bibliographicReference);
		
		// The creator does the writing, with the writer passed to the constructor.
		mzIdentML.marshall(); 
	}
}
