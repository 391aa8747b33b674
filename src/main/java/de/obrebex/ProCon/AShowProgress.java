package de.obrebex.ProCon;

import de.obrebex.BaseLib.progress.ConversionProgress;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Thread that shows the progress of a running conversion in a horizontal progress bar: run() of
 * a subclass updates the bar from the converter's ConversionProgress after each sleep, until the
 * thread is interrupted. The frame that holds the bar is disposed then.
 */
public abstract class AShowProgress extends Thread {

    /**
     * Used when the creator gives no update interval [ms].
     */
    private static final long DEFAULT_UPDATE_INTERVAL = 1000;

    private final JFrame frame;
    private final long updateInterval;
    private final JProgressBar progressBar = new JProgressBar();

    /**
     * @param frame the frame that shows the progress bar; disposed when the thread ends
     * @param title name of the thread
     * @param updateIntervals the first value is the time between two updates [ms]
     */
    public AShowProgress(final JFrame frame, final String title, long... updateIntervals) {
        super(title);
        this.frame = frame;
        this.updateInterval = updateIntervals.length > 0 ? updateIntervals[0] : DEFAULT_UPDATE_INTERVAL;
    }

    /**
     * Sets the range of the bar and shows the title in it until the first update.
     */
    protected final void initializeProgressBar(String title, int min, int max) {
        progressBar.setMinimum(min);
        progressBar.setMaximum(max);
        progressBar.setValue(min);
        progressBar.setStringPainted(true);
        progressBar.setString(title);
    }

    /**
     * Sleeps for one update interval.
     *
     * @return true, if the thread may go on updating; false, once it has been interrupted (the
     *         frame is disposed then)
     */
    protected final boolean sleepForAWhile() {
        try {
            Thread.sleep(updateInterval);
            return true;
        } catch (InterruptedException iexc) {
            SwingUtilities.invokeLater(frame::dispose);
            return false;
        }
    }

    /**
     * Shows the state of the current level of the conversion: its count, maximum and text.
     */
    protected final void updateProgressBar(ConversionProgress convProgress) {
        final int actNo = convProgress.getActNumber();
        final int maxNo = convProgress.getMaxNumber();
        final String text = convProgress.getProgressText();
        SwingUtilities.invokeLater(() -> {
            progressBar.setMaximum(maxNo);
            progressBar.setValue(actNo);
            progressBar.setString(text);
        });
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }
}
