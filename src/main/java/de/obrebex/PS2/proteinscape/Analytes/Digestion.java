/*
 * Represents a digestion and its child 1D gels, 2D gels and LC records, all loaded eagerly in the
 * constructor before the navigatable children are read from the shared select template. A
 * digestion is never a possible leaf of the analyte hierarchy, so checkForSomehowLinkedObjects
 * falls back to listing linked tables whenever none of its three child maps holds an entry.
 */
package de.obrebex.PS2.proteinscape.Analytes;

import de.obrebex.PS2.PS2ProgramParams;

import java.util.ArrayList;
import java.util.HashMap;

public class Digestion extends AnalyteBaseClass {
  
  /**
   * PS_XYZ is replaced by a child table name in each loader, for example PS_GEL2D for the 2D gel
   * map.
   */
  private final String STR_SELECT_CHILD_ID = "select ID " + getFromDBSchema() + "PS_XYZ where EXISTS (select ID " + getFromDBSchema() + "PS_DIGESTION)";

  private final HashMap<String, Gel1D> gel1DMap = new HashMap<>();
  private final HashMap<String, Gel2D> gel2DMap = new HashMap<>();
  private final HashMap<String, LC> lcMap = new HashMap<>();
  private boolean bGel1DMapRead = false;
  /**
   * Being final and false, this flag never stops the 2D gel load; get2DGels is guarded by map
   * emptiness only.
   */
  private final boolean bGel2DMapRead = false;
  private boolean bLCMapRead = false;

  public Digestion(long ID, PS2ProgramParams pp) {
    super(ID, pp);
    getAnalyteChilds();
    getNavigatableChilds(STR_SELECT_CHILD_ID);
  }

  private void getAnalyteChilds() {
    get1DGels();
    get2DGels();
    getLCs();
  }
  
  public HashMap<String, LC> getLCs() {
    if (!bLCMapRead) {
      if (lcMap.isEmpty()) {
        if (initStatement(STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_LC"))) {
          fillGenericMap(lcMap, LC.class, getID(), null);
        }
      }
      bLCMapRead = true;
    }
    return lcMap;
  }

  public HashMap<String, Gel1D> get1DGels() {
    if (!bGel1DMapRead) {
      if (gel1DMap.isEmpty()) {
        if (initStatement(STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_GEL1D"))) {
          fillGenericMap(gel1DMap, Gel1D.class, getID(), null);
        }
      }
      bGel1DMapRead = true;
    }
    return gel1DMap;
  }

  /**
   * With no read flag in use, a 2D gel query returning no rows leaves the map empty, so every call
   * runs the query again; once rows are found the filled map is returned without querying.
   */
  public HashMap<String, Gel2D> get2DGels() {
    if (gel2DMap.isEmpty()) {
      if (initStatement(STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_GEL2D"))) {
        fillGenericMap(gel2DMap,Gel2D.class, getID(), null);
      }
    }
    return gel2DMap;
  }
  
  public ArrayList<Long> getLCIDList() {
    return getIDListFromMap(lcMap);
  }

  public ArrayList<Long> getGel1DIDList() {
    return getIDListFromMap(gel1DMap);
  }

  public ArrayList<Long> getGel2DIDList() {
    return getIDListFromMap(gel2DMap);
  }

  public LC getLC(String ID) {
    return (LC) getObjectFromMap(lcMap, ID);
  }

  public int getNoOfLCs() {
    return lcMap.size();
  }

  public Gel1D getGel1D(String ID) {
    return (Gel1D) getObjectFromMap(gel1DMap, ID);
  }

  public int getNoOf1DGels() {
    return gel1DMap.size();
  }

  public Gel2D getGel2D(String ID) {
    return (Gel2D) getObjectFromMap(gel2DMap, ID);
  }

  public int getNoOf2DGels() {
    return gel2DMap.size();
  }

  public boolean hasLCChilds() {
    return !lcMap.isEmpty();
  }

  public boolean hasGel1DChilds() {
    return !gel1DMap.isEmpty();
  }

  public boolean hasGel2DChilds() {
    return !gel2DMap.isEmpty();
  }

  @Override
  public boolean hasAnalyteChilds() {
    return hasLCChilds() || hasGel1DChilds() || hasGel2DChilds();
  }

  @Override
  public boolean hasChilds() {
    return (hasAnalyteChilds() || hasNavigatorChilds());
  }

  @Override
  public boolean isPossibleLeafInAnalyteHierarchy() {
    return false;
  }

  @Override
  public boolean foundAnyChildAnalytes() {
    return (gel1DMap.size() > 0 || gel2DMap.size() > 0 || lcMap.size() > 0);
  }

  /**
   * Example: a digestion with no gels and no LCs gives false from both checks, so the linked
   * tables are listed; a single LC entry suppresses the listing.
   */
  public void checkForSomehowLinkedObjects() {
    if (!isPossibleLeafInAnalyteHierarchy() && !foundAnyChildAnalytes()) {
      listSomehowLinkedTables();
    }
  }
  
}
