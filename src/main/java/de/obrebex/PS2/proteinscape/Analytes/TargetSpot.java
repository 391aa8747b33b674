/*
 * Loads one target spot row by ID, reads its digestions in the constructor and reads its target
 * allocations only on demand. Digestions come from the shared child-ID template with PS_XYZ
 * replaced by PS_DIGESTION. Allocations come from a join through the spot link table. Each child
 * map has its own read flag, so it is filled once and later calls return the cached map.
 */
package de.obrebex.PS2.proteinscape.Analytes;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.TargetAllocation;

import java.sql.SQLException;
import java.util.HashMap;

public class TargetSpot extends de.obrebex.PS2.proteinscape.Analytes.AnalyteBaseClass
{
  /**
   * PS_XYZ is a placeholder that getDigestions replaces with the child table name.
   */
  private final String      STR_SELECT_CHILD_ID = 
            "select ID " + getFromDBSchema() + "PS_XYZ where EXISTS (select ID " + getFromDBSchema() + "PS_TARGET_SPOT)";

  private int       spotNumber;
  private String    spotName;
  private boolean   bCalibrant = false;
  
  private final HashMap<String, Digestion>  digestionMap  = new HashMap<String, Digestion>();
  private boolean                       bDigestionMapRead = false;   
  
  private final HashMap<String, TargetAllocation>  targetAllocationMap  = new HashMap<String, TargetAllocation>();
  private boolean                       bTargetAllocationMapRead = false;   
 
  public TargetSpot(long ID, PS2ProgramParams pp)
  { 
    super(ID, pp);
    
    initFromDB();
    checkIfConstructedObjectIsPresentInDB();

    getAnalyteChilds();
    getNavigatableChilds(STR_SELECT_CHILD_ID);
  };

  private void getAnalyteChilds()
  { 
    getDigestions();
  }
  

  private void initFromDB()
  { 
    sb.append("select SPOTNUMBER, SPOTNAME, IS_CALIBRANT ").append(MyConstants.NEWLINE);
    sb.append(getFromLine());
    sb.append("where ID = ?");
    initAndProcessPrepared();
  }
  
  
  @Override
  final protected void setAllMembers()
  {
    try
    {
      // Read in the order SPOTNUMBER, SPOTNAME, IS_CALIBRANT set by the select in initFromDB;
      // colIndex advances after each read.
      spotNumber      = rs.getInt(colIndex++);
      spotName        = rs.getString(colIndex++);
      bCalibrant      = rs.getBoolean(colIndex++);
      
    }
    catch (SQLException sqlex)
    { handleSQLException(sqlex); }
  };


  public int getSpotNumber()
  {   return spotNumber;  }

  public String getSpotName()
  {    return spotName;  }

  public boolean isCalibrant()
  {  return bCalibrant;  }


  public HashMap<String, Digestion>  getDigestions()
  { 
    // Runs the query at most once: the flag is set even if initStatement fails, and a map that
    // already holds entries is not queried again.
    if ( !bDigestionMapRead )
    {
      if (digestionMap.isEmpty())
      {
        String sqlStr = STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_DIGESTION");
        if (initStatement(sqlStr))
          fillGenericMap(digestionMap, Digestion.class, getID(), null);
      }
      bDigestionMapRead = true;
    }
    return digestionMap;     
  }

  /**
   * Looks only in the cached map and returns null for an unknown ID; it does not trigger a load.
   */
  public Digestion getDigestion(String ID)
  { 
    if(digestionMap.containsKey(ID))
      return digestionMap.get(ID);
    return null;
  } 

  public int getNoOfDigestions()
  { return digestionMap.size();} 
  
  public boolean hasDigestionChilds()
  { return !digestionMap.isEmpty();} 

  
  @Override
  public boolean hasAnalyteChilds()
  { return hasDigestionChilds(); }
   
  @Override
  public boolean hasChilds()
  { return hasAnalyteChilds() || hasNavigatorChilds(); }  
  
  @Override
  public boolean isPossibleLeafInAnalyteHierarchy()
  { return true; }

  @Override
  public boolean foundAnyChildAnalytes()
  { return true;}

  /**
   * Reads the allocation map as it stands, without calling getTargetAllocations, so it is
   * non-empty only after one of the allocation accessors has loaded it.
   */
  public boolean foundAnyLinkedObjects()
  { return targetAllocationMap.size() > 0; }

  public void checkForSomehowLinkedObjects()
  {
    if ( isPossibleLeafInAnalyteHierarchy() || foundAnyChildAnalytes() || foundAnyLinkedObjects() ) return;
    
    listSomehowLinkedTables();
  }
  
 
  /**
   * Selects allocation IDs for this spot by joining PS_TARGET_SPOT_LINK on SPOTID_FK and
   * ALLOCATION_FK, with the spot ID written into the SQL text. Unlike getDigestions, it queries on
   * every call, so the public accessors call it only while bTargetAllocationMapRead is false.
   */
  private HashMap<String, TargetAllocation> getTargetAllocations()
  {
    StringBuilder strB  = new StringBuilder("select alloc.ID").append(MyConstants.NEWLINE);
    strB.append(getFromDBSchema()).append("PS_TARGET_ALLOCATION as alloc, ")
        .append(getDBSchema()) .append("PS_TARGET_SPOT as spot, ")
        .append(getDBSchema()) .append("PS_TARGET_SPOT_LINK as link").append(MyConstants.NEWLINE);
    strB.append("where spot.ID = ").append(getID()).append(MyConstants.NEWLINE);
    strB.append("and link.SPOTID_FK = spot.ID").append(MyConstants.NEWLINE);
    strB.append("and link.ALLOCATION_FK = alloc.ID");
    
    if (initStatement( strB.toString() ))
      fillGenericMap(targetAllocationMap, TargetAllocation.class, getID(), null);
    // Set whether or not the statement could be started, so a failed lookup is not retried and the
    // map stays empty.
    bTargetAllocationMapRead = true;
    return targetAllocationMap;
  }

  public TargetAllocation getTargetAllocation(String ID)
  { 
    if (!bTargetAllocationMapRead)
      getTargetAllocations();
    if(targetAllocationMap.containsKey(ID))
      return targetAllocationMap.get(ID);
    return null;
  } 

  public int getNoOfTargetAllocations()
  { 
    if (!bTargetAllocationMapRead)
      getTargetAllocations();
    return targetAllocationMap.size();
  }
  
  public boolean hasTargetAllocationLinks()
  {
    if (!bTargetAllocationMapRead)
      getTargetAllocations();
    return !targetAllocationMap.isEmpty();   
  }
  
}
