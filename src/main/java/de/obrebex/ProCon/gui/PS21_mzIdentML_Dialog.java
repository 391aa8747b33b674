/*
 * Collects the options of a ProteinScape 2.1 to mzIdentML 1.1 conversion in a dialog and runs the
 * PS21 converter with them as a command line argument array. The constructor adds inputs labelled
 * by the OD_ constants of the statically imported PS21 parser. The Convert button calls getArgs,
 * which reads every input at press time and pairs it with its OS_ option name.
 */
package de.obrebex.ProCon.gui;

import static de.obrebex.myopt.MyPS21CLIParser.*;

import de.obrebex.BaseLib.PICalculator;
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
 * Asks for the options of a ProteinScape 2.1 --> mzIdentML 1.1 conversion, the same as the PS21
 * command line takes, and converts them as the command line does.
 */
public class PS21_mzIdentML_Dialog extends AConverterBaseDialog {

    /**
     * Inputs for the PS21 options. Each is assigned once in the constructor and, in this class,
     * read only by getArgs.
     */
    final JTextField tfServerName;
    final JTextField tfUserName;
    final JPasswordField pfPassword;
    final JTextField tfDBOwner;
    final JTextField tfProjectID;
    final JTextField tfSampleID;
    final JTextField tfSEID;
    final JTextField tfGelID;
    final JTextField tfMzIdentMLFile;
    final JTextField tfOrganizationName;
    final JTextField tfResearcherName;
    final JTextField tfAffiliationAddress;
    final JTextField tfUserEmail;
    final JComboBox<PICalculator.PKSet> cbPKSet;
    final JCheckBox chkMz;
    final JCheckBox chkIP;
    final JCheckBox chkDBLogging;

    public PS21_mzIdentML_Dialog(Frame parent, boolean modal, boolean fromGUI) {
        super(parent, modal, fromGUI, "ProteinScape 2.1 --> mzIdentML 1.1 conversion");
        tfServerName = addTextField(OD_SERVER_NAME, "");
        tfUserName = addTextField(OD_USER_NAME, ProCon.STR_STD_USER_SA);
        pfPassword = (JPasswordField) addField(OD_PASSWORD, new JPasswordField());
        // The database owner starts as dbo and the user name as the ProCon standard user. The
        // other text inputs start empty.
        tfDBOwner = addTextField(OD_DB_OWNER, "dbo");
        tfProjectID = addTextField(OD_PROJECT_ID, "");
        tfSampleID = addTextField(OD_SAMPLE_ID, "");
        tfSEID = addTextField(OD_SEID, "");
        tfGelID = addTextField(OD_GEL_ID, "");
        tfMzIdentMLFile = addFileField(OD_MZID_FILE, false);
        tfOrganizationName = addTextField(OD_ORG_NAME, "");
        tfResearcherName = addTextField(OD_RESEARCHER_NAME, "");
        tfAffiliationAddress = addTextField(OD_AFFIL_ADDRESS, "");
        tfUserEmail = addTextField(OD_USER_EMAIL, "");
        // The choice lists every PKSet value and starts on Consensus.
        cbPKSet = addChoice(OD_PKS_VALUE_SET, PICalculator.PKSet.values(), PICalculator.PKSet.Consensus);
        // chkMz and chkIP start checked, while chkDBLogging starts unchecked.
        chkMz = addFlag(OD_MZ, true);
        chkIP = addFlag(OD_IP, true);
        chkDBLogging = addFlag(OD_DB_LOGGING, false);
        // Each press builds a new converter of type PS21 from the current arguments, and its
        // return value goes to runConversion.
        addRunButton("Convert", evt -> runConversion("ProteinScape 2.1 --> mzIdentML 1.1",
                () -> new MyCmdLineConverter(ConverterType.PS21, getArgs()).getConverterReturnValue()));
    }

    /**
     * @return the PS21 command line arguments of the fields
     */
    private String[] getArgs() {
        List<String> args = new ArrayList<>();
        // The first option names the converter as PS21, the same type handed to
        // MyCmdLineConverter.
        addOption(args, OS_CONVERTER, "PS21");
        addOption(args, OS_SERVER_NAME, tfServerName.getText());
        addOption(args, OS_USER_NAME, tfUserName.getText());
        // The password's char array is copied into a String for the argument list.
        addOption(args, OS_PASSWORD, new String(pfPassword.getPassword()));
        addOption(args, OS_DB_OWNER, tfDBOwner.getText());
        addOption(args, OS_PROJECT_ID, tfProjectID.getText());
        addOption(args, OS_SAMPLE_ID, tfSampleID.getText());
        addOption(args, OS_SEID, tfSEID.getText());
        addOption(args, OS_GEL_ID, tfGelID.getText());
        addOption(args, OS_MZID_FILE, tfMzIdentMLFile.getText());
        addOption(args, OS_ORG_NAME, tfOrganizationName.getText());
        addOption(args, OS_RESEARCHER_NAME, tfResearcherName.getText());
        addOption(args, OS_AFFIL_ADDRESS, tfAffiliationAddress.getText());
        addOption(args, OS_USER_EMAIL, tfUserEmail.getText());
        // The selected enum constant is passed as its toString text.
        addOption(args, OS_PKS_VALUE_SET, cbPKSet.getSelectedItem().toString());
        // Each flag is passed as the string true or false.
        addOption(args, OS_MZ, String.valueOf(chkMz.isSelected()));
        addOption(args, OS_IP, String.valueOf(chkIP.isSelected()));
        addOption(args, OS_DB_LOGGING, String.valueOf(chkDBLogging.isSelected()));
        return args.toArray(new String[0]);
    }
}
