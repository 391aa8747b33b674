/*
 * Represents a fraction row with its number, concentration range and volume, plus child 1D gel, 2D
 * gel, digestion and LC records. The constructor selects the attributes, checks that the row
 * exists, eagerly loads the four child maps and then reads navigatable children through the shared
 * select template. Each loader runs its query at most once, tracked by a read flag, and the
 * lookup, count and has-child methods work on the maps as filled then. Only the LC map counts
 * toward foundAnyChildAnalytes, while all four feed hasAnalyteChilds.
 */
package de.obrebex.PS2.proteinscape.Analytes;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class Fraction extends AnalyteBaseClass {

  /**
   * The PS_XYZ placeholder is replaced per child type, for example PS_DIGESTION for the digestion
   * map; the unreplaced template goes to getNavigatableChilds.
   */
  private final  String STR_SELECT_CHILD_ID = "select ID " + getFromDBSchema() + "PS_XYZ where EXISTS (select ID " + getFromDBSchema() + "PS_FRACTION)";

  private int fractionNumber;
  private float concMin;
  private float concMax;
  private float volume;

  private final HashMap<String, Gel1D> gel1DMap = new HashMap<>();
  private final HashMap<String, Gel2D> gel2DMap = new HashMap<>();
  private final HashMap<String, Digestion> digestionMap = new HashMap<>();
  private final HashMap<String, LC> lcMap = new HashMap<>();
  /**
   * Each flag is set after its first load attempt, even a failed one, so the matching map is never
   * queried again for this object.
   */
  private boolean bGel1DMapRead = false;
  private boolean bGel2DMapRead = false;
  private boolean bDigestionMapRead = false;
  private boolean bLCMapRead = false;

  public Fraction(long ID, PS2ProgramParams pp) {
    super(ID, pp);
    initFromDB();
    checkIfConstructedObjectIsPresentInDB();
    getAnalyteChilds();
    getNavigatableChilds(STR_SELECT_CHILD_ID);
  }

  private void initFromDB() {
    sb.append("select FRACTIONNUMBER, CONC_MIN, CONC_MAX, VOLUME ").append(MyConstants.NEWLINE);
    sb.append(getFromLine());
    sb.append("where ID = ?");
    initAndProcessPrepared();
  }

  private void getAnalyteChilds() {
    get1DGels();
    get2DGels();
    getDigestions();
    getLCs();
  }

  /**
   * Columns arrive in select order FRACTIONNUMBER, CONC_MIN, CONC_MAX, VOLUME, each read by
   * advancing colIndex, so a change to the select list must be mirrored here.
   */
  @Override
  protected final void setAllMembers() {
    try {
      fractionNumber = rs.getInt(colIndex++);
      concMin = rs.getFloat(colIndex++);
      concMax = rs.getFloat(colIndex++);
      volume = rs.getFloat(colIndex++);
    } catch (SQLException sqlex) {
      handleSQLException(sqlex);
    }
  }

  public int getFractionNumber() {
    return fractionNumber;
  }

  public float getConcMin() {
    return concMin;
  }

  public float getConcMax() {
    return concMax;
  }

  public float getVolume() {
    return volume;
  }

  /**
   * The isEmpty check is a second guard beside the read flag: a map already holding entries is
   * returned as is. The other three loaders use the same two guards.
   */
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

  public HashMap<String, Gel2D> get2DGels() {
    if (!bGel2DMapRead) {
      if (gel2DMap.isEmpty()) {
        if (initStatement(STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_GEL2D"))) {
          fillGenericMap(gel2DMap, Gel2D.class, getID(), null);
        }
      }
      bGel2DMapRead = true;
    }
    return gel2DMap;
  }

    public HashMap<String, Digestion> getDigestions() {
        if (!bDigestionMapRead) {
            if (digestionMap.isEmpty()) {
                if (initStatement(STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_DIGESTION"))) {
                    fillGenericMap(digestionMap, Digestion.class, getID(), null);
                }
            }
            bDigestionMapRead = true;
        }
        return digestionMap;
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

  public ArrayList<Long> getGel1DIDList() {
    return getIDListFromMap(gel1DMap);
  }

  public ArrayList<Long> getGel2DIDList() {
    return getIDListFromMap(gel2DMap);
  }

  public ArrayList<Long> getDigestionIDList() {
    return getIDListFromMap(digestionMap);
  }

  public ArrayList<Long> getLCIDList() {
    return getIDListFromMap(lcMap);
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

  public Digestion getDigestion(String ID) {
    return (Digestion) getObjectFromMap(digestionMap, ID);
  }

  public int getNoOfDigestions() {
    return digestionMap.size();
  }

  public LC getLC(String ID) {
    return (LC) getObjectFromMap(lcMap, ID);
  }

  public int getNoOfLCs() {
    return lcMap.size();
  }

  public boolean hasGel1DChilds() {
    return !gel1DMap.isEmpty();
  }

  public boolean hasGel2DChilds() {
    return !gel2DMap.isEmpty();
  }

  public boolean hasDigestionChilds() {
    return !digestionMap.isEmpty();
  }

  public boolean hasLCChilds() {
    return !lcMap.isEmpty();
  }

  /**
   * True if any one of the four child maps has an entry; hasChilds also accepts navigator
   * children. For example, a fraction with only a digestion child is true here yet reports false
   * from foundAnyChildAnalytes.
   */
  @Override
  public boolean hasAnalyteChilds() {
    return (hasGel1DChilds() || hasGel2DChilds() || hasDigestionChilds() || hasLCChilds());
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
    //only LC is leaf
    return (lcMap.size() > 0);
  }

  public void checkForSomehowLinkedObjects() {
    if (!isPossibleLeafInAnalyteHierarchy() && !foundAnyChildAnalytes()) {
      listSomehowLinkedTables();
    }
  }
  
}
