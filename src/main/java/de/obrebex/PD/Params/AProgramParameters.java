package de.obrebex.PD.Params;

import de.obrebex.CvtLib.AProgParams;
import de.obrebex.PD.DB.JDBCAccess;
import de.obrebex.PD.DB.SQLiteAccess;

/**
 * Parameters every PD table class is built with: which connector reads the .msf file (JDBC, the
 * default, or SQLite4Java) and the access object of that connector.
 */
public abstract class AProgramParameters extends AProgParams {

    private boolean bUseJDBC = true;
    private JDBCAccess jdbcAccess = null;
    private SQLiteAccess sqliteAccess = null;

    public boolean isUsingJDBC() {
        return bUseJDBC;
    }

    public boolean isUsingSQLite4Java() {
        return !bUseJDBC;
    }

    public void setJDBCAccessFlag(boolean bUseJDBC) {
        this.bUseJDBC = bUseJDBC;
    }

    public JDBCAccess getJDBCAccess() {
        return jdbcAccess;
    }

    public void setJDBCAccess(JDBCAccess jdbcAccess) {
        this.jdbcAccess = jdbcAccess;
    }

    public SQLiteAccess getSQLiteAccess() {
        return sqliteAccess;
    }

    public void setSQLiteAccess(SQLiteAccess sqliteAccess) {
        this.sqliteAccess = sqliteAccess;
    }
}
