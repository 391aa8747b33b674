/*
 * Parses the workflow XML file named by the constructor's argument, and does so during
 * construction. A PDWorkflow20Handler that holds this parser receives the SAX events. The
 * resulting WorkflowType is kept in the handler's public workflow field, and the getter and setter
 * here access that field directly.
 */
package de.obrebex.PD20.XML;

import de.obrebex.BaseLib.XML.BaseSaxParser;
import de.obrebex.PD20.PDWorkflow20.WorkflowType;

import java.io.File;
import java.io.IOException;

import org.xml.sax.SAXException;

public class PDWorkflow20SaxParser extends BaseSaxParser
{
    public PDWorkflow20Handler pdWorkflow20Handler;
    
    public PDWorkflow20SaxParser(String pdWorkflow20Str)
    {
        super(pdWorkflow20Str);
        
        initSaxParser(pdWorkflow20Str);
    }
    
    private void initSaxParser(String pdWorkflow20Str)
    {
        // Created with a reference to this parser before parsing, because the parse call delivers
        // all events to it.
        pdWorkflow20Handler = new PDWorkflow20Handler(this);

        try
        {
            // Parse and I/O failures are printed to stderr and rethrown unchecked.
            saxParser.parse(new File(pdWorkflow20Str), pdWorkflow20Handler);
        }
        catch (SAXException | IOException sex)
        {
            sex.printStackTrace(System.err);
            // The failure surfaces as IllegalStateException, so a caller catching
            // IllegalArgumentException will not catch it here.
            throw new IllegalStateException("Could not parse workflow file " + pdWorkflow20Str, sex);
        }
    }
    
    public void setWorkflow(WorkflowType workflow)
    {
        pdWorkflow20Handler.workflow = workflow;
    }
    
    /**
     * Returns the handler's field, so the result is only available after the constructor has
     * completed.
     */
    public WorkflowType getWorkflow()
    {
        return pdWorkflow20Handler.workflow;
    }
}
