package de.obrebex.PD.XML;

import de.obrebex.BaseLib.XML.BaseSaxParser;
import de.obrebex.PD.FilterInfoSet.FilterInfoSetXmlType;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * Parses the PD result filter set XML text. Parsing happens in the constructor; the result is
 * resultFilterSetHandler.filterInfoSetXml. On a parse error the trace is printed and the result is null.
 */
public class ResultFilterSetSaxParser extends BaseSaxParser {
    public ResultFilterSetHandler resultFilterSetHandler;

    public ResultFilterSetSaxParser(final String filterSetXMLStr) {
        super("result filter set");
        initSaxParser(filterSetXMLStr);
    }

    private void initSaxParser(final String filterSetXMLStr) {
        resultFilterSetHandler = new ResultFilterSetHandler(this);

        try {
            saxParser.parse(getInputSource(filterSetXMLStr), resultFilterSetHandler);
        } catch (SAXException | IOException sex) {
            sex.printStackTrace(System.err);
            resultFilterSetHandler.filterInfoSetXml = null;
        }
    }

    /**
     * The handler calls this when FilterInfoSetXml closes.
     */
    public void setFilterInfoSet(final FilterInfoSetXmlType filterInfoSet) {
        this.resultFilterSetHandler.filterInfoSetXml = filterInfoSet;
    }
}
