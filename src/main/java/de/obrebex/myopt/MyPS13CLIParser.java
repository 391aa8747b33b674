/*
 * Parses the PS13 converter's command line on top of the shared parser in MyCommonCLIParser.
 * setOptions registers the extra option names as mandatory, optional or flag options,
 * isValidOption and isStartOfAValidOption recognise them, and
 * setDefaultValues4NotSpecifiedOptionalOptions supplies the SLoMo threshold default.
 * allAlternativeOptionsAreFilled enforces the either/or rules between options that plain mandatory
 * checks cannot express. storeOptions copies the parsed values from the base class into one
 * PS13CLIOptions bag, resolving the separation/digestion order from either a string or two flags,
 * and getPS13CLIOptions reruns it before handing the bag out. outputOptionValues logs the values
 * with the password masked.
 */
package de.obrebex.myopt;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.opt.PS13CLIOptions;

/**
 * Class for parsing command line options and arguments for the PS13 
 * converter. MyPS13CLIParser extends MyCommonCLIParser and is to be used by this 
 * converter only. 
 * 
 * @see MyCommonCLIParser MyCommonCLIParser
 */
public class MyPS13CLIParser extends MyCommonCLIParser {
    
    /**
     * Single options bag owned by this parser; storeOptions overwrites its fields on every call
     * and getPS13CLIOptions returns this same instance, so every caller shares one object that
     * later refills change.
     */
    private final PS13CLIOptions ps13CLIOptions = new PS13CLIOptions();
    
    // names of optional or mandatory options 
    public static final String OS_SERVER_NAME = "sname";
    public static final String OS_USER_NAME = "uname";
    public static final String OS_PASSWORD = "pw";
    public static final String OS_INSTR_FILE = "instrf";
    public static final String OS_BIBLREF_FILE = "brf";
    public static final String OS_SLOMO_FILE = "smf";
    public static final String OS_SLOMO_THRESHOLD = "smthr";
    public static final String OS_PRIDEXML_FILE = "pride";
    /**
     * Separation name and SEID are alternatives: allAlternativeOptionsAreFilled passes only when
     * exactly one of the two is non-empty.
     */
    public static final String OS_SEP_NAME = "sep";
    public static final String OS_SEID = "seid";
    /**
     * At least one of the PMF and PFF flags must be set, checked in
     * allAlternativeOptionsAreFilled; setting both is accepted.
     */
    public static final String OS_PMF_FLAG = "pmf";
    public static final String OS_PFF_FLAG = "pff";
    // inp-dialog-data; all mandatory
    public static final String OS_INPDIAL_SEARCH_METHOD = "inp_sm";
    /**
     * The 30-character limit is stated only in the help text; this class stores the value without
     * checking its length.
     */
    public static final String OS_INPDIAL_SEARCH_DB_VERSION = "inp_dbv";
    public static final String OS_INPDIAL_PROTOCOL_NAME = "inp_prot";
    public static final String OS_INPDIAL_INSTR_SW_NAME = "inp_swn";
    public static final String OS_INPDIAL_INSTR_SW_VERSION = "inp_swv";
    public static final String OS_INPDIAL_INSTR_SW_COMMENTS = "inp_swc";
    public static final String OS_INPDIAL_SEARCH_INSTRUMENT = "inp_si";
    /**
     * The order can be given as the string option inp_ord, whose accepted values are
     * Dig_before_Sep and Sep_before_Dig, or by one of the two flags below; storeSepDigOrderOptions
     * maps all three forms onto the same bag fields.
     */
    public static final String OS_INPDIAL_ORDER_OF_SEP_AND_DIG = "inp_ord";
    public static final String OS_INPDIAL_ORDER_DIG_FIRST = "dig_first";
    public static final String OS_INPDIAL_ORDER_SEP_FIRST = "sep_first";
    // descriptions of optional or mandatory options 
    public static final String OD_SERVER_NAME = "Connection data - server name or IP adress";
    public static final String OD_USER_NAME = "Connection data - user name";
    public static final String OD_PASSWORD = "Connection data - password";
    public static final String OD_INSTR_FILE = "mzData instruments file";
    public static final String OD_BIBLREF_FILE = "bibliographic references file";
    public static final String OD_SLOMO_FILE = "SLoMo (Site LOcalization of MOdifications) file";
    public static final String OD_SLOMO_THRESHOLD = "SLoMo (Site LOcalization of MOdifications) threshold";
    public static final String OD_PRIDEXML_FILE = "PRIDE XML file";
    public static final String OD_SEP_NAME = "separation name";
    public static final String OD_SEID = "SearchEvent identifier";
    public static final String OD_PMF_FLAG = "PMF (Peptide Mass Fingerprint) flag";
    public static final String OD_PFF_FLAG = "PFF (Peptide Fragment Fingerprint) flag";
    // inp-dialog-data; all mandatory
    public static final String OD_INPDIAL_SEARCH_METHOD = "Specify SearchMethod to be exported";
    public static final String OD_INPDIAL_SEARCH_DB_VERSION = "Specify version (max. 30 char.) of search database";
    public static final String OD_INPDIAL_PROTOCOL_NAME = "Specify protocol name";
    public static final String OD_INPDIAL_INSTR_SW_NAME = "Specify instrument software NAME";
    public static final String OD_INPDIAL_INSTR_SW_VERSION = "Specify instrument software VERSION";
    public static final String OD_INPDIAL_INSTR_SW_COMMENTS = "Specify instrument software COMMENTS";
    public static final String OD_INPDIAL_SEARCH_INSTRUMENT = "Specify Instrument to be exported";
    public static final String OD_INPDIAL_ORDER_OF_SEP_AND_DIG = "Specify order of separation and digestion in protocol";
    
    // end of options names
    /**
     * Creates a new instance of MyPS13CLIParser 
     * 
     * @param args array of command line tokens
     */
    public MyPS13CLIParser(String[] args) {
        super(args);
        // Tags this parser with the PS13 converter code; it is assigned after super(args) has
        // finished, so code running inside the base constructor does not see it yet.
        convSignature = "PS13";
    }
    
    /**
     * Defines all command line options (baseline options + MyPS13CLIParser options)
     */
    @Override
    protected final void setOptions() {
        // Base options are registered first, then each PS13 option with its short name and help
        // text: required ones via addMandatoryOption and flags via addOptionalFlagOption.
        super.setOptions();
        addMandatoryOption(OS_SERVER_NAME, OD_SERVER_NAME);
        addMandatoryOption(OS_USER_NAME, OD_USER_NAME);
        addMandatoryOption(OS_PASSWORD, OD_PASSWORD);
        addOptionalOption(OS_INSTR_FILE, OD_INSTR_FILE);
        addOptionalOption(OS_BIBLREF_FILE, OD_BIBLREF_FILE);
        addOptionalOption(OS_SLOMO_FILE, OD_SLOMO_FILE);
        addOptionalOption(OS_SLOMO_THRESHOLD, OD_SLOMO_THRESHOLD);
        addMandatoryOption(OS_PRIDEXML_FILE, OD_PRIDEXML_FILE);
        addOptionalOption(OS_SEP_NAME, OD_SEP_NAME);
        addOptionalOption(OS_SEID, OD_SEID);
        addOptionalFlagOption(OS_PMF_FLAG, OD_PMF_FLAG);
        addOptionalFlagOption(OS_PFF_FLAG, OD_PFF_FLAG);
        addMandatoryOption(OS_INPDIAL_SEARCH_METHOD, OD_INPDIAL_SEARCH_METHOD);
        addOptionalOption(OS_INPDIAL_SEARCH_INSTRUMENT, OD_INPDIAL_SEARCH_INSTRUMENT);
        addMandatoryOption(OS_INPDIAL_SEARCH_DB_VERSION, OD_INPDIAL_SEARCH_DB_VERSION);
        addMandatoryOption(OS_INPDIAL_PROTOCOL_NAME, OD_INPDIAL_PROTOCOL_NAME);
        // inp_ord and the two order flags are each optional on their own; the rule that one of
        // them must be given lives in allAlternativeOptionsAreFilled. Both flags reuse the inp_ord
        // help text.
        addOptionalOption(OS_INPDIAL_ORDER_OF_SEP_AND_DIG, OD_INPDIAL_ORDER_OF_SEP_AND_DIG);
        addOptionalFlagOption(OS_INPDIAL_ORDER_DIG_FIRST, OD_INPDIAL_ORDER_OF_SEP_AND_DIG);
        addOptionalFlagOption(OS_INPDIAL_ORDER_SEP_FIRST, OD_INPDIAL_ORDER_OF_SEP_AND_DIG);
        addMandatoryOption(OS_INPDIAL_INSTR_SW_NAME, OD_INPDIAL_INSTR_SW_NAME);
        addMandatoryOption(OS_INPDIAL_INSTR_SW_VERSION, OD_INPDIAL_INSTR_SW_VERSION);
        addMandatoryOption(OS_INPDIAL_INSTR_SW_COMMENTS, OD_INPDIAL_INSTR_SW_COMMENTS);
    }
    
    /**
     * Displays all command line options 
     */
    @Override
    protected final void outputOptionValues() {
        super.outputOptionValues();
        // Optional values are logged before the mandatory ones.
        outputOptionalOptions();
        outputMandatoryString(OD_SERVER_NAME, OS_SERVER_NAME);
        outputMandatoryString(OD_USER_NAME, OS_USER_NAME);
        // The password value is never read here; a fixed placeholder is logged in its place.
        LOGGER.debug(OD_PASSWORD + TAB_COLON_BLANK + STR_HIDDEN_PASSWORD);
        outputMandatoryString(OD_PRIDEXML_FILE, OS_PRIDEXML_FILE);
        outputMandatoryString(OD_INPDIAL_SEARCH_METHOD, OS_INPDIAL_SEARCH_METHOD);
        outputMandatoryString(OD_INPDIAL_SEARCH_DB_VERSION, OS_INPDIAL_SEARCH_DB_VERSION);
        outputMandatoryString(OD_INPDIAL_PROTOCOL_NAME, OS_INPDIAL_PROTOCOL_NAME);
        outputMandatoryString(OD_INPDIAL_INSTR_SW_NAME, OS_INPDIAL_INSTR_SW_NAME);
        outputMandatoryString(OD_INPDIAL_INSTR_SW_VERSION, OS_INPDIAL_INSTR_SW_VERSION);
        outputMandatoryString(OD_INPDIAL_INSTR_SW_COMMENTS, OS_INPDIAL_INSTR_SW_COMMENTS);
    }
    
    /**
     * Checks the cross-option rules. Every rule is evaluated even after one fails, so each failing
     * XOR rule gets its own log line, and the result is true only if all three hold. The PMF/PFF
     * rule fails without logging anything.
     */
    @Override
    protected final boolean allAlternativeOptionsAreFilled() {
        boolean bRetVal = true;
        // PMF or PFF have to be specified
        if (!getBooleanValue(OS_PMF_FLAG) && !getBooleanValue(OS_PFF_FLAG)) 
            bRetVal = false;
        // separation (name) XOR separation ID
        if (!(!getStringValue(OS_SEP_NAME).isEmpty() ^ !getStringValue(OS_SEID).isEmpty())) {
            // Example: a separation name with an empty SEID gives true ^ false = true, so the
            // negation skips this branch; giving both gives true ^ true = false and lands here.
            LOGGER.error("Both separation name and SEID are specified");
            bRetVal = false;
        }
        // digest first OR separation first OR order_of_separation_and_digestion are mandatory
        if (!((getBooleanValue(OS_INPDIAL_ORDER_DIG_FIRST)) ^ 
                (getBooleanValue(OS_INPDIAL_ORDER_SEP_FIRST)) ^ 
                (!getStringValue(OS_INPDIAL_ORDER_OF_SEP_AND_DIG).isEmpty()))) {
            // Example: only dig_first set gives true ^ false ^ false = true, so this branch is
            // skipped; both flags set gives true ^ true ^ false = false and lands here.
            LOGGER.error("Both 'separation / digestion orders' are specified");
            bRetVal = false;
        }
        return bRetVal;
    }
    
    /**
     * Logs each optional option together with a default value; the threshold default 0.0f matches
     * the "0.0" string stored by setDefaultValues4NotSpecifiedOptionalOptions.
     */
    private void outputOptionalOptions() {
        outputOptionalString(OD_INSTR_FILE, OS_INSTR_FILE);
        outputOptionalString(OD_BIBLREF_FILE, OS_BIBLREF_FILE);
        outputOptionalString(OD_SLOMO_FILE, OS_SLOMO_FILE);
        outputOptionalFloat(OD_SLOMO_THRESHOLD, OS_SLOMO_THRESHOLD, 0.0f);
        outputOptionalString(OD_SEP_NAME, OS_SEP_NAME);
        outputOptionalString(OD_SEID, OS_SEID);
        outputOptionalFlag(OD_PMF_FLAG, OS_PMF_FLAG, false);
        outputOptionalFlag(OD_PFF_FLAG, OS_PFF_FLAG, false);
        outputOptionalString(OD_INPDIAL_SEARCH_INSTRUMENT, OS_INPDIAL_SEARCH_INSTRUMENT);
        outputOptionalString(OD_INPDIAL_ORDER_OF_SEP_AND_DIG, OS_INPDIAL_ORDER_OF_SEP_AND_DIG);
    }
    
    /**
     * Copies parsed values into ps13CLIOptions through setters only, so calling it again just
     * overwrites the same fields with the current values.
     */
    @Override
    protected void storeOptions() {
        storeCommonOptions();
        storeOptionalOptions();
        storeInpDialogOptions();
        // mandatory options
        ps13CLIOptions.setServerName(getStringValue(OS_SERVER_NAME));
        ps13CLIOptions.setUserName(getStringValue(OS_USER_NAME));
        ps13CLIOptions.setPassWord(getStringValue(OS_PASSWORD));
        ps13CLIOptions.setPRIDEXMLOutFilePath(getStringValue(OS_PRIDEXML_FILE));
    }
    
    private void storeCommonOptions() {
        // Reads the base parser's help and converter options by their literal names "h" and
        // "conv".
        ps13CLIOptions.setHelpFlag(getBooleanValue("h"));
        ps13CLIOptions.setConverterCode(getStringValue("conv"));
    }
    
    private void storeOptionalOptions() {
        ps13CLIOptions.setInstrumentsFile(getStringValue(OS_INSTR_FILE));
        ps13CLIOptions.setBiblReferencesFile(getStringValue(OS_BIBLREF_FILE));
        ps13CLIOptions.setSLoMoFile(getStringValue(OS_SLOMO_FILE));
        // Read as a double, which depends on the "0.0" default put into optionValues when the
        // threshold option is absent.
        ps13CLIOptions.setSLoMoThreshold(getDoubleValue(OS_SLOMO_THRESHOLD));
        ps13CLIOptions.setSeparationName(getStringValue(OS_SEP_NAME));
        ps13CLIOptions.setSEID(getStringValue(OS_SEID));
        ps13CLIOptions.setPMFFlag(getBooleanValue(OS_PMF_FLAG));
        ps13CLIOptions.setPFFFlag(getBooleanValue(OS_PFF_FLAG));
    }
    
    /**
     * Fills the input-dialog fields; the separation/digestion order is resolved separately because
     * it can arrive in three forms.
     */
    private void storeInpDialogOptions() {
        ps13CLIOptions.setInpDialSearchMethod(getStringValue(OS_INPDIAL_SEARCH_METHOD));
        ps13CLIOptions.setInpDialSearchInstrument(getStringValue(OS_INPDIAL_SEARCH_INSTRUMENT));
        ps13CLIOptions.setInpDialSearchDBVersion(getStringValue(OS_INPDIAL_SEARCH_DB_VERSION));
        ps13CLIOptions.setInpDialProtocolName(getStringValue(OS_INPDIAL_PROTOCOL_NAME));
        storeSepDigOrderOptions();
        ps13CLIOptions.setInpDialInstrSWName(getStringValue(OS_INPDIAL_INSTR_SW_NAME));
        ps13CLIOptions.setInpDialInstrSWVersion(getStringValue(OS_INPDIAL_INSTR_SW_VERSION));
        ps13CLIOptions.setInpDialInstrSWComments(getStringValue(OS_INPDIAL_INSTR_SW_COMMENTS));
    }
    
    /**
     * Resolves the sep/dig order into three bag fields kept consistent: two opposite booleans and
     * the matching string. The string option wins over the flags; dig_first is tested before
     * sep_first, so if both flags are set, digestion first is stored. An unrecognised string such
     * as "dig" only logs errors and leaves the three fields untouched, as does giving none of the
     * three options.
     */
    private void storeSepDigOrderOptions() {
        String digSepOrdStr = getStringValue(OS_INPDIAL_ORDER_OF_SEP_AND_DIG);
        // 'option' - Conversion to String priority
        if (!digSepOrdStr.isEmpty()) {
            // A switch on a String uses equals, so the match is exact and case-sensitive.
            switch (digSepOrdStr) {
                case "Dig_before_Sep":
                    ps13CLIOptions.setInpDialOrderDigFirst(true);
                    ps13CLIOptions.setInpDialOrderSepFirst(false);
                    ps13CLIOptions.setInpDialOrderOfSepAndDig("Dig_before_Sep");
                    break;
                case "Sep_before_Dig":
                    ps13CLIOptions.setInpDialOrderDigFirst(false);
                    ps13CLIOptions.setInpDialOrderSepFirst(true);
                    ps13CLIOptions.setInpDialOrderOfSepAndDig("Sep_before_Dig");
                    break;
                default:
                    LOGGER.error("Unallowed digestion / separation specification: {}", digSepOrdStr);
                    LOGGER.error("... only {} and {} are allowed.", 
                            "Dig_before_Sep", 
                            "Sep_before_Dig");
                    break;
            }
        // 'flag' option (digestion / separation)
        } else if (getBooleanValue(OS_INPDIAL_ORDER_DIG_FIRST)) {
            ps13CLIOptions.setInpDialOrderDigFirst(true);
            ps13CLIOptions.setInpDialOrderSepFirst(false);
            ps13CLIOptions.setInpDialOrderOfSepAndDig("Dig_before_Sep");
        } else if (getBooleanValue(OS_INPDIAL_ORDER_SEP_FIRST)) {
            ps13CLIOptions.setInpDialOrderDigFirst(false);
            ps13CLIOptions.setInpDialOrderSepFirst(true);
            ps13CLIOptions.setInpDialOrderOfSepAndDig("Sep_before_Dig");
        }
    }
    
    /**
     * Prefix test on a raw token: true if the base class accepts it or it starts with STR_HYPHEN
     * followed by any PS13 short name. Because it uses startsWith rather than equality, a token
     * that extends a name, such as pw followed by d, is accepted too.
     */
    @Override
    public boolean isStartOfAValidOption(String arg) {
        return super.isStartOfAValidOption(arg) || 
                arg.startsWith(MyConstants.STR_HYPHEN + OS_SERVER_NAME) || 
                arg.startsWith(MyConstants.STR_HYPHEN + OS_USER_NAME) || 
                arg.startsWith(MyConstants.STR_HYPHEN + OS_PASSWORD) || 
                arg.startsWith(MyConstants.STR_HYPHEN + OS_INSTR_FILE) || 
                arg.startsWith(MyConstants.STR_HYPHEN + OS_BIBLREF_FILE) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_SLOMO_FILE) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_SLOMO_THRESHOLD) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_PRIDEXML_FILE) || 
                arg.startsWith(MyConstants.STR_HYPHEN + OS_SEP_NAME) || 
                arg.startsWith(MyConstants.STR_HYPHEN + OS_SEID) || 
                arg.startsWith(MyConstants.STR_HYPHEN + OS_PMF_FLAG) || 
                arg.startsWith(MyConstants.STR_HYPHEN + OS_PFF_FLAG) || 
                arg.startsWith(MyConstants.STR_HYPHEN + OS_INPDIAL_SEARCH_METHOD) || 
                arg.startsWith(MyConstants.STR_HYPHEN + OS_INPDIAL_SEARCH_DB_VERSION) || 
                arg.startsWith(MyConstants.STR_HYPHEN + OS_INPDIAL_PROTOCOL_NAME) || 
                arg.startsWith(MyConstants.STR_HYPHEN + OS_INPDIAL_INSTR_SW_NAME) || 
                arg.startsWith(MyConstants.STR_HYPHEN + OS_INPDIAL_INSTR_SW_VERSION) || 
                arg.startsWith(MyConstants.STR_HYPHEN + OS_INPDIAL_INSTR_SW_COMMENTS) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_INPDIAL_SEARCH_INSTRUMENT) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_INPDIAL_ORDER_OF_SEP_AND_DIG) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_INPDIAL_ORDER_DIG_FIRST) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_INPDIAL_ORDER_SEP_FIRST);
    }
    
    /**
     * Base defaults are applied first; "0.0" is put only when the threshold key is missing, so a
     * value given on the command line is kept.
     */
    @Override
    protected void setDefaultValues4NotSpecifiedOptionalOptions() {
        super.setDefaultValues4NotSpecifiedOptionalOptions();
        if (!optionValues.containsKey(OS_SLOMO_THRESHOLD)) {
            optionValues.put(OS_SLOMO_THRESHOLD, "0.0");
        }
    }
    
    /**
     * Exact-name check, unlike the prefix check in isStartOfAValidOption; when an option is added,
     * both lists and setOptions must be extended together.
     */
    @Override
    protected boolean isValidOption(String optName) {
        return super.isValidOption(optName) ||
                optName.equals(OS_SERVER_NAME) || 
                optName.equals(OS_USER_NAME) || 
                optName.equals(OS_PASSWORD) || 
                optName.equals(OS_INSTR_FILE) || 
                optName.equals(OS_BIBLREF_FILE) || 
                optName.equals(OS_SLOMO_FILE) || 
                optName.equals(OS_SLOMO_THRESHOLD) || 
                optName.equals(OS_PRIDEXML_FILE) || 
                optName.equals(OS_SEP_NAME) || 
                optName.equals(OS_SEID) || 
                optName.equals(OS_PMF_FLAG) || 
                optName.equals(OS_PFF_FLAG) || 
                optName.equals(OS_INPDIAL_SEARCH_METHOD) ||
                optName.equals(OS_INPDIAL_SEARCH_DB_VERSION) ||
                optName.equals(OS_INPDIAL_PROTOCOL_NAME) ||
                optName.equals(OS_INPDIAL_INSTR_SW_NAME) ||
                optName.equals(OS_INPDIAL_INSTR_SW_VERSION) ||
                optName.equals(OS_INPDIAL_INSTR_SW_COMMENTS) ||
                optName.equals(OS_INPDIAL_SEARCH_INSTRUMENT) ||
                optName.equals(OS_INPDIAL_ORDER_OF_SEP_AND_DIG) ||
                optName.equals(OS_INPDIAL_ORDER_DIG_FIRST) ||
                optName.equals(OS_INPDIAL_ORDER_SEP_FIRST);
    }
    
    /**
     * Returns specified PS13 command line options as properties bag (container)
     * 
     * @return PS13 CLI options as properties bag
     */
    public PS13CLIOptions getPS13CLIOptions() {
        // Refreshes the bag from the current parsed values on each call before returning it.
        storeOptions();
        return ps13CLIOptions;
    }
}
