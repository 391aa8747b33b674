/*
 * Gives database-backed domain classes a shared JDBC layer. A subclass writes a SQL query into sb,
 * and initAndProcess, initAndProcessByGUID or initAndProcessPrepared run it on a connection from
 * the SQLServerAccess kept in PS2ProgramParams. They then call the overridable setAllMembers or
 * setAllMembersByGUID once per returned row. The "local" variants return their own ResultSet and
 * leave the shared fields sb and rs untouched, and the count, id-list and single-value helpers
 * build on them. The constructor creates the shared SQLServerAccess when pp has none, and failures
 * surface as log entries, Swing error dialogs for missing connections, or sentinel results such as
 * -1, "" or null rather than exceptions.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.DB.DBColumnInfo;
import de.obrebex.PS2.DB.SQLServerAccess;
import de.obrebex.PS2.PS2ProgramParams;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses are expected to override getID, setAllMembers, setAllMembersByGUID and
 * getDBNameForClassName; the versions here only log an error and return -1, nothing or an empty
 * string, and an empty table name makes testIfExists, getObjectCount and getFilteredObjectCount
 * skip their query.
 */
public abstract class BaseClass {

	// define constants for often used String literals
	private final String STR_MUST_OVERRIDE_GET_ID = "Must override getID() of BaseClass";
	private final String STR_MUST_OVERRIDE_SET_ALL_MEMBERS = "Must override setAllMembers() of BaseClass";
	private final String STR_MUST_OVERRIDE_SET_ALL_MEMBERS_BY_GUID = "Must override setAllMembersByGUID() of BaseClass";
	private final String STR_MUST_OVERRIDE_GET_DB_NAME_FOR_CLASS_NAME = "Must override getDBNameForClassName() of BaseClass";
	/**
	 * Name passed to getDBConn by initPSDBAccess and returned by the default
	 * getDirectBaseClassName, so both use the same connection key unless a subclass overrides the
	 * latter.
	 */
	private static final String BASE_CLASS_NAME = "BaseClass";
	private final String STR_COL_NAME_NAME = "NAME";
	/**
	 * Compared with equals against pp.getServerName() in isConnectedToMaldiRaum, so the server
	 * name must match exactly, including case.
	 */
	private static final String MALDIRAUMSERVER = "maldiraumserver";
	private static final String DB_PS_BOCHUM = "ps-bochum";
	protected final String STR_ISNULL = " is null: ";
	protected final String STR_ISNULL_IN = " is null in ";
	protected final String STR_NORESFOR = "No results found for ";
	protected final String STR_RESFOR = "Result set for ";
	protected final String STR_ERROR = "Error";
	protected final String STR_WARNING = "Warning";
	protected final String STR_SQL_STATE = "SQLState: ";
	// define constants for often used values
	protected final long ID_INITIALVALUE = -1;
	protected final long NULL_VALUE = 0;
	// collect column numbers into constants for easier maintenance
	protected final int COL_1 = 1;
	protected final int COL_2 = 2;
	protected final int COL_3 = 3;
	protected final int COL_4 = 4;
	protected final int COL_5 = 5;
	protected final int COL_6 = 6;
	protected final int COL_7 = 7;
	protected final int COL_8 = 8;
	protected final int COL_9 = 9;

	protected boolean bForeignKeyObjectsLoaded = false;
	protected boolean bGUIDObjectsLoaded = false;

	// create a logger named after the concrete class
	protected final Logger logger = LoggerFactory.getLogger(this.getClass()
			.getName());
	// prepare log parameter list
	protected Object[] logParamArray = { null, null, null };

	/**
	 * Schema prefix including its trailing dot, so it can be concatenated directly before a table
	 * name; only initPSDBAccess (via setDBOwner) replaces the default, so instances created when
	 * pp already holds an SQLServerAccess keep "dbo." unless a subclass calls setDBOwner.
	 */
	private String dbOwner = "dbo."; // default schema is "dbo"
	protected PS2ProgramParams pp = null;
	/**
	 * Written by every row loop in this class and reset by resetSqlStr, so it reflects only the
	 * most recent loop, including those run by helpers such as getSampleName or the id-list
	 * loaders.
	 */
	protected boolean bFound = false;
	/**
	 * When true, empty results additionally log a message containing the query; it defaults to
	 * off.
	 */
	protected boolean bWarnOnNotFound = false;
	protected int colIndex;
	/**
	 * Entity id bound to the first parameter by the prepared-statement methods and logged by
	 * checkIfConstructedObjectIsPresentInDB; it stays -1 until a subclass assigns it.
	 */
	protected long ID = ID_INITIALVALUE;
	/**
	 * Holds the SQL of the current query; initStatement and initPreparedStatement overwrite it
	 * with their argument, and hasResults reuses it in its log messages.
	 */
	protected StringBuilder sb;
	/**
	 * Result set of the last initStatement or initPreparedStatement call; each such call replaces
	 * the reference.
	 */
	protected ResultSet rs;

	/**
	 * pp must not be null, since its SQLServerAccess is read at once.
	 */
	protected BaseClass(PS2ProgramParams pp) {
		colIndex = COL_1;
		sb = new StringBuilder();
		rs = null;

		this.pp = pp; // assign pp calling object
		// create a new SQLServerAccess instance if none exists yet
		if (this.pp.getSQLServerAccess() == null) {
			initPSDBAccess();
		}
	}

	/**
	 * The default logs and returns -1; getObjectCount and getFilteredObjectCount build their where
	 * clause from this value, so a subclass that doesn't override it queries ID = -1.
	 */
	public long getID() {
		logger.error(STR_MUST_OVERRIDE_GET_ID);
		return ID_INITIALVALUE;
	}

	/**
	 * Overridable name handed to getDBConn when getDBConnection receives no base class name.
	 */
	protected String getDirectBaseClassName() {
		return BASE_CLASS_NAME;
	}

	protected final String getDBSchema() {
		return dbOwner;
	}

	/**
	 * Makes the schema end with MyConstants.STR_POINT; e.g. "lab" becomes "lab." so that
	 * getFromDBSchema yields "from lab." ready for a table name. A null argument throws
	 * NullPointerException from endsWith.
	 */
	protected final void setDBOwner(String dbOwn) {
		if (dbOwn.endsWith(MyConstants.STR_POINT) == false) {
			this.dbOwner = dbOwn + ".";
		} else {
			this.dbOwner = dbOwn;
		}
	}

	/**
	 * Because of the short-circuit &&, a connection is only requested when the server name
	 * matches; that request goes through getDBConnection, which pops up an error dialog when no
	 * connection can be obtained.
	 */
	protected final boolean isConnectedToMaldiRaum() {
		return pp.getServerName().equals(MALDIRAUMSERVER)
				&& getDBConnection() != null;
	}

	/**
	 * Same two-step check as isConnectedToMaldiRaum, for the other server name.
	 */
	protected final boolean isConnectedToPSBochum() {
		return pp.getServerName().equals(DB_PS_BOCHUM)
				&& getDBConnection() != null;
	}

	/**
	 * Builds "select count(*) from <table> where ID = <ID>" with the table name and no schema
	 * prefix; getCount returns -1 when the query cannot run or returns no row, so those cases and
	 * a count of 0 all give false.
	 */
	protected final boolean testIfExists(long ID) {
		String dbTableName = getDBNameForClassName(getClass().getSimpleName());
		if (dbTableName.isEmpty()) {
			return false;
		}
		StringBuilder strB = new StringBuilder("select count(*) ")
				.append(MyConstants.NEWLINE);
		strB.append("from ").append(dbTableName)
				.append(MyConstants.NEWLINE);
		strB.append(" where ID = ").append(ID);
		return getCount(strB.toString()) > 0;
	}

	/**
	 * Every database helper here goes through this accessor; a null return is only logged, not
	 * thrown, so the access object created in the constructor must still be present in pp.
	 */
	public SQLServerAccess getSQLServerAccess() {
		SQLServerAccess retSQLServerAccess = pp.getSQLServerAccess();
		if (retSQLServerAccess == null) {
			logger.error("No access to SQLServer - please ask your administrator.");
		}
		return retSQLServerAccess;
	}

	/**
	 * Only the first vararg is used as the base class name; a missing, null or empty one falls
	 * back to getDirectBaseClassName(). A null connection is reported twice, as a modal Swing
	 * dialog and as an error log, and is then returned so callers can stop.
	 */
	private Connection getDBConnection(String... baseClassNames) {
		String baseClassName = baseClassNames.length > 0 ? baseClassNames[0]
				: null;

		Connection retConn;
		if (baseClassName != null && !baseClassName.isEmpty()) {
			retConn = getSQLServerAccess().getDBConn(baseClassName);
		} else {
			logger.trace("baseClassName is not set in getDBConnection(...)");

			retConn = getSQLServerAccess().getDBConn(getDirectBaseClassName());
		}
		if (retConn == null) {
			JOptionPane
					.showMessageDialog(
							null,
							"No connection to SQLServer - please check your password or ask your administrator.",
							STR_ERROR, JOptionPane.ERROR_MESSAGE);
			logger.error("No connection to SQLServer - please check your password (see log) or ask your administrator.");
		}
		return retConn;
	}

	/**
	 * Returns "from " plus schema, table name and a newline, e.g. "from dbo.<table>", for
	 * subclasses assembling queries in sb.
	 */
	protected final String getFromLine() {
		StringBuilder strB = new StringBuilder(getFromDBSchema());
		strB.append(this.getDBNameForClassName(getClass().getSimpleName()))
				.append(MyConstants.NEWLINE);
		return strB.toString();
	}

	protected final String getFromDBSchema() {
		return "from " + getDBSchema();
	}

	/**
	 * Unlike getDBConnection there is no fallback name: an empty name skips the lookup and yields
	 * null with a dialog and a log entry, and the argument must not be null because isEmpty is
	 * called on it.
	 */
	protected final Connection getSecondDBConnection(String baseClassName) {
		Connection secondConn = null;
		if (baseClassName.isEmpty() == false) {
			secondConn = getSQLServerAccess().getDBConn(baseClassName);
		}
		if (secondConn == null) {
			JOptionPane
					.showMessageDialog(
							null,
							"No second connection to SQLServer - please check your password or ask your administrator.",
							STR_ERROR, JOptionPane.ERROR_MESSAGE);

			logger.error("No second connection to SQLServer - please check your password (see log) or ask your administrator.");
		}
		return secondConn;
	}

	/**
	 * Order matters: the schema is taken from pp first, and the access object is stored in pp
	 * before it connects, because getSQLServerAccess() reads it back from pp. The connection is
	 * made through getDBConn, which names the base class that the structure logging asks for. The
	 * constructor ignores the boolean result.
	 */
	private boolean initPSDBAccess() {
		setDBOwner(pp.getDBOwner());
		// create a new instance of SQLServerAccess
		pp.setSQLServerAccess(new SQLServerAccess(pp));
		// and try to connect to the database
		return getSQLServerAccess().getDBConn(BASE_CLASS_NAME) != null;
	}

	/**
	 * Checks only that an access object exists in pp, not that a connection is open.
	 */
	public boolean isConnected() {
		return pp.getSQLServerAccess() != null;
	}

	/**
	 * Runs the SQL currently in sb, so the query must be written to sb before the call; rows reach
	 * setAllMembers only when initStatement reports success.
	 */
	protected final void initAndProcess(String... baseClassNames) {
		String sqlStr = sb.toString();
		if (initStatement(sqlStr, baseClassNames)) {
			processResultSet(rs, sqlStr);
		}
	}

	/**
	 * Rows are consumed in order and setAllMembers is called once per row while resSet is
	 * positioned on it; the result set is closed afterwards on both the normal and the
	 * SQLException path.
	 */
	protected final void processResultSet(ResultSet resSet, String sqlStr) {
		try {
			if (resSet != null) {
				// Reset so that bFound says only whether this result set had a row;
				// checkIfConstructedObjectIsPresentInDB reads it afterwards.
				bFound = false;
				while (resSet.next()) {
					bFound = true;
					setAllMembers();
				}
				if (bFound == false) {
					// row is empty, there are no members to be set
					if (bWarnOnNotFound) {
						showWarning(getWarningMessage(), sqlStr); // show
																	// message
																	// only once
					}
				}
				closeResultSet(resSet);
			} else {
				// resSet is null
				showError(getErrorMessage(), sqlStr); // show message only once
			}
		} catch (SQLException sqlex) {
			logger.error("sqlStr(BC-1): " + sqlStr);
			handleSQLException(sqlex);
			closeResultSet(resSet);
		}
	}

	/**
	 * Closing is delegated to SQLServerAccess; every row loop in this class releases its result
	 * set through here.
	 */
	protected final void closeResultSet(ResultSet resSet) {
		getSQLServerAccess().closeResultSet(resSet);
	}

	/**
	 * Same flow as initAndProcess, but with exactly one base class name and setAllMembersByGUID as
	 * the row callback.
	 */
	protected final void initAndProcessByGUID(String baseClassName) {
		String sqlStr = sb.toString();
		if (initStatement(sqlStr, baseClassName)) {
			processResultSetByGUID(rs, sqlStr);
		}
	}

	/**
	 * Mirrors processResultSet, differing only in the row callback and the log tag BC-2.
	 */
	protected final void processResultSetByGUID(ResultSet resSet, String sqlStr) {
		try {
			if (resSet != null) {
				bFound = false;
				while (resSet.next()) {
					bFound = true;
					setAllMembersByGUID();
				}
				if (bFound == false) {
					// row is empty, there are no members to be set
					if (bWarnOnNotFound) {
						showWarning(getWarningMessage(), sqlStr); // show
																	// message
																	// only once
					}
				}
				closeResultSet(resSet);
			} else {
				// resSet is null
				showError(getErrorMessage(), sqlStr); // show message only once
			}
		} catch (SQLException sqlex) {
			logger.error("sqlStr(BC-2): " + sqlStr);
			handleSQLException(sqlex);
			closeResultSet(resSet);
		}
	}

	/**
	 * Variant for SQL with a ? marker: initPreparedStatement binds this.ID before execution, so ID
	 * must be set first.
	 */
	protected final void initAndProcessPrepared(String... baseClassNames) {
		String sqlStr = sb.toString();
		if (initPreparedStatement(sqlStr, baseClassNames)) {
			processPreparedResultSet(rs, sqlStr);
		}
	}

	/**
	 * Identical to processResultSet apart from the log tag; BC-3 marks failures from prepared
	 * queries.
	 */
	protected final void processPreparedResultSet(ResultSet resSet,
			String sqlStr) {
		try {
			if (resSet != null) {
				bFound = false;
				while (resSet.next()) {
					bFound = true;
					setAllMembers();
				}
				if (bFound == false) {
					// row is empty, there are no members to be set
					if (bWarnOnNotFound) {
						showWarning(getWarningMessage(), sqlStr); // show
																	// message
																	// only once
					}
				}
				closeResultSet(resSet);
			} else {
				// resSet is null
				showError(getErrorMessage(), sqlStr); // show message only once
			}
		} catch (SQLException sqlex) {
			logger.error("sqlStr(BC-3): " + sqlStr);
			handleSQLException(sqlex);
			closeResultSet(resSet);
		}
	}

	/**
	 * Message "No results found for <SimpleClassName>: " plus a newline; showWarning appends the
	 * query.
	 */
	protected final String getWarningMessage() {
		StringBuilder strB = new StringBuilder();
		strB.append(STR_NORESFOR).append(getClass().getSimpleName())
				.append(": ").append(MyConstants.NEWLINE);
		return strB.toString();
	}

	/**
	 * Message for a null result set, "Result set for <SimpleClassName> is null: ", with the query
	 * appended by showError.
	 */
	protected final String getErrorMessage() {
		StringBuilder strB = new StringBuilder();
		strB.append(STR_RESFOR).append(getClass().getSimpleName())
				.append(STR_ISNULL);
		return strB.toString();
	}

	/**
	 * 
	 * Each statement sub-class must call this method to initialize
	 * a sqlStatement. Otherwise exceptions may occur.
	 * 
	 * @return true if a result set was obtained into rs
	 */
	protected final boolean initStatement(String sqlStr, String... baseClassNames) {
		// Clears bFound and copies sqlStr into sb before connecting, so sb holds the query being
		// run even if it then fails.
		resetSqlStr(sqlStr);
		try {
			Connection conn = getDBConnection(baseClassNames);
			if (conn == null) {
				return false;
			}
			Statement statement = conn
					.createStatement();
			if (statement == null) {
				return false;
			}
			// get the sqlStatement into ResultSet
			try {
				// The Statement is not kept in a field; on failure it is closed here before the
				// exception reaches the outer handler, which logs the query and returns false.
				this.rs = statement.executeQuery(sqlStr);
			} catch (SQLException sqlex) {
				statement.close();
				throw sqlex;
			}
			if (rs == null) {
				return false;
			}
		} catch (SQLException sqlex) {
			logger.error("sqlStr(BC-4): " + sqlStr);
			handleSQLException(sqlex);
			return false;
		}
		return true;
	}

	/**
	 * Same steps as initStatement, but the result set is returned instead of stored, and sb, rs
	 * and bFound stay unchanged; null signals any failure. The callers in this class release the
	 * returned set via closeResultSet.
	 */
	protected final ResultSet initLocalStatement(String sqlStr,
			String... baseClassNames) {
		ResultSet localResultSet;
		try {
			Connection conn = getDBConnection(baseClassNames);
			if (conn == null) {
				return null;
			}
			Statement localStatement = conn
					.createStatement();
			if (localStatement == null) {
				return null;
			}
			// get the sqlStatement into ResultSet
			try {
				localResultSet = localStatement.executeQuery(sqlStr);
			} catch (SQLException sqlex) {
				localStatement.close();
				throw sqlex;
			}
			if (localResultSet == null) {
				return null;
			}
		} catch (SQLException sqlex) {
			logger.error("sqlStr(BC-5): " + sqlStr);
			handleSQLException(sqlex);
			return null;
		}
		return localResultSet;
	}

	/**
	 * Runs sqlStr on a connection the caller supplies, such as one from getSecondDBConnection; a
	 * null connection returns null without any logging here.
	 */
	protected final ResultSet initSecondaryLocalStatement(
			Connection secondConn, String sqlStr) {
		ResultSet localResultSet;
		try {
			if (secondConn == null) {
				return null;
			}
			Statement localStatement = secondConn // creates a Statement object
													// for sending SQL
													// statements
													// to the database; SQL
													// statements without
													// parameters are normally
													// executed using Statement
													// objects
					.createStatement();
			if (localStatement == null) {
				return null;
			}
			// get the sqlStatement into ResultSet
			try {
				localResultSet = localStatement.executeQuery(sqlStr);
			} catch (SQLException sqlex) {
				localStatement.close();
				throw sqlex;
			}
			if (localResultSet == null) {
				return null;
			}
		} catch (SQLException sqlex) {
			logger.error("sqlStr(BC-6): " + sqlStr);
			handleSQLException(sqlex);
			return null;
		}
		return localResultSet;
	}

	/**
	 * Prepares sqlStr, binds this.ID to the first parameter, executes it and
	 * stores the result set in rs.
	 * 
	 * @return true if a result set was obtained into rs
	 */
	protected final boolean initPreparedStatement(String sqlStr,
			String... baseClassNames) {
		resetSqlStr(sqlStr);
		try {
			Connection conn = getDBConnection(baseClassNames);
			if (conn == null) {
				return false;
			}
			PreparedStatement prepStatement = conn.prepareStatement(sqlStr);
			if (prepStatement == null) {
				return false;
			}
			// JDBC parameter indexes start at 1, so COL_1 binds this.ID to the first ? marker; any
			// further markers in sqlStr remain unbound.
			prepStatement.setLong(COL_1, this.ID);
			// execute() is used; the result set is fetched afterwards
			prepStatement.execute();
			// getResultSet() returns null when the executed statement produced an update count
			// instead of rows, which leads to a false return.
			this.rs = prepStatement.getResultSet();
			if (rs == null) {
				return false;
			}
		} catch (SQLException sqlex) {
			logger.error("sqlStr(BC-7): " + sqlStr);
			handleSQLException(sqlex);
			return false;
		}
		return true;
	}

	/**
	 * Prepared counterpart of initLocalStatement: binds this.ID to the first marker and returns
	 * the result set without touching sb or rs.
	 */
	protected final ResultSet initLocalPreparedStatement(String sqlStr,
			String... baseClassNames) {
		ResultSet localResultSet;
		try {
			Connection conn = getDBConnection(baseClassNames);
			if (conn == null) {
				return null;
			}
			PreparedStatement prepStatement = conn.prepareStatement(sqlStr);
			if (prepStatement == null) {
				return null;
			}
			prepStatement.setLong(COL_1, this.ID);
			// execute() is used; the result set is fetched afterwards
			prepStatement.execute();
			localResultSet = prepStatement.getResultSet();
			if (localResultSet == null) {
				return null;
			}
		} catch (SQLException sqlex) {
			logger.error("sqlStr(BC-8): " + sqlStr);
			handleSQLException(sqlex);
			return null;
		}
		return localResultSet;
	}

	/**
	 * Advances rs by one row, and on true leaves it on the first row for the caller to read. With
	 * no rows it closes both the owning statement and rs, and a null rs is logged with the SQL in
	 * sb.
	 */
	protected final boolean hasResults() {
		try {
			if (rs != null) {
				if (rs.next()) {
					return true;
				}
				if (bWarnOnNotFound) {
					showWarning(getWarningMessage(), sb.toString()); // show
																		// message
																		// only
																		// once
				}
				// Closing a JDBC Statement also closes its current ResultSet, so the following
				// close acts on an already closed object, which JDBC treats as a no-op.
				rs.getStatement().close();
				rs.close();
			} else {
				showError(getErrorMessage(), sb.toString()); // show message
																// only once
			}
		} catch (SQLException sqlex) {
			handleSQLException(sqlex);
		}
		return false;
	}

	private void resetSqlStr(String sqlStr) {
		bFound = false;
		sb.setLength(0);
		sb.append(sqlStr);
	}

	/**
	 * Logs the message and the query on two lines at error level; no dialog is shown.
	 */
	protected final void showError(final String msgText, String sqlStr) {
		StringBuilder sBuilder = new StringBuilder(msgText);
		sBuilder.append(MyConstants.NEWLINE);
		sBuilder.append(sqlStr);
		logger.error(sBuilder.toString());
	}

	/**
	 * Also logs at error level, so messages for empty results appear with the same severity as
	 * errors.
	 */
	protected final void showWarning(final String msgText, String sqlStr) {
		StringBuilder sBuilder = new StringBuilder(msgText);
		sBuilder.append(MyConstants.NEWLINE);
		sBuilder.append(sqlStr);
		logger.error(sBuilder.toString());
	}

	/**
	 * Delegates to SQLServerAccess when it exists; otherwise logs the SQLState and prints the
	 * stack trace to standard error.
	 */
	protected final void handleSQLException(SQLException sqlex) {
		if (getSQLServerAccess() != null) {
			getSQLServerAccess().handleSQLException(sqlex);
		} else {
			logger.error(STR_SQL_STATE + sqlex.getSQLState());
			sqlex.printStackTrace(System.err);
		}
	}

	/**
	 * Row callback invoked by processResultSet and processPreparedResultSet for each row; this
	 * default only logs that it was not overridden.
	 */
	protected void setAllMembers() {
		logger.error(STR_MUST_OVERRIDE_SET_ALL_MEMBERS);
	}

	/**
	 * Row callback of processResultSetByGUID; this default only logs that it was not overridden.
	 */
	protected void setAllMembersByGUID() {
		logger.error(STR_MUST_OVERRIDE_SET_ALL_MEMBERS_BY_GUID);
	}

	/**
	 * Returns a GUID only when the column text passes GUID.isValid; SQL errors, SQL NULL, empty
	 * and invalid text all give null. The rs parameter shadows the field, so any result set can be
	 * read.
	 */
	protected final GUID getGUIDFromResultSetCol(ResultSet rs, int colIndex) {
		String guidStr = null;
		try {
			guidStr = rs.getString(colIndex);
		} catch (SQLException sqlex) {
			handleSQLException(sqlex);
		}
		if (guidStr != null) {
			if (GUID.isValid(guidStr)) {
				return new GUID(guidStr);
			} else {
				if (!guidStr.isEmpty()) {
					String simpleClassName = getClass().getSimpleName();
					// we should not see this at all
					if (!(guidStr.equals("Target")
							|| guidStr.equals("TargetSpot") || simpleClassName
								.equals("AnalyteType"))) {
						logger.debug("Not a GUID in {}: {}", simpleClassName,
								guidStr);
					}
				}
				return null;
			}
		}
		return null;
	}

	/**
	 * Appends the first column of every row to idList, skipping values already present, and
	 * returns the list; a null idList is replaced by a new one. Example: rows 5, 3, 5 read into a
	 * list holding 3 give [3, 5]. SQL NULL ids read as 0, and contains is a linear scan, so large
	 * results cost quadratic time.
	 */
	protected final ArrayList<Long> loadIDListFromResultSet4SQLStr(
			String sqlStr, ArrayList<Long> idList) {
		if (idList == null) {
			idList = new ArrayList<Long>();
		}

		long resultID;
		// No base class name is passed, so getDirectBaseClassName decides which connection runs
		// the query.
		ResultSet resSet = initLocalStatement(sqlStr);
		try {
			if (resSet != null) {
				bFound = false;
				while (resSet.next()) {
					bFound = true;
					resultID = resSet.getLong(COL_1);
					if (idList.contains(resultID) == false) {
						idList.add(resultID);
					}
				}
				if (bFound == false) {
					if (bWarnOnNotFound) {
						showWarning(getWarningMessage(), sqlStr);
					}
				}
				closeResultSet(resSet);
			} else {
				showError(getErrorMessage(), sqlStr); // show message only once
			}
		} catch (SQLException sqlex) {
			logger.error("sqlStr(BC-9a): " + sqlStr);
			handleSQLException(sqlex);
			closeResultSet(resSet);
		}
		return idList;
	}

	/**
	 * 
	 * @param sqlStr
	 *            : the query whose first column holds the ids
	 * @param idList
	 *            : the returned id list
	 * @param filterIDLists
	 *            : only ids contained in the first list are added
	 * @return the id list
	 */
	@SafeVarargs
	protected final ArrayList<Long> loadIDListFromFilteredResultSet4SQLStr(
			String sqlStr, ArrayList<Long> idList,
			ArrayList<Long>... filterIDLists) {
		// Without a filter argument the filter becomes a list holding only -1, so only a row whose
		// id is -1 could be added.
		ArrayList<Long> dummyValueList = new ArrayList<Long>();
		dummyValueList.add(ID_INITIALVALUE);
		ArrayList<Long> filterIDList = filterIDLists.length > 0 ? filterIDLists[0]
				: dummyValueList; // filterIDLists may be empty
		if (idList == null) {
			idList = new ArrayList<Long>();
		}

		long resultID;
		ResultSet resSet = initLocalStatement(sqlStr);
		try {
			if (resSet != null) {
				bFound = false;
				while (resSet.next()) {
					bFound = true;
					resultID = resSet.getLong(COL_1);
					// A supplied but empty filter list adds nothing and logs a debug line for
					// every row. Example: rows 4, 9, 4 with filter [4, 7] add only 4, once.
					if (!filterIDList.isEmpty()) {
						if (!idList.contains(resultID)) {
							if (filterIDList.contains(resultID)) {
								idList.add(resultID);
							}
						}
					} else {
						logger.debug("filterIDList is empty in loadIDListFromFilteredResultSet4SQLStr()");
					}
				}
				if (bFound == false) {
					if (bWarnOnNotFound) {
						showWarning(getWarningMessage(), sqlStr);
					}
				}
				closeResultSet(resSet);
			} else {
				showError(getErrorMessage(), sqlStr); // show message only once
			}
		} catch (SQLException sqlex) {
			logger.error("sqlStr(BC-9b): " + sqlStr);
			handleSQLException(sqlex);
			closeResultSet(resSet);
		}
		return idList;
	}

	protected final boolean isNotNull(Object obj) {
		// objects can be within the result list, so we must check for null
		if (obj != null) {
			String objName = obj.getClass().getSimpleName();
			logger.error(objName + STR_ISNULL_IN
					+ getClass().getSimpleName());
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the first column of the first row as a long; -1 means the query could not run or
	 * returned no row, because getSingleValueFromResultSet defaults long to -1 on an empty result.
	 */
	protected final long getCount(String sqlStr) {
		long count = -1;
		ResultSet resSet = initLocalStatement(sqlStr);
		if (resSet != null) {
			count = getCountFromResultSet(resSet, sqlStr);
		}
		return count;
	}

	/*
	 * =====================================================================================
	 * Getter methods
	 * =====================================================================================
	 */

	protected final ArrayList<Long> getIDListFromResultSet(ResultSet resSet,
			String sqlStr) {
		// Unlike the loaders above, duplicates are kept and a fresh list is returned; resSet is
		// closed here, so the caller cannot read it again.
		ArrayList<Long> idList = new ArrayList<Long>();

		try {
			if (resSet != null) {
				bFound = false;
				while (resSet.next()) {
					bFound = true;
					Long id = resSet.getLong(1);
					idList.add(id);
				}
				if (bFound == false) {
					if (bWarnOnNotFound) {
						showWarning(getWarningMessage(), sqlStr);
					}
				}
				closeResultSet(resSet);
			} else {
				showError(getErrorMessage(), sqlStr); // show message only once
			}

		} catch (SQLException sqlex) {
			logger.error("sqlStr(BC-10): " + sqlStr);
			handleSQLException(sqlex);
			closeResultSet(resSet);
		}
		return idList;
	}

	protected final long getCountFromResultSet(ResultSet resSet, String sqlStr) {
		// Checked only when assertions are enabled (java -ea); COUNT must appear somewhere in the
		// query, in any letter case.
		assert (sqlStr.toUpperCase().contains("COUNT"));
		return getSingleValueFromResultSet(resSet, sqlStr, long.class, COL_1);
	}

	protected final long getIDFromResultSet(ResultSet resSet, String sqlStr) {
		return getSingleValueFromResultSet(resSet, sqlStr, long.class, COL_1);
	}

	protected final byte getByteFromResultSet(ResultSet resSet, String sqlStr) {
		return getSingleValueFromResultSet(resSet, sqlStr, byte.class, COL_1);
	}

	protected final boolean getBooleanFromResultSet(ResultSet resSet,
			String sqlStr) {
		return getSingleValueFromResultSet(resSet, sqlStr, boolean.class, COL_1);
	}

	protected final double getDoubleFromResultSet(ResultSet resSet,
			String sqlStr) {
		return getSingleValueFromResultSet(resSet, sqlStr, double.class, COL_1);
	}

	protected final float getFloatFromResultSet(ResultSet resSet, String sqlStr) {
		return getSingleValueFromResultSet(resSet, sqlStr, float.class, COL_1);
	}

	protected final int getIntFromResultSet(ResultSet resSet, String sqlStr) {
		return getSingleValueFromResultSet(resSet, sqlStr, int.class, COL_1);
	}

	protected final long getLongFromResultSet(ResultSet resSet, String sqlStr) {
		return getSingleValueFromResultSet(resSet, sqlStr, long.class, COL_1);
	}

	protected final short getShortFromResultSet(ResultSet resSet, String sqlStr) {
		return getSingleValueFromResultSet(resSet, sqlStr, short.class, COL_1);
	}

	protected final BigDecimal getBigDecimalFromResultSet(ResultSet resSet,
			String sqlStr) {
		return getSingleValueFromResultSet(resSet, sqlStr, BigDecimal.class,
				COL_1);
	}

	protected final Blob getBlobFromResultSet(ResultSet resSet, String sqlStr) {
		return getSingleValueFromResultSet(resSet, sqlStr, Blob.class, COL_1);
	}

	protected final Clob getClobFromResultSet(ResultSet resSet, String sqlStr) {
		return getSingleValueFromResultSet(resSet, sqlStr, Clob.class, COL_1);
	}

	protected final Date getDateFromResultSet(ResultSet resSet, String sqlStr) {
		return getSingleValueFromResultSet(resSet, sqlStr, Date.class, COL_1);
	}

	protected final GregorianCalendar getGregorianCalendarFromResultSet(
			ResultSet resSet, String sqlStr) {
		return getSingleValueFromResultSet(resSet, sqlStr,
				GregorianCalendar.class, COL_1);
	}

	protected final String getStrFromResultSet(ResultSet resSet, String sqlStr) {
		return getSingleValueFromResultSet(resSet, sqlStr, String.class, COL_1);
	}

	protected final Time getTimeFromResultSet(ResultSet resSet, String sqlStr) {
		return getSingleValueFromResultSet(resSet, sqlStr, Time.class, COL_1);
	}

	protected final Timestamp getTimestampFromResultSet(ResultSet resSet,
			String sqlStr) {
		return getSingleValueFromResultSet(resSet, sqlStr, Timestamp.class,
				COL_1);
	}

	// reads a single unique value (e.g. count( * ) ) of type klasse from
	// column col; an empty result set yields a default value
	protected final <T> T getSingleValueFromResultSet(ResultSet resSet,
			String sqlStr, Class klasse, final int col) {
		// obj stays null when resSet is null, when an unsupported class is given, or after an
		// SQLException.
		T obj = null;

		try {
			if (resSet != null) {
				if (resSet.next()) {
					// Dispatch is by Class.getSimpleName, so long.class selects "long" while
					// Long.class would reach the default branch; java.util.Date and java.sql.Date
					// both map to "Date".
					switch (klasse.getSimpleName()) {
					case "boolean": {
						obj = (T) (Boolean) (resSet.getBoolean(col));
						break;
					}
					case "byte": {
						obj = (T) (Byte) (resSet.getByte(col));
						break;
					}
					case "double": {
						obj = (T) (Double) (resSet.getDouble(col));
						break;
					}
					case "float": {
						obj = (T) (Float) (resSet.getFloat(col));
						break;
					}
					case "int": {
						obj = (T) (Integer) (resSet.getInt(col));
						break;
					}
					case "long": {
						obj = (T) (Long) (resSet.getLong(col));
						break;
					}
					case "short": {
						obj = (T) (Short) (resSet.getShort(col));
						break;
					}
					case "BigDecimal": {
						obj = (T) resSet.getBigDecimal(col);
						break;
					}
					case "Blob": {
						obj = (T) resSet.getBlob(col);
						break;
					}
					case "Clob": {
						obj = (T) resSet.getClob(col);
						break;
					}
					case "Date": {
						obj = (T) resSet.getDate(col);
						break;
					}
					case "GregorianCalendar": {
						// The date and the time come from the same column read twice: the day from
						// getDate, and hour, minute and second from getTimestamp. getYear counts
						// years since 1900 and getMonth is zero-based like Calendar's month, so
						// only the year is shifted.
						Date date = resSet.getDate(col);
						Timestamp ts = resSet.getTimestamp(col);

						GregorianCalendar cal = new GregorianCalendar();
						cal.set(date.getYear() + 1900, date.getMonth(),
								date.getDate(), ts.getHours(),
								ts.getMinutes(), ts.getSeconds());
						obj = (T) cal;
						break;
					}
					case "String": {
						obj = (T) resSet.getString(col);
						break;
					}
					case "Time": {
						obj = (T) resSet.getTime(col);
						break;
					}
					case "Timestamp": {
						obj = (T) resSet.getTimestamp(col);
						break;
					}
					default: {
						logger.error("Not yet supported type in getSingleValueFromResultSet(): {}",
								klasse.toString());
						break;
					}
					} // switch
					// A second row means the query was not unique; the value from the first row is
					// still returned.
					if (resSet.next()) {
						logger.error("Single value not unique for: {}",
								MyConstants.NEWLINE + sqlStr);
					}
				} else {
					// empty result set
					if (bWarnOnNotFound) {
						showWarning(getWarningMessage(), sqlStr);
					}
					// initialize object value
					switch (klasse.getSimpleName()) {
					case "boolean": {
						obj = (T) (Boolean) (false);
						break;
					}
					case "byte": {
						obj = (T) (Byte) ((byte) 0);
						break;
					}
					case "double": {
						obj = (T) (Double) ((double) 0);
						break;
					}
					case "float": {
						obj = (T) (Float) ((float) 0);
						break;
					}
					case "int": {
						obj = (T) (Integer) (-1);
						break;
					}
					case "long": {
						obj = (T) (Long) (ID_INITIALVALUE);
						break;
					}
					case "short": {
						obj = (T) (Short) ((short) -1);
						break;
					}
					case "BigDecimal": {
						obj = (T) BigDecimal.valueOf(-1);
						break;
					}
					case "Blob": {
						obj = null;
						break;
					}
					case "Clob": {
						obj = null;
						break;
					}
					case "Date": {
						obj = (T) new Date();
						break;
					}
					case "GregorianCalendar": {
						obj = (T) new GregorianCalendar();
						break;
					}
					case "String": {
						obj = (T) "";
						break;
					}
					case "Time": {
						obj = (T) new Time(0);
						break;
					}
					case "Timestamp": {
						obj = (T) new Timestamp(0);
						break;
					}
					default: {
						logger.error("Not yet supported type (empty resSet) in getSingleValueFromResultSet(): {}",
								klasse.toString());
						break;
					}
					} // switch
					if (resSet.next()) {
						logger.error("Single value not unique for: {}",
								MyConstants.NEWLINE + sqlStr);
					}
				}
				// Closed on both the row and the empty path, so the passed result set cannot be
				// read again afterwards.
				closeResultSet(resSet);
			} else {
				showError(getErrorMessage(), sqlStr); // show message only once
			}
		} catch (SQLException sqlex) {
			logger.error("sqlStr(BC-11): " + sqlStr);
			handleSQLException(sqlex);
			closeResultSet(resSet);
		}
		return obj;
	}

	/**
	 * Maps a simple class name to its table name; the default returns "", which testIfExists,
	 * getObjectCount and getFilteredObjectCount treat as no table and skip their query.
	 */
	protected String getDBNameForClassName(String className) {
		logger.error(STR_MUST_OVERRIDE_GET_DB_NAME_FOR_CLASS_NAME);
		return "";
	}

	/**
	 * Counts rows of this class's table whose ID equals getID(), using the table name without
	 * schema prefix; the result is 0 when no table name is known and -1 when the count query
	 * fails.
	 */
	protected final long getObjectCount() {
		String dbTableName = getDBNameForClassName(getClass().getSimpleName());
		long cnt = 0;
		if (dbTableName.isEmpty() == false) {
			StringBuilder strB = new StringBuilder("select count(*) ")
					.append(MyConstants.NEWLINE);
			strB.append("from ").append(dbTableName)
					.append(MyConstants.NEWLINE);
			strB.append(" where ID = ").append(this.getID());
			cnt = getCount(strB.toString());
		}
		return cnt;
	}

	/**
	 * strFilter must begin with " AND " (checked only under -ea), because it is appended directly
	 * after "where ID = <id>" and a newline, e.g. " AND X = 1". A result of 0 is logged as an
	 * error, while -1 from a failed query is returned without that log.
	 */
	protected final long getFilteredObjectCount(String strFilter) {
		assert (strFilter.toUpperCase().startsWith(" AND "));

		String dbTableName = getDBNameForClassName(getClass().getSimpleName());
		long cnt = 0;
		if (dbTableName.isEmpty() == false) {
			StringBuilder strB = new StringBuilder("select count(*)")
					.append(MyConstants.NEWLINE);
			strB.append("from ").append(dbTableName)
					.append(MyConstants.NEWLINE);
			strB.append("where ID = ").append(this.getID())
					.append(MyConstants.NEWLINE);
			strB.append(strFilter);
			cnt = getCount(strB.toString());
			if (cnt == 0) {
				logger.error("Filtered count was 0 for: "
						+ MyConstants.NEWLINE + strB.toString());
			}
		}
		return cnt;
	}

	/**
	 * Builds an SQL IN clause from the elements' toString values, inserted unquoted: [4, 7] gives
	 * " in (4, 7) " and an empty list gives " in () ".
	 */
	protected final <T> String constructInList(ArrayList<T> objList) {
		logger.trace("length of idList(constructInList): {}", objList.size());

		StringBuilder strB = new StringBuilder(" in (");
		boolean bFirst = true;
		for (T id : objList) {
			if (bFirst == false) {
				strB.append(", ").append(id.toString());
			} else {
				strB.append(id);
				bFirst = false;
			}
		}
		strB.append(") ");
		return strB.toString();
	}

	/**
	 * Reads bFound from the last row loop; false is logged as a warning together with the current
	 * ID.
	 */
	protected final void checkIfConstructedObjectIsPresentInDB() {
		if (bFound == false) {
			logger.warn("No constructed {} object with ID {} is present in DB",
					getClass().getSimpleName(), ID);
		}
	}

	/**
	 * True only for a count of exactly 1; 0, -1 from a failed query, or duplicate rows all give
	 * false.
	 */
	private boolean isOrigSample(long id) {
		StringBuilder strB = new StringBuilder("select count(*)")
				.append(MyConstants.NEWLINE);
		strB.append(this.getFromDBSchema()).append("PS_ORIGSAMPLE")
				.append(MyConstants.NEWLINE);
		strB.append("where ID = ").append(id);
		long cnt = getCount(strB.toString());
		return cnt == 1;
	}

	private boolean isMixedSample(long id) {
		StringBuilder strB = new StringBuilder("select count(*)")
				.append(MyConstants.NEWLINE);
		strB.append(this.getFromDBSchema()).append("PS_MIXED_SAMPLE")
				.append(MyConstants.NEWLINE);
		strB.append("where ID = ").append(id);
		long cnt = getCount(strB.toString());
		return cnt == 1;
	}

	/**
	 * Checks PS_ORIGSAMPLE first and queries PS_MIXED_SAMPLE only when that check fails.
	 */
	public boolean isSample(long id) {
		return isOrigSample(id) || isMixedSample(id);
	}

	/**
	 * Reads the name from PS_ANALYTE for an id that is an original or mixed sample; other ids,
	 * failed queries and empty results return "", and with several rows the last one wins.
	 */
	public String getSampleName(long id) {
		String name = "";
		if (isSample(id)) {
			StringBuilder strB = new StringBuilder("select name")
					.append(MyConstants.NEWLINE);
			strB.append(this.getFromDBSchema()).append("PS_ANALYTE")
					.append(MyConstants.NEWLINE);
			strB.append("where ID = ").append(id);
			String sqlStr = strB.toString();
			ResultSet resSet = initLocalStatement(sqlStr);
			try {
				if (resSet != null) {
					bFound = false;
					while (resSet.next()) {
						bFound = true;
						name = resSet.getString(COL_1);
					}
					if (bFound == false) {
						if (bWarnOnNotFound) {
							showWarning(getWarningMessage(), sqlStr);
						}
					}
					closeResultSet(resSet);
				} else {
					showError(getErrorMessage(), sqlStr);
				}
			} catch (SQLException sqlex) {
				logger.error("sqlStr(BC-12): " + sqlStr);
				handleSQLException(sqlex);
				closeResultSet(resSet);
			}
		} else {
			logger.warn("{} is not a Sample id", id);
		}
		return name;
	}

	/**
	 * Collects column metadata for tableName and colName from every catalog SQLServerAccess lists,
	 * within the current schema; getDBConnection is called once for the catalog list and once more
	 * per catalog.
	 */
	private ArrayList<DBColumnInfo> getColumns(String tableName, String colName) {
		ArrayList<String> catalogList = getSQLServerAccess().getCatalogs(
				getDBConnection());
		ArrayList<DBColumnInfo> dbColInfoList = new ArrayList<DBColumnInfo>();
		catalogList.forEach(catalog -> dbColInfoList
				.addAll(getSQLServerAccess().getColumns(getDBConnection(),
						catalog, getDBSchema(), tableName, colName)));
		return dbColInfoList;
	}

	/**
	 * Passes the fully qualified class name as the table name, and returns the NAME column's name
	 * when a matching column is found, otherwise "".
	 */
	public String getName() {
		String name = this.getClass().getName();
		ArrayList<DBColumnInfo> dbColInfoList = getColumns(name, STR_COL_NAME_NAME);
		for (DBColumnInfo dbColInfo : dbColInfoList) {
			if (dbColInfo.getColumn().equals(STR_COL_NAME_NAME)) {
				return dbColInfo.getColumn();
			}
		}
		return "";
	}
}
