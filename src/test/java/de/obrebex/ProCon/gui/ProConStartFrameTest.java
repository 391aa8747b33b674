package de.obrebex.ProCon.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import de.obrebex.PD.SmallMsf;
import de.obrebex.ProCon.ProCon;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

/**
 * The start frame as ProCon.main opens it without arguments, and its Proteome Discoverer button
 * with the dialog filled in as a user fills it. Needs a display (CI: Xvfb); every window is
 * disposed afterwards, and the modal message at the end of the conversion is closed by the test.
 */
class ProConStartFrameTest {

    private static final String BTN_PD1X = "ProteomeDiscoverer 1.x --> mzIdentML1.1";

    @TempDir
    Path tmpDir;

    @AfterEach
    void disposeAllWindows() throws Exception {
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
        for (String text : new String[] {BTN_PD1X, "ProteinScape 2.1 --> mzIdentML 1.1", "ProteinScape 1.3 --> PRIDE XML",
                "Sequest.out / Comet.out --> mzIdentML1.1", "Spectral counts --> mzQuantML "}) {
            assertNotNull(findButton(frame, text), text);
        }
    }

    @Test
    void convertsTheMsfFileEnteredInThePDDialog() throws Exception {
        Path msf = SmallMsf.create(tmpDir, "1.4.0.288");
        File mzid = tmpDir.resolve("out").resolve("small_pd.mzid").toFile();
        ProCon.main(new String[0]);

        SwingUtilities.invokeLater(findButton(ProCon.getMainFrame(), BTN_PD1X)::doClick);
        PD_mzIdentML_Dialog dlg = (PD_mzIdentML_Dialog) waitForWindow(window -> window instanceof PD_mzIdentML_Dialog);
        SwingUtilities.invokeAndWait(() -> {
            dlg.tfMsfFile.setText(msf.toString());
            dlg.tfMzIdentMLFile.setText(mzid.getPath());
            dlg.tfAffiliationName.setText("Test Lab");
            dlg.tfSampleName.setText("sample A");
            dlg.btnConvert.doClick();
        });
        Window done = waitForWindow(window -> window instanceof JDialog && "Conversion finished".equals(((JDialog) window).getTitle()));
        SwingUtilities.invokeAndWait(done::dispose);

        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mzid);
        assertEquals("9", XPathFactory.newInstance().newXPath().evaluate("count(//SpectrumIdentificationItem)", doc));
        assertEquals("sample A", XPathFactory.newInstance().newXPath().evaluate("//Sample/@name", doc));
    }

    private static JButton findButton(Container container, String text) {
        for (Component comp : container.getComponents()) {
            if (comp instanceof JButton && text.equals(((JButton) comp).getText())) {
                return (JButton) comp;
            }
            if (comp instanceof Container) {
                JButton btn = findButton((Container) comp, text);
                if (btn != null) {
                    return btn;
                }
            }
        }
        return null;
    }

    /** Waits up to a minute for a showing window. */
    private static Window waitForWindow(Predicate<Window> wanted) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && wanted.test(window)) {
                    return window;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("window not shown");
    }
}
