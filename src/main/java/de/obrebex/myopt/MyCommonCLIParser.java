/*
 * Parses command-line arguments of the form "-name=value" or a bare "-name" into a map from name
 * to text, then answers typed lookups from that map. The constructor parses at once. Arguments
 * that do not start a known option are joined onto the previous one, each joined argument is split
 * at its first "=", a bare name is stored as "true", defaults are added, and every stored name is
 * checked against the accepted names. Subclasses widen the accepted prefixes, names and defaults
 * by overriding isStartOfAValidOption, isValidOption and
 * setDefaultValues4NotSpecifiedOptionalOptions, while setOptions registers names only for the
 * usage listing printed on "-h".
 */
package de.obrebex.myopt;

import de.obrebex.BaseLib.CVQuery;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.CvtBaseLib.CVHelper;
import de.obrebex.opt.ICLIParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.ac.ebi.jmzidml.model.mzidml.Cv;
import uk.ac.ebi.jmzidml.model.mzidml.CvParam;

public class MyCommonCLIParser implements ICLIParser
{
  /**
   * Built from getClass(), so it holds the runtime subclass name, which the logger and the error
   * messages use.
   */
  protected final String KLASSEN_NAME = this.getClass().getName();
  protected final String TAB_COLON_BLANK = "\t: ";
  protected final String STR_TRUE = "true", STR_FALSE = "false";
  // Shown in place of a password where option values are logged.
  public static final String STR_HIDDEN_PASSWORD = "********";

  // short names
  public static final String OS_H = "h", OS_CONVERTER = "conv";

  // long descriptions
  public static final String OD_H = "When specified, will override and print this help message.";
  public static final String OD_CONVERTER = "name of the converter program (PD1x, PS13, PS21, SEQO, SC)";

  // logging
  protected final Logger LOGGER = LoggerFactory.getLogger(KLASSEN_NAME);

  protected String convSignature = "";
  /**
   * In the shown code these registration lists feed only printUsage; parsing decides validity
   * through isValidOption instead.
   */
  protected ArrayList<String> mandatoryOptions = new ArrayList<>();
  protected ArrayList<String> optionalOptions = new ArrayList<>();
  protected ArrayList<String> mandatoryFlags = new ArrayList<>();
  protected ArrayList<String> optionalFlags = new ArrayList<>();
  protected HashMap<String, String> optionDescription = new HashMap<>();
  protected HashMap<String, Class> optionTypes = new HashMap<>();
  /**
   * Every value is kept as text: a bare flag becomes "true", and an absent "-h" becomes "false".
   */
  protected HashMap<String, String> optionValues = new HashMap<>();
  /**
   * Set before validation runs, so it is true even when validation rejects an option name.
   */
  protected boolean bIsAlreadyParsed = false;
  protected final String[] args;

  /**
   * Parsing runs inside this constructor and calls overridable methods, so by Java rules a
   * subclass override runs before that subclass's own instance fields are initialised.
   */
  public MyCommonCLIParser(String[] args)
  {
    this.args = args;
    
    if (!parseArgs4Logging())
    {
      throw new IllegalArgumentException("Invalid command line options for parser " + KLASSEN_NAME);
    }
    
    // "-h" overrides the run: the options of this parser are printed and the run ends.
    if (getBooleanValue(OS_H))
    {
      // Registration happens here so that the usage listing has entries to print before the
      // process ends with status 0.
      setOptions();
      printUsage();
      System.exit(0);
    }
  }

  public final void addOptionalOption(String optionName, String description)
  {
    addOptionalOptionWithArgumentType(optionName, description, String.class);
  }

  public final void addOptionalFlagOption(String flag, String description)
  {
    optionalFlags.add(flag);
    optionDescription.put(flag, description);
  }

  /**
   * A repeated name is appended to the list again, while both maps keep only the last description
   * and type.
   */
  public final void addOptionalOptionWithArgumentType(String optionName, String description, Class cls)
  {
    optionalOptions.add(optionName);
    optionDescription.put(optionName, description);
    optionTypes.put(optionName, cls);
  }

  public final void addMandatoryOption(String optionName, String description)
  {
    addMandatoryOptionWithArgumentType(optionName, description, String.class);
  }

  public final void addMandatoryFlagOption(String flag, String description)
  {
    mandatoryFlags.add(flag);
    optionDescription.put(flag, description);
  }

  public final void addMandatoryOptionWithArgumentType(String optionName, String description, Class cls)
  {
    mandatoryOptions.add(optionName);
    optionDescription.put(optionName, description);
    optionTypes.put(optionName, cls);
  }
  
  protected boolean allAlternativeOptionsAreFilled()
  {
    return true;
  }

  /**
   * Example: {"-conv=a", "-b"} gives "-conv=a b", because "-b" starts no known option; the stored
   * value of "conv" is then "a b".
   */
  private boolean parseArgs4Logging()
  {
    int cnt = 0;
    // Sized to args.length because joining never yields more entries than arguments; slots from
    // cnt onward stay null, which is why only the first cnt entries are read below.
    String[] processedArgs = new String[args.length];
    for (String arg : args)
    {
      if (!isStartOfAValidOption(arg))
      {
        // an argument that does not start a known option continues the previous one
        if (cnt == 0)
        {
          LOGGER.error("Argument {} does not start a valid option for parser {}", arg, KLASSEN_NAME);
          return false;
        }
        // ProCon.cleanOpts put a hyphen in front of the word; substring(1) drops it again
        processedArgs[cnt - 1] += MyConstants.STR_BLANK + arg.substring(1);
      }
      else
      {
        processedArgs[cnt++] = arg;
      }
    }

    int index = 0;
    for (String arg : processedArgs)
    {
      if (index < cnt)
      {
        // Only the first "=" splits the argument, so "-conv=a=b" stores name "conv" with value
        // "a=b".
        int pos = arg.indexOf('=');
        if (pos > -1)
        {
          String optName = arg.substring(1, pos);
          String optVal = arg.substring(pos + 1);
          // For a password argument, pos is the index of the "=" ending the prefix, so this
          // substring yields exactly the hidden marker.
          LOGGER.debug("    --> optName: {}\t optValue: {}", optName, hidePassword(arg).substring(pos + 1));
          // A repeated option overwrites the earlier value.
          optionValues.put(optName, optVal);
        }
        else
        {
          String optName = arg.substring(1);
          LOGGER.debug("    --> optName: {}\t optValue: {}", optName, true);
          optionValues.put(optName, STR_TRUE);
        }
      }
      index++;
    }
    
    // Defaults are added before validation, so every default name must also pass isValidOption.
    setDefaultValues4NotSpecifiedOptionalOptions();
    
    bIsAlreadyParsed = true;
    boolean retVal = testIfAllOptionsAreValid();
    return retVal;
  }

  /**
   * Stops at the first stored name that isValidOption rejects.
   */
  private boolean testIfAllOptionsAreValid()
  {
    boolean bRet = true;
    for (String optName : optionValues.keySet())
    {
      if (!isValidOption(optName))
      {
        LOGGER.error("Unvalid option {} for parser {}", optName, getClass().getName());
        return false;
      }
    }
    return bRet;
  }

  /**
   * Exact names only; the prefix test in isStartOfAValidOption is looser, so "-hx" passes that
   * test but fails here as "hx".
   */
  protected boolean isValidOption(String optName)
  {
    boolean bRet = optName.equals(OS_H) || optName.equals(OS_CONVERTER);
    return bRet;
  }

  /**
   * Returns the argument as it may be logged: the value of "-pw=" is hidden.
   */
  public static String hidePassword(String arg)
  {
    String pwPrefix = MyConstants.STR_HYPHEN + MyPS21CLIParser.OS_PASSWORD + "=";
    // Only the exact prefix "-" plus the password option name plus "=" matches; the whole value is
    // then replaced by the marker.
    return arg.startsWith(pwPrefix) ? pwPrefix + STR_HIDDEN_PASSWORD : arg;
  }

  protected void setDefaultValues4NotSpecifiedOptionalOptions()
  {
    if (!optionValues.containsKey(OS_H))
    {
      optionValues.put(OS_H, STR_FALSE);
    }
  }

  protected void setOptions()
  {
    addOptionalFlagOption(OS_H, OD_H);
    addMandatoryOption(OS_CONVERTER, OD_CONVERTER);
  }

  protected void outputOptionValues()
  {
    System.out.println("=========================");
    System.out.println("Choosed Options Values: |");
    System.out.println("=========================");
    System.out.println(OD_CONVERTER + TAB_COLON_BLANK + optionValues.get(OS_CONVERTER));
    System.out.println(OD_H + TAB_COLON_BLANK + optionValues.get(OS_H));
    System.out.println(MyConstants.NEWLINE);
  }

  /**
   * The base class only logs an error here and stores nothing.
   */
  protected void storeOptions()
  {
    LOGGER.error("storeOptions() must be overridden in subclasses.");
  }

  /**
   * Flags are printed without a type because the flag adders record none.
   */
  protected final void printUsage()
  {
    System.out.println("=================================================");
    System.out.println("AVAILABLE OPTIONS FOR " + KLASSEN_NAME);
    System.out.println("Available mandatory options are:");
    mandatoryOptions.forEach((name) ->
    {
      System.out.println("\t" + name + "\tof type " + optionTypes.get(name));
    });
    System.out.println("Available mandatory flags are:");
    mandatoryFlags.forEach((flag) ->
    {
      System.out.println("\t" + flag);
    });
    System.out.println("Available optional options are:");
    optionalOptions.forEach((name) ->
    {
      System.out.println("\t" + name + "\tof type " + optionTypes.get(name));
    });
    System.out.println("Available optional flags are:");
    optionalFlags.forEach((flag) ->
    {
      System.out.println("\t" + flag);
    });
    System.out.println("=================================================");
  }

  /**
   * A missing option and an empty value both yield "", so callers cannot tell them apart.
   */
  public String getStringValue(String optName)
  {
    if(!bIsAlreadyParsed)
    {
      parseArgs4Logging();
    }
    String tmpStr = optionValues.get(optName);
    if(tmpStr != null && !tmpStr.isEmpty())
    {
      return tmpStr;
    }
    LOGGER.debug("Option not set (is empty) for: {}", optName);
    return "";
  }

  /**
   * A missing or empty mandatory option is an illegal argument, which ends a command-line run
   * with status -1.
   */
  protected final String getMandatoryStringValue(String optName)
  {
    String tmpStr = getStringValue(optName);
    if (tmpStr.isEmpty())
    {
      LOGGER.error("Mandatory option -{} not specified - please check your command line options and arguments.", optName);
      throw new IllegalArgumentException("Mandatory option -" + optName + " not specified.");
    }
    return tmpStr;
  }

  protected final Integer getIntegerValue(String optName)
  {
    // A missing option gives "", and parsing "" throws NumberFormatException; the same holds for
    // the other numeric getters below.
    return Integer.parseInt(getStringValue(optName));
  }

  protected final Long getLongValue(String optName)
  {
    return Long.parseLong(getStringValue(optName));
  }

  protected final Float getFloatValue(String optName)
  {
    return Float.parseFloat(getStringValue(optName));
  }

  protected final Double getDoubleValue(String optName)
  {
    return Double.parseDouble(getStringValue(optName));
  }

  /**
   * Boolean.parseBoolean ignores case and treats any other text as false, so "-h=TRUE" gives true
   * but "-h=yes" gives false.
   */
  protected final Boolean getBooleanValue(String optName)
  {
    if(optionValues.containsKey(optName))
    {
      return Boolean.parseBoolean(getStringValue(optName));
    }
    return false;
  }

  /**
   * The term is looked up as an option name, not as an option value; the result is null unless the
   * ontology is BTO, CL or NEWT and that name was parsed.
   */
  protected final CvParam getCvParam(String ontology, String term)
  {
    if(isValidOntology(ontology) && optionValues.containsKey(term))
    {
      String key = CVQuery.getUniqueOLSKey(term, ontology);

      Cv cv = CVHelper.getCV(ontology);
      CvParam cp = new CvParam();
      cp.setName(term);
      cp.setCv(cv);
      cp.setAccession(key);
      return cp;
    }
    return null;
  }

  private boolean isValidOntology(String ontology)
  {
    return ontology.equals("BTO") || ontology.equals("CL") || ontology.equals("NEWT");
  }

  protected final List<String> getList(String optName, String delimiter)
  {
    List<String> arrayList = new ArrayList<>();
    // The delimiter string is a set of single characters and empty tokens are skipped, so "a,,b"
    // with "," gives [a, b], and a missing option gives an empty list.
    StringTokenizer strTkn = new StringTokenizer(getStringValue(optName), delimiter);
    while (strTkn.hasMoreTokens())
    {
      arrayList.add(strTkn.nextToken());
    }
    return arrayList;
  }

  protected final boolean hasOption(String optName)
  {
    if(!bIsAlreadyParsed)
    {
      parseArgs4Logging();
    }
    // Only the exact text "true" counts, so "-h=TRUE" is false here although getBooleanValue
    // returns true for it.
    return optionValues.get(optName).equals(STR_TRUE);
  }
  
  
  protected final void outputMandatoryString(String optDescr, String optName)
  {
    String tmpStr = getStringValue(optName);
    LOGGER.debug(optDescr + TAB_COLON_BLANK + tmpStr);
  }
  
  protected final void outputOptionalFlag(String optDescr, String optName, boolean flagDefaultValue)
  {
    String tmpStr = getStringValue(optName);
    if(tmpStr != null)
    {
      LOGGER.debug(optDescr + TAB_COLON_BLANK + tmpStr);
    }
    else
    {
      LOGGER.debug(optDescr + TAB_COLON_BLANK + flagDefaultValue);
    }
  }
  
  protected final void outputOptionalString(String optDescr, String optName)
  {
    // Delegates with "" as the default value.
    outputOptionalString(optDescr, optName, "");
  }
  
  protected final void outputOptionalString(String optDescr, String optName, String strDefaultValue)
  {
    String tmpStr = getStringValue(optName);
    if(tmpStr != null)
    {
      LOGGER.debug(optDescr + TAB_COLON_BLANK + tmpStr);
    }
    else
    {
      LOGGER.debug(optDescr + TAB_COLON_BLANK + strDefaultValue);
    }
  }
  
  protected final void outputOptionalFloat(String optDescr, String optName, float fltDefaultValue)
  {
    String tmpStr = getStringValue(optName);
    if(tmpStr != null)
    {
      LOGGER.debug(optDescr + TAB_COLON_BLANK + tmpStr);
    }
    else
    {
      LOGGER.debug(optDescr + TAB_COLON_BLANK + fltDefaultValue);
    }
  }
  
  @Override
  public boolean isStartOfAValidOption(String arg)
  {
    // Prefix test, so "-converter" and "-hx" also count as option starts here.
    return arg.startsWith(MyConstants.STR_HYPHEN + OS_H) || 
           arg.startsWith(MyConstants.STR_HYPHEN + OS_CONVERTER);
  }

}
