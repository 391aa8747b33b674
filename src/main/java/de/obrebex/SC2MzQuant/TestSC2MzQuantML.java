/*
 * Runs one conversion from a fixed example design file: it builds empty parameters, hands them
 * with the design file path to a TabFileParser, runs SC2MzQuantML on both and then exits the JVM.
 */
package de.obrebex.SC2MzQuant;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.Parser.TabFileParser;

public class TestSC2MzQuantML {
  private static final String REPLICATES_DESIGN_FILE = 
          "resources" + MyConstants.FILE_SEPARATOR + "input" + MyConstants.FILE_SEPARATOR + "replicate_counts_example_Design.txt";

  private static final String TIME_SERIES_DESIGN_FILE = 
          "resources" + MyConstants.FILE_SEPARATOR + "input" + MyConstants.FILE_SEPARATOR + "time_series_counts_example_Design.txt";
  
  /**
   * Selects which example runs; set it to TIME_SERIES_DESIGN_FILE for the time-series case. The
   * path is relative and resolves against the working directory.
   */
  private static final String
          DESIGN_FILE_NAME = REPLICATES_DESIGN_FILE;
  
  private static SC2MzQParams progParams = null;
  
  public static void main(String[] args) {
    try {
      progParams = new SC2MzQParams();
      TabFileParser tfp = new TabFileParser(progParams, DESIGN_FILE_NAME);
      
      convert2MzQuantML(tfp);
      
      // Normal program end
      System.exit(0);
    } catch (Exception ex) {
      ex.printStackTrace(System.err);
      // Any exception from parsing or conversion ends the run with status -1 after its stack trace
      // is printed.
      System.exit(-1);
    }
  }
  
  private static void convert2MzQuantML(TabFileParser tfp) {
    SC2MzQuantML sc2MzQuantML = new SC2MzQuantML(progParams, tfp);
    
    sc2MzQuantML.convert();
  }

}
