package de.obrebex.ProCon;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Opens web addresses in the browser of the desktop.
 */
public class BrowserControl {

    private static final Logger LOGGER = LoggerFactory.getLogger(BrowserControl.class);

    /**
     * Shows the address in the desktop's browser; a failure (no desktop browser, no network) is
     * only logged.
     */
    public static void displayURL(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (IOException | URISyntaxException | UnsupportedOperationException exc) {
            LOGGER.error("Cannot show {} in a browser: {}", url, exc.getMessage());
        }
    }
}
