/*
 * Shared base for top-level analytes. It caches, per workflow key, the IDs of spectra attached to
 * the top analyte, and it lazily loads five child maps: 1D gels, 2D gels, LCs, digestions and
 * targets. Each child getter fills its map once from a SQL template in which PS_XYZ is replaced by
 * the child table, then sets its read flag. The constructor loads none of the maps, so the
 * ID-list, count and has accessors see empty maps until the matching getter has run.
 */
package de.obrebex.PS2.proteinscape.Analytes;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Workflow.WorkflowKey;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class TopAnalyteBaseClass extends de.obrebex.PS2.proteinscape.Analytes.AnalyteBaseClass
{
  /**
   * Default text only; with it, the replace calls in the child getters find no PS_XYZ.
   */
  protected final String  STR_SELECT_CHILD_ID = "Must be overridden in inherited class";
  /**
   * Spectrum ID lists keyed by workflow key; a list is stored even when the query fails, so each
   * key is queried at most once.
   */
  private final HashMap<WorkflowKey, ArrayList<Long>> spectraIDList4TopAnalyteIDMap = new HashMap<WorkflowKey, ArrayList<Long>>();
  private          boolean                            bSpectraRead                  = false;
  
  protected  final HashMap<String, Gel1D>    gel1DMap        = new HashMap<String, Gel1D>();
  protected  final HashMap<String, Gel2D>    gel2DMap        = new HashMap<String, Gel2D>();
  protected  final HashMap<String, LC>       lcMap           = new HashMap<String, LC>();
  protected  final HashMap<String, Digestion>    digestionMap    = new HashMap<String, Digestion>();
  protected  final HashMap<String, Target>   targetMap       = new HashMap<String, Target>();
  private boolean                               bGel1DMapRead = false;   
  private boolean                               bGel2DMapRead = false;   
  private boolean                               bLCMapRead      = false;   
  private boolean                               bDigestionMapRead   = false;   
  private boolean                               bTargetMapRead   = false;  

  
  protected TopAnalyteBaseClass(long ID, PS2ProgramParams pp)
  { super(ID, pp); }
  
  
  /** Reads the spectra belonging to the top analyte of the given workflow key:
   * either (Orig)Sample &rarr; (original) Spectrum
   * <br> OR Mixed Sample &rarr; Mixed Spectrum.
   * The result is cached per workflow key.
   * 
   * @param wfk
   * @return list of IDs of corresponding spectra
   */
  public ArrayList<Long>  getSpectra(WorkflowKey wfk)
  {
    // A null here means this key has not been read yet; a stored list, even an empty one, is
    // returned directly.
    ArrayList<Long> spectraIDList = spectraIDList4TopAnalyteIDMap.get(wfk);
      
    if (spectraIDList == null)
    {
      spectraIDList = new ArrayList<Long>();
      long topAnalyteID = wfk.getTopAnalyteID();
      
      StringBuilder strB  = new StringBuilder("select spect.ID").append(MyConstants.NEWLINE);
      strB.append(getFromDBSchema()).append("PS_ANALYTE as ana, ")
          .append(getDBSchema()) .append("PS_SPECTRUM as spect").append(MyConstants.NEWLINE);
      strB.append("where ana.ID = ").append(topAnalyteID).append(MyConstants.NEWLINE);
      strB.append("and spect.ANALYTE_FK = ana.ID").append(MyConstants.NEWLINE);

      // The analyte type filter is chosen by the runtime subclass; any other subclass only logs an
      // error, and the query then runs without a type condition.
      if (this instanceof OrigSample)
      { strB.append("and ana.TYPE_FK = 1"); }
      else if (this instanceof MixedSample)
      {  strB.append("and ana.TYPE_FK = 9"); }
      else
        logger.error("Unallowed top Analyte type in getSpectra()");

      String sqlStr =  strB.toString();
      ResultSet resSet = initLocalStatement(sqlStr);
      
      try
      {
        if (resSet != null)
        {
          // bFound and bWarnOnNotFound are inherited; a query with no rows gives a warning only if
          // warnings are enabled, and the empty list is still cached.
          bFound = false;
          while(resSet.next())
          {
            bFound = true;
            long spectraID = resSet.getLong(1);
            spectraIDList.add(spectraID);
          }
          if (!bFound && bWarnOnNotFound)
            showWarning(getWarningMessage(), sqlStr);
          closeResultSet(resSet); 
        } // if (resSet != null)
        else
          showError(getErrorMessage(), sqlStr);
      }
      catch (SQLException sqlex)
      { 
        logger.error("sqlStr(TABC-1): " + sqlStr);
        // The result set is closed before the exception is handled, and whatever the list holds so
        // far is still cached below.
        closeResultSet(resSet);
        handleSQLException(sqlex);      
      }

      spectraIDList4TopAnalyteIDMap.put(wfk, spectraIDList);
      bSpectraRead = true;
      return spectraIDList;
    }
    else
      return spectraIDList;
  }


  public boolean hasSpectrumChilds(WorkflowKey wfk)
  { 
    // getSpectra stores a list for wfk before it returns, so the get on the next line finds an
    // entry once the call has been made.
    if (!bSpectraRead || !spectraIDList4TopAnalyteIDMap.containsKey(wfk)) getSpectra(wfk); 
    return spectraIDList4TopAnalyteIDMap.get(wfk).size() > 0;
  } 

  /**
   * The child getters read the template through this method rather than the field, so a subclass
   * override supplies the real query containing PS_XYZ.
   */
  protected String getStrSelectChildID()
  {    return STR_SELECT_CHILD_ID;  }

  public HashMap<String, Gel1D>  get1DGels()
  { 
    // Same once-only pattern as the other child getters: the flag is set even if the statement
    // cannot be started, so a failure leaves the map empty and is not retried; a map that already
    // holds entries skips the query.
    if ( !bGel1DMapRead )
    {
      if (gel1DMap.isEmpty())
      {
        String sqlStr = getStrSelectChildID().replace("PS_XYZ", "PS_GEL1D");
        if (initStatement(sqlStr))
          fillGenericMap(gel1DMap, Gel1D.class, getID(), null);
      }
      bGel1DMapRead = true;
    }
    return gel1DMap;     
  }  // end method get1DGels()
  
  
  public HashMap<String, Gel2D>  get2DGels()
  { 
    if ( !bGel2DMapRead )
    {
      if (gel2DMap.isEmpty())
      {
        String sqlStr = getStrSelectChildID().replace("PS_XYZ", "PS_GEL2D");
        if (initStatement(sqlStr))
          fillGenericMap(gel2DMap, Gel2D.class, getID(), null);
      }
      bGel2DMapRead = true;
    }
    return gel2DMap;     
  }  // end method get2DGels()
  
  
  public HashMap<String, LC>  getLCs()
  { 
    if ( !bLCMapRead )
    {
      if (lcMap.isEmpty())
      {
        String sqlStr = getStrSelectChildID().replace("PS_XYZ", "PS_LC");
        if (initStatement(sqlStr))
          fillGenericMap(lcMap, LC.class, getID(), null);
      }
      bLCMapRead = true;
    }
    return lcMap;     
  } // end method getLCs()


  public HashMap<String, Digestion>  getDigestions()
  { 
    if ( !bDigestionMapRead )
    {
      if (digestionMap.isEmpty())
      {
        String sqlStr = getStrSelectChildID().replace("PS_XYZ", "PS_DIGESTION");
        if (initStatement(sqlStr))
          fillGenericMap(digestionMap, Digestion.class, getID(), null);
      }
      bDigestionMapRead = true;
    }
    return digestionMap;     
  }  // end method getDigestions()


  public HashMap<String, Target>  getTargets()
  { 
    if ( !bTargetMapRead )
    {
      if (targetMap.isEmpty())
      {
        String sqlStr = getStrSelectChildID().replace("PS_XYZ", "PS_TARGET");
        if (initStatement(sqlStr))
          fillGenericMap(targetMap, Target.class, getID(), null);
      }
      bTargetMapRead = true;
    }
    return targetMap;     
  }  // end method getTargets()


  /**
   * These accessors load nothing; call the matching get method first, for example get1DGels before
   * getNoOf1DGels, or they report empty results.
   */
  public ArrayList<Long> getGel1DIDList()
  { return getIDListFromMap(gel1DMap);} 
  public ArrayList<Long> getGel2DIDList()
  { return getIDListFromMap(gel2DMap);} 
  public ArrayList<Long> getLCIDList()
  { return getIDListFromMap(lcMap);} 
  public ArrayList<Long> getDigestionIDList()
  { return getIDListFromMap(digestionMap);} 
  public ArrayList<Long> getTargetIDList()
  { return getIDListFromMap(targetMap);} 

  public Gel1D getGel1D(String ID)
  { return (Gel1D)getObjectFromMap(gel1DMap, ID);} 
  public int getNoOf1DGels()
  { return gel1DMap.size();} 
  public Gel2D getGel2D(String ID)
  { return (Gel2D)getObjectFromMap(gel2DMap, ID);} 
  public int getNoOf2DGels()
  { return gel2DMap.size();} 
  public LC getLC(String ID)
  { return (LC)getObjectFromMap(lcMap, ID);} 
  public int getNoOfLCs()
  { return lcMap.size();} 
  public Digestion getDigestion(String ID)
  { return (Digestion)getObjectFromMap(digestionMap, ID);} 
  public int getNoOfDigestions()
  { return digestionMap.size();} 
  public Target getTarget(String ID)
  { return (Target)getObjectFromMap(targetMap, ID);} 
  public int getNoOfTargets()
  { return targetMap.size();} 


  public boolean has1DGelChilds()
  { return !gel1DMap.isEmpty();} 

  public boolean has2DGelChilds()
  { return !gel2DMap.isEmpty();} 
  
  public boolean hasLCChilds()
  { return !lcMap.isEmpty();} 
  
  public boolean hasDigestionChilds()
  { return !digestionMap.isEmpty();} 
  
  public boolean hasTargetChilds()
  { return !targetMap.isEmpty();} 
  
  @Override
  public boolean hasAnalyteChilds()
  { return has1DGelChilds() || has2DGelChilds() || hasLCChilds() |  hasDigestionChilds() || hasTargetChilds(); }
  
  @Override
  public boolean hasChilds()
  { return hasAnalyteChilds() || hasNavigatorChilds(); }


  @Override
  public boolean isPossibleLeafInAnalyteHierarchy()
  { return false; }
  
  
  @Override
  public boolean foundAnyChildAnalytes()
  { return  gel1DMap.size() > 0 
          || gel2DMap.size() > 0 
          || lcMap.size() > 0 
          || digestionMap.size() > 0 
          || targetMap.size() > 0; }


  public void checkForSomehowLinkedObjects()
  {
    // isPossibleLeafInAnalyteHierarchy is false here, so linked tables are listed only when all
    // five child maps are empty at the time of the call.
    if ( isPossibleLeafInAnalyteHierarchy() || foundAnyChildAnalytes() ) return;
    
    listSomehowLinkedTables();
  }
  
}
