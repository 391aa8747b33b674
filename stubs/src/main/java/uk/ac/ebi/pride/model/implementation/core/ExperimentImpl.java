// Stands in for the PRIDE XML toolkit's (pride-core) ExperimentImpl.
package uk.ac.ebi.pride.model.implementation.core;

import java.util.Collection;

import uk.ac.ebi.pride.model.implementation.AbstractParameterisable;
import uk.ac.ebi.pride.model.implementation.mzData.MzDataImpl;
import uk.ac.ebi.pride.model.interfaces.core.Experiment;
import uk.ac.ebi.pride.model.interfaces.core.Identification;
import uk.ac.ebi.pride.model.interfaces.core.Reference;

/**
 * A PRIDE experiment. Collections are kept as passed (not copied); null means none.
 */
public class ExperimentImpl extends AbstractParameterisable implements Experiment {

    private final String iAccession;
    private final String iTitle;
    private final Collection<Reference> iReferences;
    private final String iShortLabel;
    private final Collection<ProtocolStepImpl> iProtocolSteps;
    private final Collection<Identification> iIdentifications;
    private final String iProtocolName;
    private final MzDataImpl iMzData;

    @SuppressWarnings("unchecked")
    public ExperimentImpl(String aAccession, String aTitle, Collection aReferences, String aShortLabel,
                          Collection aProtocolSteps, Collection aIdentifications, String aProtocolName,
                          MzDataImpl aMzData, Collection aAdditionalCvParams, Collection aAdditionalUserParams) {
        super(aAdditionalCvParams, aAdditionalUserParams);
        iAccession = aAccession;
        iTitle = aTitle;
        iReferences = aReferences;
        iShortLabel = aShortLabel;
        iProtocolSteps = aProtocolSteps;
        iIdentifications = aIdentifications;
        iProtocolName = aProtocolName;
        iMzData = aMzData;
    }

    @Override
    public String getAccession() {
        return iAccession;
    }

    @Override
    public String getTitle() {
        return iTitle;
    }

    @Override
    public Collection<Reference> getReferences() {
        return iReferences;
    }

    @Override
    public String getShortLabel() {
        return iShortLabel;
    }

    @Override
    public Collection<ProtocolStepImpl> getProtocolSteps() {
        return iProtocolSteps;
    }

    @Override
    public Collection<Identification> getIdentifications() {
        return iIdentifications;
    }

    @Override
    public String getProtocolName() {
        return iProtocolName;
    }

    @Override
    public MzDataImpl getMzData() {
        return iMzData;
    }
}
