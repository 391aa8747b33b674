package de.obrebex.PD.XML;

import de.obrebex.BaseLib.XML.BaseSaxParser;
import de.obrebex.PD.PDWorkflow.PDWorkflowType;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * Parses the PD 1.x workflow XML text (WorkflowInfo.WorkflowTemplate). Parsing happens in the
 * constructor; the result is pdWorkflowHandler.pdWorkflow. On a parse error the trace is printed.
 */
public class PDWorkflowSaxParser extends BaseSaxParser {
    public PDWorkflowHandler pdWorkflowHandler;

    public PDWorkflowSaxParser(final String pdWorkflowXMLStr) {
        super("PD workflow");
        initSaxParser(pdWorkflowXMLStr);
    }

    private void initSaxParser(final String pdWorkflowXMLStr) {
        pdWorkflowHandler = new PDWorkflowHandler(this);

        try {
            saxParser.parse(getInputSource(pdWorkflowXMLStr), pdWorkflowHandler);
        } catch (SAXException | IOException sex) {
            sex.printStackTrace(System.err);
        }
    }

    /**
     * The handler calls this when Workflow closes.
     */
    public void setPDWorkflow(final PDWorkflowType pdWorkflow) {
        this.pdWorkflowHandler.pdWorkflow = pdWorkflow;
    }
}
