// Stands in for the PRIDE XML toolkit's (pride-core) mzData SpectrumImpl.
package uk.ac.ebi.pride.model.implementation.mzData;

import java.util.Collection;

import uk.ac.ebi.pride.model.interfaces.mzdata.AcqSpecification;
import uk.ac.ebi.pride.model.interfaces.mzdata.CvParam;
import uk.ac.ebi.pride.model.interfaces.mzdata.UserParam;

/**
 * One spectrum of the mzData spectrum list: its id, MS level, m/z range, spectrum instrument params,
 * description comments and the m/z and intensity arrays. The supplementary data arrays and descriptions, the
 * acquisition specification and the precursors are not modelled (the callers pass null) and are not kept.
 */
public class SpectrumImpl {

    private final BinaryArrayImpl iIntenArrayBinary;
    private final Double iMzRangeStart;
    private final BinaryArrayImpl iMzArrayBinary;
    private final long iMsLevel;
    private final Double iMzRangeStop;
    private final Long iSpectrumId;
    private final Collection<SpectrumDescCommentImpl> iSpectrumDescCommentCollection;
    private final Collection<CvParam> iSpectrumInstrumentCvParams;
    private final Collection<UserParam> iSpectrumInstrumentUserParams;

    @SuppressWarnings("unchecked")
    public SpectrumImpl(BinaryArrayImpl aIntenArrayBinary,
                        Double aMzRangeStart,
                        BinaryArrayImpl aMzArrayBinary,
                        long aMsLevel,
                        Collection aSupDataArrayBinaryCollection,
                        Double aMzRangeStop,
                        AcqSpecification aAcqSpecification,
                        Long aSpectrumId,
                        Collection aPrecursorCollection,
                        Collection aSpectrumDescCommentCollection,
                        Collection aSpectrumInstrumentCvParams,
                        Collection aSpectrumInstrumentUserParams,
                        Collection aSupDataArrayCollection,
                        Collection aSupDescCollection) {
        // Unlike the public SpectrumImpl, which keeps the acquisition specification, the
        // precursors and the supplementary data arrays and descriptions and returns them through
        // getters such as getAcqSpecification and getPrecursorCollection, this stub has no field
        // or getter for them, so those arguments are simply dropped.
        iIntenArrayBinary = aIntenArrayBinary;
        iMzRangeStart = aMzRangeStart;
        iMzArrayBinary = aMzArrayBinary;
        iMsLevel = aMsLevel;
        iMzRangeStop = aMzRangeStop;
        iSpectrumId = aSpectrumId;
        iSpectrumDescCommentCollection = aSpectrumDescCommentCollection;
        iSpectrumInstrumentCvParams = aSpectrumInstrumentCvParams;
        iSpectrumInstrumentUserParams = aSpectrumInstrumentUserParams;
    }

    public BinaryArrayImpl getIntenArrayBinary() {
        return iIntenArrayBinary;
    }

    public Double getMzRangeStart() {
        return iMzRangeStart;
    }

    public BinaryArrayImpl getMzArrayBinary() {
        return iMzArrayBinary;
    }

    public long getMsLevel() {
        return iMsLevel;
    }

    public Double getMzRangeStop() {
        return iMzRangeStop;
    }

    public Long getSpectrumId() {
        return iSpectrumId;
    }

    public Collection<SpectrumDescCommentImpl> getSpectrumDescCommentCollection() {
        return iSpectrumDescCommentCollection;
    }

    public Collection<CvParam> getSpectrumInstrumentCvParams() {
        return iSpectrumInstrumentCvParams;
    }

    public Collection<UserParam> getSpectrumInstrumentUserParams() {
        return iSpectrumInstrumentUserParams;
    }
}
