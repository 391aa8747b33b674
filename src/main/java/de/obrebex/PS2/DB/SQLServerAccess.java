/*
 * Manages JDBC connections through the jTDS driver to four SQL Server catalogs on one server,
 * keeping one lazily opened Connection per catalog. getDBConn maps a caller's base-class name to
 * one of these fields; dbConnect builds the connect string and fills whichever field matches the
 * catalog name; checkConnection then reports the result. SQL errors go through
 * logSQLCodeAndMessage, which can show a dialog and end the process. The remaining methods turn
 * DatabaseMetaData queries into lists of catalogs, schemas, tables and columns, dump table
 * contents to CSV files, and close the connections again.
 */
package de.obrebex.PS2.DB;

import de.obrebex.BaseLib.DB.SQLSERVER_VERSION;
import de.obrebex.BaseLib.SystemProps;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DataTruncation;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All state is per instance: each instance opens its own connections and logs the DB structure at
 * most once.
 */
public class SQLServerAccess {

	// These constants are used as table types for the DB meta data queries
	protected final String TABLE_TYPE_TABLE = "TABLE";
	protected final String TABLE_TYPE_VIEW = "VIEW";
	protected final String TABLE_TYPE_SYSTEM_TABLE = "SYSTEM TABLE";
	protected final String TABLE_TYPE_GLOBAL_TEMPORARY = "GLOBAL TEMPORARY";
	protected final String TABLE_TYPE_LOCAL_TEMPORARY = "LOCAL TEMPORARY";
	protected final String TABLE_TYPE_ALIAS = "ALIAS";
	protected final String TABLE_TYPE_SYNONYM = "SYNONYM";

	// These constants are used for the catalog names
	private final String STR_DB_CATALOG_GUM = "gum";
	/**
	 * These names are also the case labels in dbConnect and logDBStructure, so they must stay
	 * compile-time constants. A configured DB name reaches a connection field only if it equals
	 * one of them exactly, including case.
	 */
	private final String STR_DB_CATALOG_PROCESSINGKERNEL = "processingkernel";
	private final String STR_DB_CATALOG_LCC = "lcc";
	private final String STR_DB_CATALOG_PROTEINSCAPE = "proteinscape";

	private final String STR_STANDARD_DB_OWNER = "dbo"; // Default database owner in
																// MS SQLServer

	private final String PROTOCOL_PATH = ".\\logs\\";
	/**
	 * Public prefixes for logged SQL state and message text, used by logSQLCodeAndMessage and
	 * handleSQLException.
	 */
	public final String STR_SQL_STATE = "SQLState: ";
	public final String STR_SQL_MESSAGE = "SQLMessage: ";

	// Parameters for MS SQLServer
	private final String TDS_VERSION_SQLSERVER_2005_2008 = "TDS=8.0";

	/**
	 * The port is fixed here and is never taken from the program parameters.
	 */
	private final String TDS_PORT_SQLSERVER = "1433";
	private final String TDS_DB_SQLSERVER = "sqlserver";
	private final String TDS_PROP_APP_NAME = "appName=PS2MzIdentML";
	private final String TDS_PROP_PROG_NAME = "progName=PS2MzIdentML.java";
	private final String TDS_PROP_SSL_REQUEST = "ssl=request";

	// jTDS driver for MS SQLServer
	private final String DB_DRIVER_JTDS = "net.sourceforge.jtds.jdbc.Driver";

	private final boolean bLogJDBC = false;

	/**
	 * Named after the runtime class, so a subclass logs under its own name.
	 */
	private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());

	/** Database Structure Logger */
	private DBStructureLogger dbStructLogger = null;
	/**
	 * Set after the first successful structure log, so only the first catalog connected by this
	 * instance gets its structure written.
	 */
	private boolean bDBLogged = false;

	/**
	 * Supplies server, user, password, the configured catalog names and the structure-logging
	 * switch.
	 */
	protected PS2ProgramParams pp = null;

	/** The name of the calling base class */
	private String baseClassName;

	/**
	 * One cached connection per catalog. Null means the connection was never opened or was closed
	 * again, and the next getDBConn call then reconnects.
	 */
	private Connection dbConnGUM = null;

	private Connection dbConnLCC = null;

	private Connection dbConnPS = null;

	private Connection dbConnPK = null;

	private final boolean bShowPWInLog = false;

	/**
	 * Opens nothing; connections are created on the first getDBConn call.
	 */
	public SQLServerAccess(final PS2ProgramParams pp) {
		this.pp = pp;
	}

	/**
	 * Always serves the PS catalog. It leaves baseClassName untouched, so checkForWarnings keeps
	 * using whatever name was last recorded.
	 */
	public Connection getDBConn() {
		// Always connect to the PS DB
		if (dbConnPS == null) {
			String dbName = pp.getPSDBs().getDB_PS();
			dbConnect(pp.getServerName(), dbName, pp.getUserName(), pp.getPassword());
			checkConnection(dbConnPS, pp, dbName);
		}
		return dbConnPS;
	}

	/**
	 * Returns "from dbo." so callers can append a table name, e.g. appending T gives "from dbo.T".
	 */
	protected final String getFromDBSchema() {
		String strB = "from" + ' ' + STR_STANDARD_DB_OWNER + '.';
		return strB;
	}

	public Connection getDBConn(final String baseClassName) {
		// The name is stored before it is validated, so even an unrecognised name is what
		// checkForWarnings and getSQLServerVersion later pass back here.
		this.baseClassName = baseClassName;
		switch (baseClassName) {
		case "PSBaseClass":
		case "BaseClass":
			// Connects only when the field is null; later calls return the cached connection
			// without checking whether it is still open.
			if (dbConnPS == null) {
				final String dbName = pp.getPSDBs().getDB_PS();
				dbConnect(pp.getServerName(), dbName, pp.getUserName(), pp.getPassword());
				checkConnection(dbConnPS, pp, dbName);
				logger.info("CONNECTION FOR PSBaseClass set: {}", dbConnPS);
			}
			return dbConnPS;
		case "LCCBaseClass":
			if (dbConnLCC == null) {
				final String dbName = pp.getPSDBs().getDB_LCC();
				// dbConnect fills dbConnLCC only if getDB_LCC() returns exactly "lcc". Otherwise
				// the field stays null, and checkConnection shows the failure dialog.
				dbConnect(pp.getServerName(), pp.getPSDBs().getDB_LCC(), pp.getUserName(),
						pp.getPassword());
				checkConnection(dbConnLCC, pp, dbName);
				logger.info("CONNECTION FOR LCCBaseClass set: {}", dbConnLCC);
			}
			return dbConnLCC;
		case "GUMBaseClass":
			if (dbConnGUM == null) {
				final String dbName = pp.getPSDBs().getDB_GUM();
				dbConnect(pp.getServerName(), pp.getPSDBs().getDB_GUM(), pp.getUserName(),
						pp.getPassword());
				checkConnection(dbConnGUM, pp, dbName);
				logger.info("CONNECTION FOR GUMBaseClass set: {}", dbConnGUM);
			}
			return dbConnGUM;
		case "PKBaseClass":
			if (dbConnPK == null) {
				final String dbName = pp.getPSDBs().getDB_PK();
				dbConnect(pp.getServerName(), pp.getPSDBs().getDB_PK(), pp.getUserName(),
						pp.getPassword());
				checkConnection(dbConnPK, pp, dbName);
				logger.info("CONNECTION FOR PKBaseClass set: {}", dbConnPK);
			}
			return dbConnPK;
		default:
			// Unknown names return null. An empty name also prints the call stack so the caller
			// can be found.
			if (!baseClassName.isEmpty()) {
				logger.error("Unallowed baseClassName in getDBConn(): {}", baseClassName);
			} else {
				logger.error("Called getDBConn() with empty baseClassName");
				MyConstants.printWholeStackTrace();
			}
			return null;
		}
	}

	/**
	 * Only reports; it neither retries nor throws. The error dialog blocks until dismissed. The
	 * password appears only as its length.
	 */
	private void checkConnection(final Connection conn, final PS2ProgramParams pp,
			final String dbName) {
		final StringBuilder strB = new StringBuilder();
		if (conn == null) {
			strB.append("No connection to DB ").append(dbName);
			strB.append(" on SQLServer ").append(this.pp.getServerName());
			strB.append(" for user ").append(this.pp.getUserName());
			strB.append(" with password ");
			strB.append(" of length ");
			strB.append(this.pp.getPassword().length());
			JOptionPane.showMessageDialog(null, strB.toString(), "Error", JOptionPane.ERROR_MESSAGE);
			logger.error(strB.toString());
		} else {
			strB.append("Login in SQLServer DB ").append(dbName);
			strB.append(" on  SQLServer ").append(this.pp.getServerName());
			strB.append(" for user ").append(this.pp.getUserName());
			strB.append(" was successful.");
			logger.info(strB.toString());
		}
	}

	/**
	 * creates a connection to the database, connect string depends from the given product
	 * 
	 * @param server String (url)
	 * @param dbName String
	 * @param userID String
	 * @param passwd String
	 * @return true for success, false for failures
	 */
	public boolean dbConnect(final String server, final String dbName, final String userID,
			final String passwd) {
		try {
			// Loading the driver class lets DriverManager resolve the jdbc:jtds URLs built by
			// getSQLServerConnectString.
			Class.forName(DB_DRIVER_JTDS);

			// The catalog name decides which field receives the new connection; this is how
			// getDBConn finds the result after calling here.
			switch (dbName) {
			case STR_DB_CATALOG_PROTEINSCAPE:
				dbConnPS = DriverManager
						.getConnection(
								getSQLServerConnectString(dbName, server,
										SQLSERVER_VERSION.SQLSERVER2005), userID, passwd);
				break;
			case STR_DB_CATALOG_LCC:
				dbConnLCC = DriverManager
						.getConnection(
								getSQLServerConnectString(dbName, server,
										SQLSERVER_VERSION.SQLSERVER2005), userID, passwd);
				break;
			case STR_DB_CATALOG_GUM:
				dbConnGUM = DriverManager
						.getConnection(
								getSQLServerConnectString(dbName, server,
										SQLSERVER_VERSION.SQLSERVER2005), userID, passwd);
				break;
			case STR_DB_CATALOG_PROCESSINGKERNEL:
				dbConnPK = DriverManager
						.getConnection(
								getSQLServerConnectString(dbName, server,
										SQLSERVER_VERSION.SQLSERVER2005), userID, passwd);
				break;
			// Names outside the four catalogs connect nothing and assign no field.
			default:
				logger.debug("Unhandled dbName connecting user " + userID + " to the DB " + dbName
						+ " on the server " + server);
				break;
			}

			logger.debug("Connected user " + userID + " to the DB " + dbName + " on the server "
					+ server);
			// Structure logging runs once per instance, right after the first connect, and reads
			// the field just assigned above.
			if (pp.doDBStructureLogging() && !bDBLogged) {
				logDBStructure(dbName);
				bDBLogged = true;
			}

			return true;
		} catch (final ClassNotFoundException cnfex) {
			logger.error("JDBC driver not found.");
			cnfex.printStackTrace(System.err);
		} catch (final SQLException sqlex) {
			// logSQLCodeAndMessage may end the process here; false is returned only if it does
			// not.
			logger.error("Connection of user " + userID + " to DB " + dbName + " on the server "
					+ server + " with password of length() " + passwd.length()
					+ " failed - please check your username and password.");
			logSQLCodeAndMessage(sqlex);
		}
		return false;
	}

	private void logDBStructure(final String dbName) {
		if (dbStructLogger == null) {
			dbStructLogger = new DBStructureLogger(pp);
			// The server version is queried once, when the structure logger is created, through
			// getSQLServerVersionNo.
			dbStructLogger.logSQLServerVersion(SQLSERVER_VERSION.valueOf(getSQLServerVersionNo()));
		}
		switch (dbName) {
		case STR_DB_CATALOG_PROTEINSCAPE:
			dbStructLogger.logDBStructure(dbConnPS);
			break;
		case STR_DB_CATALOG_LCC:
			dbStructLogger.logDBStructure(dbConnLCC);
			break;
		case STR_DB_CATALOG_GUM:
			dbStructLogger.logDBStructure(dbConnGUM);
			break;
		case STR_DB_CATALOG_PROCESSINGKERNEL:
			dbStructLogger.logDBStructure(dbConnPK);
			break;
		default:
			break;
		}
		// Flushed after each catalog so the log file is complete even if the program exits later.
		dbStructLogger.flushDBLogFile();
	}

	/**
	 * Takes the major version before the first dot, e.g. "10.50.1600.1" gives indexOf 2, substring
	 * "10", result 10. An empty version string gives indexOf -1, and substring then throws
	 * StringIndexOutOfBoundsException.
	 */
	private int getSQLServerVersionNo() {
		final String sqlServerVersion = getSQLServerVersion();
		final int pos = sqlServerVersion.indexOf('.');
		final int versionNo = Integer.parseInt(sqlServerVersion.substring(0, pos));
		return versionNo;
	}

	/**
	 * Logs the database exception
	 * 
	 * @param sqlex SQLException
	 */
	private void logSQLCodeAndMessage(final SQLException sqlex, final Connection... conn) {
		// The optional connection is used only to log its client-info properties before exiting.
		final Connection connection = conn.length > 0 ? conn[0] : null;

		final StringBuilder strB = new StringBuilder();
		final String sqlState = sqlex.getSQLState();
		if (sqlState != null) {
			// The first two characters of the SQLState form its class, e.g. "S0" for "S0002".
			final String strClass = sqlState.substring(0, 2);
			strB.append(STR_SQL_STATE).append('\t');
			strB.append(sqlState).append('\t');
			strB.append(STR_SQL_MESSAGE).append('\t');
			strB.append(sqlex.getMessage());

			logger.error(strB.toString());

			// Only states beginning with "S" can lead to the dialog and exit below; e.g. "08S01"
			// is only logged, while "S0002" exits with -1.
			if (sqlState.startsWith("S"))
			{
				logger.error(strB.toString());

				if (!strClass.startsWith("00") && !strClass.startsWith("01")
						&& !strClass.startsWith("IM")) {
					final StringBuilder strBExitMsg = new StringBuilder();
					strBExitMsg
							.append(
									"MS SQLServer error - Check if the database owner is correctly set.")
							.append(MyConstants.NEWLINE);
					strBExitMsg
							.append(
									"Otherwise email the log file ConvertPS2MzIdent1.1.txt from the folder .\\logs to support@mail.example");
					final String strMsg = strBExitMsg.toString();
					JOptionPane.showMessageDialog(null, strMsg, "Error",
							JOptionPane.ERROR_MESSAGE);
					logger.error(strMsg);

					logConnectionProperties(connection);

					System.exit(-1);
				}
			}
		} else {
			// A missing SQLState is treated as a lost server connection, and the process always
			// ends.
			final String strMsg = "Closed due to severe DB connection error - Please check if the MS SQLServer is running";
			JOptionPane.showMessageDialog(null, strMsg, "Error", JOptionPane.ERROR_MESSAGE);
			logger.error(strMsg);
			System.exit(-1);
		}
	}

	/**
	 * Logs each client-info property at debug level. A null connection logs nothing.
	 */
	private void logConnectionProperties(final Connection conn) {
		if (conn != null) {
			try {
				final Properties props = conn.getClientInfo();
				for (final Object key : props.keySet()) {
					final String keyStr = key.toString();
					logger.debug("Key " + keyStr + "with value: " + props.getProperty(keyStr));
				}
			} catch (final SQLException sqlexc) {
				sqlexc.printStackTrace(System.err);
			}
		}
	}

	private String getSQLServerConnectString(final String dbName, final String server,
			final SQLSERVER_VERSION sqlServerVersion) {
		final StringBuilder strB = new StringBuilder();
		strB.append("jdbc:jtds:");
		strB.append(TDS_DB_SQLSERVER);
		strB.append("://");
		strB.append(server);
		strB.append(":");
		strB.append(TDS_PORT_SQLSERVER);
		strB.append("/");
		strB.append(dbName);
		strB.append(";");
		// Every call in this class passes SQLSERVER2005, so the TDS setting is always included.
		// With another version the string would contain an empty ";;" segment.
		if (sqlServerVersion == SQLSERVER_VERSION.SQLSERVER2005
				|| sqlServerVersion == SQLSERVER_VERSION.SQLSERVER2008) {
			strB.append(TDS_VERSION_SQLSERVER_2005_2008);
		}
		strB.append(";");
		strB.append(TDS_PROP_APP_NAME);
		strB.append(";");
		strB.append(TDS_PROP_PROG_NAME);
		strB.append(";");
		strB.append(TDS_PROP_SSL_REQUEST);

		logger.debug("SQLServer connection string: " + strB.toString());

		return strB.toString();
	}

	/**
	 * Each closer nulls its field even if close failed, so the next getDBConn opens a fresh
	 * connection.
	 */
	private boolean closePSDB() {
		boolean bRet = true;
		if (dbConnPS != null) {
			logger.debug("DB proteinscape closed.");
			bRet &= closeDB(dbConnPS);
			dbConnPS = null;
		}
		return bRet;
	}

	private boolean closeLCCDB() {
		boolean bRet = true;
		if (dbConnLCC != null) {
			logger.debug("DB lcc closed.");
			bRet &= closeDB(dbConnLCC);
			dbConnLCC = null;
		}
		return bRet;
	}

	private boolean closeGUMDB() {
		boolean bRet = true;
		if (dbConnGUM != null) {
			logger.debug("DB gum closed.");
			bRet &= closeDB(dbConnGUM);
			dbConnGUM = null;
		}
		return bRet;
	}

	private boolean closePKDB() {
		boolean bRet = true;
		if (dbConnPK != null) {
			logger.debug("DB processingkernel closed.");
			bRet &= closeDB(dbConnPK);
			dbConnPK = null;
		}
		return bRet;
	}

	/**
	 * Because &= does not short-circuit, all four connections are closed even after one fails; the
	 * result is true only if none failed.
	 */
	public boolean closeAllDBs() {
		boolean bRet = true;
		bRet &= closePSDB();
		bRet &= closeLCCDB();
		bRet &= closeGUMDB();
		bRet &= closePKDB();
		return bRet;
	}

	/**
	 * Returns false for a null connection or a failed close. A failed close goes through
	 * logSQLCodeAndMessage, which can end the process.
	 */
	private boolean closeDB(final Connection conn) {
		if (conn != null) {
			try {
				conn.close();
				logger.trace("Connection to DB closed.");
				return true;
			} catch (final SQLException sqlex) {
				logSQLCodeAndMessage(sqlex, conn);
				sqlex.printStackTrace(System.err);
			}
		}
		return false;
	}

	public void checkForWarnings() {
		try {
			// May open a connection as a side effect, since getDBConn connects lazily. It uses the
			// base-class name last recorded, or the PS catalog if none was recorded.
			final Connection conn = baseClassName != null ? getDBConn(baseClassName) : getDBConn();
			if (conn == null) {
				return;
			}
			SQLWarning sqlWarn = conn.getWarnings();
			// Walks the connection's whole warning chain; the warnings are not cleared afterwards.
			while (sqlWarn != null) {
				handleSQLWarning(sqlWarn);
				sqlWarn = sqlWarn.getNextWarning();
			}
		} catch (final SQLException sqlex) {
			logSQLCodeAndMessage(sqlex);
			sqlex.printStackTrace(System.err);
		}
	}

	private void handleSQLWarning(final SQLWarning sqlWarn) {
		// DataTruncation is split out so truncated writes stand out in the log. Both kinds are
		// logged at error level.
		if (sqlWarn instanceof DataTruncation) {
			final DataTruncation dt = (DataTruncation) sqlWarn;
			final int errCode = dt.getErrorCode();
			final String errMsg = dt.getLocalizedMessage();
			logger.error("SQLServer-DataTruncation(" + errCode + "): " + errMsg);
		} else {
			final int errCode = sqlWarn.getErrorCode();
			final String errMsg = sqlWarn.getLocalizedMessage();
			logger.error("SQLServer-Warning(" + errCode + "): " + errMsg);
		}
	}

	/**
	 * Returns the version number of the MS SQLServer as string.
	 * 
	 * @return database version number
	 */
	private String getSQLServerVersion() {
		String sqlStr = "SELECT SERVERPROPERTY('productversion')";
		String version = "";
		// Runs against the connection of the last recorded base class, falling back to the PS
		// catalog.
		try (final Statement st = (baseClassName != null ? getDBConn(baseClassName) : getDBConn())
				.createStatement()) {
			final ResultSet resSet = st.executeQuery(sqlStr);
			if (resSet != null) {
				try {
					// If several rows came back, the last one wins. No row leaves the empty
					// string, which getSQLServerVersionNo cannot parse.
					while (resSet.next()) {
						version = resSet.getString(1);
					}
				} finally {
					st.close();
				}
				resSet.close();
			} else {
				JOptionPane.showMessageDialog(null, "Result set is empty: " + sqlStr, "Error",
						JOptionPane.WARNING_MESSAGE);
			}
		} catch (final SQLException sqlex) {
			logger.error("sqlStr(SQLSA-1): " + sqlStr);
			logSQLCodeAndMessage(sqlex);
			// Also drains connection warnings so the log shows what the server reported alongside
			// the failure.
			checkForWarnings();
			sqlex.printStackTrace(System.err);
		}
		return version;
	}

	/**
	 * Closes the result set and its Statement instance to free-up the connection resources.
	 * 
	 * @param resSet ResultSet
	 */
	public void closeResultSet(final ResultSet resSet) {
		try {
			if (resSet != null) {
				// The owning statement is closed first; under JDBC this also closes its result
				// sets, so the second close has nothing left to do.
				resSet.getStatement().close();
				resSet.close();
			}
		} catch (final SQLException sqlEx) {
			sqlEx.printStackTrace(System.err);
		}
	}

	/**
	 * Returns null if the driver throws. The callers below assume a non-null result.
	 */
	protected final DatabaseMetaData getMetaData(final Connection conn) {
		DatabaseMetaData metaData = null;
		try {
			metaData = conn.getMetaData();
		} catch (final SQLException sqlex) {
			sqlex.printStackTrace(System.err);
		}
		return metaData;
	}

	/**
	 * Falls back to the empty string if the driver throws.
	 */
	protected final String getSchemaTerm(final Connection conn) {
		final DatabaseMetaData metaData = getMetaData(conn);
		String schemaTerm = "";
		try {
			schemaTerm = metaData.getSchemaTerm();
		} catch (final SQLException sqlex) {
			sqlex.printStackTrace(System.err);
		}
		return schemaTerm;
	}

	/**
	 * Falls back to the empty string if the driver throws.
	 */
	protected final String getCatalogTerm(final Connection conn) {
		final DatabaseMetaData metaData = getMetaData(conn);
		String catalogTerm = "";
		try {
			catalogTerm = metaData.getCatalogTerm();
		} catch (final SQLException sqlex) {
			sqlex.printStackTrace(System.err);
		}
		return catalogTerm;
	}

	/**
	 * Groups schema names by catalog name. HashMap accepts a null catalog, so schemas without one
	 * are grouped under the null key.
	 */
	protected final HashMap<String, ArrayList<String>> getSchemas(final Connection conn) {
		final HashMap<String, ArrayList<String>> catSchemaListMap = new HashMap<>();
		final DatabaseMetaData metaData = getMetaData(conn);
		try {
			final ResultSet resSet = metaData.getSchemas();
			if (resSet != null) {
				while (resSet.next()) {
					final String schemaName = resSet.getString("TABLE_SCHEM");
					final String catalogName = resSet.getString("TABLE_CATALOG");
					if (!catSchemaListMap.containsKey(catalogName)) {
						catSchemaListMap.put(catalogName, new ArrayList<String>());
					}
					catSchemaListMap.get(catalogName).add(schemaName);
				}
				closeResultSet(resSet);
			} else {
				logger.error("ResultSet is null in getSchemas()");
			}
		} catch (final SQLException sqlex) {
			sqlex.printStackTrace(System.err);
		}
		return catSchemaListMap;
	}

	/**
	 * Returns catalog names in driver order; the list is empty on error.
	 */
	public ArrayList<String> getCatalogs(final Connection conn) {
		final ArrayList<String> catalogList = new ArrayList<>();
		final DatabaseMetaData metaData = getMetaData(conn);
		try {
			final ResultSet resSet = metaData.getCatalogs();
			if (resSet != null) {
				while (resSet.next()) {
					// 1. TABLE_CAT String => catalog name
					final String catalogName = resSet.getString("TABLE_CAT");
					catalogList.add(catalogName);
				}
				closeResultSet(resSet);
			} else {
				logger.error("ResultSet is null in getCatalogs()");
			}
		} catch (final SQLException sqlex) {
			sqlex.printStackTrace(System.err);
		}
		return catalogList;
	}

	/**
	 * Catalog must match exactly. The other three arguments are LIKE patterns, where "_" and "%"
	 * are wildcards and null does not narrow the search. Rows map one-to-one onto DBColumnInfo.
	 */
	public ArrayList<DBColumnInfo> getColumns(final Connection conn, final String catalog,
			final String schemaPattern, final String tablePattern, final String colPattern) {
		final ArrayList<DBColumnInfo> colInfoList = new ArrayList<>();
		final DatabaseMetaData metaData = getMetaData(conn);
		try {
			final ResultSet resSet = metaData.getColumns(catalog, schemaPattern, tablePattern,
					colPattern);
			if (resSet != null) {
				while (resSet.next()) {
					final DBColumnInfo colInfo = new DBColumnInfo();

					colInfo.setCatalog(resSet.getString("TABLE_CAT"));
					colInfo.setSchema(resSet.getString("TABLE_SCHEM"));
					colInfo.setTable(resSet.getString("TABLE_NAME"));
					colInfo.setColumn(resSet.getString("COLUMN_NAME"));
					colInfo.setDataType(resSet.getInt("DATA_TYPE"));
					colInfo.setTypeName(resSet.getString("TYPE_NAME"));
					colInfo.setColumnSize(resSet.getInt("COLUMN_SIZE"));
					colInfo.setBufferLength(resSet.getInt("BUFFER_LENGTH"));
					colInfo.setDecimalDigits(resSet.getInt("DECIMAL_DIGITS"));
					colInfo.setNumPrecRadix(resSet.getInt("NUM_PREC_RADIX"));
					colInfo.setNullable(resSet.getInt("NULLABLE"));
					colInfo.setRemarks(resSet.getString("REMARKS"));
					colInfo.setColumnDef(resSet.getString("COLUMN_DEF"));
					colInfo.setSQLDataType(resSet.getInt("SQL_DATA_TYPE"));
					colInfo.setSQLDateTimeSub(resSet.getInt("SQL_DATETIME_SUB"));
					colInfo.setCharOctetLength(resSet.getInt("CHAR_OCTET_LENGTH"));
					colInfo.setOrdinalPosition(resSet.getInt("ORDINAL_POSITION"));
					colInfo.setIsNullable(resSet.getString("IS_NULLABLE"));
					colInfo.setScopeCatalog(resSet.getString("SCOPE_CATALOG"));
					colInfo.setScopeSchema(resSet.getString("SCOPE_SCHEMA"));
					colInfo.setScopeTable(resSet.getString("SCOPE_TABLE"));
					// SOURCE_DATA_TYPE is a short column under JDBC; SQL NULL reads as 0.
					colInfo.setSourceDataType(resSet.getShort("SOURCE_DATA_TYPE"));

					colInfoList.add(colInfo);
				}
				closeResultSet(resSet);
			} else {
				logger.error("ResultSet is null in getColumns()");
			}
		} catch (final SQLException sqlex) {
			sqlex.printStackTrace(System.err);
		}
		return colInfoList;
	}

	/**
	 * Concatenates the matches from the catalogs in the fixed order GUM, LCC, processing kernel,
	 * PS, all in schema dbo. A null column pattern returns every column of matching tables.
	 */
	protected final ArrayList<DBColumnInfo> getColumns(final Connection conn,
			final String tableName) {
		ArrayList<DBColumnInfo> dbColInfoList = getColumns(conn, /* GUM */
				STR_DB_CATALOG_GUM, STR_STANDARD_DB_OWNER, tableName, null);
		dbColInfoList.addAll(getColumns(conn, /* LCC */STR_DB_CATALOG_LCC,
				STR_STANDARD_DB_OWNER, tableName, null));
		dbColInfoList.addAll(getColumns(conn,/* PROCESSINGKERNEL */
				STR_DB_CATALOG_PROCESSINGKERNEL, STR_STANDARD_DB_OWNER, tableName, null));
		dbColInfoList.addAll(getColumns(conn, /* PROTEINSCAPE */
				STR_DB_CATALOG_PROTEINSCAPE, STR_STANDARD_DB_OWNER, tableName, null));
		return dbColInfoList;
	}

	/**
	 * Catalog is matched exactly, schema and table as patterns. A null type array returns every
	 * table type.
	 */
	public ArrayList<DBTableInfo> getTableInfos(final Connection conn, final String catalog,
			final String schemaPattern, final String tablePattern, final String[] arrTypes) {
		final ArrayList<DBTableInfo> tableInfoList = new ArrayList<>();
		final DatabaseMetaData metaData = getMetaData(conn);
		try {
			final ResultSet resSet = metaData.getTables(catalog, schemaPattern, tablePattern,
					arrTypes);
			if (resSet != null) {
				while (resSet.next()) {
					final DBTableInfo tableInfo = new DBTableInfo();

					tableInfo.setTabCatalog(resSet.getString("TABLE_CAT"));
					tableInfo.setTabSchema(resSet.getString("TABLE_SCHEM"));
					tableInfo.setTabTableName(resSet.getString("TABLE_NAME"));

					tableInfoList.add(tableInfo);
				}
				closeResultSet(resSet);
			} else {
				logger.error("ResultSet is null in getTableInfos()");
			}
		} catch (final SQLException sqlex) {
			sqlex.printStackTrace(System.err);
		}
		return tableInfoList;
	}

	/**
	 * Lists all tables of the given types in schema dbo of each of the four catalogs, in the same
	 * catalog order as the column overload.
	 */
	protected final ArrayList<DBTableInfo> getTableInfos(final Connection conn,
			final String[] arrTypes) {
		ArrayList<DBTableInfo> dbTableInfoList = getTableInfos(conn, /* GUM */
				STR_DB_CATALOG_GUM, STR_STANDARD_DB_OWNER, null, arrTypes);
		dbTableInfoList.addAll(getTableInfos(conn, /* LCC */STR_DB_CATALOG_LCC,
				STR_STANDARD_DB_OWNER, null, arrTypes));
		dbTableInfoList.addAll(getTableInfos(conn, /* PROCESSINGKERNEL */
				STR_DB_CATALOG_PROCESSINGKERNEL, STR_STANDARD_DB_OWNER, null, arrTypes));
		dbTableInfoList.addAll(getTableInfos(conn, STR_DB_CATALOG_PROTEINSCAPE, /* PROTEINSCAPE */
				STR_STANDARD_DB_OWNER, null, arrTypes));
		return dbTableInfoList;
	}

	/**
	 * Returns the type names the driver supports, such as TABLE or VIEW; the list is empty on
	 * error.
	 */
	public ArrayList<String> getTableTypes(final Connection conn) {
		final ArrayList<String> tableTypeList = new ArrayList<>();
		final DatabaseMetaData metaData = getMetaData(conn);
		try {
			final ResultSet resSet = metaData.getTableTypes();
			if (resSet != null) {
				while (resSet.next()) {
					final String tableType = resSet.getString("TABLE_TYPE");
					tableTypeList.add(tableType);
				}
				closeResultSet(resSet);
			} else {
				logger.error("ResultSet is null in getTableTypes()");
			}
		} catch (final SQLException sqlex) {
			sqlex.printStackTrace(System.err);
		}
		return tableTypeList;
	}

	/**
	 * Writes one file per dbo table into the temporary files path. Each column name is followed by
	 * ":". With bIncludeData, each name is followed by its values and a newline; without it, all
	 * names land on a single line, e.g. "a:b:".
	 */
	protected final void logWholeDBContent(final Connection conn, final boolean bIncludeData) {
		try {
			final DatabaseMetaData metaData = getMetaData(conn);

			final String[] tableTypes = new String[1];
			tableTypes[0] = TABLE_TYPE_TABLE;
			// A null catalog does not narrow the search, so same-named tables in several catalogs
			// write to the same file name in turn.
			ResultSet resSet = metaData.getTables(null, STR_STANDARD_DB_OWNER, null, tableTypes);

			// First collect the table names
			final Collection<String> collectTables = new ArrayList<>();
			// All names are collected and the result set is closed first, so the per-table
			// metadata queries below do not run while it is still open.
			while (resSet.next()) {
				collectTables.add(resSet.getString("TABLE_NAME"));
			}
			resSet.close();

			for (final String tableName : collectTables) {
				final String fileName = SystemProps.getTemporaryFilesPath() + tableName + ".csv";
				final FileWriter fw = new FileWriter(fileName);
				final BufferedWriter bwOut = new BufferedWriter(fw);

				// Get the columns
				resSet = metaData.getColumns(null, STR_STANDARD_DB_OWNER, tableName, null);
				while (resSet.next()) {
					// 4. COLUMN_NAME String => column name
					final String columnName = resSet.getString("COLUMN_NAME");
					bwOut.write(columnName + ":");

					if (bIncludeData) {
						loadData4TableAndColumn(conn, tableName, columnName, bwOut);
					}
				}
				resSet.close();
				bwOut.flush();
				bwOut.close();
			}
		} catch (IOException | SQLException ioexc) {
			ioexc.printStackTrace(System.err);
			System.exit(-1);
		}
	}

	/**
	 * Appends one tab-prefixed, ":"-terminated value per row, then a newline, e.g. "\t1:\t2:" for
	 * two rows. SQL NULL is written as "null" by Writer.append.
	 */
	protected final void loadData4TableAndColumn(final Connection conn, final String tableName,
			final String colName, final BufferedWriter bw) {
		try {
			// The statement and result set close automatically even if writing fails.
			try (final Statement stmt = conn.createStatement();
					final ResultSet rst = stmt.executeQuery("SELECT " + quoteIdentifier(colName)
							+ " FROM " + quoteIdentifier(tableName))) {
				while (rst.next()) {
					bw.append('\t').append(rst.getString(colName)).append(':');
				}
			}
			bw.append(MyConstants.NEWLINE);
		} catch (IOException | SQLException ioexc) {
			ioexc.printStackTrace(System.err);
			// As in logWholeDBContent, any error ends the process.
			System.exit(-1);
		}
	}

	private static String quoteIdentifier(final String name) {
		// Doubles each closing bracket before wrapping, e.g. a]b becomes [a]]b], so the name
		// cannot end the quoted identifier early.
		return "[" + name.replace("]", "]]") + "]";
	}

	/**
	 * Logs the SQL state and the warnings in order to find out the specific erroneous condition.
	 * 
	 * @param sqlex SQLException
	 */
	public void handleSQLException(final SQLException sqlex) {
		// Unlike logSQLCodeAndMessage, this only logs and never shows a dialog or exits;
		// checkForWarnings may open a connection along the way.
		logger.error(STR_SQL_STATE + sqlex.getSQLState());
		checkForWarnings();
		sqlex.printStackTrace(System.err);
	}
}
