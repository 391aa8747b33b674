/*
 * Loads one compound match row (retention time, mass, GUID, intensity, matching key, compound
 * count, validity) by ID at construction, then checks the row exists. The related Matching object
 * is created only on the first getMatching call. Linked Compound and SPListEntry objects are read
 * through their own link tables into two maps. Each map has its own read flag, so whichever of its
 * three public accessors runs first issues the query, and later calls reuse the filled map.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Analytes.Matching;
import de.obrebex.PS2.proteinscape.Navigatables.Compound;

import java.sql.SQLException;
import java.util.HashMap;

/**
 * search result of running single compounds against protein databases
 *
 */
public class CompoundMatch extends PSBaseClass {


    /**
     * RETENTION_TIME number
     */
    private float retentionTime;

    public float getRetentionTime() { return retentionTime; }

    /**
     * MASS number
     */
    private float mass;

    public float getMass() { return mass; }


    /**
     * GUID as string (hex digits) (NOT CASE SENSITIVE)
     */
    private GUID GUID = null;

    /**
     * This calls getGUID on the field directly, so it needs setAllMembers to have assigned a
     * non-null GUID first.
     */
    public String getGUID() { return GUID.getGUID(); }


    /**
     * INTENSITY number
     */
    private float intensity;

    public float getIntensity() { return intensity; }


    /**
     * MATCHING_FK number, foreign key MATCHING table > ID
     */
    private long matchingFK;

    public long getMatchingFK() { return matchingFK; }


    /**
     * COMPOUND_COUNT integer
     */
    private int compoundCount;

    public int getCompoundCount() { return compoundCount; }


    /**
     * VALID boolean
     */
    private boolean bValid = false;

    public boolean isValid() { return bValid; }


    /**
     *  set up foreign key object
     */
    private Matching matching = null;

    private void _loadForeignKeyObjects( ) {

        // Any non-negative key, including 0, leads to a Matching lookup. The flag is set whether
        // or not a lookup ran, so a negative key makes getMatching return null every time after
        // that.
        if (matchingFK > -1)
            matching = this.requestMatching(matchingFK);

        bForeignKeyObjectsLoaded = true;
    }


    public Matching getMatching( )  {
        if (!bForeignKeyObjectsLoaded) {
            _loadForeignKeyObjects();
        }
        return matching;
    }


    /**
     * get Matching from MATCHING table
     * @param ID
     */
    private Matching requestMatching(long ID) {
        Matching appointedObj = new Matching(ID, pp);
        return appointedObj;
    }


    /**
     * all linked compound search results
     */
    private final HashMap<String, Compound> compoundMap = new HashMap<>();
    /**
     * Both maps are filled at most once, by getCompounds and getSPListEntries. Lookups use the
     * string ID passed to getCompound or getSPListEntries(String).
     */
    private final HashMap<String, SPListEntry> spListEntryMap = new HashMap<>();


    /**
     * constructor
     * @param ID
     * @param pp
     */
    public CompoundMatch(long ID, PS2ProgramParams pp)  {
        super(ID, pp);

        initFromDB();

        // check if created object is present in DB (if not: error)
        this.checkIfConstructedObjectIsPresentInDB();
    }


    /**
     * initializes inherited class-members from DB
     */
    private void initFromDB() {
        // The order of the selected columns must match the reads in setAllMembers. In particular,
        // GUID is the third column and VALID is the seventh.
        sb.append("select RETENTION_TIME, MASS, GUID, INTENSITY, MATCHING_FK, COMPOUND_COUNT, VALID ").append( MyConstants.NEWLINE );
        sb.append( this.getFromLine() );
        sb.append("where ID = ?");
        this.initAndProcessPrepared();
    }


    @Override
    protected final void setAllMembers( ) {
        try {
            this.retentionTime = rs.getFloat(colIndex++);
            this.mass = rs.getFloat(colIndex++);
            // The GUID column is turned into a GUID object by the inherited helper instead of
            // being read as a plain string.
            this.GUID = this.getGUIDFromResultSetCol(rs, colIndex++);
            this.intensity = rs.getFloat(colIndex++);
            this.matchingFK = rs.getLong(colIndex++);
            this.compoundCount = rs.getInt(colIndex++);
            this.bValid = rs.getBoolean(colIndex++);

        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }


    private boolean bCompoundMapRead = false;
    private boolean bSPListEntryMapRead = false;

    /**
     * reads all compounds belonging to the CompoundMatch object
     */
    private HashMap<String, Compound> getCompounds() {

        // This is a three-table join: the match row is fixed to this object's ID, and the link
        // table connects it to each compound, so only the compound IDs are selected.
        StringBuilder strB = new StringBuilder("select cmp.ID").append( MyConstants.NEWLINE );
        strB.append(this.getFromDBSchema()).append("PS_COMPOUND_MATCH as match, ").append(this.getDBSchema()).append("PS_COMPOUND as cmp, ").append(this.getDBSchema()).append("PS_CMPD_CMPDMATCH_LINK as link").append( MyConstants.NEWLINE );
        strB.append("where match.ID = ").append( this.getID() ).append( MyConstants.NEWLINE );
        strB.append("and link.CMPD_FK = cmp.ID").append( MyConstants.NEWLINE );
        strB.append("and link.COMPOUND_MATCH_FK = match.ID");

        // If initStatement fails, the map stays empty but the read flag below is still set. Later
        // count and lookup calls then report no compounds and do not query again.
        if ( initStatement( strB.toString() ) )
            this.<Compound>fillGenericMap(compoundMap, Compound.class, this.getID(), null );

        bCompoundMapRead = true;
        return compoundMap;
    }

    /**
     * reads all spListEntries belonging to the CompoundMatch object
     */
    private HashMap<String, SPListEntry> getSPListEntries() {

        StringBuilder strB = new StringBuilder("select spl.ID").append( MyConstants.NEWLINE );
        strB.append(this.getFromDBSchema()).append("PS_COMPOUND_MATCH as match, ").append(this.getDBSchema()).append("PS_SPLIST_ENTRY as spl, ").append(this.getDBSchema()).append("PS_CMPDMATCH2SPLIST_ENTRY as link").append( MyConstants.NEWLINE );
        strB.append("where match.ID = ").append( this.getID() ).append( MyConstants.NEWLINE );
        strB.append("and link.SPLIST_ENTRIES_FK = spl.ID").append( MyConstants.NEWLINE );
        strB.append("and link.COMPOUND_MATCHES_FK = match.ID");

        // This follows the same pattern as for compounds: the SPListEntry link table joins
        // spectrum list entries to this match, and a failed statement leaves an empty map that is
        // marked as read.
        if ( initStatement( strB.toString() ) )
            this.<SPListEntry>fillGenericMap(spListEntryMap, SPListEntry.class, this.getID(), null );

        bSPListEntryMapRead = true;
        return spListEntryMap;
    }


    /**
     * This returns null both for an unknown ID and when the compounds could not be read.
     */
    public Compound getCompound( String ID ) {
        if (!bCompoundMapRead) {
            getCompounds();
        }
        if ( compoundMap.containsKey(ID) )
            return compoundMap.get(ID);

        return null;
    }


    /**
     * Calling this forces the compound query to run if it hasn't yet, so the count reflects the
     * links that are stored.
     */
    public int getNoOfCompounds() {
        if (!bCompoundMapRead) {
            getCompounds();
        }
        return compoundMap.size();
    }


    public boolean hasCompoundLinks() {
        if (!bCompoundMapRead) {
            getCompounds();
        }
        return !compoundMap.isEmpty();
    }


    /**
     * This public overload takes an ID and returns a single entry, or null. The private
     * no-argument method of the same name does the loading.
     */
    public SPListEntry getSPListEntries( String ID ) {
        if (!bSPListEntryMapRead) {
            getSPListEntries();
        }
        if ( spListEntryMap.containsKey(ID) )
            return spListEntryMap.get(ID);
        
        return null;
    }


    public int getNoOfSPListEntries() {
        if (!bSPListEntryMapRead) {
            getSPListEntries();
        }
        return spListEntryMap.size();
    }


    public boolean hasSPListEntryLinks() {
        if (!bSPListEntryMapRead) {
            getSPListEntries();
        }
        return !spListEntryMap.isEmpty();
    }

}
