package de.obrebex.ProCon;

import de.obrebex.BaseLib.constants.MyConstants;

import java.util.Collection;

import uk.ac.ebi.pride.model.implementation.AbstractParameterisable;

/**
 * Holds the instrument description as plain references. Every getter returns the very collection
 * passed to the constructor, not a copy.
 */
public class mzData_instrumentImpl extends AbstractParameterisable {
    
    private String iInstrumentName = null;
    private Collection iInstrumentSourceCvParams = null;
    private Collection iInstrumentSourceUserParams = null;
    private Collection iAnalyzerListCollection = null;
    private Collection iInstrumentDetectorCvParams = null;
    private Collection iInstrumentDetectorUserParams = null;
    private Collection iInstrumentAdditionalCvParams = null;
    private Collection iInstrumentAdditionalUserParams = null;

    /**
     * Constructor.
     *
     * @param aInstrumentName
     * @param aInstrumentAdditionalCvParams
     * @param aInstrumentAdditionalUserParams
     * @param aInstrumentDetectorCvParams
     * @param aInstrumentDetectorUserParams
     * @param aAnalyzerListCollection
     * @param aInstrumentSourceCvParams
     * @param aInstrumentSourceUserParams
     */
    public mzData_instrumentImpl(String aInstrumentName,
                                 Collection aInstrumentAdditionalCvParams,
                                 Collection aInstrumentAdditionalUserParams,
                                 Collection aInstrumentDetectorCvParams,
                                 Collection aInstrumentDetectorUserParams,
                                 Collection aAnalyzerListCollection,
                                 Collection aInstrumentSourceCvParams,
                                 Collection aInstrumentSourceUserParams) {
        // The parameter order (additional, detector, analyzer list, source) differs from the
        // getter order. All are raw Collections, so swapping two arguments still compiles.
        super();
        iInstrumentName = aInstrumentName;
        iInstrumentAdditionalCvParams = aInstrumentAdditionalCvParams;
        // The second argument groups each Cv/User pair: 1L for additional, 2L for detector, 3L for
        // source.
        setParamType(iInstrumentAdditionalCvParams, 1L);
        iInstrumentAdditionalUserParams = aInstrumentAdditionalUserParams;
        setParamType(iInstrumentAdditionalUserParams, 1L);
        iInstrumentDetectorCvParams = aInstrumentDetectorCvParams;
        setParamType(iInstrumentDetectorCvParams, 2L);
        iInstrumentDetectorUserParams = aInstrumentDetectorUserParams;
        setParamType(iInstrumentDetectorUserParams, 2L);
        // The analyzer list is the only collection not passed to setParamType.
        iAnalyzerListCollection = aAnalyzerListCollection;
        iInstrumentSourceCvParams = aInstrumentSourceCvParams;
        setParamType(iInstrumentSourceCvParams, 3L);
        iInstrumentSourceUserParams = aInstrumentSourceUserParams;
        setParamType(iInstrumentSourceUserParams, 3L);
    }



    /**
     * Get collection of instrumentSource CvParams.
     *
     * @return collection of CvParam objects representing instrumentSource CvParams.
     */
    public Collection getInstrumentSourceCvParams() {
        return iInstrumentSourceCvParams;
    }

    /**
     * Get collection of instrumentSource UserParams.
     *
     * @return collection of UserParam objects representing instrumentSource UserParams.
     */
    public Collection getInstrumentSourceUserParams() {
        return iInstrumentSourceUserParams;
    }

    /**
     * Get instrumentName.
     *
     * @return instrumentName string.
     */
    public String getInstrumentName() {
        return iInstrumentName;
    }

    /**
     * Get collection of AnalyzerList objects.
     *
     * @return collection of AnalyzerList objects.
     */
    public Collection getAnalyzerListCollection() {
        return iAnalyzerListCollection;
    }

    /**
     * Get instrument detector CvParams.
     *
     * @return Collection of CvParam objects aggregated in this instrumentDetector.
     */
    public Collection getInstrumentDetectorCvParams() {
        return iInstrumentDetectorCvParams;
    }

    /**
     * Get instrument detector user params aggregated in this instrument_detector.
     *
     * @return Collection of UserParam objects representing instrument detector userParams.
     */
    public Collection getInstrumentDetectorUserParams() {
        return iInstrumentDetectorUserParams;
    }

    /**
     * Get instrument additonal CvParms aggregated in this instrument_additional.
     *
     * @return Collection of CvParam objects represening instrument_additional cvParams.
     */
    public Collection getInstrumentAddtionalCvParams() {
        return iInstrumentAdditionalCvParams;
    }

    /**
     * Get instrument additional user params aggregated in this intstrument_additional.
     *
     * @return Collection of UserParam objects representing instrument_additional userparams.
     */
    public Collection getInstrumentAddtionalUserParams() {
        return iInstrumentAdditionalUserParams;
    }

    @Override
    public String toString() {
        // Builds one line ending with MyConstants.NEWLINE. A null field is printed as "null" by
        // StringBuffer.append(Object).
        StringBuffer buf = new StringBuffer();
        buf.append("mzData_instrument_flat: ");
        buf.append(" {InstrumentName=").append(iInstrumentName);
        buf.append(", InstrumentAdditionalCvParams=").append(iInstrumentAdditionalCvParams);
        buf.append(", InstrumentAdditionalUserParams=").append(iInstrumentAdditionalUserParams);
        buf.append(", InstrumentDetectorCvParams=").append(iInstrumentDetectorCvParams);
        buf.append(", InstrumentDetectorUserParams=").append(iInstrumentDetectorUserParams);
        buf.append(", AnalyzerListCollection=").append(iAnalyzerListCollection);
        buf.append(", InstrumentSourceCvParams=").append(iInstrumentSourceCvParams);
        buf.append(", InstrumentSourceUserParams=").append(iInstrumentSourceUserParams);
        buf.append("}").append(MyConstants.NEWLINE);
        return buf.toString();
    }

    /**
     * Nothing to set: the PRIDE params here carry no param type, the collection they are kept in
     * tells their part of the instrument.
     */
    private void setParamType(Collection iInstrumentAdditionalUserParams, long MZDATA__INSTRUMENT_ADDITIONAL_PARAMS) {
    }


}
