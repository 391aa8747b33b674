/*
 * Parses a PRIDE instrument description once, at construction, and offers getters for its name,
 * analyzer list and the parameters of each section. The constructor argument is either a file path
 * or the XML text itself. A PRIDEInstrumentHandler collects the result, and the getters read its
 * public instrument field directly. Mixed param lists are split into controlled-vocabulary and
 * user params by the simple class name of each element.
 */
package de.obrebex.ProCon.XML;

import de.obrebex.BaseLib.Helper;
import de.obrebex.BaseLib.XML.BaseSaxParser;
import de.obrebex.PRIDEInstrument.InstrumentDescriptionType;
import de.obrebex.PRIDEInstrument.ParamType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import uk.ac.ebi.pride.model.interfaces.mzdata.CvParam;
import uk.ac.ebi.pride.model.interfaces.mzdata.UserParam;

public class PRIDEInstrumentParser<T> extends BaseSaxParser {
  /**
   * The simple names of the classes the handler stores, used to sort out each kind from a mixed
   * list.
   */
  private final String STR_CV_PARAM = "CvParamImpl";
  private final String STR_USER_PARAM = "UserParamImpl";
  
  /**
   * Created in initSaxParser before parsing starts, so the handler exists by the time any event
   * arrives.
   */
  public PRIDEInstrumentHandler prideInstrumentHandler = null;

  public PRIDEInstrumentParser(String prideInstrStr) {
    super(prideInstrStr);

    // Parsing runs here, so every getter reflects the finished parse once the constructor returns.
    initSaxParser(prideInstrStr);
  }
  
  private void initSaxParser(String prideInstrStr) {
    prideInstrumentHandler = new PRIDEInstrumentHandler(this);
    try
    {
      // the argument is either a file path or the XML content itself
      if (Helper.isAFile(prideInstrStr))
      {
        saxParser.parse(prideInstrStr, prideInstrumentHandler);
      }
      else
      {    
        InputSource inpSource = getInputSource(prideInstrStr);
        saxParser.parse(inpSource, prideInstrumentHandler);
      }
      
    }
    catch (SAXException | IOException sex)
    {
      // Errors are only printed; construction still succeeds, and instrument holds whatever was
      // built before the failure, or null if none.
      sex.printStackTrace(System.err);
    }
  }
  
  public void setPRIDEInstrument(InstrumentDescriptionType prideIstrument)
  {
    // Called by the handler at the instrument end tag with the object it built.
    prideInstrumentHandler.instrument = prideIstrument;
  }
  
  public InstrumentDescriptionType getPRIDEInstrument()
  {
    return prideInstrumentHandler.instrument;
  }
  
  public String getPRIDEInstrumentName()
  {
    return prideInstrumentHandler.instrument.getInstrumentName();
  }
  
  public InstrumentDescriptionType.AnalyzerList getInstrumentAnalyzerList()
  {
    return prideInstrumentHandler.instrument.getAnalyzerList();
  }

    /**
     * Keeps elements whose simple runtime class name equals className exactly. Subclasses do not
     * match. Order is preserved and the casts are unchecked.
     */
    private ArrayList<T> getParamListByClassName(List<Object> paramList, String className)
    {
        ArrayList<T> paramsList = new ArrayList<>();
        paramList.stream()
                .filter((obj) -> (obj.getClass().getSimpleName().equals(className)))
                .forEachOrdered((obj) -> {
          paramsList.add((T) obj);
        });
        return paramsList;
    }
  
  public ArrayList<CvParam> getInstrumentSourceCvParams()
  {
    // These getters do no null checks; they assume the parse produced an instrument that has the
    // requested section.
    List<Object> paramList = prideInstrumentHandler.instrument.getSource().getCvParamOrUserParam();

    // Example: a source holding a CvParamImpl and a UserParamImpl returns a one-element list with
    // the CvParamImpl.
    return (ArrayList<CvParam>) getParamListByClassName(paramList, this.STR_CV_PARAM);
  }
  
  public ArrayList<UserParam> getInstrumentSourceUserParams()
  {
    List<Object> paramList = prideInstrumentHandler.instrument.getSource().getCvParamOrUserParam();
    
    return (ArrayList<UserParam>) getParamListByClassName(paramList, this.STR_USER_PARAM);
  }
  
  public ArrayList<CvParam> getInstrumentDetectorCvParams()
  {
    List<Object> paramList = prideInstrumentHandler.instrument.getDetector().getCvParamOrUserParam();
    
    return (ArrayList<CvParam>) getParamListByClassName(paramList, this.STR_CV_PARAM);
  }
  
  public ArrayList<UserParam> getInstrumentDetectorUserParams()
  {
    List<Object> paramList = prideInstrumentHandler.instrument.getDetector().getCvParamOrUserParam();
    
    return (ArrayList<UserParam>) getParamListByClassName(paramList, this.STR_USER_PARAM);
  }
  
  public ArrayList<CvParam> getInstrumentAdditionalCvParams()
  {
    List<Object> paramList = prideInstrumentHandler.instrument.getAdditional().getCvParamOrUserParam();
    
    return (ArrayList<CvParam>) getParamListByClassName(paramList, this.STR_CV_PARAM);
  }
  
  public ArrayList<UserParam> getInstrumentAdditionalUserParams()
  {
    List<Object> paramList = prideInstrumentHandler.instrument.getAdditional().getCvParamOrUserParam();
    
    return (ArrayList<UserParam>) getParamListByClassName(paramList, this.STR_USER_PARAM);
  }
  
  /**
   * Iterator variant used for analyzers: the params of every analyzer ParamType are compared by
   * their class name, as in the list variant.
   */
  private ArrayList<T> getParamListByClassName(Iterator it, String className)
  {
    ArrayList<T> paramsList = new ArrayList<>();

    while (it.hasNext())
    {
      paramsList.addAll(getParamListByClassName(((ParamType) it.next()).getCvParamOrUserParam(), className));
    }
    return paramsList;
  }
  
  public ArrayList<CvParam> getInstrumentAnalyzerCvParams()
  {
    // Goes through the analyzers in document order and joins their matching params into one list.
    Iterator it = prideInstrumentHandler.instrument.getAnalyzerList().getAnalyzer().iterator();
    
    return (ArrayList<CvParam>) getParamListByClassName(it, this.STR_CV_PARAM);
  }
  
  public ArrayList<UserParam> getInstrumentAnalyzerUserParams()
  {
    Iterator it = prideInstrumentHandler.instrument.getAnalyzerList().getAnalyzer().iterator();

    return (ArrayList<UserParam>) getParamListByClassName(it, this.STR_USER_PARAM);
  }
}
