/*
 * Base class for the wrapper objects, holding a logger, the uniqueness flags and the marshaller
 * writer that subclasses write their output through. setMarshallerWriter must be called before
 * flushMarshalling, because that method dereferences the writer.
 */
package de.obrebex.MzIdentML11Wrapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

public class MyIdentMLObject extends MzIdentMLObject {

    protected final int SIGNIFICANT_DIGITS = 7;
    
    protected final Logger logger = LoggerFactory.getLogger(getClass().getName());
    protected final Byte dummyByte = 0;
    /**
     * Shared with subclasses; it stays null until setMarshallerWriter or a subclass constructor
     * assigns it.
     */
    protected MzIdentMLMarshallerWriter mw;
    protected boolean bCheckUniqueness = true;
    protected boolean bLogUniqueness = true;

    
    /******************/
    /*     General    */
    /******************/
    
    protected final void flushMarshalling() {
        // Delegates to the writer, which ends the current line and pushes buffered text to the
        // file.
        mw.writeNewlineAndFlush();
    }

    public void setCheckUniquenessFlag(boolean bFlag) {
        this.bCheckUniqueness = bFlag;
    }
    public void setLogUniquenessFlag(boolean bFlag) {
        this.bLogUniqueness = bFlag;
    }
    public void setMarshallerWriter(MzIdentMLMarshallerWriter mw) {
        this.mw = mw;
    }

}
