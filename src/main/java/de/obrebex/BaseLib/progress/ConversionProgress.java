package de.obrebex.BaseLib.progress;

import de.obrebex.BaseLib.constants.MyConstants;

import java.util.Locale;
import java.util.Stack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class for showing a GUI indicating the progress on the datat conversion process
 * or other activities done through a loop.
 * 
 * Use the class as instructed:
 * - use the constructor by inserting the max number (MAX) of the loop's cycle/s to be done.
 * - when entering/before/at the loop, call incCounter() to count the cycle done and the getProgressText()
 *    to get/ a console progress output. That will increase the actNo value.
 */
public class ConversionProgress {
   private final String STR_CREATION = "ConversionProgress object created";
   
   /** interval for the thread to update the console output */
   private final int UPDATE_INTERVAL = 10000; // millisecs
   
   /** logger for text output */
   private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());
   
   /** thread for regular console output */
   private final ConversionProgressThread convProgThread = new ConversionProgressThread();
   
   /**
    * The four stacks are kept parallel. Every push and reset touches all of them, so the same
    * depth in each belongs to the same loop level, and the heads describe the innermost active
    * loop.
    */
   private final Stack<MyProgressBar> progressBarStack;
   private final Stack<Integer> maxNoStack;
   private final Stack<Integer> actNoStack;
   private final Stack<String> statusTextStack;
   private boolean bPAGFound = false;
   
   public ConversionProgress(int maxNo) {
      this.progressBarStack = new Stack<>();
      this.maxNoStack = new Stack<>();
      this.actNoStack = new Stack<>();
      this.statusTextStack = new Stack<>();
      
      // Starts with exactly one level: act 0 of maxNo, labelled with the creation text. Nothing in
      // this class pops without pushing back, so at least one level always remains.
      initStacksAndStartThread(maxNo, STR_CREATION);
   }
   
   
   /////////////////////////////////////////////////////////////////////////////
   //  private methods
   /////////////////////////////////////////////////////////////////////////////
   
   /**
    * inits all stacks with initial values indicating the current process
    * and sets the update interval of the progress thread
    * 
    * @param maxNo the "100 percent value" / size of the loop
    * @param statText status text string ("loop description")
    */
   private void initStacksAndStartThread(int maxNo, String statText) {
      // actNo
      this.actNoStack.clear();
      this.actNoStack.push(0);
      
      // maxNo
      this.maxNoStack.clear();
      this.maxNoStack.push(maxNo);
      
      // statusText
      this.statusTextStack.clear();
      this.statusTextStack.push(statText);
      
      // progress bar
      this.progressBarStack.clear();
      // Every MyProgressBar here is created verbose, so each new level writes a "started" line
      // with the current time to the log.
      MyProgressBar progressBar = new MyProgressBar(maxNo, statText, true);
      this.progressBarStack.push(progressBar);
      
      // convProgThread
      convProgThread.setUpdateInterval(UPDATE_INTERVAL);
   }

   /**
    * getter for member - @param PAG Found
    * @return the bPAGFound
    */
   public boolean getPAGFoundFlag() {
      return bPAGFound;
   }

   /**
    * getter for member
    * @return the actNo
    */
   private int popActNumber() {
      return this.actNoStack.pop();
   }

   /**
    * getter for the number of the current process step
    * @return the actNo
    */
   public int getActNumber() {
      // Stack.peek throws EmptyStackException on an empty stack. That cannot happen after
      // construction, because at least one level always remains.
      return this.actNoStack.peek();
   }

   /**
    * getter for member
    * @return the maxNo
    */
   public int getMaxNumber() {
      return this.maxNoStack.peek();
   }

   /**
    * getter for member
    * @return the statusText
    */
   private String getStatusText() {
      return this.statusTextStack.peek();
   }

   /**
    * getter for member
    * @return the progressBar
    */
   private MyProgressBar popProgressBar() {
      return this.progressBarStack.pop();
   }

   /**
    * setter for member - @param PAG Found
    * @param bPAGFound the bPAGFound to set
    */
   public void setPAGFoundFlag(boolean bPAGFound) {
      this.bPAGFound = bPAGFound;
   }

   /**
    * pushes a new actNo (popped from stack before already) on
    * @param actNo 
    */
   private void pushActNumber(int actNo) {
      this.actNoStack.push(actNo);
   }
   
   /**
    * pushes a new MyProgressBar (popped from stack before already) on
    * @param progressBar 
    */
   private void pushProgressBar(MyProgressBar progressBar) {
      this.progressBarStack.push(progressBar);
   }

   /**
    * removes the head entry from all management stacks
    */
   private void popStackState() {
      this.actNoStack.pop();
      this.maxNoStack.pop();
      this.statusTextStack.pop();
      this.progressBarStack.pop();
   }


   /////////////////////////////////////////////////////////////////////////////
   //  public methods
   /////////////////////////////////////////////////////////////////////////////

   /**
    * method for getting the textual GUI entity as by ascii graphics,
    * this implementation here has to be controlled from outside
    * 
    * @return progressText
    */
   public String getProgressText() {
      StringBuilder sb = new StringBuilder();
      sb.append(getStatusText()).append(" - ");
      // pad act and max to 6 digits so the output has a similar format
      sb.append(MyConstants.STR_PARENTHESIS_OPEN).
         append(String.format(Locale.ENGLISH, "%6d", getActNumber())).
         append(MyConstants.STR_SLASH).
         append(String.format(Locale.ENGLISH, "%6d", getMaxNumber())).
         append(MyConstants.STR_PARENTHESIS_CLOSE).
         append(" - ");
      // Always one decimal place, e.g. 25 of 200 prints as 12.5.
      sb.append(String.format(Locale.ENGLISH, "%3.1f", getPercentageDone())).append(MyConstants.STR_PERCENT);
      return sb.toString();
   }
   
   /**
    * Percentage of the current loop done
    * 
    * @return the percentage done or zero 
    */
   private float getPercentageDone() {
      float fPercentage = 0.0f;
      int maxNo = getMaxNumber();
      int actNo = getActNumber();
      // The result is 0 when maxNo <= 0, which avoids dividing by zero. A finished loop shows 100.0.
      if (actNo <= maxNo && maxNo > 0) {
         fPercentage = ((float) actNo / (float) maxNo) * 100;
      }
      return fPercentage;
   }

    /**
     * Pushes a new head entry on the stacks - call if a new similar activity
     * iis started by same loop
     * 
     * @param statText 
     */
   public void replaceStackState(String statText) {
      // The current head is removed, so the new entry takes its place. This overload always
      // uses maxNo 1.
      popStackState();
      pushStackState(0, 1, statText);
   }   
   
    /**
     * Pushes a new head entry on the stacks - call if a new similar activity
     * iis started by same loop
     * 
     * @param maxNo
     * @param statText 
     */
   public void replaceStackState(int maxNo, String statText) {
      popStackState();
      pushStackState(0, maxNo, statText);
   }
   
   /**
    * Pushes a new head entry on the stacks - call if a new similar activity
     * iis started by same loop
    * 
    * @param actNo
    * @param maxNo
    * @param statText 
    */
   public void replaceStackState(int actNo, int maxNo, String statText) {
      popStackState();
      pushStackState(actNo, maxNo, statText);
   }
   
   /**
    * Stores the act index state on the management stacks - call if a new loop is started
    * inside an ongoing other loop/s
    * 
    * @param statText 
    */
   public void pushStackState(String statText) {
      // The nested level starts at the parent's count and reuses the parent's maxNo. It reads the
      // current head, so the stacks must not be empty.
      int actNo = getActNumber();
      this.actNoStack.push(actNo);
      
      int maxNo = getMaxNumber();
      this.maxNoStack.push(maxNo);
      
      this.statusTextStack.push(statText);
      
      MyProgressBar progressBar = new MyProgressBar(maxNo, statText, true);
      this.progressBarStack.push(progressBar);
   }

   /**
    * Stores the act index with a new max value on the management stacks - call if a new loop is started
    * inside an ongoing other loop/s
    * 
    * @param maxNo
    * @param statText 
    */
   public void pushStackState(int maxNo, String statText) {
      // The nested loop has its own max, so its count starts at 0.
      this.actNoStack.push(0);
      this.maxNoStack.push(maxNo);
      this.statusTextStack.push(statText);
      MyProgressBar progressBar = new MyProgressBar(maxNo, statText, true);
      this.progressBarStack.push(progressBar);
   }   
   
   /**
    * Stores a new index state on the management stacks - call if a new loop is started
    * inside an ongoing other loop/s
    * 
    * @param actNo
    * @param maxNo
    * @param statText 
    */
   public void pushStackState(int actNo, int maxNo, String statText) {
      // This overload never reads the current head, so it works even on empty stacks.
      this.actNoStack.push(actNo);
      this.maxNoStack.push(maxNo);
      this.statusTextStack.push(statText);
      MyProgressBar progressBar = new MyProgressBar(maxNo, statText, true);
      this.progressBarStack.push(progressBar);
   }
      
   /**
    * Replaces the grab of all record data from the management stakcs by
    * "peeking" it, i.e. does not pop the data (i.e. change the stack contents).
    */
   public void peekStackState() {
      // Checking for empty stacks first keeps peek() from throwing EmptyStackException. On empty
      // stacks only a warning is logged and nothing changes.
      if (this.actNoStack.isEmpty() ||
         this.maxNoStack.isEmpty() ||
         this.statusTextStack.isEmpty() ||
         this.progressBarStack.isEmpty()) {
         logger.warn("peekStackState() is not possible - stacks are already empty.");
      } else {
         int actNo = this.actNoStack.peek();
         int maxNo = this.maxNoStack.peek();
         String statText = this.statusTextStack.peek();
         MyProgressBar progressBar = this.progressBarStack.peek();
      }
   }
   
   /**
    * increments (per 1) the act number and the counter field of the MyProgressBar wrapper
    */
   public void incCounter() {
      // The head is replaced by pop and push, since the Integer on the stack cannot be changed in
      // place. Only the innermost level changes; outer act numbers stay as they were.
      int actNo = popActNumber();
      actNo++;
      pushActNumber(actNo);
      incProgressBar();
      
      // This is checked only with assertions enabled (-ea). The count must then not pass maxNo.
      assert getActNumber() <= getMaxNumber();
   }

   /**
    * increments (per 1) the counter field of the MyProgressBar wrapper
    */
   private void incProgressBar() {
      // The bar is mutated, and the same instance goes back on top.
      MyProgressBar progressBar = popProgressBar();
      progressBar.incCounter();
      pushProgressBar(progressBar);
   }
} // class ConversionProgress
