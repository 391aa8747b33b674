package de.obrebex.PRIDEInstrument;

import java.util.ArrayList;
import java.util.List;

/**
 * A PRIDE XML / mzData parameter group (paramType): a list of cvParams and userParams.
 */
public class ParamType {

    protected List<Object> cvParamOrUserParam;

    /**
     * Gets the live list of parameters: the PRIDE CvParamImpl and UserParamImpl objects that
     * PRIDEInstrumentHandler makes of the cvParams and userParams.
     */
    public List<Object> getCvParamOrUserParam() {
        if (cvParamOrUserParam == null) {
            cvParamOrUserParam = new ArrayList<Object>();
        }
        return this.cvParamOrUserParam;
    }

}
