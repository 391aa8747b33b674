package de.obrebex.opt;

import de.obrebex.BaseLib.constants.MyConstants;

/**
 * Command line options for the spectral count converter.
 * 
 */
public class SpectCntCLIOptions extends CommonOptions {
    private String spectCntDesignFilePath;

    public String getSpectCntDesignFilePath() {
        return spectCntDesignFilePath;
    }

    /**
     * Stores the design file path, the only option this class adds.
     */
    public void setSpectCntDesignFilePath(String scDesignFilePath) {
        this.spectCntDesignFilePath = scDesignFilePath;
    }

    /**
     * Prints only the design file path and leaves out the common options.
     */
    @Override
    public String toString() {
        StringBuilder strB = new StringBuilder();
        strB.append("spectCntDesignFilePath:\t").append(spectCntDesignFilePath).append(MyConstants.NEWLINE);
        return strB.toString();
    }
}
