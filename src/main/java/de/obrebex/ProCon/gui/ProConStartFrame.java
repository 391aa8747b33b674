/*
 * Builds the main window of the converter: a fixed-size frame whose buttons and menus open one
 * dialog per input format, open web pages or quit. The .msf route runs through static state shared
 * with the command-line entry point. enterPDParameters fills progParamsPD through a dialog,
 * checkFilesCompatibilityAndInitializePD1xToMzIdentML reads the database version and builds
 * pd1xToMzIdentML, and convertPDToMzIdentFromGUI rebuilds the parameters and runs the conversion
 * beside an undecorated progress frame. The version is read from the SQLite file once and kept in
 * two static strings until resetGlobalPDVariables clears them. An unsupported version ends the
 * process.
 */
package de.obrebex.ProCon.gui;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import de.obrebex.BaseLib.SystemProps;
import de.obrebex.CvtLib.MyPiwikTracker;
import de.obrebex.CvtLib.RunInfo;
import de.obrebex.PD.DB.ADBAccessObject;
import de.obrebex.PD.DB.DBConnectException;
import de.obrebex.PD.DB.JDBCAccess;
import de.obrebex.PD.DB.SQLiteAccess;
import de.obrebex.PD.Params.PDProgramParameters;
import de.obrebex.ProCon.AShowProgress;
import de.obrebex.ProCon.BrowserControl;
import de.obrebex.ProCon.ProCon;
import de.obrebex.ProCon.ShowPDProgress;
import de.obrebex.Prot2MzIdent.APDToMzIdentML;
import de.obrebex.Prot2MzIdent.PD1x.PD1xToMzIdentML;
import de.obrebex.gui.ABaseFrame;
import de.obrebex.gui.ImagePanel;
import de.obrebex.gui.MyGUIConstants;
import de.obrebex.gui.MyGUIManager;
import de.obrebex.gui.MyMessageDialog;
import de.obrebex.pept.PropertyCalculator;
import de.obrebex.test.SQLServerAccessTest;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fields fall into two groups. Per-window state covers the components, help dialog, image panels
 * and toggle. Static state is shared by the static version, connect and conversion methods with
 * the command-line path. Static fields keep their values across dialog sessions until
 * resetGlobalPDVariables clears them, so a value set in one session is still seen by the next one
 * unless that reset runs first.
 */
public class ProConStartFrame extends ABaseFrame {

    private static final Logger LOGGER = LoggerFactory.getLogger(ProConStartFrame.class);

    
    /**
     * Each STR_URL constant is passed unchanged to BrowserControl.displayURL by exactly one menu
     * handler; nothing else in the class reads them.
     */
    private final String STR_URL_MPC = "https://www.research-center.example/index.html.en";
    private final String STR_URL_MPC_SW_PROCON = "https://www.research-center.example/software/ProCon/index.html.en";
    private final String STR_URL_PROCON_POSTER = "http://www.research-center.example/software/ProCon/procon_poster.pdf";
    private final String STR_URL_PROCON_PAPER = "http://ac.els-cdn.com/S1874391915300531/1-s2.0-S1874391915300531-main.pdf?_tid=TID_PLACEHOLDER&acdnat=ACDNAT_PLACEHOLDER";
    private final String STR_URL_DENBI = "https://www.denbi.de";
    private final String STR_URL_BIOINFRA_PROT = "https://www.research-center.example/bioinfraprot/index.html.en";
    
    /**
     * Fetched from ProCon once per frame and handed only to the About dialog.
     */
    private final String VERSION_TEXT = ProCon.getSVNVersionText();
    
    private final String STR_PRODAC_HELP_TITLE = "ProCon - Quick Help";
    /**
     * Resolved against the working directory, unlike the menu icons, which are loaded through the
     * class loader. It is read by createAndShowGUI and initializeHelpDialog, and in both a missing
     * file only prints an error.
     */
    private final String STR_PRODAC_ICON = "./ProDaC_icon.gif";
    /**
     * The three image names are appended to STR_REL_PATH_RESOURCES, so they also resolve against
     * the working directory at run time.
     */
    private final String STR_PROCON_PNG = "ProCon.png";
    private final String STR_DENBI_PNG = "deNBI_Logo_rgb.png";
    private final String STR_BIOINFRA_PROT_PNG = "BioInfraProt_symbol.png";
	
    /**
     * Height in pixels of the progress frame; createPDProgressFrame also uses it to place that
     * frame over the bottom strip of this window.
     */
    public final int PROGRESSBAR_HEIGHT = 25;
    
    /**
     * Given both to the undecorated progress frame and to ShowPDProgress as their title.
     */
    private final String PDFRAME_TITLE = "Proteome Discoverer (*.msf, *.prot.xml) --> mzIdentML1.1 conversion";
    
    private final String STR_REL_PATH_RESOURCES = "./resources/";
    
    /**
     * Fixed to false, so createAndShowGUI hides btnMore, and the three extra buttons it toggles
     * cannot be revealed from the window.
     */
    private final boolean INTERNAL_USE_FLAG = false;
    // check the update interval to see if the runner is still alive - in [ms]
    private final long UPDATE_INTERVAL = 2000;
        
    private static final int COL_0 = 0;
    private static final int COL_1 = 1;
    
    // constants specifying the Proteome Discoverer versions
    public static final String STR_PD_VERS_11 = "1.1";
    public static final String STR_PD_VERS_12 = "1.2";
    public static final String STR_PD_VERS_13 = "1.3";
    public static final String STR_PD_VERS_14 = "1.4";
    /**
     * The 2.x values are compared only in isRequiredProtXMLFileSpecified, where their flag is
     * logged but not returned; isASupportedVersion accepts 1.1 to 1.4 only.
     */
    public static final String STR_PD_VERS_20 = "2.0";
    public static final String STR_PD_VERS_21 = "2.1";
    public static final String STR_PD_VERS_22 = "2.2";
    
    /**
     * Passed to System.exit by every quit the user starts, so a normal exit reports status 0; the
     * connect and version failures exit with -1 instead.
     */
    private static final int RET_CANCEL = 0;
    
    /**
     * Worked example: initComponents sizes the frame 692 pixels high, hideAdditionalButtons in the
     * constructor takes it to 632, and each Show More click adds the 60 back.
     */
    private final int ADDITIONAL_HEIGHT = 60; // height of a row with 3 additional buttons
    /**
     * Margins for the image panels: 10 pixels from the top edge, 50 from the left or right edge.
     */
    private final int BOUNDARY_10 = 10;
    private final int BOUNDARY_50 = 50;
    
    /**
     * Set by createPDProgressFrame to the frame it builds, read by that frame's close handler, and
     * nulled by resetGlobalPDVariables.
     */
    private JFrame PDProgressFrame = null;
    /**
     * Created on the first Quick Help request and reused afterwards, so the same dialog object is
     * shown each time.
     */
    private QuickHelpDialog helpDlg = null;
    
    // Panels for images
    private ImagePanel imgPanel_ProCon = null;
    private ImagePanel imgPanel_deNBI = null;
    private ImagePanel imgPanel_BioInfraProt = null;
   
    /**
     * True while the extra buttons are hidden, which matches the hideAdditionalButtons call in the
     * constructor; btnMoreAction flips it before acting.
     */
    private boolean bMoreToggle = true;
    /**
     * Shared by both entry points: the GUI builds it in
     * checkFilesCompatibilityAndInitializePD1xToMzIdentML, the command line in
     * convertPDToMzIdentFromCmdLine, and startActualConversion runs whichever is current.
     */
    private static PD1xToMzIdentML pd1xToMzIdentML = null;
    
    /**
     * Becomes true when the file check passes; btnPDConvertAction starts a conversion only if it
     * is true once the dialog loop ends.
     */
    private static boolean bPDParametersSet = false;
    
    /**
     * An empty value means the version has not been read yet; resetGlobalPDVariables clears it.
     */
    private static String sqliteDBVersion = "";
    // flag indicating if ProCon was started from Gui or from command line
    private static final boolean START_FROM_GUI = true;
    
    public static MyPiwikTracker piwikTrack;
    /**
     * Cache for getSQLiteDBVersion(PDProgramParameters). While it is empty the database is opened
     * and queried; afterwards the stored three-character value is returned without touching the
     * file.
     */
    private static String PDVersion = "";
    
    /**
     * Set through setProgParamsPD or this public field, replaced by a rebuilt copy before each
     * conversion, and nulled when the user confirms closing the parameter dialog.
     */
    public static PDProgramParameters progParamsPD = null;
    /**
     * Set by the parameter dialog's close handler on a confirmed close; it ends the retry loop in
     * enterPDParameters and suppresses that loop's error message.
     */
    private static boolean bExplicitUserExit = false;
    
    private ButtonGroup buttonGroup_ENDIAN;
    private ButtonGroup buttonGroup_precision;
    public JMenuItem AboutMenuItem;
    public JMenuItem CheckUpdatesMenuItem;
    public JMenuItem ExitMenuItem;
    private JMenu FileMenu;
    private JMenu HelpMenu;
    private JMenuBar MainMenuBar;
    private JMenuItem PaperMenuItem;
    private JMenuItem PeptPropMenuItem;
    private JMenuItem PosterMenuItem;
    public JMenuItem QuickHelpMenuItem;
    private JMenuItem TestMSSQLServerMenuItem;
    private JMenu ToolsMenu; 
    
    private JMenuItem visitdeNBIMenuItem;
    public JMenuItem visitMPCMenuItem; 
    private JMenuItem visitBioInfraProtMenuItem;
    
    private JButton btnDebugDevel;
    private JButton btnExit;
    private JButton btnMascot;
    private JButton btnMore;
    private JButton btnPD1xConversion;
    private JButton btnPS13Conversion;
    private JButton btnPS21Conversion;
    private JButton btnSequestHTML;
    private JButton btnSequestOutConversion;
    
    private JButton btnSpectCountConversion;
    
    /**
     * Static so that the static exit, connect and tracking methods can read it. It stays null
     * while no frame has been built, which is why exitProCon and connectToSQLiteDB test it first.
     */
    private static JCheckBox jCBPiwikTracking;
    public JPanel             jPanel1;
    
    private JLabel       lblPD1xConversion;
    
    private JLabel       lblPS13Conversion;
    private JLabel       lblPS21Conversion;
    private JLabel       lblSequestOutConversion;
    private JLabel       lblSpectCountConversion;
    
    private JProgressBar progressBar;
    
    /** 
     * Creates the ProCon start frame 
     */
    public ProConStartFrame() {
        // Must run first: every later step uses the buttons, the checkbox and btnMore that it
        // creates.
        initComponents();
        if (jCBPiwikTracking == null) {
            LOGGER.debug("jCBPiwikTracking is null after initComponents");
        }
        // Hides the three extra buttons and shrinks the frame by ADDITIONAL_HEIGHT, from 692 to
        // 632 pixels high.
        hideAdditionalButtons();
        initializeImgPanels();
        // Also shows the frame through createAndShowGUI, so the window is visible before the
        // tracker below is created.
        setLookAndFeel("WINDOWS");
        piwikTrack = new MyPiwikTracker("https://piwik.research-center.example/piwik.php", false);
        // Tracking starts only when the checkbox is selected; exitProCon checks the same box
        // before sending the end event.
        if (jCBPiwikTracking.isSelected()) {
            piwikTrack.initPiwikTracking();
        }
   }

    /**
     * initialize the image panels
     */
    private void initializeImgPanels() {
        initializeImgPanelProCon();
        // validate lays the container out again so the panel just added is taken into the layout.
        validate();
    }  
    
    /**
     * initialize the ProCon Image panel
     */
    private void initializeImgPanelProCon() {
        // Toolkit.getImage loads the picture lazily and does not throw for a missing file. The
        // panel gets absolute bounds: x 232, y 10, 210 by 289 pixels.
        imgPanel_ProCon = new ImagePanel(Toolkit.getDefaultToolkit().getImage(this.STR_REL_PATH_RESOURCES + this.STR_PROCON_PNG));
        imgPanel_ProCon.setBounds(232, BOUNDARY_10, 210, 289);
        add(imgPanel_ProCon);
    }

    /**
     * initialize the de.NBI Image panel
     */
    private void initializeImgPaneldeNBI() {
        // Placed at x 50 and y 260 (BOUNDARY_10 plus 250), 150 by 39 pixels.
        imgPanel_deNBI = new ImagePanel(Toolkit.getDefaultToolkit().getImage(this.STR_REL_PATH_RESOURCES + this.STR_DENBI_PNG));
        imgPanel_deNBI.setBounds(BOUNDARY_50, BOUNDARY_10 + 250, 150, 39);
        add(imgPanel_deNBI);
    }  
    
    /**
     * initialize the BioInfraProt Image panel
     */
    private void initializeImgPanelBioInfraProt() {
        imgPanel_BioInfraProt = new ImagePanel(Toolkit.getDefaultToolkit().getImage(this.STR_REL_PATH_RESOURCES + this.STR_BIOINFRA_PROT_PNG));
        // Right-aligned with a 50-pixel margin: for a 687-pixel-wide frame, x is 687 - 50 - 150 =
        // 487, and y is 10 + 210 = 220.
        imgPanel_BioInfraProt.setBounds(getWidth() - BOUNDARY_50 - 150, BOUNDARY_10 + 210, 150, 79);
        add(imgPanel_BioInfraProt);
    }     
    
    /**
     * @return the progressBar
     */
    public JProgressBar getProgressBar() {
        return progressBar;
    }           
    
    /**
     * @param lafSpec look and feel specifier: for alternatives see MyGUIManager class
     */
    public final void setLookAndFeel(String lafSpec) {
        // The frame is shown first and the look and feel applied afterwards, with this frame
        // passed to MyGUIManager along with the specifier.
        createAndShowGUI();
        MyGUIManager.setLookAndFeel(lafSpec, this);
    }      
    
    /*
    * This method is called from within the constructor to initialize the form.
    * WARNING: Do NOT modify this code. The content of this method is
    * always regenerated by the Form Editor.
    */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Every component is created before any is configured, so the listeners and the layout
        // below can refer to all of them.
        buttonGroup_precision = new ButtonGroup();
        buttonGroup_ENDIAN = new ButtonGroup();
        btnPS21Conversion = new JButton();
        lblPD1xConversion = new JLabel();
        lblPS21Conversion = new JLabel();
        jPanel1 = new JPanel();
        btnPD1xConversion = new JButton();
        lblPS13Conversion = new JLabel();
        btnPS13Conversion = new JButton();
        btnSequestOutConversion = new JButton();
        lblSequestOutConversion = new JLabel();
        btnExit = new JButton();
        progressBar = new JProgressBar();
        btnMore = new JButton();
        btnDebugDevel = new JButton();
        btnMascot = new JButton();
        btnSequestHTML = new JButton();
        lblSpectCountConversion  = new JLabel();
        btnSpectCountConversion  = new JButton();
        jCBPiwikTracking = new JCheckBox();
        MainMenuBar = new JMenuBar();
        FileMenu = new JMenu();
        ExitMenuItem = new JMenuItem();
        ToolsMenu = new JMenu();
        PeptPropMenuItem = new JMenuItem();
        TestMSSQLServerMenuItem = new JMenuItem();
        HelpMenu = new JMenu();
        QuickHelpMenuItem = new JMenuItem();
        PosterMenuItem = new JMenuItem();
        PaperMenuItem = new JMenuItem();
        visitMPCMenuItem = new JMenuItem();
        visitdeNBIMenuItem = new JMenuItem();
        visitBioInfraProtMenuItem = new JMenuItem();
        CheckUpdatesMenuItem = new JMenuItem();
        AboutMenuItem = new JMenuItem();

        // Closing the window with its frame control exits the JVM directly, without passing
        // through exitProCon and its end-tracking call.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("ProDaC - Proteomics Conversion Tool (ProCon)");
        setMinimumSize(new Dimension(10, 10));
        // Not resizable by the user: the height changes only through showAdditionalButtons and
        // hideAdditionalButtons.
        setResizable(false);

        btnPS21Conversion.setText("ProteinScape 2.1 --> mzIdentML 1.1");
        // Each anonymous listener here only forwards the event to the handler method of the same
        // purpose further down.
        btnPS21Conversion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPS21ConvertAction(evt);
            }
        });

        lblPD1xConversion.setText("Conversion of ProteomeDiscoverer 1.x (x=1, ..., 4) .msf files into mzIdentML1.1:");

        lblPS21Conversion.setText("Conversion of ProteinScape 2.1 into mzIdentML 1.1:");

        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.LINE_AXIS));

        btnPD1xConversion.setText("ProteomeDiscoverer 1.x --> mzIdentML1.1");
        btnPD1xConversion.setActionCommand("ProteomeDiscoverer 1.x --> mzIdentML 1.1");
        btnPD1xConversion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPDConvertAction(evt);
            }
        });

        lblPS13Conversion.setText("Conversion of ProteinScape 1.3 to PRIDE XML:");

        btnPS13Conversion.setText("ProteinScape 1.3 --> PRIDE XML");
        btnPS13Conversion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPS13ConvertAction(evt);
            }
        });

        btnSequestOutConversion.setText("Sequest.out / Comet.out --> mzIdentML1.1");
        btnSequestOutConversion.setMaximumSize(new Dimension(189, 23));
        btnSequestOutConversion.setMinimumSize(new Dimension(189, 23));
        btnSequestOutConversion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSequestConvertAction(evt);
            }
        });

        lblSequestOutConversion.setText("Conversion of Sequest.out / Comet.out into mzIdentML1.1:");

        btnExit.setText("Quit the ProCon tool");
        btnExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExitAction(evt);
            }
        });

        progressBar.setName("");
        progressBar.setPreferredSize(new Dimension(146, 10));

        btnMore.setText("Show More");
        btnMore.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnMoreAction(evt);
            }
        });

        btnDebugDevel.setText("Debug and development");
        btnDebugDevel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDebugDevelAction(evt);
            }
        });

        btnMascot.setText("Parse Mascot .dat file");
        btnMascot.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnMascotAction(evt);
            }
        });

        btnSequestHTML.setText("Parse Sequest HTML");
        btnSequestHTML.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSequestHTMLAction(evt);
            }
        });

        lblSpectCountConversion.setText("Conversion of spectral count data into mzQuantML:");

        btnSpectCountConversion.setText("Spectral counts --> mzQuantML ");
        btnSpectCountConversion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSpectCountConvertAction(evt);
            }
        });

        jCBPiwikTracking.setText("Allow Piwik tracking");
        jCBPiwikTracking.setToolTipText("Uncheck, if you don't want to be tracked by Piwik");
                
        FileMenu.setMnemonic(KeyEvent.VK_F);
        FileMenu.setText("File");
        FileMenu.setToolTipText("");

        // Accelerators use ALT_MASK, so Alt plus the letter fires the item even while its menu is
        // closed.
        ExitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.ALT_MASK));
        // Menu icons are resolved through the class loader from the package path, not from the
        // working directory like the frame icon.
        ExitMenuItem.setIcon(new ImageIcon(getClass().getResource("/de/obrebex/ProCon/icons/exit.png"))); // NOI18N
        ExitMenuItem.setText("Exit");
        ExitMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FileExitAction(evt);
            }
        });
        // Any key pressed while the Exit item has the focus quits the program, not only Enter.
        ExitMenuItem.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                ExitMenuItemKeyPressed(evt);
            }
        });
        FileMenu.add(ExitMenuItem);

        MainMenuBar.add(FileMenu);

        ToolsMenu.setMnemonic(KeyEvent.VK_T);
        ToolsMenu.setText("Tools");
        ToolsMenu.setToolTipText("Calls the Peptideproperty calculator tool");

        PeptPropMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.ALT_MASK));
        PeptPropMenuItem.setIcon(new ImageIcon(getClass().getResource("/de/obrebex/ProCon/icons/calculate.png"))); // NOI18N
        PeptPropMenuItem.setText("Peptide Property Calculator");
        PeptPropMenuItem.setToolTipText("Calls tool for calculating pI and MW of a peptide");
        PeptPropMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ToolsPeptPropAction(evt);
            }
        });
        ToolsMenu.add(PeptPropMenuItem);

        TestMSSQLServerMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.ALT_MASK));
        TestMSSQLServerMenuItem.setIcon(new ImageIcon(getClass().getResource("/de/obrebex/ProCon/icons/connection.png"))); // NOI18N
        TestMSSQLServerMenuItem.setText("Test MS SQL Server access");
        TestMSSQLServerMenuItem.setToolTipText("Calls tool for testing access to a MS SQL Server database");
        TestMSSQLServerMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ToolTestMSSQLServerAction(evt);
            }
        });
        ToolsMenu.add(TestMSSQLServerMenuItem);

        MainMenuBar.add(ToolsMenu);

        HelpMenu.setMnemonic(KeyEvent.VK_H);
        HelpMenu.setText("Help");

        QuickHelpMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.ALT_MASK));
        QuickHelpMenuItem.setIcon(new ImageIcon(getClass().getResource("/de/obrebex/ProCon/icons/notebook.png"))); // NOI18N
        QuickHelpMenuItem.setText("Quick Help");
        QuickHelpMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                HelpQuickHelpAction(evt);
            }
        });

        HelpMenu.add(QuickHelpMenuItem);

        PosterMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.ALT_MASK));
        PosterMenuItem.setIcon(new ImageIcon(getClass().getResource("/de/obrebex/ProCon/icons/internet-browser.png"))); // NOI18N
        PosterMenuItem.setText("ProCon Poster");
        PosterMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                helpPosterAction(evt);
            }
        });

        HelpMenu.add(PosterMenuItem);

        PaperMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.ALT_MASK));
        PaperMenuItem.setIcon(new ImageIcon(getClass().getResource("/de/obrebex/ProCon/icons/internet-browser.png"))); // NOI18N
        PaperMenuItem.setText("ProCon Paper");
        PaperMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                helpPaperAction(evt);
            }
        });

        HelpMenu.add(PaperMenuItem);

        visitMPCMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.ALT_MASK));
        visitMPCMenuItem.setIcon(new ImageIcon(getClass().getResource("/de/obrebex/ProCon/icons/internet-browser-2.png"))); // NOI18N
        visitMPCMenuItem.setText("Visit Research Center (web link)");
        visitMPCMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                HelpVisitMPCAction(evt);
            }
        });

        HelpMenu.add(visitMPCMenuItem);

        visitdeNBIMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.ALT_MASK));
        visitdeNBIMenuItem.setIcon(new ImageIcon(getClass().getResource("/de/obrebex/ProCon/icons/internet-browser-2.png"))); // NOI18N
        visitdeNBIMenuItem.setText("Visit de.NBI web site");
        visitdeNBIMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                HelpVisitdeNBIAction(evt);
            }
        });
        HelpMenu.add(visitdeNBIMenuItem);

        visitBioInfraProtMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.ALT_MASK));
        visitBioInfraProtMenuItem.setIcon(new ImageIcon(getClass().getResource("/de/obrebex/ProCon/icons/internet-browser-2.png"))); // NOI18N
        visitBioInfraProtMenuItem.setText("Visit BioInfra.Prot web site");
        visitBioInfraProtMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                HelpVisitBioInfraProtAction(evt);
            }
        });
        HelpMenu.add(visitBioInfraProtMenuItem);
        
        CheckUpdatesMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.ALT_MASK));
        CheckUpdatesMenuItem.setIcon(new ImageIcon(getClass().getResource("/de/obrebex/ProCon/icons/internet-browser-2.png"))); // NOI18N
        CheckUpdatesMenuItem.setText("Check for updates (web link)");
        CheckUpdatesMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                HelpCheckUpdateAction(evt);
            }
        });
        HelpMenu.add(CheckUpdatesMenuItem);

        AboutMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.ALT_MASK));
        AboutMenuItem.setIcon(new ImageIcon(getClass().getResource("/de/obrebex/ProCon/icons/book.png"))); // NOI18N
        AboutMenuItem.setText("About");
        AboutMenuItem.setToolTipText("About this program.");
        AboutMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                HelpAboutAction(evt);
            }
        });
        HelpMenu.add(AboutMenuItem);

        MainMenuBar.add(HelpMenu);

        setJMenuBar(MainMenuBar);

        // GroupLayout needs each component placed in both the horizontal and the vertical group,
        // so adding or removing a control means editing both groups below.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, labels and convert buttons sit side by side, and the convert buttons share
        // parallel groups with a preferred width of 249 pixels so they line up in one column.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(1031, 1031, 1031)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGap(275, 275, 275)
                .addComponent(btnMore))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addGap(395, 395, 395)
                        .addComponent(btnPS13Conversion, GroupLayout.DEFAULT_SIZE, 249, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(lblPS13Conversion, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(348, 348, 348)))) 
             .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jCBPiwikTracking)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnExit, GroupLayout.PREFERRED_SIZE, 249, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnSequestHTML)
                        .addGap(101, 101, 101)
                        .addComponent(btnMascot)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnDebugDevel))
                    .addComponent(progressBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblPD1xConversion)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(btnPS21Conversion, GroupLayout.DEFAULT_SIZE, 249, Short.MAX_VALUE)
                            .addComponent(btnPD1xConversion, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblSpectCountConversion, GroupLayout.PREFERRED_SIZE, 391, GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(lblPS21Conversion, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(lblSequestOutConversion, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(btnSequestOutConversion, GroupLayout.DEFAULT_SIZE, 249, Short.MAX_VALUE)
                            .addComponent(btnSpectCountConversion, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
        );
        // Vertically, each label sits on its button's baseline, and rows are separated by
        // unrelated gaps. The exit row follows, then btnMore, then the extra buttons and the
        // progress bar.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(267, 267, 267)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addGap(55, 55, 55)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblPD1xConversion)
                    .addComponent(btnPD1xConversion))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblPS21Conversion)
                    .addComponent(btnPS21Conversion))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblPS13Conversion)
                    .addComponent(btnPS13Conversion))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblSequestOutConversion)
                    .addComponent(btnSequestOutConversion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblSpectCountConversion)
                    .addComponent(btnSpectCountConversion))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnExit)
                    .addComponent(jCBPiwikTracking))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 37, Short.MAX_VALUE)
                .addComponent(btnMore)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSequestHTML)
                    .addComponent(btnMascot)
                    .addComponent(btnDebugDevel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
        );

        // setLocationRelativeTo(null) centres this 687 by 692 frame on the screen; the constructor
        // then takes 60 pixels off the height.
        setSize(new Dimension(687, 692));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents
    
    public final void createAndShowGUI() {
        try {
            // ImageIO.read throws IOException for an unreadable file. The error is logged and the
            // frame is still shown, without the icon.
            setIconImage(ImageIO.read(new File(this.STR_PRODAC_ICON )));
        } catch (IOException exc) {
            LOGGER.error("MainFrame: IO error during load of icon image!");
            exc.printStackTrace( System.err );
        }
        // btnMore follows INTERNAL_USE_FLAG, so here it is hidden and the extra buttons stay
        // hidden with it.
        btnMore.setVisible( INTERNAL_USE_FLAG );
        setVisible(true);
    }    

    private void ExitMenuItemKeyPressed(KeyEvent evt) {//GEN-FIRST:event_ExitMenuItemKeyPressed
        exitProCon(RET_CANCEL);
    }//GEN-LAST:event_ExitMenuItemKeyPressed

    /**
     * The end-tracking call is sent only while the checkbox of a start frame is selected; a
     * command-line run has no checkbox.
     */
    private static void exitProCon(int exitConstant) {
        if (jCBPiwikTracking != null && jCBPiwikTracking.isSelected()) {
            piwikTrack.trackPiwikEnd();
        }
        // Runs after the tracking call, so the end event goes out before the JVM stops.
        // exitConstant becomes the process status.
        System.exit(exitConstant);
    }
    
    /**
    func: display a dialog for ProteinScape 2.1 --> mzIdentML conversion
    */
    private void openPS21ToMzIdentMLDialog() {
        // Each converter opener sends its own tracking event first, only when the checkbox is
        // selected, and then passes the new dialog to openDialog.
        if (jCBPiwikTracking.isSelected()) {
            piwikTrack.trackPiwikPS21();
        }
        PS21_mzIdentML_Dialog dlg = new PS21_mzIdentML_Dialog(this, true, START_FROM_GUI);
        this.openDialog(dlg);
    }
    
    /**
    func: display a dialog for ProteinScape 1.3 --> PRIDE XML conversion
    */
    private void openPS13ToMzIdentMLDialog() {
        if (jCBPiwikTracking.isSelected()) {
            piwikTrack.trackPiwikPS13();
        }
        PS13_mzIdentML_Dialog dlg = new PS13_mzIdentML_Dialog(this, true, START_FROM_GUI);
        this.openDialog(dlg);
    }    
    
    /**
     * func: display a dialog for Sequest/Comet .out --> mzIdentML conversion
     */
    private void openSequestToMzIdentMLDialog() {
        if (jCBPiwikTracking.isSelected()) {
            piwikTrack.trackPiwikSEQComet();
        }
        Sequest_mzIdentML_Dialog dlg = new Sequest_mzIdentML_Dialog(this, true, START_FROM_GUI);
        this.openDialog(dlg);
    }    
    
    /**
     * func: open a dialog for Sequest HTML data --> mzIdentML conversion
     */
    private void openSequestHTMLParsingDialog() {
        // Unlike the converter openers, the two parsing dialogs and the debug dialog send no
        // tracking event.
        Sequest_HTML_Dialog dlg = new Sequest_HTML_Dialog(this, true);
        this.openDialog(dlg);
    }
    
    /**
     * func: open a dialog for Mascot Source files
     */
    private void openLoadMascotSourceDialog() {
        Mascot_Source_Dialog dlg = new Mascot_Source_Dialog(this, true);
        this.openDialog(dlg);
    }    
    
    /**
     * func: display the debug dialog (for internal use)
     */
    private void openLoadDebugDialog() {
        // The debug dialog receives a fixed parameter file name as its third argument.
        Debug_Devel_Dialog dlg = new Debug_Devel_Dialog(this, true, "sequest.params");
        this.openDialog(dlg);
    }
    
    /**
     * Every PD field is cleared, so that a new dialog session reads the version of its own file.
     */
    private void resetGlobalPDVariables() {
        bPDParametersSet = false;
        pd1xToMzIdentML = null;
        PDProgressFrame = null;
        PDVersion = "";
        sqliteDBVersion = "";
        progParamsPD = null;
        bExplicitUserExit = false;
    }
    
    public static PDProgramParameters getProgParamsPD() {
        return progParamsPD;
    }
    
    /**
     * convertPDToMzIdentFromCmdLine reads only this static field, so the parameters must be stored
     * here, or in the public field, before it is called.
     */
    public static void setProgParamsPD(PDProgramParameters pdPP) {
        progParamsPD = pdPP;
    }
    
    /**
     * Opens the .msf file named by pp in read mode and stores the new access object in pp.
     * pp.isUsingJDBC() chooses between JDBC and the native interface. A failed connection does not
     * return: the end-tracking event is sent if a frame with a selected checkbox exists, and the
     * process exits with -1. Each call should be paired with disconnectFromSQLiteDB on the same
     * pp.
     */
    public static void connectToSQLiteDB(PDProgramParameters pp) {
        try {
            // important: connect to the database in a read mode
            if (!pp.isUsingJDBC()) {
                LOGGER.debug("Connecting via native interface");                
                pp.setSQLiteAccess(new SQLiteAccess());
                pp.getSQLiteAccess().connectToExistingDB(pp.getSQLiteInputFile(), ADBAccessObject.ReadWriteFlag.Read);
            } else {
                LOGGER.debug("Connecting via JDBC");
                pp.setJDBCAccess(new JDBCAccess());
                pp.getJDBCAccess().connectToExistingDB(pp.getSQLiteInputFile(), ADBAccessObject.ReadWriteFlag.Read);
            }
        } catch (DBConnectException ex) {
            LOGGER.error("Failed to connect to the database.");
            if (jCBPiwikTracking != null && jCBPiwikTracking.isSelected()) {
                piwikTrack.trackPiwikEnd();
            }
            // exit with an error code
            System.exit(-1);
        }
    }
    
    /**
     * Closes whichever access object connectToSQLiteDB stored, chosen by the same isUsingJDBC
     * flag, so the flag must not change between the two calls.
     */
    public static void disconnectFromSQLiteDB(PDProgramParameters pp) {
        if (!pp.isUsingJDBC()) {
            pp.getSQLiteAccess().closeDB();
        } else {
            pp.getJDBCAccess().closeDB();
        }
    }
        
    /**
     * get the PD version of the SQLite file (more precisely: only the first three characters, e.g. "1.4")     
     * @return the sqliteDBVersion
     */
    public static String getSQLiteDBVersion(PDProgramParameters pp) {
        // Only an empty cache triggers a database read; resetGlobalPDVariables empties it for the
        // next dialog session.
        if (PDVersion.isEmpty()) {
            connectToSQLiteDB(pp);
            // MAX over the version column yields a single row, so each loop below runs once.
            String sqlStr = "SELECT MAX(SoftwareVersion) FROM SchemaInfo";
            // Reading branches on isUsingSQLite4Java, while connecting branched on isUsingJDBC. If
            // neither reading flag is set, no query runs and PDVersion stays empty.
            if (pp.isUsingSQLite4Java()) {
                LOGGER.debug("Get PD version via SQLiteAccess");
                try {
                    SQLiteStatement sqlSt = pp.getSQLiteAccess().dbConn.prepare( sqlStr );
                    try {
                        while (sqlSt.step() ) {
                            PDVersion = sqlSt.columnString(0).substring(0, 3);
                        }
                    } finally {
                        // dispose in finally releases the prepared statement even when step
                        // throws.
                        sqlSt.dispose();
                    }
                } catch (SQLiteException sqliteex) {
                    // The error is handed to the access object and printed. PDVersion keeps its
                    // empty value, which the support check below then rejects.
                    pp.getSQLiteAccess().handleSQLite4JavaError( sqliteex);
                    sqliteex.printStackTrace(System.err);
                }
            } else if (pp.isUsingJDBC()) {
                LOGGER.debug("Get PD version via JDBCAccess");
                try {
                    java.sql.Statement st = pp.getJDBCAccess().dbConn.createStatement();
                    try {
                        java.sql.ResultSet rs = st.executeQuery( sqlStr );
                        while (rs.next() ) {
                            // JDBC columns are 1-based, while sqlite4java's columnString above is
                            // 0-based, so both read the same first column.
                            PDVersion = rs.getString(1).substring(0, 3);
                        }
                    } finally {
                        // Closing the statement in finally also closes its result set.
                        st.close();
                    }
                } catch (java.sql.SQLException sex) {
                    pp.getJDBCAccess().handleJDBCError( sex);
                    sex.printStackTrace(System.err);
                }
            }
            
            // The database is always disconnected after the read. If the query failed, PDVersion
            // stays empty and isASupportedVersion below ends the process.
            disconnectFromSQLiteDB(pp);
            LOGGER.debug("Version of ProteomeDiscovererFile: {}", PDVersion);
            // isASupportedVersion checks the value just read in PDVersion instead of reopening the
            // file.
            isASupportedVersion();
        }
        // When the version is unsupported this line is not reached, because isASupportedVersion
        // ends the process.
        return PDVersion;
    }
    
    /**
     * check if the specified SQLite DB .msf file has one of the supported Proteome Discoverer version numbers and exit gracefully otherwise
     * @return     true, if the PD version is supported; exit gracefully otherwise
     */
    private static boolean isASupportedVersion() {
        // Example: 1.3 matches and returns true. 2.1, or an empty string left by a failed read,
        // matches none, so the error dialog is shown and the process exits with -1.
        String strVersion = PDVersion;
        final boolean isSupportedVersion = strVersion.equals(ProConStartFrame.STR_PD_VERS_11) || strVersion.equals(ProConStartFrame.STR_PD_VERS_12) || 
                                           strVersion.equals(ProConStartFrame.STR_PD_VERS_13) || strVersion.equals(ProConStartFrame.STR_PD_VERS_14);
        AConverterBaseDialog.LOGGER.debug("isSupportedVersion: {}",  isSupportedVersion);
        if (!isSupportedVersion) {
            // print the information/error message to the logfile only
            AConverterBaseDialog.LOGGER.error("The .msf file has version: {}\t. Only versions 1.1, 1.2, 1.3 and 1.4 of .msf files are supported by ProCon", strVersion);
            AConverterBaseDialog.LOGGER.debug("For versions 2.2 and higher, please directly export the .mzid files from the ProteomeDiscoverer Software.");        
            // print the information/error message to the logfile and stdout by a MessageDialog
            StringBuilder strB = new StringBuilder();
            strB.append("The .msf file is of version ").append(strVersion).append(" Only versions 1.1, 1.2, 1.3 and 1.4 of .msf files are supported by ProCon. ");
            strB.append("For versions 2.2 and higher, please directly export the .mzid files from the ProteomeDiscoverer Software.");
            // The dialog gets a null parent because this static method has no frame. It is shown
            // before exiting so the message reaches the user as well as the log.
            MyMessageDialog.showMyMessageDialog(null, strB.toString(), "Error", JOptionPane.ERROR_MESSAGE,
                                                                ProCon.wasStartedFromGUI());
            // exit with an error code
            System.exit(-1);
            // - unreachable return statement - 
            return false;
        } else {
            return true;
        }
    }

    /**
     * see getSQLiteDBVersion(PDProgramParameters)
     * @return     the (cached) PD version of the SQLite DB
     */
    private static String getSQLiteDBVersion() {
        // This second cache is cleared by resetGlobalPDVariables, like PDVersion.
        if (sqliteDBVersion.isEmpty()) {
            // progParamsPD must be set before the first call. The inner call opens the database
            // only if PDVersion is also still empty.
            sqliteDBVersion = getSQLiteDBVersion(progParamsPD);
        }
        LOGGER.debug("SQLiteDBVersion: {}", sqliteDBVersion);
        return sqliteDBVersion;
    }
    
    /**
     * Checks if the .prot.xml file is specified, where it is required
     * @return true, if the .prot.xml file is specified for PD1.1/PD1.2, or the file is of PD1.3/PD1.4
     */
    private static boolean isRequiredProtXMLFileSpecified() {
        // After the first call, getSQLiteDBVersion returns the cached string, so the seven
        // comparisons open the file at most once. Example: version 1.2 with an empty .prot.xml
        // path gives false; version 1.3 gives true whatever that path holds.
        final boolean isPD11Or12         = (getSQLiteDBVersion().equals(STR_PD_VERS_11) || getSQLiteDBVersion().equals(STR_PD_VERS_12)) && (!progParamsPD.getProtXMLInputFile().isEmpty());
        final boolean isPD13Or14      = getSQLiteDBVersion().equals(STR_PD_VERS_13) || getSQLiteDBVersion().equals(STR_PD_VERS_14);
        // This flag is logged and does not enter the result.
        final boolean isPD20To22         = getSQLiteDBVersion().equals(STR_PD_VERS_20) || getSQLiteDBVersion().equals(STR_PD_VERS_21) || getSQLiteDBVersion().equals(STR_PD_VERS_22);
        LOGGER.debug("flag1(PD1.1/1.2): {}\tflag2(PD1.3/1.4): {}\tflag3(PD2.0/2.1/2.2): {}", isPD11Or12, isPD13Or14, isPD20To22);
        return (isPD11Or12 || isPD13Or14 );
    }
        
    /**
     * func: checkFilesCompatibilityAndInitializePD1xToMzIdentML
     */
    private void checkFilesCompatibilityAndInitializePD1xToMzIdentML() {
        // Copies the checkbox state and the tracker into progParamsPD first. Both this call and
        // the constructor below dereference progParamsPD, so it must be set before this method
        // runs.
        setPiwikTracking();
        pd1xToMzIdentML = new PD1xToMzIdentML(progParamsPD);
        final boolean bCompatibleFiles;
        // only for PD version 1.1, the .prot.xml file is parsed and checked for compatibility
        if (getSQLiteDBVersion().equals(STR_PD_VERS_11)) {
            // The wait cursor covers only the parsing step; the cursor is reset again after the
            // branch for the other path.
            this.setCursor(MyGUIConstants.WAIT_CURSOR);
            pd1xToMzIdentML.parseProtXML();
            this.setCursor(null);

            // Only a 1.1 file is checked against its .prot.xml; every other accepted version
            // counts as compatible without parsing.
            bCompatibleFiles = pd1xToMzIdentML.areProtXMLAndMSFFileCompatible(progParamsPD);
        } else {
            bCompatibleFiles = true;
        }
        this.setCursor(null);
        // On a mismatch bPDParametersSet stays false. The dialog loop still breaks because the
        // paths were valid, so btnPDConvertAction starts no conversion.
        if (bCompatibleFiles) {
            bPDParametersSet = true;
        } else {
            MyMessageDialog.showMyMessageDialog(this, ".prot.xml and .msf files are not compatible - please check if they are from the same PD run", 
                    "Files not compatible", JOptionPane.ERROR_MESSAGE, ProCon.wasStartedFromGUI());
        }
        LOGGER.debug("checkFilesCompatibilityAndInitializePD1xToMzIdentML()");
    }
    
    private static void setPiwikTracking() {
        // Called only from the GUI path, where the checkbox exists; in a command-line run
        // jCBPiwikTracking is null.
        progParamsPD.setPiwikTrackingFlag(jCBPiwikTracking.isSelected());
        progParamsPD.setPiwikTracker(piwikTrack);
    }
    
    /**
     * menu File --> Exit was activated
     * @param evt 
     */
    private void FileExitAction(ActionEvent evt) {//GEN-FIRST:event_FileExitAction
        exitProCon(RET_CANCEL);
    }//GEN-LAST:event_FileExitAction

    /**
     * menu Tools --> Pept.Prop.Calculator was activated
     * @param evt 
     */
    private void ToolsPeptPropAction(ActionEvent evt) {//GEN-FIRST:event_ToolsPeptPropAction
        // The constructors of PropertyCalculator and SQLServerAccessTest are called only for their
        // effect; the objects are not kept.
        new PropertyCalculator();
    }//GEN-LAST:event_ToolsPeptPropAction

    /**
     * menu Tools --> Test MS SQL Server Access was activated
     * @param evt 
     */
    private void ToolTestMSSQLServerAction(ActionEvent evt) {
        new SQLServerAccessTest();
    }
    
    /**
     * menu Help --> Quick Help was activated
     * @param evt 
     */
    private void HelpQuickHelpAction(ActionEvent evt) {//GEN-FIRST:event_HelpQuickHelpAction
        // Built on first use and then reused; each opening moves it 30 pixels right and down from
        // this frame's corner.
        if (helpDlg == null) {
            initializeHelpDialog();
        }
        helpDlg.setLocation(this.getX() + 30, this.getY() + 30);
        helpDlg.setVisible(true);
    }//GEN-LAST:event_HelpQuickHelpAction

    /**
     * menu Help --> visit the research center web site was activated
     * @param evt 
     */
    private void HelpVisitMPCAction(ActionEvent evt) {//GEN-FIRST:event_HelpVisitMPCAction
        BrowserControl.displayURL(STR_URL_MPC);
    }//GEN-LAST:event_HelpVisitMPCAction

    /**
     * menu Help --> check update was activated
     * @param evt 
     */
    private void HelpCheckUpdateAction(ActionEvent evt) {                                               
        BrowserControl.displayURL(STR_URL_MPC_SW_PROCON);
    }

    /**
     * menu Help --> About
     * @param evt 
     */
    private void HelpAboutAction(ActionEvent evt) {//GEN-FIRST:event_HelpAboutAction//GEN-HEADEREND:event_HelpAboutAction
        AboutDialog dlg = new AboutDialog(this, VERSION_TEXT);
    }//GEN-LAST:event_HelpAboutAction

    /**
     * action of the Exit button was activated
     * @param evt 
     */
    private void btnExitAction(ActionEvent evt) {//GEN-FIRST:event_btnExitAction
        exitProCon(RET_CANCEL);
    }//GEN-LAST:event_btnExitAction

    /**
     *@param evt 
     */
    private void btnPDConvertAction(ActionEvent evt) {
        // Runs the dialog loop first. The tracking events are sent whatever the dialog's outcome,
        // and the conversion runs only when the files were accepted.
        this.enterPDParameters();
        if (jCBPiwikTracking.isSelected()) {
            piwikTrack.trackPiwikStartVerbose();
            piwikTrack.trackPiwikPD1x();
        }
        if (bPDParametersSet) {
            convertPDToMzIdentFromGUI();
        }
    }
    
    /**
     * input pd parameters from a frame dialog
     */
    private void enterPDParameters() {
        // Clearing the static state first keeps a cached version or an earlier parameter set out
        // of this session.
        this.resetGlobalPDVariables();
        final PD_mzIdentML_Dialog dlg = new PD_mzIdentML_Dialog(this, true, START_FROM_GUI);
        // DO_NOTHING_ON_CLOSE leaves closing to the listener below, which asks for confirmation
        // first.
        dlg.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dlg.addWindowListener( new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent winEvt) {
                int ret = JOptionPane.showConfirmDialog(dlg,
                        "If you close all your entered data get lost. You want really to close?",
                        "Warning", JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE);
                // OK_OPTION and YES_OPTION share one value in JOptionPane, so Yes lands here. On
                // No the dialog still closes but bExplicitUserExit stays false, so the loop
                // reports missing files and shows the dialog again.
                if (ret == JOptionPane.OK_OPTION) {
                    progParamsPD = null;
                    bExplicitUserExit = true;
                }
                dlg.doClose(0);
            }
        });
        
        // Repeats until the dialog reports valid files or the user confirms closing. A confirmed
        // close sets bExplicitUserExit, which both suppresses the error message and ends the loop.
        do {
            dlg.setVisible(true);
            // check here if all mandatory fields are specified - if yes, begin the conversion
            final boolean bAllFilesOK = dlg.areAllSpecifiedFilesOK();
            if (bAllFilesOK) {
                // Runs before the break, so bPDParametersSet already holds this check's result
                // when btnPDConvertAction reads it.
                this.checkFilesCompatibilityAndInitializePD1xToMzIdentML();
            } else {
                if (!bExplicitUserExit) {
                    MyMessageDialog.showMyMessageDialog(this, "Not all specified file resp. file paths are existent - please check", 
                            "Error", JOptionPane.ERROR_MESSAGE,
                            ProCon.wasStartedFromGUI());
                }
            }
            if (bAllFilesOK) {
                break;
            }
        } 
        while (!bExplicitUserExit);
    }
        

    /**
     * If canConversionBeStarted passes, progParamsPD is replaced by a new PDProgramParameters that
     * carries the same inputs and the static piwikTrack. The m/z and pI settings are then copied
     * from the old object pp. It returns whether the replacement happened; on false, progParamsPD
     * is left as it was.
     */
    private static boolean getMzIDFileIfConversionIsPossible( String mzIdentFile) {
        if (canConversionBeStarted()) {
            mzIdentFile = progParamsPD.getMzIdentMLOutputFullFileName();
            PDProgramParameters pp = progParamsPD;
            // Argument order must match the PDProgramParameters constructor. The tracker comes
            // from the static field, not from the old object.
            progParamsPD = new PDProgramParameters(progParamsPD.getSQLiteInputFile(), progParamsPD.getProtXMLInputFile(), 
                    mzIdentFile, progParamsPD.getSpecifiedOrganization(), progParamsPD.getSpecifiedResearcher(),
                    progParamsPD.getSampleInfo(), progParamsPD.getPeakListFormat(), progParamsPD.isUsingJDBC(), piwikTrack, 
                    progParamsPD.isPiwikTrackingAllowed(), progParamsPD.makePDLExport(),
                    progParamsPD.getReportProConFlag(), progParamsPD.getPeptFilterCriteria());
            // the m/z and pI choices are no constructor arguments
            progParamsPD.setMzCalculationFlag(pp.doMzCalculation());
            progParamsPD.setPICalculationFlag(pp.doPICalculation());
            progParamsPD.setPICalculationMethod(pp.getPICalculationMethod());
            return true;
        } 
        return false;
    }

    private static boolean canConversionBeStarted() {
        // Short-circuit order matters. The null check guards every getter, and
        // isRequiredProtXMLFileSpecified may open the database or end the process, so it runs only
        // once the input path is non-empty.
        final boolean flag = progParamsPD != null && !progParamsPD.getSQLiteInputFile().isEmpty() && isRequiredProtXMLFileSpecified() && 
                             !progParamsPD.getMzIdentMLOutputFullFileName().isEmpty() && progParamsPD.getSpecifiedOrganization() != null;
        LOGGER.debug("flag(canConversionBeStarted): {}", flag);
        return flag;
    }
    
    /**
     * convert into mzIdentML, if this action is possible:
     */
    public boolean convertPDToMzIdentFromGUI() {
        // Flow: check and rebuild the parameters, run the conversion with the progress frame, then
        // report. It returns false for missing input or a failed conversion, each with its own
        // error dialog.
        String mzIdentFile = "";
        boolean bRet;
        if (getMzIDFileIfConversionIsPossible(mzIdentFile)) {
            bRet = createProgressBarAndStartConversion();
            if (!bRet) {
                MyMessageDialog.showMyMessageDialog(this, "Error in conversion from GUI.", "Error", JOptionPane.ERROR_MESSAGE,
                        ProCon.wasStartedFromGUI());
            } else {
                // After a successful run, bPDParametersSet is set to true only under Windows;
                // elsewhere it keeps the value from the file check.
                if(SystemProps.isRunningUnderWindows()) {
                    bPDParametersSet = true;
                }
            }
        } else {
            MyMessageDialog.showMyMessageDialog(this, "First select all necessary input parameters.", "Filenames or organization data are missing",
                    JOptionPane.ERROR_MESSAGE, ProCon.wasStartedFromGUI());
            bRet = false;
        }
        return bRet;
    }
    
    /**
     * create a progressbar and start the actual PD --> mzIdentML conversion
     * @return 
     */
    private boolean createProgressBarAndStartConversion() {
        AShowProgress showPDProgress;
        boolean bRet = false;
        // The conversion runs on the calling thread between start and interrupt of the progress
        // object, under a wait cursor.
        this.setCursor(MyGUIConstants.WAIT_CURSOR);
        showPDProgress = createPDProgressFrame(pd1xToMzIdentML, PDProgressFrame, PDFRAME_TITLE);
        // createPDProgressFrame returns a new ShowPDProgress here, and the null test keeps the
        // conversion from starting without one.
        if (showPDProgress != null) {
            showPDProgress.start();
            bRet = startActualConversion( pd1xToMzIdentML);
            // log the run information (with run time)
            RunInfo runInfo = new RunInfo();
            runInfo.logEndRuntimeReportSuccess();
            // Stops the progress display once the conversion returns, whether it succeeded or not.
            showPDProgress.interrupt();
        }
        this.setCursor(null);
        // Success is reported in a dialog here, failure by the caller; the beep sounds in both
        // cases.
        if (bRet) {
            MyMessageDialog.showMyMessageDialog(this, "Conversion of ProteomeDiscoverer into MzIdentML was successful",
                                                      "Conversion finished", JOptionPane.INFORMATION_MESSAGE, ProCon.wasStartedFromGUI());
        }
        Toolkit.getDefaultToolkit().beep();
        return bRet;
    }
    
    /**
     * A null converter is reported in a dialog without a parent and gives false. Otherwise the
     * result of convert is returned unchanged. The cast means an APDToMzIdentML that is not a
     * PD1xToMzIdentML throws ClassCastException.
     */
    private static boolean startActualConversion(APDToMzIdentML pd) {
        final boolean bRet;
        if (pd != null) {
            bRet = ((PD1xToMzIdentML)pd).convert();
        } else {
            MyMessageDialog.showMyMessageDialog(null, "ProConStartFrame: pd11ToMzIdentML and pd1xToMzIdentML are null", "Error", JOptionPane.ERROR_MESSAGE,
                                                                    ProCon.wasStartedFromGUI());
            bRet = false;
        }
        return bRet;
    }
    
    /**
     * convert into mzIdentML (from the command line), if this action is possible:
     * @param version the actual PD version
     * @return  true, if the PD --> mzIdentML conversion was successful -
     *                false otherwise
     */
    public static boolean convertPDToMzIdentFromCmdLine(String version) {
        LOGGER.debug("start convertPDToMzIdentFromCmdLine()");
        boolean bRet = false;
        String mzIdentFile = "";
        // Same parameter check and rebuild as the GUI path, but without a progress frame; the
        // outcome goes to the log.
        if (getMzIDFileIfConversionIsPossible( mzIdentFile)) {
            RunInfo runInfo = new RunInfo();
            
            // Built from the rebuilt progParamsPD, replacing any converter left from an earlier
            // session.
            pd1xToMzIdentML = new PD1xToMzIdentML(progParamsPD);
            bRet = startActualConversion(pd1xToMzIdentML);

            // log the run information (with run time)
            runInfo.logEndRuntimeReportSuccess();
            if (!bRet) {
                LOGGER.error("Error in conversion from command line");
            } else {
                if(SystemProps.isRunningUnderWindows()) {
                    bPDParametersSet = true;
                }
            }
        } else {
            LOGGER.error("First specify all necessary input parameters as command line parameters. Filenames or organization data are missing");
        }
        return bRet;
    }  
    
    /**
     * action of the Convert button (ProteinScape 2.1 --> mzIdentML) was activated
     * @param evt 
     */
    private void btnPS21ConvertAction(ActionEvent evt) {//GEN-FIRST:event_btnPS21ConvertAction
        this.openPS21ToMzIdentMLDialog();    
    }//GEN-LAST:event_btnPS21ConvertAction
 
    /**
     * action of the Convert button (ProteinScape 1.3 --> PRIDE XML) was activated
     * @param evt 
     */    
    private void btnPS13ConvertAction(ActionEvent evt) {//GEN-FIRST:event_btnPS13ConvertAction
        this.openPS13ToMzIdentMLDialog();          
    }//GEN-LAST:event_btnPS13ConvertAction  
    
    /**
     * action of the Convert button (Sequest/Comet --> mzIdentML) was activated
     * @param evt 
     */
    private void btnSequestConvertAction(ActionEvent evt) {                                                 
        this.openSequestToMzIdentMLDialog();        
    }  
    
    /**
     * The action of the "Show More" / "Show Less" button was activated
     * @param evt 
     */
    private void btnMoreAction(ActionEvent evt) {//GEN-FIRST:event_btnMoreAction
        // Worked example: the field starts true, so the first click makes it false, shows the
        // buttons, adds 60 pixels and relabels the button Show Less. The second click reverses all
        // three.
        bMoreToggle = !bMoreToggle;
        if (!bMoreToggle) {
            showAdditionalButtons();
            btnMore.setText("Show Less");
        } else {
            hideAdditionalButtons();
            btnMore.setText("Show More");
        }
        repaint();
    }//GEN-LAST:event_btnMoreAction

    /**
     * Debug & development button
     * @param evt 
     */
    private void btnDebugDevelAction(ActionEvent evt) {                                                 
        this.openLoadDebugDialog();
    }

    /**
     * open the dialog for parsing a Mascot .dat file
     * @param evt 
     */
    private void btnMascotAction(ActionEvent evt) {//GEN-FIRST:event_btnMascotAction
        this.openLoadMascotSourceDialog();
    }//GEN-LAST:event_btnMascotAction

    /**
     * open the dialog for parsing a Sequest .html file
     * @param evt 
     */
    private void btnSequestHTMLAction(ActionEvent evt) {                                        
        this.openSequestHTMLParsingDialog();
    }

    /**
     * Show the ProCon Poster PDF file.
     * @param evt 
     */
    private void helpPosterAction(ActionEvent evt) {
        BrowserControl.displayURL(STR_URL_PROCON_POSTER);
    }
    
    private void helpPaperAction(ActionEvent evt) {
        BrowserControl.displayURL(STR_URL_PROCON_PAPER);
    }
    
    /**
     * action of the Spectral Counts to mzQuantML Convert button was activated
     * @param evt 
     */
    private void btnSpectCountConvertAction(ActionEvent evt) {//GEN-FIRST:event_btnSpectCountConvertAction
        // Sends its tracking event before opening, like the other converter dialogs.
        if (jCBPiwikTracking.isSelected()) {
            piwikTrack.trackPiwikSpectCount();
        }
        SC_mzQuantML_Dialog dlg = new SC_mzQuantML_Dialog(this, true, START_FROM_GUI);
        this.openDialog(dlg);
    }//GEN-LAST:event_btnSpectCountConvertAction

    /**
     * menu Help --> visit de.NBI was activated
     * @param evt 
     */
    private void HelpVisitdeNBIAction(ActionEvent evt) {//GEN-FIRST:event_HelpVisitdeNBIAction
        BrowserControl.displayURL(STR_URL_DENBI);
    }//GEN-LAST:event_HelpVisitdeNBIAction

    /**
     * menu Help --> visit BioInfra.Prot was activated
     * @param evt 
     */
    private void HelpVisitBioInfraProtAction(ActionEvent evt) {//GEN-FIRST:event_HelpVisitBioInfraProtAction
        BrowserControl.displayURL(STR_URL_BIOINFRA_PROT);
    }//GEN-LAST:event_HelpVisitBioInfraProtAction
    
    /**
     * show the additional buttons (Mascot, Sequest, DebugDevel), when "Show More" is activated
     */
    private void showAdditionalButtons() {
        btnSequestHTML.setVisible(true);
        btnMascot.setVisible(true);
        btnDebugDevel.setVisible(true);
        // Adds to the current height rather than setting a fixed one, so calls must alternate with
        // hideAdditionalButtons or the frame grows by 60 each time.
        this.setSize(getWidth(), getHeight() + ADDITIONAL_HEIGHT);
        repaint();
    }
    
    /**
     * hide the additional buttons (Mascot, Sequest, DebugDevel), when "Show Less" is activated
     */
    private void hideAdditionalButtons() {
        btnSequestHTML.setVisible(false);
        btnMascot.setVisible(false);
        btnDebugDevel.setVisible(false);
        // Subtracts from the current height. It is called once by the constructor and afterwards
        // only when btnMoreAction toggles back.
        this.setSize(getWidth(), getHeight() - ADDITIONAL_HEIGHT);
        repaint();
    }
        
    /**
     * The icon is optional: a read failure is printed, and the dialog keeps its default icon.
     */
    private void initializeHelpDialog() {
        helpDlg = new QuickHelpDialog();
        helpDlg.setTitle(this.STR_PRODAC_HELP_TITLE);
        try {
            helpDlg.setIconImage(ImageIO.read(new File(this.STR_PRODAC_ICON)));
        } catch (IOException exc) {
            exc.printStackTrace(System.err);
        }
    }
    
     /**
     * @func show the progress of the PD --> mzIdentML Conversion in a frame
     * @param apdToMzIdentML specification of the pd to mzIdentML conversion class, which implements the interface APDToMzIdentML
     * @param progressFrame the frame, where the conversion progressbar is going to be shown in
     * @param frameTitle title of the frame
     * @return either an AShowProgress or a ShowPDProgress object (still running, i.e. in the calling method, "start()" has to be invoked)
     */
    private AShowProgress createPDProgressFrame(APDToMzIdentML apdToMzIdentML, JFrame progressFrame, String frameTitle) {
        JPanel pane;
        WindowListener windowListener;
        AShowProgress showPDProgress;
        // create a frame with a progress bar to show the update progress of the Conversion process 
        final Dimension dimPref = new Dimension(this.getWidth(), this.PROGRESSBAR_HEIGHT);
        progressFrame = new JFrame();
        // the close handler below disposes the field
        PDProgressFrame = progressFrame;
        progressFrame.setUndecorated(true);
        // Placed over the bottom 25 pixels of this window: with the window at y 50 and 632 pixels
        // high, the bar frame starts at y 657.
        progressFrame.setLocation(this.getX(), this.getY() + this.getHeight() - this.PROGRESSBAR_HEIGHT);
        progressFrame.setPreferredSize(dimPref);
        progressFrame.setTitle(frameTitle);
        progressFrame.setAlwaysOnTop (true);
        progressFrame.setFocusable(true);
        // prevent this frame from being closed
        progressFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        // The converter and UPDATE_INTERVAL go to ShowPDProgress, which supplies the bar placed in
        // the pane. The cast requires a PD1xToMzIdentML.
        showPDProgress = new ShowPDProgress((PD1xToMzIdentML)apdToMzIdentML, progressFrame, frameTitle, UPDATE_INTERVAL);
        pane = new JPanel(new BorderLayout());
        pane.add(showPDProgress.getProgressBar(), BorderLayout.CENTER);
        progressFrame.setContentPane(pane);
        // ask before closing this progress bar
        windowListener = new WindowAdapter() {
            @Override
            public void windowClosing( WindowEvent winEvt ) {
                // The listener reads the field PDProgressFrame, set above to this frame. On Yes it
                // stops the progress object and disposes the frame; on No both keep running.
                int ret = JOptionPane.showConfirmDialog( PDProgressFrame,
                                                        "Do you want really to close this ProgressBar?",
                                                        "Question", 
                                                        JOptionPane.YES_NO_OPTION,
                                                        JOptionPane.QUESTION_MESSAGE);
                if (ret == JOptionPane.YES_OPTION) {
                    showPDProgress.interrupt();
                    PDProgressFrame.dispose();
                }
            }
        };
        progressFrame.addWindowListener(windowListener);

        // pack applies the preferred size before the frame is shown. The caller still has to call
        // start on the returned object.
        progressFrame.pack();
        progressFrame.setVisible(true);
        return showPDProgress;
    }
    
}
