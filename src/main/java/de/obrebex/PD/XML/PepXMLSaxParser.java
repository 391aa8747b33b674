package de.obrebex.PD.XML;

import de.obrebex.BaseLib.XML.BaseSaxParser;
import de.obrebex.pepXML.MsmsPipelineAnalysis;

import java.io.File;
import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * Parses a pepXML file whose path is given to the constructor. Parsing happens in the
 * constructor; the result is pepXMLHandler.msmsPipelineAnalysis. On a parse error the trace is
 * printed.
 */
public class PepXMLSaxParser extends BaseSaxParser {
    public PepXMLHandler pepXMLHandler;

    public PepXMLSaxParser(final String pepXMLFile) {
        super(pepXMLFile);
        initSaxParser(pepXMLFile);
    }

    private void initSaxParser(final String pepXMLFile) {
        pepXMLHandler = new PepXMLHandler(this);

        try {
            saxParser.parse(new File(pepXMLFile), pepXMLHandler);
        } catch (SAXException | IOException sex) {
            sex.printStackTrace(System.err);
        }
    }

    /**
     * The handler calls this when msms_pipeline_analysis closes.
     */
    public void setMsmsPipelineAnalysis(final MsmsPipelineAnalysis msmsPipelineAnalysis) {
        this.pepXMLHandler.msmsPipelineAnalysis = msmsPipelineAnalysis;
    }
}
