/*
 * Parses the study XML file named by the constructor's argument, and does so during construction.
 * A PDStudyHandler that holds this parser receives the SAX events. The resulting StudyType is
 * stored in the handler's public study field, which getStudy and setStudy read and write directly.
 */
package de.obrebex.PD20.XML;

import de.obrebex.BaseLib.XML.BaseSaxParser;
import de.obrebex.PD20.PDStudy.StudyType;

import java.io.File;
import java.io.IOException;

import org.xml.sax.SAXException;

public class PDStudySaxParser extends BaseSaxParser
{
    public PDStudyHandler pdStudyHandler;
    
    public PDStudySaxParser(String pdStudyStr)
    {
        super(pdStudyStr);
        
        initSaxParser(pdStudyStr);
    }
    
    private void initSaxParser(String pdStudyStr)
    {
        // Must exist before the parse call, which delivers every event to it.
        pdStudyHandler = new PDStudyHandler(this);

        try
        {
            // Parse and I/O failures are printed to stderr and rethrown unchecked, so the
            // constructor does not return.
            saxParser.parse(new File(pdStudyStr), pdStudyHandler);
        }
        catch (SAXException | IOException sex)
        {
            sex.printStackTrace(System.err);
            throw new IllegalArgumentException("Cannot parse study file: " + pdStudyStr, sex);
        }
    }
    
    /**
     * Replaces the value in the handler's field that the parse filled in.
     */
    public void setStudy(StudyType study)
    {
        pdStudyHandler.study = study;
    }
    
    public StudyType getStudy()
    {
        return pdStudyHandler.study;
    }
}
