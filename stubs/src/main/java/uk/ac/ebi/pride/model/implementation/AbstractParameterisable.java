// Stands in for the PRIDE XML toolkit's (pride-core) AbstractParameterisable base class.
package uk.ac.ebi.pride.model.implementation;

import java.util.Collection;

import uk.ac.ebi.pride.model.interfaces.mzdata.CvParam;
import uk.ac.ebi.pride.model.interfaces.mzdata.UserParam;

/**
 * Base of the model objects that carry additional cvParams and userParams. The collections are kept as
 * passed (not copied); null means none. Like the other model constructors, it takes raw collections, so
 * collections of the implementation classes and of the interfaces both fit.
 */
public abstract class AbstractParameterisable {

    private final Collection<CvParam> iAdditionalCvParams;
    private final Collection<UserParam> iAdditionalUserParams;

    protected AbstractParameterisable() {
        this(null, null);
    }

    @SuppressWarnings("unchecked")
    protected AbstractParameterisable(Collection aAdditionalCvParams, Collection aAdditionalUserParams) {
        iAdditionalCvParams = aAdditionalCvParams;
        iAdditionalUserParams = aAdditionalUserParams;
    }

    public Collection<CvParam> getAdditionalCvParams() {
        return iAdditionalCvParams;
    }

    public Collection<UserParam> getAdditionalUserParams() {
        return iAdditionalUserParams;
    }
}
