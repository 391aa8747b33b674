/*
 * Looks up the FriendlyName of one processing node through the sqlite4java or JDBC connection the
 * parameters select. It returns that name only when it exactly equals the long name of some
 * SearchMachines value.
 */
package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import de.obrebex.PD.Params.AProgramParameters;
import de.obrebex.PD.XML.ProtXMLHandler.SearchMachines;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Finds the search machine of a processing node from the FriendlyName in ProcessingNodes.
 */
public final class SMsFromPNN {

    private static final Logger LOGGER = LoggerFactory.getLogger(SMsFromPNN.class.getName());

    private static final String STR_SQL_FRIENDLY_NAME = "SELECT FriendlyName FROM ProcessingNodes WHERE ProcessingNodeNumber = ?";

    /**
     * Returns the long name of the search machine ("Mascot", "SEQUEST", "Sequest HT", "ZCore",
     * "MS Amanda") when the node is a search node, and "" for every other node and unknown numbers.
     */
    public static String retrieveSearchMachineForProcessingNodeNumber(AProgramParameters pp, long processingNodeNumber) {
        // This stays null when no row matches or the query fails, and null never equals a long
        // name, so both cases end in the empty result.
        String friendlyName = null;

        if (pp.isUsingSQLite4Java()) {
            try {
                final SQLiteStatement sqlSt = pp.getSQLiteAccess().dbConn.prepare(STR_SQL_FRIENDLY_NAME);
                try {
                    sqlSt.bind(1, processingNodeNumber);
                    if (sqlSt.step()) {
                        friendlyName = sqlSt.columnString(0);
                    }
                } finally {
                    // Disposing in finally releases the statement even when bind or step throws.
                    sqlSt.dispose();
                }
            } catch (SQLiteException sqliteex) {
                pp.getSQLiteAccess().handleSQLite4JavaError(sqliteex);
            }
        } else {
            // Try-with-resources closes the statement, and under JDBC closing a statement also
            // closes its result set.
            try (PreparedStatement st = pp.getJDBCAccess().dbConn.prepareStatement(STR_SQL_FRIENDLY_NAME)) {
                st.setLong(1, processingNodeNumber);
                final ResultSet rs = st.executeQuery();
                if (rs.next()) {
                    friendlyName = rs.getString(1);
                }
            } catch (SQLException sqlex) {
                pp.getJDBCAccess().handleJDBCError(sqlex);
            }
        }

        // The comparison is exact and case-sensitive, so a FriendlyName that differs from a long
        // name only in letter case yields "".
        for (final SearchMachines sm : SearchMachines.values()) {
            if (sm.getLongSMString().equals(friendlyName)) {
                return friendlyName;
            }
        }
        LOGGER.trace("Processing node {} ({}) is no search node", processingNodeNumber, friendlyName);
        return "";
    }
}
