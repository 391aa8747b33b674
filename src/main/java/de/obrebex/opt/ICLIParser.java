package de.obrebex.opt;

/**
 * Interface for a general command line arguments parser.
 * 
 */
public interface ICLIParser {

    /**
     * Checks if a string matches an option.
     */
    public boolean isStartOfAValidOption(String arg);
}
