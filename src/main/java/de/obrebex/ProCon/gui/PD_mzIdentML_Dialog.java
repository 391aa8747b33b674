package de.obrebex.ProCon.gui;

import de.obrebex.BaseLib.PICalculator;
import de.obrebex.CvtLib.AProgParams;
import de.obrebex.CvtLib.SpecObj.SpecifiedOrganization;
import de.obrebex.PD.Params.PDProgramParameters;
import de.obrebex.PD.Params.PeptideFilter;
import de.obrebex.PD.Params.PeptideFiltering;
import de.obrebex.PD.Params.SampleInfos;
import de.obrebex.Prot2MzIdent.PD1x.DummyPDParamHandler1x;
import de.obrebex.myopt.MyPD1xCLIParser;

import java.awt.Frame;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Asks for the options of a Proteome Discoverer 1.x --> mzIdentML 1.1 conversion, the same as
 * the PD1x command line takes (the tracking choice is the start frame's). Convert puts them into
 * ProConStartFrame.progParamsPD and closes the dialog; the start frame then checks the files and
 * converts. With the USER_DEFINED peptide filter the user enters its thresholds first.
 */
public class PD_mzIdentML_Dialog extends AConverterBaseDialog {

    final JTextField tfMsfFile;
    final JTextField tfProtXMLFile;
    final JTextField tfMzIdentMLFile;
    final JTextField tfAffiliationName;
    final JTextField tfAffiliationAddress;
    final JTextField tfUserEmail;
    final JTextField tfSampleName;
    final JComboBox<PICalculator.PKSet> cbPKSet;
    final JComboBox<PeptideFilter> cbPeptFilter;
    final JComboBox<AProgParams.PeakListFormat> cbPeakListFormat;
    final JCheckBox chkMz;
    final JCheckBox chkIP;
    final JCheckBox chkJDBC;
    final JCheckBox chkPDL;
    final JCheckBox chkReportProCon;
    final JButton btnConvert;

    public PD_mzIdentML_Dialog(Frame parent, boolean modal, boolean fromGUI) {
        super(parent, modal, fromGUI, "Proteome Discoverer 1.x (*.msf, *.prot.xml) --> mzIdentML 1.1");
        tfMsfFile = addFileField(MyPD1xCLIParser.OD_MSF_FILE, false);
        tfProtXMLFile = addFileField(MyPD1xCLIParser.OD_PROT_XML_FILE, false);
        tfMzIdentMLFile = addFileField(MyPD1xCLIParser.OD_MZID_FILE, false);
        tfAffiliationName = addTextField(MyPD1xCLIParser.OD_AFFIL_NAME, "");
        tfAffiliationAddress = addTextField(MyPD1xCLIParser.OD_AFFIL_ADDRESS, "");
        tfUserEmail = addTextField(MyPD1xCLIParser.OD_USER_EMAIL, "");
        tfSampleName = addTextField(MyPD1xCLIParser.OD_SAMP_NAME, "");
        cbPKSet = addChoice(MyPD1xCLIParser.OD_PKS_VALUE_SET, PICalculator.PKSet.values(), PICalculator.PKSet.Consensus);
        cbPeptFilter = addChoice(MyPD1xCLIParser.OD_PEPT_FILTER, PeptideFilter.values(), PeptideFilter.ALL);
        cbPeakListFormat = addChoice(MyPD1xCLIParser.OD_PLFF_VALUE, AProgParams.PeakListFormat.values(), AProgParams.PeakListFormat.MGF);
        chkMz = addFlag(MyPD1xCLIParser.OD_MZ, true);
        chkIP = addFlag(MyPD1xCLIParser.OD_IP, true);
        chkJDBC = addFlag(MyPD1xCLIParser.OD_JDBC, true);
        chkPDL = addFlag(MyPD1xCLIParser.OD_PDL, true);
        chkReportProCon = addFlag(MyPD1xCLIParser.OD_REP_PROCON, true);
        btnConvert = addRunButton("Convert", evt -> btnConvertAction());
    }

    /**
     * Builds the program parameters from the fields, as the command line does from its options.
     */
    private void btnConvertAction() {
        PDProgramParameters pp = new PDProgramParameters(tfMsfFile.getText(), tfProtXMLFile.getText(), tfMzIdentMLFile.getText(),
                new SpecifiedOrganization(tfAffiliationName.getText(), tfUserEmail.getText(), tfAffiliationAddress.getText(),
                        new DummyPDParamHandler1x()),
                null, new SampleInfos(), (AProgParams.PeakListFormat) cbPeakListFormat.getSelectedItem(), chkJDBC.isSelected(),
                ProConStartFrame.piwikTrack, false, chkPDL.isSelected(), chkReportProCon.isSelected(),
                (PeptideFilter) cbPeptFilter.getSelectedItem());
        pp.getSampleInfo().setSampleName(tfSampleName.getText());
        pp.setMzCalculationFlag(chkMz.isSelected());
        pp.setPICalculationFlag(chkIP.isSelected());
        pp.setPICalculationMethod((PICalculator.PKSet) cbPKSet.getSelectedItem());
        ProConStartFrame.setProgParamsPD(pp);
        if (areAllSpecifiedFilesOK() && pp.getPeptFilterCriteria() == PeptideFilter.USER_DEFINED) {
            enterUserDefinedThresholds(pp);
        }
        doClose(1);
    }

    /**
     * The thresholds dialog keeps them in the peptide filtering of the parameters; the .msf file
     * tells which scores it has.
     */
    private void enterUserDefinedThresholds(PDProgramParameters pp) {
        String version = ProConStartFrame.getSQLiteDBVersion(pp);
        ProConStartFrame.connectToSQLiteDB(pp);
        pp.setPeptFiltering(new PeptideFiltering(pp,
                version.equals(ProConStartFrame.STR_PD_VERS_11) || version.equals(ProConStartFrame.STR_PD_VERS_12)));
        ProConStartFrame.disconnectFromSQLiteDB(pp);
        new UserDef_Peptide_Filter_Dialog((Frame) getOwner(), true, pp).setVisible(true);
    }

    /**
     * @return true, if Convert has set parameters that name an existing .msf file, an existing
     *         .prot.xml file where one is given, and an output file
     */
    public boolean areAllSpecifiedFilesOK() {
        PDProgramParameters pp = ProConStartFrame.getProgParamsPD();
        return pp != null && new File(pp.getSQLiteInputFile()).isFile()
                && (pp.getProtXMLInputFile().isEmpty() || new File(pp.getProtXMLInputFile()).isFile())
                && !pp.getMzIdentMLOutputFullFileName().isEmpty();
    }
}
