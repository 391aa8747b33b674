package de.obrebex.PD.XML;

import de.obrebex.BaseLib.XML.BaseSaxParser;
import de.obrebex.protXML.ProteinSummary;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.xml.sax.SAXException;

/**
 * Parses a .prot.xml file whose path is given to the constructor. Parsing happens in the
 * constructor; the result is protXMLHandler.proteinSummary. On a parse error the trace is printed.
 */
public class ProtXMLSaxParser extends BaseSaxParser {
    public ProtXMLHandler<?, ?> protXMLHandler;

    public ProtXMLSaxParser(final String protXMLFile) {
        super(protXMLFile);
        initSaxParser(protXMLFile);
    }

    private void initSaxParser(final String protXMLFile) {
        protXMLHandler = new ProtXMLHandler<>(this);

        try {
            saxParser.parse(new File(protXMLFile), protXMLHandler);
        } catch (SAXException | IOException sex) {
            sex.printStackTrace(System.err);
        }
    }

    /**
     * The handler calls this when protein_summary closes.
     */
    public void setProteinSummary(final ProteinSummary proteinSummary) {
        this.protXMLHandler.proteinSummary = proteinSummary;
    }

    /**
     * Sets the handler's search summary flag. Parsing is already done in the constructor, so the
     * flag only affects SearchSummary elements parsed after this call.
     */
    public void setExplicitHandleSearchSummary(final boolean bHandleSearchSummary) {
        protXMLHandler.setHandleSearchSummary(bHandleSearchSummary);
    }

    public ArrayList<ProtXMLHandler.ProcessingNodes> getUsedProcessingNodes() {
        return protXMLHandler.getUsedProcessingNodes();
    }

    public ArrayList<ProtXMLHandler.SearchMachines> getUsedSearchMachines() {
        return protXMLHandler.getUsedSearchMachines();
    }
}
