/*
 * Parses the analysis XML file named by the constructor's argument, and does so during
 * construction. An AnalysisHandler created with this parser receives the SAX events and, at the
 * end of the Analysis element, calls setAnalysis, which writes into the handler's own analysis
 * field. getAnalysis then returns that object once the constructor has finished.
 */
package de.obrebex.PD20.XML;

import de.obrebex.BaseLib.XML.BaseSaxParser;
import de.obrebex.PD20.Analysis.AnalysisType;

import java.io.File;
import java.io.IOException;

import org.xml.sax.SAXException;

public class AnalysisSaxParser extends BaseSaxParser
{
    public AnalysisHandler analysisHandler;
    
    public AnalysisSaxParser(String analysisStr)
    {
        super(analysisStr);
        
        initSaxParser(analysisStr);
    }
    
    private void initSaxParser(String AnalysisStr)
    {
        // The handler needs this parser because it calls setAnalysis on it at the end of the
        // Analysis element.
        analysisHandler = new AnalysisHandler(this);

        try
        {
            // Errors are printed to stderr and rethrown unchecked, so the constructor does not
            // return.
            saxParser.parse(new File(AnalysisStr), analysisHandler);
        }
        catch (SAXException | IOException sex)
        {
            sex.printStackTrace(System.err);
            throw new IllegalArgumentException("Cannot parse analysis file: " + AnalysisStr, sex);
        }
    }
    
    /**
     * Writes into the same handler field that the parse fills, so a call made after construction
     * replaces the parsed result.
     */
    public void setAnalysis(AnalysisType analysis)
    {
        analysisHandler.analysis = analysis;
    }
    
    public AnalysisType getAnalysis()
    {
        return analysisHandler.analysis;
    }
}
