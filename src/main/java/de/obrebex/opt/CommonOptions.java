/*
 * Option holder that the converter option classes extend; it stores the converter code and the
 * help flag, which are set and read through plain accessors with no checks.
 */
package de.obrebex.opt;

import de.obrebex.BaseLib.constants.MyConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonOptions {
    // message handling
    protected final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());
    
    private String converterCode;
    private boolean bHelp;
    

    public String getConverterCode() {
        return converterCode;
    }
    
    public boolean getHelpFlag() {
        return bHelp;
    }
    
    public void setConverterCode(String convCode) {
        converterCode = convCode;
    }
    
    public void setHelpFlag(boolean flag) {
        bHelp = flag;
    }

    /**
     * Each line is the field name, a tab, the value, then MyConstants.NEWLINE; an unset code
     * prints as "null" and an unset flag as "false".
     */
    public String toString() {
        StringBuilder strB = new StringBuilder();
        strB.append("converterCode:\t").append(converterCode).append(MyConstants.NEWLINE);
        strB.append("bHelp:\t").append(bHelp).append(MyConstants.NEWLINE);
        return strB.toString();
    }
}
