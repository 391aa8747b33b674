package de.obrebex.BaseLib;

import de.obrebex.BaseLib.constants.MyConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ends the program after an error that it cannot go on from.
 */
public class ProgramExit {

    private static final Logger LOGGER = LoggerFactory.getLogger(ProgramExit.class);

    /**
     * Logs the message and ends the JVM with EXIT_FAILURE, so it never returns.
     */
    public static void exitErrorProgram(String msg) {
        LOGGER.error(msg);
        System.exit(MyConstants.EXIT_FAILURE);
    }
}
