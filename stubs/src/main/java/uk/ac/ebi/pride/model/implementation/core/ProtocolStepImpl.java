// Stands in for the PRIDE XML toolkit's (pride-core) ProtocolStepImpl.
package uk.ac.ebi.pride.model.implementation.core;

import java.util.Collection;

import uk.ac.ebi.pride.model.implementation.AbstractParameterisable;

/**
 * One step of the experiment protocol, described by its params. The index sorts the steps when they are
 * written.
 */
public class ProtocolStepImpl extends AbstractParameterisable {

    private final long iIndex;

    public ProtocolStepImpl(long aIndex, Collection aCvParams, Collection aUserParams) {
        super(aCvParams, aUserParams);
        iIndex = aIndex;
    }

    public long getIndex() {
        return iIndex;
    }
}
