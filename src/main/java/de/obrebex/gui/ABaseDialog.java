package de.obrebex.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for dialogs created from an associated parent frame; the Escape key closes the dialog
 *
 */
public abstract class ABaseDialog extends JDialog {
  // Private constants

  private final String STR_SELECT = "Select";
  private final String STR_CHOSE = "You chose the ";
 
  // Class-wide private static members
  private static final Logger LOGGER = LoggerFactory.getLogger(ABaseDialog.class);
  
  // State private members
  private int returnStatus = 0;
  
  /**
   * Constructor with added creation of the escape key handler
   * @param parent Reference to the associated parent JFrame instance
   * @param modal Do we generate a modal dialog? If not the BaseGUI and the dialog can be seen as separated windows.
   */
  public ABaseDialog(Frame parent, boolean modal) {
    super(parent, modal);
    // The Escape binding is registered once per dialog, at construction.
    addCloseAction();
  }

  private void addCloseAction() {
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work while any child of the dialog has
    // focus.
    InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "Cancel");
    ActionMap actionMap = getRootPane().getActionMap();
    actionMap.put("Cancel", new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Escape closes with status 0, the same value returnStatus starts with, so a caller cannot
        // tell Escape from a close that never set a status.
        doClose(0);
      }
    });
  }

  /**
   * Returns the status of the last doClose call, or 0 if there was none.
   */
  public int getReturnStatus() {
    return returnStatus;
  }

  /**
   * @param retStatus Return value for the caller to evaluate the return state of the dialog
   */
  public void doClose(int retStatus) {
    // The status is stored before hiding, so it is already readable when a modal setVisible(true)
    // returns in the caller.
    returnStatus = retStatus;
    setVisible(false);
    dispose();
  }

  /**
   * main() must be overridden if anybody wants to test a BaseDialog instance itself instead of displaying it via its associated parent instance
   * @param args Command line arguments
   */
  protected static void main(String[] args) {
    LOGGER.debug("main() must be overridden id derived class of ABaseDialog.");
  }

  public String browseForFile(JTextField tf, String title) {
    return browseFileOrDirectory(tf, title, JFileChooser.FILES_ONLY);
  }

  public String browseForDirectory(JTextField tf, String title) {
    return browseFileOrDirectory(tf, title, JFileChooser.DIRECTORIES_ONLY);
  }

  /**
   *
   * @param tf Text field where the file/directory name is to be retrieved/replaced
   * @param title DialogTitle
   * @param selectionMode Constant describing the wanted selection mode
   * @return Either empty string on user canceling or selected file/directory name
   */
  private String browseFileOrDirectory(JTextField tf, String title, int selectionMode) {
    // Get the chosen file from the file chooser as String
    JFileChooser fileChooser = new JFileChooser(tf.getText());
    fileChooser.setDialogTitle(title);
    fileChooser.setFileSelectionMode(selectionMode);
    fileChooser.setApproveButtonText(STR_SELECT);
    // Stays empty when the chooser is cancelled or closed, and the text field is then left
    // unchanged.
    String name = "";
    // Get the name of the chosen file as string
    int retVal = fileChooser.showOpenDialog(this);
    if (retVal == JFileChooser.APPROVE_OPTION) {
      name = fileChooser.getSelectedFile().getPath();
      tf.setText(name);
      if (selectionMode == JFileChooser.FILES_ONLY) {
        LOGGER.debug(STR_CHOSE + " file: " + name);
      }
      else {
        LOGGER.debug(STR_CHOSE + " directory: " + name);
      }
    }
    return name;
  }
  
}
