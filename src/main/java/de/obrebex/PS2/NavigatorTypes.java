/*
 * Looks up navigator types in both directions, ID to name and name to ID, from the
 * PS_NAVIGATOR_TYPE table. The first lookup of either kind runs initMaps. It reads every row once
 * and fills both maps together, so later lookups use the cached maps without another query. A miss
 * returns -1 or an empty string.
 */
package de.obrebex.PS2;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.proteinscape.PSBaseClass;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class NavigatorTypes extends PSBaseClass {

    private HashMap<Long, String> navigatorTypeID2NameMap = null;
    private HashMap<String, Long> navigatorTypeName2IDMap = null;

    public NavigatorTypes(PS2ProgramParams pp) {
        super(pp);
    }

    /**
     * If the statement gives no result set, the maps stay null and the next lookup runs the query
     * again. An SQLException in the loop leaves partly filled maps, and those are kept.
     */
    private void initMaps() {
        StringBuilder strB = new StringBuilder();
        strB.append("select ID, NAME").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_NAVIGATOR_TYPE");
        String sqlStr = strB.toString();

        ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                navigatorTypeID2NameMap = new HashMap<Long, String>();
                navigatorTypeName2IDMap = new HashMap<String, Long>();

                while (resSet.next()) {
                    bFound = true;
                    long id = resSet.getLong(1);
                    String name = resSet.getString(2);
                    navigatorTypeID2NameMap.put(id, name);
                    // If two rows share a name, the name map keeps the ID of the last row.
                    navigatorTypeName2IDMap.put(name, id);
                }
                if (!bFound && bWarnOnNotFound) {
                    showWarning(getWarningMessage(), sqlStr);
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(NavT-1): " + sqlStr);
            handleSQLException(sqlex);
        }
    }

    public long getID4Name(String name) {
        if (navigatorTypeName2IDMap == null) {
            initMaps();
        }
        // The null check covers an initMaps call that could not create the maps.
        if (navigatorTypeName2IDMap != null && navigatorTypeName2IDMap.containsKey(name)) {
            return navigatorTypeName2IDMap.get(name);
        }
        return -1;
    }

    public String getName4ID(long id) {
        if (navigatorTypeID2NameMap == null) {
            initMaps();
        }
        if (navigatorTypeID2NameMap != null && navigatorTypeID2NameMap.containsKey(id)) {
            return navigatorTypeID2NameMap.get(id);
        }
        return "";
    }
}
