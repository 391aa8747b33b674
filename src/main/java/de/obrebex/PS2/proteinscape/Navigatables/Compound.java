/*
 * Represents one PS_COMPOUND row by its ID. The constructor runs a prepared select of the
 * compound's measured values and its MS combined key, and setAllMembers copies that row into
 * fields in select-list order. The parent MSCombined, the linked compound matches and the linked
 * PMF spectra are not read up front. The first call to a matching getter, count or has-method runs
 * that one query and caches the result. A per-collection read flag stops the query from running
 * again.
 */
package de.obrebex.PS2.proteinscape.Navigatables;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.CompoundMatch;

import java.sql.SQLException;
import java.util.HashMap;

public class Compound extends NavigatableBaseClass {

    private int compoundNumber;
    private float retentionTime;
    private int RT_Unit;
    private String name;
    private GUID guid = null;
    private float regulation;
    private int type;
    private float MZ;
    private float intensity;
    private float S2N;
    private float FWHM;
    private int zMin;
    private int zMax;
    private float mass;
    private float area;

    //--- foreign key fields and members --- 
    private long msCombinedFK;
    /**
     * Stays null until getMSCombined first runs loadForeignKeyObjects, and remains null if the key
     * test there fails.
     */
    private MSCombined msCombined = null;

    // connection tables member -------------------------------------------------- 
    private final HashMap<String, CompoundMatch> compoundMatchMap;
    /**
     * Compound matches and PMF spectra reached through their link tables; each map is filled once
     * by its private query method, and its read flag then blocks further queries even when the
     * result was empty.
     */
    private final HashMap<String, MSPMF> MSPMFMap;
    private boolean bCompoundMatchMapRead;
    private boolean bMSPMFMapRead;

    
    // ctors -------------------------------------------------------------------------------------
    public Compound(final long ID, final PS2ProgramParams pp) {
        // super runs first so the inherited query buffer, ID and program parameters exist before
        // initFromDB uses them.
        super(ID, pp);
        this.compoundMatchMap = new HashMap<>();
        this.MSPMFMap = new HashMap<>();
        this.bCompoundMatchMapRead = false;
        this.bMSPMFMapRead = false;
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    //--- methods for child class -----------------------------------------------
    private void loadForeignKeyObjects() {
        // The parent is built only when the key is above -1 and isChildOfParent accepts this ID
        // with that key; otherwise msCombined stays null. The loaded flag is set either way, so
        // the test runs once per instance.
        if (this.msCombinedFK > -1 && isChildOfParent(getID(), this.msCombinedFK)) {
            this.msCombined = requestMSCombined(this.msCombinedFK);
            assert isNotNull(this.msCombined);
        }
        this.bForeignKeyObjectsLoaded = true;
    }

    //--- methods for parent class -----------------------------------------------
    private MSCombined requestMSCombined(final long msCombinedFK) {
        // Each call constructs a new MSCombined, which runs its own select in its constructor, so
        // a first getMSCombined call costs one more query.
        return new MSCombined(msCombinedFK, this.pp);
    }

    private void initFromDB() {
        // The select list fixes the column positions setAllMembers reads: 16 columns,
        // COMPOUND_NUMBER first and MS_COMBINED_FK sixteenth. Adding or moving a column here needs
        // the same change there.
        this.sb.append("select ").append("COMPOUND_NUMBER, ").append("RETENTION_TIME, ").append("RT_UNIT, ")
                .append("NAME, ").append("GUID, ").append("REGULATION, ").append("TYPE, ").append("MZ, ")
                .append("INTENSITY, ").append("S2N, ").append("FWHM, ").append("ZMIN, ").append("ZMAX, ").append("MASS, ")
                .append("AREA, ").append("MS_COMBINED_FK ").append(MyConstants.NEWLINE);
        this.sb.append(getFromLine());
        // The ID is bound to this placeholder, whereas the link queries below write the ID
        // straight into the SQL text.
        this.sb.append("where ").append("ID = ?");

        // prepare, fill in ID, perform query, process result
        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers() {
        // Each read post-increments colIndex, so the reads must stay in the exact order of the
        // select list. A SQLException jumps out at the failing column, leaving every later field
        // unassigned.
        try {
            this.compoundNumber = rs.getInt(this.colIndex++);
            this.retentionTime = rs.getFloat(this.colIndex++);
            this.RT_Unit = rs.getInt(this.colIndex++);
            this.name = rs.getString(this.colIndex++);
            this.guid = getGUIDFromResultSetCol(this.rs, this.colIndex++);
            this.regulation = rs.getFloat(this.colIndex++);
            this.type = rs.getInt(this.colIndex++);
            this.MZ = rs.getFloat(this.colIndex++);
            this.intensity = rs.getFloat(this.colIndex++);
            this.S2N = rs.getFloat(this.colIndex++);
            this.FWHM = rs.getFloat(this.colIndex++);
            this.zMin = rs.getInt(this.colIndex++);
            this.zMax = rs.getInt(this.colIndex++);
            this.mass = rs.getFloat(this.colIndex++);
            this.area = rs.getFloat(this.colIndex++);
            this.msCombinedFK = rs.getLong(this.colIndex++);
        } catch (final SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

    //--- methods for child class -----------------------------------------------------    
    public int getCompoundNumber() {
        return this.compoundNumber;
    }

    public float getRetentionTime() {
        return this.retentionTime;
    }

    public int getRTUnit() {
        return this.RT_Unit;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public String getGUID() {
        // Returns the string form held by the GUID object that setAllMembers built from the GUID
        // column.
        return this.guid.getGUID();
    }

    public float getRegulation() {
        return this.regulation;
    }

    public int getType() {
        return this.type;
    }

    public float getMZ() {
        return this.MZ;
    }

    public float getIntensity() {
        return this.intensity;
    }

    public float getS2N() {
        return this.S2N;
    }

    public float getFWHM() {
        return this.FWHM;
    }

    public int getZMin() {
        return this.zMin;
    }

    public int getZMax() {
        return this.zMax;
    }

    public float getMass() {
        return this.mass;
    }

    public float getArea() {
        return this.area;
    }

    public long getMSCombinedFK() {
        return this.msCombinedFK;
    }

    public MSCombined getMSCombined() {
        // The first call runs loadForeignKeyObjects, which may construct an MSCombined and so
        // query the database; later calls return the cached reference, which can be null.
        if (!this.bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();
        return this.msCombined;
    }

    //--- methods for parent or navigator class ---------------------------------------
    private HashMap<String, CompoundMatch> getCompoundMatches() {
        // Selects match IDs joined to this compound through PS_CMPD_CMPDMATCH_LINK, with the
        // compound ID written into the text. It hands the result to fillGenericMap together with
        // compoundMatchMap and CompoundMatch.class.
        final StringBuilder strB = new StringBuilder("select match.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_COMPOUND_MATCH as match, ");
        strB.append(getDBSchema()).append("PS_COMPOUND as cmp, ");
        strB.append(getDBSchema()).append("PS_CMPD_CMPDMATCH_LINK as link").append(MyConstants.NEWLINE);
        strB.append("where cmp.ID = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and link.CMPD_FK = cmp.ID").append(MyConstants.NEWLINE);
        strB.append("and link.COMPOUND_MATCH_FK = match.ID");
        if (initStatement(strB.toString()))
            fillGenericMap(compoundMatchMap, CompoundMatch.class, this.getID(), null);
        // Set whether or not initStatement succeeded, so a failed statement leaves an empty map
        // that later calls do not query again.
        this.bCompoundMatchMapRead = true;
        return this.compoundMatchMap;
    }

    private HashMap<String, MSPMF> getMSPMFs() {
        // Same pattern over PS_CMPD_PMF_LINK; MSPMF.getCompounds walks this link table in the
        // opposite direction, from PMF to compound.
        final StringBuilder strB = new StringBuilder("select pmf.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_MS_PMF as pmf, ");
        strB.append(getDBSchema()).append("PS_COMPOUND as comp, ");
        strB.append(getDBSchema()).append("PS_CMPD_PMF_LINK as link").append(MyConstants.NEWLINE);
        strB.append("where comp.ID = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and link.PMF_FK = pmf.ID").append(MyConstants.NEWLINE);
        strB.append("and link.COMPOUND_FK = comp.ID");
        if (initStatement(strB.toString()))
            fillGenericMap(MSPMFMap, MSPMF.class, this.getID(), null);
        this.bMSPMFMapRead = true;
        return this.MSPMFMap;
    }

    /**
     * Loads the match map on first use, then looks up the key; an absent key returns null.
     */
    public CompoundMatch getCompoundMatch(final String ID) {
        if (!this.bCompoundMatchMapRead)
            getCompoundMatches();
        if (this.compoundMatchMap.containsKey(ID))
            return this.compoundMatchMap.get(ID);
        return null;
    }

    /**
     * Triggers the same one-time load, so the count is 0 when the query failed or found no links.
     */
    public int getNoOfCompoundMatches() {
        if (!this.bCompoundMatchMapRead)
            getCompoundMatches();
        return this.compoundMatchMap.size();
    }

    public boolean hasCompoundMatchLinks() {
        if (!this.bCompoundMatchMapRead)
            getCompoundMatches();
        return !this.compoundMatchMap.isEmpty();
    }

    /**
     * Same lazy load and null-on-absent-key rule as getCompoundMatch, over the PMF spectra map.
     */
    public MSPMF getMSPMFSpectra(final String ID) {
        if (!this.bMSPMFMapRead)
            getMSPMFs();
        if (this.MSPMFMap.containsKey(ID))
            return this.MSPMFMap.get(ID);
        return null;
    }

    public int getNoOfMSPMFSpectra() {
        if (!this.bMSPMFMapRead)
            getMSPMFs();
        return this.MSPMFMap.size();
    }

    /**
     * Runs the one-time PMF query if needed; true only when at least one linked spectrum was
     * loaded.
     */
    public boolean hasMSPMFLinks() {
        if (!this.bMSPMFMapRead)
            getMSPMFs();
        return !this.MSPMFMap.isEmpty();
    }
}
