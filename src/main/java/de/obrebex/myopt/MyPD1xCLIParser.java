/*
 * Extends the common parser for the PD1x converter. It widens the accepted option prefixes and
 * names, fills defaults for the flags and enum settings, and copies the parsed values into a
 * PDProgramParameters object. The constructor first lets super parse the arguments, then requires
 * an .msf path and builds the parameters object from it. getPD1xProgParams runs storeOptions,
 * which fills in every setting and reads the database version into pdVersion. outputOptionValues
 * also reads that version from the parameters object, so it needs the object built in the
 * constructor.
 */
package de.obrebex.myopt;

import de.obrebex.BaseLib.PICalculator;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.CvtLib.AProgParams;
import de.obrebex.CvtLib.SpecObj.SpecifiedOrganization;
import de.obrebex.PD.DB.JDBCAccess;
import de.obrebex.PD.Params.PDProgramParameters;
import de.obrebex.PD.Params.PeptideFilter;
import de.obrebex.PD.Params.SampleInfos;
import de.obrebex.ProCon.gui.ProConStartFrame;
import de.obrebex.Prot2MzIdent.PD1x.DummyPDParamHandler1x;

import java.util.Locale;

/**
 * Options for the PD1x converter: an .msf input, contact details, output file and processing
 * flags, mapped onto PDProgramParameters.
 */
public class MyPD1xCLIParser extends MyCommonCLIParser {

  // short names
  public static final String OS_PIWIK = "piwik", OS_PKS_VALUE_SET = "pks",
          OS_MZ = "mz", OS_IP = "ip", OS_JDBC = "jdbc", OS_PDL = "pdl", OS_REP_PROCON = "rpc",
          OS_AFFIL_NAME = "affname", OS_AFFIL_ADDRESS = "affaddr", OS_USER_EMAIL = "umail",
          OS_MSF_FILE = "msf", OS_PROT_XML_FILE = "prot", OS_MZID_FILE = "mzid",
          OS_SAMP_NAME = "sampname", OS_PLFF_VALUE = "plff", OS_PEPT_FILTER = "peptf",
          OS_CELL_TYPE = "ct", OS_TISSUE = "tiss", OS_ORG_NAME = "org";

// long descriptions
  public static final String OD_PIWIK = "Piwik tracking",
          OD_PKS_VALUE_SET = "pK value set for isoelectric Point (IP) calculation (e.g. Consensus)",
          OD_MZ = "Calculate theoretical m/z values for the peptide sequences",
          OD_IP = "Calculate ioselectric point for the peptide sequences", OD_JDBC = "Use JDBC driver (recommended)",
          OD_PDL = "Export ProteinDetectionList", OD_REP_PROCON = "Report ProCon as AnalysisSoftware",
          OD_PEPT_FILTER = "Peptide filter criteria ('All', 'Relaxed' or 'Strict')",
          OD_SHID = "Use short ID's in the .mzid file",
          OD_TAX = "Resolve taxonomy identifier and organism name",
          OD_AFFIL_NAME = "Contact information - affiliation name",
          OD_AFFIL_ADDRESS = "Contact information - affiliation address",
          OD_USER_EMAIL = "Contact information - user email",
          OD_MSF_FILE = "ProteomeDiscoverer 1.x *.msf file",
          OD_PROT_XML_FILE = "ProteomeDiscoverer 1.1 *.prot.xml file",
          OD_MZID_FILE = "mzIdentML .mzid file", OD_SAMP_NAME = "sample name",
          OD_PLFF_VALUE = "value set for peak list file format (e.g. 'MGF', 'PKL', 'mzML', ...)",
          OD_CELL_TYPE = "cell type", OD_TISSUE = "tissue",
          OD_ORG_NAME = "organism name";

  /**
   * Stays null until initProgramParameters finds an .msf path; storeOptions and
   * outputOptionalOptions dereference it without a check.
   */
  private PDProgramParameters pd1xProgParams = null;
  /**
   * Filled by storeOptions from ProConStartFrame.getSQLiteDBVersion; later version checks compare
   * its prefix, such as "1.1" or "1.2".
   */
  private String pdVersion = "";

  public MyPD1xCLIParser(String[] args) {
    // Arguments are already parsed, with this class's defaults, when super returns.
    super(args);
    
    // Set only after super returns, so convSignature is still "" while the arguments are being
    // parsed.
    convSignature = "PD1x";
    
    // Must run after super, because it reads optionValues, which the parse has filled, including
    // the JDBC default of "true".
    initProgramParameters();
  }

  private void initProgramParameters() {
    // getStringValue gives "" for an absent or empty "-msf", so one isEmpty test covers both
    // cases.
    String tmpStr = getStringValue(OS_MSF_FILE);
    
    if (!tmpStr.isEmpty()) {
      // OS_JDBC defaults to true, so JDBC is used unless "-jdbc=false" is passed.
      pd1xProgParams = new PDProgramParameters(tmpStr, getBooleanValue(OS_JDBC));
    } else {
      // Logged before exiting, because System.exit returns nothing to the caller and the log is
      // the only trace of the reason.
      LOGGER.error(".msf input file not specified - please check your command line options and arguments.");
      // Without an .msf file the process ends with status -1 and no parameters object is ever
      // built.
      System.exit(-1);
    }
  }

  /**
   * Reached only through the "-h" branch of the base constructor. It fills the lists that
   * printUsage reads, and parsing does not depend on them.
   */
  @Override
  protected final void setOptions() {
    // Keeps "h" and "conv" in the usage listing before the PD1x options are added.
    super.setOptions();

    // Mandatory, but a default of Consensus is filled in, so it always has a value.
    addMandatoryOption(OS_PKS_VALUE_SET, OD_PKS_VALUE_SET);

    // Each flag is listed here only for usage output; being listed as optional does not change its
    // default, which comes from setDefaultValues4NotSpecifiedOptionalOptions.
    addOptionalFlagOption(OS_PIWIK, OD_PIWIK);
    addOptionalFlagOption(OS_MZ, OD_MZ);
    addOptionalFlagOption(OS_IP, OD_IP);
    addOptionalFlagOption(OS_JDBC, OD_JDBC);
    addOptionalFlagOption(OS_PDL, OD_PDL);
    addOptionalFlagOption(OS_REP_PROCON, OD_REP_PROCON);

    // These three values are passed to SpecifiedOrganization in storeOptions.
    addMandatoryOption(OS_AFFIL_NAME, OD_AFFIL_NAME);
    addMandatoryOption(OS_AFFIL_ADDRESS, OD_AFFIL_ADDRESS);
    addMandatoryOption(OS_USER_EMAIL, OD_USER_EMAIL);

    // Listed as mandatory for usage output. Only the .msf file is enforced, by
    // initProgramParameters; the other mandatory names are read with getStringValue and may be "".
    addMandatoryOption(OS_MSF_FILE, OD_MSF_FILE);
    addOptionalOption(OS_PROT_XML_FILE, OD_PROT_XML_FILE);
    addMandatoryOption(OS_MZID_FILE, OD_MZID_FILE);
    addMandatoryOption(OS_SAMP_NAME, OD_SAMP_NAME);
    
    // Both have defaults (MGF and ALL), so they are never empty when storeOptionalOptions converts
    // them to enums.
    addOptionalOption(OS_PLFF_VALUE, OD_PLFF_VALUE);
    addOptionalOption(OS_PEPT_FILTER, OD_PEPT_FILTER);
    
    LOGGER.debug("options set");
  }

  @Override
  protected void outputOptionValues() {
    super.outputOptionValues();
    
    // Logs the flags and optional strings first. It calls getSQLiteDBVersion on pd1xProgParams, so
    // it needs the object the constructor built.
    outputOptionalOptions();
    
    outputMandatoryString(OD_PKS_VALUE_SET, OS_PKS_VALUE_SET);
    
    outputMandatoryString(OD_AFFIL_NAME, OS_AFFIL_NAME);
    outputMandatoryString(OD_AFFIL_ADDRESS, OS_AFFIL_ADDRESS);
    outputMandatoryString(OD_USER_EMAIL, OS_USER_EMAIL);

    outputMandatoryString(OD_MSF_FILE, OS_MSF_FILE);
    outputMandatoryString(OD_MZID_FILE, OS_MZID_FILE);
    outputMandatoryString(OD_SAMP_NAME, OS_SAMP_NAME);
    
    LOGGER.debug("option values outputted");
  }
  
  private void outputOptionalOptions()
  {
    // Each flag logs its stored value. A flag left out on the command line already holds "true"
    // from the defaults.
    outputOptionalFlag(OD_PIWIK, OS_PIWIK, true);
    outputOptionalFlag(OD_MZ, OS_MZ, true);
    outputOptionalFlag(OD_IP, OS_IP, true);
    outputOptionalFlag(OD_JDBC, OS_JDBC, true);
    outputOptionalFlag(OD_PDL, OS_PDL, true);
    outputOptionalFlag(OD_REP_PROCON, OS_REP_PROCON, true);
    
    // Only a 1.1 database prints the prot.xml value, while storeOptions accepts both 1.1 and 1.2.
    if(ProConStartFrame.getSQLiteDBVersion(pd1xProgParams).startsWith("1.1"))
    {
      // An unset prot.xml option reaches here as "" from getStringValue, so the log line shows an
      // empty value.
      String tmpStr = getStringValue(OS_PROT_XML_FILE);
      if(tmpStr != null)
      {
        LOGGER.debug(OD_PROT_XML_FILE + TAB_COLON_BLANK + tmpStr);
      }
      else
      {
        LOGGER.debug(OD_PROT_XML_FILE + TAB_COLON_BLANK);
      }
    }
    
    outputOptionalString(OD_PLFF_VALUE, OS_PLFF_VALUE);
    
    outputOptionalString(OD_PEPT_FILTER, OS_PEPT_FILTER);
    
    LOGGER.debug("optional option values outputted");
  }

  /**
   * Optional settings are stored first. Their enum conversions can throw IllegalArgumentException
   * before the mandatory values are touched.
   */
  @Override
  protected final void storeOptions() {
    storeOptionalOptions();
    
    // fromValue needs the exact, case-sensitive name of a set, e.g. "CRC Handbook"; any other
    // value throws IllegalArgumentException.
    pd1xProgParams.setPICalculationMethod(PICalculator.PKSet.fromValue(getStringValue(OS_PKS_VALUE_SET)));
    // The constructor takes name, email, address in that order, which differs from the option
    // listing order name, address, email.
    SpecifiedOrganization specOrg = new SpecifiedOrganization(
            getStringValue(OS_AFFIL_NAME),
            getStringValue(OS_USER_EMAIL),
            getStringValue(OS_AFFIL_ADDRESS),
            new DummyPDParamHandler1x());
    pd1xProgParams.setSpecifiedOrganization(specOrg);

    // A fresh JDBCAccess, SpecifiedOrganization and SampleInfos are made on every call.
    JDBCAccess jdbcAccess = new JDBCAccess();
    // The new JDBCAccess is attached before the version query below, which takes pd1xProgParams
    // and may need it.
    pd1xProgParams.setJDBCAccess(jdbcAccess);

    // pdVersion stays "" until this runs, so getPDVersion returns "" before the first
    // getPD1xProgParams call.
    pdVersion = ProConStartFrame.getSQLiteDBVersion(pd1xProgParams);
    // Other database versions skip the prot.xml file, even when "-prot" was given.
    if (pdVersion.startsWith("1.1") || pdVersion.startsWith("1.2")) {
      String tmpStr = getStringValue(OS_PROT_XML_FILE);
      if (tmpStr != null) {
        pd1xProgParams.setProtXMLInputFile(tmpStr);
      }
    }

    // An absent "-mzid" is stored as "", since getStringValue never returns null.
    pd1xProgParams.setMzIdentMLOutputFullFileName(getStringValue(OS_MZID_FILE));

    // The SampleInfos must be attached first, because the next line reaches it through
    // getSampleInfo.
    pd1xProgParams.setSampleInfo(new SampleInfos());
    pd1xProgParams.getSampleInfo().setSampleName(getStringValue(OS_SAMP_NAME));
    
    LOGGER.debug("options stored");
  }
  
  /**
   * Boolean flags come from getBooleanValue, so only a value equal to "true", ignoring case, turns
   * a flag on. For example, "-mz=yes" turns the m/z flag off.
   */
  private void storeOptionalOptions()
  {
    pd1xProgParams.setPiwikTrackingFlag(getBooleanValue(OS_PIWIK));
    pd1xProgParams.setMzCalculationFlag(getBooleanValue(OS_MZ));
    pd1xProgParams.setPICalculationFlag(getBooleanValue(OS_IP));
    pd1xProgParams.setJDBCAccessFlag(getBooleanValue(OS_JDBC));
    pd1xProgParams.setExportPDLFlag(getBooleanValue(OS_PDL));
    pd1xProgParams.setReportProConFlag(getBooleanValue(OS_REP_PROCON));
    
    // Defaults are MGF and ALL; a peak list format must match the enum constant name exactly, a
    // peptide filter in any case ("All", "Relaxed", "Strict").
    pd1xProgParams.setPeakListFormat(AProgParams.PeakListFormat.valueOf(getStringValue(OS_PLFF_VALUE)));
    
    // Locale.ROOT keeps the upper-casing independent of the platform locale. For example, "Strict"
    // always becomes "STRICT", and a Turkish locale cannot turn its i into a dotted capital.
    pd1xProgParams.setPeptFilterCriteria(PeptideFilter.valueOf(getStringValue(OS_PEPT_FILTER).toUpperCase(Locale.ROOT)));
    
    LOGGER.debug("optional options stored");
  }

  /**
   * Matching is by prefix, so "-mz" also matches "-mzid=...". Any argument starting with one of
   * these prefixes begins a new option; any other argument is joined to the previous option as its
   * continuation.
   */
  @Override
  public boolean isStartOfAValidOption(String arg) {
    return super.isStartOfAValidOption(arg) ||
            arg.startsWith(MyConstants.STR_HYPHEN + OS_PIWIK) ||
            arg.startsWith(MyConstants.STR_HYPHEN + OS_PKS_VALUE_SET)
            || arg.startsWith(MyConstants.STR_HYPHEN + OS_PEPT_FILTER) ||
            arg.startsWith(MyConstants.STR_HYPHEN + OS_MZ) ||
            arg.startsWith(MyConstants.STR_HYPHEN + OS_IP) ||
            arg.startsWith(MyConstants.STR_HYPHEN + OS_JDBC) ||
            arg.startsWith(MyConstants.STR_HYPHEN + OS_PDL) ||
            arg.startsWith(MyConstants.STR_HYPHEN + OS_REP_PROCON) ||
            arg.startsWith(MyConstants.STR_HYPHEN + OS_AFFIL_NAME) ||
            arg.startsWith(MyConstants.STR_HYPHEN + OS_AFFIL_ADDRESS) ||
            arg.startsWith(MyConstants.STR_HYPHEN + OS_USER_EMAIL) ||
            arg.startsWith(MyConstants.STR_HYPHEN + OS_MSF_FILE) ||
            arg.startsWith(MyConstants.STR_HYPHEN + OS_PROT_XML_FILE) ||
            arg.startsWith(MyConstants.STR_HYPHEN + OS_MZID_FILE) ||
            arg.startsWith(MyConstants.STR_HYPHEN + OS_SAMP_NAME) ||
            arg.startsWith(MyConstants.STR_HYPHEN + OS_PLFF_VALUE);
  }

  /**
   * Flags default to true, so omitting "-mz" still enables it; only "-mz=false" disables it.
   */
  @Override
  protected void setDefaultValues4NotSpecifiedOptionalOptions()
  {
    // Runs first so that "h" is set to "false" before the PD1x defaults are added.
    super.setDefaultValues4NotSpecifiedOptionalOptions();
    if(!optionValues.containsKey(OS_PLFF_VALUE))
    {
      // Each default key must also be accepted by isValidOption, because validation runs over
      // every key in optionValues after the defaults are filled.
      optionValues.put(OS_PLFF_VALUE, String.valueOf(AProgParams.PeakListFormat.MGF));
    }
    if(!optionValues.containsKey(OS_PEPT_FILTER))
    {
      optionValues.put(OS_PEPT_FILTER, String.valueOf(PeptideFilter.ALL));
    }
    if(!optionValues.containsKey(OS_PIWIK))
    {
      optionValues.put(OS_PIWIK, STR_TRUE);
    }
    if(!optionValues.containsKey(OS_PKS_VALUE_SET))
    {
      // This default fills the mandatory pK set when it is absent, so storeOptions always has a
      // name to look up.
      optionValues.put(OS_PKS_VALUE_SET, String.valueOf(PICalculator.PKSet.Consensus));
    }
    if(!optionValues.containsKey(OS_MZ))
    {
      optionValues.put(OS_MZ, STR_TRUE);
    }
    if(!optionValues.containsKey(OS_IP))
    {
      optionValues.put(OS_IP, STR_TRUE);
    }
    if(!optionValues.containsKey(OS_JDBC))
    {
      optionValues.put(OS_JDBC, STR_TRUE);
    }
    if(!optionValues.containsKey(OS_PDL))
    {
      optionValues.put(OS_PDL, STR_TRUE);
    }
    if(!optionValues.containsKey(OS_REP_PROCON))
    {
      optionValues.put(OS_REP_PROCON, STR_TRUE);
    }
  }
  
  /**
   * Every name stored by parsing or by the defaults must appear here. Otherwise
   * testIfAllOptionsAreValid fails, and the base constructor throws IllegalArgumentException.
   */
  @Override
  protected boolean isValidOption(String optName) {
    boolean bRet = super.isValidOption(optName) ||
            optName.equals(OS_PIWIK) ||
            optName.equals(OS_PKS_VALUE_SET) ||
            optName.equals(OS_MZ) ||
            optName.equals(OS_IP) ||
            optName.equals(OS_JDBC) ||
            optName.equals(OS_PDL) ||
            optName.equals(OS_REP_PROCON) ||
            optName.equals(OS_AFFIL_NAME) ||
            optName.equals(OS_AFFIL_ADDRESS) ||
            optName.equals(OS_USER_EMAIL) ||
            optName.equals(OS_MSF_FILE) ||
            optName.equals(OS_PROT_XML_FILE) ||
            optName.equals(OS_MZID_FILE) ||
            optName.equals(OS_SAMP_NAME) ||
            optName.equals(OS_PEPT_FILTER) ||
            optName.equals(OS_PLFF_VALUE);
    return bRet;
  }

  /**
   * Calls storeOptions on every call, rebuilding the stored settings each time.
   */
  public PDProgramParameters getPD1xProgParams() {
    // Each call overwrites the settings on the same pd1xProgParams object and returns that same
    // object.
    storeOptions();
    return pd1xProgParams;
  }
  
  public String getPDVersion()
  {
    // Holds the version found by the last storeOptions call, or "" if none has run.
    return pdVersion;
  }
}
