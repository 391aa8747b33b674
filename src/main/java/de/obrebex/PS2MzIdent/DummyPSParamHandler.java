package de.obrebex.PS2MzIdent;

import de.obrebex.CvtLib.AParameterHandler;

/**
 * Dummy parameter handler without any additional behaviour.
 */
public class DummyPSParamHandler extends AParameterHandler {
}
