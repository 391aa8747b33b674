/*
 * Opens a window where a peptide sequence is typed in, then computes and shows its average
 * molecular weight and pI value on request. The constructor builds and shows the frame at once.
 * The calculate button, which is also the root pane's default button, upper-cases the text and
 * scans it for the first character that is not an amino-acid one-letter code. It then either
 * reports that character or fills the two result fields from MzCalculator and PICalculator. Exit
 * hides and disposes the frame, and About opens a modal about dialog.
 */
package de.obrebex.pept;

import de.obrebex.BaseLib.AACodes;
import de.obrebex.BaseLib.PICalculator;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.TreeSet;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertyCalculator extends JFrame {

  private final int TOP_X = 300;
  private final int TOP_Y = 200;
  private final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());

  private JTextField tfPeptSequence;
  private JTextField tfMolWeight;
  private JTextField tfPIValue;

  public PropertyCalculator() {
    buildUpAndShowGUI();
  }

  /**
   * Disposing releases the frame's native resources. Whether the JVM then ends depends on whether
   * other windows are still displayable.
   */
  private void closeWindow() {
    setVisible(false);
    dispose();
  }

  private void buildUpAndShowGUI() {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
    JPanel tfPanel1 = new JPanel();
    tfPanel1.setLayout(new BoxLayout(tfPanel1, BoxLayout.LINE_AXIS));
    JPanel tfPanel2 = new JPanel();
    tfPanel2.setLayout(new BoxLayout(tfPanel2, BoxLayout.LINE_AXIS));
    JPanel tfPanel3 = new JPanel();
    tfPanel3.setLayout(new BoxLayout(tfPanel3, BoxLayout.LINE_AXIS));
    JLabel lblPeptSeq = new JLabel("Peptide Sequence: ");
    tfPanel1.add(lblPeptSeq);
    tfPeptSequence = new JTextField();
    tfPanel1.add(tfPeptSequence);
    JLabel lblMolWeight = new JLabel("Molecular weight: ");
    tfPanel2.add(lblMolWeight);
    tfMolWeight = new JTextField();
    tfPanel2.add(tfMolWeight);
    JLabel lblPIValue = new JLabel("PI value: ");
    tfPanel3.add(lblPIValue);
    tfPIValue = new JTextField();
    tfPanel3.add(tfPIValue);
    panel.add(tfPanel1);
    panel.add(tfPanel2);
    panel.add(tfPanel3);

    JPanel btnPanel = new JPanel();
    btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.LINE_AXIS));
    JButton btnOK = new JButton("Calculate the peptide properties ...");
    btnPanel.add(btnOK);
    btnOK.addActionListener(ae -> calculatePeptProperties());
    JButton btnExit = new JButton("Exit");
    btnPanel.add(btnExit);
    btnExit.addActionListener(ae -> closeWindow());
    JButton btnAbout = new JButton("About");
    btnPanel.add(btnAbout);
    btnAbout.addActionListener(ae -> showAboutBox());
    btnAbout.setEnabled(true);

    Container contentPane = getContentPane();
    contentPane.add(panel, BorderLayout.CENTER);
    contentPane.add(btnPanel, BorderLayout.PAGE_END);
    // Lets Enter in a text field that has no action listener of its own start the calculation.
    this.getRootPane().setDefaultButton(btnOK);
    this.setTitle("Peptide Property Calculator (Example Lab)");
    this.setSize(this.getWidth(), this.getHeight());
    this.setLocation(TOP_X, TOP_Y);
    pack();
    // Keeps the window above other windows, and toFront then brings it forward once it is visible.
    this.setAlwaysOnTop(true);
    this.setVisible(true);
    this.toFront();
  }

  private void showAboutBox() {
    // Each click creates a new dialog with a fresh, never-shown owner frame. Because the dialog is
    // modal, this call blocks until Ok hides it.
    JDialog aboutDlg = new AboutDlgBox(new JFrame());
    aboutDlg.setVisible(true);
  }

  private void calculatePeptProperties() {
    // get the peptide sequence and store it also back to uppercase
    String peptSequence = this.tfPeptSequence.getText().toUpperCase();
    // Writing the upper-cased text back shows the user the exact string that was validated and
    // passed to both calculators.
    this.tfPeptSequence.setText(peptSequence);
    // check first if it contains valid aminoacid characters
    int errPos = checkIfPeptSequenceIsValid(peptSequence);
    // Only the first bad character is reported. Clearing both result fields keeps values from an
    // earlier valid sequence from showing beside the rejected one.
    if (errPos > -1) {
      JOptionPane.showMessageDialog(null, "The peptide sequence contains an unallowed character: " +
              peptSequence.substring(errPos, errPos+1) + " - please correct", "Error", JOptionPane.ERROR_MESSAGE);
      this.tfMolWeight.setText("");
      this.tfPIValue.setText("");
    } else {
      // calculate the molecular weight and the PI value
      PICalculator piCalc = new PICalculator();
      MzCalculator mzCalc = new MzCalculator();
      // Charge 0 means no protons and no division, so this is the summed average mass. An empty
      // sequence passes validation and yields only the water term.
      Double molWeight = mzCalc.calculateMZRatioFromSequence(peptSequence, 0, true);
      // The pI calculator receives the same upper-cased, validated string as the mass calculation.
      Double piValue = piCalc.calculateConsensusPI(peptSequence);
      // No formatting is applied, so Double.toString shows every digit of each result.
      this.tfMolWeight.setText(molWeight.toString());
      this.tfPIValue.setText(piValue.toString());
    }
  }

  /**
   * returns -1 if the peptide sequence is o.k., otherwise the position within the sequence where a problem is detected
   * (characters which are not allowed aminoacid codes)
   * @param peptSeq
   * @return 
   */
  private int checkIfPeptSequenceIsValid(String peptSeq) {
    // Scans left to right and returns at the first character missing from the code set. An empty
    // sequence never enters the loop and returns -1, so it counts as valid.
    for (int i = 0; i < peptSeq.length(); i++) {
      TreeSet<String> oneLetterCodes = AACodes.getAllOneLetterCodes();
      if (!oneLetterCodes.contains(makeString(peptSeq.charAt(i)))) {
        return i;
      }
    }
    return -1;
  } // checkIfPeptSequenceIsValid
  
  /**
   * Boxes the char into a one-character String, so it can be looked up in the String set of
   * one-letter codes.
   */
  private String makeString(Character chr) {
    return chr.toString();
  }

}
