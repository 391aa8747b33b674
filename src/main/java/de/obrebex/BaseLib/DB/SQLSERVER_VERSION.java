package de.obrebex.BaseLib.DB;

/**
 * The Microsoft SQL Server versions the program knows, each with its major version number as
 * "select @@version" reports it (e.g. 10 for "10.50.1600.1").
 */
public enum SQLSERVER_VERSION {
    SQLSERVER2005(9), SQLSERVER2008(10), SQLSERVER2012(11);

    private final int version;

    SQLSERVER_VERSION(int version) {
        this.version = version;
    }

    public int getVersion() {
        return this.version;
    }

    /**
     * valueOf throws IllegalArgumentException for a name that matches no constant and
     * NullPointerException for null.
     */
    public static SQLSERVER_VERSION fromValue(String val) {
        return valueOf(val);
    }

    /**
     * @param majorVersion the major version number, e.g. 10 for SQL Server 2008 and 2008 R2
     * @throws IllegalArgumentException for a number no constant has
     */
    public static SQLSERVER_VERSION valueOf(int majorVersion) {
        for (SQLSERVER_VERSION sqlServerVersion : values()) {
            if (sqlServerVersion.version == majorVersion) {
                return sqlServerVersion;
            }
        }
        throw new IllegalArgumentException("Unknown SQL Server major version: " + majorVersion);
    }
}
