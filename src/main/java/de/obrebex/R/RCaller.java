package de.obrebex.R;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Flexible gateway script caller class for classes that make use of RScripts
 *
 */
public class RCaller {

  private final Logger LOGGER = LoggerFactory.getLogger(getClass().getName());
  private final String STR_RSCRIPT = "Rscript.exe ";

  public void execute(String cmd) {
    // Prefixes the Rscript launcher only when missing, so a command that already starts with it is
    // not prefixed twice.
    if (!cmd.startsWith(STR_RSCRIPT)) {
      cmd = STR_RSCRIPT + cmd;
    }

    try {

      LOGGER.trace("R call: {}", cmd);

      // exec(String) splits the command at whitespace, so an argument containing spaces becomes
      // several tokens.
      Process proc = Runtime.getRuntime().exec(cmd);
      if (null != proc) {

        // drain the output and error streams of the process
        new ThreadedStreamReader(proc.getInputStream()).start();
        new ThreadedStreamReader(proc.getErrorStream()).start();

        // make sure that the proc waits for completion
        int exitCode = proc.waitFor();
        proc.destroy();
        if (exitCode != 0) {
          throw new IllegalStateException("R call exited with code " + exitCode + ": " + cmd);
        }
      }
    } catch (IOException | InterruptedException exc) {
      exc.printStackTrace(System.err);
      if (exc instanceof InterruptedException) {
        Thread.currentThread().interrupt();
      }
      throw new IllegalStateException("R call failed: " + cmd, exc);
    }
  }
}
