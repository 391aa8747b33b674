/*
 * Holds the PS13 converter's command-line settings on top of the inherited converter code and help
 * flag: connection credentials, input and output file paths, search identifiers, two mode flags
 * and a group of inpDial values. Each field is written and read through its own accessor with no
 * validation. The exception is the order-of-steps setters, which keep two booleans and a code
 * string consistent. toString renders the fields as tab-separated lines.
 */
package de.obrebex.opt;

import de.obrebex.BaseLib.constants.MyConstants;

/**
 * Command line options for the PS13 converter.
 * 
 */
public class PS13CLIOptions extends CommonOptions{
    private String serverName;
    private String userName;
    private String passWd;
    private String instrumentsFilePath;
    private String biblReferencesFilePath;
    private String sLoMoFile;
    /**
     * Primitive, so it reads 0.0 until setSLoMoThreshold is called.
     */
    private double sLoMoThreshold;
    private String prideXMLOutFilePath;
    private String separationName;
    private String SEID;
    /**
     * Independent flags: the setters let both be true or both be false.
     */
    private boolean bPMF;
    private boolean bPFF;
    
    /**
     * Like every other field here, the inpDial values are stored exactly as passed, so null and
     * empty strings are kept and later printed by toString.
     */
    private String inpDialSearchMethod;
    private String inpDialSearchInstrument;
    private String inpDialSearchDBVersion;
    private String inpDialProtocolName;
    /**
     * Either "Dig_before_Sep" or "Sep_before_Dig" when written by a boolean order setter;
     * setInpDialOrderOfSepAndDig stores any string.
     */
    private String inpDialOrderOfSepAndDig;
    /**
     * Both are false until an order setter runs; after either boolean setter, exactly one of them
     * is true.
     */
    private boolean inpDialOrder_DigFirst;
    private boolean inpDialOrder_SepFirst;
    private String inpDialInstrSWName;
    private String inpDialInstrSWVersion;
    private String inpDialInstrSWComments;

    public String getServerName() {
        return serverName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassWord() {
        return passWd;
    }

    public String getInstrumentsFilePath() {
        return instrumentsFilePath;
    }

    public String getBiblReferencesFilePath() {
        return biblReferencesFilePath;
    }

    public String getSLoMoFile() {
        return sLoMoFile;
    }

    public double getSLoMoThreshold() {
        return sLoMoThreshold;
    }

    public String getPRIDEXMLOutFilePath() {
        return prideXMLOutFilePath;
    }

    public String getSeparationName() {
        return separationName;
    }

    public String getSEID() {
        return SEID;
    }

    public boolean isPMF() {
        return bPMF;
    }

    public boolean isPFF() {
        return bPFF;
    }

    public String getInpDialSearchMethod() {
        return inpDialSearchMethod;
    }

    public String getInpDialSearchInstrument() {
        return inpDialSearchInstrument;
    }

    public String getInpDialSearchDBVersion() {
        return inpDialSearchDBVersion;
    }

    public String getInpDialProtocolName() {
        return inpDialProtocolName;
    }

    public boolean getInpDialOrderDigFirst() {
        return inpDialOrder_DigFirst;
    }

    public boolean getInpDialOrderSepFirst() {
        return inpDialOrder_SepFirst;
    }

    /**
     * Can disagree with the two booleans if it was last written by setInpDialOrderOfSepAndDig,
     * which leaves them untouched.
     */
    public String getInpDialOrderOfSepAndDig() {
        return inpDialOrderOfSepAndDig;
    }

    /**
     * Returns the value stored by setInpDialInstrSWName; the getter's name lacks the "Dial" part.
     */
    public String getInpInstrSWName() {
        return inpDialInstrSWName;
    }

    public String getInpInstrSWVersion() {
        return inpDialInstrSWVersion;
    }

    public String getInpInstrSWComments() {
        return inpDialInstrSWComments;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassWord(String passWd) {
        this.passWd = passWd;
    }

    public void setInstrumentsFile(String filePath) {
        instrumentsFilePath = filePath;
    }

    public void setBiblReferencesFile(String filePath) {
        biblReferencesFilePath = filePath;
    }

    public void setSLoMoFile(String filePath) {
        this.sLoMoFile = filePath;
    }

    public void setSLoMoThreshold(double threshold) {
        this.sLoMoThreshold = threshold;
    }

    public void setPRIDEXMLOutFilePath(String prideXMLFilePath) {
        this.prideXMLOutFilePath = prideXMLFilePath;
    }

    public void setSeparationName(String sepName) {
        this.separationName = sepName;
    }

    public void setSEID(String searchEventID) {
        this.SEID = searchEventID;
    }

    public void setPMFFlag(boolean flag) {
        bPMF = flag;
    }

    public void setPFFFlag(boolean flag) {
        bPFF = flag;
    }

    public void setInpDialSearchMethod(String searchMethod) {
        inpDialSearchMethod = searchMethod;
    }

    public void setInpDialSearchInstrument(String searchInstrument) {
        inpDialSearchInstrument = searchInstrument;
    }

    public void setInpDialSearchDBVersion(String searchDBVersion) {
        inpDialSearchDBVersion = searchDBVersion;
    }

    public void setInpDialProtocolName(String protocolName) {
        inpDialProtocolName = protocolName;
    }

    /**
     * Sets all three order fields together so they agree: true gives DigFirst true, SepFirst false
     * and "Dig_before_Sep", and false gives the reverse.
     */
    public void setInpDialOrderDigFirst(boolean digestionFirst) {
        inpDialOrder_DigFirst = digestionFirst;
        inpDialOrder_SepFirst = !digestionFirst;
        inpDialOrderOfSepAndDig = digestionFirst ? "Dig_before_Sep" : "Sep_before_Dig";
    }

    /**
     * Mirror of setInpDialOrderDigFirst, so setInpDialOrderSepFirst(true) leaves the same state as
     * setInpDialOrderDigFirst(false).
     */
    public void setInpDialOrderSepFirst(boolean separationFirst) {
        inpDialOrder_SepFirst = separationFirst;
        inpDialOrder_DigFirst = !separationFirst;
        inpDialOrderOfSepAndDig = separationFirst ? "Sep_before_Dig" : "Dig_before_Sep";
    }

    /**
     * Writes only the string and leaves both booleans at their previous values; read the order
     * booleans only after a boolean setter has run.
     */
    public void setInpDialOrderOfSepAndDig(String orderOfSepAndDig) {
        inpDialOrderOfSepAndDig = orderOfSepAndDig;
    }

    public void setInpDialInstrSWName(String instrSWName) {
        inpDialInstrSWName = instrSWName;
    }

    public void setInpDialInstrSWVersion(String instrSWVersion) {
        inpDialInstrSWVersion = instrSWVersion;
    }

    public void setInpDialInstrSWComments(String instrSWComments) {
        inpDialInstrSWComments = instrSWComments;
    }

    /**
     * Prints each listed field as name, tab, value, newline, so nulls appear as "null" and the
     * threshold uses Double's text form (0.5 prints "0.5"). The inherited converter code and help
     * flag, and inpDialOrderOfSepAndDig, are not included.
     */
    public String toString() {
        StringBuilder strB = new StringBuilder();
        strB.append("serverName:\t").append(serverName).append(MyConstants.NEWLINE);
        strB.append("userName:\t").append(userName).append(MyConstants.NEWLINE);
        strB.append("passWd:\t").append(passWd).append(MyConstants.NEWLINE);
        strB.append("instrumentsFilePath:\t").append(instrumentsFilePath).append(MyConstants.NEWLINE);
        strB.append("biblReferencesFilePath:\t").append(biblReferencesFilePath).append(MyConstants.NEWLINE);
        strB.append("sLoMoFile:\t").append(sLoMoFile).append(MyConstants.NEWLINE);
        strB.append("sLoMoThreshold:\t").append(sLoMoThreshold).append(MyConstants.NEWLINE);
        strB.append("prideXMLOutFilePath:\t").append(prideXMLOutFilePath).append(MyConstants.NEWLINE);
        strB.append("separationName:\t").append(separationName).append(MyConstants.NEWLINE);
        strB.append("SEID:\t").append(SEID).append(MyConstants.NEWLINE);
        strB.append("bPMF:\t").append(bPMF).append(MyConstants.NEWLINE);
        strB.append("bPFF:\t").append(bPFF).append(MyConstants.NEWLINE);
        strB.append("inpDialSearchMethod:\t").append(inpDialSearchMethod).append(MyConstants.NEWLINE);
        strB.append("inpDialSearchInstrument:\t").append(inpDialSearchInstrument).append(MyConstants.NEWLINE);
        strB.append("inpDialSearchDBVersion:\t").append(inpDialSearchDBVersion).append(MyConstants.NEWLINE);
        strB.append("inpDialProtocolName:\t").append(inpDialProtocolName).append(MyConstants.NEWLINE);
        strB.append("inpDialOrder_DigFirst:\t").append(inpDialOrder_DigFirst).append(MyConstants.NEWLINE);
        strB.append("inpDialOrder_SepFirst:\t").append(inpDialOrder_SepFirst).append(MyConstants.NEWLINE);
        strB.append("inpDialInstrSWName:\t").append(inpDialInstrSWName).append(MyConstants.NEWLINE);
        strB.append("inpDialInstrSWVersion:\t").append(inpDialInstrSWVersion).append(MyConstants.NEWLINE);
        strB.append("inpDialInstrSWComments:\t").append(inpDialInstrSWComments).append(MyConstants.NEWLINE);
        return strB.toString();
    }
}
