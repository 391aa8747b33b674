// Stands in for the PRIDE XML toolkit's (pride-core) TwoDimensionalIdentificationImpl.
package uk.ac.ebi.pride.model.implementation.core;

import java.util.Collection;

/**
 * An identification from a spot of a two-dimensional gel: adds the spot's pI, molecular weight, the gel and
 * the spot's x/y location on it.
 */
public class TwoDimensionalIdentificationImpl extends IdentificationImpl {

    private final Double iPI;
    private final Double iMolecularWeight;
    private final GelImpl iGel;
    private final Double iGelXCoordinate;
    private final Double iGelYCoordinate;

    public TwoDimensionalIdentificationImpl(String aAccession, String aAccessionVersion, String aSpliceIsoform,
                                            String aDatabase, String aDatabaseVersion, Collection aPeptides,
                                            Collection aAdditionalCvParams, Collection aAdditionalUserParams,
                                            Double aPI, Double aMolecularWeight, Double aSequenceCoverage,
                                            GelImpl aGel, Double aGelXCoordinate, Double aGelYCoordinate,
                                            Long aSpectrumReference, String aSearchEngine, Double aScore,
                                            Double aThreshold) {
        super(aAccession, aAccessionVersion, aSpliceIsoform, aDatabase, aDatabaseVersion, aPeptides,
                aAdditionalCvParams, aAdditionalUserParams, aSearchEngine, aSequenceCoverage, aScore, aThreshold,
                aSpectrumReference);
        iPI = aPI;
        iMolecularWeight = aMolecularWeight;
        iGel = aGel;
        iGelXCoordinate = aGelXCoordinate;
        iGelYCoordinate = aGelYCoordinate;
    }

    public Double getPI() {
        return iPI;
    }

    public Double getMolecularWeight() {
        return iMolecularWeight;
    }

    public GelImpl getGel() {
        return iGel;
    }

    public Double getGelXCoordinate() {
        return iGelXCoordinate;
    }

    public Double getGelYCoordinate() {
        return iGelYCoordinate;
    }
}
