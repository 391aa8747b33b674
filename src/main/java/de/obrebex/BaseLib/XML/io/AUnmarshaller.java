package de.obrebex.BaseLib.XML.io;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.Unmarshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the JAXB file readers: opens the input file as UTF-8. The subclass creates the
 * unmarshaller and reads from fr; fr stays null if the file cannot be opened.
 */
public abstract class AUnmarshaller {

    private static final Logger LOGGER = LoggerFactory.getLogger(AUnmarshaller.class);

    protected Unmarshaller unmarsh = null;

    protected Reader fr = null;

    protected AUnmarshaller(String fullFileName) {
        try {
            fr = new BufferedReader(new InputStreamReader(new FileInputStream(fullFileName), StandardCharsets.UTF_8));
        } catch (IOException ioexc) {
            LOGGER.error("Cannot open {} for reading: {}", fullFileName, ioexc.getMessage());
        }
    }
}
