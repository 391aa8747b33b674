/*
 * Lets the user pick one of three peptide scoring modes, enter cutoff values, and write those
 * values into the threshold object reached through the shared program parameters in pdPP. The
 * radio-button handlers reshape the form: Amanda and IonScore show one threshold field, and XCorr
 * shows four per-charge cutoffs. Losing focus on a field re-evaluates whether Store and OK may be
 * enabled. OK copies the parsed fields into the thresholds and closes the dialog. Load and Store
 * read and write a small text file named after the mzIdentML output: a mode keyword line, then one
 * line per field holding the label text followed directly by the field text.
 */
package de.obrebex.ProCon.gui;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.PDProgramParameters;
import de.obrebex.PD.Params.UserDefinedPeptFilterThresholds;
import de.obrebex.gui.ABaseDialog;
import de.obrebex.gui.MyMessageDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;

/*
 * UserDef_Peptide_Filter_Dialog.java
 */

public class UserDef_Peptide_Filter_Dialog extends ABaseDialog {

    /**
     * Mode keywords that Store writes as the first line of the criteria file and that the switch
     * in Load matches; the Amanda and IonScore keywords also prefix the threshold label and
     * tooltip text.
     */
    private final String STR_AMANDA_SCORE = "AmandaScore";
    private final String STR_AMANDA_SCORE_THRESHOLD = STR_AMANDA_SCORE + " threshold";
    private final String STR_ION_SCORE = "IonScore";
    private final String STR_ION_SCORE_THRESHOLD = STR_ION_SCORE + " threshold";
    /**
     * Used only as the XCorr keyword line in the file; the XCorr labels are built from
     * STR_CUTOFF_CHARGE instead.
     */
    private final String STR_XCORR_SCORE = "XCorr";

    /**
     * Label prefix for the four XCorr fields, so in XCorr mode field n is labelled CutoffCharge
     * followed by n and a colon; it is not a file keyword.
     */
    private final String STR_CUTOFF_CHARGE = "CutoffCharge";
    /**
     * Tooltip prefix for the XCorr fields, completed with a space and the charge number.
     */
    private final String STR_CUTOFF_CHARGE_VALUE = "Cutoff value for peptides with charge";

    /**
     * Suffix inserted before .txt when the criteria file name is derived from the mzIdentML output
     * name.
     */
    private final String STR_PEPT_FILTER_CRITERIA = "_PeptFilterCriteria";

    /**
     * Parameter object supplied by the caller. Every handler reaches the thresholds through
     * pdPP.getPeptFiltering().getUserDefPeptFilterThresholds() and the file name through its
     * mzIdentML output accessors, so it must be non-null before any button or load action runs.
     */
    private PDProgramParameters pdPP = null;

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton Btn_OK;
    private JRadioButton XCorrRadioBtn;
    private JRadioButton amandaRadioBtn;
    /**
     * Groups the three radio buttons so that selecting one deselects the others; the shown code
     * never clears the group, so once XCorr is preselected one mode is always selected for the
     * isSelected branches.
     */
    private ButtonGroup btnGroup;
    private JButton btnLoad;
    private JButton btnStore;
    /**
     * First field: the single threshold in Amanda or IonScore mode, or the charge-1 cutoff in
     * XCorr mode; the other three fields are used only in XCorr mode.
     */
    private JFormattedTextField ftfScore1;
    private JFormattedTextField ftfScore2;
    private JFormattedTextField ftfScore3;
    private JFormattedTextField ftfScore4;
    private JRadioButton ionScoreRadioBtn;
    private JLabel lblCaption;
    /**
     * Label texts are rewritten by the mode handlers and by Load, and Store writes them verbatim
     * into the file, so the label text is part of the file format.
     */
    private JLabel lblScore1;
    private JLabel lblScore2;
    private JLabel lblScore3;
    private JLabel lblScore4;
    // End of variables declaration//GEN-END:variables

    public UserDef_Peptide_Filter_Dialog(final Frame parent, final boolean modal, final PDProgramParameters pdPP) {
        super(parent, modal);
        // initComponents does not read pdPP; it is first used by the button handlers.
        this.pdPP = pdPP;
        initComponents();

        // Registered after initComponents; the listener dereferences ftfScore1 only when the
        // window opens, by which time the field exists.
        this.setInitialFocus();
    }

    /** set focus when opening dialog */
    private void setInitialFocus() {
        // The listener is registered on this dialog itself.
        // Focus moves to the first field when this dialog fires windowOpened.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent evt) {
                ftfScore1.requestFocus();
            }
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    //GEN-BEGIN:initComponents
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {
        // Every component is created before any is configured, because the listener and layout
        // statements below reference them.
        btnGroup = new ButtonGroup();
        lblCaption = new JLabel();
        amandaRadioBtn = new JRadioButton();
        ionScoreRadioBtn = new JRadioButton();
        XCorrRadioBtn = new JRadioButton();
        lblScore1 = new JLabel();
        lblScore2 = new JLabel();
        lblScore3 = new JLabel();
        lblScore4 = new JLabel();
        ftfScore1 = new JFormattedTextField();
        ftfScore2 = new JFormattedTextField();
        ftfScore3 = new JFormattedTextField();
        ftfScore4 = new JFormattedTextField();
        btnStore = new JButton();
        btnLoad = new JButton();
        Btn_OK = new JButton();

        setTitle("Choose Enzyme and Lot...");
        setModal(true);
        setName("EnzymeChooseDialogName"); // NOI18N

        lblCaption.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lblCaption.setText("User-defined peptide filter criteria");
        lblCaption.setToolTipText("");

        // Each radio's handler only reshapes labels and fields; none of them touches the
        // thresholds.
        btnGroup.add(amandaRadioBtn);
        amandaRadioBtn.setText("Amanda Score");
        amandaRadioBtn.setToolTipText("Choose for Amanda scoring");
        amandaRadioBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                amandaRadioBtnActionPerformed(evt);
            }
        });

        btnGroup.add(ionScoreRadioBtn);
        ionScoreRadioBtn.setText("IonScore");
        ionScoreRadioBtn.setToolTipText("Choose for IonScore scoring");
        ionScoreRadioBtn.setName(""); // NOI18N
        ionScoreRadioBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ionScoreRadioBtnActionPerformed(evt);
            }
        });

        btnGroup.add(XCorrRadioBtn);
        // XCorr is the preselected mode, which matches the four visible fields. Its action handler
        // is not run here, so the labels keep the Cutoff charge texts set below until a radio
        // button is clicked.
        XCorrRadioBtn.setSelected(true);
        XCorrRadioBtn.setText("XCorr score");
        XCorrRadioBtn.setToolTipText("Choose for XCorr scoring");
        XCorrRadioBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                XCorrRadioBtnActionPerformed(evt);
            }
        });

        lblScore1.setText("Cutoff charge1:");
        lblScore1.setToolTipText("");

        lblScore2.setText("Cutoff charge2:");
        lblScore2.setToolTipText("");

        lblScore3.setText("Cutoff charge3:");
        lblScore3.setToolTipText("");

        lblScore4.setText("Cutoff charge4:");
        lblScore4.setToolTipText("");

        // Focus loss on each field re-runs toggleBtnStoreButton. This is the only path that
        // enables Store and OK, so typing alone does not enable them until focus leaves the field.
        ftfScore1.setToolTipText("Cutoff value for peptides with charge 1");
        ftfScore1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                ftfScore1FocusLost(evt);
            }
        });

        ftfScore2.setToolTipText("Cutoff value for peptides with charge 2");
        ftfScore2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                ftfScore2FocusLost(evt);
            }
        });

        ftfScore3.setToolTipText("Cutoff value for peptides with charge 3");
        ftfScore3.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                ftfScore3FocusLost(evt);
            }
        });

        ftfScore4.setToolTipText("Cutoff value for peptides with charge 4");
        ftfScore4.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                ftfScore4FocusLost(evt);
            }
        });

        btnStore.setText("Store ...");
        btnStore.setToolTipText("Store the peptide filter criteria to a file");
        // Store and OK start disabled because the fields start empty.
        btnStore.setEnabled(false);
        btnStore.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnStoreActionPerformed(evt);
            }
        });

        btnLoad.setText("Load ...");
        btnLoad.setToolTipText("Load the peptide filter critera from file");
        // Load is always enabled and overwrites thresholds from the file without asking.
        btnLoad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLoadActionPerformed(evt);
            }
        });

        Btn_OK.setText("OK");
        Btn_OK.setToolTipText("Store the user-defined peptide filter criteria");
        Btn_OK.setEnabled(false);
        Btn_OK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OKButtonActionPerformed(evt);
            }
        });

        // Horizontal layout: the three radios, then label and field pairs in two columns, then
        // Load and Store on the left of the bottom row with OK pushed to the right. Fields 1, 2
        // and 4 are fixed at 109 pixels wide.
        GroupLayout layout = new GroupLayout(getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(39, Short.MAX_VALUE)
                .addComponent(lblCaption)
                .addGap(30, 30, 30))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(amandaRadioBtn, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(ionScoreRadioBtn, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(XCorrRadioBtn, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lblScore1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(lblScore2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(lblScore3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(lblScore4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(ftfScore4, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                            .addComponent(ftfScore3)
                                            .addComponent(ftfScore2, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)))
                                    .addComponent(ftfScore1, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE))))
                        .addContainerGap())
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btnLoad)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnStore)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(Btn_OK)
                        .addGap(10, 10, 10))))
        );
        // Vertical order: caption, the three radios, a 27 pixel gap, the four label and field rows
        // aligned on their text baselines, then the button row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblCaption)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(amandaRadioBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(ionScoreRadioBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(XCorrRadioBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(27, 27, 27)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblScore1)
                    .addComponent(ftfScore1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(21, 21, 21)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblScore2)
                    .addComponent(ftfScore2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblScore3)
                    .addComponent(ftfScore3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(21, 21, 21)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblScore4)
                    .addComponent(ftfScore4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(Btn_OK)
                    .addComponent(btnLoad)
                    .addComponent(btnStore))
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes computed by the layout.
        pack();
    }// </editor-fold>                        
    //GEN-END:initComponents

    private void OKButtonActionPerformed(ActionEvent evt) {
        // Only the fields of the selected mode are parsed and written; thresholds for the other
        // modes keep their earlier values. Example: in IonScore mode with field 1 holding 35,
        // ionScoreUserDefThreshold becomes 35.0 and the Amanda and charge cutoffs stay as they
        // were.
        boolean valuesOK;
        do {
            try {
                if (amandaRadioBtn.isSelected()) {
                    pdPP.getPeptFiltering().getUserDefPeptFilterThresholds().amandaScoreUserDefThreshold = getFloatFromText( ftfScore1);
                } else {
                    if (ionScoreRadioBtn.isSelected()) {
                        pdPP.getPeptFiltering().getUserDefPeptFilterThresholds().ionScoreUserDefThreshold = getFloatFromText( ftfScore1);
                    } else {
                        if (XCorrRadioBtn.isSelected()) {
                            // XCorr mode stores one cutoff per charge state, 1 to 4, from the four
                            // fields in order.
                            pdPP.getPeptFiltering().getUserDefPeptFilterThresholds().cutOffUserDefCharge1 = getFloatFromText( ftfScore1);
                            pdPP.getPeptFiltering().getUserDefPeptFilterThresholds().cutOffUserDefCharge2 = getFloatFromText( ftfScore2);
                            pdPP.getPeptFiltering().getUserDefPeptFilterThresholds().cutOffUserDefCharge3 = getFloatFromText( ftfScore3);
                            pdPP.getPeptFiltering().getUserDefPeptFilterThresholds().cutOffUserDefCharge4 = getFloatFromText( ftfScore4);
                        }
                    }
                }
                valuesOK = true;
            } catch (NumberFormatException nfexc) {
                valuesOK = false;
                nfexc.printStackTrace(System.err);
            }

        } while( ! valuesOK);

        // Closes through the base dialog with status 1 once the thresholds are assigned.
        doClose(1);
    }

    /**
     * Parses the raw field text. Empty or non-numeric text shows a
     * warning and yields 0, so that 0 becomes the stored threshold.
     */
    private float getFloatFromText( JFormattedTextField ftf) {
        // Blank text skips the parse, and both blank and unparsable text reach the warning.
        // Example: "2.5" returns 2.5, and "abc" shows the warning and returns 0. Float.parseFloat
        // trims surrounding spaces, so " 2.5 " also parses.
        if( ! ftf.getText().isEmpty()) {
            try {
                return Float.parseFloat( ftf.getText());
            } catch( NumberFormatException nfexc) {
                // falls through to the warning below
            }
        }
        // The warning appears once per failing call, so OK in XCorr mode with two bad fields shows
        // two warnings before the dialog closes.
        MyMessageDialog.showMyMessageDialog(null, "Warning", "No valid value specified for " + ftf.getName(), JOptionPane.WARNING_MESSAGE, true);

        return 0;
    }

    /**
     * Amanda mode makes field 1 the threshold input and hides and disables fields 2 to 4 with
     * their labels. Hidden fields keep their text, which reappears if XCorr is chosen again. Store
     * and OK keep their enabled state until a field next loses focus.
     */
    private void amandaRadioBtnActionPerformed(ActionEvent evt) {
        toggleLabel( lblScore1, true, STR_AMANDA_SCORE_THRESHOLD + MyConstants.STR_COLON);
        // With flag false, toggleLabel ignores the text argument, so the blank passed here never
        // reaches the label.
        toggleLabel( lblScore2, false, MyConstants.STR_BLANK);
        toggleLabel( lblScore3, false, MyConstants.STR_BLANK);
        toggleLabel( lblScore4, false, MyConstants.STR_BLANK);
        toggleTextField( ftfScore1, true, STR_AMANDA_SCORE_THRESHOLD);
        toggleTextField( ftfScore2, false, MyConstants.STR_BLANK);
        toggleTextField( ftfScore3, false, MyConstants.STR_BLANK);
        toggleTextField( ftfScore4, false, MyConstants.STR_BLANK);
    }

    /**
     * IonScore mode mirrors the Amanda layout, using the IonScore threshold label and tooltip.
     */
    private void ionScoreRadioBtnActionPerformed(ActionEvent evt) {
        toggleLabel( lblScore1, true, STR_ION_SCORE_THRESHOLD + MyConstants.STR_COLON);
        toggleLabel( lblScore2, false, MyConstants.STR_BLANK);
        toggleLabel( lblScore3, false, MyConstants.STR_BLANK);
        toggleLabel( lblScore4, false, MyConstants.STR_BLANK);
        toggleTextField( ftfScore1, true, STR_ION_SCORE_THRESHOLD);
        toggleTextField( ftfScore2, false, MyConstants.STR_BLANK);
        toggleTextField( ftfScore3, false, MyConstants.STR_BLANK);
        toggleTextField( ftfScore4, false, MyConstants.STR_BLANK);
    }

    /**
     * XCorr mode shows all four fields and relabels them CutoffCharge1: to CutoffCharge4:, which
     * Store then writes as the line prefixes.
     */
    private void XCorrRadioBtnActionPerformed(ActionEvent evt) {
        toggleLabel( lblScore1, true, STR_CUTOFF_CHARGE + "1:");
        toggleLabel( lblScore2, true, STR_CUTOFF_CHARGE + "2:");
        toggleLabel( lblScore3, true, STR_CUTOFF_CHARGE + "3:");
        toggleLabel( lblScore4, true, STR_CUTOFF_CHARGE + "4:");
        toggleTextField( ftfScore1, true, STR_CUTOFF_CHARGE_VALUE + " 1");
        toggleTextField( ftfScore2, true, STR_CUTOFF_CHARGE_VALUE + " 2");
        toggleTextField( ftfScore3, true, STR_CUTOFF_CHARGE_VALUE + " 3");
        toggleTextField( ftfScore4, true, STR_CUTOFF_CHARGE_VALUE + " 4");
    }

    /**
     * Reads the criteria file. The first line selects which thresholds to fill, and each following
     * data line updates a label, its field and the matching threshold through readDataLine.
     */
    private void btnLoadActionPerformed(ActionEvent evt) {
        try{
            // If the mzIdentML output name has no dot, the name is empty, FileInputStream fails
            // with FileNotFoundException, and the catch below only prints the trace.
            String peptFilterFileName = getPeptFilterCriteriaFullFileName();

            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(peptFilterFileName)));
            try {

            final UserDefinedPeptFilterThresholds thresholds = pdPP.getPeptFiltering().getUserDefPeptFilterThresholds();

            String line = br.readLine();

            // An empty file gives a null first line, which is mapped to an empty string so the
            // switch takes the default branch and changes nothing; an unknown keyword likewise
            // reads no further lines.
            switch( line == null ? "" : line) {
                case STR_AMANDA_SCORE:
                    thresholds.amandaScoreUserDefThreshold = readDataLine( br, lblScore1, ftfScore1);
                    break;
                case STR_ION_SCORE:
                    thresholds.ionScoreUserDefThreshold = readDataLine( br, lblScore1, ftfScore1);
                    break;
                case STR_XCORR_SCORE:
                    // XCorr files must list the four charge lines in order 1 to 4, because each
                    // readDataLine call consumes the next line.
                    thresholds.cutOffUserDefCharge1 = readDataLine( br, lblScore1, ftfScore1);
                    thresholds.cutOffUserDefCharge2 = readDataLine( br, lblScore2, ftfScore2);
                    thresholds.cutOffUserDefCharge3 = readDataLine( br, lblScore3, ftfScore3);
                    thresholds.cutOffUserDefCharge4 = readDataLine( br, lblScore4, ftfScore4);
                    break;
                default:
            }

            } finally {
                // Closing in finally releases the file even when reading throws.
                br.close();
            }
        }
        catch( IOException exc) {
            exc.printStackTrace(System.err);            
        }

    }

    /**
     * Consumes exactly one line. The text up to and including the first colon becomes the label,
     * and the rest is parsed as the value and also shown in the field. Example: CutoffCharge3:1.75
     * gives pos 13, label CutoffCharge3: and value 1.75. A missing line, or a line without a
     * colon, leaves label and field untouched and returns 0, which the caller still stores as the
     * threshold.
     */
    private float readDataLine( BufferedReader br, JLabel lbl, JFormattedTextField ftf) {

        float value = 0;
        try {
            String line = br.readLine();
            int pos = line == null ? -1 : line.indexOf(':');
            if ( pos > -1) {
                lbl.setText( line.substring( 0, pos + 1));
                value = Float.parseFloat( line.substring( pos + 1));
                // String.valueOf re-renders the parsed float, so a value written as 2 in the file
                // appears as 2.0 in the field.
                ftf.setText(String.valueOf( value));
            }
        }
        catch( IOException exc) {
            exc.printStackTrace(System.err);            
        }
        return value;
    }

    /**
     * Cuts the mzIdentML output name at its last dot and appends _PeptFilterCriteria.txt, so
     * run.mzid gives run_PeptFilterCriteria.txt. That name is recorded in the peptide filtering
     * settings and returned prefixed with the mzIdentML output path. Without a dot, it returns an
     * empty string and leaves the recorded name unchanged.
     */
    private String getPeptFilterCriteriaFullFileName() { // mzid fullfile name default is used as mzIdentML output
        String tmpStr;
        String fullFileName = "";

        int pos = pdPP.getMzIdentMLOutputFullFileName().lastIndexOf('.');
        if( pos > -1) {
            tmpStr = pdPP.getMzIdentMLOutputFullFileName().substring(0,pos) + STR_PEPT_FILTER_CRITERIA + ".txt";
            pdPP.getPeptFiltering().setUserDefPeptFilterFileName( tmpStr);
            fullFileName = pdPP.getMzIdentMLOutputFilePath() + pdPP.getPeptFiltering().getUserDefPeptFilterFileName();
        }
        return fullFileName;
    }

    /**
     * Validates first, then writes the mode keyword and one line per active field, copying the
     * parsed values into the thresholds along the way. Example in XCorr mode after the radio was
     * clicked, with field 1 holding 2: the file starts with XCorr, then CutoffCharge1:2.
     */
    private void btnStoreActionPerformed(ActionEvent evt) {
        String peptFilterFileName = getPeptFilterCriteriaFullFileName();

        try{
            // Returning before the stream is opened leaves any existing file untouched when a
            // field is not numeric; the check also guarantees that the Float.valueOf calls below
            // succeed.
            if( ! criteriaFieldsAreNumeric()) return;
            // FileOutputStream truncates an existing file, so each store replaces the earlier
            // criteria completely.
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(peptFilterFileName)));

            final UserDefinedPeptFilterThresholds thresholds = pdPP.getPeptFiltering().getUserDefPeptFilterThresholds();

            if( amandaRadioBtn.isSelected()) {

                bw.append( STR_AMANDA_SCORE).append( MyConstants.NEWLINE);

                // Parses the raw field text, as the OK handler does.
                thresholds.amandaScoreUserDefThreshold = Float.valueOf( ftfScore1. getText());
                bw.append( lblScore1.getText()).append( ftfScore1.getText()).append(MyConstants.NEWLINE);
            }
            else if( ionScoreRadioBtn.isSelected()) {

                bw.append( STR_ION_SCORE).append( MyConstants.NEWLINE);

                thresholds.ionScoreUserDefThreshold = Float.valueOf( ftfScore1. getText());
                bw.append( lblScore1.getText()).append( ftfScore1.getText()).append(MyConstants.NEWLINE);
            }
            else if( XCorrRadioBtn.isSelected()) {

                bw.append( STR_XCORR_SCORE).append( MyConstants.NEWLINE);

                thresholds.cutOffUserDefCharge1 = Float.valueOf( ftfScore1. getText());
                bw.append( lblScore1.getText()).append( ftfScore1.getText()).append(MyConstants.NEWLINE);
                
                thresholds.cutOffUserDefCharge2 = Float.valueOf( ftfScore2. getText());
                bw.append( lblScore2.getText()).append( ftfScore2.getText()).append(MyConstants.NEWLINE);
                
                thresholds.cutOffUserDefCharge3 = Float.valueOf( ftfScore3. getText());
                bw.append( lblScore3.getText()).append( ftfScore3.getText()).append(MyConstants.NEWLINE);
                
                thresholds.cutOffUserDefCharge4 = Float.valueOf( ftfScore4. getText());
                bw.append( lblScore4.getText()).append( ftfScore4.getText()).append(MyConstants.NEWLINE);
            }

            // The buffered text reaches the file only when the writer is flushed by close.
            bw.close();
        }
        catch( IOException exc) {
            exc.printStackTrace(System.err);
            // Reached both when the path cannot be opened, including the empty name from a dotless
            // output name, and when writing fails.
            MyMessageDialog.showMyMessageDialog(null, "Peptide filter criteria could not be stored to " + peptFilterFileName, "Error", JOptionPane.ERROR_MESSAGE, true);
        }
     }

    /**
     * Uses the same parse rules as the later Float.valueOf calls, so empty text fails here too.
     * Only field 1 is checked unless XCorr is selected, which matches the fields Store reads.
     */
    private boolean criteriaFieldsAreNumeric() {
        try {
            Float.valueOf( ftfScore1.getText());
            if( XCorrRadioBtn.isSelected()) {
                Float.valueOf( ftfScore2.getText());
                Float.valueOf( ftfScore3.getText());
                Float.valueOf( ftfScore4.getText());
            }
            return true;
        } catch( NumberFormatException nfexc) {
            MyMessageDialog.showMyMessageDialog(null, "No valid value specified for the peptide filter criteria", "Warning", JOptionPane.WARNING_MESSAGE, true);
            return false;
        }
    }

    /**
     * All four focus handlers delegate to the same check, so leaving any field recomputes the
     * button state for the whole mode.
     */
    private void ftfScore1FocusLost(FocusEvent evt) {
        toggleBtnStoreButton();
    }

    private void ftfScore2FocusLost(FocusEvent evt) {
        toggleBtnStoreButton();
     }

    private void ftfScore3FocusLost(FocusEvent evt) {
        toggleBtnStoreButton();
    }

    private void ftfScore4FocusLost(FocusEvent evt) {
        toggleBtnStoreButton();
     }

    /**
     * Enables Store and OK when the fields the selected mode needs are non-empty: field 1 for Amanda
     * or IonScore, all four for XCorr. Only emptiness is checked, not whether the text is numeric.
     */
    private void toggleBtnStoreButton() {
        if( amandaRadioBtn.isSelected()) {
            if( ! ftfScore1.getText().isEmpty()) {
                btnStore.setEnabled(true);
            }
            else {
                btnStore.setEnabled(false);
            }
        }
        else {
            if( ionScoreRadioBtn.isSelected()) {
                if( ! ftfScore1.getText().isEmpty()) {
                    btnStore.setEnabled(true);
                }
                else {
                    btnStore.setEnabled(false);
                }
            }
            else {
                // Example in XCorr mode: texts 1, 2, empty and 4 disable both buttons, while a
                // field holding only spaces counts as filled.
                if( XCorrRadioBtn.isSelected()) {
                    if((( ! ftfScore1.getText().isEmpty()) &&
                        ( ! ftfScore2.getText().isEmpty()) &&
                        ( ! ftfScore3.getText().isEmpty()) &&
                        ( ! ftfScore4.getText().isEmpty()) )
                    ) {
                        btnStore.setEnabled(true);
                    }
                    else {
                        btnStore.setEnabled(false);
                    }
                }
            }
        }
        // OK mirrors Store, so this check leaves the two buttons enabled or disabled together.
        Btn_OK.setEnabled(btnStore.isEnabled());
    }

    /**
     * Showing a label also sets its text; hiding it only disables and hides it, keeping the old
     * text.
     */
    private void toggleLabel( JLabel lbl, boolean flag, String text) {
        if( flag) lbl.setText(text);
        lbl.setEnabled( flag);
        lbl.setVisible( flag);
    }

    /**
     * Same pattern for fields, where only the tooltip is replaced; the field's text is never
     * cleared here.
     */
    private void toggleTextField( JFormattedTextField ftf, boolean flag, String ttipText) {
        if( flag) ftf.setToolTipText(ttipText);
        ftf.setEnabled( flag);
        ftf.setVisible( flag);
    }

}
