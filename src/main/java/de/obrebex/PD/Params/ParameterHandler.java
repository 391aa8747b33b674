package de.obrebex.PD.Params;

import de.obrebex.CvtLib.AParameterHandler;

/**
 * CV lookups for the PD table classes; everything is inherited from AParameterHandler.
 */
public class ParameterHandler extends AParameterHandler {
}
