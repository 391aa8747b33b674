package de.obrebex.PD.DB;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;

import java.io.File;

/**
 * Opens a .msf file through sqlite4java. The native library (libsqlite4java-linux-amd64 on
 * x86_64 Linux) is found by sqlite4java in the folder named by the system property
 * sqlite4java.library.path, or else next to the sqlite4java jar. A connection may only be used by
 * the thread that opened it. It stays in dbConn until closeDB() sets it back to null.
 */
public class SQLiteAccess extends ADBAccessObject {

    public SQLiteConnection dbConn = null;

    @Override
    public void connectToExistingDB(String dbFile, ReadWriteFlag rwf, boolean bLog) throws DBConnectException {
        dbConn = new SQLiteConnection(new File(dbFile));
        try {
            dbConn.openReadonly();
        } catch (SQLiteException sqliteex) {
            handleSQLite4JavaError(sqliteex);
            dbConn.dispose();
            dbConn = null;
            throw new DBConnectException("Cannot open the database " + dbFile, sqliteex);
        }
        if (bLog) {
            logger.info("Connected via SQLite4Java to {} ({})", dbFile, rwf);
        }
    }

    @Override
    public void closeDB(boolean bLog) {
        if (dbConn != null) {
            dbConn.dispose();
            dbConn = null;
            if (bLog) {
                logger.info("SQLite4Java connection closed.");
            }
        }
    }

    public void handleSQLite4JavaError(SQLiteException sqliteex) {
        logger.error("SQLite error code: {} SQLMessage: {}", sqliteex.getErrorCode(), sqliteex.getMessage());
    }
}
