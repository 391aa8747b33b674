package de.obrebex.CvtLib;

import de.obrebex.BaseLib.SystemProps;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecuteResultHandler;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.ExecuteException;
import org.apache.commons.exec.ExecuteWatchdog;
import org.apache.commons.exec.Executor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class for starting applications from within a main program
 * 
 */
public class AppStarter {
    public static final String APP_JAVA = "C:\\Program Files\\Java\\jre7\\bin\\java.exe";
    public static final String APP_XMLSPY = "C:\\Program Files\\Altova\\XMLSpy2011\\XMLSpy.exe";
    public static final String APP_NOTEPAD = "notepad.exe";
    public static final String APP_NOTEPAD_PLUSPLUS = "C:\\Program Files (x86)\\Notepad++\\notepad++.exe";
    
    private static final int TIMEOUT_MILLIS = 60000;
    private static final Logger LOGGER = LoggerFactory.getLogger(AppStarter.class);
    /**
     * The flag is static and set when the class is loaded, so the static start methods work
     * without an AppStarter instance. The constructor sets it as well, and it is never reset to false.
     */
    private static boolean bRunsOnWindows  = SystemProps.isRunningUnderWindows();
    
    /** 
     * Creates a new instance of AppStarter.
     */
    public AppStarter () {
        if (SystemProps.isRunningUnderWindows())
            bRunsOnWindows  = true;
    }
    
    /**
     * Indicates, whether the current system is running under Windows
     *
     * @return true 
     *          is running under Windows
     *         false 
     *          otherwise
     */
    public boolean isRunningUnderWindows () {
        return bRunsOnWindows;
    }
    
    /**
     * Starts the java app, which contains a jarFileName
     * But this is only possible under Windows
     * 
     * @param jarFileName
     * 
     * @return int 0, if OK
     *             -1, if an error occurred
     */
    public static int startJavaApplication (String jarFileName) {
        if (bRunsOnWindows) {
            // Arguments are added in order, so "-d64 -jar" comes before the jar file name.
            String[] parArrStr = { "-d64", "-jar" };
          return startProgramWithFile(AppStarter.APP_JAVA, parArrStr, jarFileName);
        } else {
            LOGGER.debug("Sorry, but restarting the Java application is "
                    + "currently only possible under Windows.");
            return -1;
        }
    }
    
    /**
     * Starts XMLSpy with an optional file
     * But this is only possible under Windows
     * 
     * @return int 0, if OK
     *             -1, if an error occurred
     */
    public static int startXMLSpy (String fileName) {
        if (bRunsOnWindows) {
          return startProgramWithFile(AppStarter.APP_XMLSPY, new String[0], fileName);
        } else {
            LOGGER.debug("Sorry, but starting of XMLSpy is only possible under Windows.");
            return -1;
        }
    }
    
    /**
     * Starts NotePad++ with an optional file
     * But this is only possible under Windows
     * 
     * @return int 0, if OK
     *             -1, if an error occurred
     */
    public static int startNotePadPlusPlus (String fileName) {
        if (bRunsOnWindows) {
          return startProgramWithFile(AppStarter.APP_NOTEPAD_PLUSPLUS, new String[0], fileName);
        } else {
            LOGGER.debug("Sorry, but starting of Notepad++ is only possible under Windows.");
            return -1;
        }
    }
    
    /**
     * Starts Notepad.exe with an optional file
     * But this is only possible under Windows
     * 
     * @return int 0, if OK
     *             -1, if an error occurred
     */
    public static int startNotePad (String fileName) {
        if (bRunsOnWindows) {
          return startProgramWithFile(AppStarter.APP_NOTEPAD, new String[0], fileName);
        } else {
            LOGGER.debug("Sorry, but starting of Notepad.exe is only possible under Windows.");
            return -1;
        }
    }
    
    /**
     * Starts a program with optional program parameters
     * 
     * @param progName
     * @param args String array of optional arguments
     * @param fileName
     * @return int 0, if OK
     *             -1, if an error occurred
     */
    public static int startProgramWithFile (String progName, String[] args, String fileName) {
        // fileName must not be null. Pass "" to start the program without a file argument.
        CommandLine cmdLine = new CommandLine(progName);
        // Now we add all program arguments
        for (String arg: args) {
            cmdLine.addArgument(arg);
        }
        cmdLine = setCommandLineArguments(cmdLine, fileName);

        DefaultExecuteResultHandler resultHandler = new DefaultExecuteResultHandler();

        // The watchdog has no timeout, so the started process keeps running after waitFor has
        // returned.
        ExecuteWatchdog watchdog = new ExecuteWatchdog(ExecuteWatchdog.INFINITE_TIMEOUT);
        Executor executor = new DefaultExecutor();
        executor.setExitValue(0);
        executor.setWatchdog(watchdog);
        
        try {
            // execute with a result handler runs the process asynchronously. Failures to launch
            // show up here as exceptions and give -1.
            executor.execute(cmdLine, resultHandler);
            // wait for the process, at most until the timeout
            resultHandler.waitFor(TIMEOUT_MILLIS);
        } catch (ExecuteException exexc) {
            exexc.printStackTrace(System.err);
            return -1;
        } catch (InterruptedException | IOException iexc) {
            iexc.printStackTrace(System.err);
            return -1;
        } 
        // 0 means the process was launched and the wait ended. The exit value in resultHandler is
        // not checked, so a nonzero exit still returns 0.
        return 0;
    }
    
    /**
     * An empty fileName adds no argument. Otherwise the file is passed as a File through the
     * "${file}" substitution map, not as literal argument text.
     */
    private static CommandLine  setCommandLineArguments (CommandLine cmdLine, String fileName) {
        // if a file (or other argument, e.g. a single string argument) is 
        // given, we add it at to the command line
        if (!fileName.isEmpty()) {
            cmdLine.addArgument("${file}");
            HashMap<String,File> map = new HashMap<String,File>();
            map.put("file", new File(fileName));
            cmdLine.setSubstitutionMap(map);
        }
        return cmdLine;
    }
    
    /**
     * Starts a program with optional program parameters but without a filename
     * 
     * @param progName
     * @param args String array of optional arguments
     * 
     * @return int 0, if OK
     *             -1, if an error occurred
     */
    public static int startProgram (String progName, String[] args) {
        return startProgramWithFile (progName, args, "");
    }
    
    
}
