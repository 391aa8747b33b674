/*
 * Loads one SPListEntry row by ID, holding the retention time, tolerance, intensity, Z, mass start
 * and end, a GUID and the owning list's key. The parent SPList comes from the caller when one is
 * passed in. Otherwise it is built from SPLIST_FK on the first getSPList call. Compound matches
 * are linked through a many-to-many link table. They are read only once, into a map keyed by ID
 * string, which serves all three match accessors.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.HashMap;

public class SPListEntry extends PSBaseClass {
    private float retentionTime, tolerance, intensity, Z, massStart, massEnd;
    private GUID guid;
    private long SPListFK;
    private SPList SPList;

    // CompoundMatch
    private final HashMap<String, CompoundMatch> compoundMatchMap;
    private boolean bCompoundMatchMapRead;

    /**
     * The key defaults to -1 and the map is created before the row is read, so every accessor
     * finds them initialised whatever the read does.
     */
    public SPListEntry(long ID, PS2ProgramParams pp, PSBaseClass callingObj) {
        super(ID, pp);
        this.SPListFK = -1;
        this.SPList = null;
        // CompoundMatch
        this.compoundMatchMap = new HashMap<>();
        this.bCompoundMatchMapRead = false;
        
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
        loadForeignKeyObjects(callingObj);
    }

    private void loadForeignKeyObjects(PSBaseClass callingObj) {

        if (callingObj != null) {

            if (callingObj instanceof SPList) {
                this.SPList = (SPList) callingObj;
            } else {
                logger.error("Unallowed base class in constructor of SPListEntry: " + callingObj.getClass().getSimpleName());
            }
        }
    }

    // must be invoked by all public getters !!
    private void loadForeignKeyObjects() {

        // A SPList supplied by the caller is reused; otherwise the list is built from SPLIST_FK,
        // and the flag below prevents any retry.
        if (SPListFK > -1 && SPList == null) {
            this.SPList = requestSPList(SPListFK);
            assert isNotNull(SPList);
        }
        bForeignKeyObjectsLoaded = true;
    }

    private SPList requestSPList(long SPListFK) {
        // Passes null as the caller, so the new SPList gets no preset Project and resolves its own
        // project lazily from PROJECT_FK.
        return new SPList(SPListFK, pp, null);
    }

    private void initFromDB() {
        // The column order must match the reads in setAllMembers, which advance colIndex once per
        // column; GUID is the seventh column and SPLIST_FK the eighth.
        sb.append("select RETENTION_TIME, TOLERANCE, INTENSITY, Z, MASS_START, MASS_END, GUID, SPLIST_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");
        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers() {
        try {
            this.retentionTime = rs.getFloat(colIndex++);
            this.tolerance = rs.getFloat(colIndex++);
            this.intensity = rs.getFloat(colIndex++);
            this.Z = rs.getFloat(colIndex++);
            this.massStart = rs.getFloat(colIndex++);
            this.massEnd = rs.getFloat(colIndex++);
            // The GUID column is read through getGUIDFromResultSetCol rather than a plain getter;
            // getGUID later returns it in string form.
            this.guid = getGUIDFromResultSetCol(rs, colIndex++);
            this.SPListFK = rs.getLong(colIndex++);
        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }

    }

    public float getRetentionTime() {
        return retentionTime;
    }

    public float getTolerance() {
        return tolerance;
    }

    public float getIntensity() {
        return intensity;
    }

    public float getMassStart() {
        return massStart;
    }

    public float getMassEnd() {
        return massEnd;
    }

    public float getZ() {
        return Z;
    }

    public String getGUID() {
        return guid.getGUID();
    }

    public long getSPListFK() {
        return SPListFK;
    }

    public SPList getSPList() {
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return SPList;
    }

    // CompoundMatch
    
    private HashMap<String, CompoundMatch> getCompoundMatches() {
        // Walks from spl through link to match: link rows pair SPLIST_ENTRIES_FK with
        // COMPOUND_MATCHES_FK, so one entry can have many compound matches.
        StringBuilder strB = new StringBuilder("select match.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_COMPOUND_MATCH as match, ").append(getDBSchema()).append("PS_SPLIST_ENTRY as spl, ").append(getDBSchema()).append("PS_CMPDMATCH2SPLIST_ENTRY as link").append(MyConstants.NEWLINE);
        strB.append("where spl.ID = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and link.SPLIST_ENTRIES_FK = spl.ID").append(MyConstants.NEWLINE);
        strB.append("and link.COMPOUND_MATCHES_FK = match.ID");
        // The read flag is set whether or not the statement could be initialised, so a failed
        // query leaves the map empty and is not repeated.
        if (initStatement(strB.toString())) {
            fillGenericMap(compoundMatchMap, CompoundMatch.class, getID(), null);
        }
        bCompoundMatchMapRead = true;
        return compoundMatchMap;
    }

    /**
     * Returns null when the ID is not among this entry's linked matches.
     */
    public CompoundMatch getCompoundMatch(String ID) {
        if (!bCompoundMatchMapRead) {
            getCompoundMatches();
        }
        if (compoundMatchMap.containsKey(ID)) {
            return compoundMatchMap.get(ID);
        }
        return null;
    }

    public int getNoOfCompoundMatches() {
        if (!bCompoundMatchMapRead) {
            getCompoundMatches();
        }
        return compoundMatchMap.size();
    }

    public boolean hasCompoundMatchLinks() {
        if (!bCompoundMatchMapRead) {
            getCompoundMatches();
        }
        return !compoundMatchMap.isEmpty();
    }
}
