/*
 * Holds one lazily opened jTDS connection to a SQL Server database and the login parameters used
 * to open it. Callers pass or set server, user and password, then getDBConn builds the JDBC URL,
 * connects, and reports the outcome to the log and, on failure, in a message dialog; later calls
 * reuse the stored connection. closeAllDBs closes it and clears the parameters. The other public
 * methods help callers report SQL exceptions and connection warnings and close result sets
 * together with their statements.
 */
package de.obrebex.ProCon;

import de.obrebex.BaseLib.DB.DBParams;
import de.obrebex.BaseLib.DB.SQLSERVER_VERSION;
import de.obrebex.gui.MyMessageDialog;

import java.sql.Connection;
import java.sql.DataTruncation;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Connect start and stop with the ProteinScape 1.3 SQLServer 2005 database
 * and manage the actual DB connection
 **/
public class SQLServerPS13Access {

    /**
     * Database name passed to DBParams by both constructors.
     */
    private final String STR_PS10 = "ProteinScape1_0";
    private final String PROTOCOL_PATH = ".\\logs\\";

    private final String STR_SQL_STATE = "SQLState: ";

    private final String DB_DRIVER_JTDS = "net.sourceforge.jtds.jdbc.Driver";

    private final boolean bLogJDBC = false;

    /** TDS protocol version used for SQLServer 2005 and 2008 */
    private final String TDS_VERSION_SQLSERVER_2005_2008 = "TDS=8.0";

    /**
     * Fixed port and jTDS server type written into the JDBC URL by getSQLServerConnectString.
     */
    private final String TDS_PORT_SQLSERVER = "1433";
    private final String TDS_DB_SQLSERVER = "sqlserver";

    /**
     * Appended as semicolon-separated jTDS URL properties after the TDS version part.
     */
    private final String TDS_PROP_APP_NAME = "appName=ProCon";
    private final String TDS_PROP_PROG_NAME = "progName=ProCon.java";
    private final String TDS_PROP_SSL_REQUEST = "ssl=request";

    private final Logger LOGGER = LoggerFactory.getLogger( getClass().getName() );

    /**
     * The single shared connection; null means not connected, and getDBConn tries to connect again
     * on each call while it stays null.
     */
    private Connection dbConnPS13 = null;

    private final boolean bShowPWInLog = false;

    private DBParams dbParams = null;

    public SQLServerPS13Access( final String server) {
        // Fixed default login user and password; setUser and setPassWd can replace them before the
        // first getDBConn.
        dbParams = new DBParams( server, this.STR_PS10, "sa", "<db-password>");
    }

    public SQLServerPS13Access( final String server, final String userName, final String pw) {
        dbParams = new DBParams( server, this.STR_PS10, userName, pw);
    }

    /**
     * The setters only affect the next connect; getDBConn keeps returning an already open
     * connection unchanged.
     */
    public void setUser(final String userName){
        dbParams.setUserName(userName);
    }

    public void setServer(final String serverName){
        dbParams.setServerName(serverName);
    }

    public void setPassWd(final String pw){
        dbParams.setPassword(pw);
    }

    /**
     * Get a connection to the required DB if not already existing.
     * @param - none
     * @return - the DB connection
     */
    public Connection getDBConn() {
        String dbName = null;
        // The connection is opened lazily; dbConnect stores its result in dbConnPS13 itself, so
        // its boolean return is not needed here and checkConnection inspects the field instead.
        if ( dbConnPS13 == null ) {
            dbName = dbParams.getDBName();
            this.dbConnect(dbParams.getServerName(), dbName, dbParams.getUserName(), dbParams.getPassword() );
            this.checkConnection(dbConnPS13, dbName);
        }
        return dbConnPS13;
    }

    public boolean isConnected() {
        return (dbConnPS13 != null) ;
    }

    /**
     * On failure, shows an error dialog and logs the same text, giving only the password's length;
     * on success, logs at info level.
     */
    private void checkConnection(final Connection conn, final String dbName) {
        StringBuilder strB = new StringBuilder();
        if ( conn == null ) {
            strB.append("No connection to DB ").append( dbName )
                .append(" on SQLServer ").append( dbParams.getServerName() )
                .append(" for user ").append( dbParams.getUserName() )
                .append(" with password ").append(" of length ").append(dbParams.getPassword().length() );
            MyMessageDialog.showMyMessageDialog(null, strB.toString(), "Error", JOptionPane.ERROR_MESSAGE, ProCon.wasStartedFromGUI());
            LOGGER.error( strB.toString() );
        } else {
            strB.append("Login in SQLServer DB ").append( dbName ).append(" on  SQLServer ").append( dbParams.getServerName())
                .append(" for user ").append( dbParams.getUserName())
                .append(" was successful.");
            LOGGER.info( strB.toString() );
        }
    }

    /**
     * Open a connection to the specific DB and store it as the current DB connection
     * @param server - server name
     * @param dbName - database name
     * @param userID - user name
     * @param passwd - password
     * @return - true if the connection was established
     */
    private boolean dbConnect( final String server, final String dbName,
                             final String userID, final String passwd) {
        try {
            // Loading the jTDS driver class registers it with DriverManager before the connection
            // is requested.
            Class.forName(DB_DRIVER_JTDS);
            dbConnPS13 = DriverManager.getConnection( this.getSQLServerConnectString(
                                dbName, server, SQLSERVER_VERSION.SQLSERVER2005), userID, passwd );
            if ( dbConnPS13 == null) {
                return false;
            } else {
                LOGGER.debug("Connected user {} to the DB {} on the server {} (MS SQLServer 2005)", userID, dbName, server);
                return true;
            }
        } catch ( java.lang.ClassNotFoundException cnfex) {
            LOGGER.error( "JDBC driver not found." );
            cnfex.printStackTrace(System.err);
            return false;
        } catch ( java.sql.SQLException sqlex ) {
            // The exception skips the assignment, so dbConnPS13 stays null when called from
            // getDBConn and checkConnection then reports the failure.
            LOGGER.error("Connection of user {} to DB {} on the server {} (MS SQLServer 2005) with password of length() {} failed - please check your username and password.", userID, dbName, server, passwd.length());
            return false;
        }
    }

    private String getSQLServerConnectString( final String dbName,
                                              final String server,
                                              final SQLSERVER_VERSION sqlServerVersion ) {
        StringBuilder strB = new StringBuilder();
        strB.append("jdbc:jtds:").append(TDS_DB_SQLSERVER)
            .append("://").append(server)
            .append(":").append(TDS_PORT_SQLSERVER)
            .append("/").append(dbName).append(";");
        if( sqlServerVersion == SQLSERVER_VERSION.SQLSERVER2005 ||
            sqlServerVersion == SQLSERVER_VERSION.SQLSERVER2008) {
            strB.append(TDS_VERSION_SQLSERVER_2005_2008);
        }
        strB.append(";").append(TDS_PROP_APP_NAME)
            .append(";").append(TDS_PROP_PROG_NAME)
            .append(";").append(TDS_PROP_SSL_REQUEST);
        LOGGER.debug( "SQLServer connection string: {}", strB.toString() );
        return strB.toString();
    }

    /** Close the PS13 DB connection and clear the connection parameters */
    private boolean closePS13DB() {
        // Returns true when no connection was open; resetting the field to null makes the next
        // getDBConn connect anew with the parameters left by clearMembers or set again through the
        // setters.
        boolean bRet = true;
        if( this.dbConnPS13 != null ) {
            LOGGER.debug( "DB proteinscape 1.3 closed." );
            bRet &= this.closeDB( dbConnPS13 );
            dbConnPS13 = null;
            dbParams.clearMembers();
        }
        return bRet;
    }

    /**
     * Close all database connections
     */
    public boolean closeAllDBs() {
        boolean bRet = true;
        bRet &= this.closePS13DB();
        return bRet;
    }

    /** Close a DB connection */
    private boolean closeDB( final Connection conn ) {
        // A null connection counts as a failed close and returns false.
        if ( conn != null ) {
            try {
                conn.close();
                LOGGER.trace( "Connection to DB closed." );
                return true;
            } catch ( SQLException sqlex ) {
                sqlex.printStackTrace(System.err);
                return false;
            }
        }
        return false;
    }

    /** Gets and displays all available SQLWarnings.
     */
    public void checkForWarnings() {
        try {
            // Going through getDBConn means this may first try to connect, showing the error
            // dialog if that fails; without a connection there is nothing to read.
            final Connection conn = getDBConn();
            if( conn == null ) {
                return;
            }
            SQLWarning sqlWarn = conn.getWarnings();
            // Warnings form a chain; each is logged in order until getNextWarning returns null.
            // The chain is not cleared here, so a later call logs the same warnings again.
            while( sqlWarn != null ) {
                handleSQLWarning( sqlWarn );
                sqlWarn = sqlWarn.getNextWarning();
            }
        } catch( SQLException sqlex ){
            sqlex.printStackTrace(System.err);
        }
    }

    /** Log a SQLWarning, distinguishing data truncation during a transfer. */
    private void handleSQLWarning( final SQLWarning sqlWarn ) {
        // DataTruncation is a subclass of SQLWarning; both kinds are logged at error level with
        // code and localized message, and only the prefix differs.
        if( sqlWarn instanceof DataTruncation ) {
            final DataTruncation dt = (DataTruncation)sqlWarn;
            int errCode = dt.getErrorCode();
            String errMsg = dt.getLocalizedMessage();
            LOGGER.error( "SQLServer-DataTruncation({}): {}", errCode, errMsg );
        } else {
            int errCode = sqlWarn.getErrorCode();
            String errMsg = sqlWarn.getLocalizedMessage();
            LOGGER.error( "SQLServer-Warning({}): {}", errCode, errMsg );
        }
    }

    /** Close a result set and the related statement.
     */
    public void closeResultSet( final ResultSet reSet ) {
        try {
            if( reSet != null ){
                // The statement is taken from the result set before either is closed; a null
                // result set is ignored and a close failure is only printed.
                Statement stm = reSet.getStatement();
                stm.close();
                reSet.close();
            }
        }
        catch( SQLException sqlEx ) {
            sqlEx.printStackTrace(System.err);
        }
    }

    /**
     * Handle SQLException reporting.
     *
     * @param sqlex
     */
    public void handleSQLException( final SQLException sqlex ) {
        // Logs the SQL state, then the connection warnings, which may open a connection through
        // getDBConn, then prints the stack trace.
        LOGGER.error(STR_SQL_STATE + sqlex.getSQLState());
        this.checkForWarnings();
        sqlex.printStackTrace(System.err);
    }

} // [end of] class SQLServerPS13Access
