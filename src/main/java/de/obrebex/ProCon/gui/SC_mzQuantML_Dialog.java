package de.obrebex.ProCon.gui;

import static de.obrebex.myopt.MySpectCntCLIParser.*;

import de.obrebex.myopt.MyCmdLineConverter;
import de.obrebex.opt.ConverterType;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

/**
 * Asks for the design file of a spectral counts --> mzQuantML conversion, the option the SC
 * command line takes, and converts it as the command line does.
 */
public class SC_mzQuantML_Dialog extends AConverterBaseDialog {

    final JTextField tfDesignFile;

    public SC_mzQuantML_Dialog(Frame parent, boolean modal, boolean fromGUI) {
        super(parent, modal, fromGUI, "Spectral counts --> mzQuantML conversion");
        tfDesignFile = addFileField(OD_DESIGN_FILE, false);
        addRunButton("Convert", evt -> runConversion("Spectral counts --> mzQuantML", this::convert));
    }

    private boolean convert() {
        List<String> args = new ArrayList<>();
        addOption(args, OS_CONVERTER, "SC");
        addOption(args, OS_DESIGN_FILE, tfDesignFile.getText());
        return new MyCmdLineConverter(ConverterType.SC, args.toArray(new String[0])).getConverterReturnValue();
    }
}
