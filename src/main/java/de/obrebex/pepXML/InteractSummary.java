/*
 * Holds an interact summary: a file name, a directory and a list of Inputfile entries, each
 * carrying a single name.
 */
package de.obrebex.pepXML;

import java.util.ArrayList;
import java.util.List;

/**
 * The pepXML {@code <interact_summary>}. Filled by de.obrebex.PD.XML.PepXMLHandler.
 */
public class InteractSummary {
    protected String filename;
    protected String directory;
    protected List<Inputfile> inputfile;

    public void setFilename(String value) {
        this.filename = value;
    }

    public void setDirectory(String value) {
        this.directory = value;
    }

    /**
     * Allocates the list on first access and returns the same live list afterwards, so callers
     * append Inputfile objects to it directly.
     */
    public List<Inputfile> getInputfile() {
        if (inputfile == null) {
            inputfile = new ArrayList<>();
        }
        return this.inputfile;
    }

    /**
     * An {@code <inputfile>}.
     */
    public static class Inputfile {
        protected String name;

        public void setName(String value) {
            this.name = value;
        }
    }
}
