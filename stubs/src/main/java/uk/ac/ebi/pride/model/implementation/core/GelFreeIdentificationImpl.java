// Stands in for the PRIDE XML toolkit's (pride-core) GelFreeIdentificationImpl.
package uk.ac.ebi.pride.model.implementation.core;

import java.util.Collection;

/**
 * An identification made without a two-dimensional gel. Note the argument order: the database version comes
 * after the search engine here.
 */
public class GelFreeIdentificationImpl extends IdentificationImpl {

    public GelFreeIdentificationImpl(String aAccession, String aAccessionVersion, String aSpliceIsoform,
                                     String aDatabase, Collection aPeptides, Collection aAdditionalCvParams,
                                     Collection aAdditionalUserParams, String aSearchEngine,
                                     String aDatabaseVersion, Double aSequenceCoverage, Double aScore,
                                     Double aThreshold, Long aSpectrumReference) {
        super(aAccession, aAccessionVersion, aSpliceIsoform, aDatabase, aDatabaseVersion, aPeptides,
                aAdditionalCvParams, aAdditionalUserParams, aSearchEngine, aSequenceCoverage, aScore, aThreshold,
                aSpectrumReference);
    }
}
