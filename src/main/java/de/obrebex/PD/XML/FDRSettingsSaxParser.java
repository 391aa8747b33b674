package de.obrebex.PD.XML;

import de.obrebex.BaseLib.XML.BaseSaxParser;
import de.obrebex.PD.FDRSettings.FalseDiscoveryRateSettingsType;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * Parses the FDR settings XML text of ProcessingNodeExtensions.Settings. Parsing happens in the
 * constructor. On a parse error the trace is printed and getFDRSettings may return null or a
 * partly filled object.
 */
public class FDRSettingsSaxParser extends BaseSaxParser {
    public FDRSettingsHandler fdrSettingsHandler;

    public FDRSettingsSaxParser(final String fdrSettingsXMLStr) {
        super("FDR settings");
        initSaxParser(fdrSettingsXMLStr);
    }

    private void initSaxParser(final String fdrSettingsXMLStr) {
        fdrSettingsHandler = new FDRSettingsHandler(this);

        try {
            saxParser.parse(getInputSource(fdrSettingsXMLStr), fdrSettingsHandler);
        } catch (SAXException | IOException sex) {
            sex.printStackTrace(System.err);
        }
    }

    /**
     * The handler calls this when FalseDiscoveryRateSettings closes.
     */
    public void setFDRSettings(final FalseDiscoveryRateSettingsType fdrSettings) {
        this.fdrSettingsHandler.fdrSettings = fdrSettings;
    }
    public FalseDiscoveryRateSettingsType getFDRSettings() {
        return fdrSettingsHandler.fdrSettings;
    }
}
