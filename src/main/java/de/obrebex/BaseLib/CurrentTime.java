/*
 * Gives the current local date and time, to the second, as text in the JVM's default time zone.
 */
package de.obrebex.BaseLib;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The current local time as text.
 */
public class CurrentTime {

    private static final String STR_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Example: "2024-03-01 14:05:09".
     */
    public static String getCurrentTime() {
        // A new formatter is made on each call, because a SimpleDateFormat holds mutable state
        // that concurrent callers would otherwise share.
        return new SimpleDateFormat(STR_TIME_FORMAT).format(new Date());
    }
}
