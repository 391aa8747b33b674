/*
 * Puts the version text in a bordered label over a button panel with an OK button that closes the
 * dialog, then sizes it, centres it on the parent and shows it.
 */
package de.obrebex.ProCon.gui;

import de.obrebex.gui.ABaseDialog;
import de.obrebex.gui.MyGUIConstants;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal About dialog with the version text; it shows itself when created.
 */
public class AboutDialog extends ABaseDialog {

    public AboutDialog(Frame parent, String versionText) {
        super(parent, true);
        setTitle(MyGUIConstants.STR_MEN_ABOUT);
        // The html markup lets the label break the line between the program name and the version.
        JLabel lblAbout = new JLabel("<html>ProDaC - Proteomics Conversion Tool (ProCon)<br>Version " + versionText + "</html>");
        lblAbout.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        getContentPane().add(lblAbout, BorderLayout.CENTER);
        JButton btnOK = new JButton(MyGUIConstants.STR_BTN_OK);
        btnOK.addActionListener(evt -> doClose(1));
        JPanel btnPanel = new JPanel();
        btnPanel.add(btnOK);
        getContentPane().add(btnPanel, BorderLayout.SOUTH);
        // Packing comes first so that the dialog has its final size when it is centred on the
        // parent.
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
    }
}
