/*
 * SAX handler that builds an AnalysisType from the attributes of an Analysis element and fills a
 * StudyDefinitionType from a StudyDefinition element. startElement creates each object lazily,
 * copies the attributes into it, raises that element's flag and records the element name in
 * lastActivated. endElement for Analysis hands the result to the owning AnalysisSaxParser through
 * setAnalysis, while the end of StudyDefinition discards the object built for it. Unknown
 * elements, unknown attributes and stray non-blank text are only logged, so parsing continues past
 * them.
 */
package de.obrebex.PD20.XML;

import de.obrebex.BaseLib.XML.XMLHandlerBase;
import de.obrebex.PD20.Analysis.AnalysisType;
import de.obrebex.PD20.PDStudy.FactorType;
import de.obrebex.PD20.PDStudy.StudyDefinitionType;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AnalysisHandler extends XMLHandlerBase	
{
    private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());
    /**
     * Set to true between the start and end tags of Analysis, and used by characters to decide
     * whether text belongs to that element.
     */
    public boolean bAnalysis;
    private boolean bStudyDefinition;
    public AnalysisType analysis;
    private StudyDefinitionType studyDefinition;
    private ArrayList<FactorType> factorList;
    
    /**
     * The parser passed in here is later cast to AnalysisSaxParser in endElement, so it must be
     * the instance that owns this handler.
     */
    public AnalysisHandler(AnalysisSaxParser parser)
    {
        super(parser);
    }
    
    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
    {
        switch (qName)
        {
            case "Analysis":
            {
                // A second Analysis start tag reuses the existing object, so its attributes are
                // merged into it rather than starting over.
                if (null == analysis)
                {
                    analysis = new AnalysisType();
                }
                if (null != atts)
                {
                    setAnalysisAttributes(atts);
                }
                bAnalysis = true;
                break;
            }
            case "StudyDefinition":
            {
                if (null == studyDefinition)
                {
                    studyDefinition = new StudyDefinitionType();
                }
                if (null != atts)
                {
                    setStudyDefinitionAttributes(atts);
                }
                bStudyDefinition = true;
                break;
            }
            default:
            {
                logger.error("************ UNHANDLED START ELEMENT: " + qName);            
            }
        }
        // Records the most recent start tag so that characters can tell whether text directly
        // follows it. endElement resets this to "", so text appearing after any closing tag
        // matches neither branch in characters and is logged.
        lastActivated = qName;
    }
    
    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException
    {
        switch (qName)
        {
            case "Analysis":
            {
                // The list check runs first, and only then is the analysis published to the
                // parser, which stores it in this handler's analysis field.
                checkForEmptyLists();
                ((AnalysisSaxParser)parser).setAnalysis(analysis);
                bAnalysis = false;
                break;
            }
            case "StudyDefinition":
            {
                // The StudyDefinition object is dropped at its end tag and is not attached to the
                // analysis, so the next StudyDefinition element starts from a new object.
                studyDefinition = null;
                bStudyDefinition = false;
                break;
            }
            default:
            {
                logger.error("************ UNHANDLED END ELEMENT  : " + qName);
            }
        }
        lastActivated = "";
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        String tmpStr;
        
        // Trimming makes whitespace-only chunks between tags empty so they are skipped. SAX may
        // deliver one text run in several calls, and each chunk is checked separately.
        tmpStr = new String(ch, start, length).trim();
        if (!tmpStr.isEmpty())
        {
            if (bAnalysis && lastActivated.equals("Analysis"))
            {
                checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "Analysis" + "\\): ");
            }
            else
            {
                if (bStudyDefinition && lastActivated.equals("StudyDefinition"))
                {
                    checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "StudyDefinition" + "\\): ");
                }

                else
                {
                    // The logged length is that of the untrimmed chunk, so it can be larger than
                    // the printed text.
                    logger.error("############ start characters(" + length + "): " + tmpStr);
                }
            }
        }
    }
    
    private void setAnalysisAttributes(Attributes atts)
    {
        String tmpStr;

        for (int i = 0; i < atts.getLength(); i++)
        {
            tmpStr = atts.getQName(i);

            // Attributes are matched by their exact, case-sensitive qualified name. An unknown
            // name is logged and the loop carries on with the remaining attributes.
            switch (tmpStr) 
            {
                // A Version value that is not an integer makes parseInt throw
                // NumberFormatException, which is unchecked and ends the parse.
                case "Version":                        analysis.setVersion(Integer.parseInt(atts.getValue(i)));
                    break;
                case "CreationDate":                analysis.setCreationDate(atts.getValue(i));
                    break;
                case "Description":                  analysis.setDescription(atts.getValue(i));
                    break;
                default:
                    logger.error("++++++++++++ Unknown attribute in " + "Analysis" + ": " + tmpStr);
            }
        }
    }
    
    private void setStudyDefinitionAttributes(Attributes atts)
    {
        String tmpStr;

        for (int i = 0; i < atts.getLength(); i++)
        {
            tmpStr = atts.getQName(i);

            switch (tmpStr) 
            {
                case "Version":                     studyDefinition.setVersion(Integer.parseInt(atts.getValue(i)));
                    break;
                case "CreationDate":                studyDefinition.setCreationDate(atts.getValue(i));
                    break;
                case "LastChangeDate":              studyDefinition.setLastChangeDate(atts.getValue(i));
                    break;
                case "Name":                        studyDefinition.setName(atts.getValue(i));
                    break;
                case "Description":                 studyDefinition.setDescription(atts.getValue(i));
                    break;
                case "Directory":                   studyDefinition.setDirectory(atts.getValue(i));
                    break;
                // NextFileSetNumber and NextSampleNumber are parsed the same way as Version, so a
                // non-numeric value in any of the three ends the parse.
                case "NextFileSetNumber":           studyDefinition.setNextFileSetNumber(Integer.parseInt(atts.getValue(i)));
                    break;
                case "NextSampleNumber":            studyDefinition.setNextSampleNumber(Integer.parseInt(atts.getValue(i)));
                    break;
                default:
                    logger.error("++++++++++++ Unknown attribute in " + "StudyDefinition" + ": " + tmpStr);
            }
        }
    }

    /**
     * Runs at the end of Analysis. A factorList that is still non-null there is reported as
     * unsaved factors, but this is logged rather than thrown.
     */
    protected final void checkForEmptyLists()
    {
        if (null != factorList)
        {
            logger.error("NOT ALL " + "Factor" + "'s saved.");
        }
    }
    
}
