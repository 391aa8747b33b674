/*
 * Collects the options of a SEQUEST or Comet .out to mzIdentML conversion and runs the SEQO
 * converter with them. The arguments are a command line array that getArgs builds when Convert is
 * pressed.
 */
package de.obrebex.ProCon.gui;

import static de.obrebex.myopt.MySequestCLIParser.*;

import de.obrebex.myopt.MyCmdLineConverter;
import de.obrebex.opt.ConverterType;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * Asks for the options of a SEQUEST / Comet .out --> mzIdentML conversion, the same as the SEQO
 * command line takes, and converts them as the command line does.
 */
public class Sequest_mzIdentML_Dialog extends AConverterBaseDialog {

    final JTextField tfSequestOutFolder;
    final JTextField tfMzIdentMLFile;
    final JCheckBox chkVersion10;
    final JCheckBox chkModSymbol;
    final JCheckBox chkComet;

    public Sequest_mzIdentML_Dialog(Frame parent, boolean modal, boolean fromGUI) {
        super(parent, modal, fromGUI, "Sequest.out / Comet.out --> mzIdentML conversion");
        // The .out folder is the only file field here created with true as the second argument;
        // the mzIdentML file field passes false.
        tfSequestOutFolder = addFileField(OD_SEQOUT_FOLDER, true);
        tfMzIdentMLFile = addFileField(OD_MZID_FILE, false);
        // All three flags start unchecked.
        chkVersion10 = addFlag(OD_VERSION_10, false);
        chkModSymbol = addFlag(OD_MOD_SYMBOL, false);
        chkComet = addFlag(OD_COMET, false);
        // Each press builds a new SEQO converter from the arguments read at that moment.
        addRunButton("Convert", evt -> runConversion("Sequest.out / Comet.out --> mzIdentML",
                () -> new MyCmdLineConverter(ConverterType.SEQO, getArgs()).getConverterReturnValue()));
    }

    /**
     * @return the SEQO command line arguments of the fields
     */
    private String[] getArgs() {
        List<String> args = new ArrayList<>();
        // The converter option comes first and matches the SEQO type given to MyCmdLineConverter.
        // Each flag follows as the string true or false.
        addOption(args, OS_CONVERTER, "SEQO");
        addOption(args, OS_SEQOUT_FOLDER, tfSequestOutFolder.getText());
        addOption(args, OS_MZID_FILE, tfMzIdentMLFile.getText());
        addOption(args, OS_VERSION_10, String.valueOf(chkVersion10.isSelected()));
        addOption(args, OS_MOD_SYMBOL, String.valueOf(chkModSymbol.isSelected()));
        addOption(args, OS_COMET, String.valueOf(chkComet.isSelected()));
        return args.toArray(new String[0]);
    }
}
