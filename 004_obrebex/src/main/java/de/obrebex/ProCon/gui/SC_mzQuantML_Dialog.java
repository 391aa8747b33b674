package de.obrebex.ProCon.gui;

import static de.obrebex.myopt.MySpectCntCLIParser.*;

import de.obrebex.Parser.TabFileParser;
import de.obrebex.SC2MzQuant.SC2MzQParams;
import de.obrebex.SC2MzQuant.SC2MzQuantML;
import de.obrebex.myopt.MySpectCntCLIParser;

import java.awt.Frame;
import java.io.IOException;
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
        String designFile = new MySpectCntCLIParser(args.toArray(new String[0])).getSpectCntCLIOptions().getSpectCntDesignFilePath();
        SC2MzQParams params = new SC2MzQParams();
        try {
            new SC2MzQuantML(params, new TabFileParser(params, designFile)).convert();
        } catch (IOException ioexc) {
            LOGGER.error("Cannot read the spectral counts of design file {}: {}", designFile, ioexc.getMessage());
            return false;
        }
        return true;
    }
}
