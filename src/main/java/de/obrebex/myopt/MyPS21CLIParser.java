/*
 * Adds the PS21 options to the common parser through its hooks, each of which calls its super
 * version first so the common options stay valid. The option names are registered with their
 * mandatory or optional status and argument type, then recognised by prefix and by exact name.
 * Defaults for options not given go into optionValues, and storeOptions turns the collected values
 * into a PS2ProgramParams, which getPS2ProgramParams rebuilds on each call.
 */
package de.obrebex.myopt;

import de.obrebex.BaseLib.PICalculator;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.CvtLib.SpecObj.SpecifiedOrganization;
import de.obrebex.CvtLib.SpecObj.SpecifiedResearcher;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.PSDatabases;
import de.obrebex.PS2MzIdent.DummyPSParamHandler;

/**
 * Class for parsing command line options and arguments for the PS21 (ProteinScape 2.1 -->
 * mzIdentML) converter: connection data, project, sample, search event and gel, contact
 * information and processing flags, mapped onto PS2ProgramParams.
 * 
 * @see MyCommonCLIParser MyCommonCLIParser
 */
public class MyPS21CLIParser extends MyCommonCLIParser {

    /**
     * Null until storeOptions first runs; each later run replaces it with a new object.
     */
    private PS2ProgramParams ps21ProgParams = null;

    // names of optional or mandatory options
    public static final String OS_PKS_VALUE_SET = "pks";
    /**
     * Names are given on the command line after the MyConstants.STR_HYPHEN prefix, e.g. projID as
     * an option; isStartOfAValidOption tests the prefix, isValidOption the exact name.
     */
    public static final String OS_MZ = "mz";
    public static final String OS_IP = "ip";
    public static final String OS_AFFIL_ADDRESS = "affaddr";
    public static final String OS_USER_EMAIL = "umail";
    public static final String OS_MZID_FILE = "mzid";
    public static final String OS_DB_LOGGING = "dblog";
    public static final String OS_PROJECT_ID = "projID";
    public static final String OS_SAMPLE_ID = "sampID";
    public static final String OS_SERVER_NAME = "sname";
    public static final String OS_USER_NAME = "uname";
    public static final String OS_PASSWORD = "pw";
    public static final String OS_DB_OWNER = "dbo";
    public static final String OS_RESEARCHER_NAME = "resname";
    public static final String OS_ORG_NAME = "orgname";
    public static final String OS_SEID = "seid";
    public static final String OS_GEL_ID = "gelid";
    // descriptions of optional or mandatory options
    public static final String OD_PKS_VALUE_SET = "pK value set for isoelectric Point (IP) calculation (e.g. Consensus)";
    public static final String OD_MZ = "Calculate theoretical m/z values for the peptide sequences";
    public static final String OD_IP = "Calculate ioselectric point for the peptide sequences";
    public static final String OD_AFFIL_ADDRESS = "Contact information - affiliation address";
    public static final String OD_USER_EMAIL = "Contact information - user email";
    public static final String OD_MZID_FILE = "mzIdentML .mzid file (without the extension .mzid, which is appended)";
    public static final String OD_DB_LOGGING = "Switch on DataBase structure logging";
    public static final String OD_PROJECT_ID = "Project ID";
    public static final String OD_SAMPLE_ID = "Sample ID";
    public static final String OD_SERVER_NAME = "Connection data - server name or IP adress";
    public static final String OD_USER_NAME = "Connection data - user name";
    public static final String OD_PASSWORD = "Connection data - password";
    public static final String OD_DB_OWNER = "Connection data - database owner (dbo as default)";
    public static final String OD_RESEARCHER_NAME = "Contact information - researcher name";
    public static final String OD_ORG_NAME = "Contact information - organization name";
    public static final String OD_SEID = "SearchEvent ID";
    public static final String OD_GEL_ID = "Gel ID";

    /**
     * Creates a new instance of MyPS21CLIParser
     * 
     * @param args array of command line tokens
     */
    public MyPS21CLIParser(String[] args) {
        super(args);
        // Assigned after super(args) returns, so anything the super constructor does runs before
        // convSignature is PS21.
        convSignature = "PS21";
    }

    /**
     * Defines all command line options (baseline options + MyPS21CLIParser options)
     */
    @Override
    protected final void setOptions() {
        // Common options are registered first; the calls below add this converter's options.
        super.setOptions();
        addMandatoryOption(OS_SERVER_NAME, OD_SERVER_NAME);
        addMandatoryOption(OS_USER_NAME, OD_USER_NAME);
        addMandatoryOption(OS_PASSWORD, OD_PASSWORD);
        addOptionalOption(OS_DB_OWNER, OD_DB_OWNER);
        // The project ID is the only mandatory option with a type, Long.class, matching the
        // Long.parseLong in storeOptions.
        addMandatoryOptionWithArgumentType(OS_PROJECT_ID, OD_PROJECT_ID, Long.class);
        addOptionalOptionWithArgumentType(OS_SAMPLE_ID, OD_SAMPLE_ID, Long.class);
        addOptionalOptionWithArgumentType(OS_SEID, OD_SEID, Long.class);
        addOptionalOptionWithArgumentType(OS_GEL_ID, OD_GEL_ID, Long.class);
        addMandatoryOption(OS_MZID_FILE, OD_MZID_FILE);
        addOptionalOption(OS_ORG_NAME, OD_ORG_NAME);
        addOptionalOption(OS_RESEARCHER_NAME, OD_RESEARCHER_NAME);
        addOptionalOption(OS_AFFIL_ADDRESS, OD_AFFIL_ADDRESS);
        addOptionalOption(OS_USER_EMAIL, OD_USER_EMAIL);
        addOptionalOption(OS_PKS_VALUE_SET, OD_PKS_VALUE_SET);
        // Flags take no argument; their value is read back with getBooleanValue in storeOptions.
        addOptionalFlagOption(OS_MZ, OD_MZ);
        addOptionalFlagOption(OS_IP, OD_IP);
        addOptionalFlagOption(OS_DB_LOGGING, OD_DB_LOGGING);
    }

    @Override
    public boolean isStartOfAValidOption(String arg) {
        // A prefix test: any argument that begins with the hyphen and a name passes, so one
        // beginning with -ip followed by more letters counts, and -mzid passes both as mzid and
        // through its prefix -mz.
        return super.isStartOfAValidOption(arg) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_PKS_VALUE_SET) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_MZ) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_IP) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_AFFIL_ADDRESS) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_USER_EMAIL) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_MZID_FILE) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_DB_LOGGING) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_PROJECT_ID) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_SAMPLE_ID) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_SERVER_NAME) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_USER_NAME) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_PASSWORD) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_DB_OWNER) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_RESEARCHER_NAME) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_ORG_NAME) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_SEID) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_GEL_ID);
    }

    /**
     * The flags mz and ip default to true, dblog to false; an ID not given is -1 (none).
     */
    @Override
    protected void setDefaultValues4NotSpecifiedOptionalOptions() {
        super.setDefaultValues4NotSpecifiedOptionalOptions();
        // putIfAbsent keeps a value given on the command line and fills only missing keys; the pK
        // set default is the String.valueOf text of the Consensus constant.
        optionValues.putIfAbsent(OS_PKS_VALUE_SET, String.valueOf(PICalculator.PKSet.Consensus));
        optionValues.putIfAbsent(OS_MZ, STR_TRUE);
        optionValues.putIfAbsent(OS_IP, STR_TRUE);
        optionValues.putIfAbsent(OS_DB_LOGGING, STR_FALSE);
        optionValues.putIfAbsent(OS_DB_OWNER, "dbo");
        // All option values are kept as strings; these -1 defaults are parsed back to long by
        // getLongValue in storeOptions.
        optionValues.putIfAbsent(OS_SAMPLE_ID, "-1");
        optionValues.putIfAbsent(OS_SEID, "-1");
        optionValues.putIfAbsent(OS_GEL_ID, "-1");
    }

    @Override
    protected boolean isValidOption(String optName) {
        // Exact name match, unlike the prefix test above, so mz and mzid are distinct options
        // here.
        return super.isValidOption(optName) ||
                optName.equals(OS_PKS_VALUE_SET) ||
                optName.equals(OS_MZ) ||
                optName.equals(OS_IP) ||
                optName.equals(OS_AFFIL_ADDRESS) ||
                optName.equals(OS_USER_EMAIL) ||
                optName.equals(OS_MZID_FILE) ||
                optName.equals(OS_DB_LOGGING) ||
                optName.equals(OS_PROJECT_ID) ||
                optName.equals(OS_SAMPLE_ID) ||
                optName.equals(OS_SERVER_NAME) ||
                optName.equals(OS_USER_NAME) ||
                optName.equals(OS_PASSWORD) ||
                optName.equals(OS_DB_OWNER) ||
                optName.equals(OS_RESEARCHER_NAME) ||
                optName.equals(OS_ORG_NAME) ||
                optName.equals(OS_SEID) ||
                optName.equals(OS_GEL_ID);
    }

    /**
     * Builds the program parameters of a command-line run. Setting the project reads its name from
     * the database, so the server must be reachable.
     */
    @Override
    protected void storeOptions() {
        // One handler instance is shared by the organization and the researcher objects built
        // below.
        DummyPSParamHandler ph = new DummyPSParamHandler();
        // The email and affiliation address options go into both the organization and the
        // researcher; the database owner comes last, after the null argument.
        ps21ProgParams = new PS2ProgramParams(getMandatoryStringValue(OS_MZID_FILE),
                getMandatoryStringValue(OS_SERVER_NAME), new PSDatabases(),
                getMandatoryStringValue(OS_USER_NAME), getMandatoryStringValue(OS_PASSWORD), -1, "", -1, "",
                new SpecifiedOrganization(getStringValue(OS_ORG_NAME), getStringValue(OS_USER_EMAIL),
                        getStringValue(OS_AFFIL_ADDRESS), ph),
                new SpecifiedResearcher(getStringValue(OS_RESEARCHER_NAME), getStringValue(OS_USER_EMAIL),
                        getStringValue(OS_AFFIL_ADDRESS), ph),
                null, getStringValue(OS_DB_OWNER));
        // Marks this as a run started from the command line, not from the window.
        ps21ProgParams.setStartedFromGUI(false);
        ps21ProgParams.setMzCalculationFlag(getBooleanValue(OS_MZ));
        ps21ProgParams.setPICalculationFlag(getBooleanValue(OS_IP));
        // With no pks option given, fromValue receives the Consensus text stored as default above.
        ps21ProgParams.setPICalculationMethod(PICalculator.PKSet.fromValue(getStringValue(OS_PKS_VALUE_SET)));
        ps21ProgParams.setDBStructureLogging(getBooleanValue(OS_DB_LOGGING));
        // A mandatory value read as a string and parsed here; a non-numeric value makes
        // Long.parseLong throw NumberFormatException.
        ps21ProgParams.setSpecifiedProjectID(Long.parseLong(getMandatoryStringValue(OS_PROJECT_ID)));
        // Optional IDs come through getLongValue and hold the -1 default unless they were given.
        ps21ProgParams.setSpecifiedSampleID(getLongValue(OS_SAMPLE_ID));
        ps21ProgParams.setSpecifiedSEID(getLongValue(OS_SEID));
        ps21ProgParams.setSpecifiedGelID(getLongValue(OS_GEL_ID));
    }

    /**
     * Returns the PS21 program parameters built from the specified options
     * 
     * @return the PS21 program parameters
     */
    public PS2ProgramParams getPS2ProgramParams() {
        // storeOptions runs on every call, so each call builds a new PS2ProgramParams from the
        // option values and two calls return two distinct objects.
        storeOptions();
        return ps21ProgParams;
    }
}
