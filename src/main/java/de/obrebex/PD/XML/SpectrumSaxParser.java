package de.obrebex.PD.XML;

import de.obrebex.BaseLib.XML.BaseSaxParser;
import de.obrebex.PD.Spectrum.MassSpectrumType;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * Parses the PD spectrum XML text (unzipped from Spectra.Spectrum). Parsing happens in the
 * constructor; the result is spectrumHandler.massSpectrum. On a parse error an IllegalArgumentException is thrown.
 */
public class SpectrumSaxParser extends BaseSaxParser {
    public SpectrumHandler spectrumHandler;

    public SpectrumSaxParser(final String spectrumXMLStr) {
        super("spectrum");
        initSaxParser(spectrumXMLStr);
    }

    private void initSaxParser(final String spectrumXMLStr) {
        spectrumHandler = new SpectrumHandler(this);

        try {
            saxParser.parse(getInputSource(spectrumXMLStr), spectrumHandler);
        } catch (SAXException | IOException sex) {
            throw new IllegalArgumentException("Spectrum XML could not be parsed", sex);
        }
    }

    /**
     * The handler calls this when MassSpectrum closes.
     */
    public void setMassSpectrum(final MassSpectrumType massSpectrum) {
        this.spectrumHandler.massSpectrum = massSpectrum;
    }
}
