/*
 * Represents a gel band row with its position, size, molecular weight, intensity, PI and band
 * number, plus its child LC, digestion and 1D gel records. Construction runs in a fixed order: the
 * attribute select, the existence check, eager loading of the three child maps, then the
 * navigatable children from the shared select template. Each child map is loaded at most once,
 * guarded by its read flag, and the count, lookup and has-child methods read the maps as filled at
 * construction. Child status combines the three analyte maps with the navigator children.
 */
package de.obrebex.PS2.proteinscape.Analytes;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class Band extends AnalyteBaseClass {

  /**
   * Template select whose PS_XYZ placeholder each child loader replaces with a concrete table
   * name, for example PS_LC for the LC map. It is built in a field initializer, which Java runs
   * after the superclass constructor, so getFromDBSchema is called only once that constructor has
   * finished.
   */
  private final String STR_SELECT_CHILD_ID = "select ID " + getFromDBSchema() + "PS_XYZ where EXISTS (select ID " + getFromDBSchema() + "PS_BAND)";

  private int X;
  private int Y;
  private int width;
  private int height;
  private float MW;
  private float intensity;
  private float PI;
  private int bandNumber;
  
  private final HashMap<String, LC> lcMap = new HashMap<>();
  private final HashMap<String, Digestion> digestionMap = new HashMap<>();
  private final HashMap<String, Gel1D> gel1DMap = new HashMap<>();
  
  private boolean bLCMapRead = false;
  private boolean bDigestionMapRead = false;
  private boolean bGel1DMapRead = false;

  public Band(long ID, PS2ProgramParams pp) {
    super(ID, pp);
    initFromDB();
    checkIfConstructedObjectIsPresentInDB();
    getAnalyteChilds();
    getNavigatableChilds(STR_SELECT_CHILD_ID);
  }

  private void initFromDB() {
    sb.append("select X, Y, WIDTH, HEIGHT, MW, INTENSITY, PI, BANDNUMBER ").append(MyConstants.NEWLINE);
    sb.append(getFromLine());
    sb.append("where ID = ?");
    initAndProcessPrepared();
  }

  private void getAnalyteChilds() {
    getLCs();
    getDigestions();
    get1DGels();
  }

  /**
   * Column order follows the select in initFromDB: X, Y, WIDTH, HEIGHT, MW, INTENSITY, PI,
   * BANDNUMBER, each read by advancing colIndex.
   */
  @Override
  protected final void setAllMembers() {
    try {
      X = rs.getInt(colIndex++);
      Y = rs.getInt(colIndex++);
      width = rs.getInt(colIndex++);
      height = rs.getInt(colIndex++);
      MW = rs.getFloat(colIndex++);
      intensity = rs.getFloat(colIndex++);
      PI = rs.getFloat(colIndex++);
      bandNumber = rs.getInt(colIndex++);
    } catch (SQLException sqlex) {
      handleSQLException(sqlex);
    }
  }

  public int getX() {
    return X;
  }

  public int getY() {
    return Y;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public float getMW() {
    return MW;
  }

  public float getIntensity() {
    return intensity;
  }

  public float getPI() {
    return PI;
  }

  public int getBandNumber() {
    return bandNumber;
  }

  public ArrayList<Long> getLCIDList() {
    return getIDListFromMap(lcMap);
  }

  public ArrayList<Long> getDigestionIDList() {
    return getIDListFromMap(digestionMap);
  }

  public ArrayList<Long> getGel1DIDList() {
    return getIDListFromMap(gel1DMap);
  }

  /**
   * Loads the LC children only while the read flag is unset and the map is empty; the flag is set
   * afterwards whether or not the statement could be initialised, so later calls return the cached
   * map without querying again. The digestion and 1D gel loaders below follow the same pattern.
   */
  public HashMap<String, LC> getLCs() {
    if (!bLCMapRead) {
      if (lcMap.isEmpty()) {
        if (initStatement(STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_LC"))) {
          fillGenericMap(lcMap,LC.class, getID(), null);
        }
      }
      bLCMapRead = true;
    }
    return lcMap;
  }

  public HashMap<String, Digestion> getDigestions() {
    if (!bDigestionMapRead) {
      if (digestionMap.isEmpty()) {
        if (initStatement(STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_Digestion"))) {
          fillGenericMap(digestionMap, Digestion.class, getID(), null);
        }
      }
      bDigestionMapRead = true;
    }
    return digestionMap;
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

  public LC getLC(String ID) {
    return (LC) getObjectFromMap(lcMap, ID);
  }

  /**
   * Counts the map as already loaded; the constructor fills it, so this reflects the state read at
   * construction.
   */
  public int getNoOfLCs() {
    return lcMap.size();
  }

  public Digestion getDigestion(String ID) {
    return (Digestion) getObjectFromMap(digestionMap, ID);
  }

  public int getNoOfDigestions() {
    return digestionMap.size();
  }

  public Gel1D getGel1D(String ID) {
    return (Gel1D) getObjectFromMap(gel1DMap, ID);
  }

  public int getNoOf1DGels() {
    return gel1DMap.size();
  }

  public boolean hasLCChilds() {
    return !lcMap.isEmpty();
  }

  public boolean hasDigestionChilds() {
    return !digestionMap.isEmpty();
  }

  public boolean hasGel1DChilds() {
    return !gel1DMap.isEmpty();
  }

  @Override
  public boolean hasAnalyteChilds() {
    return (hasLCChilds() || hasDigestionChilds() || hasGel1DChilds());
  }

  @Override
  public boolean hasChilds() {
    return (hasAnalyteChilds() || hasNavigatorChilds());
  }

  @Override
  public boolean isPossibleLeafInAnalyteHierarchy() {
    return true;
  }

  @Override
  public boolean foundAnyChildAnalytes() {
    return false;
  }

  public void checkForSomehowLinkedObjects() {
    if (!isPossibleLeafInAnalyteHierarchy() && !foundAnyChildAnalytes()) {
      listSomehowLinkedTables();
    }
  }
  
}
