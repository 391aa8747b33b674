package de.obrebex.ProCon.gui;

import de.obrebex.gui.ABaseDialog;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Dialog of the internal button "Debug and development"; it names the parameter file it was
 * opened for.
 */
public class Debug_Devel_Dialog extends ABaseDialog {

    public Debug_Devel_Dialog(Frame parent, boolean modal, String paramsFileName) {
        super(parent, modal);
        setTitle("Debug and development");
        JLabel lblInfo = new JLabel("Parameter file: " + paramsFileName);
        lblInfo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        getContentPane().add(lblInfo);
        pack();
        setLocationRelativeTo(parent);
    }
}
