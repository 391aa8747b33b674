package de.obrebex.BaseLib;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.BaseLib.obo.OBOModItem;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the term IDs and names of resources/obofiles/unimod.obo (below the working folder) into an
 * OBOModItem. The file is read on the first call of getUnimodItem(), not on construction, and a
 * file that cannot be read leaves the item empty.
 */
public class ParseUnimod {

    private static final Logger LOGGER = LoggerFactory.getLogger(ParseUnimod.class);

    private static final String STR_UNIMOD_OBO_PATH = MyConstants.STR_POINT + MyConstants.FILE_SEPARATOR + "resources"
            + MyConstants.FILE_SEPARATOR + "obofiles" + MyConstants.FILE_SEPARATOR + "unimod.obo";

    private static final String ID_LINE = "id: UNIMOD:";

    private static final String NAME_LINE = "name: ";

    private OBOModItem unimodItem = null;

    public OBOModItem getUnimodItem() {
        if (unimodItem == null) {
            unimodItem = new OBOModItem();
            readUnimodFile();
        }
        return unimodItem;
    }

    private void readUnimodFile() {
        try (BufferedReader buff = new BufferedReader(new InputStreamReader(
                new FileInputStream(STR_UNIMOD_OBO_PATH), StandardCharsets.UTF_8))) {
            String termID = "";
            String line;
            while ((line = buff.readLine()) != null) {
                if (line.startsWith(MyConstants.STR_SQUARE_BRACKET_OPEN)) {
                    // each stanza starts without an ID, so a [Typedef] name is not taken
                    termID = "";
                } else if (line.startsWith(ID_LINE)) {
                    termID = line.substring(ID_LINE.length()).trim();
                    unimodItem.addTermID(termID);
                } else if (line.startsWith(NAME_LINE) && !termID.isEmpty()) {
                    unimodItem.addModificationName(termID, line.substring(NAME_LINE.length()).trim());
                }
            }
        } catch (IOException ioexc) {
            LOGGER.error("Cannot read {}: {}", STR_UNIMOD_OBO_PATH, ioexc.getMessage());
        }
    }
}
