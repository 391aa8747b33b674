/*
 * Models a database analyte as a navigator node that loads its related data on first request and
 * keeps it in per-instance fields. Each loader builds an SQL string around getID() or a passed
 * analyte ID and runs it through the inherited statement helpers. It then sets a read flag, so
 * later calls return the cached map, list or count without querying again. Child analytes become
 * concrete subclasses chosen by their numeric type ID, and getAndTypeString maps the instance's
 * own class back to such an ID for filtering. A per-instance table translates analyte type IDs
 * into navigator type IDs looked up by name.
 */
package de.obrebex.PS2.proteinscape.Analytes;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.NavigatorTypes;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Analyte;
import de.obrebex.PS2.proteinscape.AnalyteType;
import de.obrebex.PS2.proteinscape.Navigatables.MSCombined;
import de.obrebex.PS2.proteinscape.Navigatables.MSFragment;
import de.obrebex.PS2.proteinscape.Navigatables.MSISD;
import de.obrebex.PS2.proteinscape.Navigatables.MSPMF;
import de.obrebex.PS2.proteinscape.Navigatables.NavigatableBaseClass;
import de.obrebex.PS2.proteinscape.Navigatables.Query;
import de.obrebex.PS2.proteinscape.Workflow.WorkflowKey;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * T is the value type of the maps handled by getIDListFromMap and getObjectFromMap; subclasses are
 * expected to override setAllMembers, since the version here only logs an error.
 */
public abstract class AnalyteBaseClass<T> extends NavigatableBaseClass implements Analytable {
	
	/**
	 * Message logged by the default setAllMembers when a subclass does not replace it.
	 */
	private final String STR_MUST_OVERRIDE = "Must override setAllMembers() of AnalyteBaseClass derivatives";
	// Maps analyte type IDs to navigator type IDs
	private HashMap<Integer, Long> analyteTypeID2NavigatorTypeIDMap = null;
	
	/*******************************************************************************
	 * Spectra map and child on bool status
	 ******************************************************************************/
	private final String strSelectChildID = "";
	
	/*******************************************************************************
	 * MS Spectra
	 ******************************************************************************/
	protected final HashMap<String, MSCombined> combinedSpectrumMap = new HashMap<>();
	/**
	 * Each spectrum or query map is keyed by the child ID as a string and is filled at most once
	 * by its getter; an empty map means either not yet read or nothing found.
	 */
	protected final HashMap<String, MSFragment> fragmentSpectrumMap = new HashMap<>();
	protected final HashMap<String, MSISD> ISDSpectrumMap = new HashMap<>();
	protected final HashMap<String, MSPMF> PMFSpectrumMap = new HashMap<>();
	protected final HashMap<String, Query> queryMap = new HashMap<>();
	
	/*******************************************************************************
	 * BaseClass stuff for getters of above members
	 ******************************************************************************/	
	private boolean bCombinedSpectrumMapRead = false;
	/**
	 * Read flags for the getters below: once true, the getter returns its map as it is, even if
	 * loading failed or found nothing.
	 */
	private boolean bFragmentSpectrumMapRead = false;
	private boolean bISDSpectrumMapRead = false;
	private boolean bPMFSpectrumMapRead = false;
	private boolean bQueryMapRead = false;
	
	

	/*******************************************************************************
	 * Analyte type members
	 ******************************************************************************/
	protected HashMap<String, AnalyteBaseClass> furtherAnalytesMap = new HashMap<>();
	/**
	 * Set after the first getFurtherAnalyteChilds call whether or not the query succeeded, so the
	 * child query runs at most once per instance.
	 */
	private boolean bCheckedForFurtherAnalyteChilds = false;
	
	/*******************************************************************************
	 * Spectrum and search event members per workflow key
	 ******************************************************************************/
	private final HashMap<WorkflowKey, ArrayList<Long>> spectraIDList4AnalyteIDMap = new HashMap<>();
	/**
	 * Spectrum ID lists are cached per workflow key; bSpectraRead turns true after the first load
	 * and is combined with a key check in hasSpectrumChilds.
	 */
	private boolean bSpectraRead = false;

	private final HashMap<WorkflowKey, ArrayList<Long>> searchEventIDList4AnalyteIDMap = new HashMap<>();
	private boolean bSearchEventsRead = false;
	/**
	 * Cached search event count, shared by every workflow key and analyte ID passed to
	 * getNumberOfSearchEvents, because bSearchEventsRead lets the count query run only once per
	 * instance.
	 */
	private int anzSearchEvents = 0;

	
	/**
	 * The translation table is built per instance at construction, so the navigator type lookups
	 * run for every new analyte object.
	 */
	protected AnalyteBaseClass(long ID, PS2ProgramParams pp) {
		super(ID, pp);
		initAnalyteTypeID2NavigatorTypeIDMap();
	}	
	
	/**
	 * Fills the table only while it is null, creating navTypes first if needed; each entry pairs
	 * an AnalyteType enum ID with the navigator type ID that navTypes reports for a fixed name,
	 * e.g. Gel2D's ID maps to getID4Name("Gel2d").
	 */
	private void initAnalyteTypeID2NavigatorTypeIDMap(){
		
		if (analyteTypeID2NavigatorTypeIDMap == null){
			analyteTypeID2NavigatorTypeIDMap = new HashMap<>();
			if (navTypes == null) {
				navTypes = new NavigatorTypes(pp);
			}
			analyteTypeID2NavigatorTypeIDMap.put(AnalyteType.AnalyteTypes.OrigSample.getID(), navTypes.getID4Name("Sample"));
			
			analyteTypeID2NavigatorTypeIDMap.put(AnalyteType.AnalyteTypes.Gel1D.getID(), navTypes.getID4Name("Gel1d"));
			analyteTypeID2NavigatorTypeIDMap.put(AnalyteType.AnalyteTypes.Gel2D.getID(), navTypes.getID4Name("Gel2d"));
			analyteTypeID2NavigatorTypeIDMap.put(AnalyteType.AnalyteTypes.GelSpot.getID(), navTypes.getID4Name("Gelspot"));
			analyteTypeID2NavigatorTypeIDMap.put(AnalyteType.AnalyteTypes.Band.getID(), navTypes.getID4Name("Band"));
			analyteTypeID2NavigatorTypeIDMap.put(AnalyteType.AnalyteTypes.LC.getID(), navTypes.getID4Name("LC"));
			
			analyteTypeID2NavigatorTypeIDMap.put(AnalyteType.AnalyteTypes.Fraction.getID(), navTypes.getID4Name("Fraction"));
			analyteTypeID2NavigatorTypeIDMap.put(AnalyteType.AnalyteTypes.Digestion.getID(), navTypes.getID4Name("Digestion"));		
			analyteTypeID2NavigatorTypeIDMap.put(AnalyteType.AnalyteTypes.MixedSample.getID(), navTypes.getID4Name("Mixed Sample"));		
			analyteTypeID2NavigatorTypeIDMap.put(AnalyteType.AnalyteTypes.LabeledSample.getID(), navTypes.getID4Name("Labeled Sample"));
			analyteTypeID2NavigatorTypeIDMap.put(AnalyteType.AnalyteTypes.ProteinQuantification.getID(), navTypes.getID4Name("ProteinQuantification"));
			analyteTypeID2NavigatorTypeIDMap.put(AnalyteType.AnalyteTypes.Target.getID(), navTypes.getID4Name("Target"));
			analyteTypeID2NavigatorTypeIDMap.put(AnalyteType.AnalyteTypes.TargetSpot.getID(), navTypes.getID4Name("TargetSpot"));
		}
	}
	
	/*******************************************************************************
	 * @return	True if the concrete class is either OrigSample or MixedSample
	 ******************************************************************************/
	protected final boolean isPossibleTopAnalyte(){

		// Compares the runtime simple class name, so a subclass of OrigSample or MixedSample with
		// a different name yields false.
		String simpleClassName = getClass().getSimpleName();
		return simpleClassName.equals("MixedSample") || simpleClassName.equals("OrigSample");
	}
	
	
	/**
	 * Reads the type ID of this analyte via its TYPE_FK join to PS_ANALYTE_TYPE; it returns 0 when
	 * no row matches or the query fails, and if several rows come back the last one wins. bFound
	 * is reset first so an earlier query's result cannot hide a missing row.
	 */
	protected final int getTypeID() {
		
		StringBuilder strB = new StringBuilder("select type.ID").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_ANALYTE as ana, ").append(getDBSchema()).append("PS_ANALYTE_TYPE as type").append(MyConstants.NEWLINE);
		strB.append("where ana.ID = ").append(getID()).append(MyConstants.NEWLINE);
		strB.append("and ana.TYPE_FK = type.ID");
		
		String sqlStr = strB.toString();
		int typeID = 0;
		ResultSet resSet = initLocalStatement(sqlStr);
		try {
			if (resSet != null){
				bFound = false;
				while (resSet.next()){
					bFound = true;
					typeID = resSet.getInt(1);
				}
				if (!bFound){
					if (bWarnOnNotFound){
						showWarning(getWarningMessage(), sqlStr);
					}
				}
				closeResultSet(resSet);
			}else {
				showError(getErrorMessage(), sqlStr);
			}
		} catch (SQLException sqlex) {
			logger.error("sqlStr(ABC-1): " + sqlStr);
			handleSQLException(sqlex);
		}
		return typeID;
	}

	
	/*******************************************************************************
	 * @param map
	 ******************************************************************************/
	private void fillAnalytesMap(HashMap<String, Analyte> map) {
		
		// Consumes the inherited result set rs prepared by a prior initStatement call, adding one
		// Analyte per row keyed by the string form of the first column, then closes the statement
		// and result set.
		try {
			if (rs != null){
				while (rs.next()){
					bFound = true;
					long id = rs.getLong(1);
					String idStr = rs.getString(1);
					map.put(idStr, new Analyte(id, pp));
				}
				
				if (!bFound){
					if (bWarnOnNotFound){
						showWarning(getWarningMessage(), sb.toString());
					}
				}
				rs.getStatement().close();
				rs.close();
			}else {
				showError(getErrorMessage(), sb.toString());
			}
		} catch (SQLException sqlex) {
			handleSQLException(sqlex);
		}
	}
	
	/*******************************************************************************
	 * @param anaTypesID - analyte type ID used as map key
	 * @return	Navigator type ID, -1 if unknown
	 ******************************************************************************/
	public long cvtAnalyteTypeID2NavigatorTypeID(int anaTypesID){
		
		// Rebuilds the table if it is missing; an ID with no entry returns -1, while a known one
		// such as Fraction's ID returns what getID4Name("Fraction") gave at construction.
		if (analyteTypeID2NavigatorTypeIDMap == null){
			initAnalyteTypeID2NavigatorTypeIDMap();
		}
		if (analyteTypeID2NavigatorTypeIDMap.containsKey(anaTypesID)){
			return analyteTypeID2NavigatorTypeIDMap.get(anaTypesID);
		} else {
			return -1;
		}
	}

	/*******************************************************************************
	 * @param anaType - analyte type whose ID is used as map key
	 * @return	Navigator type ID, -1 if unknown
	 ******************************************************************************/
	public long cvtAnalyteType2NavigatorTypeID(AnalyteType.AnalyteTypes anaType){
		
		// Same lookup as the int variant, keyed by anaType.getID().
		if (analyteTypeID2NavigatorTypeIDMap == null){
			initAnalyteTypeID2NavigatorTypeIDMap();
		}
		if (analyteTypeID2NavigatorTypeIDMap.containsKey(anaType.getID())){
			return analyteTypeID2NavigatorTypeIDMap.get(anaType.getID());
		} else {
			return -1;	
		}
	}
	
	/**
	 * Loads only while the read flag is false and the map is still empty, passing the child-ID
	 * template with PS_XYZ replaced by the table name, then lets fillGenericMap add MSCombined
	 * objects for this analyte ID. The flag is set even when initStatement fails, so a failed load
	 * is not retried.
	 */
	public HashMap<String, MSCombined> getMSCombinedSpectra() {
		if (!bCombinedSpectrumMapRead){
			if (combinedSpectrumMap != null && combinedSpectrumMap.isEmpty()){
				if (initStatement(strSelectChildID.replace("PS_XYZ", "PS_MS_COMBINED"))){
					fillGenericMap(combinedSpectrumMap, MSCombined.class, getID(), null);
				}
			}
			bCombinedSpectrumMapRead = true;
		}
		return combinedSpectrumMap;
	}

	/**
	 * Same one-time loading pattern as getMSCombinedSpectra, using PS_MS_FRAGMENT and MSFragment.
	 */
	public HashMap<String, MSFragment> getMSFragmentSpectra() {
		if (!bFragmentSpectrumMapRead){
			if (fragmentSpectrumMap != null && fragmentSpectrumMap.isEmpty()){
				if (initStatement(strSelectChildID.replace("PS_XYZ", "PS_MS_FRAGMENT"))){
					fillGenericMap(fragmentSpectrumMap, MSFragment.class, getID(), null);
				}
			}
			bFragmentSpectrumMapRead = true;
		}
		return fragmentSpectrumMap;
	}
	
	/**
	 * Same one-time loading pattern, using PS_MS_ISD and MSISD.
	 */
	public HashMap<String, MSISD> getISDSpectra() {
		if (!bISDSpectrumMapRead){
			if (ISDSpectrumMap != null && ISDSpectrumMap.isEmpty()){
				if (initStatement(strSelectChildID.replace("PS_XYZ", "PS_MS_ISD"))){
					fillGenericMap(ISDSpectrumMap, MSISD.class, getID(), null);
				}
			}
			bISDSpectrumMapRead = true;
		}
		return ISDSpectrumMap;
	}
	
	/**
	 * Same one-time loading pattern, using PS_MS_PMF and MSPMF.
	 */
	public HashMap<String, MSPMF> getPMFSpectra() {
		if (!bPMFSpectrumMapRead){
			if (PMFSpectrumMap != null && PMFSpectrumMap.isEmpty()){
				if (initStatement(strSelectChildID.replace("PS_XYZ", "PS_MS_PMF"))){
					fillGenericMap(PMFSpectrumMap, MSPMF.class, getID(), null);
				}
			}
			bPMFSpectrumMapRead = true;
		}
		return PMFSpectrumMap;
	}
	
	/**
	 * Same one-time loading pattern, using PS_QUERY and Query.
	 */
	public HashMap<String, Query> getQueries() {
		if (!bQueryMapRead){
			if (queryMap != null && queryMap.isEmpty()){
				if (initStatement(strSelectChildID.replace("PS_XYZ", "PS_QUERY"))){
					fillGenericMap(queryMap, Query.class, getID(), null);
				}
			}
			bQueryMapRead = true;
		}
		return queryMap;
	}
	
	/**
	 * These has...Childs checks only inspect the maps' current content and never call the loading
	 * getters, so they report false until the matching getter has run.
	 */
	public boolean hasCombinedSpectraChilds() {
		return (combinedSpectrumMap == null) ? false : !combinedSpectrumMap.isEmpty();
	}
	
	public boolean hasFragmentSpectraChilds() {
		return (fragmentSpectrumMap == null) ? false : !fragmentSpectrumMap.isEmpty();
	}

	public boolean hasISDSpectraChilds() {
		return (ISDSpectrumMap == null) ? false : !ISDSpectrumMap.isEmpty();
	}
	
	public boolean hasPMFSpectraChilds() {
		return (PMFSpectrumMap == null) ? false : !PMFSpectrumMap.isEmpty();
	}
	
	public boolean hasQueryChilds() {
		return (queryMap == null) ? false : !queryMap.isEmpty();
	}
	
	/*******************************************************************************
	 * If any of the spectra or query maps contain a value, we should have a navigator
	 * node for it, thus returning true.
	 * 
	 * @return True if any of the navigator maps for this analyte instance contain anything
	 ******************************************************************************/
	@Override
	public boolean hasNavigatorChilds() {
		// Stops at the first non-empty map; since none of the checks loads data, the getters must
		// run first for a meaningful answer.
		return hasCombinedSpectraChilds() ||
				hasFragmentSpectraChilds() ||
				hasISDSpectraChilds() ||
				hasPMFSpectraChilds() ||
				hasQueryChilds();
	}
	
	
	public boolean hasFurtherAnalyteChilds() {
		
		// The getter runs first so the child query has been tried before the size is checked; the
		// map is never null afterwards because it is only ever assigned a new HashMap.
		getFurtherAnalyteChilds();
		return furtherAnalytesMap.size() > 0;
	}
	
	public HashMap<String, AnalyteBaseClass> getFurtherAnalyteChilds() {
		
		// Selects every analyte whose PARENT_FK is this ID, joined to the child-type row whose
		// PARENT_ANALYTE_FK points at it, and builds one subclass instance per row from that row's
		// type ID.
		if (!bCheckedForFurtherAnalyteChilds){
			if (furtherAnalytesMap == null || furtherAnalytesMap.isEmpty()){
				
				furtherAnalytesMap = new HashMap<>();
				StringBuilder strB = new StringBuilder("select ana.ID as anaID, type.ID as typeID ").append(MyConstants.NEWLINE);
				strB.append(getFromDBSchema()).append("PS_ANALYTE as ana, ").append(getDBSchema()).append("PS_ANALYTE as topana, ");
				strB.append(getDBSchema()).append("PS_ANALYTE_CHILD_TYPE as type ").append(MyConstants.NEWLINE);
				strB.append("where ana.PARENT_FK = topana.ID and topana.ID = ").append(getID()).append(MyConstants.NEWLINE);
				strB.append("and type.PARENT_ANALYTE_FK = ana.ID");
				if (initStatement(strB.toString())){
					try {
						if (rs != null){
							while (rs.next()){
								bFound = true;
								long anaID = rs.getLong(1);
								String anaIDStr = rs.getString(1);
								int typeID = rs.getInt(2);
								// Type IDs 1 to 13 select the concrete class; e.g. a row (42, 7)
								// adds key "42" mapping to new Fraction(42, pp). Unknown IDs are
								// logged and skipped, and a repeated analyte ID overwrites its
								// earlier entry.
								switch (typeID) {
								case 1:
									furtherAnalytesMap.put(anaIDStr, (new OrigSample(anaID, pp, true)));
									break;
								case 2:
									furtherAnalytesMap.put(anaIDStr, (new Gel1D(anaID, pp)));
									break;
								case 3:
									furtherAnalytesMap.put(anaIDStr, (new Gel2D(anaID, pp)));
									break;
								case 4:
									furtherAnalytesMap.put(anaIDStr, (new GelSpot(anaID, pp)));
									break;
								case 5:
									furtherAnalytesMap.put(anaIDStr, (new Band(anaID, pp)));
									break;
								case 6:	
									furtherAnalytesMap.put(anaIDStr, (new LC(anaID, pp)));
									break;
								case 7:	
									furtherAnalytesMap.put(anaIDStr, (new Fraction(anaID, pp)));
									break;
								case 8:	
									furtherAnalytesMap.put(anaIDStr, (new Digestion(anaID, pp)));
									break;
								case 9:
									furtherAnalytesMap.put(anaIDStr, (new MixedSample(anaID, pp, null, true)));
									break;
								case 10:
									furtherAnalytesMap.put(anaIDStr, (new LabeledSample(anaID, pp, null)));
									break;
								case 11:
									furtherAnalytesMap.put(anaIDStr, (new ProteinQuantification(anaID, pp)));	
									break;
								case 12:
									furtherAnalytesMap.put(anaIDStr, (new Target(anaID, pp, null)));
									break;
								case 13:
									furtherAnalytesMap.put(anaIDStr, (new TargetSpot(anaID, pp)));
									break;
								default:
									logger.warn("Not allowed AnalyteType: {}", typeID);
									break;
								}
							}
							if (!bFound){
								if (bWarnOnNotFound){
									showWarning(getWarningMessage(), sb.toString());
								}
							}
							rs.getStatement().close();
							rs.close();
						}else {
							showError(getErrorMessage(), sb.toString());
						}
					} catch (SQLException sqlex) {
						handleSQLException(sqlex);
					}
				}
			}
			// Set outside the emptiness check, so later calls skip the query even when the map
			// already held entries before the first call.
			bCheckedForFurtherAnalyteChilds = true;
		}
		return furtherAnalytesMap;
	}
	
	/*******************************************************************************
	 * @param map
	 * @return The map keys parsed as IDs
	 ******************************************************************************/
	protected final ArrayList<Long> getIDListFromMap(HashMap<String, T> map) {

		// Parses each key as a long in the HashMap's iteration order, which is unspecified; a
		// non-numeric key makes Long.parseLong throw NumberFormatException, and an empty map gives
		// an empty list.
		ArrayList<Long> idList = new ArrayList<>();
		map.keySet().forEach(idStr -> {
				idList.add(Long.parseLong(idStr));
			});
		return idList;
	}

	/*******************************************************************************
	 * @param map
	 * @param ID, the ID string used as map key
	 * @return The mapped object or null if the key is absent
	 ******************************************************************************/
	protected final T getObjectFromMap(HashMap<String, T> map, String ID) {
		
		// An absent key yields null, and so does a key that is present with a null value.
		if (map.containsKey(ID)){
			return map.get(ID);
		}
		return null;
	}	
	
	protected final void getNavigatableChilds(String pathRemainder) {
		
	}

	/**
	 * This default only logs STR_MUST_OVERRIDE, so a subclass that does not override it gets no
	 * members set.
	 */
	@Override
	protected void setAllMembers() {

		logger.error(STR_MUST_OVERRIDE);
	}

	
	/**
	 * Returns true for every analyte subclass unless one overrides it.
	 */
	@Override
	public boolean isAnalytable() {
		return true;
	}

	/*******************************************************************************
	 * Logs that no childs or linked objects were found for this non-leaf analyte.
	 ******************************************************************************/
	@SuppressWarnings("unused")
	protected final void listSomehowLinkedTables() {
		
		logger.error("No childs or linked objects found for non-leaf {} with ID {}",
				getClass().getSimpleName(), getID());
	}

	/*******************************************************************************
	 * Logs an error if the number of analyte childs contradicts the leaf status.
	 ******************************************************************************/
	protected final void hasFurtherAnalyteChildsInHierarchy() {
		
		// Counts analytes that name this ID as PARENT_FK or TOP_ANALYTE_FK and checks the count
		// against isPossibleLeafInAnalyteHierarchy: e.g. 3 children on a possible leaf, or 0 on a
		// non-leaf, logs a CONTRADICTION error. count stays -1 when no result set is obtained,
		// which is handled like zero children.
		StringBuilder strB = new StringBuilder("select count(*) ").append(MyConstants.NEWLINE);;
		strB.append(getFromDBSchema()).append("PS_ANALYTE ").append(MyConstants.NEWLINE);;
		strB.append("where PARENT_FK = ").append(getID()).append(MyConstants.NEWLINE);;
		strB.append("or TOP_ANALYTE_FK = ").append(getID());
		
		long count = -1;
		String sqlStr = strB.toString();
		ResultSet resSet = initLocalStatement(sqlStr);
		if (resSet != null){
			count = getCountFromResultSet(resSet, sqlStr);
		}
		if (count > 0){
			if(isPossibleLeafInAnalyteHierarchy()){
				logger.error("CONTRADICTION: Found {} Analyte childs for leaf Analyte: {}",
						count, getID());
			}
		} else {
			if (!isPossibleLeafInAnalyteHierarchy()){
				logger.error("CONTRADICTION: Expected further Analyte childs for non-leaf Anaylte: {} but didn't foudn any",
						getID());
			}
		}
	}

	/**
	 * Counts PS_SEARCHEVENT rows whose ANALYTE_FK is analyteID, limited by getAndTypeString to
	 * this instance's type; wfk is not used in the query. Only the first call queries: later calls
	 * return the cached anzSearchEvents for any arguments, and a failed first query leaves it at 0
	 * while still setting the flag.
	 */
	public int getNumberOfSearchEvents(WorkflowKey wfk, long analyteID) {
		
		if (!bSearchEventsRead){
			
			StringBuilder strB = new StringBuilder("select count(*)").append(MyConstants.NEWLINE);
			strB.append(getFromDBSchema()).append("PS_ANALYTE as ana, ").append(getDBSchema()).append("PS_SEARCHEVENT as evt").append(MyConstants.NEWLINE);
			strB.append("where ana.ID = ").append(analyteID).append(MyConstants.NEWLINE);
			strB.append("and evt.ANALYTE_FK = ana.ID").append(MyConstants.NEWLINE);
			strB.append(getAndTypeString());
			
			String sqlStr = strB.toString();
			ResultSet resSet = initLocalStatement(sqlStr);
			try {
				if (resSet != null){
					bFound = false;
					while (resSet.next()){
						bFound = true;
						anzSearchEvents = resSet.getInt(1);
					}
					if (!bFound){
						if (bWarnOnNotFound){
							showWarning(getWarningMessage(), sqlStr);
						}
					}
					closeResultSet(resSet);
				}else {
					showError(getErrorMessage(), sqlStr);
				}
			} catch (SQLException sqlex) {
				logger.error("sqlStr(ABC-2): " + sqlStr);
				handleSQLException(sqlex);
			}
			bSearchEventsRead = true;
		}
		return anzSearchEvents;
	}
	
	/**
	 * Returns the cached list for wfk if there is one; otherwise it queries the IDs of spectra
	 * whose ANALYTE_FK is analyteID, filtered by this instance's type. wfk only keys the cache,
	 * because the query depends on analyteID and the class alone.
	 */
	public ArrayList<Long> getSpectraIDList(WorkflowKey wfk, long analyteID) {
		
		ArrayList<Long> spectraIDList = spectraIDList4AnalyteIDMap.get(wfk);
		if (spectraIDList == null){
			spectraIDList = new ArrayList<Long>();
			StringBuilder strB = new StringBuilder("select spect.ID").append(MyConstants.NEWLINE);
			strB.append(getFromDBSchema()).append("PS_ANALYTE as ana, ").append(getDBSchema()).append("PS_SPECTRUM as spect").append(MyConstants.NEWLINE);
			strB.append("where ana.ID = ").append(analyteID).append(MyConstants.NEWLINE);
			strB.append("and spect.ANALYTE_FK = ana.ID").append(MyConstants.NEWLINE);
			strB.append(getAndTypeString());
			
			String sqlStr = strB.toString();
			ResultSet resSet = initLocalStatement(sqlStr);
			try {
				if (resSet != null){
					bFound = false;
					while (resSet.next()){
						bFound = true;
						spectraIDList.add(resSet.getLong(1));
					}
					if (!bFound){
						if (bWarnOnNotFound){
							showWarning(getWarningMessage(), sqlStr);
						}
					}
					closeResultSet(resSet);
				}else {
					showError(getErrorMessage(), sqlStr);
				}
			} catch (SQLException sqlex) {
				logger.error("sqlStr(ABC-3): " + sqlStr);
				handleSQLException(sqlex);
			}
			// The list is stored even when empty or after a failed query, so hasSpectrumChilds
			// finds the key and its get() is non-null.
			spectraIDList4AnalyteIDMap.put(wfk, spectraIDList);
			bSpectraRead = true;
		}
		return spectraIDList;
	}

	/*******************************************************************************
	 * Supported types are the class instances of Analyte Types
	 * 
	 * @return A string containing the type of the analyte class of the current
	 * instance as part of the where clause in format "and ana.TYPE_FK = x"
	 ******************************************************************************/
	private String getAndTypeString() {
		
		// The instanceof chain is checked in order and the first match wins; e.g. an LC instance
		// yields "and ana.TYPE_FK = 6". MixedSample has no branch, so it and any other unlisted
		// class log an error and append no type condition.
		String retStr = "";
		if (this instanceof OrigSample){
			retStr = "and ana.TYPE_FK = 1";
		} else if (this instanceof Gel1D) {
			retStr = "and ana.TYPE_FK = 2";
		} else if (this instanceof Gel2D) {
			retStr = "and ana.TYPE_FK = 3";
		} else if (this instanceof GelSpot) {
			retStr = "and ana.TYPE_FK = 4";
		} else if (this instanceof Band) {
			retStr = "and ana.TYPE_FK = 5";
		} else if (this instanceof LC) {
			retStr = "and ana.TYPE_FK = 6";
		} else if (this instanceof Fraction) {
			retStr = "and ana.TYPE_FK = 7";
		} else if (this instanceof Digestion) {
			retStr = "and ana.TYPE_FK = 8";
		} else if (this instanceof LabeledSample) {
			retStr = "and ana.TYPE_FK = 10";
		} else if (this instanceof ProteinQuantification) {
			retStr = "and ana.TYPE_FK = 11";
		} else if (this instanceof Target) {
			retStr = "and ana.TYPE_FK = 12";
		} else if (this instanceof TargetSpot) {
			retStr = "and ana.TYPE_FK = 13";
		} else {
			// MixedSample
			logger.error("Unallowed Analyte type in getAndTypeString(): {}", this.getClass().getSimpleName());
		}
		return retStr;
	}

	/*******************************************************************************
	 * @param wfk
	 * @param analyteID
	 * @return True if spectra were found for the given workflow key
	 ******************************************************************************/
	public boolean hasSpectrumChilds(WorkflowKey wfk, long analyteID){
		
		// Loads when nothing has been read yet or this wfk has no cached list; since
		// getSpectraIDList always stores a list under wfk, the following get is non-null.
		if (!bSpectraRead || !spectraIDList4AnalyteIDMap.containsKey(wfk)){
			getSpectraIDList(wfk, analyteID);
		}
		return spectraIDList4AnalyteIDMap.get(wfk).size() > 0;
	}

	public boolean hasDirectSearchEventChilds(WorkflowKey wfk, long analyteID){
		
		// Stores the count back into anzSearchEvents, which after the first call is the cached
		// value whatever wfk and analyteID are.
		anzSearchEvents = getNumberOfSearchEvents(wfk, analyteID);
		return anzSearchEvents > 0;
	}

	/*******************************************************************************
	 * @param analyteField
	 * @return The value of the given field of this analyte
	 ******************************************************************************/
	public String getAnalyteFieldValue(String analyteField){
		
		// analyteField is appended as the column name after "ana.", so it has to name a PS_ANALYTE
		// column; the initial value is returned when no result set could be obtained, otherwise
		// getStrFromResultSet supplies it.
		String value = "";
		StringBuilder strB = new StringBuilder("select ana.").append(analyteField).append(MyConstants.NEWLINE);;
		strB.append(getFromDBSchema()).append("PS_ANALYTE as ana").append(MyConstants.NEWLINE);;
		strB.append("where ana.ID = ").append(getID());
		
		String sqlStr = strB.toString();
		ResultSet resSet = initLocalStatement(sqlStr);
		if (resSet != null){
			value = getStrFromResultSet(resSet, sqlStr);
		}
		return value;
	}
}
