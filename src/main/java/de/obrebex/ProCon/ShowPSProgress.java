package de.obrebex.ProCon;

import de.obrebex.BaseLib.progress.ConversionProgress;
import de.obrebex.PS2MzIdent.PS2MzIdentML;

import javax.swing.JFrame;

/**
 * Displays a horizontal progress bar for a conversion to mzIdentML.
 */
public class ShowPSProgress extends AShowProgress {

    /**
     * Polled by run() on every tick for its current progress.
     */
    private PS2MzIdentML ps2MzIdentML = null;

    /**
     * Generates a Progress Bar Object.
     *
     * @param ps2MzIdentML
     * @param frame
     * @param title
     * @param updateIntervals update interval(s)
     */
    public ShowPSProgress( PS2MzIdentML ps2MzIdentML, final JFrame frame, final String title, long... updateIntervals ) {
        super( frame, title, updateIntervals );
        this.ps2MzIdentML = ps2MzIdentML;
        // Starts with a fixed range of 0 to 1, unlike ShowPDProgress, which takes its maximum from
        // the converter.
        initializeProgressBar( title, 0, 1 );
    }

    /**
     * Main part of the thread showing progress dialog
     */
    @Override
    public void run() {
        // Runs until sleepForAWhile() returns false and re-reads the progress object on every
        // pass.
        while ( sleepForAWhile() ) {
            ConversionProgress convProgress = ps2MzIdentML.getConversionProgressObject();
            updateProgressBar(convProgress);
        }
    }
}
