// Stands in for the PRIDE XML toolkit's (pride-core) mzData UserParamImpl.
package uk.ac.ebi.pride.model.implementation.mzData;

import uk.ac.ebi.pride.model.interfaces.mzdata.UserParam;

public class UserParamImpl implements UserParam {

    private final String iName;
    private final long iOrderIndex;
    private final String iValue;

    /**
     * @param aName param name
     * @param aOrderIndex position among the params of its collection
     * @param aValue value, may be null
     */
    public UserParamImpl(String aName, long aOrderIndex, String aValue) {
        iName = aName;
        iOrderIndex = aOrderIndex;
        iValue = aValue;
    }

    @Override
    public String getName() {
        return iName;
    }

    @Override
    public String getValue() {
        return iValue;
    }

    @Override
    public long getOrderIndex() {
        return iOrderIndex;
    }
}
