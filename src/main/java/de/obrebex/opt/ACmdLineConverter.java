/*
 * Abstract base for command-line converters: it keeps the converter type and the raw argument
 * array given to the constructor, plus a result flag that subclasses set and callers read back
 * through getConverterReturnValue.
 */
package de.obrebex.opt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to use on command line to start a converter.
 * 
 */
public abstract class ACmdLineConverter {

    protected final boolean NON_MODAL = false;
    protected final boolean WITHOUT_GUI = false;
    
    // message handling
    protected final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());    
    
    /**
     * Stays false until a subclass assigns it, so a converter that never sets it reports false.
     */
    protected boolean bConverterRetVal = false;
    protected ConverterType convType = null;
    protected String[] args;
    
    
    public ACmdLineConverter(ConverterType convType, String[] args) {
        this.convType = convType;
        this.args = args;
    }
    
    public boolean getConverterReturnValue() {
        return bConverterRetVal;
    }

}
