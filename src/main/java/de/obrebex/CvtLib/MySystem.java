package de.obrebex.CvtLib;

import de.obrebex.BaseLib.constants.MyConstants;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Facts about the running JVM.
 */
public class MySystem {

    private static final Logger LOGGER = LoggerFactory.getLogger(MySystem.class);

    private static final long MEGABYTE = 1024L * 1024L;

    /**
     * Writes the memory of the JVM, the number of processors and all system properties to the file
     * (relative to the working folder), replacing its old content. A write error is only logged.
     */
    public static void dumpToLogFile(String fileName) {
        Runtime runtime = Runtime.getRuntime();
        StringBuilder strB = new StringBuilder();
        strB.append("Max memory (MB):\t").append(runtime.maxMemory() / MEGABYTE).append(MyConstants.NEWLINE);
        strB.append("Total memory (MB):\t").append(runtime.totalMemory() / MEGABYTE).append(MyConstants.NEWLINE);
        strB.append("Free memory (MB):\t").append(runtime.freeMemory() / MEGABYTE).append(MyConstants.NEWLINE);
        strB.append("Processors:\t").append(runtime.availableProcessors()).append(MyConstants.NEWLINE);
        Properties props = System.getProperties();
        for (String key : new TreeSet<>(props.stringPropertyNames())) {
            strB.append(key).append(MyConstants.CHR_TAB).append(props.getProperty(key)).append(MyConstants.NEWLINE);
        }
        try (FileWriter fileWriter = new FileWriter(fileName)) {
            fileWriter.write(strB.toString());
        } catch (IOException ioexc) {
            LOGGER.error("Cannot write {}: {}", fileName, ioexc.getMessage());
        }
    }
}
