// Stands in for the PRIDE XML toolkit's (pride-core) Experiment interface.
package uk.ac.ebi.pride.model.interfaces.core;

import java.util.Collection;

import uk.ac.ebi.pride.model.implementation.core.ProtocolStepImpl;
import uk.ac.ebi.pride.model.implementation.mzData.MzDataImpl;
import uk.ac.ebi.pride.model.interfaces.mzdata.CvParam;
import uk.ac.ebi.pride.model.interfaces.mzdata.UserParam;

/**
 * One PRIDE experiment: title, references, protocol, the mzData part (description and spectra) and the
 * identifications.
 */
public interface Experiment {

    String getAccession();

    String getTitle();

    Collection<Reference> getReferences();

    String getShortLabel();

    Collection<ProtocolStepImpl> getProtocolSteps();

    Collection<Identification> getIdentifications();

    String getProtocolName();

    MzDataImpl getMzData();

    Collection<CvParam> getAdditionalCvParams();

    Collection<UserParam> getAdditionalUserParams();
}
