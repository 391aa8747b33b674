/*
 * Parses a chromatogram XML file as soon as it is constructed, using the inherited saxParser and a
 * new ChromatogramHandler. The handler passes the finished chromatogram back through
 * setChromatogram, and getChromatogram returns it. Parse errors are printed to stderr, which
 * leaves the result null or partly filled.
 */
package de.obrebex.PD.XML;

import de.obrebex.BaseLib.XML.BaseSaxParser;
import de.obrebex.PD.Chromatogram.ChromatogramType;

import java.io.File;
import java.io.IOException;

import org.xml.sax.SAXException;

public class ChromatogramSaxParser extends BaseSaxParser {
    public ChromatogramHandler chromatogramHandler;

    public ChromatogramSaxParser(final String chromatogramStr) {
        super(chromatogramStr);
        initSaxParser(chromatogramStr);
    }

    private void initSaxParser(final String chromatogramStr) {
        chromatogramHandler = new ChromatogramHandler(this);

        try {
            // chromatogramStr is treated as a file path, not as XML text.
            saxParser.parse(new File(chromatogramStr), chromatogramHandler);
        } catch (SAXException | IOException sex) {
            sex.printStackTrace(System.err);
        }
    }

    /**
     * Writes into the handler's field, which is the same field getChromatogram reads.
     */
    public void setChromatogram(final ChromatogramType chromatogram) {
        this.chromatogramHandler.chromatogram = chromatogram;
    }
    public ChromatogramType getChromatogram() {
        return chromatogramHandler.chromatogram;
    }
}
