package de.obrebex.BaseLib;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads a "key = value" properties file, such as a SEQUEST or Comet parameter file.
 */
public class PropertyFile {

    private static final Logger LOGGER = LoggerFactory.getLogger(PropertyFile.class);

    /**
     * @return the properties read, or null if the file cannot be read
     */
    public Properties loadProperties(String filePath) {
        Properties props = new Properties();
        try (InputStream inStream = new FileInputStream(filePath)) {
            props.load(inStream);
            return props;
        } catch (IOException ioexc) {
            LOGGER.error("Cannot read the properties file {}: {}", filePath, ioexc.getMessage());
            return null;
        }
    }
}
