/*
 * Loads one link row between a target spot and a target allocation by ID, with the link's position
 * and number. The constructor takes no calling object, so the spot and the allocation are only
 * ever built lazily, together, on the first call to getTargetSpot or getAllocation.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Analytes.TargetSpot;

import java.sql.SQLException;

public class TargetSpotLink extends PSBaseClass
{

    private long spotID_FK = -1;
    private String position;
    private int number;
    private long allocationFK = -1;
    private TargetSpot targetSpot = null;
    private TargetAllocation targetAllocation = null;
    
    public TargetSpotLink(long ID, PS2ProgramParams pp)
    {
        super(ID, pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    /**
     * Both objects are requested whenever their key is above -1. The asserts run only with -ea.
     * The flag is set afterwards, so a second getter call does not repeat the queries.
     */
    private void loadForeignKeyObjects()
    {
        if (spotID_FK > -1)
        {
            targetSpot = requestTargetSpot(spotID_FK);
            assert(isNotNull(targetSpot));
        }

        if (allocationFK > -1)
        {
            targetAllocation = requestTargetAllocation(allocationFK);
            assert(isNotNull(targetAllocation));
        }
        
        bForeignKeyObjectsLoaded = true;
    }

    private TargetSpot requestTargetSpot(long spotID_FK)
    {
        return new TargetSpot(spotID_FK, pp);
    }

    private TargetAllocation requestTargetAllocation(long allocationFK)
    {
        // The allocation gets a null caller, so it loads its own scout target from its key.
        return new TargetAllocation(allocationFK, pp, null);
    }

    private void initFromDB()
    {
        // The four columns are read in this order by setAllMembers, so the two lists must change
        // together.
        sb.append("select SPOTID_FK, POSITION, NUMBER, ALLOCATION_Fk ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");
        initAndProcessPrepared();
    }

    @Override
    final protected void setAllMembers()
    {
        try
        {
            spotID_FK = rs.getLong(colIndex++);
            position = rs.getString(colIndex++);
            number = rs.getInt(colIndex++);
            allocationFK = rs.getLong(colIndex++);
        }
        catch (SQLException sqlex)
        {
            handleSQLException(sqlex);
        }
    }

    public long getSpotID_FK()
    {
        return spotID_FK;
    }

    public String getPosition()
    {
        return position;
    }

    public int getNumber()
    {
        return number;
    }

    public long getAllocationFK()
    {
        return allocationFK;
    }

    public TargetSpot getTargetSpot()
    {
        if (!bForeignKeyObjectsLoaded)
        {
            loadForeignKeyObjects();
        }
        return targetSpot;
    }

    public TargetAllocation getAllocation()
    {
        if (!bForeignKeyObjectsLoaded)
        {
            loadForeignKeyObjects();
        }
        return targetAllocation;
    }

    
}
