/*
 * Prints a progress dot to standard output once per update interval and starts a new line after a
 * full row of dots; interrupting the thread is the only way its loop ends.
 */
package de.obrebex.BaseLib.progress;

import de.obrebex.BaseLib.constants.MyConstants;

public class ConversionProgressThread extends Thread {
   private final int ANZ_MILLISECS = 10 * 1000; // 10secs
   private final int LINE_LEN = 80;
   
   private int updateInterval = ANZ_MILLISECS;
   private int anzPointsDrawn = 0;
   
   public ConversionProgressThread() {
   }
   
   public ConversionProgressThread(int anzMilliSecs) {
      setUpdateInterval(anzMilliSecs);
   }
   
   public final void setUpdateInterval(int anzMilliSecs) {
      this.updateInterval = anzMilliSecs;   
   }
   
   @Override
   public void run() {
      while (true) {
         try {
            Thread.sleep(updateInterval);
         } catch (InterruptedException iex) {
            System.out.println("ConversionProgressThread stopped.");
            return;
         }
          
         anzPointsDrawn++;
         // Ticks 1 to 80 each print a dot; tick 81 prints the newline instead of a dot and resets
         // the count, so each row holds 80 dots.
         if (anzPointsDrawn > LINE_LEN) {
            System.out.println(MyConstants.NEWLINE);
            anzPointsDrawn = 0;
         } else {
            System.out.print(".");
         }
      }
   }
}
