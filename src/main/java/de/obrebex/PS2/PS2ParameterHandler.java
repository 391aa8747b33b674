/*
 * Adds only a per-class logger; all other behaviour comes from AParameterHandler.
 */
package de.obrebex.PS2;

import de.obrebex.CvtLib.AParameterHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PS2ParameterHandler extends AParameterHandler {
    
    private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());

}
