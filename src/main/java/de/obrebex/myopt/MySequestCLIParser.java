package de.obrebex.myopt;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.opt.SequestCLIOptions;

/**
 * Class for parsing command line options and arguments for the SEQO (SEQUEST / Comet .out -->
 * mzIdentML) converter.
 * 
 * @see MyCommonCLIParser MyCommonCLIParser
 */
public class MySequestCLIParser extends MyCommonCLIParser {

    private final SequestCLIOptions sequestCLIOptions = new SequestCLIOptions();

    // names of optional or mandatory options
    public static final String OS_SEQOUT_FOLDER = "seqout";
    public static final String OS_VERSION_10 = "vers10";
    public static final String OS_MZID_FILE = "mzid";
    public static final String OS_MOD_SYMBOL = "mod";
    public static final String OS_COMET = "comet";
    // descriptions of optional or mandatory options
    public static final String OD_SEQOUT_FOLDER = "folder of the SEQUEST .out files and sequest.params (comet.params)";
    public static final String OD_VERSION_10 = "Convert to mzIdentML version 1.0 (not recommended)";
    public static final String OD_MZID_FILE = "mzIdentML .mzid file";
    public static final String OD_MOD_SYMBOL = "Export SEQUEST ModSymbol elements";
    public static final String OD_COMET = "Convert comet.out folder instead of SEQUEST.out folder";

    /**
     * Creates a new instance of MySequestCLIParser
     * 
     * @param args array of command line tokens
     */
    public MySequestCLIParser(String[] args) {
        super(args);
        convSignature = "SEQO";
    }

    /**
     * Defines all command line options (baseline options + MySequestCLIParser options)
     */
    @Override
    protected final void setOptions() {
        super.setOptions();
        addMandatoryOption(OS_SEQOUT_FOLDER, OD_SEQOUT_FOLDER);
        addMandatoryOption(OS_MZID_FILE, OD_MZID_FILE);
        addOptionalFlagOption(OS_VERSION_10, OD_VERSION_10);
        addOptionalFlagOption(OS_MOD_SYMBOL, OD_MOD_SYMBOL);
        addOptionalFlagOption(OS_COMET, OD_COMET);
    }

    @Override
    public boolean isStartOfAValidOption(String arg) {
        return super.isStartOfAValidOption(arg) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_SEQOUT_FOLDER) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_VERSION_10) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_MZID_FILE) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_MOD_SYMBOL) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_COMET);
    }

    @Override
    protected boolean isValidOption(String optName) {
        return super.isValidOption(optName) ||
                optName.equals(OS_SEQOUT_FOLDER) ||
                optName.equals(OS_VERSION_10) ||
                optName.equals(OS_MZID_FILE) ||
                optName.equals(OS_MOD_SYMBOL) ||
                optName.equals(OS_COMET);
    }

    /**
     * The flags are false unless given.
     */
    @Override
    protected void storeOptions() {
        sequestCLIOptions.setInputFolder(getMandatoryStringValue(OS_SEQOUT_FOLDER));
        sequestCLIOptions.setMzIdOutputFile(getMandatoryStringValue(OS_MZID_FILE));
        sequestCLIOptions.setVersion10Flag(getBooleanValue(OS_VERSION_10));
        sequestCLIOptions.setExportModSymbolFlag(getBooleanValue(OS_MOD_SYMBOL));
        sequestCLIOptions.setCometFlag(getBooleanValue(OS_COMET));
    }

    /**
     * Returns specified SEQO command line options as properties bag (container)
     * 
     * @return SEQO CLI options as properties bag
     */
    public SequestCLIOptions getSequestCLIOptions() {
        storeOptions();
        return sequestCLIOptions;
    }
}
