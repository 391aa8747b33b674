/*
 * Loads one analyte set row by ID, holding its standard flag and GUID, and lazily resolves the MS
 * combined spectra linked to it through a link table. The constructor fills the scalar fields from
 * a prepared select through the inherited query machinery, whose setAllMembers callback reads the
 * columns in select order. The linked spectra are queried only on the first call to an accessor
 * that needs them, after which the cached map answers every later call. The set reports no analyte
 * children, so its child status rests on navigator children alone.
 */
package de.obrebex.PS2.proteinscape.Analytes;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Navigatables.MSCombined;

import java.sql.SQLException;
import java.util.HashMap;

public class AnalyteSet extends AnalyteBaseClass {

  private boolean bStandard = false;
  private GUID guid = null;
  
  private final HashMap<String, MSCombined> MSCombinedMap = new HashMap<>();
  private boolean bMSCombinedMapRead = false;

  public AnalyteSet(long ID, PS2ProgramParams pp) {
    super(ID, pp);
    initFromDB();
    checkIfConstructedObjectIsPresentInDB();
  }

  private void initFromDB() {
    sb.append("select STANDARD, GUID ").append(MyConstants.NEWLINE);
    sb.append(getFromLine());
    sb.append("where ID = ?");
    initAndProcessPrepared();
  }

  /**
   * Columns are read by advancing colIndex, so the order here must match STANDARD then GUID in the
   * select built by initFromDB.
   */
  @Override
  protected final void setAllMembers() {
    try {
      bStandard = rs.getBoolean(colIndex++);
      guid = getGUIDFromResultSetCol(rs, colIndex++);
    } catch (SQLException sqlex) {
      handleSQLException(sqlex);
    }
  }

  public boolean isStandard() {
    return bStandard;
  }

  public String getGUID() {
    return guid.getGUID();
  }

  /**
   * Joins the spectra table to this set through the link table, filtering on this set's numeric ID
   * written directly into the SQL text. The read flag is set even when the statement could not be
   * initialised, so a failed load is not retried and the map stays empty.
   */
  private HashMap<String, MSCombined> getMSCombineds() {
    StringBuilder strB = new StringBuilder("select comb.ID ").append(MyConstants.NEWLINE);
    strB.append(getFromDBSchema()).append("PS_MS_COMBINED as comb, ").append(getDBSchema()).append("PS_ANALYTE_SET as ana, ").append(getDBSchema()).append("PS_ANALYTE_SETS2MS_COMBINEDS as link ").append(MyConstants.NEWLINE);
    strB.append("where ana.ID = ").append(getID()).append(MyConstants.NEWLINE);
    strB.append("and link.ANALYTE_SETS_FK = ana.ID ").append(MyConstants.NEWLINE);
    strB.append("and link.COMBINEDS_FK = comb.ID ").append(MyConstants.NEWLINE);
    if (initStatement(strB.toString())) {
      fillGenericMap(MSCombinedMap, MSCombined.class, getID(), null);
    }
    bMSCombinedMapRead = true;
    return MSCombinedMap;
  }

  public MSCombined getMSCombined(String ID) {
    if (!bMSCombinedMapRead) {
      getMSCombineds();
    }
    if (MSCombinedMap.containsKey(ID)) {
      return MSCombinedMap.get(ID);
    } else {
      return null;
    }
  }

  public int getNoOfMSCombinedSpectra() {
    if (!bMSCombinedMapRead) {
      getMSCombineds();
    }
    return MSCombinedMap.size();
  }

  public boolean hasMSCombinedLinks() {
    if (!bMSCombinedMapRead) {
      getMSCombineds();
    }
    return !MSCombinedMap.isEmpty();
  }

  @Override
  public boolean hasAnalyteChilds() {
    return false;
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
