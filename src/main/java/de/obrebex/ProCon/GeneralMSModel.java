/*
 * Holds the parts of one PRIDE experiment, apart from its accession, as given to the constructor,
 * and hands each part back unchanged through its getter; Dummy_flat wraps one such model and
 * counts as created once it has one. The object is never changed after construction. The raw
 * Collection arguments are stored by reference without copying, so a caller that later changes a
 * passed collection also changes what the getters return.
 */
package de.obrebex.ProCon;

import java.util.Collection;

import uk.ac.ebi.pride.model.implementation.mzData.MzDataImpl;

/**
 * The parts of one PRIDE experiment apart from its accession, as the ExperimentImpl constructor
 * takes them.
 */
public class GeneralMSModel {

    private final String title;
    private final Collection references;
    private final String shortLabel;
    private final Collection protocolSteps;
    private final Collection identifications;
    private final String protocolName;
    /**
     * The only part with a concrete PRIDE type; it carries the spectra, instrument, sample and
     * software description of the experiment.
     */
    private final MzDataImpl mzData;
    private final Collection experimentAdditionalCVParams;
    private final Collection experimentAdditionalUserParams;

    /**
     * No argument is checked: a null part is stored and returned as is, and only the whole model
     * being null makes Dummy_flat report it as not created.
     */
    public GeneralMSModel(String title, Collection references, String shortLabel, Collection protocolSteps,
                          Collection identifications, String protocolName, MzDataImpl mzData,
                          Collection experimentAdditionalCVParams, Collection experimentAdditionalUserParams) {
        this.title = title;
        this.references = references;
        this.shortLabel = shortLabel;
        this.protocolSteps = protocolSteps;
        this.identifications = identifications;
        this.protocolName = protocolName;
        this.mzData = mzData;
        this.experimentAdditionalCVParams = experimentAdditionalCVParams;
        this.experimentAdditionalUserParams = experimentAdditionalUserParams;
    }

    public String getTitle() {
        return title;
    }

    public Collection getReferences() {
        return references;
    }

    public String getShortLabel() {
        return shortLabel;
    }

    public Collection getProtocolSteps() {
        return protocolSteps;
    }

    public Collection getIdentifications() {
        return identifications;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public MzDataImpl getMzData() {
        return mzData;
    }

    public Collection getExperimentAdditionalCVParams() {
        return experimentAdditionalCVParams;
    }

    public Collection getExperimentAdditionalUserParams() {
        return experimentAdditionalUserParams;
    }
}
