package de.obrebex.ProCon;

import de.obrebex.BaseLib.progress.ConversionProgress;
import de.obrebex.Prot2MzIdent.APDToMzIdentML;

import javax.swing.JFrame;

/**
 * Displays a horizontal progress bar for a conversion to mzIdentML.
 */
public class ShowPDProgress extends AShowProgress {

    /**
     * Polled by run() on every tick for its current progress.
     */
    private APDToMzIdentML apdToMzIdentML = null;

    /**
     * Generates a Progress Bar Object.
     *
     * @param apdToMzIdentML
     * @param frame
     * @param title
     * @param updateIntervals update interval(s)
     */
    public ShowPDProgress( APDToMzIdentML apdToMzIdentML, final JFrame frame, final String title, long... updateIntervals ) {
        super( frame, title, updateIntervals );
        this.apdToMzIdentML = apdToMzIdentML;
        // The bar starts with the converter's current maximum; each update takes the maximum of
        // the level then running.
        initializeProgressBar( title, 0, this.apdToMzIdentML.getConversionProgressObject().getMaxNumber() );
    }

    /**
     * Main part of the thread showing progress dialog
     */
    @Override
    public void run() {
        // Runs until sleepForAWhile() returns false. The progress object is fetched again on each
        // tick, not cached.
        while ( sleepForAWhile() ) {
            ConversionProgress convProgress = apdToMzIdentML.getConversionProgressObject();
            updateProgressBar(convProgress);
        }
    }
}
