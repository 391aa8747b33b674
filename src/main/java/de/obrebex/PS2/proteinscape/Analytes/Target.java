/*
 * Loads one target row by ID, reads its target spots and navigator children when it is built, and
 * finds its scout target lazily. The constructor runs initFromDB first, and that select feeds
 * setAllMembers, so the foreign key is set before getScoutTarget can use it. The scout target
 * comes either from the calling object or, on first request, from a new lookup with scoutTargetFK.
 * Either way it is kept in scoutTarget, and the inherited bForeignKeyObjectsLoaded flag stops a
 * second lookup.
 */
package de.obrebex.PS2.proteinscape.Analytes;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.PSBaseClass;
import de.obrebex.PS2.proteinscape.ScoutTarget;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class Target extends de.obrebex.PS2.proteinscape.Analytes.AnalyteBaseClass
{
  /**
   * Shared template for child lookups; PS_XYZ is replaced with a child table name, for example
   * PS_TARGET_SPOT in getTargetSpots.
   */
  private final String      STR_SELECT_CHILD_ID = 
            "select ID " + getFromDBSchema() + "PS_XYZ where EXISTS (select ID " + getFromDBSchema() + "PS_TARGET)";

  private String    targetIdentifier;
  /**
   * -1 marks that no key has been read; loadForeignKeyObjects fetches the scout target only when
   * the key is above -1.
   */
  private long      scoutTargetFK  = -1;
  
private int                           targetType;
  private final HashMap<String, TargetSpot>   targetSpotMap          = new HashMap<String, TargetSpot>();
  private boolean                       bTargetSpotMapRead      = false;   
  
  private ScoutTarget scoutTarget = null;

  
  public Target(long ID, PS2ProgramParams pp, PSBaseClass callingObj)
  { 
    super(ID, pp);
    
    initFromDB();
    checkIfConstructedObjectIsPresentInDB();
    
    // A ScoutTarget handed in here fills scoutTarget, so the no-argument loadForeignKeyObjects
    // later skips its own query.
    loadForeignKeyObjects(callingObj);
    getAnalyteChilds();
    getNavigatableChilds(STR_SELECT_CHILD_ID);
  };

  private void getAnalyteChilds()
  { 
    getTargetSpots();
  }
  

  private void initFromDB()
  { 
    sb.append("select TARGETIDENTIFIER, SCOUTTARGET_FK, TARGET_TYPE ").append(MyConstants.NEWLINE);
    sb.append(getFromLine());
    sb.append("where ID = ?");
    initAndProcessPrepared();
  }
  
  
  private void loadForeignKeyObjects(PSBaseClass callingObj)
  { 
    if (callingObj != null)
    {
      // Only a ScoutTarget caller is taken as the parent; any other type is logged, and
      // scoutTarget stays null until getScoutTarget builds one from the key.
      if ( callingObj instanceof ScoutTarget )
        scoutTarget = (ScoutTarget)callingObj;
      else
        logger.error("Unallowed base class in constructor of Target: "+ callingObj.getClass().getSimpleName());
    }
  }
  
  private void loadForeignKeyObjects()
  { 
    if (scoutTargetFK > -1 && scoutTarget == null)
      scoutTarget = requestScoutTarget(scoutTargetFK);
    
    bForeignKeyObjectsLoaded = true; 
  }
  private ScoutTarget requestScoutTarget(long scoutTargetFK)
  { return new ScoutTarget( scoutTargetFK, pp) ;}


  @Override
  final protected void setAllMembers()
  {
    try
    {
      // Columns are read in the order of the select in initFromDB, and each read advances
      // colIndex, so the two lists must stay aligned.
      targetIdentifier      = rs.getString(colIndex++);
      scoutTargetFK         = rs.getLong(colIndex++);  
      targetType            = rs.getInt(colIndex++);
      
    }
    catch (SQLException sqlex)
    { handleSQLException(sqlex); }
  };

  /** @return the targetIdentifier */
  public String getTargetIdentifier()
  {
    return targetIdentifier;
  }

  
  /** @return the scoutTargetFK */
  public long getScoutTargetFK()
  {
    return scoutTargetFK;
  }


  public int getTargetType()
  { return targetType; }

  
  /** @return the scoutTarget */
  public ScoutTarget getScoutTarget()
  { 
    if (!bForeignKeyObjectsLoaded)
      loadForeignKeyObjects();
    return scoutTarget; 
  }


  public HashMap<String, TargetSpot>  getTargetSpots()
  { 
    // The flag is set even when the statement cannot be started, so the lookup runs at most once
    // and a failed one leaves the map empty; a map that already holds entries is not queried.
    if ( !bTargetSpotMapRead )
    {
      if (targetSpotMap.isEmpty())
      {
        String sqlStr = STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_TARGET_SPOT");
        if (initStatement(sqlStr))
          fillGenericMap(targetSpotMap, TargetSpot.class, getID(), null);
      }
      bTargetSpotMapRead = true;
    }
    return targetSpotMap;     
  }
  /**
   * These accessors read targetSpotMap as it stands; the constructor has already called
   * getTargetSpots.
   */
  public ArrayList<Long> getTargetSpotIDList()
  { return getIDListFromMap(targetSpotMap);} 
  public TargetSpot getTargetSpot(String ID)
  { return (TargetSpot)getObjectFromMap(targetSpotMap, ID);} 
  public int getNoOfTargetSpots()
  { return targetSpotMap.size();} 
  public boolean hasTargetSpotChilds()
  { return !targetSpotMap.isEmpty();} 

  
  @Override
  public boolean hasAnalyteChilds()
  { return hasTargetSpotChilds(); }
  
  @Override
  public boolean hasChilds()
  { return hasAnalyteChilds() || hasNavigatorChilds(); }  
  
  @Override
  public boolean isPossibleLeafInAnalyteHierarchy()
  { return false; }

  @Override
  public boolean foundAnyChildAnalytes()
  { return targetSpotMap.size() > 0;}

  public boolean foundAnyLinkedObjects()
  { return scoutTarget != null; }

  public void checkForSomehowLinkedObjects()
  {
    // isPossibleLeafInAnalyteHierarchy is false here, so linked tables are listed only when there
    // are no spots and scoutTarget has not been set.
    if ( isPossibleLeafInAnalyteHierarchy() || foundAnyChildAnalytes() || foundAnyLinkedObjects() ) return;
    
    listSomehowLinkedTables();
  }
  
}
