package de.obrebex.PD.DB;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common base of the two ways a Proteome Discoverer .msf file (an SQLite database) is opened:
 * JDBCAccess (sqlite-jdbc) and SQLiteAccess (sqlite4java). The two-argument connect and the
 * argument-less close log like their three- and one-argument forms called with true.
 */
public abstract class ADBAccessObject {

    /** Read opens the file read-only; it does not create a new file. */
    public enum ReadWriteFlag {
        Read
    }

    protected final Logger logger = LoggerFactory.getLogger(this.getClass().getName());

    public final void connectToExistingDB(String dbFile, ReadWriteFlag rwf) throws DBConnectException {
        connectToExistingDB(dbFile, rwf, true);
    }

    public abstract void connectToExistingDB(String dbFile, ReadWriteFlag rwf, boolean bLog) throws DBConnectException;

    public final void closeDB() {
        closeDB(true);
    }

    public abstract void closeDB(boolean bLog);
}
