/*
 * Loads one target allocation row by ID, giving a target counter, a scout code and the scout
 * target it belongs to, and lists the target spots linked to it. The scout target comes from the
 * constructor's caller when that is a ScoutTarget; otherwise it is built on the first
 * getScoutTarget call. The target spots are read once through the link table into targetSpotMap,
 * on the first call to getTargetSpot, getNoOfTargetSpots or hasTargetSpotLinks, and kept for all
 * later calls.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.HashMap;

/**
 * Class with infos on target allocations.
 */
public class TargetAllocation extends PSBaseClass
{
    private int targetCounter;
    private String scoutCode;
    private long scoutTargetID_FK = -1;
    private ScoutTarget scoutTarget = null;
    
    /**
     * Spot cache keyed by string. It is filled once by getTargetSpots, guarded by
     * bTargetSpotMapRead.
     */
    private final HashMap<String, de.obrebex.PS2.proteinscape.Analytes.TargetSpot> targetSpotMap = new HashMap<>();
    private boolean bTargetSpotMapRead = false;
    
    

    public TargetAllocation(long ID, PS2ProgramParams pp, PSBaseClass callingObj)
    {
        super(ID, pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
        loadForeignKeyObjects(callingObj);
    }

        /**
         * Callers other than a ScoutTarget are logged and ignored; the scout target is then loaded
         * from its key.
         */
        private void loadForeignKeyObjects(PSBaseClass callingObj)
    {
        if (callingObj != null)
        {
            if (callingObj instanceof ScoutTarget)
            {
                scoutTarget = (ScoutTarget) callingObj;
            }
            else
            {
                logger.error("Unallowed base class in constructor of TargetAllocation: " + callingObj.getClass().getSimpleName());
            }
        }
    }

    private void loadForeignKeyObjects()
    {
        if (scoutTargetID_FK > -1 && scoutTarget == null)
        {
            scoutTarget = requestScoutTarget(scoutTargetID_FK);
        }
        
        bForeignKeyObjectsLoaded = true;    
    }

    /**
     * ScoutTarget is built with its two-argument constructor, so it receives no reference to this
     * allocation.
     */
    private ScoutTarget requestScoutTarget(long scoutTargetID_FK)
    {
        return new ScoutTarget(scoutTargetID_FK, pp);
    }

    private void initFromDB()
    {
        sb.append("select TARGET_COUNTER, SCOUT_CODE, SCOUTTARGETID_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");
        initAndProcessPrepared();
    }

    @Override
    final protected void setAllMembers()
    {
        try
        {
            targetCounter = rs.getInt(colIndex++);
            scoutCode = rs.getString(colIndex++);
            scoutTargetID_FK = rs.getLong(colIndex++);
        }
        catch (SQLException sqlex)
        {
            handleSQLException(sqlex);
        }
    }

    public int getTargetCounter()
    {
        return targetCounter;
    }

    public String getScoutCode()
    {
        return scoutCode;
    }

    public long getScoutTargetID_FK()
    {
        return scoutTargetID_FK;
    }

    public ScoutTarget getScoutTarget()
    {
        if (!bForeignKeyObjectsLoaded)
        {
            loadForeignKeyObjects();
        }
        return scoutTarget;
    }

    /**
     * Joins the allocation, spot and link tables to return each spot whose link row has
     * ALLOCATION_FK equal to this allocation's ID. If initStatement fails, the map is left as it
     * is and the read flag is still set. The lookup is then not repeated, and later calls see an
     * empty map.
     */
    private HashMap<String, de.obrebex.PS2.proteinscape.Analytes.TargetSpot> getTargetSpots()
    {
        StringBuilder strB = new StringBuilder("select spot.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_TARGET_ALLOCATION as alloc, ").append(getDBSchema()).append("PS_TARGET_SPOT as spot, ").append(getDBSchema()).append("PS_TARGET_SPOT_LINK as link").append(MyConstants.NEWLINE);
        strB.append("where alloc.ID = ").append(this.getID()).append(MyConstants.NEWLINE);
        strB.append("and link.SPOTID_FK = spot.ID").append(MyConstants.NEWLINE);
        strB.append("and link.ALLOCATION_FK = alloc.ID");
        if (initStatement(strB.toString()))
        {
            fillGenericMap(targetSpotMap, de.obrebex.PS2.proteinscape.Analytes.TargetSpot.class, getID(), null);
        }
        
        bTargetSpotMapRead = true;
        return targetSpotMap;
    }

    /**
     * Returns null for an ID that is not in the map, including when no spots are linked.
     */
    public de.obrebex.PS2.proteinscape.Analytes.TargetSpot getTargetSpot(String ID)
    {
        if (!bTargetSpotMapRead)
        {
            getTargetSpots();
        }
        if (targetSpotMap.containsKey(ID))
        {
            return targetSpotMap.get(ID);
        }
        else
        {
            return null;
        }
    }

    public int getNoOfTargetSpots()
    {
        if (!bTargetSpotMapRead)
        {
            getTargetSpots();
        }
        return targetSpotMap.size();
    }
    
    /**
     * True once at least one spot is linked. For example, an allocation with no matching
     * PS_TARGET_SPOT_LINK rows gives an empty map and returns false.
     */
    public boolean hasTargetSpotLinks()
    {
        if (!bTargetSpotMapRead)
        {
            getTargetSpots();
        }
        return !targetSpotMap.isEmpty();
    }
}
