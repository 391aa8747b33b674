package de.obrebex.ProCon.gui;

import de.obrebex.gui.ABaseDialog;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Dialog of the internal button "Parse Mascot .dat file"; ProCon has no Mascot parser, so it only
 * says so.
 */
public class Mascot_Source_Dialog extends ABaseDialog {

    public Mascot_Source_Dialog(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Parse Mascot .dat file");
        JLabel lblInfo = new JLabel("Parsing of Mascot .dat files is not available.");
        lblInfo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        getContentPane().add(lblInfo);
        pack();
        setLocationRelativeTo(parent);
    }
}
