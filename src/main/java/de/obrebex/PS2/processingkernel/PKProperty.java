/*
 * Loads one PK_PROPERTY row (name, value, visibility) by ID, and separately serves the search
 * engines' standard parameters. On the first getStandardParamValueForSearchMachine call, one query
 * reads every visible property row. Each row is filed into a per-engine map by a substring of its
 * name, and a flag stops later re-reads. Lookups then use the EnumMap of per-engine HashMaps and
 * give an empty string when the engine or name is absent.
 */
package de.obrebex.PS2.processingkernel;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumMap;
import java.util.HashMap;

public class PKProperty extends PKBaseClass
{
  // enumeration of all available search machines
  public enum PS_SEARCH_MACHINE {
    MASCOT,
    SEQUEST,
    PHENYX,
    PROTEINEXTRACTOR
  }
  // attributes
  private String    name;
  private String    value;
  private boolean   bVisible;
  // standard parameters per search machine
  public EnumMap<PS_SEARCH_MACHINE, HashMap<String, String>> stdParams =
         new EnumMap<>(PS_SEARCH_MACHINE.class);
  private boolean   bParamsRead;

  public PKProperty(long ID, PS2ProgramParams pp) {
    super(ID, pp);
    // This flag makes the engine parameters load on first lookup, not in the constructor.
    bParamsRead = false;   // standard parameters are read on first request
    initFromDB();
    checkIfConstructedObjectIsPresentInDB();
  }

  private void initFromDB() {
    sb.append("select NAME, VALUE, VISIBLE").append(MyConstants.NEWLINE);
    sb.append("from PK_PROPERTY").append(MyConstants.NEWLINE);
    sb.append("where ID = ?");
    initAndProcessPreparedPK();
  }

  @Override
  protected final void setAllMembers() {
    try {
     name    = rs.getString(colIndex++);
     value   = rs.getString(colIndex++);
     bVisible = rs.getBoolean(colIndex++);
    }
    catch (SQLException sqlex) {
      handleSQLException(sqlex);
    }
  }

  @Override
  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public boolean isVisible() {
    return bVisible;
  }

  /**
   * The match is case-sensitive on any substring, so mascot_db counts and Mascot_db does not.
   */
  public boolean isMascotParameter() {
    return name.contains("mascot");
  }

  public boolean isPhenyxParameter() {
    return name.contains("phenyx");
  }

  public boolean isSequestParameter() {
    return name.contains("sequest");
  }

  public boolean isProteinExtractorParameter() {
    return name.contains("proteinextractor");
  }

  private void getAllStandardParams() {
    if (!bParamsRead) {
      StringBuilder strB = new StringBuilder("select NAME, VALUE");
      strB.append(MyConstants.NEWLINE);
      strB.append("from PK_PROPERTY").append(MyConstants.NEWLINE);
      strB.append("where VISIBLE = true");
      String sqlStr = strB.toString();
      // This query runs independently of the single row this object was built from.
      final ResultSet resSet = initLocalStatement(sqlStr);
      try {
        if (resSet != null) {
          bFound = false;
          while (resSet.next()) {
            bFound = true;
            final String strName = resSet.getString(1);
            final String strValue = resSet.getString(2);
            addToStandardParamsMap(strName, strValue);
          }
          if (!bFound) {
            if (bWarnOnNotFound) {
              showWarning(getWarningMessage(), sqlStr);
            }
          }
          // The result set is closed only on the normal path, after all rows have been filed.
          closeResultSet(resSet);
        }
        else {                           // result set not established
          showError(getErrorMessage(), sqlStr);
        }
      }
      catch (SQLException sqlex) {
        logger.error("sqlStr(PKProp-1): " + sqlStr);
        handleSQLException(sqlex);
      }
      // Set even after a failed or empty read, so the query is never repeated for this object.
      bParamsRead = true;
    }
  }

  private void addToStandardParamsMap(String paramName, String paramValue) {
    // The checks run in this order, so a name containing both mascot and phenyx is filed under
    // MASCOT only.
    if (paramName.indexOf("mascot") > -1) {
      addStandardParamToSearchMachineHash(PS_SEARCH_MACHINE.MASCOT, paramName, paramValue);
    }
    else if (paramName.indexOf("phenyx") > -1) {
      addStandardParamToSearchMachineHash(PS_SEARCH_MACHINE.PHENYX, paramName, paramValue);
    }
    else if (paramName.indexOf("sequest") > -1) {
      addStandardParamToSearchMachineHash(PS_SEARCH_MACHINE.SEQUEST, paramName, paramValue);
    }
    else if (paramName.indexOf("proteinextractor") > -1) {
      addStandardParamToSearchMachineHash(PS_SEARCH_MACHINE.PROTEINEXTRACTOR, paramName, paramValue);
    }
    else {
      // Names matching no engine are only logged at debug level and left out of the map.
      logger.debug("Standard parameter for unsupported search machine found: {}", paramName);
    }
  }

  private void addStandardParamToSearchMachineHash(PS_SEARCH_MACHINE sm, String paramName, String paramValue) {
    // The inner map is created on first use. A repeated name overwrites its entry, so the last row
    // read wins.
    if (stdParams.containsKey(sm)) {
      stdParams.get(sm).put(paramName, paramValue);
    }
    else {
      stdParams.put(sm, new HashMap());
      stdParams.get(sm).put(paramName, paramValue);
    }
  }

  public String getStandardParamValueForSearchMachine(PS_SEARCH_MACHINE sm, String paramName) {
    if (!bParamsRead) {
      getAllStandardParams();
    }
    // Both the engine entry and the name must exist. Otherwise the error is logged and an empty
    // string is returned, which looks the same as a stored empty value.
    if (stdParams.containsKey(sm) && stdParams.get(sm).containsKey(paramName)) {
      return stdParams.get(sm).get(paramName);
    }
    else {
      logger.error("Parameter {} for search machine {} not found.", paramName, sm);
    }
    return "";
  }
}
