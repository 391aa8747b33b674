// Stands in for the PRIDE XML toolkit's (pride-core) GelImpl.
package uk.ac.ebi.pride.model.implementation.core;

import java.util.Collection;

import uk.ac.ebi.pride.model.implementation.AbstractParameterisable;

/**
 * The gel of a two-dimensional identification: a link to the gel and params such as spot intensity.
 */
public class GelImpl extends AbstractParameterisable {

    private final String iGelLink;

    public GelImpl(String aGelLink, Collection aAdditionalCvParams, Collection aAdditionalUserParams) {
        super(aAdditionalCvParams, aAdditionalUserParams);
        iGelLink = aGelLink;
    }

    public String getGelLink() {
        return iGelLink;
    }
}
