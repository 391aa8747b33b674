/*
 * Collects the options of a ProteinScape 1.3 conversion in a dialog and passes them to the PS13
 * converter as a command line argument array. The constructor adds one input per option, each
 * labelled by an OD_ constant of the statically imported PS13 parser, and wires the Convert
 * button. Pressing it calls getArgs, which pairs each input's current value with the matching OS_
 * option name. The values are therefore read at press time, not when the dialog is built.
 */
package de.obrebex.ProCon.gui;

import static de.obrebex.myopt.MyPS13CLIParser.*;

import de.obrebex.ProCon.ProCon;
import de.obrebex.myopt.MyCmdLineConverter;
import de.obrebex.opt.ConverterType;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Asks for the options of a ProteinScape 1.3 --> PRIDE XML conversion, the same as the PS13
 * command line takes, and converts them as the command line does.
 */
public class PS13_mzIdentML_Dialog extends AConverterBaseDialog {

    /**
     * One input per PS13 command line option. Each is final and is assigned once, in the
     * constructor.
     */
    final JTextField tfServerName;
    final JTextField tfUserName;
    final JPasswordField pfPassword;
    final JTextField tfPRIDEXMLFile;
    final JTextField tfSeparationName;
    final JTextField tfSEID;
    final JCheckBox chkPMF;
    final JCheckBox chkPFF;
    final JTextField tfSearchMethod;
    final JTextField tfSearchInstrument;
    final JTextField tfSearchDBVersion;
    final JTextField tfProtocolName;
    final JComboBox<String> cbOrderOfSepAndDig;
    final JTextField tfInstrSWName;
    final JTextField tfInstrSWVersion;
    final JTextField tfInstrSWComments;
    final JTextField tfInstrumentsFile;
    final JTextField tfBiblReferencesFile;
    final JTextField tfSLoMoFile;
    final JTextField tfSLoMoThreshold;

    public PS13_mzIdentML_Dialog(Frame parent, boolean modal, boolean fromGUI) {
        super(parent, modal, fromGUI, "ProteinScape 1.3 --> PRIDE XML conversion");
        tfServerName = addTextField(OD_SERVER_NAME, "");
        // The user name starts as the ProCon standard user and the threshold as 0.0. Every other
        // text input starts empty.
        tfUserName = addTextField(OD_USER_NAME, ProCon.STR_STD_USER_SA);
        // The cast keeps the field typed as JPasswordField, so getArgs can read its characters
        // with getPassword.
        pfPassword = (JPasswordField) addField(OD_PASSWORD, new JPasswordField());
        tfPRIDEXMLFile = addFileField(OD_PRIDEXML_FILE, false);
        tfSeparationName = addTextField(OD_SEP_NAME, "");
        tfSEID = addTextField(OD_SEID, "");
        chkPMF = addFlag(OD_PMF_FLAG, false);
        chkPFF = addFlag(OD_PFF_FLAG, false);
        tfSearchMethod = addTextField(OD_INPDIAL_SEARCH_METHOD, "");
        tfSearchInstrument = addTextField(OD_INPDIAL_SEARCH_INSTRUMENT, "");
        tfSearchDBVersion = addTextField(OD_INPDIAL_SEARCH_DB_VERSION, "");
        tfProtocolName = addTextField(OD_INPDIAL_PROTOCOL_NAME, "");
        // The choice offers exactly two values and starts on Sep_before_Dig, so getArgs receives
        // one of these two strings.
        cbOrderOfSepAndDig = addChoice(OD_INPDIAL_ORDER_OF_SEP_AND_DIG, new String[] {"Sep_before_Dig", "Dig_before_Sep"}, "Sep_before_Dig");
        tfInstrSWName = addTextField(OD_INPDIAL_INSTR_SW_NAME, "");
        tfInstrSWVersion = addTextField(OD_INPDIAL_INSTR_SW_VERSION, "");
        tfInstrSWComments = addTextField(OD_INPDIAL_INSTR_SW_COMMENTS, "");
        tfInstrumentsFile = addFileField(OD_INSTR_FILE, false);
        tfBiblReferencesFile = addFileField(OD_BIBLREF_FILE, false);
        tfSLoMoFile = addFileField(OD_SLOMO_FILE, false);
        // The threshold is passed on as typed text, with no check here that it is a number.
        tfSLoMoThreshold = addTextField(OD_SLOMO_THRESHOLD, "0.0");
        // Each press builds a new converter from the arguments getArgs reads at that moment and
        // hands its return value to runConversion.
        addRunButton("Convert", evt -> runConversion("ProteinScape 1.3 --> PRIDE XML",
                () -> new MyCmdLineConverter(ConverterType.PS13, getArgs()).getConverterReturnValue()));
    }

    /**
     * @return the PS13 command line arguments of the fields
     */
    private String[] getArgs() {
        // Builds the argument list in field order. The first entry is the converter option set to
        // PS13, which matches the ConverterType given to MyCmdLineConverter.
        List<String> args = new ArrayList<>();
        addOption(args, OS_CONVERTER, "PS13");
        addOption(args, OS_SERVER_NAME, tfServerName.getText());
        addOption(args, OS_USER_NAME, tfUserName.getText());
        // getPassword returns a char array, which is turned into a String to fit the string
        // argument list.
        addOption(args, OS_PASSWORD, new String(pfPassword.getPassword()));
        addOption(args, OS_PRIDEXML_FILE, tfPRIDEXMLFile.getText());
        addOption(args, OS_SEP_NAME, tfSeparationName.getText());
        addOption(args, OS_SEID, tfSEID.getText());
        // Each check box becomes the string true or false via String.valueOf.
        addOption(args, OS_PMF_FLAG, String.valueOf(chkPMF.isSelected()));
        addOption(args, OS_PFF_FLAG, String.valueOf(chkPFF.isSelected()));
        addOption(args, OS_INPDIAL_SEARCH_METHOD, tfSearchMethod.getText());
        addOption(args, OS_INPDIAL_SEARCH_INSTRUMENT, tfSearchInstrument.getText());
        addOption(args, OS_INPDIAL_SEARCH_DB_VERSION, tfSearchDBVersion.getText());
        addOption(args, OS_INPDIAL_PROTOCOL_NAME, tfProtocolName.getText());
        addOption(args, OS_INPDIAL_ORDER_OF_SEP_AND_DIG, (String) cbOrderOfSepAndDig.getSelectedItem());
        addOption(args, OS_INPDIAL_INSTR_SW_NAME, tfInstrSWName.getText());
        addOption(args, OS_INPDIAL_INSTR_SW_VERSION, tfInstrSWVersion.getText());
        addOption(args, OS_INPDIAL_INSTR_SW_COMMENTS, tfInstrSWComments.getText());
        addOption(args, OS_INSTR_FILE, tfInstrumentsFile.getText());
        addOption(args, OS_BIBLREF_FILE, tfBiblReferencesFile.getText());
        addOption(args, OS_SLOMO_FILE, tfSLoMoFile.getText());
        addOption(args, OS_SLOMO_THRESHOLD, tfSLoMoThreshold.getText());
        // toArray with an empty array yields a String array sized to the list.
        return args.toArray(new String[0]);
    }
}
