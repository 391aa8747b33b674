// Stands in for the PRIDE XML toolkit's (pride-core) mzData CvParamImpl.
package uk.ac.ebi.pride.model.implementation.mzData;

import uk.ac.ebi.pride.model.interfaces.mzdata.CvParam;

/**
 * A cvParam as given: no ontology look-up fills in or checks the name.
 */
public class CvParamImpl implements CvParam {

    private final String iAccession;
    private final String iCVLookup;
    private final String iName;
    private final long iOrderIndex;
    private final String iValue;

    /**
     * @param aAccession term accession
     * @param aCVLookup label of the CV (e.g. "PRIDE", "PSI-MOD")
     * @param aName term name
     * @param aOrderIndex position among the params of its collection
     * @param aValue value, may be null
     */
    public CvParamImpl(String aAccession, String aCVLookup, String aName, long aOrderIndex, String aValue) {
        iAccession = aAccession;
        iCVLookup = aCVLookup;
        iName = aName;
        iOrderIndex = aOrderIndex;
        iValue = aValue;
    }

    @Override
    public String getAccession() {
        return iAccession;
    }

    @Override
    public String getCVLookup() {
        return iCVLookup;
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
