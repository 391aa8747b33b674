package de.obrebex.myopt;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.opt.SpectCntCLIOptions;

/**
 * Class for parsing command line options and arguments for the SC (spectral counts -->
 * mzQuantML) converter: the design file names the counts file and everything else.
 * 
 * @see MyCommonCLIParser MyCommonCLIParser
 */
public class MySpectCntCLIParser extends MyCommonCLIParser {

    private final SpectCntCLIOptions spectCntCLIOptions = new SpectCntCLIOptions();

    // names of optional or mandatory options
    public static final String OS_DESIGN_FILE = "df";
    // descriptions of optional or mandatory options
    public static final String OD_DESIGN_FILE = "design file of the spectral counts";

    /**
     * Creates a new instance of MySpectCntCLIParser
     * 
     * @param args array of command line tokens
     */
    public MySpectCntCLIParser(String[] args) {
        super(args);
        convSignature = "SC";
    }

    /**
     * Defines all command line options (baseline options + MySpectCntCLIParser options)
     */
    @Override
    protected final void setOptions() {
        super.setOptions();
        addMandatoryOption(OS_DESIGN_FILE, OD_DESIGN_FILE);
    }

    @Override
    public boolean isStartOfAValidOption(String arg) {
        return super.isStartOfAValidOption(arg) ||
                arg.startsWith(MyConstants.STR_HYPHEN + OS_DESIGN_FILE);
    }

    @Override
    protected boolean isValidOption(String optName) {
        return super.isValidOption(optName) || optName.equals(OS_DESIGN_FILE);
    }

    @Override
    protected void storeOptions() {
        spectCntCLIOptions.setSpectCntDesignFilePath(getMandatoryStringValue(OS_DESIGN_FILE));
    }

    /**
     * Returns specified SC command line options as properties bag (container)
     * 
     * @return SC CLI options as properties bag
     */
    public SpectCntCLIOptions getSpectCntCLIOptions() {
        storeOptions();
        return spectCntCLIOptions;
    }
}
