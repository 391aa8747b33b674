package de.obrebex.BaseLib;

/**
 * Measures the wall-clock time between start() and stop() of a named task.
 */
public class StopWatch {

    private final String label;

    private long startNanos = 0L;

    private long usedNanos = 0L;

    public StopWatch(String label) {
        this.label = label;
    }

    public void start() {
        startNanos = System.nanoTime();
    }

    public void stop() {
        usedNanos = System.nanoTime() - startNanos;
    }

    /**
     * Example: "convert: 00:01:02.345 (62345 ms)".
     */
    public String getUsedTimeAsString() {
        long millis = usedNanos / 1_000_000L;
        return String.format("%s: %02d:%02d:%02d.%03d (%d ms)", label, millis / 3_600_000L,
                (millis / 60_000L) % 60, (millis / 1000L) % 60, millis % 1000L, millis);
    }
}
