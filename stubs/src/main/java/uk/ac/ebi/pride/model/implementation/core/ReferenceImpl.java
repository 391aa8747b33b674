// Stands in for the PRIDE XML toolkit's (pride-core) ReferenceImpl.
package uk.ac.ebi.pride.model.implementation.core;

import java.util.Collection;

import uk.ac.ebi.pride.model.implementation.AbstractParameterisable;
import uk.ac.ebi.pride.model.interfaces.core.Reference;

public class ReferenceImpl extends AbstractParameterisable implements Reference {

    private final String iReferenceLine;

    public ReferenceImpl(String aReferenceLine, Collection aAdditionalCvParams, Collection aAdditionalUserParams) {
        super(aAdditionalCvParams, aAdditionalUserParams);
        iReferenceLine = aReferenceLine;
    }

    @Override
    public String getReferenceLine() {
        return iReferenceLine;
    }
}
