/*
 * Drives the real Swing start frame as ProCon.main shows it. find searches a component tree depth
 * first for buttons by text and for fields by tooltip. waitForWindow polls Window.getWindows for
 * dialogs that open later. Component changes run on the event dispatch thread through
 * invokeAndWait. Clicks that open a modal dialog go through invokeLater so the test thread stays
 * free to fill in the dialog. Every window is disposed after each test, and static thresholds that
 * a test changes are reset in finally.
 */
package de.obrebex.ProCon.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import de.obrebex.PD.Params.PeptideFilter;
import de.obrebex.PD.Params.UserDefinedPeptFilterThresholds;
import de.obrebex.PD.SmallMsf;
import de.obrebex.ProCon.ProCon;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.nio.file.Path;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * The start frame as ProCon.main opens it without arguments, and its Proteome Discoverer button
 * with the dialog filled in as a user fills it. Needs a display (CI: Xvfb); every window is
 * disposed afterwards, and the modal message at the end of the conversion is closed by the test.
 */
class ProConStartFrameTest {

    /**
     * findButton compares with equals, so this must match the button text exactly.
     */
    private static final String BTN_PD1X = "ProteomeDiscoverer 1.x --> mzIdentML1.1";

    @TempDir
    Path tmpDir;

    @AfterEach
    void disposeAllWindows() throws Exception {
        // The windows are disposed on the event dispatch thread, and the test waits until that is
        // done before the next test opens its frame.
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    @Test
    void opensTheStartFrameWithItsFiveConverterButtons() {
        ProCon.main(new String[0]);

        ProConStartFrame frame = ProCon.getMainFrame();
        // The last label has a trailing space that the button text must share.
        for (String text : new String[] {BTN_PD1X, "ProteinScape 2.1 --> mzIdentML 1.1", "ProteinScape 1.3 --> PRIDE XML",
                "Sequest.out / Comet.out --> mzIdentML1.1", "Spectral counts --> mzQuantML "}) {
            assertNotNull(findButton(frame, text), text);
        }
    }

    @Test
    void convertsTheMsfFileEnteredInThePDDialog() throws Exception {
        Path msf = SmallMsf.create(tmpDir, "1.4.0.288");
        // The out subfolder is not created here, so the conversion has to write into a directory
        // that does not exist yet.
        File mzid = tmpDir.resolve("out").resolve("small_pd.mzid").toFile();
        PD_mzIdentML_Dialog dlg = openPDDialog(msf, mzid);
        SwingUtilities.invokeAndWait(() -> {
            dlg.tfSampleName.setText("sample A");
            dlg.btnConvert.doClick();
        });
        // The "Conversion finished" message is modal. The test waits for it to show and then
        // disposes it, as a user would close it.
        Window done = waitForWindow(window -> window instanceof JDialog && "Conversion finished".equals(((JDialog) window).getTitle()));
        SwingUtilities.invokeAndWait(done::dispose);

        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mzid);
        // As a string, count() gives "9", with no decimal part.
        assertEquals("9", XPathFactory.newInstance().newXPath().evaluate("count(//SpectrumIdentificationItem)", doc));
        assertEquals("sample A", XPathFactory.newInstance().newXPath().evaluate("//Sample/@name", doc));
    }

    @Test
    void keepsTheXCorrCutOffsTypedIntoTheUserDefinedFilterDialog() throws Exception {
        Path msf = SmallMsf.create(tmpDir, "1.4.0.288");
        File mzid = tmpDir.resolve("userdef.mzid").toFile();
        PD_mzIdentML_Dialog dlg = openPDDialog(msf, mzid);
        SwingUtilities.invokeAndWait(() -> {
            // Choosing USER_DEFINED makes the convert button open the filter dialog before
            // converting.
            dlg.cbPeptFilter.setSelectedItem(PeptideFilter.USER_DEFINED);
        });
        // invokeLater keeps the test thread free while the modal filter dialog blocks the event
        // dispatch thread.
        SwingUtilities.invokeLater(dlg.btnConvert::doClick);
        Window filterDlg = waitForWindow(window -> window instanceof UserDef_Peptide_Filter_Dialog);
        // The thresholds live in the start frame's static program parameters, so they are reset in
        // finally for later tests in the same JVM.
        UserDefinedPeptFilterThresholds thresholds = ProConStartFrame.getProgParamsPD().getPeptFiltering().getUserDefPeptFilterThresholds();
        try {
            SwingUtilities.invokeAndWait(() -> {
                // cut-offs for charge 1 to 4, each field left as a user leaves it
                String[] cutOffs = {"0", "3.0", "1.0", "0"};
                for (int charge = 1; charge <= 4; charge++) {
                    JFormattedTextField ftf = findField(filterDlg, "Cutoff value for peptides with charge " + charge);
                    ftf.setText(cutOffs[charge - 1]);
                    // Each focus listener gets a synthetic focus-lost event, as if the user had
                    // left the field after typing.
                    for (FocusListener listener : ftf.getFocusListeners()) {
                        listener.focusLost(new FocusEvent(ftf, FocusEvent.FOCUS_LOST));
                    }
                }
            });
            SwingUtilities.invokeLater(findButton(filterDlg, "OK")::doClick);
            Window done = waitForWindow(window -> window instanceof JDialog && "Conversion finished".equals(((JDialog) window).getTitle()));
            SwingUtilities.invokeAndWait(done::dispose);
        } finally {
            // Only charges 2 and 3 are reset, since the test entered 0 for charges 1 and 4.
            thresholds.cutOffUserDefCharge2 = 0f;
            thresholds.cutOffUserDefCharge3 = 0f;
        }

        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mzid);
        NodeList refs = (NodeList) XPathFactory.newInstance().newXPath().evaluate(
                "//SpectrumIdentificationList[@id='SIL_3']//SpectrumIdentificationItem/@peptide_ref", doc, XPathConstants.NODESET);
        StringBuilder peptides = new StringBuilder();
        for (int i = 0; i < refs.getLength(); i++) {
            peptides.append(i == 0 ? "" : " ").append(refs.item(i).getNodeValue());
        }
        // Cut-offs of 3.0 at charge 2 and 1.0 at charge 3 keep these peptides, which is the same
        // result as the user-defined command-line test.
        assertEquals("PEP_1 PEP_3 PEP_4", peptides.toString());
    }

    /** Opens the start frame and its PD dialog, with the msf, the mzIdentML file and an affiliation entered. */
    private static PD_mzIdentML_Dialog openPDDialog(Path msf, File mzid) throws Exception {
        ProCon.main(new String[0]);
        // The PD dialog is opened through invokeLater, and the test waits for it by polling rather
        // than blocking on the click.
        SwingUtilities.invokeLater(findButton(ProCon.getMainFrame(), BTN_PD1X)::doClick);
        PD_mzIdentML_Dialog dlg = (PD_mzIdentML_Dialog) waitForWindow(window -> window instanceof PD_mzIdentML_Dialog);
        SwingUtilities.invokeAndWait(() -> {
            dlg.tfMsfFile.setText(msf.toString());
            dlg.tfMzIdentMLFile.setText(mzid.getPath());
            dlg.tfAffiliationName.setText("Test Lab");
        });
        return dlg;
    }

    private static JFormattedTextField findField(Container container, String toolTip) {
        return (JFormattedTextField) find(container,
                comp -> comp instanceof JFormattedTextField && toolTip.equals(((JFormattedTextField) comp).getToolTipText()));
    }

    private static JButton findButton(Container container, String text) {
        return (JButton) find(container, comp -> comp instanceof JButton && text.equals(((JButton) comp).getText()));
    }

    /** The first component, depth first, that is wanted. */
    private static Component find(Container container, Predicate<Component> wanted) {
        // The search is depth-first and pre-order, so a matching container is returned before its
        // children are searched. It returns null when no component matches.
        for (Component comp : container.getComponents()) {
            if (wanted.test(comp)) {
                return comp;
            }
            if (comp instanceof Container) {
                Component found = find((Container) comp, wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits up to a minute for a showing window. */
    private static Window waitForWindow(Predicate<Window> wanted) throws InterruptedException {
        // 600 rounds of 100 ms give the one minute limit.
        for (int i = 0; i < 600; i++) {
            for (Window window : Window.getWindows()) {
                // isShowing skips windows that were disposed or are not yet visible.
                if (window.isShowing() && wanted.test(window)) {
                    return window;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("window not shown");
    }
}
