// Stands in for the PRIDE XML toolkit's (pride-core) Reference interface.
package uk.ac.ebi.pride.model.interfaces.core;

import java.util.Collection;

import uk.ac.ebi.pride.model.interfaces.mzdata.CvParam;
import uk.ac.ebi.pride.model.interfaces.mzdata.UserParam;

/**
 * A literature reference of an experiment: the reference line and additional params.
 */
public interface Reference {

    String getReferenceLine();

    Collection<CvParam> getAdditionalCvParams();

    Collection<UserParam> getAdditionalUserParams();
}
