package de.obrebex.BaseLib;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes the messages and the progress of long running jobs to the log.
 */
public class MyLogger {

    private static final Logger LOGGER = LoggerFactory.getLogger(MyLogger.class);

    public static void writeLogMsg(String msg) {
        LOGGER.info(msg);
    }

    /**
     * Example: counter 5 and max 10 log "5/10 (50%)".
     */
    public static void writeProgress(int counter, int max) {
        LOGGER.info("{}/{} ({}%)", counter, max, max > 0 ? (100 * counter) / max : 100);
    }
}
