/*
 * Shows a small Swing dialog where the user gives a SEQUEST result URL or saved HTML file path and
 * then starts the parse. initComponents builds, styles and lays out the widgets, and wires the two
 * buttons to private handlers. Browse passes the text field to the inherited browseForFile, and
 * Parse reads that same field and hands its text to a new SequestHTML importer. The text field is
 * the state the two handlers share, and sequestHTML keeps the importer from the last parse.
 */
package de.obrebex.ProCon.gui;

import de.obrebex.ProCon.SEQUEST.HTML.SequestHTML;
import de.obrebex.gui.ABaseDialog;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Sequest_HTML_Dialog extends ABaseDialog
{
    /**
     * Named from the runtime class, so a subclass logs under its own name rather than this one.
     */
    private final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());

    /**
     * Null until the first Parse click, then replaced by a fresh importer on every click.
     */
    private SequestHTML sequestHTML = null;

    // GUI elements
    private JPanel  SequestHTMLSourcePanel; 
    private JLabel lblSequestHTMLSelectURLorHTML;
    public JButton btnSequestHTMLParse;
    /**
     * Holds the source for both steps: Browse hands this field to browseForFile, and Parse reads
     * its text.
     */
    public  JTextField tfSequestHTMLURLorHTML;
    public JButton btnBrowse;
    private JLabel lblSequestHTML_1;
    private JLabel lblSequestHTML_2;
    private JLabel lblSequestHTML_development;

    /**
     * Creates new form Sequest_HTML_Dialog
     */
    public Sequest_HTML_Dialog(Frame parent, boolean modal)
    {
        // The superclass constructor must run first, and initComponents must create the text field
        // before the next line writes to it.
        super(parent, modal);
        initComponents();
        // Runs after initComponents, so this value replaces the placeholder set there and is what
        // the field shows when the dialog opens.
        tfSequestHTMLURLorHTML.setText("C:\\user\\MPC\\ProCon\\SEQUEST\\example_HTML\\Sequest Summary_ORBI05325.htm");
    }

    /**
     * Initialization of all GUI components.
     */
    private void initComponents()
    {

        // Every component is created before any is configured, because the GroupLayout groups
        // below refer to all of them.
        SequestHTMLSourcePanel = new JPanel();
        btnSequestHTMLParse = new JButton();
        btnBrowse = new JButton();
        lblSequestHTML_2 = new JLabel();
        lblSequestHTMLSelectURLorHTML = new JLabel();
        tfSequestHTMLURLorHTML = new JTextField();
        lblSequestHTML_1 = new JLabel();
        lblSequestHTML_development = new JLabel();

        setTitle("Parsing SEQUEST HTML");
        setName("PD_mzIdentML_Conversion_Param_Dialog");


        // Style 1 is Font.BOLD, here at 12 point; the step labels below use the same style at 16
        // point.
        btnSequestHTMLParse.setFont(new Font("Tahoma", 1, 12));

        btnSequestHTMLParse.setText("Parse SEQUEST result URL or HTML");
        // The anonymous listener only forwards to a private method, which keeps the handler logic
        // out of the layout code.
        btnSequestHTMLParse.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSequestHTMLParseAction(evt);
            }
        });

        btnBrowse.setText("Browse...");
        btnBrowse.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnBrowseAction(evt);
            }
        });

        // The labels 1) and 2) number the steps: first choose the source, then parse it.
        lblSequestHTML_2.setFont(new Font("Tahoma", 1, 16));
        lblSequestHTML_2.setText("2)");

        lblSequestHTMLSelectURLorHTML.setText("<HTML>Specify Sequest result URL (runsummary.pl) or<br>select saved HTML file:</HTML>");

        // Placeholder only; the constructor overwrites it right after initComponents returns.
        tfSequestHTMLURLorHTML.setText("./SEQUEST/example_HTML");

        lblSequestHTML_1.setFont(new Font("Tahoma", 1, 16));
        lblSequestHTML_1.setText("1)");

        lblSequestHTML_development.setFont(new Font("Tahoma", 1, 14));
        lblSequestHTML_development.setText("UNDER DEVELOPMENT!");


        // Horizontally, one leading-aligned column holds three rows: step 2 with the Parse button,
        // step 1 with the prompt at 241 px, an 18 px gap, the text field at 201 px, a 10 px gap
        // and Browse, and the development notice. Row order here does not set vertical order.
        GroupLayout SequestHTMLSourcePanelLayout = new GroupLayout(SequestHTMLSourcePanel);
        SequestHTMLSourcePanel.setLayout(SequestHTMLSourcePanelLayout);
        SequestHTMLSourcePanelLayout.setHorizontalGroup(
            SequestHTMLSourcePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(SequestHTMLSourcePanelLayout.createSequentialGroup()
                .addContainerGap()

                .addGroup(SequestHTMLSourcePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(SequestHTMLSourcePanelLayout.createSequentialGroup()
                        .addComponent(lblSequestHTML_2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnSequestHTMLParse))
                    .addGroup(SequestHTMLSourcePanelLayout.createSequentialGroup()
                        .addComponent(lblSequestHTML_1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(lblSequestHTMLSelectURLorHTML, GroupLayout.PREFERRED_SIZE, 241, GroupLayout.PREFERRED_SIZE)
                    .addGap(18, 18, 18)
                        .addComponent(tfSequestHTMLURLorHTML, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(btnBrowse))

                    .addComponent(lblSequestHTML_development))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
        // From the top: a 22 px gap, the development notice, 17 px, the step 1 row on a shared
        // baseline with the two-line prompt leading-aligned beside it, 18 px, the step 2 row, then
        // at least 19 px below.
        SequestHTMLSourcePanelLayout.setVerticalGroup(
            SequestHTMLSourcePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(SequestHTMLSourcePanelLayout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addComponent(lblSequestHTML_development)
                .addGap(17, 17, 17)

                .addGroup(SequestHTMLSourcePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(SequestHTMLSourcePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblSequestHTML_1)
                        .addComponent(tfSequestHTMLURLorHTML, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnBrowse))
                    .addComponent(lblSequestHTMLSelectURLorHTML, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))

                .addGap(18, 18, 18)
            .addGroup(SequestHTMLSourcePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblSequestHTML_2)
                .addComponent(btnSequestHTMLParse))

                    .addContainerGap(19, Short.MAX_VALUE))
            );

        // The content pane holds only the source panel at its preferred size, framed by container
        // gaps.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
            .addComponent(SequestHTMLSourcePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
            .addComponent(SequestHTMLSourcePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );

        // Sizes the dialog from the preferred sizes the layouts compute, so it must follow the
        // layout setup.
        pack();
    }

    private void btnBrowseAction(ActionEvent evt)
    {
        LOGGER.debug("[Browse button of Parse Sequest URL or HTML pressed]");
        // The second argument is the title for the file selection prompt.
        browseForFile(tfSequestHTMLURLorHTML, "Select HTML file with saved Sequest results...");
    }

    private void btnSequestHTMLParseAction(ActionEvent evt)
    {
        LOGGER.debug("[ButtonParseSequestURLorHTML pressed]");

        LOGGER.debug("[Begin parsing...]");

        // parse and import Sequest HTML data
        sequestHTML = new SequestHTML();
        // A new importer is made just before this call, so no state from an earlier parse carries
        // over. The field text goes in unchanged, whether URL or path. The handler runs on the
        // event dispatch thread, so the end message is logged only after the import returns.
        sequestHTML.importSEQUESTHTML(tfSequestHTMLURLorHTML.getText());

        LOGGER.debug("[End of parsing!]");
    }

    /**
     * @param args the command line arguments
     */
    protected static void main(String args[])
    {
        // Builds and shows the dialog on the event dispatch thread, as Swing requires.
        EventQueue.invokeLater(() ->
        {
            // A new JFrame serves only as owner, and modal true makes setVisible block until the
            // dialog closes.
            Sequest_HTML_Dialog dialog = new Sequest_HTML_Dialog(new JFrame(), true);
            // Ends the process when the user asks to close the dialog window.
            dialog.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e)
                {
                    System.exit(0);
                }
            });
            dialog.setVisible(true);
        });
    }

}
