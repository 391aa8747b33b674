package de.obrebex.BaseLib;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads a "key = value" properties file, such as a SEQUEST or Comet parameter file.
 */
public class PropertyFile {

    private static final Logger LOGGER = LoggerFactory.getLogger(PropertyFile.class);

    /**
     * A backslash is kept as written (no escape), so a Windows path such as
     * "C:\Xcalibur\database\db.fasta" keeps its separators.
     *
     * @return the properties read, or null if the file cannot be read
     */
    public Properties loadProperties(String filePath) {
        Properties props = new Properties();
        try {
            String text = new String(Files.readAllBytes(Paths.get(filePath)), StandardCharsets.ISO_8859_1);
            props.load(new StringReader(text.replace("\\", "\\\\")));
            return props;
        } catch (IOException ioexc) {
            LOGGER.error("Cannot read the properties file {}: {}", filePath, ioexc.getMessage());
            return null;
        }
    }
}
