/*
 * Represents one search event row read by ID from the database, along with the spectrum, mass
 * list, analyte, search batch, owner user and method version it points to. The constructor reads
 * the row through initFromDB; setAllMembers then fills the fields in the same column order as the
 * select list. Related objects are not built at construction. The first getter call that needs
 * them builds them, and a flag per group stops that work from repeating. The result-link algorithm
 * name and the search engine properties map are also queried on first use and kept in fields for
 * later calls.
 */
package de.obrebex.PS2.proteinscape.Navigatables;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.Helper;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.gum.User;
import de.obrebex.PS2.lcc.MethodVersion;
import de.obrebex.PS2.proteinscape.Analyte;
import de.obrebex.PS2.proteinscape.MassList;
import de.obrebex.PS2.proteinscape.PSBaseClass;
import de.obrebex.PS2.proteinscape.SearchBatch;
import de.obrebex.PS2.proteinscape.SearchEngineProperties;
import de.obrebex.PS2.proteinscape.Spectrum;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class SearchEvent extends NavigatableBaseClass {
    /**
     * Stored algorithm names map to constants. str keeps the database spelling, which can differ
     * from the constant name: Profound is stored as "ProFound".
     */
    public enum AlgorithmNames {
        Unknown("Unknown"),
        Mascot("Mascot"),
        MsFit("MsFit"),
        Phenyx("Phenyx"),
        Profound("ProFound"),
        ProteinExtractor("ProteinExtractor"),
        ProteinSolver("ProteinSolver"),
        Sequest("Sequest"),
        Sonar("Sonar");
        
        private final String str;
        
        AlgorithmNames(String str) {
            this.str = str;
        }
        
        public String getStr() {
            return str;
        }
        
        /**
         * Matching is exact and case-sensitive because switch on a String uses equals, so "mascot"
         * in lower case returns Unknown. Null also returns Unknown.
         */
        public static AlgorithmNames getFromStr (String str) {
            if (str == null) {
                return AlgorithmNames.Unknown;
            }
            switch (str) {
                case "Mascot":
                    return Mascot;
                case "MsFit":
                    return MsFit;
                case "Phenyx":
                    return Phenyx;
                case "ProFound":
                    return Profound;
                case "ProteinExtractor":
                    return ProteinExtractor;
                case "ProteinSolver":
                    return ProteinSolver;
                case "Sequest":
                    return Sequest;
                case "Sonar":
                    return Sonar;
                default:
                    return Unknown;
            }
        }
        
        /**
         * Returns true only for "Mascot", "MsFit" and "ProFound"; any other string, including an
         * unlisted name, gives false.
         */
        public static boolean isPMFAlgorithm (String str) {
            switch (str) {
                case "Mascot":
                    return true;
                case "MsFit":
                    return true;
                case "Phenyx":
                    return false;
                case "ProFound":
                    return true;
                case "ProteinExtractor":
                    return false;
                case "ProteinSolver":
                    return false;
                case "Sequest":
                    return false;
                case "Sonar":
                    return false;
                default:
                    return false;
            }
        }
        
        /**
         * Returns true for every listed name except "MsFit" and "ProFound". "Mascot" is the only
         * name for which both isPMFAlgorithm and isPFFAlgorithm return true.
         */
        public static boolean isPFFAlgorithm (String str) {
            switch (str) {
                case "Mascot":
                    return true;
                case "MsFit":
                    return false;
                case "Phenyx":
                    return true;
                case "ProFound":
                    return false;
                case "ProteinExtractor":
                    return true;
                case "ProteinSolver":
                    return true;
                case "Sequest":
                    return true;
                case "Sonar":
                    return true;
                default:
                    return false;
            }
        }
    }
    
    
    private String name;
    private Date startDate = null;
    private String ownerUserID;
    private GUID searchMethodVersionGUID = null;
    private int type;
    private String algoName;
    /**
     * An empty string means the link algorithm has not been read yet. If getResultLinkAlgoName
     * finds no row, the value stays empty, so the next call runs the query again.
     */
    private String resultLinkAlgoName = "";
    private Date finishDate = null;
    private Date processingDate = null;

    /**
     * Each key starts at ID_INITIALVALUE, and loadForeignKeyObjects builds an object only for a
     * key greater than that. A key read by setAllMembers replaces the initial value.
     */
    private long spectrumFK = ID_INITIALVALUE;
    private long massListFK = ID_INITIALVALUE;
    private long analyteFK = ID_INITIALVALUE;
    private long searchBatchFK = ID_INITIALVALUE;

    /**
     * These fields hold the related objects and stay null until loadForeignKeyObjects or
     * loadGUIDObjects fills them. searchBatch can also be set earlier by the constructor.
     */
    private Spectrum spectrum = null;
    private MassList massList = null;
    private Analyte analyte = null;
    private SearchBatch searchBatch = null;
    private User user = null;
    private MethodVersion methodVersion = null;
    
    /**
     * Filled at most once by getSearchEngineProperties. The flag below is set even when the map
     * stays empty, so an event with no properties does not query again.
     */
    private final HashMap<String, SearchEngineProperties> searchEnginePropertiesMap = new HashMap<>();
    private boolean bSearchEnginePropertiesMapRead = false;

    
    /**
     * initFromDB must run first, because the presence check and later lazy loads depend on the
     * fields it fills. The calling object is applied last, so it can supply the search batch
     * before any lazy load runs.
     */
    public SearchEvent(long ID, PS2ProgramParams pp, PSBaseClass callingObj) {
        super(ID, pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
        checkIfConstructedObjectIsPresentInDB();
        loadForeignKeyObjects(callingObj);
    }
    
    /**
     * Only a SearchBatch caller is kept. It fills searchBatch, which makes the later lazy load
     * skip creating a second instance, since that step needs searchBatch to be null. A null caller
     * is ignored, and any other type is logged and otherwise ignored.
     */
    private void loadForeignKeyObjects(PSBaseClass callingObj) {
        if (callingObj == null) {
            return;
        }
        if (callingObj instanceof SearchBatch) {
            searchBatch = (SearchBatch)callingObj;
        } else {
            logger.error("Unallowed base class in constructor of SearchEvent: " + callingObj.getClass().getSimpleName());
        }
    }
    
    /**
     * Runs on the first getter call. After it sets bForeignKeyObjectsLoaded, each getter returns
     * the cached fields, so a change to a key afterwards does not reload its object.
     */
    private void loadForeignKeyObjects() {
        if (spectrumFK > ID_INITIALVALUE) {
            spectrum = requestSpectrum(spectrumFK);
        }
        if (massListFK > ID_INITIALVALUE) {
            massList = requestMassList(massListFK);
        }
        // The analyte is created only when isChildOfParent holds for this event and analyteFK.
        // Otherwise analyte stays null even though analyteFK is set.
        if (analyteFK > ID_INITIALVALUE &&
            isChildOfParent(getID(), analyteFK))
        {
            analyte = requestAnalyte(analyteFK);
        }
        // This step is skipped when the constructor has already received the batch from its
        // caller.
        if (searchBatchFK > ID_INITIALVALUE &&
            searchBatch == null)
        {
            searchBatch = requestSearchBatch(searchBatchFK);
        }
        if (ownerUserID != null && !ownerUserID.isEmpty() &&
            user == null)
        {
            user = requestUser(ownerUserID);
            assert isNotNull(user);
        }
        bForeignKeyObjectsLoaded = true;
    }
    
    /**
     * Builds the method version from its GUID once, then sets bGUIDObjectsLoaded so
     * getMethodVersion returns the cached value.
     */
    private void loadGUIDObjects() {
        if (searchMethodVersionGUID != null &&
            methodVersion == null)
        {
            methodVersion = requestMethodVersionByGUID(searchMethodVersionGUID);
            assert isNotNull(methodVersion);
        }
        bGUIDObjectsLoaded = true;
    }
    
    /**
     * Each request constructs a new instance from the key and pp. Objects are not shared between
     * SearchEvent instances.
     */
    private Spectrum requestSpectrum(long spectrumFK) {
        return new Spectrum(spectrumFK, pp);
    }
    
    private MassList requestMassList(long massListFK) {
        return new MassList(massListFK, pp);
    }
    
    private Analyte requestAnalyte(long analyteFK) {
        return new Analyte(analyteFK, pp);
    }
    
    private SearchBatch requestSearchBatch(long searchBatchFK) {
        return new SearchBatch(searchBatchFK, pp);
    }
    
    /**
     * The owner ID is stored as text but parsed as a long. A non-numeric value makes
     * Long.parseLong throw NumberFormatException.
     */
    private User requestUser(String ownerUserID) {
        return new User(Long.parseLong(ownerUserID), pp);
    }
    
    private MethodVersion requestMethodVersionByGUID(GUID searchMethod) {
        return new MethodVersion(searchMethod, pp, null);
    }
    
    /**
     * The order of the select list is the order setAllMembers reads in. Adding or moving a column
     * needs the same change in both places, or each later field gets the wrong column.
     */
    private void initFromDB() {
        sb.append("select NAME, STARTDATE, OWNER_USER_ID, SEARCHMETHOD, TYPE, ALGO_NAME, FINISHDATE, PROCESSINGDATE, SPECTRUM_FK, MASSLIST_FK, ANALYTE_FK, SEARCH_BATCH_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");
        initAndProcessPrepared();
    }
    
    /**
     * colIndex advances once per read, so each field takes the next column, starting from whatever
     * value colIndex holds on entry. getDate returns a java.sql.Date, which holds the date without
     * the time of day.
     */
    @Override
    protected final void setAllMembers() {
        try {
            name = rs.getString (colIndex++);
            startDate = rs.getDate (colIndex++);
            ownerUserID = rs.getString (colIndex++);
            searchMethodVersionGUID = getGUIDFromResultSetCol (rs, colIndex++);
            type = rs.getInt (colIndex++);
            algoName = rs.getString (colIndex++);
            finishDate = rs.getDate (colIndex++);
            processingDate = rs.getDate (colIndex++);
            // JDBC getLong returns 0 for SQL NULL, so a missing key arrives as 0 rather than as
            // ID_INITIALVALUE.
            spectrumFK = rs.getLong (colIndex++);
            massListFK = rs.getLong (colIndex++);
            analyteFK = rs.getLong (colIndex++);
            searchBatchFK = rs.getLong (colIndex++);
        }
        catch (SQLException sqlex) {
            handleSQLException (sqlex);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getOwnerUserID() {
        return ownerUserID;
    }

    public GUID getSearchMethodVersionGUID() {
        return searchMethodVersionGUID;
    }

    public int getType() {
        return type;
    }

    /**
     * The raw text is converted on every call. A name missing from AlgorithmNames comes back as
     * Unknown, not as an error.
     */
    public AlgorithmNames getAlgoName() {
        return AlgorithmNames.getFromStr(algoName);
    }

    /**
     * A spectra search event looks up link rows for its own ID; for example, event 7 with
     * analyteFK 0 gets "where evt.ID = 7". Any other event first collects the source event IDs
     * whose run rows name it as target, then looks up link rows for all of them. When several
     * distinct names come back, the loop keeps the one from the last row read.
     */
    public AlgorithmNames getResultLinkAlgoName() {
        if (resultLinkAlgoName.isEmpty()) {
            StringBuilder strB = new StringBuilder("select distinct link.ALGO_NAME as LinkAlgoName").append(MyConstants.NEWLINE);
            strB.append(getFromDBSchema()).append("PS_SEARCHEVENT as evt, ").append(getDBSchema()).append("PS_SEARCH_ENGINE_RESULT_LINK as link").append(MyConstants.NEWLINE);
            if (isSpectraSearchEvent()) {
                strB.append("where evt.ID = ").append(getID()).append(MyConstants.NEWLINE);
            } else {
                ArrayList<Long> noOfSourceSearchEventIDs = getSourceEventIDList(getID());
                String csvListOfTargetEventIDs = Helper.getINListFromIDs(noOfSourceSearchEventIDs);
                strB.append("where evt.ID IN (").append(csvListOfTargetEventIDs).append(")").append(MyConstants.NEWLINE);
            }
            strB.append("and link.SEARCHEVENT_FK = evt.ID");
            String sqlStr = strB.toString();
            final ResultSet resSet = initLocalStatement(sqlStr);
            try {
                if (resSet != null) {
                    // bFound is a shared field, reset here so that a previous query cannot hide an
                    // empty result. The warning appears only when bWarnOnNotFound is set.
                    bFound = false;
                    while (resSet.next()) {
                        bFound = true;
                        resultLinkAlgoName = resSet.getString(1);
                    }
                    if (!bFound && bWarnOnNotFound) {
                        showWarning(getWarningMessage(), sqlStr);
                    }
                    closeResultSet(resSet);
                } else {
                    showError(getErrorMessage(), sqlStr);
                }
            } catch (SQLException sqlex) {
                logger.error("sqlStr(SEvt-1): " + sqlStr);
                handleSQLException(sqlex);
            }
        }
        // The cached string is converted each time, so a failed or empty lookup returns Unknown.
        return AlgorithmNames.getFromStr(resultLinkAlgoName);
    }

    /**
     * Returns every SOURCEEVENTID whose run row has this event as its target. When no row matches
     * or no result set is returned, the list is empty.
     */
    private ArrayList<Long> getSourceEventIDList (long targetSearchEventID) {
        ArrayList<Long> sourceSearchEventIDList = new ArrayList<>();
        StringBuilder strB = new StringBuilder("select run.SOURCEEVENTID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_PE_RUN_INFO as run").append(MyConstants.NEWLINE);
        strB.append("where run.TARGETEVENTID = ").append(targetSearchEventID);
        String sqlStr = strB.toString();
        final ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                    long sourceEventID = resSet.getLong(1);
                    sourceSearchEventIDList.add(sourceEventID);
                }
                if (!bFound && bWarnOnNotFound) {
                    showWarning(getWarningMessage(), sqlStr);
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SEvt-2): " + sqlStr);
            handleSQLException(sqlex);
        }
        return sourceSearchEventIDList;
    }
    
    public Date getFinishDate() {
        return finishDate;
    }

    public Date getProcessingDate() {
        return processingDate;
    }

    public long getSpectrumFK() {
        return spectrumFK;
    }

    public long getMassListFK() {
        return massListFK;
    }

    public long getAnalyteFK() {
        return analyteFK;
    }

    public long getSearchBatchFK() {
        return searchBatchFK;
    }

    public Spectrum getSpectrum() {
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return spectrum;
    }

    public MassList getMassList() {
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return massList;
    }

    public Analyte getAnalyte() {
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return analyte;
    }

    public SearchBatch getSearchBatch() {
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return searchBatch;
    }

    public User getUser() {
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return user;
    }
    
    /**
     * Reads the search engine properties linked to this search event into the map.
     */
    private HashMap<String, SearchEngineProperties> getSearchEngineProperties() {
        // Joins the event, its result links and the linked properties, and selects only property
        // IDs. fillGenericMap then puts SearchEngineProperties entries into the shared map. The
        // read flag is set even when initStatement fails, so a failed read is not retried.
        StringBuilder strB = new StringBuilder("select prop.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT as evt, ").append(getDBSchema()).append("PS_SEARCH_ENGINE_PROPERTIES as prop, ").append(getDBSchema());
        strB.append("PS_SEARCH_ENGINE_RESULT_LINK as link").append(MyConstants.NEWLINE);
        strB.append("where evt.ID = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and link.SEARCHEVENT_FK = evt.ID").append(MyConstants.NEWLINE);
        strB.append("and link.ENGINE_PROPERTIES_FK = prop.ID");
        if (initStatement(strB.toString())) {
            fillGenericMap(searchEnginePropertiesMap, SearchEngineProperties.class, getID(), null);
        }
        bSearchEnginePropertiesMapRead = true;
        return searchEnginePropertiesMap;
    }
    
    /**
     * Reads the map on first use. An ID with no entry returns null.
     */
    public SearchEngineProperties getSearchEngineProperty (String ID) {
        if (!bSearchEnginePropertiesMapRead) {
            getSearchEngineProperties();
        }
        if (searchEnginePropertiesMap.containsKey(ID)) {
            return searchEnginePropertiesMap.get(ID);
        }
        return null;
    }
    
    /**
     * The count reflects the map as read once. Later changes to the database are not seen by this
     * instance.
     */
    public int getNoOfSearchEngineProperties () {
        if (!bSearchEnginePropertiesMapRead) {
            getSearchEngineProperties();
        }
        return searchEnginePropertiesMap.size();
    }
    
    public boolean hasSearchEnginePropertiesLinks () {
        if (!bSearchEnginePropertiesMapRead) {
            getSearchEngineProperties();
        }
        return !searchEnginePropertiesMap.isEmpty();
    }
    
    public MethodVersion getMethodVersion() {
        if (!bGUIDObjectsLoaded) {
            loadGUIDObjects();
        }
        return methodVersion;
    }
    
    /**
     * An event counts as direct when its analyte key is positive. A null ANALYTE_FK arrives as 0
     * and therefore counts as a spectra search event.
     */
    public boolean isDirectSearchEvent() {
        return getAnalyteFK() > 0;
    }
    
    /**
     * This is the exact complement of isDirectSearchEvent, so exactly one of the two is true for
     * any analyteFK.
     */
    public boolean isSpectraSearchEvent() {
        return getAnalyteFK() <= 0;
    }
}
