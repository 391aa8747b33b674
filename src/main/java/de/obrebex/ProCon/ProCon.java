package de.obrebex.ProCon;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.ProCon.gui.ProConStartFrame;
import de.obrebex.myopt.MyCmdLineConverter;
import de.obrebex.myopt.MyCommonCLIParser;
import de.obrebex.myopt.MyPS13CLIParser;
import de.obrebex.myopt.knime.PD1xCTDFileCreator;
import de.obrebex.myopt.knime.PS13CTDFileCreator;
import de.obrebex.myopt.knime.PS21CTDFileCreator;
import de.obrebex.myopt.knime.SEQOutCTDFileCreator;
import de.obrebex.myopt.knime.SpectCntCTDFileCreator;
import de.obrebex.opt.ACmdLineConverter;
import de.obrebex.opt.ConverterType;

import java.util.Arrays;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The main ProCon class takes care of starting the GUI or the converters depending
 * on the presence or absence of command line arguments.
 * 
 */
public class ProCon {
    /**
     * Version of ProCon.
     * 
     */
    public static final String SVN_VERSION = "0.9.804";
    /**
     * Last changed date of ProCon.
     * 
     */
    private static final String SVN_DATE = "2020-01-29 16:54:00 +0100 (Wed, 29 Jan 2020)";

    /**
     * Characters of garbled prefixes which may precede command line options
     * and are removed from the arguments.
     * 
     */
    private static final String CHAR_G_STR = Character.toString((char) 71);
    /**
     * These code points are combined into the two prefixes that cleanOpts strips from arguments.
     */
    private static final String CHAR_C_CEDILLA_STR = Character.toString((char) 199);
    private static final String CHAR_O_CIRCUMFLEX_STR = Character.toString((char) 212);
    private static final String CHAR_O_CIRCUMFLEX_LOWER_STR = Character.toString((char) 244);
    
    private static final String PREFIX_OPTION_1 = 
            CHAR_O_CIRCUMFLEX_STR + CHAR_C_CEDILLA_STR + CHAR_O_CIRCUMFLEX_LOWER_STR;
    private static final String PREFIX_OPTION_2 = 
            CHAR_G_STR + CHAR_C_CEDILLA_STR + CHAR_O_CIRCUMFLEX_LOWER_STR;
    
    public static final String STR_CONFIG = "config";
    public static final String STR_WORKING_DIRECTORY_FS_CONFIG_FS = 
            MyConstants.STR_POINT + MyConstants.FILE_SEPARATOR + 
            STR_CONFIG + MyConstants.FILE_SEPARATOR;

    /**
     * Path to the ProCon Properties file.
     */
    public static final String PROCON_PROPERTIES_FILE = 
            STR_WORKING_DIRECTORY_FS_CONFIG_FS + "ProCon.properties";
    /**
     * Standard password required by ProteinScape 1.3.
     */
    public static final String STR_STD_PW_PS13 = "<PS13_PASSWORD>";
    /**
     * Standard password required by the ProteinScape 1.3 database of a
     * ProteinScape 2.1 installation.
     * 
     */
    public static final String STR_STD_PW_PS21 = "<PS21_PASSWORD>";
    /**
     * Standard user name required by Microsoft SQL Server: System Administrator.
     */
    public static final String STR_STD_USER_SA = "sa";
    /**
     * Name of the HBPP tool.
     */
    public static final String STR_HBPP = "hbpp";
    
    private static final Logger LOGGER = LoggerFactory.getLogger(ProCon.class);
    
    /**
     * The start frame, created in case ProCon was started with
     * no CLI arguments.
     */
    private static ProConStartFrame mainFrame = null;
    
    /**
     * True if ProCon was started without command line arguments.
     */
    private static boolean bStartedFromGUI = true;
    
    private static ACmdLineConverter clc;

    /**
     * Returns true if and only if ProCon was started from the GUI, i.e.,
     * without command line arguments.
     * 
     * @return 
     */
    public static boolean wasStartedFromGUI() {
        return bStartedFromGUI;
    }
    
    private static void doGeneralInitializations(String[] args) {
        // make sure that conversions are not influenced by local system settings
        Locale.setDefault(new Locale("en"));
        setStartingFlag(args);
        
        if (bStartedFromGUI) {
            LOGGER.debug("ProCon started from GUI");
        } else {
            LOGGER.debug("ProCon started from the command line.");
        }
    }
    
    private static String doCommonParsing(String[] args) {
        MyCommonCLIParser commonParser;
        try {
            commonParser = new MyCommonCLIParser(args);
        } catch (IllegalArgumentException iaexc) {
            LOGGER.error(iaexc.getMessage());
            return "";
        }
        String converterStr = commonParser.getStringValue("conv");
        return converterStr;
    }
    
    private static boolean doCommandLineConversion(String[] args) {
        boolean bRet = false;
        // "-ctd" writes the KNIME descriptor files instead of converting and ends the run.
        if (args[0].equals(MyConstants.STR_HYPHEN + "ctd")) {
            writeCTDFiles();
        }
        // Only the first argument goes to the common parser, so the converter selection must be
        // given first.
        String[] reducedArgs = new String[] {args[0]};
        String converterStr = doCommonParsing(reducedArgs);
        LOGGER.debug("converterStr: {}", converterStr);
        // An empty selection returns false, which main turns into exit status -1.
        if (!converterStr.isEmpty()) {
            try {
                // valueOf throws IllegalArgumentException for an unknown name. The same catch also
                // takes that exception from the converter constructor, and both end the process.
                clc = new MyCmdLineConverter(ConverterType.valueOf(converterStr), args);
                bRet = clc.getConverterReturnValue();
            } catch (IllegalArgumentException iaexc) {
                LOGGER.error("Unknown converterType {} or illegal argument: {}", converterStr, iaexc.getMessage());
                System.exit(-1);
            }
            
            if (bRet) {
                LOGGER.debug("Conversion with converter {} finished.", converterStr);
            } else {
                LOGGER.debug("Was not able to start the converter {}.", converterStr);
                // Every converter failure exits here, so callers only ever see false when the
                // selection was empty.
                System.exit(-1);
            }
        } else {
            LOGGER.error("converterType NOT set properly - is empty.");
        }
        return bRet;
    }
    
    /**
     * Returns the MyPS13CLIParser if the current command line converter
     * provides one, otherwise null.
     * 
     * @return 
     */
    public static MyPS13CLIParser getPS13Parser() {
        
        // clc is set only by a command-line conversion. In GUI mode it is null and this check
        // fails.
        if (clc instanceof MyCmdLineConverter) {
            MyCommonCLIParser parser = MyCmdLineConverter.getCmdLineParser();
            if (parser instanceof MyPS13CLIParser) {
                return (MyPS13CLIParser) parser;
            }
        }
        LOGGER.error("Should get the PS13Parser only in case of a ProteinScape 1.3 conversion.");
        return null;
    }
    
    private static boolean initializeProCon(String[] args) {
        boolean bRet = true;
        
        doGeneralInitializations(args);

        if (!bStartedFromGUI) {
            bRet = doCommandLineConversion(args);
        } else {
            mainFrame = new ProConStartFrame();
        }
        return bRet;
    }

    /**
     * Returns the start frame, or null if ProCon was started from the
     * command line.
     * 
     * @return 
     */
    public static ProConStartFrame getMainFrame() {
        return mainFrame;
    }

    /**
     * Returns the version text: the version followed by the part of the
     * last changed date within parentheses.
     */
    public static String getSVNVersionText() {
        StringBuilder strB = new StringBuilder();
        strB.append(ProCon.SVN_VERSION);
        strB.append(" (");
        // Example: if SVN_DATE were "d (abc)", the result is the version followed by " (abc)".
        // Without a parenthesis the result is the version followed by " ()".
        int pos = ProCon.SVN_DATE.indexOf(MyConstants.STR_PARENTHESIS_OPEN);
        if (pos > -1) {
            // Assumes the last character is the closing parenthesis and drops it.
            strB.append(ProCon.SVN_DATE.substring(pos+1, ProCon.SVN_DATE.length() - 1));
        }
        strB.append(MyConstants.STR_PARENTHESIS_CLOSE);
        return strB.toString();
    }

    private static void setStartingFlag(String[] args) {
        if (args.length > 0) {
            // Any argument at all selects command-line mode.
            bStartedFromGUI = false;
            LOGGER.debug("Started from command line.");
        } else {
            bStartedFromGUI = true;
            LOGGER.debug("Started from GUI.");
        }
    }

    /**
     * Rewrites the args array in place. Mode detection only counts arguments, so it is unaffected.
     */
    private static void cleanOpts(String[] args) {
        for (int i = 0; i < args.length; i++) {
            // Strips at most one of the two prefixes, then at most one further extended character
            // below.
            if (args[i].startsWith(PREFIX_OPTION_1)) {
                args[i] = args[i].substring(PREFIX_OPTION_1.length());
            } else if (args[i].startsWith(PREFIX_OPTION_2)) {
                args[i] = args[i].substring(PREFIX_OPTION_2.length());
            }
            
            // remove a single leading extended character (code 128 to 255)
            args[i] = removeLeadingExtendedChar(args[i]);
            
            // Every argument gets a leading hyphen if it lacks one, option values included.
            if (!args[i].startsWith(MyConstants.STR_HYPHEN)) {
                args[i] = MyConstants.STR_HYPHEN + args[i];
            }
        }        
        
    }
    
    private static String removeLeadingExtendedChar(String arg) {
        // Byte.MAX_VALUE + 1 is 128, so only code points 128 to 255 are removed, and only a single
        // leading one.
        for (int i = Byte.MAX_VALUE + 1; i < 256; i++) {
            if (arg.startsWith(Character.toString((char) i))) {               
                return arg.substring(1);
            }
        }
        return arg;
    }
    
    private static void logArgs(String[] args) {
        for (int i = 0; i < args.length; i++) {
            String arg = MyCommonCLIParser.hidePassword(args[i]);
            LOGGER.debug("args[{}]: {}", i, arg);
            for (int j = 0; j < arg.length(); j++) {
                // The numeric character codes make non-printing characters in arguments visible in
                // the log.
                LOGGER.debug("args as ASCII[{}, {}]: {}", i, j, (int) (arg.charAt(j)));
            }
        }
    }

    private static void logNewStart() {
        LOGGER.info(MyConstants.NEWLINE + MyConstants.NEWLINE + MyConstants.NEWLINE);
        LOGGER.info("************************************************************************");
        LOGGER.info("*                      NEW START OF CONVERSION                         *");
        LOGGER.info("************************************************************************");
        LOGGER.info(MyConstants.NEWLINE);
    }

    /**
     * Creates the KNIME descriptor files and then ends the process with status 0.
     */
    private static void writeCTDFiles() {
        new PD1xCTDFileCreator();
        new PS13CTDFileCreator();
        new PS21CTDFileCreator();
        new SEQOutCTDFileCreator();
        new SpectCntCTDFileCreator();
        LOGGER.info("KNIME .ctd (Common Tool Decsription) files written.");
        System.exit(0);
    }
    
    /**
     * @param args the command line arguments.
     * 
     */
    public static void main(String[] args) {
        // at first: some stuff that will be executed for all launches
        logNewStart();
        
        cleanOpts(args);
        // The cast passes the array as a single log argument instead of spreading it as varargs.
        LOGGER.debug("Args: {}", (Object) Arrays.stream(args).map(MyCommonCLIParser::hidePassword).toArray());
        
        // In GUI mode initializeProCon always returns true, so this exits only after a failed
        // command-line run.
        if (!initializeProCon(args)) {
            LOGGER.error("ProCon-run ended with error.");
            logArgs(args);
            System.exit(-1);
        }
        
        if (!bStartedFromGUI) {
            LOGGER.debug("ProCon-run ended successfully.");
            // The explicit exit ends a command-line run even if other threads remain. In GUI mode
            // main returns and the start frame keeps the application running.
            System.exit(0); 
        }
    }  
}
