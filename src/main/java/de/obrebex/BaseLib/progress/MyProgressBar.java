package de.obrebex.BaseLib.progress;

import de.obrebex.BaseLib.CurrentTime;
import de.obrebex.BaseLib.MyLogger;
import de.obrebex.BaseLib.constants.MyConstants;

import javax.swing.JProgressBar;

/**
 * Convenience class for showing a GUI progress bar via the JProgressBar
 * and log the start/finish time of the job via MyLogger.
 * 
 * Use class:
 * - instantiate with e.g. "MyProgressBar progressBar = new MyProgressBar(100, "LongRunningJob", true);"
 * - add to to (invisible) JPanel e.g. via "progressPanel.add(progressBar);   
 * - call "progressBar.incCounter();
 * 
 * Wrapper for the JProgressBar class
 */
public class MyProgressBar extends JProgressBar {
   
   /** textual constants */
   private static final String STR_PERCENT_FINISHED = "% finished";
   private static final String STR_STARTED = " started";
   private static final String STR_FINISHED = " finished";
   private static final String STR_AT = " at ";

   /** the value to be divided by */
   int maxValue = 100;
   
   /** the current counted value towards the maxValue */
   int counter = 0;
   
   /** show the value processed read against the value overall to be processed */
   boolean bVerbose = false;
   
   /** description of the long running job to be wrapped by the MyProgressBar logic*/
   String description = null;
   
   /** wrapped object */
   JProgressBar progressBar = null;
   
   /**
    * constructor
    * 
    * @param maxValue denotes the number the counter will be checked against
    * @param description related text
    * @param bVerbose 
    */
   public MyProgressBar(int maxValue, String description, boolean bVerbose) {
      this.maxValue = maxValue;
      // The wrapped bar's range is 0 to 100, as its value is a percentage.
      this.progressBar = new JProgressBar(0, 100);
      this.progressBar.setVisible(true);
      this.progressBar.setStringPainted(true);
      setStringPainted(true);
      

      this.bVerbose = bVerbose;
      this.description = description;
      // In verbose mode the start is logged with the current time; non-verbose bars log nothing
      // here.
      if (this.bVerbose) {
         StringBuilder sb = new StringBuilder();
         sb.append(MyConstants.NEWLINE).append("MyProgressBar for ");
         sb.append(this.description);
         sb.append(STR_STARTED).append(STR_AT);
         sb.append(CurrentTime.getCurrentTime());
         MyLogger.writeLogMsg(sb.toString());
      }
   }

   /**
    * Increment the counter, calculates percentage done and displays it on progress bar;
    * when finished, write finished message to log and reset counter 
    */
   public void incCounter() {
      this.counter++;
      // This is checked only with assertions enabled (-ea).
      assert this.counter <= this.maxValue;
      
      // Outside verbose mode the bar is still updated and the counter reset, but nothing is
      // logged.
      float flNew = (float) this.counter / (float)this.maxValue;
      float flNewP100 = 100 * flNew;
      // The cast truncates: 1 of 3 gives 33.33, shown as 33.
      int percent = (int)flNewP100;

      setValue(percent);
      setString(getPercentString(percent));
      this.progressBar.setValue(percent);
      this.progressBar.setString(getPercentString(percent));
      this.progressBar.updateUI();

      if (this.bVerbose) {
         MyLogger.writeProgress(this.counter, this.maxValue);
      } // if verbose

      // In verbose mode the finished line is logged once the counter reaches maxValue. The counter
      // is then reset to 0, so the same bar can count another run of maxValue steps.
      if (this.counter == this.maxValue) {
         if (this.bVerbose) {
            StringBuilder sb = new StringBuilder();
            sb.append("\nMyProgressBar for ");
            sb.append(this.description);
            sb.append(STR_FINISHED).append(STR_AT);
            sb.append(CurrentTime.getCurrentTime());
            MyLogger.writeLogMsg(sb.toString());
         } // if verbose
         this.counter = 0;
      }  // if finished
   }

   /**
    * returns description string as "percentage done %" for the progress bar display
    * @param percent operation done 
    * @return percentage done string
    */
   public String getPercentString (Integer percent) {
      // Example: percent 50 with counter 5 and maxValue 10 in verbose mode gives "50(5/10)%
      // finished".
      String tmpStr = percent.toString();
      StringBuilder sb = new StringBuilder();
      sb.append(tmpStr);
      if (this.bVerbose) {
         sb.append('(').
            append(this.counter).
            append('/').
            append(this.maxValue).
            append(')');
      }
      sb.append(STR_PERCENT_FINISHED);
      return sb.toString();
   }

   /**
    * @return the counter
    */
   public int getCounter() {
      return counter;
   }
}
