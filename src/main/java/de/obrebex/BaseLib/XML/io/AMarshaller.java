package de.obrebex.BaseLib.XML.io;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.Marshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the JAXB file writers: opens the output file in UTF-8. The subclass creates the
 * marshaller and writes to fw; fw stays null if the file cannot be opened.
 */
public abstract class AMarshaller {

    /**
     * The encoding the output file is written in, by the name JAXB expects.
     */
    protected enum Encoding {
        UTF_8(StandardCharsets.UTF_8.name());

        private final String name;

        Encoding(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(AMarshaller.class);

    protected final Encoding usedEncoding = Encoding.UTF_8;

    protected Marshaller marsh = null;

    protected Writer fw = null;

    protected AMarshaller(String fullFileName) {
        try {
            fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fullFileName), StandardCharsets.UTF_8));
        } catch (IOException ioexc) {
            LOGGER.error("Cannot open {} for writing: {}", fullFileName, ioexc.getMessage());
        }
    }
}
