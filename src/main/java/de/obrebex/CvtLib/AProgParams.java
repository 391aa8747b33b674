package de.obrebex.CvtLib;

import de.obrebex.BaseLib.DB.DBParams;
import de.obrebex.BaseLib.PICalculator;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.CvtLib.SpecObj.SpecifiedOrganization;
import de.obrebex.CvtLib.SpecObj.SpecifiedResearcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract class AProgParams must be implemented by a subclass, 
 * if functionality to handle parameters for program starting
 * original result with their conversion to mzIdentML is in use.
 * 
 * This abstract class handles flags and parameters, which are used
 * within all converters to mzIdentML from different search engines.
 */
public abstract class AProgParams {
    protected final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());
    
    // --- List of instance attributes of this abstract AProgParams-class ---
    // --- Flags ---
    // --- true, if theoretical m/z should be calculated, else false
    private boolean bCalcTheoreticalMz = true;
    // --- true, if pI should be calculated, else false
    private boolean bCalcPI = true;
    // --- true, if database structure should be written into log file, else false
    private boolean bLogDBStructure = false;
    // --- true, if programme was started from a GUI, else false
    private boolean bStartedFromGUI = true;
    // --- true, if the PDL export should be made, else false
    private boolean bExportPDL = true;
    // --- reference to instance of MyPiwikTracker
    private MyPiwikTracker piwikTracker = null;
    // --- flag indicating, if Piwik tracking is allowed
    private boolean bAllowTracking = true;
    
    // --- Parameters ---
    // --- selected pK (= dissociation constants) set
    private PICalculator.PKSet piCalcMethod = PICalculator.PKSet.Consensus;
    // --- name of (full, i.e. incl. path) file name for the output file 
    //     (= mzIdentML file) containing the result of the file conversion process
    private String mzIdentMLOutputFullFileName = "";
    // --- path to the output file
    private String mzIdentMLOutputFilePath = "";
    // --- object for a SpecifiedOrganization instance, may be null
    private SpecifiedOrganization specOrganization = null;
    // --- object for a SpecifiedResearcher instance, may be null
    private SpecifiedResearcher specResearcher = null;
    // --- object for a DBParams instance, may be null
    private DBParams dbParams = null;
    // --- Peak list format of the input file for search engine (e.g. "MGF")
    private PeakListFormat peakListFormat = PeakListFormat.MGF;
    
    /**
     * Each constant carries a fixed number from 1 to 10. fromStringValue maps these numbers back
     * to constants.
     */
    public enum PeakListFormat {
        MGF   (1),
        PKL   (2),
        mzML  (3),
        mzData(4),
        mzXML (5),
        DTA   (6),
        WIFF  (7),
        YEP   (8),
        BAF   (9),
        FID   (10);
        
        private final int peakListFormat;
        
        PeakListFormat (int pl) {
            peakListFormat = pl;
        }
        
        public int getPeakListFormat () {
            return peakListFormat;
        }
        
        /**
         * This parses the number, not the constant name. Unknown numbers fall back to MGF, while
         * non-numeric text throws NumberFormatException from parseInt.
         */
        public static PeakListFormat fromStringValue(String strval) {
            switch (Integer.parseInt(strval)) {
                case 1:
                    return PeakListFormat.MGF;
                case 2:
                    return PeakListFormat.PKL;
                case 3:
                    return PeakListFormat.mzML;
                case 4:
                    return PeakListFormat.mzData;
                case 5:
                    return PeakListFormat.mzXML;
                case 6:
                    return PeakListFormat.DTA;
                case 7:
                    return PeakListFormat.WIFF;
                case 8:
                    return PeakListFormat.YEP;
                case 9:
                    return PeakListFormat.BAF;
                case 10:
                    return PeakListFormat.FID;
                default:
                    return PeakListFormat.MGF;
            }
        }
    }
    
    /**
     * Checks, if program parameter for calculation of theoretical m/z is set
     * to true. If this parameter is false, a calculation of theoretical m/z is
     * not done.
     * 
     * @return  Parameter set to true or false
     */
    public boolean doMzCalculation () {
        return bCalcTheoreticalMz;
    }
    
    /**
     * Checks, if program parameter for calculation of PI is set to true.
     * If this parameter is false, a calculation of PI is not done.
     * 
     * @return  Flag set to true or false
     */    
    public boolean doPICalculation () {
        return bCalcPI;
    }
    
    /**
     * Check, if Param-Flag for writing of DB structure into the LOGFILE is set.
     * 
     * @return
     */
    public boolean doDBStructureLogging () {
        return bLogDBStructure;
    }
    
    /**
     * Returns true, if the program was started from a GUI.
     * @return 
     */
    public boolean wasStartedFromGUI () {
        return bStartedFromGUI;
    }
    
    /*
     * This method returns the flag, if a PDL export should be done.
     * 
     * @return  flag for true || false
     */
    public boolean makePDLExport () {
        return bExportPDL;
    }
    
    /**
     * Returns a reference to the MyPiwikTracker instance
     * used for logging the use of this application.
     * 
     * @return      the MyPiwikTracker instance, may be null
     */
    public MyPiwikTracker getPiwikTracker () {
        return piwikTracker;
    }
    
    /** 
     * Returns true, if Piwik tracking is allowed, no matter
     * if this flag was set by default or by a program parameter
     * 
     * @return
     */
    public boolean isPiwikTrackingAllowed () {
        return bAllowTracking;
    }
    
    /**
     * Returns the selected pK set to be used for calculation of pI
     * 
     * @return      the selected pK set
     */
    public PICalculator.PKSet getPICalculationMethod () {
        return piCalcMethod;
    }
    
    /**
     * Returns the name of the current mzIdentML output file 
     * 
     * 
     * @return      name of the current mzIdentML output file
     */
    public String getMzIdentMLOutputFullFileName () {
        return mzIdentMLOutputFullFileName;
    }
    
    /**
     * Returns the path to the specified mzIdentML output file contained in
     * mzIdentMLOutputFileName. If mzIdentMLOutputFileNam does not cantain a
     * path itself, mzIdentMLOutputFilePath is returned unchanged
     * 
     * @return      path to the specified mzIdentML output file
     *              or empty String, if no output path is available 
     */
    public String getMzIdentMLOutputFilePath() {
        // This recomputes and overwrites mzIdentMLOutputFilePath on every call. The path keeps its
        // trailing separator ("out/res.mzid" gives "out/", "C:\data\res.mzid" gives "C:\data\").
        // With neither separator the earlier field value is returned, which is "" at first.
        int pos = mzIdentMLOutputFullFileName.lastIndexOf('/');
        if (pos > -1)
            mzIdentMLOutputFilePath = mzIdentMLOutputFullFileName.substring(0, pos+1);
        else {
            // The backslash is searched only when the name contains no '/' at all.
            pos = mzIdentMLOutputFullFileName.lastIndexOf('\\');
            if (pos > -1)
                mzIdentMLOutputFilePath = mzIdentMLOutputFullFileName.substring(0, pos+1);
        }
        return mzIdentMLOutputFilePath;
    }

    /**
     * Returns the specified organization
     * 
     * @return 
     *            the specified organization or null if nothing 
     *               was specified
     */
    public SpecifiedOrganization getSpecifiedOrganization () {
        return specOrganization;
    }
    
    /**
     * Returns the specified researcher
     * 
     * @return 
     *            the specified researcher or null if nothing 
     *               was specified
     */
    public SpecifiedResearcher getSpecifiedResearcher () {
        return specResearcher;
    }
    
    
    public DBParams getDBParams () {
        return dbParams;
    }
    
    /**
     * Returns the peak list file format, which is to be used as
     * peak list file format for the search engine.
     * 
     * @return      the peak list file format to be used
     */
    public PeakListFormat getPeakListFormat () {
        return peakListFormat;
    }
    
    /**
     * Returns the flag indicating, if Piwik tracking is allowed.
     * This is true as default, but can be changed by a program
     * parameter.
     * 
     * @return      true, if Piwik tracking is allowed
     *              (default), false otherwise
     */
    public boolean getPiwikTrackingFlag () {
        return bAllowTracking;
    }
    
    
    /*
     * This method sets the flag for the calculation of theoretical m/z.
     * 
     * @param bDoMzCalculation          flag for true || false
     */
    public void setMzCalculationFlag (boolean bDoMzCalculation) {
        this.bCalcTheoreticalMz = bDoMzCalculation;
    }
    
    /*
     * This method sets the flag for the calculation of PI.
     * 
     * @param bDoPICalculation          flag for true || false
     */
    public void setPICalculationFlag(boolean bDoPICalculation) {
        this.bCalcPI = bDoPICalculation;
    }
    
    /*
     * This method sets the flag for the logging of the DB structure.
     * 
     * @param bLogDB          flag for true || false
     */
    public void setDBStructureLogging(boolean bLogDB) {
        this.bLogDBStructure = bLogDB;
    }
    
    /**
     * Sets, if this program was started from a GUI application.
     * 
     * @param bStartedFromGUI 
     */
    public void setStartedFromGUI(boolean bStartedFromGUI) {
        this.bStartedFromGUI = bStartedFromGUI;
    }
        
    /*
     * This method sets the flag for the PDL export.
     * 
     * @param bExportPDL          flag for true || false
     */
    public void setExportPDLFlag (boolean bExportPDL) {
        this.bExportPDL = bExportPDL;
    }
    
    
    /**
     * This method sets the flag indicating, if Piwik tracking is allowed.
     * By default this flag is set to true.
     * 
     * @param bAllowTracking          flag indicating, if Piwik tracking is allowed
     */
    public void setPiwikTrackingFlag(boolean bAllowTracking) {
        this.bAllowTracking = bAllowTracking;
    }
    
    /**
     * Sets the reference to the MyPiwikTracker instance, which
     * is used for logging the use of this application.
     * 
     * @param pwTracker 
     *          reference to the Piwik MyPiwikTracker instance
     */
    public void setPiwikTracker (MyPiwikTracker pwTracker) {
        this.piwikTracker = pwTracker;
    }
    
    /**
     * This method sets the selected pK values set for calculation of pI.
     * 
     * @param calcMethod          the pK set to be used
     */
    public void setPICalculationMethod (PICalculator.PKSet calcMethod) {
        this.piCalcMethod = calcMethod;
    }
    
    /**
     * This method sets the name of the current mzIdentML output file 
     * as the attribute's value of mzIdentMLOutputFileName.
     * This output file name is used, to know, where to save the
     * current mzIdentML output
     * 
     * @param fileName
     *          mzIdentMLOutputFileName - the name of the current mzIdentML 
     *                                    output file
     */
    public void setMzIdentMLOutputFullFileName (String fileName) {
        // The first colon is kept, all further colons are removed
        int pos = fileName.indexOf(':');
        // Only text after the first ':' is filtered, so a drive prefix such as "C:" survives.
        // Every MyConstants.STR_COLON in the rest is removed. fileName must not be null.
        if (pos > -1) {
            String strPart1 = fileName.substring(0, pos+1);
            String strPart2 = fileName.substring(pos+1).replace(MyConstants.STR_COLON, "");
            mzIdentMLOutputFullFileName = strPart1 + strPart2;
        } else {
             mzIdentMLOutputFullFileName = fileName;
                
        }
    }
    
    /**
     * Sets the specified organization
     * 
     * @param specOrganization
     */

    public void setSpecifiedOrganization(SpecifiedOrganization specOrganization) {
        this.specOrganization = specOrganization;
    }
    
    /**
     * Sets the specified researcher
     * 
     * @param specResearcher
     */

    public void setSpecifiedResearcher(SpecifiedResearcher specResearcher) {
        this.specResearcher = specResearcher;
    }
    /**
     * Sets the DB paramateres
     * 
     * @param dbParams
     */

    public void setDBParams(DBParams dbParams) {
        this.dbParams = dbParams;
    }
    
    /**
     * Sets the peak list file format, which is to be used as
     * peak list file format for the search engine.
     * 
     * @param plf   peak list flie to be used
     */
    public void setPeakListFormat (PeakListFormat plf) {
        this.peakListFormat = plf;
    }
    
    /**
     * Sets the peak list file format, which is to be used as
     * peak list file format for the search engine.
     * 
     * @param strPeakListFormat    name of the peak list format to be used
     */
    public void setPeakListFormat (String strPeakListFormat) {
        // This uses the constant name, which is case-sensitive ("mzML", not "MZML" and not "3").
        // Any other text throws IllegalArgumentException and leaves the format unchanged.
        this.peakListFormat = PeakListFormat.valueOf(strPeakListFormat);
    }
}
