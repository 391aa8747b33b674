// Stands in for the PRIDE XML toolkit's (pride-core) mzData AnalyzerImpl.
package uk.ac.ebi.pride.model.implementation.mzData;

import java.util.Collection;

import uk.ac.ebi.pride.model.implementation.AbstractParameterisable;

/**
 * One analyzer of the instrument's analyzer list, described by its params. The order index sorts the
 * analyzers when they are written.
 */
public class AnalyzerImpl extends AbstractParameterisable {

    private final int iOrderIndex;

    public AnalyzerImpl(Collection aCvParams, Collection aUserParams, int aOrderIndex) {
        super(aCvParams, aUserParams);
        iOrderIndex = aOrderIndex;
    }

    public int getOrderIndex() {
        return iOrderIndex;
    }
}
