/*
 * Builds a modal about dialog owned by the given frame, with a vertical box of two text labels
 * centred by glue above and below, and an Ok button below it. The Ok button only hides the dialog,
 * so a modal setVisible(true) call on it returns at that point.
 */
package de.obrebex.pept;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDlgBox extends JDialog {

  private static final String STR_OK = "Ok";
  private static final String STR_CENTER = "Center";
  private static final String STR_SOUTH = "South";
  private static final int BOX_WIDTH = 380;
  private static final int BOX_HEIGHT = 150;

  public AboutDlgBox(JFrame parent) {
    super(parent, "About PeptidePropertyCalculator", true);
    Box box = Box.createVerticalBox();
    box.add(Box.createGlue());
    box.add(new JLabel("PeptidePropertyCalculator  by Jane Example"));
    box.add(new JLabel("Example Lab, Example University \u00a9 2013"));
    box.add(Box.createGlue());
    addComponentToContentPane(box, STR_CENTER);
    JPanel panel = new JPanel();
    JButton okBtn = new JButton(STR_OK);
    panel.add(okBtn);
    addComponentToContentPane(panel, STR_SOUTH);
    okBtn.addActionListener(evt -> setVisible(false));
    setSize();
  }

  /**
   * The "Center" and "South" constraint strings match the BorderLayout constants used by the
   * dialog's default content-pane layout.
   */
  private void addComponentToContentPane(JComponent comp, String direction) {
    getContentPane().add(comp, direction);
  }

  private void setSize() {
    this.setSize(BOX_WIDTH, BOX_HEIGHT);
  }
  
}
