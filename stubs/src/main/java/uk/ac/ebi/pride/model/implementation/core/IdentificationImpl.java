// Stands in for the PRIDE XML toolkit's (pride-core) common part of the identification implementations.
package uk.ac.ebi.pride.model.implementation.core;

import java.util.Collection;

import uk.ac.ebi.pride.model.implementation.AbstractParameterisable;
import uk.ac.ebi.pride.model.interfaces.core.Identification;

/**
 * What gel-free and two-dimensional gel identifications share.
 */
public abstract class IdentificationImpl extends AbstractParameterisable implements Identification {

    private final String iAccession;
    private final String iAccessionVersion;
    private final String iSpliceIsoform;
    private final String iDatabase;
    private final String iDatabaseVersion;
    private final Collection<PeptideImpl> iPeptides;
    private final String iSearchEngine;
    private final Double iSequenceCoverage;
    private final Double iScore;
    private final Double iThreshold;
    private final Long iSpectrumReference;

    @SuppressWarnings("unchecked")
    protected IdentificationImpl(String aAccession, String aAccessionVersion, String aSpliceIsoform,
                                 String aDatabase, String aDatabaseVersion, Collection aPeptides,
                                 Collection aAdditionalCvParams, Collection aAdditionalUserParams,
                                 String aSearchEngine, Double aSequenceCoverage, Double aScore,
                                 Double aThreshold, Long aSpectrumReference) {
        super(aAdditionalCvParams, aAdditionalUserParams);
        iAccession = aAccession;
        iAccessionVersion = aAccessionVersion;
        iSpliceIsoform = aSpliceIsoform;
        iDatabase = aDatabase;
        iDatabaseVersion = aDatabaseVersion;
        iPeptides = aPeptides;
        iSearchEngine = aSearchEngine;
        iSequenceCoverage = aSequenceCoverage;
        iScore = aScore;
        iThreshold = aThreshold;
        iSpectrumReference = aSpectrumReference;
    }

    @Override
    public String getAccession() {
        return iAccession;
    }

    @Override
    public String getAccessionVersion() {
        return iAccessionVersion;
    }

    @Override
    public String getSpliceIsoform() {
        return iSpliceIsoform;
    }

    @Override
    public String getDatabase() {
        return iDatabase;
    }

    @Override
    public String getDatabaseVersion() {
        return iDatabaseVersion;
    }

    @Override
    public Collection<PeptideImpl> getPeptides() {
        return iPeptides;
    }

    @Override
    public String getSearchEngine() {
        return iSearchEngine;
    }

    @Override
    public Double getSequenceCoverage() {
        return iSequenceCoverage;
    }

    @Override
    public Double getScore() {
        return iScore;
    }

    @Override
    public Double getThreshold() {
        return iThreshold;
    }

    @Override
    public Long getSpectrumReference() {
        return iSpectrumReference;
    }
}
