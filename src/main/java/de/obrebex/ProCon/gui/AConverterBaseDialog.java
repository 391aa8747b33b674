package de.obrebex.ProCon.gui;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.gui.ABaseDialog;
import de.obrebex.gui.MyGUIConstants;
import de.obrebex.gui.MyMessageDialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the converter dialogs of the start frame: a form with one row per option of the
 * converter's command line (a Browse button where a file or folder is asked) and a button that
 * runs the conversion. A dialog opened from the GUI shows its messages; otherwise they are only
 * logged, so that nothing waits for a user.
 */
public abstract class AConverterBaseDialog extends ABaseDialog {

    static final Logger LOGGER = LoggerFactory.getLogger(AConverterBaseDialog.class);

    private static final int FIELD_COLUMNS = 30;

    protected final boolean bFromGUI;

    private final JPanel formPanel = new JPanel(new GridBagLayout());
    private int row = 0;

    protected AConverterBaseDialog(Frame parent, boolean modal, boolean fromGUI, String title) {
        super(parent, modal);
        this.bFromGUI = fromGUI;
        setTitle(title);
        formPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        getContentPane().add(formPanel);
    }

    protected final JTextField addField(String label, JTextField tf) {
        addToForm(new JLabel(label), 0);
        addToForm(tf, 1);
        row++;
        return tf;
    }

    protected final JTextField addTextField(String label, String text) {
        return addField(label, new JTextField(text, FIELD_COLUMNS));
    }

    /**
     * A field for a file name, or with bFolder for a folder name, with its Browse button.
     */
    protected final JTextField addFileField(String label, boolean bFolder) {
        final JTextField tf = new JTextField(FIELD_COLUMNS);
        JButton btnBrowse = new JButton("Browse...");
        btnBrowse.addActionListener(evt -> {
            if (bFolder) {
                browseForDirectory(tf, label);
            } else {
                browseForFile(tf, label);
            }
        });
        addToForm(btnBrowse, 2);
        return addField(label, tf);
    }

    protected final JCheckBox addFlag(String label, boolean bSelected) {
        JCheckBox chk = new JCheckBox(label, bSelected);
        addToForm(chk, 1);
        row++;
        return chk;
    }

    protected final <T> JComboBox<T> addChoice(String label, T[] values, T selected) {
        JComboBox<T> cb = new JComboBox<>(values);
        cb.setSelectedItem(selected);
        addToForm(new JLabel(label), 0);
        addToForm(cb, 1);
        row++;
        return cb;
    }

    /**
     * Adds the button that starts the conversion below the fields and sizes the dialog; call it
     * last.
     */
    protected final JButton addRunButton(String text, ActionListener action) {
        JButton btn = new JButton(text);
        btn.addActionListener(action);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = row++;
        gbc.anchor = GridBagConstraints.LINE_END;
        gbc.insets = new Insets(10, 2, 2, 2);
        formPanel.add(btn, gbc);
        pack();
        setLocationRelativeTo(getOwner());
        return btn;
    }

    private void addToForm(Component comp, int column) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = column;
        gbc.gridy = row;
        gbc.anchor = GridBagConstraints.LINE_START;
        gbc.fill = column == 1 ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
        gbc.insets = new Insets(2, 2, 2, 2);
        formPanel.add(comp, gbc);
    }

    /**
     * Runs the conversion with the wait cursor and reports its result. An
     * IllegalArgumentException (a mandatory option not given, an illegal value) is a failure with
     * its message.
     */
    protected final void runConversion(String conversionName, BooleanSupplier conversion) {
        boolean bRet = false;
        String msg;
        setCursor(MyGUIConstants.WAIT_CURSOR);
        try {
            bRet = conversion.getAsBoolean();
            msg = bRet ? conversionName + ": conversion was successful." : conversionName + ": conversion failed - see the log.";
        } catch (IllegalArgumentException iaexc) {
            msg = conversionName + ": " + iaexc.getMessage();
        } finally {
            setCursor(null);
        }
        if (bRet) {
            LOGGER.info(msg);
        } else {
            LOGGER.error(msg);
        }
        MyMessageDialog.showMyMessageDialog(this, msg, bRet ? "Conversion finished" : MyGUIConstants.STR_ERROR,
                bRet ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE, bFromGUI);
    }

    /**
     * Adds "-name=value" to the command line arguments, if a value is given: an option left empty
     * is left out, as on the command line.
     */
    protected static void addOption(List<String> args, String name, String value) {
        if (!value.isEmpty()) {
            args.add(MyConstants.STR_HYPHEN + name + "=" + value);
        }
    }
}
