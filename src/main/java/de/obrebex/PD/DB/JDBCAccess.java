package de.obrebex.PD.DB;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.sqlite.SQLiteConfig;
import org.sqlite.SQLiteOpenMode;

/**
 * Opens a .msf file through java.sql with the sqlite-jdbc driver ("jdbc:sqlite:" followed by the
 * file path). The connection stays in dbConn until closeDB() sets it back to null.
 */
public class JDBCAccess extends ADBAccessObject {

    private static final String STR_JDBC_SQLITE_URL = "jdbc:sqlite:";

    public Connection dbConn = null;

    @Override
    public void connectToExistingDB(String dbFile, ReadWriteFlag rwf, boolean bLog) throws DBConnectException {
        final SQLiteConfig config = new SQLiteConfig();
        config.setReadOnly(true);
        // Without the create flag a missing file fails to open instead of becoming an empty database.
        config.resetOpenMode(SQLiteOpenMode.CREATE);
        try {
            dbConn = DriverManager.getConnection(STR_JDBC_SQLITE_URL + dbFile, config.toProperties());
        } catch (SQLException sqlex) {
            handleJDBCError(sqlex);
            throw new DBConnectException("Cannot open the database " + dbFile, sqlex);
        }
        if (bLog) {
            logger.info("Connected via JDBC to {} ({})", dbFile, rwf);
        }
    }

    @Override
    public void closeDB(boolean bLog) {
        if (dbConn != null) {
            try {
                dbConn.close();
                if (bLog) {
                    logger.info("JDBC connection closed.");
                }
            } catch (SQLException sqlex) {
                handleJDBCError(sqlex);
            }
            dbConn = null;
        }
    }

    public void handleJDBCError(SQLException sqlex) {
        logger.error("SQLState: {} ErrorCode: {} SQLMessage: {}", sqlex.getSQLState(), sqlex.getErrorCode(), sqlex.getMessage());
    }
}
