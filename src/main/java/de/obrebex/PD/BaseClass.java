package de.obrebex.PD;

import de.obrebex.PD.Params.PDProgramParameters;

/**
 * Base of the PD 1.x converter classes that run their own queries on the .msf file through the
 * connector of the PDProgramParameters (pp, rs, logger and the statement helpers of ABaseClass).
 */
public abstract class BaseClass extends ABaseClass {

    protected BaseClass(PDProgramParameters pp) {
        super(pp);
    }
}
