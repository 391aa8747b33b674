// Stands in for the PRIDE XML toolkit's (pride-core) PeptideImpl.
package uk.ac.ebi.pride.model.implementation.core;

import java.util.Collection;

import uk.ac.ebi.pride.model.implementation.AbstractParameterisable;

/**
 * A peptide of an identification: sequence, start in the protein (may be null), the id of the spectrum it
 * was found in (may be null) and its modifications.
 */
public class PeptideImpl extends AbstractParameterisable {

    private final Long iSpectrumReference;
    private final String iSequence;
    private final Integer iStart;
    private final Collection<ModificationImpl> iModifications;

    @SuppressWarnings("unchecked")
    public PeptideImpl(Long aSpectrumReference, String aSequence, Integer aStart, Collection aModifications,
                       Collection aAdditionalCvParams, Collection aAdditionalUserParams) {
        super(aAdditionalCvParams, aAdditionalUserParams);
        iSpectrumReference = aSpectrumReference;
        iSequence = aSequence;
        iStart = aStart;
        iModifications = aModifications;
    }

    public Long getSpectrumReference() {
        return iSpectrumReference;
    }

    public String getSequence() {
        return iSequence;
    }

    public Integer getStart() {
        return iStart;
    }

    public Collection<ModificationImpl> getModifications() {
        return iModifications;
    }
}
