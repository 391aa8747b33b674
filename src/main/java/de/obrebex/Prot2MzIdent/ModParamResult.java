/*
 * Holds a parsed modification: its mass delta (0 if none), source CvParam and ModParam.
 */
package de.obrebex.Prot2MzIdent;

import uk.ac.ebi.jmzidml.model.mzidml.CvParam;
import uk.ac.ebi.jmzidml.model.mzidml.ModParam;

public class ModParamResult {
    public float massDelta = 0;
    public CvParam cv;
    public ModParam modParam;

}
