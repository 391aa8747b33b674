package de.obrebex.gui;

import java.awt.Component;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Offers a way to globally not display subsequent modal dialogs fro the caller point.
 *
 */
public class MyMessageDialog {

  private static final Logger LOGGER = LoggerFactory.getLogger(MyMessageDialog.class);

  /**
   * Shows a message dialog if bGUI is set, otherwise only logs the message.
   */
  public static void showMyMessageDialog(Component parent, Object msg, String title, int msgType, boolean bGUI) {
    // With bGUI false nothing is shown, and the message appears only when debug logging is
    // enabled.
    if (bGUI) {
      JOptionPane.showMessageDialog(parent, msg, title, msgType);
    } else {
      LOGGER.debug("{} ass  {} hh {}", title, msgType, msg);
    }
  }

}
