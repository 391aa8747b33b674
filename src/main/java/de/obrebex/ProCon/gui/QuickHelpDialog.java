/*
 * Shows a fixed help text in a read-only dialog. The text lists the five converters of the start
 * frame and the matching command line call.
 */
package de.obrebex.ProCon.gui;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JTextArea;

/**
 * Short help on the converters of the start frame and on the command line; the start frame sets
 * its title and icon and shows it.
 */
public class QuickHelpDialog extends JDialog {

    /**
     * The text keeps its line breaks and indents as written, because a JTextArea shows it
     * unwrapped by default.
     */
    private static final String STR_HELP_TEXT =
            "ProCon converts proteomics results into the HUPO-PSI standard formats.\n\n"
            + "Choose a converter in the start frame, fill in its fields and press Convert:\n"
            + "  ProteomeDiscoverer 1.x --> mzIdentML 1.1: a .msf file (PD 1.1/1.2 also a .prot.xml file)\n"
            + "  ProteinScape 2.1 --> mzIdentML 1.1: a ProteinScape 2.1 database (SQL Server) and a project\n"
            + "  ProteinScape 1.3 --> PRIDE XML: a ProteinScape 1.3 database (SQL Server) and a gel or search event\n"
            + "  Sequest.out / Comet.out --> mzIdentML 1.1: a folder of .out files with sequest.params / comet.params\n"
            + "  Spectral counts --> mzQuantML: a design file that names the spectral counts file\n\n"
            + "The same conversions run from the command line, e.g.\n"
            + "  java de.obrebex.ProCon.ProCon -conv=PD1x -msf=<file.msf> -mzid=<file.mzid>\n"
            + "with -conv=PD1x, PS13, PS21, SEQO or SC; -conv=<converter> -h lists the options of a converter.";

    public QuickHelpDialog() {
        JTextArea taHelp = new JTextArea(STR_HELP_TEXT);
        taHelp.setEditable(false);
        // An empty 10 pixel border on every side keeps the text off the dialog's edge.
        taHelp.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        getContentPane().add(taHelp);
        // pack sizes the dialog to the text area's preferred size, which follows the longest line
        // and the number of lines.
        pack();
    }
}
