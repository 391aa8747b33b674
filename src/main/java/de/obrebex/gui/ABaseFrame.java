package de.obrebex.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public abstract class ABaseFrame extends JFrame {
  // Private constants

  private final String STR_ASK_CLOSE_CONFIRMATION = "Do you really want to close?";

  /**
   *
   * Opens a delegated dialog with yes/no confirmation when closing the Dialog.
   *
   * @param dlg JDialog object of this BaseFrame
   */
  protected final void openDialog(final ABaseDialog dlg) {
    // DO_NOTHING_ON_CLOSE keeps the window open so the listener decides: only a Yes answer
    // disposes the dialog, and No leaves it showing.
    dlg.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    dlg.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent winEvt) {
        int ret = JOptionPane.showConfirmDialog(dlg, STR_ASK_CLOSE_CONFIRMATION, MyGUIConstants.STR_QUESTION, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (ret == JOptionPane.YES_OPTION) {
          dlg.dispose();
        }
      }
    });
    dlg.setVisible(true);
  }
}
