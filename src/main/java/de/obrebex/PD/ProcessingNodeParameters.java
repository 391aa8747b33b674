/*
 * Reads one row of the ProcessingNodeParameters table, selected by parameter name and processing
 * node number, and offers helpers that interpret its stored text. The constructor builds a SELECT
 * in the inherited builder and runs it through the base class. setAllMembers copies the row's
 * columns, in select order, from either a sqlite4java statement or a JDBC result set. The
 * constructor then looks up the search machine for the node. The other accessors parse the stored
 * strings on demand: category numbering, units, modification display strings, semicolon-separated
 * lists, and ids that open related records. The static translateDBParamNameToOBOName maps database
 * or display parameter names to terms of the MS vocabulary, and isSearchMachineSpecificParameter
 * runs a second query against search engine nodes.
 */
package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.CvtBaseLib.CVHelper;
import de.obrebex.PD.Params.AProgramParameters;
import de.obrebex.PD.Params.ParameterHandler;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.ac.ebi.jmzidml.model.mzidml.CvParam;

/**
 * One parameter row, keyed by the pair of parameterName and processingNodeNumber. The IPNNable
 * overrides at the end expose the node number, the lazily opened node and the search machine found
 * at construction.
 */
public class ProcessingNodeParameters extends PDBaseClassPairedPrimaryKey implements IPNNable {
    /**
     * Prefixes that the is...Purpose tests match with startsWith against PurposeDetails. These are
     * instance fields, but every object holds the same value.
     */
    private final String STR_ION_SERIES_PURPOSE  = "IonSeriesPurpose";
    
    private final String STR_MASCOT_PURPOSE  = "MascotPurposeDetails";
    
    private final String STR_PEPTIDE_VALIDATION_PURPOSE  = "PeptideValidationPurpose";
    
    private final String STR_SEQUEST_PURPOSE  = "SequestPurposeDetails";
    
    /**
     * Substring that isProteinDetectionParameter searches for, case-sensitively, in the friendly
     * name.
     */
    private final String STR_PROTEIN = "Protein";
    
    /**
     * Tail of a WHERE clause. It is appended right after "PN.FriendlyName ", so the first LIKE
     * applies to that column and the next two name FriendlyName themselves. The % wildcards let
     * the engine name appear anywhere in the node name.
     */
    private final String STR_LIKE_SM = "LIKE '%SEQUEST%' or FriendlyName LIKE '%Mascot%' OR FriendlyName Like '%ZCore%'";

    // modification display string: name / +mass unit (residue)
    private static final String STR_MOD_MODIFICATION_DISPLAY_STRING = "([A-Za-z]*) / ([+]{1}[0-9]+.[0-9]*) ([A-Za-z]*) \\(([A-Z]{1})\\)";  
    
    /**
     * getGUIDValue accepts only the parameter with this name.
     */
    private static final String STR_DEFAULT_FDR_RATE_CALCULATOR = "DefaultFalseDiscoveryRateCalculator";

    /**
     * Parameter names with special handling. The DynMod, StatMod and Static_X names mark
     * modification parameters, whose value holds a "#" followed by a modification id.
     */
    private static final String STR_DYNMOD_1 = "DynMod_1";
    private static final String STR_DYNMOD_2 = "DynMod_2";
    /**
     * getFastaFilesObj accepts only this parameter, whose value is parsed as a FastaFiles id.
     */
    private static final String STR_FASTA_DATABASE = "FastaDatabase";
    /**
     * These tolerance, precursor mass and clipping names, together with the modification names,
     * are the eleven names that hasUnit accepts.
     */
    private static final String STR_FRAGMENT_TOLERANCE = "FragmentTolerance";
    private static final String STR_MAXIMUM_PRECURSOR_MASS = "MaximumPrecursorMass";
    private static final String STR_MINIMUM_PRECURSOR_MASS = "MinimumPrecursorMass";
    private static final String STR_PEPTIDE_TOLERANCE = "PeptideTolerance";
    private static final String STR_PRECURSOR_CLIPPING_RANGE_AFTER = "PrecursorClippigRangeAfter";
    private static final String STR_PRECURSOR_CLIPPING_RANGE_BEFORE = "PrecursorClippigRangeBefore";
    /**
     * For this parameter the value holds semicolon-separated FileInfos ids and the display string
     * holds the file names.
     */
    private static final String STR_SPECTRUM_FILENAMES = "SpectrumFileNames";
    private static final String STR_STATIC_X = "Static_X";
    private static final String STR_STATMOD_1 = "StatMod_1";
    private static final String STR_STATMOD_2 = "StatMod_2";
    
    /**
     * The prefix and node infixes are joined in translateDBParamNameToOBOName. For example, the
     * prefix plus STR_INFIX_SEQUEST plus "Absolute XCorr Threshold" gives
     * "ProteomeDiscoverer:SEQUEST:Absolute XCorr Threshold".
     */
    private static final String STR_PREFIX_PROTEOME_DISCOVERER = "ProteomeDiscoverer:";
    private static final String STR_INFIX_PEPTIDE_VALIDATOR = "Peptide Validator:";
    private static final String STR_INFIX_PERCOLATOR = "Percolator:";
    private static final String STR_INFIX_SPECTRUM_EXPORTER = "Spectrum Exporter:";
    private static final String STR_INFIX_SPECTRUM_FILES = "Spectrum Files:";
    private static final String STR_INFIX_SPECTRUM_SELECTOR = "Spectrum Selector:";
    private static final String STR_INFIX_XTRACT = "Xtract:";
    private static final String STR_INFIX_SEQUEST = "SEQUEST:";
    private static final String STR_INFIX_MASCOT = "Mascot:";
    private static final String STR_INFIX_ZCORE = "ZCore:";
    
    /**
     * Second half of the key. loadForeignKeyObjects opens the node only when this value is above
     * -1.
     */
    private long processingNodeNumber;   // table ProcessingNodes
    /**
     * First half of the key. Every name comparison in this class uses it.
     */
    private final String parameterName;      // PN Parameter name
    private String friendlyName;   // PN Friendly name
    private int processingNodeID;   // PN Node ID
    /**
     * IntendedPurpose is stored as read and no method here interprets it.
     */
    private int intendedPurpose;
    /**
     * PurposeDetails text. The is...Purpose tests require it to be non-null.
     */
    private String purposeDetails;
    private boolean hidden;
    private boolean advanced;
    private String category;
    private int position;
    /**
     * Display form of the value. getSpectrumFileNamesList reads names from it, while the id-based
     * readers use parameterValue.
     */
    private String valueDisplayString;
    private String parameterValue;
    
    /**
     * Single lookup shared by every instance and by the static translator. It turns a term name
     * and the vocabulary label "MS" into a CvParam.
     */
    private static final ParameterHandler PH = new ParameterHandler();
    
    /**
     * Cache filled on the first getSpectrumFileNamesList call. It is package-visible, so code in
     * this package can also reach it directly.
     */
    ArrayList<String> spectrumFileNamesList = new ArrayList<>();
    
    /**
     * Lazily opened node row. It stays null until getProcessingNode is first called.
     */
    private ProcessingNodes processingNode = null;
    
    /**
     * Final, so it is resolved once in the constructor and never refreshed.
     */
    private final String searchMachine;
    
    /** Creates a new instance of ProcessingNodeParameters.
     * @param pp
     * @param processingNodeNo
     * @param paramName */
    public ProcessingNodeParameters(final AProgramParameters pp, final long processingNodeNo, final String paramName) {
        // Must run first, because getPP(), used by initFromDB and the search machine lookup below,
        // depends on what the base class receives here.
        super(pp);
        processingNodeNumber = -1L;
        processingNodeNumber = processingNodeNo;
        this.parameterName = paramName;
        // Both key fields must be set before this call, because initFromDB binds them to the
        // query's placeholders.
        initFromDB();
        // Runs after the row is read and uses only the program parameters and the node number, so
        // it does not depend on any column values.
        this.searchMachine = SMsFromPNN.retrieveSearchMachineForProcessingNodeNumber(pp, processingNodeNumber);
    }

    private void initFromDB(){
        // The column order here fixes the read order in setAllMembers. Changing one requires the
        // same change in the other.
        sb.append("select FriendlyName, ProcessingNodeID, IntendedPurpose, PurposeDetails, Hidden, Advanced, ")
                .append("Category").append(", Position, ParameterValue, ValueDisplayString")
                .append(MyConstants.NEWLINE);
        // getFromLine supplies the FROM part. The WHERE clause below has two placeholders, the
        // name first and then the node number.
        sb.append(getFromLine());
        sb.append("where ParameterName = ? and ProcessingNodeNumber = ?");
        // Passes the name and a one-element array holding the node number, in the same order as
        // the two placeholders.
        initAndProcessPrepared(parameterName, new long[]{getProcessingNodeNumber()});
    } 
    
    private void loadForeignKeyObjects(){
        // Does nothing when the node number is still -1 or the node is already loaded.
        if(processingNodeNumber > -1 && processingNode == null){
            processingNode = requestProcessingNode(processingNodeNumber);
        }
        // The flag is set even when nothing was loaded, so getProcessingNode does not retry for a
        // -1 key.
        bForeignKeyObjectsLoaded = true;
    }
    
    /**
     * Every call creates a new ProcessingNodes for the number. Keeping a single instance is left
     * to the processingNode field.
     */
    private ProcessingNodes requestProcessingNode(final long processingNodeNumber){
       return new ProcessingNodes(getPP(), processingNodeNumber);
    }
    
    @Override
    protected final void setAllMembers() {
        // Starts at the base class's first column index and advances by one per field, so the
        // reads follow the select list in initFromDB one to one.
        colIndex = getStartingColIndex();
        // Both branches read the same ten columns. Only the accessor API differs between the
        // sqlite4java and JDBC paths.
        if(getPP().isUsingSQLite4Java()){
            try {
                    friendlyName = sql4javaSt.columnString(colIndex++);
                    processingNodeID = sql4javaSt.columnInt(colIndex++);
                    intendedPurpose = sql4javaSt.columnInt(colIndex++);
                    purposeDetails = sql4javaSt.columnString(colIndex++);
                    // Hidden and Advanced are read as integers here, and only the value 1 counts
                    // as true; 0, 2 or any other value gives false.
                    hidden = sql4javaSt.columnInt(colIndex++) == 1;
                    advanced = sql4javaSt.columnInt(colIndex++) == 1;
                    category = sql4javaSt.columnString(colIndex++);
                    position = sql4javaSt.columnInt(colIndex++);
                    parameterValue = sql4javaSt.columnString(colIndex++);
                    valueDisplayString = sql4javaSt.columnString(colIndex++);
            }catch (SQLiteException sqliteex){
                handleSQLiteException(sqliteex);
            }
        }else{
            try {
                    friendlyName = rs.getString(colIndex++);
                    processingNodeID = rs.getInt(colIndex++);
                    intendedPurpose = rs.getInt(colIndex++);
                    purposeDetails = rs.getString(colIndex++);
                    // On this path the JDBC driver converts the column to a boolean; for numeric
                    // columns getBoolean treats 0 as false and other values as true.
                    hidden = rs.getBoolean(colIndex++);
                    advanced = rs.getBoolean(colIndex++);
                    category = rs.getString(colIndex++);
                    position = rs.getInt(colIndex++);
                    parameterValue = rs.getString(colIndex++);
                    valueDisplayString = rs.getString(colIndex++);
            } catch (SQLException sqlex) {
                handleSQLException(sqlex);
            }
        }
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public int getProcessingNodeID() {
        return processingNodeID;
    }

    public int getIntendedPurpose() {
        return intendedPurpose;
    }

    public String getPurposeDetails() {
        return purposeDetails;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean getAdvanced() {
        return advanced;
    }

    public String getCategory() {
        return category;
    }

    public int getPosition() {
        return position;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    public String getValueDisplayString() {
        return valueDisplayString;
    }
    
    public ArrayList<String> getSpectrumFileNamesList(){
        // Fills the cache only once, and only for the SpectrumFileNames parameter; for any other
        // parameter the list stays empty. The display string is split on
        // MyConstants.STR_SEMICOLON, so two names joined by that separator give a two-element
        // list.
        if(parameterName.equals(STR_SPECTRUM_FILENAMES) && spectrumFileNamesList.isEmpty()){
            String[] fileNames = valueDisplayString.split(MyConstants.STR_SEMICOLON);
            spectrumFileNamesList.addAll(Arrays.asList(fileNames));
        }
        // Returns the cached field itself, so any change a caller makes to the list stays in this
        // object.
        return spectrumFileNamesList;
    }

    public String getCategoryNumberStr(){
        String match = "";
        if(startsWithNumber()){         
            // The pattern is anchored at the start: one digit, any single character, then at most
            // one digit. For example, "2.1 Spectrum Properties" gives "2.1" and "3. Filters" gives
            // "3.". Because of the anchor, find() succeeds at most once, so the loop keeps that
            // single match.
            final Pattern pattern = Pattern.compile("^([0-9].[0-9]{0,1})");
            Matcher matcher = pattern.matcher(category);
            while (matcher.find())
            {
                 match = matcher.group(0);              
            }
        }
        return match;
    }
    
    /**
     * When the category starts with a number, the method returns the text after the first space,
     * trimmed; for example, "2.1 Spectrum Properties" gives "Spectrum Properties". Otherwise the
     * category is returned unchanged.
     */
    public String getCategoryString(){
        if(startsWithNumber()){
            // If a numbered category has no space, indexOf gives -1 and substring(0) returns the
            // whole category.
            int pos = category.indexOf(' ');
            return category.substring(pos + 1).trim();
        }
        return category;
    }
    
    /**
     * Uses the same anchored pattern as getCategoryNumberStr, so the two methods agree on which
     * categories count as numbered. A lone digit such as "2" is not numbered, because the pattern
     * needs a second character.
     */
    private boolean startsWithNumber(){
        boolean bFoundPat = false;
        final Pattern pattern = Pattern.compile("^[0-9].[0-9]{0,1}");
        final Matcher matcher = pattern.matcher(category);
        while (matcher.find())
        {
            bFoundPat = true;
        }
        return bFoundPat;
    }
        
    public boolean isIonSeriesPurpose(){
        // Case-sensitive prefix check on PurposeDetails. A null PurposeDetails column makes this
        // and the other three purpose tests throw NullPointerException.
        return purposeDetails.startsWith(STR_ION_SERIES_PURPOSE);
    }

    public boolean isMascotPurpose(){
        return purposeDetails.startsWith(STR_MASCOT_PURPOSE);
    }        

    public boolean isSequestPurpose(){
        return purposeDetails.startsWith(STR_SEQUEST_PURPOSE);
    }  
    
    public boolean isPeptideValidationPurpose(){
        return purposeDetails.startsWith(STR_PEPTIDE_VALIDATION_PURPOSE);
    }    
    
    public boolean isProteinDetectionParameter(){
        // True when the friendly name contains "Protein" anywhere, with exact case; for example,
        // "Protein Database" matches and "protein score" does not.
        return friendlyName.contains(STR_PROTEIN);
    }
    
    public boolean isSearchMachineSpecificParameter(){
        // The query lists the parameters that belong to any node whose friendly name mentions
        // SEQUEST, Mascot or ZCore, and keeps those whose friendly name equals this one. So the
        // result does not depend on this object's own node.
        final StringBuilder strB = new StringBuilder();
        strB.append("SELECT PNP.FriendlyName").append(MyConstants.NEWLINE);
        strB.append("FROM ProcessingNodeParameters AS PNP").append(MyConstants.NEWLINE);
        strB.append("WHERE ProcessingNodeNumber IN (").append(MyConstants.NEWLINE);
        strB.append("    SELECT ProcessingNodeNumber").append(MyConstants.NEWLINE);
        strB.append("    FROM ProcessingNodes AS PN").append(MyConstants.NEWLINE);
        strB.append("    WHERE PN.FriendlyName ").append(STR_LIKE_SM).append(")").append(MyConstants.NEWLINE);
        strB.append("AND PNP.FriendlyName = ?");
        String sqlStr = strB.toString();
        boolean bFoundParam = false;
        
        if(getPP().isUsingSQLite4Java()){
            try {
                // The statement comes from the shared connection held by the SQLite access object
                // and is released in the inner finally block.
                final SQLiteStatement sqlSt = getPP().getSQLiteAccess().dbConn.prepare(sqlStr);
                try {
                    // Binds this object's friendly name to the single placeholder. Index 1 is the
                    // first placeholder in both sqlite4java and JDBC.
                    sqlSt.bind(1, friendlyName);
                    // Only whether at least one row exists matters. The loop steps through all
                    // rows but only sets the flag.
                    while (sqlSt.step()) {
                       bFoundParam = true;
                    }
                } finally {
                    sqlSt.dispose();
                }
            } catch (SQLiteException sqliteex) {
                // Errors are handed to the access object's handler and printed, and the method
                // then returns false.
                getPP().getSQLiteAccess().handleSQLite4JavaError(sqliteex);
                sqliteex.printStackTrace(System.err);
            }
        }else{
            // When neither backend flag is set, no query runs and the method returns false.
            if (getPP().isUsingJDBC()) {
                try {
                    final PreparedStatement st = getPP().getJDBCAccess().dbConn.prepareStatement(sqlStr);
                    try {
                        st.setString(1, friendlyName);
                        // Stores the result in the inherited rs field, which replaces whatever
                        // result set that field held before.
                        rs = st.executeQuery();
                        while (rs.next()) {
                            bFoundParam = true;
                        }
                    } finally {
                        // Per JDBC, closing the statement also closes the result set it produced.
                        st.close();
                    }
                } catch (SQLException sex) {
                    getPP().getJDBCAccess().handleJDBCError(sex);
                    sex.printStackTrace(System.err);
                }
            }
        }
        return bFoundParam;
    }  
    
    /**
     * Exact, case-sensitive match against a fixed list of parameter names. For example, "use
     * MudPIT scoring" is in the list but "Use MudPIT Scoring" is not. A null argument throws
     * NullPointerException from equals.
     */
    public static boolean isObsoletedProteomeDiscovererCvTerm(String cvTerm){
        return cvTerm.equals("Activation Type") || cvTerm.equals("Decoy Search") ||
               cvTerm.equals("Enzyme Name") || cvTerm.equals("Export Format") ||
               cvTerm.equals("Fragment Mass Tolerance") ||
               cvTerm.equals("Highest MZ") || cvTerm.equals("Ionization Source") ||
               cvTerm.equals("Lowest MZ") || cvTerm.equals("Mass Analyzer") ||
               cvTerm.equals("Max RT Difference") || cvTerm.equals("MS Order") ||
               cvTerm.equals("Organism") || cvTerm.equals("Polarity Mode") ||
               cvTerm.equals("Precursor Mass Tolerance") || cvTerm.equals("Protein Database") ||
               cvTerm.equals("Raw File names") || cvTerm.equals("Reference Database") ||
               cvTerm.equals("Scan Type") || cvTerm.equals("Search Against Decoy Database") ||
               cvTerm.equals("Source file extension") || cvTerm.equals("Source Files") ||
               cvTerm.equals("Source Files old") || cvTerm.equals("SRF File Path") ||
               cvTerm.equals("Taxonomy") || cvTerm.equals("Use Average Precursor Mass") ||
               cvTerm.equals("use MudPIT scoring") || cvTerm.equals("User Name");
    }
    
    /**
     * Both the spaced display names and the compact internal names map to one CV term name, so
     * either form stored in the database resolves the same way. Any name not listed logs a warning
     * and returns null, so callers must handle null.
     */
    public static CvParam translateDBParamNameToOBOName(final String dbParamName){
        String cvName;
        // A switch on a String compares with equals, so matching is case-sensitive, and a null
        // name throws NullPointerException.
        switch(dbParamName){
            case "Activation Type":
                cvName = "ionization type";
                break;
            // For example, "XCorrThreshold" and "Absolute XCorr Threshold" both become
            // "ProteomeDiscoverer:SEQUEST:Absolute XCorr Threshold" before the lookup at the end.
            case "Absolute XCorr Threshold":
            case "XCorrThreshold":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + 
                        "Absolute XCorr Threshold";
                break;
            case "Calculate Probability Scores":
            case "CalculateProbabilityScores":
                cvName = "Calculate Probability Scores";
                break;
            case "Default FDR Calculator":
            case "DefaultFalseDiscoveryRateCalculator":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + "Default FDR calculator";
                break; 
            case "Enzyme Name":
            case "Enzyme":
                cvName = "cleavage agent name";
                break;        
            case "Error tolerant Search":
            case "ErrorTolerantSearch":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT +
                        "Error tolerant Search";
                break;
            case "Export Format":
                cvName = "mass spectrometer file format";
                break;
            case "File Name(s)":
            case "SpectrumFileNames":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SPECTRUM_EXPORTER + "File Name(s)";
                break;
            case "First Scan":
            case "FirstScan":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SPECTRUM_SELECTOR + "First Scan";
                break;   
            case "Fragment Ion Cutoff Percentage":
            case "IonCutoffPercent":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST +
                        "Fragment Ion Cutoff Percentage";
                break;    
            case "Fragment Mass Tolerance":
            case "FragmentTolerance":
                cvName = "search tolerance minus value";
                break;    
            case "Highest MZ":
                cvName = "scan window upper limit";
                break;
            case "Highest Charge State":
            case "HighestChargeState":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SPECTRUM_SELECTOR +
                        "Highest Charge State";
                break;
            case "Ionization Source":
                // Like Instrument and the MudPIT term below, this name gets only the Mascot infix,
                // without the ProteomeDiscoverer prefix.
                cvName = STR_INFIX_MASCOT + "inlet type";
                break;
            case "Instrument":
                cvName = STR_INFIX_MASCOT + "Instrument";
                break;
            case "Last Scan":
            case "LastScan":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SPECTRUM_SELECTOR + "Last Scan";
                break; 
            case "Low resolution spectra contained":
            case "LowResolutionSpectraContained":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST +
                        "Low resolution spectra contained";
                break;
            case "Lower RT Limit":
            case "LowerRetentionTimeLimit":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SPECTRUM_SELECTOR +
                        "Lower RT Limit";
                break;
            case "Lowest Charge State":
            case "LowestChargeState":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SPECTRUM_SELECTOR +
                        "Lowest Charge State";
                break; 
            case "Lowest MZ":
                cvName = "scan window lower limit";
                break;    
            case "Mascot Server URL":
            case "MascotServerURL":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT +
                        "Mascot Server URL";
                break;   
            case "Mass Analyzer":    
                cvName = "mass analyzer type";
                break;
            case "Max RT Difference":
                cvName = "retention time window width";
                break;
            case "Max. Delta Cn":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + "Maximum Delta Cn";
                break;
            case "Max. Equal Modifications Per Peptide":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + "max equal modifications";
                break;      
            case "Max. MGF File Size [MB]":
            case "FileSize":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT +
                        "Max MGF File Size";
                break;
            case "Max. Missed Cleavage Sites":
            case "MissedCleavages":
            case "MaxMissedCleavages":
            case "Maximum Missed Cleavage Sites":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + "Maximum Missed Cleavage Sites";
                break;
            case "Max. Modifications Per Peptide":
            case "MaxPTMPerPeptide":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST +
                        "Max. Modifications Per Peptide";  
                break; 
            case "Max. Precursor Mass":
            case "MaximumPrecursorMass":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SPECTRUM_SELECTOR +
                        "Max. Precursor Mass";
                break;
            case "Maximum Peptides Considered":
            case "MaxPeptidesConsidered":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST +
                        "Maximum Peptides Considered";
                break;
            case "Maximum Peptides Output":
            case "MaxPeptideEntries":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST +
                        "Maximum Peptides Output";
                break;          
            case "Maximum Protein References Per Peptide":
            case "MaxProteinReferencesPerPeptide":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST +
                        "Maximum Protein References Per Peptide";
                break;
            case "Min. Precursor Mass":
            case "MinimumPrecursorMass":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SPECTRUM_SELECTOR +
                        "Min. Precursor Mass";
                break;       
            case "Minimum Peak Count":
            case "MinimumPeakCount": 
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + "Minimum Peak Count";
                break;
            case "MS Order":
            case "MSOrderFilter":
                cvName = "MSn spectrum";
                break;
            case "Number of attempts to submit the search":
            case "NumberOfSubmitAttemps":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT +
                        "Number of attempts to submit the search";
                break;
            case "Organism":
                cvName = "taxonomy: scientific name";
                break;
            case "Peptide Cut Off Score":
            case "PeptideCutOffScore":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT +
                        "Peptide Cut Off Score";                
                break;
            case "Peptide Relevance Factor":
            case "PeptideDeltaCutOffScore":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST +
                "Peptide Relevance Factor";
                break;              
            case "Peptide Without Protein Cut Off Score":
            case "PeptidesWithoutProteinsCutOffScore":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT +
                        "Peptide Without Protein Cut Off Score";                
                break;            
            case "Peptide Without Protein XCorr Threshold":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST +
                "Peptide Without Protein XCorr Threshold";    
                break;
            case "Please Don't Touch this":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT +
                        "Please Do not Touch this";
                break;   
            case "Polarity Mode":
                cvName = "scan polarity";
                break;
            case "Precursor Clipping Range After":
            case "PrecursorClippigRangeAfter":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SPECTRUM_SELECTOR +
                        "Precursor Clipping Range After";
                break;    
            case "Precursor Clipping Range Before":
            case "PrecursorClippigRangeBefore":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SPECTRUM_SELECTOR +
                        "Precursor Clipping Range Before";
                break;    
            case "Precursor Selection":
            case "PrecursorSelectionStrategy":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SPECTRUM_SELECTOR +
                        "Precursor Selection";
                break;     
            case "Precursor Mass Tolerance":  // peptide tolerance
            case "PeptideTolerance":
                cvName = "search tolerance plus value";
                break;
            case "Protein Relevance Factor":
            case "ProteinRelevanceFactor":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT +
                        "Protein Relevance Factor";
                break;
            case "Protein Relevance Threshold":
            case "ProteinCutOffScore":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT + 
                        "Protein Relevance Threshold";
                break;       
            case "Raw File names":
                cvName = "mass spectrometer file format";
                break;
            case "Reference Database":
                cvName = "";  // deleted
                break;
            case "Protein Database":
            case "Database":
            case "FastaDatabase":
                cvName = "database name";
                break;
            case "CutOffScore":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST +
                "Protein Relevance Threshold";
                break;    
            case "Relaxed Score Threshold":
            case "DefaultRelaxedScoreThreshold":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + "Relaxed Score Threshold";
                break;
            case "S/N Threshold (FT-only)":
            case "SignalToNoiseThreshold":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SPECTRUM_SELECTOR +
                        "S/N Threshold (FT-only)";
                break;       
            case "Scan Type":
            case "ScanTypeFilter":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + "Scan Type";
                break;
            // The Mascot and SEQUEST decoy flags both map to one shared term, so the engine cannot
            // be told from the result.
            case "Search Against Decoy Database":  // Mascot search engine
            case "UseDecoyDatabase":  // Mascot search engine
            case "DecoySearch":  // SEQUEST search engine
                cvName = "quality estimation with decoy database";
                break;              
            case "Search Modifications Only For Identified Proteins":
            case "SearchModificationsOnlyInDeepSearch":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST +
                "Search Modifications Only For Identified Proteins";
                break;     
            case "Significance High":
            case "SignificanceHigh":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT +
                        "Significance High";
                break;
            case "Significance Middle":
            case "SignificanceMiddle":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT +
                        "Significance Middle";
                break;    
            case "SRF File Path":
                cvName = "";   // deleted
                break;
            case "Static Modification for X":
            case STR_STATIC_X:
                cvName =  STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST +
                        "Static Modification for X";
                break;
            case "Strict Score Threshold":
            case "DefaultStrictScoreThreshold":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + "Strict Score Threshold";
                break;
            case "Target FDR (Relaxed)":
            case "TargetFPRMiddle":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_PEPTIDE_VALIDATOR +
                        "Target FDR (Relaxed)";
                break;   
            case "Target FDR (Strict)":
            case "TargetFPRHigh":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_PEPTIDE_VALIDATOR +
                        "Target FDR (Strict)";
                break;
            case "Taxonomy":
                cvName = "taxonomy: scientific name";
                break;
            case "Time interval between attempts to submit a search [sec]":
            case "SubsequentSearchSubmitTimeInterval":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT + 
                "Time interval between attempts to submit a search";
                break;
            case "Source file extension":
                cvName = "mass spectrometer file format";
                break;
            case "Source Files":
                cvName = "pepXML file";
                break;
            case "Source Files old":
                cvName = "pepXML file";
                break;
            case "Total Intensity Threshold":
            case "TotalIntensityThreshold":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + "Total Intensity Threshold";
                break;
            // This internal name maps to the SEQUEST "Weight of a Ions" term, the same term as the
            // "Weight of a Ions" case below.
            case "UsernameWebServer":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + "Weight of a Ions";
                break;                
            // The upper-case ion letters map to Mascot terms and the lower-case letters to SEQUEST
            // terms. This works because the string switch distinguishes "Weight of A Ions" from
            // "Weight of a Ions".
            case "Weight of A Ions":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT + "Weight of A Ions";
                break;
            case "Weight of B Ions":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT + "Weight of B Ions";
                break;  
            case "Weight of C Ions":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT + "Weight of C Ions";
                break;    
            case "Weight of D Ions":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT + "Weight of D Ions";
                break; 
            case "Weight of V Ions":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT + "Weight of V Ions";
                break;    
            case "Weight of W Ions":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT + "Weight of W Ions";
                break; 
            case "Weight of X Ions":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT + "Weight of X Ions";
                break;    
            case "Weight of Y Ions":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT + "Weight of Y Ions";
                break; 
            case "Weight of Z Ions":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT + "Weight of Z Ions";
                break;
            case "Weight of a Ions":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + "Weight of a Ions";
                break;                
            case "Weight of b Ions":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + "Weight of b Ions";
                break; 
            case "Weight of c Ions":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + "Weight of c Ions";
                break;
            case "Weight of d Ions":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + "Weight of d Ions";
                break;                
            case "Weight of v Ions":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + "Weight of v Ions";
                break;            
            case "Weight of w Ions":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + "Weight of w Ions";
                break;  
            case "Weight of x Ions":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + "Weight of x Ions";
                break;    
            case "Weight of y Ions":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + "Weight of y Ions";
                break;                
            case "Weight of z Ions":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + "Weight of z Ions";
                break;
            case "X Static Modification":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT + 
                        "X Static Modification";
                break;
            case "Unrecognized Activation Type Replacements":
            case "UnrecognizedActivationTypeReplacement":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SPECTRUM_SELECTOR +
                        "Unrecognized Activation Type Replacements";
                break;
            case "Unrecognized Charge Replacements":
            case "UnrecognizedChargeReplacements":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SPECTRUM_SELECTOR +
                        "Unrecognized Charge Replacements";
                break;
            case "Unrecognized Mass Analyzer Replacements":
            case "UnrecognizedMassAnalyzerReplacement":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SPECTRUM_SELECTOR +
                        "Unrecognized Mass Analyzer Replacements";
                break;
            case "Unrecognized MS Order Replacements":
            case "UnrecognizedMsOrderReplacement":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SPECTRUM_SELECTOR +
                        "Unrecognized MS Order Replacements";
                break;      
            case "Unrecognized Polarity Replacements":
            case "UnrecognizedPolarityTypeReplacement":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SPECTRUM_SELECTOR + 
                "Unrecognized Polarity Replacements";
                break;
            case "Upper RT Limit":
            case "UpperRetentionTimeLimit":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SPECTRUM_SELECTOR +
                        "Upper RT Limit";
                break;    
            case "Use Average Fragment Masses":
            case "Use Average Fragment Mass":
            case "UseAverageFragmentMass":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + 
                "Use Average Fragment Masses";
                break;  
            case "Use Average Precursor Mass":
            case "UseAveragePrecursorMass":
                cvName = "parent mass type average";
                break;  
            case "Use Flanking Ions":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + "use flanking ions";
                break;   
            case "Use MudPIT Scoring":
            case "UseMudPitScoring":
                // This case returns early instead of breaking: the looked-up parameter also gets
                // the value "MudPIT". It then passes through its own consistency check, labelled
                // separately from the common one below.
                cvName = STR_INFIX_MASCOT + "ProteinScoringMethod";
                // 1. CV name: MS
                final CvParam cp1 = PH.getCvParamForCvTerm(cvName, "MS");         
                cp1.setValue("MudPIT");
                CVHelper.testCVConsistency(cp1, "translateDBParamNameToOBOName - 1");
                return cp1;     
            case "Use Neutral Loss a Ions":
            case "Use Neutral Loss A Ions":
            case "UseNeutralAIons":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + "Use Neutral Loss a Ions";
                break; 
            case "Use Neutral Loss b Ions":
            case "Use Neutral Loss B Ions":
            case "UseNeutralBIons":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + "Use Neutral Loss b Ions";
                break;
            case "Use Neutral Loss y Ions":
            case "Use Neutral Loss Y Ions":
            case "UseNeutralYIons":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + "Use Neutral Loss y Ions";
                break;
            case "Use Neutral Loss Z Ions":
            case "UseNeutralZIons":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + "Use Neutral Loss z Ions";
                break;
            case "Use New Precursor Reevaluation":
            case "UseNewPrecursorPeakReevaluation":
                cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SPECTRUM_SELECTOR +
                "Use New Precursor Reevaluation";
                break;
                
                // Charge-state XCorr cutoffs. The "z=N: ..." display names and the CutOffStd names
                // share "Std" terms, while the CutOffFT names, which have no display alias, map to
                // "FT" terms. "z>=4" maps to the Charge4 terms.
                case "z=1: High Confidence XCorr":
                case "CutOffStdCharge1High":
                    cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + 
                            "Std High Confidence XCorr Charge1";
                    break;
                case "z=1: Medium Confidence XCorr":
                case "CutOffStdCharge1Middle":
                    cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + 
                            "Std Medium Confidence XCorr Charge1";
                    break;
                case "CutOffFTCharge1High":
                    cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + 
                            "FT High Confidence XCorr Charge1";
                    break;
                case "CutOffFTCharge1Middle":
                    cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + 
                            "FT Medium Confidence XCorr Charge1";
                    break;
                case "z=2: High Confidence XCorr":
                case "CutOffStdCharge2High":
                    cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + 
                            "Std High Confidence XCorr Charge2";
                    break;
                case "z=2: Medium Confidence XCorr":
                case "CutOffStdCharge2Middle":
                    cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + 
                            "Std Medium Confidence XCorr Charge2";
                    break;
                case "CutOffFTCharge2High":
                    cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + 
                            "FT High Confidence XCorr Charge2";
                    break;
                case "CutOffFTCharge2Middle":
                    cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + 
                            "FT Medium Confidence XCorr Charge2";
                    break;
                case "z=3: High Confidence XCorr":
                case "CutOffStdCharge3High":
                    cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + 
                            "Std High Confidence XCorr Charge3";
                    break;
                case "z=3: Medium Confidence XCorr":
                case "CutOffStdCharge3Middle":
                    cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + 
                            "Std Medium Confidence XCorr Charge3";
                    break;
                case "CutOffFTCharge3High":
                    cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + 
                            "FT High Confidence XCorr Charge3";
                    break;
                case "CutOffFTCharge3Middle":
                    cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + 
                            "FT Medium Confidence XCorr Charge3";
                    break;
                case "z>=4: High Confidence XCorr":
                case "CutOffStdCharge4High":
                    cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + 
                            "Std High Confidence XCorr Charge4";
                    break;
                case "z>=4: Medium Confidence XCorr":
                case "CutOffStdCharge4Middle":
                    cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + 
                            "Std Medium Confidence XCorr Charge4";
                    break;
                case "CutOffFTCharge4High":
                    cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + 
                            "FT High Confidence XCorr Charge4";
                    break;
                case "CutOffFTCharge4Middle":
                    cvName = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST + 
                            "FT Medium Confidence XCorr Charge4";
                    break;
                case "Username":
                case "User Name":
                    cvName = "researcher";
                    break;
                // Unmatched names are logged with the offending name and return null without any
                // vocabulary lookup.
                default:
                    STAT_LOGGER.warn("Parameter name '{}' from the database not translated into a corresponding OBO term.", dbParamName);
            return null;
        }
        // first find the term, this gives us the CV
        // 1. CV name: MS
        final CvParam cp = PH.getCvParamForCvTerm(cvName, "MS");         
        // The label passed in tells this check apart from the one in the MudPIT branch.
        CVHelper.testCVConsistency(cp, "translateDBParamNameToOBOName- 2");
        return cp;
    }
    
    /**
     * True for exactly eleven names: the five modification names plus the fragment and peptide
     * tolerances, the minimum and maximum precursor masses, and the two clipping ranges.
     */
    public boolean hasUnit(){
        return parameterName.equals(STR_DYNMOD_1) || parameterName.equals(STR_DYNMOD_2) || parameterName.equals(STR_STATMOD_1) ||
               parameterName.equals(STR_STATMOD_2) || parameterName.equals(STR_FRAGMENT_TOLERANCE) ||
               parameterName.equals(STR_MAXIMUM_PRECURSOR_MASS) ||
               parameterName.equals(STR_MINIMUM_PRECURSOR_MASS) ||
               parameterName.equals(STR_PEPTIDE_TOLERANCE) || 
               parameterName.equals(STR_PRECURSOR_CLIPPING_RANGE_AFTER) ||
               parameterName.equals(STR_PRECURSOR_CLIPPING_RANGE_BEFORE) ||
               parameterName.equals(STR_STATIC_X);
    }
    
    public String getUnit(){
        // Non-modification parameters store "number unit", so the unit is the last word of the
        // value. Modification parameters are parsed with the display-string pattern instead.
        if(hasUnit()){
            if(!(parameterName.equals(STR_DYNMOD_1) || parameterName.equals(STR_DYNMOD_2) ||
                   parameterName.equals(STR_STATMOD_1) || parameterName.equals(STR_STATMOD_2) ||
                   parameterName.equals(STR_STATIC_X))){
                // For non-modification parameters the unit is the text after the last space of the
                // value. With no space, lastIndexOf gives -1 and the whole value is returned.
                int pos = parameterValue.lastIndexOf(' ');
                return parameterValue.substring(pos + 1);
            }
            // The pattern has four groups: name, signed mass, unit and a one-letter residue in
            // parentheses. For example, "Phospho / +79.966 Da (S)" gives "Da" as group 3. If the
            // value does not match, an empty string is returned.
            String unitStr = "";
            final Pattern pattern = Pattern.compile(STR_MOD_MODIFICATION_DISPLAY_STRING);
            final Matcher matcher = pattern.matcher(parameterValue);
            // If the pattern matches several times, the last match wins, because each find()
            // overwrites the result.
            while (matcher.find())
            {
                unitStr = matcher.group(3);              
            }
            return unitStr; 
        }else{
            // Parameters outside the eleven names are logged and get an empty unit instead of
            // null.
            STAT_LOGGER.warn("Parameter {} has no unit.", parameterValue);
            return "";
        }
    }
    
    /**
     * Returns group 1 of the last match; for example, "Phospho / +79.966 Da (S)" gives "Phospho".
     * A string that does not match gives an empty name.
     */
    public static String getModificationNameFromDisplayString(String displayString){
        String modificationName = "";
        final Pattern pattern = Pattern.compile(STR_MOD_MODIFICATION_DISPLAY_STRING);
        final Matcher matcher = pattern.matcher(displayString);
        while (matcher.find())
        {
            modificationName = matcher.group(1);                    
        }
        return modificationName;
    }
    
    /**
     * Group 2 keeps its leading plus sign, which Float.parseFloat accepts; for example, "+79.966"
     * gives 79.966f.
     */
    public static float getMassDeltaFromDisplayString(String displayString){
        String massDeltaStr = "";
        final Pattern pattern = Pattern.compile(STR_MOD_MODIFICATION_DISPLAY_STRING);
        final Matcher matcher = pattern.matcher(displayString);
        while (matcher.find())
        {
            massDeltaStr = matcher.group(2);                    
        }
        // If the display string never matches, parseFloat receives an empty string and throws
        // NumberFormatException.
        return Float.parseFloat(massDeltaStr);
    }
    
    /**
     * The residue group is exactly one upper-case letter, so its first character is the whole
     * residue. The initial value (char)32 is returned when nothing matches.
     */
    public static char getResidueFromDisplayString(String displayString){
        char chResidue = (char)32;
        final Pattern pattern = Pattern.compile(STR_MOD_MODIFICATION_DISPLAY_STRING);
        final Matcher matcher = pattern.matcher(displayString);
        while (matcher.find())
        {
            chResidue = matcher.group(4).toCharArray()[0];
        }
        return chResidue;
    }

    /**
     * Only the DefaultFalseDiscoveryRateCalculator parameter gives a GUID built from its value.
     * Other parameters log an error and get a GUID built from an empty string, never null.
     */
    public GUID getGUIDValue(){
        if(parameterName.equals(STR_DEFAULT_FDR_RATE_CALCULATOR)){
            return new GUID(parameterValue);
        }else{
            STAT_LOGGER.error("Parameter {} has no GUID value.", parameterValue);
            return new GUID("");
        }
    }
    
    /**
     * For modification parameters, the value's part after "#" is parsed as the
     * AminoAcidModifications id, and a new object is opened for it. Other parameters log an error
     * and return null.
     */
    public AminoAcidModifications getIndexedObject(){
        if(parameterName.equals(STR_DYNMOD_1) || parameterName.equals(STR_DYNMOD_2) ||
           parameterName.equals(STR_STATMOD_1) || parameterName.equals(STR_STATMOD_2) || 
           parameterName.equals(STR_STATIC_X)){
            // indexOf finds the first "#". For example, "...#12" gives id 12. With no "#", pos is
            // -1 and the whole value is parsed. Any non-numeric remainder throws
            // NumberFormatException.
            int pos = parameterValue.indexOf('#');
            return new AminoAcidModifications(getPP(), Long.parseLong(parameterValue.substring(pos + 1)));
        }else{
            logger.error("Parameter {} has no AminoAcidModifications value.", parameterValue);
            return null;
        }
    }

    /**
     * The whole value is parsed as a FastaFiles id, so a non-numeric value throws
     * NumberFormatException. Parameters other than FastaDatabase log an error and return null.
     */
    public FastaFiles getFastaFilesObj(){
        if(parameterName.equals(STR_FASTA_DATABASE)){
            return new FastaFiles(getPP(), Long.parseLong(parameterValue));
        }else{
            logger.error("Parameter {} has no FastaFiles value.", parameterValue);
            return null;
        }
    }
    
    /**
     * Always returns a list, never null. It is empty for parameters other than SpectrumFileNames.
     */
    public ArrayList<FileInfos> getFileInfoList(){
        final ArrayList<FileInfos> fileInfoList = new ArrayList<>();
        if(parameterName.equals(STR_SPECTRUM_FILENAMES)){
            // Splits parameterValue, the id form, not valueDisplayString. For example, ids "3" and
            // "7" joined by the separator give two FileInfos, opened in that order. One
            // non-numeric entry aborts the whole call with NumberFormatException.
            String[] ids = parameterValue.split(MyConstants.STR_SEMICOLON);
            for(String idStr : ids){
                fileInfoList.add(new FileInfos(getPP(), Long.parseLong(idStr)));
            }
        }else{
            logger.error("Parameter {} has no FileInfos list value.", parameterValue);
        }
        return fileInfoList;
    }

    @Override
    public long getProcessingNodeNumber() {
        return processingNodeNumber;
    }

    @Override
    public ProcessingNodes getProcessingNode() {
        // The first call triggers the load. Later calls return the stored node, or null when the
        // node number was -1.
        if(!bForeignKeyObjectsLoaded) loadForeignKeyObjects();
        return processingNode;
    }

    @Override
    public String getSearchMachine() {
        // Returns the value resolved by SMsFromPNN in the constructor. No database access happens
        // here.
        return searchMachine;
    }

}
