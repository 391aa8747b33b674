/*
 * Declares an empty subclass of AParameterHandler that adds nothing to it.
 */
package de.obrebex.Prot2MzIdent.PD1x;

import de.obrebex.CvtLib.AParameterHandler;

public class DummyPDParamHandler1x extends AParameterHandler {
}
