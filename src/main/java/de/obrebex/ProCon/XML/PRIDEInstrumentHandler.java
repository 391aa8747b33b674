/*
 * Turns a PRIDE instrument XML description, streamed as SAX events, into one
 * InstrumentDescriptionType with its name, source, analyzer list, detector and additional
 * sections. startElement creates the object for each element and raises a flag that marks the
 * section as open. Each cvParam or userParam is wrapped at its end tag and added to the list of
 * the enclosing section. The section's end tag copies that list into its ParamType and attaches it
 * to the instrument. At the instrument end tag the result is handed to PRIDEInstrumentParser,
 * which reads it back through the public instrument field.
 */
package de.obrebex.ProCon.XML;

import de.obrebex.BaseLib.XML.XMLHandlerBase;
import de.obrebex.PRIDEInstrument.CvParamType;
import de.obrebex.PRIDEInstrument.InstrumentDescriptionType;
import de.obrebex.PRIDEInstrument.ParamType;
import de.obrebex.PRIDEInstrument.UserParamType;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import uk.ac.ebi.pride.model.implementation.mzData.CvParamImpl;
import uk.ac.ebi.pride.model.implementation.mzData.UserParamImpl;

public class PRIDEInstrumentHandler extends XMLHandlerBase {

  private final Logger LOGGER = LoggerFactory.getLogger(getClass().getName());
  /**
   * Each b-flag is true only between a section's start and end tag;
   * addTmpParamToCorrespondingParamList and characters read them to find the open section.
   */
  private boolean bInstrument = false;
  private boolean bAnalyzerList = false;
  private boolean bSource = false;
  private boolean bAnalyzer = false;
  private boolean bDetector = false;
  private boolean bAdditional = false;
  private boolean bCvParam = false;
  private boolean bUserParam = false;
  private boolean bInstrumentName = false;
  /**
   * Public because PRIDEInstrumentParser writes it in setPRIDEInstrument and reads it in all of
   * its getters.
   */
  public InstrumentDescriptionType instrument = null;
  /**
   * Filled while analyzerList is open and nulled once it is attached, so
   * addAnalyzerListToInstrument does not attach it a second time.
   */
  private InstrumentDescriptionType.AnalyzerList analyzerList = null;
  private ParamType source = null;
  private ParamType analyzer = null;
  private ParamType detector = null;
  private ParamType additional = null;
  /**
   * Hold the attributes of the param element now open; their end tags null them, so each element
   * starts from a fresh object.
   */
  private CvParamType cvParam = null;
  private UserParamType userParam = null;
  public String instrumentName;
  /**
   * One single-entry ParamType per param of the open section; null outside it, which
   * checkForEmptyLists uses to spot sections that never closed.
   */
  private ArrayList<ParamType> sourceParamList = null;
  private ArrayList<ParamType> analyzerParamList = null;
  private ArrayList<ParamType> detectorParamList = null;
  private ArrayList<ParamType> additionalParamList = null;

  public PRIDEInstrumentHandler(PRIDEInstrumentParser parser) {
    super(parser);
  }

  public void startDocument() throws SAXException {
    printTraceStr("startDocument (PRIDEInstrument)");
  }

  public void endDocument() throws SAXException {
    printTraceStr("endDocument (PRIDEInstrument)");
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
    // Dispatch is on the qualified name, so a namespace prefix sends an element to the default
    // branch.
    switch (qName)
    {
      case "instrument":
        if (instrument == null)
        {
          instrument = new InstrumentDescriptionType();
        }
        bInstrument = true;
        break;
      case "source":
        if (sourceParamList == null)
        {
          sourceParamList = new ArrayList<>();
        }
        // The list survives only if still non-null; since the end tag nulls it, a normally closed
        // source leaves the next one an empty list.
        source = new ParamType();
        bSource = true;
        break;
      case "analyzerList":
        if (analyzerList == null)
        {
          analyzerList = new InstrumentDescriptionType.AnalyzerList();
        }
        // Attributes are copied at the start tag, while analyzerList exists.
        if (atts != null)
        {
          setAnalyzerListAttributes(atts);
        }
        bAnalyzerList = true;
        break;
      case "analyzer":
        if (analyzerParamList == null)
        {
          analyzerParamList = new ArrayList<>();
        }
        analyzer = new ParamType();
        bAnalyzer = true;
        break;
      case "detector":
        if (detectorParamList == null)
        {
          detectorParamList = new ArrayList<>();
        }
        detector = new ParamType();
        bDetector = true;
        break;
      case "additional":
        if (additionalParamList == null)
        {
          additionalParamList = new ArrayList<>();
        }
        additional = new ParamType();
        bAdditional = true;
        break;
      case "cvParam":
        if (cvParam == null)
        {
          cvParam = new CvParamType();
        }
        if (atts != null)
        {
          setCvParamAttributes(atts);
        }
        bCvParam = true;
        break;
      case "userParam":
        if (userParam == null)
        {
          userParam = new UserParamType();
        }
        if (atts != null)
        {
          setUserParamAttributes(atts);
        }
        bUserParam = true;
        break;
      case "instrumentName":
        // Reset so text from an earlier instrumentName element is not carried over.
        instrumentName = "";
        bInstrumentName = true;
        break;
      default:
        LOGGER.error("************ UNHANDLED START ELEMENT    : " + qName);
        break;
    }
    // characters acts only while this still names the element just opened, that is before any
    // child opens or closes.
    super.lastActivated = qName;
  }

  @Override
  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
    switch (qName)
    {
      case "instrument":
        // Attaches the analyzer list only if its own end tag never arrived; otherwise it is
        // already null and nothing happens.
        addAnalyzerListToInstrument();
        checkForEmptyLists();

        ((PRIDEInstrumentParser) super.parser).setPRIDEInstrument(instrument);
        bInstrument = false;
        break;
      case "source":
        // The params of the collected list go into the section's param list.
        sourceParamList.forEach(param -> source.getCvParamOrUserParam().addAll(param.getCvParamOrUserParam()));
        // Replaces any source attached earlier, so only the last source element is kept.
        instrument.setSource(source);
        sourceParamList = null;
        source = null;
        bSource = false;
        break;
      case "analyzerList":
        instrument.setAnalyzerList(analyzerList);
        analyzerList = null;
        bAnalyzerList = false;
        break;
      case "analyzer":
        analyzerParamList.forEach(param -> analyzer.getCvParamOrUserParam().addAll(param.getCvParamOrUserParam()));
        // Requires an enclosing analyzerList, because only its start tag creates the analyzerList
        // object.
        analyzerList.getAnalyzer().add(analyzer);
        analyzerParamList = null;
        analyzer = null;
        bAnalyzer = false;
        break;
      case "detector":
        detectorParamList.forEach(param -> detector.getCvParamOrUserParam().addAll(param.getCvParamOrUserParam()));
        instrument.setDetector(detector);
        detectorParamList = null;
        detector = null;
        bDetector = false;
        break;
      case "additional":
        additionalParamList.forEach(param -> additional.getCvParamOrUserParam().addAll(param.getCvParamOrUserParam()));
        instrument.setAdditional(additional);
        additionalParamList = null;
        additional = null;
        bAdditional = false;
        break;
      case "cvParam":
        // Each cvParam is wrapped as a PRIDE CvParam in its own ParamType before it joins the list
        // of the open section.
        ParamType tmpParam = new ParamType();
        // Attributes absent from the element stay unset on cvParam and are passed on as they are.
        tmpParam.getCvParamOrUserParam().add(new CvParamImpl(cvParam.getAccession(), cvParam.getCvLabel(), cvParam.getName(), 0, cvParam.getValue()));
        // Example: in an analyzer with no source open, bSource is false and bAnalyzer true, so the
        // wrapper lands in analyzerParamList and joins the analyzer at its end tag.
        addTmpParamToCorrespondingParamList(tmpParam);
        cvParam = null;
        bCvParam = false;
        break;
      case "userParam":
        tmpParam = new ParamType();
        tmpParam.getCvParamOrUserParam().add(new UserParamImpl(userParam.getName(), 0, userParam.getValue()));
        addTmpParamToCorrespondingParamList(tmpParam);
        userParam = null;
        bUserParam = false;
        break;
      case "instrumentName":
        // Trimming the joined text removes leading and trailing whitespace that came from
        // formatting in the XML.
        instrumentName = instrumentName.trim();
        instrument.setInstrumentName(instrumentName);
        bInstrumentName = false;
        break;
      default:
        LOGGER.error("************ UNHANDLED END ELEMENT    : " + qName);
        break;
    }
    // Cleared so that text after a child's end tag matches no section branch in characters.
    super.lastActivated = "";
  }

  /**
   * The first open section wins, checked in the order source, analyzer, detector, additional; a
   * param outside all four is dropped without a log entry.
   */
  private void addTmpParamToCorrespondingParamList(ParamType tmpParam) {
    if (bSource)
    {
      sourceParamList.add(tmpParam);
    }
    else if (bAnalyzer)
    {
      analyzerParamList.add(tmpParam);
    }
    else if (bDetector)
    {
      detectorParamList.add(tmpParam);
    }
    else if (bAdditional)
    {
      additionalParamList.add(tmpParam);
    }
  }

  /**
   * Text is trimmed, so whitespace-only chunks become empty. For instrumentName each call appends
   * the untrimmed chunk; the end tag trims the joined value.
   */
  public void characters(char[] ch, int start, int length) throws SAXException {
    String tmpStr = new String(ch, start, length).trim();
    if (bInstrument && super.lastActivated.equals("instrument"))
    {
      checkIfCharactersAreEmpty(tmpStr, "characters(\"instrument\"): ");
    }
    else if (bSource && super.lastActivated.equals("source"))
    {
      checkIfCharactersAreEmpty(tmpStr, "characters(\"source\"): ");
    }
    else if (bAnalyzerList && super.lastActivated.equals("analyzerList"))
    {
      checkIfCharactersAreEmpty(tmpStr, "characters(\"analyzerlist\"): ");
    }
    else if (bAnalyzer && super.lastActivated.equals("analyzer"))
    {
      checkIfCharactersAreEmpty(tmpStr, "characters(\"analyzer\"): ");
    }
    else if (bDetector && super.lastActivated.equals("detector"))
    {
      checkIfCharactersAreEmpty(tmpStr, "characters(\"detector\"): ");
    }
    else if (bAdditional && super.lastActivated.equals("additional"))
    {
      checkIfCharactersAreEmpty(tmpStr, "characters(\"additional\"): ");
    }
    else if (bCvParam && super.lastActivated.equals("cvParam"))
    {
      checkIfCharactersAreEmpty(tmpStr, "characters(\"cvParam\"): ");
    }
    else if (bUserParam && super.lastActivated.equals("userParam"))
    {
      checkIfCharactersAreEmpty(tmpStr, "characters(\"userParam\"): ");
    }
    else if (bInstrumentName && super.lastActivated.equals("instrumentName"))
    {
      // Appends the raw chunk, because SAX may split one text node over several calls.
      instrumentName += new String(ch, start, length);
    }
    else if (tmpStr.length() > 0)
    {
      // Only non-blank text reaches the log, so whitespace between tags stays silent.
      LOGGER.error("############ start characters(" + length + "): " + tmpStr);
    }
  }

  private void setAnalyzerListAttributes(Attributes atts) {
    for (int i = 0; i < atts.getLength(); i++)
    {
      String tmpStr = atts.getQName(i);
      if(tmpStr.equals("count"))
      {
        // A non-numeric count makes Integer.valueOf throw NumberFormatException.
        analyzerList.setCount(Integer.valueOf(atts.getValue(i)));
      }
      else
      {
        LOGGER.error("++++++++++++ Unknown attribute in AnalyzerList: " + tmpStr);
      }
    }
  }
  
  
  /**
   * Copies each known attribute onto cvParam; unknown attributes are logged and skipped.
   */
  private void setCvParamAttributes(Attributes atts) {
    for (int i = 0; i < atts.getLength(); i++)
    {

      String tmpStr = atts.getQName(i);
      switch (tmpStr)
      {
        case "cvLabel":
          cvParam.setCvLabel(atts.getValue(i));
          break;
        case "accession":
          cvParam.setAccession(atts.getValue(i));
          break;
        case "name":
          cvParam.setName(atts.getValue(i));
          break;
        case "value":
          cvParam.setValue(atts.getValue(i));
          break;
        default:
          LOGGER.error("++++++++++++ Unknown attribute in CvParam: " + tmpStr);
          break;
      }
    }
  }

  private void setUserParamAttributes(Attributes atts) {
    for (int i = 0; i < atts.getLength(); i++)
    {

      String tmpStr = atts.getQName(i);
      switch (tmpStr)
      {
        case "name":
          userParam.setName(atts.getValue(i));
          break;
        case "value":
          userParam.setValue(atts.getValue(i));
          break;
        default:
          LOGGER.error("++++++++++++ Unknown attribute in UserParam: " + tmpStr);
          break;
      }
    }
  }

  private void addAnalyzerListToInstrument() {
    if (analyzerList != null)
    {
      instrument.setAnalyzerList(analyzerList);
      analyzerList = null;
    }
  }

  /**
   * Each list still set means its section never closed; this only logs, and the instrument is
   * passed on all the same.
   */
  protected final void checkForEmptyLists() {
    if (analyzerList != null)
    {
      LOGGER.error("NOT ALL analyzer's saved");
    }
    if (sourceParamList != null)
    {
      LOGGER.error("NOT ALL source Param's saved");
    }
    if (analyzerParamList != null)
    {
      LOGGER.error("NOT ALL analyzer Param's saved");
    }
    if (detectorParamList != null)
    {
      LOGGER.error("NOT ALL detector Param's saved");
    }
    if (additionalParamList != null)
    {
      LOGGER.error("NOT ALL additional Param's saved");
    }
  }

  public String getInstrumentName() {
    // Requires a finished parse; instrument is null if no instrument start tag was seen.
    return this.instrument.getInstrumentName();
  }
}
