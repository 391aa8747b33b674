/*
 * Holds the Sequest converter's settings on top of the inherited options: an input folder, an mzId
 * output file path and three boolean switches. Each has a plain getter and setter with no checks,
 * and toString renders the values as tab-separated lines.
 */
package de.obrebex.opt;

import de.obrebex.BaseLib.constants.MyConstants;

/**
 * Command line options for the Sequest output converter.
 * 
 */
public class SequestCLIOptions extends CommonOptions {

    private String inputFolder;
    private String mzIdOutputFilePath;
    /**
     * All three default to false, and no setter here changes one of them when another is set.
     */
    private boolean bVersion_1_0;
    private boolean bExportModSymbol;
    private boolean bComet;

    public String getInputFolder() {
        return inputFolder;
    }

    public String getMzIdOutputFilePath() {
        return mzIdOutputFilePath;
    }

    public boolean getVersion10Flag() {
        return bVersion_1_0;
    }
    
    public boolean getCometFlag() {
        return bComet;
    }
    
    public boolean getExportModSymbolFlag() {
        return bExportModSymbol;
    }
    
    public void setInputFolder(String folder) {
        inputFolder = folder;
    }

    public void setMzIdOutputFile(String filePath) {
        mzIdOutputFilePath = filePath;
    }

    public void setVersion10Flag(boolean bFlag) {
        bVersion_1_0 = bFlag;
    }
    
    public void setCometFlag(boolean bFlag) {
        bComet = bFlag;
    }
    
    public void setExportModSymbolFlag(boolean bFlag) {
        bExportModSymbol = bFlag;
    }
  
    /**
     * Prints four of the five fields declared here; bComet and the inherited converter code and
     * help flag are not included.
     */
    public String toString() {
        StringBuilder strB = new StringBuilder();
        strB.append("inputFolder:\t").append(inputFolder).append(MyConstants.NEWLINE);
        strB.append("mzIdOutputFilePath:\t").append(mzIdOutputFilePath).append(MyConstants.NEWLINE);
        strB.append("bVersion_1_0:\t").append(bVersion_1_0).append(MyConstants.NEWLINE);
        strB.append("bExportModSymbol:\t").append(bExportModSymbol).append(MyConstants.NEWLINE);
        return strB.toString();
    }
}
