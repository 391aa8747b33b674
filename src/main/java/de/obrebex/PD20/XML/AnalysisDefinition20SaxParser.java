/*
 * Parses the analysis definition XML file named by the constructor's argument, and does so as part
 * of construction. A fresh AnalysisDefinition20Handler receives the SAX events. The parsed
 * AnalysisDefinitionType lives in that handler's public field, and the getter and setter here read
 * and write that field directly, so parser and handler share one value.
 */
package de.obrebex.PD20.XML;

import de.obrebex.BaseLib.XML.BaseSaxParser;
import de.obrebex.PD20.AnalysisDefinition20.AnalysisDefinitionType;

import java.io.File;
import java.io.IOException;

import org.xml.sax.SAXException;

public class AnalysisDefinition20SaxParser extends BaseSaxParser
{
    public AnalysisDefinition20Handler analysisDefinition20Handler;
    
    public AnalysisDefinition20SaxParser(String AnalysisDefinition20Str)
    {
        super(AnalysisDefinition20Str);
        
        initSaxParser(AnalysisDefinition20Str);
    }
    
    private void initSaxParser(String AnalysisDefinition20Str)
    {
        // The handler is created with a reference to this parser before parsing starts, because
        // the parse call feeds it every event.
        analysisDefinition20Handler = new AnalysisDefinition20Handler(this);

        try
        {
            // SAX and I/O errors are printed to stderr and rethrown unchecked, so the constructor
            // does not return.
            saxParser.parse(new File(AnalysisDefinition20Str), analysisDefinition20Handler);
        }
        catch (SAXException | IOException sex)
        {
            sex.printStackTrace(System.err);
            throw new IllegalArgumentException("Cannot parse analysis definition file: " + AnalysisDefinition20Str, sex);
        }
    }
    
    /**
     * Writes straight into the handler's field, so a value set here replaces whatever the parse
     * stored.
     */
    public void setAnalysisDefinition(AnalysisDefinitionType analysisDefinition)
    {
        analysisDefinition20Handler.analysisDefinition = analysisDefinition;
    }
    
    /**
     * Valid only after construction has finished, because the handler is created inside the
     * constructor.
     */
    public AnalysisDefinitionType getAnalysisDefinition()
    {
        return analysisDefinition20Handler.analysisDefinition;
    }
}
