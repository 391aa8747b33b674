// Stands in for the PRIDE XML toolkit's (pride-core) mzData MzDataImpl.
package uk.ac.ebi.pride.model.implementation.mzData;

import java.util.Collection;
import java.util.Date;

import uk.ac.ebi.pride.model.interfaces.mzdata.CvParam;
import uk.ac.ebi.pride.model.interfaces.mzdata.UserParam;

/**
 * The mzData part of an experiment: admin (sample, contacts), instrument (name, source, analyzers, detector,
 * additional params), data processing (software, processing method) and the spectra. Collections are kept
 * as passed; null means none.
 */
public class MzDataImpl {

    private final Collection<SpectrumImpl> iSpectrumCollection;
    private final Date iSoftwareCompletionTime;
    private final Collection<ContactImpl> iContactCollection;
    private final String iInstrumentName;
    private final Collection<CvParam> iProcessingMethodCvParams;
    private final Collection<UserParam> iProcessingMethodUserParams;
    private final SourceFileImpl iSourceFile;
    private final String iSampleName;
    private final Collection<CvParam> iInstrumentAdditionalCvParams;
    private final Collection<UserParam> iInstrumentAdditionalUserParams;
    private final Collection<CVLookupImpl> iCvLookups;
    private final String iMzDataVersion;
    private final Collection<CvParam> iInstrumentDetectorCvParams;
    private final Collection<UserParam> iInstrumentDetectorUserParams;
    private final String iSampleDescriptionComment;
    private final String iAccessionNumber;
    private final Collection<AnalyzerImpl> iAnalyzerList;
    private final String iSoftwareComments;
    private final Collection<CvParam> iInstrumentSourceCvParams;
    private final Collection<UserParam> iInstrumentSourceUserParams;
    private final String iSoftwareVersion;
    private final Collection<CvParam> iSampleDescriptionCvParams;
    private final Collection<UserParam> iSampleDescriptionUserParams;
    private final String iSoftwareName;

    @SuppressWarnings("unchecked")
    public MzDataImpl(Collection aSpectrumCollection,
                      Date aSoftwareCompletionTime,
                      Collection aContactCollection,
                      String aInstrumentName,
                      Collection aProcessingMethodCvParams,
                      Collection aProcessingMethodUserParams,
                      SourceFileImpl aSourceFile,
                      String aSampleName,
                      Collection aInstrumentAdditionalCvParams,
                      Collection aInstrumentAdditionalUserParams,
                      Collection aCvLookups,
                      String aMzDataVersion,
                      Collection aInstrumentDetectorCvParams,
                      Collection aInstrumentDetectorUserParams,
                      String aSampleDescriptionComment,
                      String aAccessionNumber,
                      Collection aAnalyzerList,
                      String aSoftwareComments,
                      Collection aInstrumentSourceCvParams,
                      Collection aInstrumentSourceUserParams,
                      String aSoftwareVersion,
                      Collection aSampleDescriptionCvParams,
                      Collection aSampleDescriptionUserParams,
                      String aSoftwareName) {
        iSpectrumCollection = aSpectrumCollection;
        iSoftwareCompletionTime = aSoftwareCompletionTime;
        iContactCollection = aContactCollection;
        iInstrumentName = aInstrumentName;
        iProcessingMethodCvParams = aProcessingMethodCvParams;
        iProcessingMethodUserParams = aProcessingMethodUserParams;
        iSourceFile = aSourceFile;
        iSampleName = aSampleName;
        iInstrumentAdditionalCvParams = aInstrumentAdditionalCvParams;
        iInstrumentAdditionalUserParams = aInstrumentAdditionalUserParams;
        iCvLookups = aCvLookups;
        iMzDataVersion = aMzDataVersion;
        iInstrumentDetectorCvParams = aInstrumentDetectorCvParams;
        iInstrumentDetectorUserParams = aInstrumentDetectorUserParams;
        iSampleDescriptionComment = aSampleDescriptionComment;
        iAccessionNumber = aAccessionNumber;
        iAnalyzerList = aAnalyzerList;
        iSoftwareComments = aSoftwareComments;
        iInstrumentSourceCvParams = aInstrumentSourceCvParams;
        iInstrumentSourceUserParams = aInstrumentSourceUserParams;
        iSoftwareVersion = aSoftwareVersion;
        iSampleDescriptionCvParams = aSampleDescriptionCvParams;
        iSampleDescriptionUserParams = aSampleDescriptionUserParams;
        iSoftwareName = aSoftwareName;
    }

    public Collection<SpectrumImpl> getSpectrumCollection() {
        return iSpectrumCollection;
    }

    public Date getSoftwareCompletionTime() {
        return iSoftwareCompletionTime;
    }

    public Collection<ContactImpl> getContactCollection() {
        return iContactCollection;
    }

    public String getInstrumentName() {
        return iInstrumentName;
    }

    public Collection<CvParam> getProcessingMethodCvParams() {
        return iProcessingMethodCvParams;
    }

    public Collection<UserParam> getProcessingMethodUserParams() {
        return iProcessingMethodUserParams;
    }

    /** Kept so that a copy with other parts can be built; not written. */
    public SourceFileImpl getSourceFile() {
        return iSourceFile;
    }

    public String getSampleName() {
        return iSampleName;
    }

    public Collection<CvParam> getInstrumentAdditionalCvParams() {
        return iInstrumentAdditionalCvParams;
    }

    public Collection<UserParam> getInstrumentAdditionalUserParams() {
        return iInstrumentAdditionalUserParams;
    }

    /** Kept so that a copy with other parts can be built; not written. */
    public Collection<CVLookupImpl> getCvLookups() {
        return iCvLookups;
    }

    public String getMzDataVersion() {
        return iMzDataVersion;
    }

    public Collection<CvParam> getInstrumentDetectorCvParams() {
        return iInstrumentDetectorCvParams;
    }

    public Collection<UserParam> getInstrumentDetectorUserParams() {
        return iInstrumentDetectorUserParams;
    }

    public String getSampleDescriptionComment() {
        return iSampleDescriptionComment;
    }

    public String getAccessionNumber() {
        return iAccessionNumber;
    }

    public Collection<AnalyzerImpl> getAnalyzerList() {
        return iAnalyzerList;
    }

    public String getSoftwareComments() {
        return iSoftwareComments;
    }

    public Collection<CvParam> getInstrumentSourceCvParams() {
        return iInstrumentSourceCvParams;
    }

    public Collection<UserParam> getInstrumentSourceUserParams() {
        return iInstrumentSourceUserParams;
    }

    public String getSoftwareVersion() {
        return iSoftwareVersion;
    }

    public Collection<CvParam> getSampleDescriptionCvParams() {
        return iSampleDescriptionCvParams;
    }

    public Collection<UserParam> getSampleDescriptionUserParams() {
        return iSampleDescriptionUserParams;
    }

    public String getSoftwareName() {
        return iSoftwareName;
    }
}
