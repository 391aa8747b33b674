/*
 * Reads an input stream on its own thread until end of stream and discards each line, so whatever
 * writes to that stream is not held up by unread output.
 */
package de.obrebex.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThreadedStreamReader implements Runnable {

  private final Logger LOGGER = LoggerFactory.getLogger(getClass().getName());
  private final InputStream inputStream;
  private Thread thread;

  public ThreadedStreamReader(InputStream inpStream) {
    this.inputStream = inpStream;
  }

  public void start() {
    thread = new Thread(this);
    thread.start();
  }

  @Override
  public void run() {
    try {
      BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
      // readLine returns null only at end of stream, which ends the loop.
      while (br.readLine() != null) {
        // discard the output
      }
      inputStream.close();
    } catch (IOException exc) {
      exc.printStackTrace(System.err);
    }
  }
}
