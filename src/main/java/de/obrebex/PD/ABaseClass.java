package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import de.obrebex.BaseLib.Multiples.Hexuple;
import de.obrebex.BaseLib.Multiples.Quadruple;
import de.obrebex.BaseLib.Multiples.Quintuple;
import de.obrebex.PD.Params.AProgramParameters;
import de.obrebex.PD.Params.PDProgramParameters;
import de.obrebex.PD.Params.SimpleProgramParameters;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.ImmutableTriple;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static de.obrebex.BaseLib.constants.MyConstants.NEWLINE;
import static de.obrebex.BaseLib.constants.MyConstants.STR_HOCHKOMMA;

/**
 * <p>ABaseClass is the abstract standard class for the data types of the PD-workflow.
 * The methods and members show all data base specific handlings while each deriving
 * class adds the new specific handlings.</p>
 * <p>
 * <h1>The class concept:</h1>
 * <p>
 * <pre>The derived class is always handed over the ProgramParameters and
 *      performs a results set processing via method initAndProcessPrepared(),
 *      processPreparedJDBCStatement( jdbcPrepStatement, sqlStr ) or
 *      processPreparedSQLiteStatement( sqliteStatement, sqlStr ) and
 *      fills the data block via setAllMembers().
 *      Deeper objects are created via methods:
 *      processSinglePrimaryKeyObjectResultSetJDBC(), processPairedPrimaryKeyObjectResultSetJDBC(),
 *      and via putSinglePrimaryKeyObjectIntoCorrespondingMap(),
 *      putPairedPrimaryKeyObjectIntoCorrespondingMap(),
 *      putTripledPrimaryKeyObjectIntoCorrespondingMap(),
 *      putQuadrupledPrimaryKeyObjectIntoCorrespondingMap() and
 *      putQuintupledPrimaryKeyObjectIntoCorrespondingMap().</pre>
 * <p/>
 * <pre>The Table Objects can be identified
 *      via one single value (long): the primary key,
 *      via a pair of primary keys, like ProcessingNodeNumber and PeptideID,
 *      via a triple of primary keys, like ProcessingNodeNumber, PeptideID and ProteinID,
 *      via a quadruple of primary keys, like ProcessingNodeNumber, PeptideID, AminoAcidModificationID and Position,
 *      via a quintuple of longs and strings.</pre>
 * <p/>
 * <pre>The getID() methods need to be overridden by the derived classes
 * (according to their table primary key structure).
 * The value -1L is returned in case that such a method
 * is not overridden.</pre>
 */
public abstract class ABaseClass {
    // Avoids spelling mistakes
    private final String STR_MUST_OVERRIDE_GET_ID = "Must override getID() of SinglePrimaryKey BaseClass";
    /**
     * These texts are logged by the default getFirstID() and getSecondID(), so a message naming a
     * paired-key method in the log means a subclass reached the base implementation.
     */
    private final String STR_MUST_OVERRIDE_GET_FIRST_ID = "Must override getFirstID() of PairedPrimaryKey BaseClass";
    private final String STR_MUST_OVERRIDE_GET_SECOND_ID = "Must override getSecondID() of PairedPrimaryKey BaseClass";

    protected final String STR_VERS_11 = "1.1";
    protected final String STR_VERS_12 = "1.2";

    /**
     * Logged once for every row a processPrepared...Statement() pass steps when the subclass has
     * not overridden setAllMembers().
     */
    private final String STR_MUST_OVERRIDE_SET_ALL_MEMBERS = "Must override setAllMembers() of BaseClass";

    /**
     * Prefix used by getFromLine(); the table name is appended right after the blank, e.g. a
     * Proteins object yields "from Proteins".
     */
    private final String STR_FROM = "from ";
    protected final String STR_ISNULL = " is null: ";
    /**
     * Like STR_ISNULL, a fragment subclasses can join with a member name and a class name into one
     * log line; nothing in the base class builds text from it.
     */
    protected final String STR_ISNULL_IN = " is null in ";
    /**
     * Start of getWarningMessage(); the simple class name and a colon follow it.
     */
    protected final String STR_NORESFOR = "No results found for ";
    /**
     * Start of getErrorMessage(); the simple class name and STR_ISNULL follow, e.g. "Result set
     * for Proteins is null: ".
     */
    protected final String STR_RESFOR = "Result set for ";
    protected final String STR_ERROR = "Error";
    protected final String STR_WARNING = "Warning";
    /**
     * Put in front of the localized exception text by both handleSQLiteException() and
     * handleSQLException(), so every database error line in the log starts the same way.
     */
    protected final String STR_SQL_MSG = "SQL Message: ";
    protected final String STR_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Joins the conditions of a key with several columns in selectSternFromStr(); each condition
     * before it ends in NEWLINE, so every further condition starts on its own line with AND.
     */
    private static final String STR_AND_BLANK = " AND ";

    /**
     * Static counterparts of COL_0 to COL_4, usable from static code, which cannot read the
     * instance constants; each value equals the number in its name.
     */
    protected static final int STAT_COL_0 = 0;
    protected static final int STAT_COL_1 = 1;
    protected static final int STAT_COL_2 = 2;
    protected static final int STAT_COL_3 = 3;
    protected static final int STAT_COL_4 = 4;

    /**
     * Returned by the default getID(), getFirstID() and getSecondID(), so -1 marks a key that no
     * subclass supplied.
     */
    protected final long UNSET_ID = -1L;
    /**
     * Column positions 0 to 9 for subclasses; whether position 0 or 1 is the first column depends
     * on the connector, as resetColumnStartIndex() shows.
     */
    protected final int COL_0 = 0;
    protected final int COL_1 = 1;
    protected final int COL_2 = 2;
    protected final int COL_3 = 3;
    protected final int COL_4 = 4;
    protected final int COL_5 = 5;
    protected final int COL_6 = 6;
    protected final int COL_7 = 7;
    protected final int COL_8 = 8;
    protected final int COL_9 = 9;
    /**
     * Key column positions counted from 0; the JDBC readers add 1 before calling getLong, so index
     * 0 reads JDBC column 1.
     */
    protected final int PRIM_KEY_INDEX_ZERO = 0;
    protected final int PRIM_KEY_INDEX_ONE  = 1;

    /**
     * Logger for the static methods, which have no instance and so cannot use logger.
     */
    protected static final Logger STAT_LOGGER = LoggerFactory.getLogger(ABaseClass.class);
    /**
     * Named after the runtime class, so messages from inherited methods name the subclass, e.g.
     * de.obrebex.PD.Peptides instead of ABaseClass.
     */
    protected final Logger logger = LoggerFactory.getLogger(this.getClass().getName());

    /**
     * Three-slot argument array that subclasses can hand to their log calls; every slot starts as
     * null.
     */
    protected Object[] logParamArray = {null, null, null};

    /**
     * Cleared by resetSqlStr() and at the start of each processPrepared...Statement() pass, and
     * set to true as soon as one row arrives; the not-found warnings test it.
     */
    protected boolean bFound = false;
    /**
     * With the default false an empty result produces no warning at all; a subclass can set it to
     * get the warning together with the SQL text.
     */
    protected boolean bWarnOnNotFound = false;
    /**
     * Column cursor while reading a row; resetColumnStartIndex() puts it back to 0 for SQLite4Java
     * or 1 for JDBC after each row. Its start value before any row is 0.
     */
    protected int colIndex = 0;

    // sb records the SQL query string (selects, joins, conditions).
    // It is reset in resetSqlStr().
    protected StringBuilder sb = new StringBuilder();

    /**
     * The constructor sets at most one of pp and spp, chosen by the runtime type of the
     * parameters; getPP() prefers pp when both are set.
     */
    protected PDProgramParameters pp = null;
    protected SimpleProgramParameters spp = null;

    protected final boolean bDebug = true;
    /**
     * Zero-based position of the single key column; processSinglePrimaryKeyObjectResultSetJDBC
     * reads JDBC column colSinglePrimaryKeyIndex+1, e.g. 0 gives column 1.
     */
    protected int colSinglePrimaryKeyIndex = PRIM_KEY_INDEX_ZERO;

    /**
     * Zero-based positions of the two key columns read by
     * processPairedPrimaryKeyObjectResultSetJDBC; with the defaults 0 and 1 it reads JDBC columns
     * 1 and 2. A subclass whose keys sit in other columns can change them before processing.
     */
    protected int colPairedPrimaryKeyFirstIndex  = PRIM_KEY_INDEX_ZERO;
    protected int colPairedPrimaryKeySecondIndex = PRIM_KEY_INDEX_ONE;

    /**
     * These hold the last statement built by initAndProcessPrepared...(). After processing, the
     * SQLite one has been disposed and must not be stepped again. The JDBC one is closed at the
     * end of each pass.
     */
    protected SQLiteStatement sql4javaSt = null;
    protected PreparedStatement jdbcPrepSt = null;

    protected Statement jdbcSt = null;
    /**
     * Set by processPreparedJDBCStatement() and read by the two process...ResultSetJDBC methods,
     * which continue from the result set's current position; those methods only get rows from an
     * open result set.
     */
    protected ResultSet rs = null;
    /**
     * Static, so one value serves every instance and all static factories; it stays the empty
     * string until setPDVersion() is called, and objects built before that receive the empty
     * string.
     */
    protected static String strPDVersion = "";

    // ***************************************************************************
    // ***************************** Constructor *********************************
    // ***************************************************************************

    protected ABaseClass( AProgramParameters progPar )
    {
        // Stores the parameters in the field that matches their runtime type, testing
        // PDProgramParameters first. For any other AProgramParameters both fields stay null, and
        // getPP() then logs an error and returns null to every later caller.
        if ( progPar instanceof PDProgramParameters )
        {
            pp = (PDProgramParameters) progPar;
        }
        else if ( progPar instanceof SimpleProgramParameters )
        {
            spp = (SimpleProgramParameters) progPar;
        }
        else // add here other AProgramParameters instances if necessary
        {
            // Only logged; construction still finishes, so the mistake shows up later when a query
            // asks getPP() for the connector.
            logger.error("Add other AProgramParameters here if necessary.");
        }
    }

    // ***************************************************************************
    // ***************************** getID Methods *******************************
    // The methods getID(), getFirstID(), getSecondID() must be overridden
    // when a particular case arises.
    // ***************************************************************************
    public long getID()
    {
        // Default for tables without a single key: logs the error and gives UNSET_ID.
        // processSinglePrimaryKeyObjectResultSetJDBC calls getID() for each row's debug text, so a
        // subclass that does not override it logs this error once per row.
        logger.error( STR_MUST_OVERRIDE_GET_ID );
        return UNSET_ID;
    }

    /**
     * Paired-key counterpart of getID(); processPairedPrimaryKeyObjectResultSetJDBC calls it
     * together with getSecondID() for each row's debug text.
     */
    public long getFirstID()
    {
        logger.error( STR_MUST_OVERRIDE_GET_FIRST_ID );
        return UNSET_ID;
    }

    /**
     * Gives UNSET_ID after logging, as getFirstID() does, unless a subclass overrides it.
     */
    public long getSecondID()
    {
        logger.error( STR_MUST_OVERRIDE_GET_SECOND_ID );
        return UNSET_ID;
    }

    /**
     * Writes the static field through an instance, so the value applies to all objects and to
     * later static getObject(), getObjectMap() and put...IntoCorrespondingMap() calls; e.g. after
     * setPDVersion(STR_VERS_12) on any instance, a Proteins object built afterwards by a static
     * factory receives "1.2".
     */
    public void setPDVersion(final String version)
    {
        ABaseClass.strPDVersion = version;
    }

    // ***************************************************************************
    // ***************************** getPP *******************************
    // The method is a definite one, i.e. shall not be overridden.
    // ***************************************************************************
    final protected AProgramParameters getPP()
    {
        // Gives pp when set, otherwise spp with a warning, otherwise null after an error. The
        // connector tests and both connection getters run through this method, and
        // resetColumnStartIndex() calls it once per row, so with SimpleProgramParameters the
        // warning appears several times for every query.
        if ( pp != null ) { return pp; }
        else if ( spp != null )
        {
            logger.warn("gets PP(SimpleProgramParameters)");
            return spp;
        }
        else
        {
            logger.error("AProgramParameters not set in {}",this.getClass().getName());
            return null;
        }
    }

    // ***************************************************************************
    // ********************** resetColumnStartIndex ******************************
    // Resets the fetching column index to the first column.
    // SQLite4Java columns start at 0, JDBC columns start at 1.
    // ***************************************************************************
    private void resetColumnStartIndex()
    {
        // SQLite4Java numbers columns from 0 and JDBC from 1, so the reset value depends on the
        // connector. Both processPrepared...Statement() methods call this after setAllMembers()
        // for each row, which readies colIndex for the next row; the first row of a pass starts
        // from whatever colIndex holds then.
        if ( getPP().isUsingSQLite4Java() ) { colIndex = 0; }
        else { colIndex = 1; }
    }

    // ***************************************************************************
    // ******************* (init+)processPrepared Methods ************************
    // Provides the connection to the (init+)processPreparedSQLiteStatement() and
    //               (init+)processPreparedJDBCStatement() method(s).
    // ***************************************************************************
    /** Provides the connection to the processPrepared...Statement() methods */
    final protected void initAndProcessPrepared(long... ids)
    {
        // Snapshot of the query built in sb
        final String sqlStr = sb.toString();

        // SQLite4Java is used when the parameters say so and JDBC otherwise; the JDBC initializer
        // then tests isUsingJDBC() itself and returns null if that is false as well. Placeholders
        // in sb are filled by the IDs in order, e.g. ids 5 and 9 put 5 at parameter 1 and 9 at
        // parameter 2.
        if( getPP().isUsingSQLite4Java() )
        {
            sql4javaSt = initPreparedSQLiteStatement( sqlStr, ids );
            // null comes back when the initializer could not build a statement; no row is read
            // then and setAllMembers() is never called, leaving the object's members as they were.
            if ( sql4javaSt != null )
            {
                processPreparedSQLiteStatement( sql4javaSt, sqlStr );
            }
        }
        else // for JDBC or MySQL processing now
        {
            // The statement is kept in jdbcPrepSt, but processPreparedJDBCStatement() closes it
            // before this method returns, so the field only refers to a closed statement
            // afterwards.
            jdbcPrepSt = initPreparedJDBCStatement( sqlStr, ids );
            if ( jdbcPrepSt != null )
            {
                processPreparedJDBCStatement( jdbcPrepSt, sqlStr );
            }
        }
    }

    /** Binds an ID and a String to the query */
    final protected void initAndProcessPreparedIDStr(long id, String str)
    {
        // Snapshot of the query built in sb
        final String sqlStr = sb.toString();

        // Binds id to parameter 1 and str to parameter 2, so the query in sb has to list the
        // numeric placeholder before the text one; e.g. id 4 and str "Mass" give parameter 1 = 4
        // and parameter 2 = "Mass" as a bound text value.
        if( getPP().isUsingSQLite4Java() )
        {
            sql4javaSt = initPreparedSQLiteStatementIDStr( sqlStr, id, str );
            if ( sql4javaSt != null )
            {
                processPreparedSQLiteStatement( sql4javaSt, sqlStr );
            }
        }
        else // for JDBC or MySQL processing now
        {
            // Same order of binding on the JDBC side: setLong at index 1, setString at index 2.
            jdbcPrepSt = initPreparedJDBCStatementIDStr( sqlStr, id, str );
            if ( jdbcPrepSt != null )
            {
                processPreparedJDBCStatement( jdbcPrepSt, sqlStr );
            }
        }
    }

    /**
     * Binds name first and the IDs after it; e.g. name "X" with ids 2 and 3 fills parameters 1, 2
     * and 3 with "X", 2 and 3.
     */
    final protected void initAndProcessPrepared(String name, long... ids)
    {
        // Snapshot of the query built in sb
        final String sqlStr = sb.toString();

        if( getPP().isUsingSQLite4Java() )
        {
            sql4javaSt = initPreparedSQLiteStatement( sqlStr, name, ids );
            if ( sql4javaSt != null )
            {
                processPreparedSQLiteStatement( sql4javaSt, sqlStr );
            }
        }
        else // for JDBC or MySQL processing now
        {
            jdbcPrepSt = initPreparedJDBCStatement( sqlStr, name, ids );
            if ( jdbcPrepSt != null )
            {
                processPreparedJDBCStatement( jdbcPrepSt, sqlStr );
            }
        }
    }

    /** Binds the GUID as String to the query */
    final protected void initAndProcessPrepared(PD_GUID guid)
    {
        // Snapshot of the query built in sb
        final String sqlStr = sb.toString();

        // Binds the GUID's asString() form as the only parameter, so the query in sb needs exactly
        // one placeholder.
        if( getPP().isUsingSQLite4Java() )
        {
            sql4javaSt = initPreparedSQLiteStatement( sqlStr, guid );
            if ( sql4javaSt != null )
            {
                processPreparedSQLiteStatement( sql4javaSt, sqlStr );
            }
        }
        else // for JDBC or MySQL processing now
        {
            jdbcPrepSt = initPreparedJDBCStatement( sqlStr, guid );
            if ( jdbcPrepSt != null )
            {
                processPreparedJDBCStatement( jdbcPrepSt, sqlStr );
            }
        }
    }

    /**
     * Used as the warning text for empty results; it already ends in NEWLINE, and showWarning()
     * appends another NEWLINE before the SQL, so an empty line separates message and query in the
     * log.
     */
    final protected String getWarningMessage()
    {
        final StringBuilder strB = new StringBuilder();
        strB.append(STR_NORESFOR).append(this.getClass().getSimpleName()).append(": ").append(NEWLINE);

        return strB.toString();
    }

    /**
     * Text for showError() when a statement is missing or the connector test fails, e.g. "Result
     * set for Peptides is null: " with the simple class name in the middle.
     */
    final protected String getErrorMessage()
    {
        final StringBuilder strB = new StringBuilder();
        strB.append(STR_RESFOR).append(this.getClass().getSimpleName()).append(STR_ISNULL);

        return strB.toString();
    }

    // ***************************************************************************
    // ****************************** initJDBCStatement ***************************
    // General unprepared statement procedures use this method.
    // ***************************************************************************
    final protected Statement initJDBCStatement( String sqlStr )
    {
        // Creates a plain Statement for unprepared queries; sqlStr is placed in sb first, so later
        // warnings can print it. The guard only excludes SQLite4Java, so any other setting reaches
        // the JDBC path. The caller gets an open Statement and is responsible for closing it; a
        // missing connection or an SQLException gives null.
        resetSqlStr(sqlStr);

        if ( !getPP().isUsingSQLite4Java() )
        {
            try
            {
                final Connection conn = getJDBCDBConnection();
                if( conn != null )
                {
                    // Nothing is executed here; sqlStr is only recorded, so the caller must pass
                    // the SQL to execute on the returned Statement.
                    return conn.createStatement();
                }
                else
                {
                    logger.error("conn is null in initJDBCStatement(sqlStr)");
                    return null;
                }
            }
            catch ( SQLException sqlex )
            {
                handleSQLException( sqlex );
                return null;
            }
        }
        // Error since the ProgramParameter database manager is assumed wrong.
        else
        {
            // The stored sqlStr is printed after the error text, which shows which query was
            // attempted with the wrong connector.
            logger.error("According to the ProgramParameters JDBC is not used as connector (0).");

            showError( getErrorMessage(), sqlStr );
            return null;
        }
    }
    // ***************************************************************************
    // ***************************** initPreparedSQLiteStatement ***********************
    // Alternative method to JDBC's PreparedStatement
    // ***************************************************************************
    final protected SQLiteStatement initPreparedSQLiteStatement( String sqlStr, long... ids )
    {
        // Prepares sqlStr on the SQLite connection and binds every ID in order from parameter 1,
        // the first index SQLite4Java's bind accepts. resetSqlStr() runs first, so sb and bFound
        // are set even when no statement is built. An SQLiteException during prepare or bind is
        // logged and turns into null; a returned statement is later disposed by
        // processPreparedSQLiteStatement().
        resetSqlStr(sqlStr);

        if ( getPP().isUsingSQLite4Java() )
        {
            try
            {
                final SQLiteConnection conn = getSQLiteDBConnection();
                if( conn != null )
                {
                    final SQLiteStatement prepStatement = conn.prepare( sqlStr );
                    // Preparing does not run the query; rows are only fetched when
                    // processPreparedSQLiteStatement() calls step().
                    if ( prepStatement != null )
                    {
                        int colCnt = 1; // as first one, number one
                        // With an empty ids array nothing is bound, so a query without
                        // placeholders can also pass through this overload.
                        for ( final long id : ids )
                        {
                            // colCnt++ hands over the current index and then advances it, so three
                            // IDs land at 1, 2 and 3.
                            prepStatement.bind( colCnt++, id );
                        }
                        return prepStatement;
                    }
                    else
                    {
                        return null;
                    }
                }
                else
                {
                    logger.error("conn is null in initPreparedStatement (SQLite-1)");
                    return null;
                }
            }
            catch ( SQLiteException sqliteex )
            {
                // The exception is logged and swallowed; the caller only sees null and skips the
                // processing.
                handleSQLiteException( sqliteex );
                return null;
            }
        }
        // Error since the ProgramParameter database manager is assumed wrong.
        else
        {
            logger.error("According to the ProgramParameters SQLite4Java is not used as connector (0).");

            showError( getErrorMessage(), sqlStr );
            return null;
        }
    }

    /**
     * Same steps as the ID overload but binds the single text value guid.asString() to parameter
     * 1; a null guid makes that call throw a NullPointerException, which is not caught here.
     */
    final protected SQLiteStatement initPreparedSQLiteStatement( String sqlStr, PD_GUID guid )
    {
        resetSqlStr(sqlStr);

        if ( getPP().isUsingSQLite4Java() )
        {
            try
            {
                final SQLiteConnection conn = getSQLiteDBConnection();
                if( conn != null )
                {
                    final SQLiteStatement prepStatement = conn.prepare( sqlStr );
                    if ( prepStatement != null )
                    {
                        int colCnt = 1; // as first one, number one
                        prepStatement.bind( colCnt++, guid.asString() );
                        return prepStatement;
                    }
                    else
                    {
                        return null;
                    }
                }
                else
                {
                    logger.error("conn is null in initPreparedStatement (SQLite-1)");
                    return null;
                }
            }
            catch ( SQLiteException sqliteex )
            {
                handleSQLiteException( sqliteex );
                return null;
            }
        }
        // Error since the ProgramParameter database manager is assumed wrong.
        else
        {
            logger.error("According to the ProgramParameters SQLite4Java is not used as connector (0).");

            showError( getErrorMessage(), sqlStr );
            return null;
        }
    }

    /**
     * Used for long, long+String queries
     */
    final protected SQLiteStatement initPreparedSQLiteStatementIDStr( String sqlStr, long id, String str )
    {
        // Binds id to parameter 1 and str to parameter 2 for initAndProcessPreparedIDStr(); the
        // order is fixed, so the query text has to place the numeric placeholder first.
        resetSqlStr(sqlStr);

        if ( getPP().isUsingSQLite4Java() )
        {
            try
            {
                final SQLiteConnection conn = getSQLiteDBConnection();
                if( conn != null )
                {
                    final SQLiteStatement prepStatement = conn.prepare( sqlStr );
                    if ( prepStatement != null )
                    {
                        int colCnt = 1; // as first one, number one
                        prepStatement.bind( colCnt++, id );
                        prepStatement.bind( colCnt++, str );
                        return prepStatement;
                    }
                    else
                    {
                        return null;
                    }
                }
                else
                {
                    logger.error("conn is null in initPreparedStatementIDStr");
                    return null;
                }
            }
            catch ( SQLiteException sqliteex )
            {
                handleSQLiteException( sqliteex );
                return null;
            }
        }
        // Error since the ProgramParameter database manager is assumed wrong.
        else
        {
            logger.error("According to the ProgramParameters SQLite4Java is not used as connector (1).");

            showError( getErrorMessage(), sqlStr );
            return null;
        }
    }

    /**
     * Binds name to parameter 1 and then the IDs from parameter 2 upward, e.g. a name and two IDs
     * fill parameters 1 to 3.
     */
    final protected SQLiteStatement initPreparedSQLiteStatement( String sqlStr, String name, long... ids )
    {
        resetSqlStr(sqlStr);

        if ( getPP().isUsingSQLite4Java() )
        {
            try
            {
                final SQLiteConnection conn = getSQLiteDBConnection();
                if( conn != null )
                {
                    final SQLiteStatement prepStatement = conn.prepare( sqlStr );
                    if ( prepStatement != null )
                    {
                        int colCnt = 1; // as first one, number one
                        prepStatement.bind( colCnt++, name );
                        for ( final long id : ids )
                        {
                            prepStatement.bind( colCnt++, id );
                        }
                        return prepStatement;
                    }
                    else
                    {
                        return null;
                    }
                }
                else
                {
                    logger.error("conn is null in initPreparedStatement (SQLite-2)");
                    return null;
                }
            }
            catch ( SQLiteException sqliteex )
            {
                handleSQLiteException( sqliteex );
                return null;
            }
        }
        // Error since the ProgramParameter database manager is assumed wrong.
        else
        {
            logger.error("According to the ProgramParameters SQLite4Java is not used as connector (2).");

            showError( getErrorMessage(), sqlStr );
            return null;
        }
    }

    // ***************************************************************************
    // ***************************** initJDBCPreparedStatement ********************
    // ***************************************************************************
    final protected PreparedStatement initPreparedJDBCStatement( String sqlStr, long... ids )
    {
        // JDBC counterpart of the SQLite ID overload: prepares sqlStr on the JDBC connection and
        // calls setLong from index 1. This guard requires isUsingJDBC(), so parameters that report
        // neither connector make every prepared path log the error and return null.
        resetSqlStr(sqlStr);

        if ( getPP().isUsingJDBC() )
        {
            try
            {
                final Connection conn = getJDBCDBConnection();
                if( conn != null )
                {
                    final PreparedStatement prepStatement = conn.prepareStatement( sqlStr );
                    if ( prepStatement != null )
                    {
                        int colCnt = 1; // as first one, number one
                        for ( final long id : ids )
                        {
                            // JDBC parameter indices also start at 1, so the same colCnt counting
                            // as on the SQLite side applies.
                            prepStatement.setLong( colCnt++, id );
                        }
                        return prepStatement;
                    }
                    else
                    {
                        return null;
                    }
                }
                else
                {
                    logger.error("conn is null in initPreparedStatement (JDBC-1)");
                    return null;
                }
            }
            catch ( SQLException sqlex )
            {
                // Any SQLException from prepareStatement or setLong ends here; the statement built
                // so far is not returned.
                handleSQLException( sqlex );
                return null;
            }
        }
        // Error since the ProgramParameter database manager is assumed wrong.
        else
        {
            logger.error("According to the ProgramParameters JDBC is not used as connector (0).");

            showError( getErrorMessage(), sqlStr );
            return null;
        }
    }

    /**
     * Sets guid.asString() as the only parameter with setString; processPreparedJDBCStatement()
     * later closes the returned statement.
     */
    final protected PreparedStatement initPreparedJDBCStatement( String sqlStr, PD_GUID guid )
    {
        resetSqlStr(sqlStr);

        if ( getPP().isUsingJDBC() )
        {
            try
            {
                final Connection conn = getJDBCDBConnection();
                if( conn != null )
                {
                    final PreparedStatement prepStatement = conn.prepareStatement( sqlStr );
                    if ( prepStatement != null )
                    {
                        int colCnt = 1; // as first one, number one
                        prepStatement.setString( colCnt++, guid.asString() );
                        return prepStatement;
                    }
                    else
                    {
                        return null;
                    }
                }
                else
                {
                    logger.error("conn is null in initPreparedStatement (JDBC-1)");
                    return null;
                }
            }
            catch ( SQLException sqlex )
            {
                handleSQLException( sqlex );
                return null;
            }
        }
        // Error since the ProgramParameter database manager is assumed wrong.
        else
        {
            logger.error("According to the ProgramParameters JDBC is not used as connector (0).");

            showError( getErrorMessage(), sqlStr );
            return null;
        }
    }

    /**
     * Used for long, long+String queries
     */
    final protected PreparedStatement initPreparedJDBCStatementIDStr( String sqlStr, long id, String str )
    {
        // Sets id by setLong at index 1 and str by setString at index 2; on SQLException the cause
        // is logged and null is returned, so initAndProcessPreparedIDStr() skips processing.
        resetSqlStr(sqlStr);

        if ( getPP().isUsingJDBC() )
        {
            try
            {
                final Connection conn = getJDBCDBConnection();
                if( conn != null )
                {
                    final PreparedStatement prepStatement = conn.prepareStatement( sqlStr );
                    if ( prepStatement != null )
                    {
                        int colCnt = 1; // as first one, number one
                        prepStatement.setLong( colCnt++, id );
                        prepStatement.setString( colCnt++, str );
                        return prepStatement;
                    }
                    else
                    {
                        return null;
                    }
                }
                else
                {
                    logger.error("conn is null in initPreparedStatementIDStr");
                    return null;
                }
            }
            catch ( SQLException sqlex )
            {
                handleSQLException( sqlex );
                return null;
            }
        }
        // Error since the ProgramParameter database manager is assumed wrong.
        else
        {
            logger.error("According to the ProgramParameters JDBC is not used as connector (1).");

            showError( getErrorMessage(), sqlStr );
            return null;
        }
    }

    /**
     * Sets name at index 1 and the IDs after it; an empty ids array binds only the name.
     */
    final protected PreparedStatement initPreparedJDBCStatement( String sqlStr, String name, long... ids )
    {
        resetSqlStr(sqlStr);

        if ( getPP().isUsingJDBC() )
        {
            try
            {
                final Connection conn = getJDBCDBConnection();
                if( conn != null )
                {
                    final PreparedStatement prepStatement = conn.prepareStatement( sqlStr );
                    if ( prepStatement != null )
                    {
                        int colCnt = 1; // as first one, number one
                        prepStatement.setString( colCnt++, name );
                        for ( final long id : ids )
                        {
                            prepStatement.setLong( colCnt++, id );
                        }
                        return prepStatement;
                    }
                    else
                    {
                        return null;
                    }
                }
                else
                {
                    logger.error("conn is null in initPreparedStatement (JDBC-2)");
                    return null;
                }
            }
            catch ( SQLException sqlex )
            {
                handleSQLException( sqlex );
                return null;
            }
        }
        // Error since the ProgramParameter database manager is assumed wrong.
        else
        {
            logger.error("According to the ProgramParameters JDBC is not used as connector (2).");

            showError( getErrorMessage(), sqlStr );
            return null;
        }
    }

    // ***************************************************************************
    // ************************** processPreparedSQLiteStatement(sql4javaSt, sqlStr) *************
    // processes the result set of sql4javaSt.
    // This method is used by methods which get a sql4javaSt allocated and do not
    // execute and process the result set themselves.
    // ***************************************************************************
    /** usage of the sqlStr only for a "not found" message here */
    final protected void processPreparedSQLiteStatement(SQLiteStatement sqliteStatement, String sqlStr)
    {
        // Steps the statement row by row; each row makes bFound true and calls setAllMembers() on
        // this same object, so with several rows each row is applied to it in turn. The finally
        // block disposes the statement whether stepping ends normally or with an SQLiteException,
        // so a statement passed here cannot be stepped again.
        if ( sqliteStatement != null )
        {
            try
            {
                // Cleared again here even though the initializer's resetSqlStr() already did it,
                // because a caller may pass a statement it prepared itself.
                bFound = false;

                // step() returns true while a row is available and false at the end, so an empty
                // result leaves bFound false.
                while( sqliteStatement.step() )
                {
                    bFound = true;

                    // Filling the object with real data
                    setAllMembers();
                    // The reset comes after the row, which prepares colIndex for the next step()
                    // call.
                    resetColumnStartIndex();
                }
                // Warns only when no row came back and the subclass asked for it; the stored SQL
                // text is printed below the message.
                if ( !bFound && bWarnOnNotFound ) { showWarning( getWarningMessage(), sqlStr ); }
            }
            catch ( SQLiteException sqliteex )
            {
                // An exception part-way through leaves the rows handled so far applied, and bFound
                // stays true if any row arrived.
                handleSQLiteException(sqliteex);
            }
            finally
            {
                  sqliteStatement.dispose();
            }
        }
        else
        {
            // Reached only when a caller passes null directly; the initAndProcessPrepared...()
            // methods test for null before calling.
            showError( getErrorMessage(), sqlStr );
        }
    }

    /**
     * Runs executeQuery(), stores the result in rs and calls setAllMembers() for each row, like
     * the SQLite variant. The statement is closed in finally, also after an exception, and a
     * failure while closing is handled separately, so the earlier outcome is not replaced.
     */
    final protected void processPreparedJDBCStatement(PreparedStatement jdbcPrepStatement,
                                                      final String sqlStr)
    {
        if ( jdbcPrepStatement != null)
        {
            try
            {
                bFound = false;
                // Kept in the protected field rs, where subclass code such as setAllMembers() can
                // read the current row.
                rs = jdbcPrepStatement.executeQuery();

                while (rs.next())
                {
                    bFound = true;
                    // Filling the object with real data
                    setAllMembers();
                    // Same per-row reset as the SQLite variant, here to column 1.
                    resetColumnStartIndex();
                }
                // The warning uses sqlStr passed in, not sb, so it shows the text that was
                // actually prepared even if sb changed meanwhile.
                if ( !bFound && bWarnOnNotFound ) { showWarning( getWarningMessage(), sqlStr ); }
            }
            catch (SQLException sqlex)
            {
                handleSQLException( sqlex );
            }
            finally
            {
                // Closing the prepared statement, which also closes its result set rs
                try
                {
                    jdbcPrepStatement.close();
                }
                catch (SQLException sqlex)
                {
                    // Logged like any other SQLException; closing errors never reach the caller.
                    handleSQLException( sqlex );
                }
            }
        }
        else
        {
            // Logs the error text and the SQL; no query runs.
            showError( getErrorMessage(), sqlStr );
        }
    }

    // ***************************************************************************
    // ********************************* showError *******************************
    // Logs the message followed by the SQL string.
    // *********************************************************************
    final protected void showError(String msgText, final String sqlStr)
    {
        // Builds message, NEWLINE and SQL text into one log entry, so the query that failed
        // appears next to its description.
        final StringBuilder sBuilder = new StringBuilder(msgText);
        sBuilder.append(NEWLINE)
        .append(sqlStr);

        logger.error(sBuilder.toString());
    }

    /**
     * Same layout as showError(): message, NEWLINE, then the SQL text, written as one entry
     * through logger.error.
     */
    final protected void showWarning(String msgText, final String sqlStr)
    {
        final StringBuilder sBuilder = new StringBuilder(msgText);
        sBuilder.append(NEWLINE)
        .append(sqlStr);

        logger.error(sBuilder.toString());
    }

    // ***************************************************************************
    // ********************* ProcessSinglePrimaryKeyObjectResultSetJDBC **************
    // ***************************************************************************
    final protected <T> void processSinglePrimaryKeyObjectResultSetJDBC(final String className,
                                                                  final HashMap<Long,T> map)
    {
        // Walks the rest of the shared rs, reads each row's single key from JDBC column
        // colSinglePrimaryKeyIndex+1 and creates the child object for it through
        // putSinglePrimaryKeyObjectIntoCorrespondingMap(); keys already in the map stay as they
        // are. bFound is set here but not cleared, so the closing warning appears only if it was
        // already false and no row followed. An SQLException ends the loop after logging, and
        // objects added before it stay in the map.
        try
        {
            while (rs.next())
            {
                bFound = true;

                // Example: with colSinglePrimaryKeyIndex 2 the key is read from JDBC column 3.
                final long id = rs.getLong(colSinglePrimaryKeyIndex+1);

                // getID() is this object's own key, not the row's; without an override it logs the
                // must-override error on every row.
                final String tmpStr = " for "+getClass().getName()+" with ID: "+getID();
                logger.debug("Filled "+className+" with ID "+id+" into map"+tmpStr);

                // No pnns are passed, so the node number that Peptides and Peptides_decoy need is
                // not supplied from this path.
                putSinglePrimaryKeyObjectIntoCorrespondingMap( className, id, map );
            }
        }
        catch (SQLException sqlex)
        {
            handleSQLException( sqlex );
        }
        // The text under the warning comes from sb, which holds the query last stored by
        // resetSqlStr().
        if ( !bFound && bWarnOnNotFound ) { showWarning( getWarningMessage(), sb.toString() ); }

    }
    // ***************************************************************************
    // ********************* processPairedPrimaryKeyObjectResultSetJDBC **************
    // This method is used for results with two IDs (firstID and secondID).
    // ***************************************************************************
    final protected <T> void processPairedPrimaryKeyObjectResultSetJDBC(final String className,
                                                                  final HashMap<ImmutablePair<Long, Long>,T>map,
                                                                  final long firstID, final long secondID)
    {
        // Same walk as the single-key variant, but each row yields an ImmutablePair of two key
        // columns for putPairedPrimaryKeyObjectIntoCorrespondingMap(); a pair already present in
        // the map creates nothing new.
        try
        {
            while( rs.next() )
            {
                bFound = true;

                // Each row's key pair is read from its two key columns, which count from 0 like
                // colSinglePrimaryKeyIndex.
                final long rowFirstID = rs.getLong(colPairedPrimaryKeyFirstIndex+1);
                final long rowSecondID = rs.getLong(colPairedPrimaryKeySecondIndex+1);

                // getFirstID() and getSecondID() are this object's keys and are called once per
                // row only for this text.
                final String tmpStr = " for "+getClass().getName()+" with ID's: "+getFirstID()+" and "+getSecondID();
                logger.debug("Filled {} with ID's {} and {} into map", className, rowFirstID, rowSecondID, tmpStr);

                // Example: a row with key columns 12 and 4 stores its object under the pair (12,
                // 4); ImmutablePair compares by value, so a later row with 12 and 4 adds nothing.
                putPairedPrimaryKeyObjectIntoCorrespondingMap( className, new ImmutablePair<>(rowFirstID, rowSecondID), map);
            }
        }
        catch (SQLException sqlex)
        {
            handleSQLException( sqlex );
        }
        // As in the single-key variant, bFound is not cleared at the start, so the warning depends
        // on its earlier value.
        if ( !bFound && bWarnOnNotFound ) { showWarning( getWarningMessage(), sb.toString() ); }
}

    // ***************************************************************************
    // ********************** putSinglePrimaryKeyObjectIntoCorrespondingMap******************
    // ***************************************************************************
    /**
     * Normal call: <strong>putSinglePrimaryKeyObjectIntoCorrespondingMap( className, id, map )</strong>.
     * Special call: if the map must consider a processing node number then
     * <strong>putSinglePrimaryKeyObjectIntoCorrespondingMap( className, id, map, nodeNumber )</strong>.
     */
    final protected <T> void putSinglePrimaryKeyObjectIntoCorrespondingMap(final String className,
                                                                           final long id,
                                                                           final HashMap<Long, T> map,
                                                                           long... pnns)
    {
        // Avoid further processing when the object is already filled.
        if (map.containsKey(id))
            return;

        // Chooses the child type by comparing className with each simple class name, so passing
        // e.g. Proteins.class.getSimpleName() yields a Proteins built from getPP() and id.
        // Proteins, Peptides and Peptides_decoy also receive the shared strPDVersion. The value is
        // cast to T without a check, so a wrong T only shows when the caller reads from the map.
        // An unknown name is logged and leaves the map unchanged.
        if      (className.equals(AminoAcids.class.getSimpleName()))
            map.put(id, (T) new AminoAcids(getPP(), id));
        else if (className.equals(AminoAcidModifications.class.getSimpleName()))
            map.put(id, (T) new AminoAcidModifications(getPP(), id));
        else if (className.equals(AminoAcidModificationsNeutralLosses.class.getSimpleName()))
            map.put(id, (T) new AminoAcidModificationsNeutralLosses(getPP(), id));
        else if (className.equals(Annotations.class.getSimpleName()))
            map.put(id, (T) new Annotations(getPP(), id));
        else if (className.equals(AnnotationDataset.class.getSimpleName()))
            map.put(id, (T) new AnnotationDataset(getPP(), id));
        else if (className.equals(AnnotationDataVersion.class.getSimpleName()))
            map.put(id, (T) new AnnotationDataVersion(getPP(), id));
        else if (className.equals(AnnotationTypes.class.getSimpleName()))
            map.put(id, (T) new AnnotationTypes(getPP(), id));
        else if (className.equals(CustomDataFields.class.getSimpleName()))
            map.put(id, (T) new CustomDataFields(getPP(), id));
        else if (className.equals(Enzymes.class.getSimpleName()))
            map.put(id, (T) new Enzymes(getPP(), id));
        else if (className.equals(Events.class.getSimpleName()))
            map.put(id, (T) new Events(getPP(), id));
        else if (className.equals(EventAnnotations.class.getSimpleName()))
            map.put(id, (T) new EventAnnotations(getPP(), id));
        else if (className.equals(EventAreaAnnotations.class.getSimpleName()))
            map.put(id, (T) new EventAreaAnnotations(getPP(), id));
        else if (className.equals(FastaFiles.class.getSimpleName()))
            map.put(id, (T) new FastaFiles(getPP(), id));
        else if (className.equals(FileInfos.class.getSimpleName()))
            map.put(id, (T) new FileInfos(getPP(), id));
        else if (className.equals(MassPeaks.class.getSimpleName()))
            map.put(id, (T) new MassPeaks(getPP(), id));
        else if (className.equals(Peptides.class.getSimpleName()))
        {
            // The assert is evaluated only when assertions are enabled; otherwise an empty pnns
            // reaches the next line and throws ArrayIndexOutOfBoundsException there.
            assert pnns.length == 1;
            // pnns[0] is the processing node number and comes before id, e.g. pnns {2} and id 40
            // give Peptides for node 2 and peptide 40; further elements of pnns are ignored.
            map.put(id, (T) new Peptides(getPP(), pnns[0], id, strPDVersion));
        }
        else if (className.equals(Peptides_decoy.class.getSimpleName()))
        {
            assert pnns.length == 1;
            map.put(id, (T) new Peptides_decoy(getPP(), pnns[0], id, strPDVersion));
        }
        else if (className.equals(ProcessingNodeExtensions.class.getSimpleName()))
            map.put(id, (T) new ProcessingNodeExtensions(getPP(), id));
        else if (className.equals(ProcessingNodes.class.getSimpleName()))
            map.put(id, (T) new ProcessingNodes(getPP(), id));
        else if (className.equals(ProcessingNodeScores.class.getSimpleName()))
            map.put(id, (T) new ProcessingNodeScores(getPP(), id));
        else if (className.equals(ProteinAnnotations.class.getSimpleName()))
            map.put(id, (T) new ProteinAnnotations(getPP(), id));
        else if (className.equals(Proteins.class.getSimpleName()))
            map.put(id, (T) new Proteins(getPP(), id, strPDVersion));
        else if (className.equals(ScanEvents.class.getSimpleName()))
            map.put(id, (T) new ScanEvents(getPP(), id));
        else if (className.equals(SchemaInfo.class.getSimpleName()))
            map.put(id, (T) new SchemaInfo(getPP(), id));
        else if (className.equals(Spectra.class.getSimpleName()))
            map.put(id, (T) new Spectra(getPP(), id));
        else if (className.equals(SpectrumHeaders.class.getSimpleName()))
            map.put(id, (T) new SpectrumHeaders(getPP(), id));
        else if (className.equals(TaxonomyNodes.class.getSimpleName()))
            map.put(id, (T) new TaxonomyNodes(getPP(), id));
        else if (className.equals(WorkflowMessages.class.getSimpleName()))
            map.put(id, (T) new WorkflowMessages(getPP(), id));

        // Cannot yet handle this className.
        // Log it and do nothing
        else  logger.error(className+" not yet handled in method " +
            "putSinglePrimaryKeyObjectIntoCorrespondingMap() of ABaseClass");
    }
    /**
     * Creates child objects for two-part keys, passing getKey() as the first and getValue() as the
     * second constructor argument; e.g. (3, 17) for Peptides gives ProcessingNodeNumber 3 and
     * PeptideID 17, the same order selectSternFromStr() writes, together with strPDVersion.
     */
    final protected <T> void putPairedPrimaryKeyObjectIntoCorrespondingMap(final String className,
                                                                           final ImmutablePair<Long, Long> idPair,
                                                                           final HashMap<ImmutablePair<Long, Long>,T>map)
    {
        // Avoid further processing when the object is already filled.
        if (map.containsKey(idPair))
            return;

        // This method keeps the same rules as the single-key variant. className is a simple class
        // name, and the value is cast to T unchecked. The first object stored for a pair stays,
        // because of the containsKey check. For Chromatograms the second part is turned into a
        // TraceType with TraceType.fromStringValue on its decimal text (e.g. 1 becomes "1").
        if      (className.equals(AminoAcidModificationsAminoAcids.class.getSimpleName()))
            map.put(idPair,(T) new AminoAcidModificationsAminoAcids(getPP(), idPair.getKey(),idPair.getValue()));
        else if (className.equals(AnnotationGroups.class.getSimpleName()))
            map.put(idPair,(T) new AnnotationGroups(getPP(), idPair.getKey(),idPair.getValue()));
        else if (className.equals(AnnotationsAnnotationGroups.class.getSimpleName()))
            map.put(idPair,(T) new AnnotationsAnnotationGroups(getPP(), idPair.getKey(),idPair.getValue()));
        else if (className.equals(Chromatograms.class.getSimpleName()))
            map.put(idPair,(T) new Chromatograms(getPP(), idPair.getKey(), Chromatograms.TraceType.fromStringValue(String.valueOf(idPair.getValue()))));
        else if (className.equals(CustomDataPeptides.class.getSimpleName()))
            map.put(idPair,(T) new CustomDataPeptides(getPP(), idPair.getKey(),idPair.getValue()));
        else if (className.equals(CustomDataPeptides_decoy.class.getSimpleName()))
            map.put(idPair,(T) new CustomDataPeptides_decoy(getPP(), idPair.getKey(),idPair.getValue()));
        else if (className.equals(CustomDataProcessingNodes.class.getSimpleName()))
            map.put(idPair,(T) new CustomDataProcessingNodes(getPP(), idPair.getKey(),idPair.getValue()));
        else if (className.equals(CustomDataProteins.class.getSimpleName()))
            map.put(idPair,(T) new CustomDataProteins(getPP(), idPair.getKey(),idPair.getValue()));
        else if (className.equals(CustomDataProteins_decoy.class.getSimpleName()))
            map.put(idPair,(T) new CustomDataProteins_decoy(getPP(), idPair.getKey(),idPair.getValue()));
        else if (className.equals(CustomDataSpectra.class.getSimpleName()))
            map.put(idPair,(T) new CustomDataSpectra(getPP(), idPair.getKey(),idPair.getValue()));
        else if (className.equals(EnzymesCleavageSpecificities.class.getSimpleName()))
            map.put(idPair,(T) new EnzymesCleavageSpecificities(getPP(), idPair.getKey(), idPair.getValue()));
        else if (className.equals(FastaFilesProteinAnnotations.class.getSimpleName()))
            map.put(idPair,(T) new FastaFilesProteinAnnotations(getPP(), idPair.getKey(), idPair.getValue()));
        else if (className.equals(MassPeakRelations.class.getSimpleName()))
            map.put(idPair,(T) new MassPeakRelations(getPP(), idPair.getKey(), idPair.getValue()));
        else if (className.equals(Peptides.class.getSimpleName()))
            map.put(idPair,(T) new Peptides(getPP(), idPair.getKey(), idPair.getValue(), strPDVersion));
        else if (className.equals(Peptides_decoy.class.getSimpleName()))
            map.put(idPair,(T) new Peptides_decoy(getPP(), idPair.getKey(), idPair.getValue(), strPDVersion));
        else if (className.equals(MassPeakRelations.class.getSimpleName()))
            map.put(idPair,(T) new MassPeakRelations(getPP(), idPair.getKey(), idPair.getValue()));
        else if (className.equals(ProcessingNodesSpectra.class.getSimpleName()))
            map.put(idPair,(T) new ProcessingNodesSpectra(getPP(), idPair.getKey(), idPair.getValue()));
        else if (className.equals(ProteinIdentificationGroups.class.getSimpleName()))
            map.put(idPair,(T) new ProteinIdentificationGroups(getPP(), idPair.getKey(), idPair.getValue()));
        else if (className.equals(ProteinScores.class.getSimpleName()))
            map.put(idPair,(T) new ProteinScores(getPP(), idPair.getKey(), idPair.getValue()));
        else if (className.equals(ProteinScores_decoy.class.getSimpleName()))
            map.put(idPair,(T) new ProteinScores_decoy(getPP(), idPair.getKey(), idPair.getValue()));
        else if (className.equals(SpectrumScores.class.getSimpleName()))
            map.put(idPair,(T) new SpectrumScores(getPP(), idPair.getKey(), idPair.getValue()));

        // Cannot yet handle this className.
        // Log it and do nothing
        else  logger.error(className+" not yet handled in method " +
            "putPairedPrimaryKeyObjectIntoCorrespondingMap() of ABaseClass");
    }

    /**
     * Builds objects for three-part keys, passing left, middle and right in that order;
     * PeptideScores and PeptideScores_decoy also receive strPDVersion. For PeptideScores,
     * selectSternFromStr() names the columns ProcessingNodeNumber, PeptideID and ScoreID, which is
     * the order the triple has to hold.
     */
    final protected <T> void putTripledPrimaryKeyObjectIntoCorrespondingMap(final String className,
                                                                            final ImmutableTriple<Long, Long, Long> idTriple,
                                                                            final HashMap<ImmutableTriple<Long, Long, Long>,T> map)
    {
        // Avoid further processing when the object is already filled.
        if ( map.containsKey(idTriple) )
            return;

        if      ( className.equals(AminoAcidModificationsAminoAcidsNL.class.getSimpleName()) )
            map.put(idTriple, (T) new AminoAcidModificationsAminoAcidsNL(getPP(),
                                                                   idTriple.getLeft(),
                                                                   idTriple.getMiddle(),
                                                                   idTriple.getRight()) );
        else if ( className.equals(PeptideScores.class.getSimpleName()) )
            map.put(idTriple, (T) new PeptideScores(getPP(),
                                              idTriple.getLeft(), // pn
                                              idTriple.getMiddle(), // pep
                                              idTriple.getRight(), // sco
                                              strPDVersion) );
        else if ( className.equals(PeptideScores_decoy.class.getSimpleName()) )
            map.put(idTriple, (T) new PeptideScores_decoy(getPP(), idTriple.getLeft(),
                                                        idTriple.getMiddle(), idTriple.getRight(),
                                                        strPDVersion) );
        else if ( className.equals(PeptidesProteins.class.getSimpleName()) )
            map.put(idTriple, (T) new PeptidesProteins(getPP(), idTriple.getLeft(),
                                                 idTriple.getMiddle(), idTriple.getRight() ) );
        else if ( className.equals(PeptidesProteins_decoy.class.getSimpleName()) )
            map.put(idTriple, (T) new PeptidesProteins_decoy(getPP(), idTriple.getLeft(),
                                                       idTriple.getMiddle(), idTriple.getRight()) );
        else if ( className.equals(PeptidesTerminalModifications.class.getSimpleName()) )
            map.put(idTriple, (T) new PeptidesTerminalModifications(getPP(), idTriple.getLeft(),
                                                              idTriple.getMiddle(),
                                                              idTriple.getRight() ));
        else if ( className.equals(PeptidesTerminalModifications_decoy.class.getSimpleName()) )
            map.put(idTriple, (T) new PeptidesTerminalModifications_decoy(getPP(), idTriple.getLeft(),
                                                                    idTriple.getMiddle(),
                                                                    idTriple.getRight()));
        else if ( className.equals(PtmAnnotationData.class.getSimpleName()))
            map.put(idTriple,(T) new PtmAnnotationData(getPP(), idTriple.getLeft(),idTriple.getMiddle(),idTriple.getRight() ));
        else if (className.equals(ReporterIonQuanResults.class.getSimpleName()))
            map.put(idTriple,(T) new ReporterIonQuanResults(getPP(), idTriple.getLeft(),idTriple.getMiddle(),idTriple.getRight()));
        // Cannot yet handle this className.
        // Log it and do nothing
        else  logger.error(className+" not yet handled in method " +
            "putTripledPrimaryKeyObjectIntoCorrespondingMap() of ABaseClass");
    }

    /**
     * Handles the two four-part key classes; both constructors also take strPDVersion, and the
     * order first to fourth matches ProcessingNodeNumber, PeptideID, AminoAcidModificationID and
     * Position in selectSternFromStr().
     */
    final protected <T> void putQuadrupledPrimaryKeyObjectIntoCorrespondingMap(final String className,
                                                                               final Quadruple<Long, Long, Long, Long> idQuadruple,
                                                                               final HashMap<Quadruple<Long, Long, Long, Long>,T> map)
    {
        // Avoid further processing when the object is already filled.
        if ( map.containsKey(idQuadruple) )
            return;

        if ( className.equals(PeptidesAminoAcidModifications.class.getSimpleName()) )
        {

            final T tmpPAM = (T) new PeptidesAminoAcidModifications( getPP(),
                                                                     idQuadruple.getFirst(),
                                                                     idQuadruple.getSecond(),
                                                                     idQuadruple.getThird(),
                                                                     idQuadruple.getFourth(),
                                                                     strPDVersion );
            map.put(idQuadruple, tmpPAM);
        }
        else if ( className.equals(PeptidesAminoAcidModifications_decoy.class.getSimpleName()) )
            map.put(idQuadruple, (T) new PeptidesAminoAcidModifications_decoy( getPP(), idQuadruple.getFirst(),
                                                                               idQuadruple.getSecond(),
                                                                               idQuadruple.getThird(),
                                                                               idQuadruple.getFourth(),
                                                                               strPDVersion ));
        // Cannot yet handle this className.
        // Log it and do nothing
        else  logger.error(className+" not yet handled in method " +
            "putQuadrupledPrimaryKeyObjectIntoCorrespondingMap() of ABaseClass");
    }

    /**
     * Only AnnotationsProtein is handled. Its constructor takes four longs and a String, so the
     * fifth Long becomes text through String.valueOf, e.g. 42 becomes "42" and a null fifth part
     * becomes "null".
     */
    final protected <T> void putQuintupledPrimaryKeyObjectIntoCorrespondingMap(final String className,
                                                                               final Quintuple<Long, Long, Long, Long, Long> idQuintuple,
                                                                               final HashMap<Quintuple<Long, Long, Long, Long, Long>,T> map)
    {
        // Avoid further processing when the object is already filled.
        if ( map.containsKey(idQuintuple) )
            return;
        if ( className.equals(AnnotationsProtein.class.getSimpleName()))
        {
            // TODO: check if idQuintuple.fifth handled correct if not String
            map.put(idQuintuple, (T) new AnnotationsProtein(getPP(),
                                                            idQuintuple.getFirst(),
                                                            idQuintuple.getSecond(),
                                                            idQuintuple.getThird(),
                                                            idQuintuple.getFourth(),
                                                            String.valueOf(idQuintuple.getFifth())));
        }
        // Cannot yet handle this className.
        // Log it and do nothing
        else  logger.error(className+" not yet handled in method " +
            "putQuintupledPrimaryKeyObjectIntoCorrespondingMap() of ABaseClass");
    }

    // No hexupled primary key classes are handled yet.
    final protected <T> void putHexupledPrimaryKeyObjectIntoCorrespondingMap( final String className,
                                                                              final Hexuple<Long, Long, Long, Long, Long, Long> idHexuple,
                                                                              final HashMap<Hexuple<Long, Long, Long, Long, Long, Long>,T> map)
    {
        // Avoid further processing when the object is already filled.
        if ( map.containsKey(idHexuple) )
            return;
    }

    /**
     * Every init...Statement() method calls this first: it clears bFound and replaces sb with
     * sqlStr, so later warnings and errors print the query that was actually prepared. The
     * initAndProcessPrepared...() methods pass sb's own text, so there sb keeps its content and
     * only bFound changes.
     */
    private void resetSqlStr(String sqlStr)
    {
        bFound = false;
        // setLength(0) empties the builder without replacing it, so subclasses holding the sb
        // reference keep a valid one.
        sb.setLength(0); // reset
        sb.append(sqlStr);
    }

    // ***************************************************************************
    // ********************** Exception handlers *********************************
    // ***************************************************************************
    final protected void handleSQLiteException(final SQLiteException sqliteex)
    {
        // Logs the localized message behind STR_SQL_MSG and prints the stack trace to System.err;
        // nothing is rethrown, so callers continue with their null or partly filled result.
        logger.error(STR_SQL_MSG+sqliteex.getLocalizedMessage());
        sqliteex.printStackTrace(System.err);
    }

    /**
     * JDBC counterpart with the same behaviour: log line, stack trace to System.err, no rethrow.
     */
    final protected void handleSQLException(final SQLException sqlex)
    {
        logger.error(STR_SQL_MSG+sqlex.getLocalizedMessage());
        sqlex.printStackTrace(System.err);
    }

    // *********************************************************************
    // ************************** setAllMembers() **************************
    // This method must be overridden by each derived class
    // that processes result sets via the processPrepared...Statement() methods.
    // *********************************************************************
    protected void setAllMembers()
    {
        // Called once per stepped row by both processPrepared...Statement() methods; this default
        // only logs, so a subclass that reads rows without overriding it keeps its members unset
        // while bFound still turns true.
        logger.error(STR_MUST_OVERRIDE_SET_ALL_MEMBERS);
    }

    // *********************************************************************
    // ************************** Getter-methods ***************************
    // *********************************************************************
    private SQLiteConnection getSQLiteDBConnection() { return getPP().getSQLiteAccess().dbConn; }
    /**
     * Both getters reach the connection through getPP(), so they depend on the constructor having
     * stored a parameter object; the connection belongs to the access object and no code here
     * closes it.
     */
    private Connection getJDBCDBConnection() { return getPP().getJDBCAccess().dbConn; }

    /**
     * <p><strong>getFromLine()</strong> provides the from line for the
     * SQL <strong>sb</strong>.</p>
     * <p><strong>from &lt;tablename&gt;</strong></p>
     * @return <strong>from &lt;tablename&gt;</strong>
     */
    final protected String getFromLine()
    {
        // The table name is taken to be the simple class name, e.g. a Peptides_decoy object yields
        // "from Peptides_decoy" followed by NEWLINE, ready to be appended to sb.
        final StringBuilder strB = new StringBuilder(STR_FROM);
        strB.append(this.getClass().getSimpleName()).append(NEWLINE);

        return strB.toString();
    }

    // ***************************************************************************
    // *************************** Universal SQL statements***********************
    // ***************************************************************************
    private static String selectCountFromStr(final String tableName)
    {
        // Builds "SELECT COUNT(*)", NEWLINE, "FROM " and the table name; getCount() reads the
        // single value from the only row.
        final StringBuilder strB = new StringBuilder();
        strB.append("SELECT COUNT(*)").append(NEWLINE);
        strB.append("FROM ").append(tableName);

        return strB.toString();
    }

    /**
     * Used by getObjectIDList(), getObject() and getObjectMap(); selecting all columns works for
     * them because they read key values from fixed leading positions, the second column for
     * ProcessingNodeScores and the first ones for all others.
     */
    private static String selectSternFromStr(final String tableName)
    {
        final StringBuilder strB = new StringBuilder();
        strB.append("SELECT *").append(NEWLINE);
        strB.append("FROM ").append(tableName);

        return strB.toString();
    }

    /**
     * Adds a WHERE clause for one object, choosing the key layout by asking the
     * PDBaseClass...PrimaryKey helpers about klasse and the column names by tableName. id must
     * have that layout's shape, a Long, ImmutablePair or ImmutableTriple or Quadruple, or the cast
     * throws ClassCastException. Values are written into the text, not bound. If no table name
     * matches inside the chosen branch, or klasse fits no layout, the text ends in "WHERE ".
     */
    private static <T> String selectSternFromStr(final String tableName, final Class klasse, final T id)
    {
        final StringBuilder strB = new StringBuilder();
        strB.append("SELECT *").append(NEWLINE);
        strB.append("FROM ").append(tableName).append(NEWLINE);
        strB.append("WHERE ");
        if ( PDBaseClassSinglePrimaryKey.isSinglePrimaryKeyClass(klasse) )
        {
            // Example: tableName Enzymes with id 7 gives "EnzymeID = 7" after WHERE.
            if ( tableName.equals(AminoAcidModifications.class.getSimpleName()) )
                strB.append("AminoAcidModificationID = ").append((Long) id);

            else if ( tableName.equals(AminoAcidModificationsNeutralLosses.class.getSimpleName()) )
                strB.append("NeutralLossID = ").append((Long) id);

            else if ( tableName.equals(AminoAcids.class.getSimpleName()) )
                strB.append("AminoAcidID = ").append((Long) id);

            else if ( tableName.equals(AnnotationDataVersion.class.getSimpleName()) )
                strB.append("PcDataVersion = ").append((Long) id);

            else if ( tableName.equals(AnnotationDataset.class.getSimpleName()) )
                strB.append("DatasetId = ").append((Long) id);

            else if ( tableName.equals(AnnotationTypes.class.getSimpleName()) )
                strB.append("AnnotationTypeId = ").append((Long) id);

            else if ( tableName.equals(Annotations.class.getSimpleName()) )
                strB.append("AnnotationId = ").append((Long) id);

            else if ( tableName.equals(CustomDataFields.class.getSimpleName()) )
                strB.append("FieldID = ").append((Long) id);

            else if ( tableName.equals(Enzymes.class.getSimpleName()) )
                strB.append("EnzymeID = ").append((Long) id);

            else if ( tableName.equals(EventAnnotations.class.getSimpleName()) )
                strB.append("EventID = ").append((Long) id);

            else if ( tableName.equals(EventAreaAnnotations.class.getSimpleName()) )
                strB.append("EventID = ").append((Long) id);

            else if ( tableName.equals(Events.class.getSimpleName()) )
                strB.append("EventID = ").append((Long) id);

            else if ( tableName.equals(FastaFiles.class.getSimpleName()) )
                strB.append("FastaFileID = ").append((Long) id);

            else if ( tableName.equals(FileInfos.class.getSimpleName()) )
                strB.append("FileID = ").append((Long) id);

            else if ( tableName.equals(IdentifiedMassPeaks2.class.getSimpleName()) )
                strB.append("SpectrumID = ").append((Long) id);

            else if ( tableName.equals(MassPeaks.class.getSimpleName()) )
                strB.append("MassPeakID = ").append((Long) id);

            else if ( tableName.equals(PeptidesReferenceSpectra.class.getSimpleName()) )
                strB.append("PeptideID = ").append((Long) id);

            else if ( tableName.equals(PrecursorIonAreaSearchSpectra.class.getSimpleName()) )
                strB.append("QuanResultID = ").append((Long) id);

            else if ( tableName.equals(ProcessingNodeExtensions.class.getSimpleName()) )
                strB.append("ExtensionID = ").append((Long) id);

            else if ( tableName.equals(ProcessingNodes.class.getSimpleName()) )
                strB.append("ProcessingNodeNumber = ").append((Long) id);

            else if ( tableName.equals(ProcessingNodeScores.class.getSimpleName()) )
                strB.append("ScoreID = ").append((Long) id);

            else if ( tableName.equals(ProteinAnnotations.class.getSimpleName()) )
                strB.append("ProteinAnnotationID = ").append((Long) id);

            else if ( tableName.equals(Proteins.class.getSimpleName()) )
                strB.append("ProteinID = ").append((Long) id);

            else if ( tableName.equals(ReferenceSpectra.class.getSimpleName()) )
                strB.append("ReferenceSpectrumId = ").append((Long) id);

            else if ( tableName.equals(Spectra.class.getSimpleName()) )
                strB.append("UniqueSpectrumID = ").append((Long) id);

            else if ( tableName.equals(ScanEvents.class.getSimpleName()) )
                strB.append("ScanEventID = ").append((Long) id);

            else if ( tableName.equals(SchemaInfo.class.getSimpleName()) )
                strB.append("Version = ").append((Long) id);

            else if ( tableName.equals(SpectrumHeaders.class.getSimpleName()) )
                strB.append("SpectrumID = ").append((Long) id);

            else if ( tableName.equals(TaxonomyNodes.class.getSimpleName()) )
                strB.append("TaxonomyID = ").append((Long) id);

            else if ( tableName.equals(WorkflowMessages.class.getSimpleName()) )
                strB.append("MessageID = ").append((Long) id);

        }
        else if ( PDBaseClassPairedPrimaryKey.isPairedPrimaryKeyClass(klasse) )
        {

            // The single cast covers every table in this branch, all of which take two numeric key
            // parts.
            final ImmutablePair<Long, Long> idPair = (ImmutablePair<Long, Long>) id;

            // Two-part keys write the first condition, NEWLINE, then STR_AND_BLANK and the second;
            // e.g. Peptides with (2, 55) gives ProcessingNodeNumber = 2, a line break, and AND
            // PeptideID = 55.
            if ( tableName.equals(AminoAcidModificationsAminoAcids.class.getSimpleName()) )
            {
                strB.append("AminoAcidModificationID = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("AminoAcidID = ").append(idPair.getValue());
            }
            else if (tableName.equals(AnnotationsAnnotationGroups.class.getSimpleName()))
            {
                strB.append("AnnotationId = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("AnnotationGroupId = ").append(idPair.getValue());
            }
            else if (tableName.equals(Chromatograms.class.getSimpleName()))
            {
                strB.append("FileID = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("TraceType = ").append(idPair.getValue());
            }
            else if (tableName.equals(CustomDataPeptides.class.getSimpleName()))
            {
                strB.append("FieldID = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("PeptideID = ").append(idPair.getValue());
            }
            else if (tableName.equals(CustomDataPeptides_decoy.class.getSimpleName()))
            {
                strB.append("FieldID = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("PeptideID = ").append(idPair.getValue());
            }
            else if (tableName.equals(CustomDataProcessingNodes.class.getSimpleName()))
            {
                strB.append("FieldID = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("ProcessingNodeNumber = ").append(idPair.getValue());
            }
            else if (tableName.equals(CustomDataProteins.class.getSimpleName()))
            {
                strB.append("FieldID = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("ProteinID = ").append(idPair.getValue());
            }
            else if (tableName.equals(CustomDataProteins_decoy.class.getSimpleName()))
            {
                strB.append("FieldID = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("ProteinID = ").append(idPair.getValue());
            }
            else if (tableName.equals(CustomDataSpectra.class.getSimpleName()))
            {
                strB.append("FieldID = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("SpectrumID = ").append(idPair.getValue());
            }
            else if (tableName.equals(EnzymesCleavageSpecificities.class.getSimpleName()))
            {
                strB.append("EnzymeID = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("Specificity = ").append(idPair.getValue());
            }
            else if (tableName.equals(FalseDiscoveryRates.class.getSimpleName()))
            {
                strB.append("ProcessingNodeNumber = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("ConfidenceLevel = ").append(idPair.getValue());
            }
            else if (tableName.equals(FastaFilesProteinAnnotations.class.getSimpleName()))
            {
                strB.append("FastaFileID = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("ProteinAnnotationID = ").append(idPair.getValue());
            }
            else if (tableName.equals(IdentifiedPeptides2.class.getSimpleName()))
            {
                strB.append("PeptideID = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("SpectrumID = ").append(idPair.getValue());
            }
            else if (tableName.equals(MassPeakRelations.class.getSimpleName()))
            {
                strB.append("MassPeakID = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("RelatedMassPeakID = ").append(idPair.getValue());
            }
            else if (tableName.equals(Peptides.class.getSimpleName()))
            {
                strB.append("ProcessingNodeNumber = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("PeptideID = ").append(idPair.getValue());
            }
            else if (tableName.equals(Peptides_decoy.class.getSimpleName()))
            {
                strB.append("ProcessingNodeNumber = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("PeptideID = ").append(idPair.getValue());
            }
            else if (tableName.equals(PrecursorIonQuanResults.class.getSimpleName()))
            {
                strB.append("QuanChannelID = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("QuanResultID = ").append(idPair.getValue());
            }
            else if (tableName.equals(PrecursorIonQuanResultsSearchSpectra.class.getSimpleName()))
            {
                strB.append("QuanResultID = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("SearchSpectrumID = ").append(idPair.getValue());
            }
            else if (tableName.equals(ProcessingNodesSpectra.class.getSimpleName()))
            {
                strB.append("SendingProcessingNodeNumber = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("SpectrumID = ").append(idPair.getValue());
            }
            else if (tableName.equals(ProteinIdentificationGroups.class.getSimpleName()))
            {
                strB.append("ProteinIdentificationGroupID = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("ProcessingNodeNumber = ").append(idPair.getValue());
            }
            else if (tableName.equals(ProteinsProteinGroups.class.getSimpleName()))
            {
                strB.append("ProteinID = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("ProteinGroupID = ").append(idPair.getValue());
            }
            else if (tableName.equals(ProteinScores.class.getSimpleName()))
            {
                strB.append("ProcessingNodeNumber = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("ProteinID = ").append(idPair.getValue());
            }
            else if (tableName.equals(ProteinScores_decoy.class.getSimpleName()))
            {
                strB.append("ProcessingNodeNumber = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("ProteinID = ").append(idPair.getValue());
            }
            else if (tableName.equals(QuanResults.class.getSimpleName()))
            {
                strB.append("QuanResultID = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("SpectrumID = ").append(idPair.getValue());
            }
            else if (tableName.equals(ReporterIonQuanResultsSearchSpectra.class.getSimpleName()))
            {
                strB.append("QuanChannelID = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("SpectrumID = ").append(idPair.getValue());
            }
            else if (tableName.equals(SpectrumScores.class.getSimpleName()))
            {
                strB.append("SpectrumID = ").append(idPair.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("ProcessingNodeNumber = ").append(idPair.getValue());
            }
        }
        else if ( PDBaseClassPairedPrimaryKey.isPairedPrimaryKeyStrClass(klasse) )
        {
            // For the two parameter tables the second key part is text: String.valueOf turns a
            // null value into "null", and a name such as it's is written as it''s inside the
            // literal.
            final ImmutablePair<Long, String> idPairStr = (ImmutablePair<Long, String>)id;

            // Single quotes in the value are doubled to keep the SQL literal intact
            if ( tableName.equals(ProcessingNodeFilterParameters.class.getSimpleName()) )
            {
                strB.append("ProcessingNodeNumber = ").append(idPairStr.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("FilterParameterName = '").append(String.valueOf(idPairStr.getValue()).replace("'", "''")).append(STR_HOCHKOMMA);
            }
            if ( tableName.equals(ProcessingNodeParameters.class.getSimpleName()) )
            {
                strB.append("ProcessingNodeNumber = ").append(idPairStr.getKey()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("ParameterName = '").append(String.valueOf(idPairStr.getValue()).replace("'", "''")).append(STR_HOCHKOMMA);
            }
        }
        else if ( PDBaseClassTripledPrimaryKey.isTripledPrimaryKeyClass(klasse)  )
        {
            // Three conditions joined by NEWLINE and STR_AND_BLANK in left, middle, right order;
            // e.g. PeptidesProteins with (1, 8, 30) tests ProcessingNodeNumber 1, PeptideID 8 and
            // ProteinID 30.
            final ImmutableTriple<Long, Long, Long> idTriple = (ImmutableTriple<Long, Long, Long>) id;

            if ( tableName.equals(AminoAcidModificationsAminoAcidsNL.class.getSimpleName()) )
            {
                strB.append("AminoAcidModificationID = ").append(idTriple.getLeft()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("AminoAcidID = ").append(idTriple.getMiddle()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("NeutralLossID = ").append(idTriple.getRight());
            }

            else if ( tableName.equals(PeptidesProteins.class.getSimpleName()) )
            {
                strB.append("ProcessingNodeNumber = ").append(idTriple.getLeft()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("PeptideID = ").append(idTriple.getMiddle()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("ProteinID = ").append(idTriple.getRight());
            }
            else if ( tableName.equals(PeptidesProteins_decoy.class.getSimpleName()) )
            {
                strB.append("ProcessingNodeNumber = ").append(idTriple.getLeft()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("PeptideID = ").append(idTriple.getMiddle()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("ProteinID = ").append(idTriple.getRight());
            }
            else if ( tableName.equals(PeptideScores.class.getSimpleName()) )
            {
                strB.append("ProcessingNodeNumber = ").append(idTriple.getLeft()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("PeptideID = ").append(idTriple.getMiddle()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("ScoreID = ").append(idTriple.getRight());
            }
            else if ( tableName.equals(PeptideScores_decoy.class.getSimpleName()) )
            {
                strB.append("ProcessingNodeNumber = ").append(idTriple.getLeft()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("PeptideID = ").append(idTriple.getMiddle()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("ScoreID = ").append(idTriple.getRight());
            }
            else if ( tableName.equals(PeptidesTerminalModifications.class.getSimpleName()) )
            {
                strB.append("ProcessingNodeNumber = ").append(idTriple.getLeft()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("PeptideID = ").append(idTriple.getMiddle()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("TerminalModificationID = ").append(idTriple.getRight());
            }
            else if ( tableName.equals(PeptidesTerminalModifications_decoy.class.getSimpleName()) )
            {
                strB.append("ProcessingNodeNumber = ").append(idTriple.getLeft()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("PeptideID = ").append(idTriple.getMiddle()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("TerminalModificationID = ").append(idTriple.getRight());
            }
            else if ( tableName.equals(PtmAnnotationData.class.getSimpleName()) )
            {
                strB.append("ProteinId = ").append(idTriple.getLeft()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("PtmUnimodId = ").append(idTriple.getMiddle()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("Position = ").append(idTriple.getRight());
            }
            else if ( tableName.equals(ReporterIonQuanResults.class.getSimpleName()) )
            {
                strB.append("ProcessingNodeNumber = ").append(idTriple.getLeft()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("QuanChannelID = ").append(idTriple.getMiddle()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("SpectrumID = ").append(idTriple.getRight());
            }
        }
        else if (PDBaseClassQuadrupledPrimaryKey.isQuadrupledPrimaryKeyClass(klasse))
        {
            // Four-part keys fill four conditions in first to fourth order; only the two table
            // names listed below are matched here.
            final Quadruple<Long, Long, Long, Long> idQuad = (Quadruple<Long, Long, Long, Long>) id;
            if (tableName.equals(PeptidesAminoAcidModifications.class.getSimpleName()))
            {
                strB.append("ProcessingNodeNumber = ").append(idQuad.getFirst()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("PeptideID = ").append(idQuad.getSecond()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("AminoAcidModificationID = ").append(idQuad.getThird()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("Position = ").append(idQuad.getFourth());
            }
            else if (tableName.equals(PeptidesProteins.class.getSimpleName()))
            {
                strB.append("ProcessingNodeNumber = ").append(idQuad.getFirst()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("PeptideID = ").append(idQuad.getSecond()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("AminoAcidModificationID = ").append(idQuad.getThird()).append(NEWLINE);
                strB.append(STR_AND_BLANK).append("Position = ").append(idQuad.getFourth());
            }
        }

        return strB.toString();
    }

    // ***************************************************************************
    // ******************** Static Methods ***************************************
    // ***************************************************************************
    // ***************************************************************************
    // ******************** getCount(spp, klasse ) **********************************
    // ***************************************************************************
    public static long getCount(SimpleProgramParameters spp, final Class klasse)
    {
        // Counts the rows of the table named by klasse's simple name. The result is 0 when the
        // connection is null or no row comes back, -1 after an SQLiteException or SQLException
        // (printed to System.err), and otherwise the COUNT(*) value. The SQLite statement is
        // disposed in finally and the JDBC one closed by try-with-resources, also on the early -1
        // return.
        long nrOfEntries = 0;

        final String tableName = klasse.getSimpleName();
        final String sqlStr = selectCountFromStr(tableName);

        if ( spp.isUsingSQLite4Java() )
        {
            final SQLiteConnection conn = spp.getSQLiteAccess().dbConn;
            // Declared outside the try so the finally block can dispose it; it stays null if the
            // connection is missing or prepare throws.
            SQLiteStatement st = null;
            try
            {
                    if( conn != null )
                    {
                        st = conn.prepare(sqlStr);
                        if( st != null )
                        {
                            // counts only one column in one single row.
                            while ( st.step() )
                            {
                                // COUNT(*) yields one row, so the body runs once and reads column
                                // 0 in SQLite4Java's numbering; the JDBC branch reads the same
                                // value as column 1.
                                nrOfEntries = st.columnLong(0);
                            }
                        }
                    }
            }
            catch ( SQLiteException sqliteex )
            {
                sqliteex.printStackTrace(System.err);
                // Returning -1 separates a failed count from an empty table, which gives 0.
                return -1L;
            }
            finally
            {
                if ( st != null ) { st.dispose(); }
            }
        }
        else
        {
            // The JDBC branch does nothing when the connection is null, so the caller sees 0
            // exactly as for an empty table.
            final Connection conn = spp.getJDBCAccess().dbConn;
                  if( conn != null )
                  {
                      try ( final Statement st = conn.createStatement() )
                      {
                          // execute() returns true only when the statement produced a result set,
                          // which COUNT(*) does; false would leave the count at 0.
                          if( st != null && st.execute(sqlStr) )
                          {
                              final ResultSet rs = st.getResultSet();
                              // counts only one column in one single row.
                              while ( rs.next() )
                              {
                                  nrOfEntries = rs.getLong(1);
                              }
                          }
                      }
                      catch ( SQLException sqlex )
                      {
                          sqlex.printStackTrace(System.err);
                          return -1L;
                      }
                  }
        }

        // Reached after a normal read or when nothing could be queried; only the exception paths
        // return -1.
        return nrOfEntries;
    }

    // ***************************************************************************
    // ******************* getObjectIDList(spp, klasse ) *******************************
    // ***************************************************************************
    // BEWARE: this call reads the complete table and should only be used
    //         where the complete list is needed.
    public static <T> ArrayList<T> getObjectIDList(AProgramParameters spp, final Class klasse)
    {
        // Reads every row of the table and collects one key per row, shaped by klasse's key
        // layout: a Long, ImmutablePair<Long, Long>, ImmutablePair<Long, String>, ImmutableTriple
        // or Quadruple. Rows of a class that fits no layout are skipped without a message, and
        // tables missing from the add...IDToList name lists are logged once per row. The list is
        // empty without a connection and null after a database exception; T is not checked, so the
        // caller picks the element type matching the layout.
        final ArrayList<T> keyList = new ArrayList<>();

        final String tableName = klasse.getSimpleName();
        final String sqlStr = selectSternFromStr(tableName);

        // Unlike getCount() this takes any AProgramParameters, so both parameter kinds can list
        // keys.
        if ( spp.isUsingSQLite4Java() )
        {
            final SQLiteConnection conn = spp.getSQLiteAccess().dbConn;
            SQLiteStatement st = null;
            try
            {
                if( conn != null )
                {
                    st = conn.prepare(sqlStr);
                    if( st != null )
                    {
                        while ( st.step() )
                        {
                            if ( PDBaseClassSinglePrimaryKey.isSinglePrimaryKeyClass(klasse) )
                            {
                                final long id;
                                // The ID of ProcessingNodeScores is in the second column.
                                if ( tableName.equals("ProcessingNodeScores") )
                                {
                                    // Column index 1 in SQLite4Java's 0-based numbering is the
                                    // second column.
                                    id = st.columnLong(1);
                                    addSinglePrimaryKeyObjectIDToList( id, tableName, keyList );
                                }
                                else
                                {
                                    id = st.columnLong(0);
                                    addSinglePrimaryKeyObjectIDToList( id, tableName, keyList );
                                }
                            }
                            else if ( PDBaseClassPairedPrimaryKey.isPairedPrimaryKeyClass(klasse) )
                            {
                                // Paired keys come from the first two columns, e.g. a row starting
                                // 3, 17 gives the pair (3, 17).
                                final long[] idsL = new long[2];
                                idsL[0] = st.columnLong(0);
                                idsL[1] = st.columnLong(1);

                                addPairedPrimaryKeyObjectIDToList( new ImmutablePair<>(idsL[0], idsL[1]), tableName, keyList );
                            }
                            else if ( PDBaseClassPairedPrimaryKey.isPairedPrimaryKeyStrClass(klasse) )
                            {
                                final long[] idsL = new long[2];
                                final String idsStr;
                                idsL[0] = st.columnLong(0);
                                // For the text-keyed parameter tables the second column is read as
                                // a String, so the pair holds a number and a name.
                                idsStr = st.columnString(1);

                                addPairedPrimaryKeyObjectStrIDToList( new ImmutablePair<>( idsL[0], idsStr), tableName, keyList );
                            }
                            else if ( PDBaseClassTripledPrimaryKey.isTripledPrimaryKeyClass(klasse) )
                            {
                                final long[] tpIdsL = new long[3];

                                tpIdsL[0] = st.columnLong(0);
                                tpIdsL[1] = st.columnLong(1);
                                tpIdsL[2] = st.columnLong(2);

                                // The three leading columns become left, middle and right, the
                                // order the triple-key constructors expect.
                                addTripledPrimaryKeyObjectIDToList( new ImmutableTriple<>(tpIdsL[0], tpIdsL[1], tpIdsL[2]), tableName, keyList );
                            }
                            else if ( PDBaseClassQuadrupledPrimaryKey.isQuadrupledPrimaryKeyClass(klasse) )
                            {
                                final long[] qpIdsL = new long[4];

                                qpIdsL[0] = st.columnLong(0);
                                qpIdsL[1] = st.columnLong(1);
                                qpIdsL[2] = st.columnLong(2);
                                qpIdsL[3] = st.columnLong(3);

                                addQuadrupledPrimaryKeyObjectIDToList( new Quadruple<>(qpIdsL[0], qpIdsL[1], qpIdsL[2], qpIdsL[3]), tableName, keyList );
                            }
                        }
                    }
                }
            }
            catch ( SQLiteException sqliteex )
            {
                sqliteex.printStackTrace(System.err);
                // null instead of a partly filled list, so callers can tell a failed read from an
                // empty table.
                return null;
            }
            finally
            {
                // Disposed also after the null return above, because finally runs on every exit.
                if ( st != null ) { st.dispose(); }
            }
        }
        else
        {
            final Connection conn = spp.getJDBCAccess().dbConn;
            if( conn != null )
            {
              try ( final Statement st = conn.createStatement() )
              {
                  if( st != null && st.execute(sqlStr) )
                  {
                      final ResultSet rs = st.getResultSet();
                      while ( rs.next() )
                      {
                          if ( PDBaseClassSinglePrimaryKey.isSinglePrimaryKeyClass(klasse) )
                          {
                              // The JDBC branch hands the result set to the addJDBC...IDToList
                              // helpers, which read the same key columns with 1-based numbers; an
                              // SQLException inside a helper only loses that row.
                              addJDBCSinglePrimaryKeyIDToList( rs, tableName, keyList);
                          }
                          else if ( PDBaseClassPairedPrimaryKey.isPairedPrimaryKeyClass(klasse) )
                          {
                              addJDBCPairedPrimaryKeyIDToList( rs, tableName, keyList);
                          }
                          else if ( PDBaseClassPairedPrimaryKey.isPairedPrimaryKeyStrClass(klasse) )
                          {
                              addJDBCPairedPrimaryKeyStrIDToList( rs, tableName, keyList);
                          }
                          else if ( PDBaseClassTripledPrimaryKey.isTripledPrimaryKeyClass(klasse) )
                          {
                              addJDBCTripledPrimaryKeyIDToList( rs, tableName, keyList);
                          }
                          else if ( PDBaseClassQuadrupledPrimaryKey.isQuadrupledPrimaryKeyClass(klasse) )
                          {
                              addJDBCQuadrupledPrimaryKeyIDToList( rs, tableName, keyList );
                          }
                      }
                  }
              }
              catch ( SQLException sqlex )
              {
                  sqlex.printStackTrace(System.err);
                  // Same contract as the SQLite branch: null after an exception, while the
                  // Statement is closed by try-with-resources.
                  return null;
              }
            }
        }

        // Keys are in table order as the database returns them; no sorting or de-duplication
        // happens here.
        return keyList;
    }

    // ***************************************************************************
    // *************************** getObject(spp, klasse, id) ***********************
    // ***************************************************************************
    // Warning: this scans the complete table row by row;
    // for huge data sets it should be refactored to use a WHERE clause.
    public static <T1,T2> T1 getObject(SimpleProgramParameters spp, final Class klasse, final T2 id)
    {
        // Finds one object by reading the whole table and comparing each row's leading key columns
        // with id; at the first match it builds the object through the matching
        // getCreated...Object() helper with spp, which receives the key values, not the row. null
        // comes back when no row matches, the connection is missing, or an exception occurs.
        // Returning from inside the loop still runs finally or try-with-resources, so the
        // statement is released.
        final String tableName = klasse.getSimpleName();

        T1 obj = null;

        final String sqlStr = selectSternFromStr(tableName);
        if ( spp.isUsingSQLite4Java() )
        {
            final SQLiteConnection conn = spp.getSQLiteAccess().dbConn;
            SQLiteStatement st = null;
            try
            {
                if( conn != null )
                {
                    st = conn.prepare(sqlStr);
                    if( st != null )
                    {
                        // Rows after the first match are never read, so the time depends on where
                        // the row sits in the table.
                        while ( st.step() )
                        {
                            // If ID is found, return this object and leave the while loop.
                            if ( PDBaseClassSinglePrimaryKey.isSinglePrimaryKeyClass(klasse) )
                            {
                                // The ID of ProcessingNodeScores is in the second column.
                                if ( tableName.equals(ProcessingNodeScores.class.getSimpleName()) )
                                {
                                    // The comparison unboxes the Long, so a null id throws a
                                    // NullPointerException before any row can match.
                                    if (st.columnLong(1) == (Long) id)
                                    {
                                        return getCreatedSinglePrimaryKeyObject(spp, klasse, id);
                                    }
                                }
                                else
                                {
                                    if (st.columnLong(0) == (Long) id)
                                    {
                                        return getCreatedSinglePrimaryKeyObject(spp, klasse, id);
                                    }
                                }
                            }
                            else if ( PDBaseClassPairedPrimaryKey.isPairedPrimaryKeyClass(klasse) )
                            {
                                // Both parts have to match: getKey() is compared with column 0 and
                                // getValue() with column 1.
                                if ( st.columnLong(0) == ((ImmutablePair<Long,Long>) id).getKey() &&
                                     st.columnLong(1) == ((ImmutablePair<Long,Long>) id).getValue() )
                                {
                                    return getCreatedPairedPrimaryKeyObject(spp, klasse, id);
                                }
                            }
                            else if ( PDBaseClassPairedPrimaryKey.isPairedPrimaryKeyStrClass(klasse) )
                            {
                                // The name is compared with equals, so the match is
                                // case-sensitive.
                                if ( st.columnLong(0) == ((ImmutablePair<Long,String>) id).getKey() &&
                                     st.columnString(1).equals(((ImmutablePair<Long,String>) id).getValue() ) )
                                {
                                    return getCreatedPairedPrimaryKeyStrObject(spp, klasse, id);
                                }
                            }
                            else if ( PDBaseClassTripledPrimaryKey.isTripledPrimaryKeyClass(klasse) )
                            {
                                // All three columns are compared in left, middle, right order; a
                                // key given in another order finds nothing.
                                if ( st.columnLong(0) == ((ImmutableTriple<Long,Long,Long>) id).getLeft() &&
                                     st.columnLong(1) == ((ImmutableTriple<Long,Long,Long>) id).getMiddle() &&
                                     st.columnLong(2) == ((ImmutableTriple<Long,Long,Long>) id).getRight() )
                                {
                                    return getCreatedTripledPrimaryKeyObject(spp, klasse, id);
                                }
                            }
                            else if ( PDBaseClassQuadrupledPrimaryKey.isQuadrupledPrimaryKeyClass(klasse) )
                            {
                                if ( st.columnLong(0) == ((Quadruple<Long,Long,Long,Long>) id).getFirst() &&
                                     st.columnLong(1) == ((Quadruple<Long,Long,Long,Long>) id).getSecond() &&
                                     st.columnLong(2) == ((Quadruple<Long,Long,Long,Long>) id).getThird() &&
                                     st.columnLong(3) == ((Quadruple<Long,Long,Long,Long>) id).getFourth() )
                                {
                                  return getCreatedQuadrupledPrimaryKeyObject(spp, klasse, id);
                                }
                            }
                        }
                    }
                }
            }
            catch ( SQLiteException sqliteex )
            {
                sqliteex.printStackTrace(System.err);
                return null;
            }
            finally
            {
                // Runs both after a found object is returned and after the loop ends without a
                // match.
                if ( st != null ) { st.dispose(); }
            }
        }
        else
        {
            final Connection conn = spp.getJDBCAccess().dbConn;
            if( conn != null )
            {
              try ( final Statement st = conn.createStatement() )
              {
                  if( st != null && st.execute(sqlStr) )
                  {
                      final ResultSet rs = st.getResultSet();
                      while ( rs.next() )
                      {
                          // If ID is found, return this object and leave the while loop.
                          if ( PDBaseClassSinglePrimaryKey.isSinglePrimaryKeyClass(klasse) )
                          {
                              // The ID of ProcessingNodeScores is in the second column.
                              if ( tableName.equals(ProcessingNodeScores.class.getSimpleName()) )
                              {
                                  // The JDBC branch passes the value read from the row, which
                                  // equals id here, instead of id itself.
                                  if (rs.getLong(2) == (Long) id) // JDBC columns start at 1
                                  {
                                      return getCreatedSinglePrimaryKeyObject(spp, klasse, rs.getLong(2));
                                  }
                              }
                              else
                              {
                                  if (rs.getLong(1) == (Long) id) // startCol = 1
                                  {
                                      return getCreatedSinglePrimaryKeyObject(spp, klasse, rs.getLong(1) );
                                  }
                              }
                          }
                          else if ( PDBaseClassPairedPrimaryKey.isPairedPrimaryKeyClass(klasse) )
                          {
                              // Same two-part test as the SQLite branch, shifted to JDBC columns 1
                              // and 2.
                              if ( rs.getLong(1) == ((ImmutablePair<Long,Long>) id).getKey() &&
                                   rs.getLong(2) == ((ImmutablePair<Long,Long>) id).getValue() ) // startCol = 1
                              {
                                  return getCreatedPairedPrimaryKeyObject(spp, klasse, id);
                              }
                          }
                          else if ( PDBaseClassPairedPrimaryKey.isPairedPrimaryKeyStrClass(klasse) )
                          {
                              if ( rs.getLong(1) == ((ImmutablePair<Long,String>) id).getKey() &&
                                   rs.getString(2).equals(((ImmutablePair<Long,String>) id).getValue() ) ) // startCol = 1
                              {
                                  return getCreatedPairedPrimaryKeyStrObject(spp, klasse, id);
                              }
                          }
                          else if ( PDBaseClassTripledPrimaryKey.isTripledPrimaryKeyClass(klasse) )
                          {
                              if ( rs.getLong(1) == ((ImmutableTriple<Long,Long,Long>) id).getLeft() &&
                                   rs.getLong(2) == ((ImmutableTriple<Long,Long,Long>) id).getMiddle() &&
                                   rs.getLong(3) == ((ImmutableTriple<Long,Long,Long>) id).getRight() ) // startCol = 1
                              {
                                  return getCreatedTripledPrimaryKeyObject(spp, klasse, id);
                              }
                          }
                          else if ( PDBaseClassQuadrupledPrimaryKey.isQuadrupledPrimaryKeyClass(klasse) )
                          {
                              if ( rs.getLong(1) == ((Quadruple<Long,Long,Long,Long>) id).getFirst() &&
                                   rs.getLong(2) == ((Quadruple<Long,Long,Long,Long>) id).getSecond() &&
                                   rs.getLong(3) == ((Quadruple<Long,Long,Long,Long>) id).getThird() &&
                                   rs.getLong(4) == ((Quadruple<Long,Long,Long,Long>) id).getFourth() ) // startCol = 1
                              {
                                return getCreatedQuadrupledPrimaryKeyObject(spp, klasse, id);
                              }
                          }
                      }
                  }
              }
              catch ( SQLException sqlex )
              {
                  sqlex.printStackTrace(System.err);
                  return null;
              }
            }
        }

        // obj is never assigned, so reaching this line means no match and the result is null.
        return obj;
    }

    /**
     * Maps the simple class name to a constructor taking spp and the Long key;
     * PeptidesReferenceSpectra and Proteins also receive the shared strPDVersion. The result is
     * cast to T1 without a check, so the caller's variable type has to match klasse. A name not
     * listed is logged and gives null.
     */
    private static <T1,T2> T1 getCreatedSinglePrimaryKeyObject( SimpleProgramParameters spp, final Class klasse, final T2 id )
    {
        final String tableName = klasse.getSimpleName();
        // A non-Long id throws ClassCastException here, before any name is compared.
        final Long   longID = (Long) id;

        if ( tableName.equals(AminoAcidModifications.class.getSimpleName()) )
            return (T1) new AminoAcidModifications( spp, longID );

        else if ( tableName.equals(AminoAcidModificationsNeutralLosses.class.getSimpleName()) )
            return (T1) new AminoAcidModificationsNeutralLosses( spp, longID );

        else if ( tableName.equals(AminoAcids.class.getSimpleName()) )
            return (T1) new AminoAcids( spp, longID );

        else if ( tableName.equals(AnnotationDataVersion.class.getSimpleName()) )
            return (T1) new AnnotationDataVersion( spp, longID );

        else if ( tableName.equals(AnnotationDataset.class.getSimpleName()) )
            return (T1) new AnnotationDataset( spp, longID );

        else if ( tableName.equals(AnnotationTypes.class.getSimpleName()) )
            return (T1) new AnnotationTypes( spp, longID );

        else if ( tableName.equals(Annotations.class.getSimpleName()) )
            return (T1) new Annotations( spp, longID );

        else if ( tableName.equals(CustomDataFields.class.getSimpleName()) )
            return (T1) new CustomDataFields( spp, longID );

        else if ( tableName.equals(Enzymes.class.getSimpleName()) )
            return (T1) new Enzymes( spp, longID );

        else if ( tableName.equals(EventAnnotations.class.getSimpleName()) )
            return (T1) new EventAnnotations( spp, longID );

        else if ( tableName.equals(EventAreaAnnotations.class.getSimpleName()) )
            return (T1) new EventAreaAnnotations( spp, longID );

        else if ( tableName.equals(Events.class.getSimpleName()) )
            return (T1) new Events( spp, longID );

        else if ( tableName.equals(FastaFiles.class.getSimpleName()) )
            return (T1) new FastaFiles( spp, longID );

        else if ( tableName.equals(FileInfos.class.getSimpleName()) )
            return (T1) new FileInfos( spp, longID );

        else if ( tableName.equals(IdentifiedMassPeaks2.class.getSimpleName()) )
            return (T1) new IdentifiedMassPeaks2( spp, longID );

        else if ( tableName.equals(MassPeaks.class.getSimpleName()) )
            return (T1) new MassPeaks( spp, longID );

        else if ( tableName.equals(PeptidesReferenceSpectra.class.getSimpleName()) )
        return (T1) new PeptidesReferenceSpectra( spp, longID, strPDVersion );

        else if ( tableName.equals(PrecursorIonAreaSearchSpectra.class.getSimpleName()) )
        return (T1) new PrecursorIonAreaSearchSpectra( spp, longID );

        else if ( tableName.equals(ProcessingNodeExtensions.class.getSimpleName()) )
            return (T1) new ProcessingNodeExtensions( spp, longID );

        else if ( tableName.equals(ProcessingNodeScores.class.getSimpleName()) )
            return (T1) new ProcessingNodeScores( spp, longID );

        else if ( tableName.equals(ProteinAnnotations.class.getSimpleName()) )
            return (T1) new ProteinAnnotations( spp, longID );

        else if ( tableName.equals(Proteins.class.getSimpleName()) )
        return (T1) new Proteins( spp, longID, strPDVersion );

        else if ( tableName.equals(ReferenceSpectra.class.getSimpleName()) )
            return (T1) new ReferenceSpectra( spp, longID );

        else if ( tableName.equals(Spectra.class.getSimpleName()) )
            return (T1) new Spectra( spp, longID );

        else if ( tableName.equals(ScanEvents.class.getSimpleName()) )
            return (T1) new ScanEvents( spp, longID );

        else if ( tableName.equals(SchemaInfo.class.getSimpleName()) )
            return (T1) new SchemaInfo( spp, longID.longValue() );

        else if ( tableName.equals(SpectrumHeaders.class.getSimpleName()) )
            return (T1) new SpectrumHeaders( spp, longID);

        else if ( tableName.equals(TaxonomyNodes.class.getSimpleName()) )
            return (T1) new TaxonomyNodes( spp, longID );

        else if ( tableName.equals(ProcessingNodes.class.getSimpleName()) )
            return (T1) new ProcessingNodes( spp, longID );

        else if ( tableName.equals(WorkflowMessages.class.getSimpleName()) )
            return (T1) new WorkflowMessages( spp, longID );
        else
        {
            STAT_LOGGER.error("Table name {} not found in getSinglePrimaryKeyObject()", tableName );
            return null;
        }
    }

    /**
     * Casts id to ImmutablePair<Long, Long> and passes key and value as the two constructor
     * arguments; Peptides and Peptides_decoy add strPDVersion. Unknown names are logged and give
     * null.
     */
    private static <T1,T2> T1 getCreatedPairedPrimaryKeyObject( SimpleProgramParameters spp, final Class klasse, final T2 id )
    {
        final String tableName = klasse.getSimpleName();

        // For Chromatograms, the second part becomes a TraceType through TraceType.fromStringValue
        // on its decimal text.
        final ImmutablePair<Long, Long> idPair = (ImmutablePair<Long, Long>) id;

        if (tableName.equals(AminoAcidModificationsAminoAcids.class.getSimpleName()))
            return (T1) new AminoAcidModificationsAminoAcids( spp, idPair.getKey(), idPair.getValue() );

        else if (tableName.equals(AnnotationsAnnotationGroups.class.getSimpleName()))
            return (T1) new AnnotationsAnnotationGroups( spp, idPair.getKey(), idPair.getValue() );

        else if (tableName.equals(Chromatograms.class.getSimpleName()))
            return (T1) new Chromatograms( spp, idPair.getKey(), Chromatograms.TraceType.fromStringValue(String.valueOf(idPair.getValue())) );

        else if (tableName.equals(CustomDataPeptides.class.getSimpleName()))
            return (T1) new CustomDataPeptides( spp, idPair.getKey(), idPair.getValue() );

        else if (tableName.equals(CustomDataPeptides_decoy.class.getSimpleName()))
            return (T1) new CustomDataPeptides_decoy( spp, idPair.getKey(), idPair.getValue() );

        else if (tableName.equals(CustomDataProcessingNodes.class.getSimpleName()))
            return (T1) new CustomDataProcessingNodes( spp, idPair.getKey(), idPair.getValue() );

        else if (tableName.equals(CustomDataProteins.class.getSimpleName()))
            return (T1) new CustomDataProteins( spp, idPair.getKey(), idPair.getValue() );

        else if (tableName.equals(CustomDataProteins_decoy.class.getSimpleName()))
            return (T1) new CustomDataProteins_decoy( spp, idPair.getKey(), idPair.getValue() );

        else if (tableName.equals(CustomDataSpectra.class.getSimpleName()))
            return (T1) new CustomDataSpectra( spp, idPair.getKey(), idPair.getValue() );

        else if (tableName.equals(EnzymesCleavageSpecificities.class.getSimpleName()))
            return (T1) new EnzymesCleavageSpecificities(spp, idPair.getKey(), idPair.getValue());

        else if (tableName.equals(FalseDiscoveryRates.class.getSimpleName()))
            return (T1) new FalseDiscoveryRates(spp, idPair.getKey(), idPair.getValue());

        else if (tableName.equals(FastaFilesProteinAnnotations.class.getSimpleName()))
            return (T1) new FastaFilesProteinAnnotations(spp, idPair.getKey(), idPair.getValue());

        else if (tableName.equals(IdentifiedPeptides2.class.getSimpleName()))
            return (T1) new IdentifiedPeptides2(spp, idPair.getKey(), idPair.getValue());

        else if (tableName.equals(MassPeakRelations.class.getSimpleName()))
            return (T1) new MassPeakRelations(spp, idPair.getKey(), idPair.getValue());

        else if (tableName.equals(Peptides.class.getSimpleName()))
            return (T1) new Peptides(spp, idPair.getKey(), idPair.getValue(), strPDVersion);

        else if (tableName.equals(Peptides_decoy.class.getSimpleName()))
            return (T1) new Peptides_decoy(spp, idPair.getKey(), idPair.getValue(), strPDVersion);

        else if (tableName.equals(PrecursorIonQuanResults.class.getSimpleName()))
            return (T1) new PrecursorIonQuanResults(spp, idPair.getKey(), idPair.getValue());

        else if (tableName.equals(ProcessingNodesSpectra.class.getSimpleName()))
            return (T1) new ProcessingNodesSpectra(spp, idPair.getKey(), idPair.getValue());

        else if (tableName.equals(ProteinIdentificationGroups.class.getSimpleName()))
            return (T1) new ProteinIdentificationGroups(spp, idPair.getKey(), idPair.getValue());

        else if (tableName.equals(ProteinsProteinGroups.class.getSimpleName()))
            return (T1) new ProteinsProteinGroups(spp, idPair.getKey(), idPair.getValue());

        else if (tableName.equals(ProteinScores.class.getSimpleName()))
            return (T1) new ProteinScores(spp, idPair.getKey(), idPair.getValue());

        else if (tableName.equals(ProteinScores_decoy.class.getSimpleName()))
            return (T1) new ProteinScores_decoy(spp, idPair.getKey(), idPair.getValue());

        else if (tableName.equals(QuanResults.class.getSimpleName()))
            return (T1) new QuanResults(spp, idPair.getKey(), idPair.getValue());

        else if (tableName.equals(ReporterIonQuanResultsSearchSpectra.class.getSimpleName()))
            return (T1) new ReporterIonQuanResultsSearchSpectra(spp, idPair.getKey(), idPair.getValue());

        else if (tableName.equals(SpectrumScores.class.getSimpleName()))
            return (T1) new SpectrumScores(spp, idPair.getKey(), idPair.getValue());

        else
        {
            STAT_LOGGER.error("Table name {} not found in getCreatedPairedPrimaryKeyObject()", tableName );
            return null;
        }
    }

    /**
     * Only the two parameter tables have a number-and-name key; both constructors take the Long
     * and the String unchanged.
     */
    private static <T1,T2> T1 getCreatedPairedPrimaryKeyStrObject( SimpleProgramParameters spp, final Class klasse, final T2 id )
    {
        final String tableName = klasse.getSimpleName();

        final ImmutablePair<Long, String> idPairStr = (ImmutablePair<Long, String>) id;

        if (tableName.equals(ProcessingNodeFilterParameters.class.getSimpleName()))
            return (T1) new ProcessingNodeFilterParameters(spp, idPairStr.getKey(), idPairStr.getValue());
        else if (tableName.equals(ProcessingNodeParameters.class.getSimpleName()))
            return (T1) new ProcessingNodeParameters(spp, idPairStr.getKey(), idPairStr.getValue());
        else
        {
            STAT_LOGGER.error("Table name {} not found in getCreatedPairedPrimaryKeyStrObject()", tableName );
            return null;
        }
    }

    /**
     * Passes left, middle and right in order; PeptideScores and PeptideScores_decoy add
     * strPDVersion. Unknown names are logged and give null.
     */
    private static <T1,T2> T1 getCreatedTripledPrimaryKeyObject( SimpleProgramParameters spp, final Class klasse, final T2 id )
    {
        final String tableName = klasse.getSimpleName();

        final ImmutableTriple<Long, Long, Long> idTriple = (ImmutableTriple<Long, Long, Long>) id;

        if ( tableName.equals(AminoAcidModificationsAminoAcidsNL.class.getSimpleName()) )
            return (T1) new AminoAcidModificationsAminoAcidsNL(spp, idTriple.getLeft(), idTriple.getMiddle(), idTriple.getRight());

        else if ( tableName.equals(PeptidesProteins.class.getSimpleName()) )
            return (T1) new PeptidesProteins(spp, idTriple.getLeft(), idTriple.getMiddle(), idTriple.getRight());

        else if ( tableName.equals(PeptidesProteins_decoy.class.getSimpleName()) )
            return (T1) new PeptidesProteins_decoy(spp, idTriple.getLeft(), idTriple.getMiddle(), idTriple.getRight());

        else if ( tableName.equals(PeptideScores.class.getSimpleName()) )
            return (T1) new PeptideScores(spp, idTriple.getLeft(), idTriple.getMiddle(), idTriple.getRight(), strPDVersion);

        else if ( tableName.equals(PeptideScores_decoy.class.getSimpleName()) )
            return (T1) new PeptideScores_decoy(spp, idTriple.getLeft(), idTriple.getMiddle(), idTriple.getRight(), strPDVersion);

        else if ( tableName.equals(PeptidesTerminalModifications.class.getSimpleName()) )
            return (T1) new PeptidesTerminalModifications(spp, idTriple.getLeft(), idTriple.getMiddle(), idTriple.getRight());

        else if ( tableName.equals(PeptidesTerminalModifications_decoy.class.getSimpleName()) )
            return (T1) new PeptidesTerminalModifications_decoy(spp, idTriple.getLeft(), idTriple.getMiddle(), idTriple.getRight());

        else if ( tableName.equals(PrecursorIonQuanResultsSearchSpectra.class.getSimpleName()) )
            return (T1) new PrecursorIonQuanResultsSearchSpectra(spp,
                                                                 idTriple.getLeft(),
                                                                 idTriple.getMiddle(),
                                                                 idTriple.getRight());

        else if ( tableName.equals(PtmAnnotationData.class.getSimpleName()) )
            return (T1) new PtmAnnotationData(spp, idTriple.getLeft(), idTriple.getMiddle(), idTriple.getRight());
        else if ( tableName.equals(ReporterIonQuanResults.class.getSimpleName()) )
            return (T1) new ReporterIonQuanResults(spp, idTriple.getLeft(), idTriple.getMiddle(), idTriple.getRight());
        else
        {
            STAT_LOGGER.error("Table name {} not found in getCreatedTripledPrimaryKeyObject()", tableName );
            return null;
        }
    }

    /**
     * Passes the four parts in order plus strPDVersion for both handled classes; any other name is
     * logged and gives null.
     */
    private static <T1,T2> T1 getCreatedQuadrupledPrimaryKeyObject( SimpleProgramParameters spp, final Class klasse, final T2 id )
    {
        final String tableName = klasse.getSimpleName();

        final Quadruple<Long, Long, Long, Long> idQuad = (Quadruple<Long, Long, Long, Long>) id;

        if ( tableName.equals(PeptidesAminoAcidModifications.class.getSimpleName()) )
            return (T1) new PeptidesAminoAcidModifications(spp, idQuad.getFirst(), idQuad.getSecond(),
                                                                idQuad.getThird(), idQuad.getFourth(), strPDVersion);

        else if ( tableName.equals(PeptidesAminoAcidModifications_decoy.class.getSimpleName()) )
            return (T1) new PeptidesAminoAcidModifications_decoy(spp, idQuad.getFirst(), idQuad.getSecond(),
                                                                        idQuad.getThird(), idQuad.getFourth(), strPDVersion);
        else
        {
            STAT_LOGGER.error("Table name {} not found in getCreatedTripledPrimaryKeyObject()", tableName );
            return null;
        }
    }

    // ***************************************************************************
    // ************************** getObjectMap(spp, klasse ) **********************
    // ***************************************************************************
    // BEWARE: this call reads the complete table and should only be used
    //         where the complete map is needed.
    public static <T1,T2> HashMap<T1, T2> getObjectMap(SimpleProgramParameters spp, final Class klasse)
    {
        // Reads every row, derives its key as getObjectIDList() does, and stores a new object for
        // the key. Unlike the put...IntoCorrespondingMap() methods, the add...ToMap helpers call
        // put without a containsKey test, so a later row with an equal key replaces the earlier
        // object. The map is empty without a connection and null after an exception. T1 and T2 are
        // both unchecked; T1 has to fit the key shape and T2 the created class.
        final HashMap<T1, T2> keyObjectMap = new HashMap<>();

        final String tableName = klasse.getSimpleName();
        final String sqlStr = selectSternFromStr(tableName);

        if ( spp.isUsingSQLite4Java() )
        {
            final SQLiteConnection conn = spp.getSQLiteAccess().dbConn;
            SQLiteStatement st = null;
            try
            {
                if( conn != null )
                {
                    st = conn.prepare(sqlStr);
                    if( st != null )
                    {
                        while ( st.step() )
                        {
                            if ( PDBaseClassSinglePrimaryKey.isSinglePrimaryKeyClass(klasse) )
                            {
                                final long id;
                                // The ID of ProcessingNodeScores is in the second column.
                                if ( tableName.equals(ProcessingNodeScores.class.getSimpleName()))
                                {
                                    id = st.columnLong(1);
                                    // The key is boxed to Long and cast to T1, so single-key maps
                                    // hold Long keys; looking one up with an int or Integer finds
                                    // nothing.
                                    addSinglePrimaryKeyObjectToMap(spp, (T1) (Long) id, tableName, keyObjectMap);
                                }
                                else
                                {
                                    id = st.columnLong(0);
                                    addSinglePrimaryKeyObjectToMap(spp, (T1) (Long) id, tableName, keyObjectMap);
                                }
                            }
                            else if ( PDBaseClassPairedPrimaryKey.isPairedPrimaryKeyClass(klasse) )
                            {
                                final long[] idsL = new long[2];
                                idsL[0] = st.columnLong(0);
                                idsL[1] = st.columnLong(1);

                                // ImmutablePair compares by value, so callers can look objects up
                                // with a freshly built pair of the same two numbers.
                                addPairedPrimaryKeyObjectToMap( spp,
                                                                (T1) new ImmutablePair<>(idsL[0], idsL[1]),
                                                                tableName,
                                                                keyObjectMap );
                            }
                            else if ( PDBaseClassPairedPrimaryKey.isPairedPrimaryKeyStrClass(klasse) )
                            {
                                final long[] idsL = new long[2];
                                final String idsStr;

                                idsL[0] = st.columnLong(0);
                                idsStr = st.columnString(1);

                                // The text key goes into the map as read, so lookups have to use
                                // the exact name including its case.
                                addPairedPrimaryKeyObjectToMapStr( spp,
                                                                (T1) new ImmutablePair<>( idsL[0], idsStr),
                                                                tableName,
                                                                keyObjectMap );
                            }
                            else if ( PDBaseClassTripledPrimaryKey.isTripledPrimaryKeyClass(klasse) )
                            {
                                final long[] tpIdsL = new long[3];

                                tpIdsL[0] = st.columnLong(0);
                                tpIdsL[1] = st.columnLong(1);
                                tpIdsL[2] = st.columnLong(2);
                                addTripledPrimaryKeyObjectToMap( spp,
                                                                 (T1) new ImmutableTriple<>(tpIdsL[0], tpIdsL[1], tpIdsL[2]),
                                                                 tableName,
                                                                 keyObjectMap );
                            }
                            else if ( PDBaseClassQuadrupledPrimaryKey.isQuadrupledPrimaryKeyClass(klasse) )
                            {
                                final long[] qpIdsL = new long[4];

                                qpIdsL[0] = st.columnLong(0);
                                qpIdsL[1] = st.columnLong(1);
                                qpIdsL[2] = st.columnLong(2);
                                qpIdsL[3] = st.columnLong(3);

                                addQuadrupledPrimaryKeyObjectToMap( spp,
                                                                    (T1) new Quadruple<>(qpIdsL[0], qpIdsL[1], qpIdsL[2], qpIdsL[3]),
                                                                    tableName,
                                                                    keyObjectMap );
                            }
                        }
                    }
                }
            }
            catch ( SQLiteException sqliteex )
            {
                sqliteex.printStackTrace(System.err);
                // Any SQLiteException discards the objects built so far and returns null.
                return null;
            }
            finally
            {
                if ( st != null ) { st.dispose(); }
            }
        }
        else
        {
            final Connection conn = spp.getJDBCAccess().dbConn;
            if( conn != null )
            {
              try ( final Statement st = conn.createStatement() )
              {
                  if( st != null && st.execute(sqlStr) )
                  {
                      final ResultSet rs = st.getResultSet();
                      while ( rs.next() )
                      {
                          if ( PDBaseClassSinglePrimaryKey.isSinglePrimaryKeyClass(klasse) )
                          {
                              // Each JDBC helper builds the key from 1-based columns and hands it
                              // to the same add...ToMap method the SQLite branch uses, so both
                              // connectors fill the map alike.
                              addJDBCSinglePrimaryKeyResultToMap( spp, rs, tableName, keyObjectMap );
                          }
                          else if ( PDBaseClassPairedPrimaryKey.isPairedPrimaryKeyClass(klasse) )
                          {
                              addJDBCPairedPrimaryKeyResultToMap( spp, rs, tableName, keyObjectMap );
                          }
                          else if ( PDBaseClassPairedPrimaryKey.isPairedPrimaryKeyStrClass(klasse) )
                          {
                              addJDBCPairedPrimaryKeyStrResultToMap( spp, rs, tableName, keyObjectMap );
                          }
                          else if ( PDBaseClassTripledPrimaryKey.isTripledPrimaryKeyClass(klasse) )
                          {
                              addJDBCTripledPrimaryKeyResultToMap( spp, rs, tableName, keyObjectMap );
                          }
                          else if ( PDBaseClassQuadrupledPrimaryKey.isQuadrupledPrimaryKeyClass(klasse) )
                          {
                              addJDBCQuadrupledPrimaryKeyResultToMap( spp, rs, tableName, keyObjectMap );
                          }
                      }
                  }
              }
              catch ( SQLException sqlex )
              {
                  sqlex.printStackTrace(System.err);
                  // As in the SQLite branch, an exception during the walk discards everything and
                  // gives null.
                  return null;
              }
            }
        }

        // Without a connection this is the empty map created at the start.
        return keyObjectMap;
    }

    /**
     * ProcessingNodeScores keeps its key in the second column, so JDBC column 2 is read for it and
     * column 1 for other tables. An SQLException only loses this row and is logged without its
     * cause.
     */
    private static <T> void addJDBCSinglePrimaryKeyIDToList(ResultSet rs, final String tableName, final ArrayList<T> idList)
    {
        try
        {
            if ( tableName.equals(ProcessingNodeScores.class.getSimpleName()) )
            {
                addSinglePrimaryKeyObjectIDToList( rs.getLong(2), tableName, idList );
            }
            else
            {
                addSinglePrimaryKeyObjectIDToList( rs.getLong(1), tableName, idList );
            }
        }
        catch (SQLException sex )
        {
            STAT_LOGGER.error("Error getting the ID in addJDBCSinglePrimaryKeyIDToList()");
        }
    }

    /**
     * Reads JDBC columns 1 and 2 into an ImmutablePair; getLong gives 0 for SQL NULL, so a NULL
     * key part appears as 0.
     */
    private static <T> void addJDBCPairedPrimaryKeyIDToList(ResultSet rs, final String tableName, final ArrayList<T> idList)
    {
        try
        {
            addPairedPrimaryKeyObjectIDToList( new ImmutablePair<>(rs.getLong(1), rs.getLong(2)), tableName, idList);
        }
        catch ( SQLException sex )
        {
            STAT_LOGGER.error("Error getting the ID in addJDBCPairedPrimaryKeyIDToList()");
        }
    }
    /**
     * Reads column 1 as a long and column 2 as a String for the text-keyed tables; a NULL name
     * arrives as null.
     */
    private static <T> void addJDBCPairedPrimaryKeyStrIDToList(ResultSet rs, final String tableName, final ArrayList<T> idList)
    {
        try
        {
            addPairedPrimaryKeyObjectStrIDToList( new ImmutablePair<>(rs.getLong(1), rs.getString(2)), tableName, idList);
        }
        catch ( SQLException sex )
        {
            STAT_LOGGER.error("Error getting the ID in addJDBCPairedPrimaryKeyStrIDToList()");
        }
    }

    /**
     * Reads columns 1 to 3 into an ImmutableTriple in left, middle, right order.
     */
    private static <T> void addJDBCTripledPrimaryKeyIDToList(ResultSet rs, final String tableName, final ArrayList<T> idList)
    {
        try
        {
            addTripledPrimaryKeyObjectIDToList( new ImmutableTriple<>(rs.getLong(1), rs.getLong(2), rs.getLong(3)), tableName, idList);
        }
        catch ( SQLException sex )
        {
            STAT_LOGGER.error("Error getting the ID in addJDBCTripledPrimaryKeyIDToList()");
        }
    }

    /**
     * Reads columns 1 to 4 into a Quadruple in first to fourth order.
     */
    private static <T> void addJDBCQuadrupledPrimaryKeyIDToList(ResultSet rs, final String tableName, final ArrayList<T> idList)
    {
        try
        {
            addQuadrupledPrimaryKeyObjectIDToList( new Quadruple<>(rs.getLong(1), rs.getLong(2),rs.getLong(3), rs.getLong(4)), tableName, idList);
        }
        catch ( SQLException sex )
        {
            STAT_LOGGER.error("Error getting the ID in addJDBCQuadrupledPrimaryKeyIDToList()");
        }
    }

    /**
     * Same column choice as addJDBCSinglePrimaryKeyIDToList(), but the key goes on to
     * addSinglePrimaryKeyObjectToMap(), which builds the object.
     */
    private static <T1,T2> void addJDBCSinglePrimaryKeyResultToMap( SimpleProgramParameters spp, ResultSet rs,
                                                      final String tableName,
                                                      final HashMap<T1, T2> keyObjectMap)
    {
        try
        {
            if ( tableName.equals(ProcessingNodeScores.class.getSimpleName()))
            {
                addSinglePrimaryKeyObjectToMap( spp, (T1) (Long) rs.getLong(2),
                                                tableName,
                                                keyObjectMap);
            }
            else
            {
                addSinglePrimaryKeyObjectToMap( spp, (T1) (Long) rs.getLong(1),
                                                tableName,
                                                keyObjectMap);
            }
        }
        catch ( SQLException sex )
        {
            STAT_LOGGER.error("Error getting the objects in addJDBCSinglePrimaryKeyResultToMap()");
        }
    }

    /**
     * Builds the pair from columns 1 and 2 and passes it on as the map key.
     */
    private static<T1,T2> void addJDBCPairedPrimaryKeyResultToMap(SimpleProgramParameters spp, ResultSet rs,
                                                  final String tableName,
                                                  final HashMap<T1, T2> keyObjectMap)
    {
        try
        {
            addPairedPrimaryKeyObjectToMap( spp, (T1) new ImmutablePair<>(rs.getLong(1), rs.getLong(2)),
                                            tableName,
                                            keyObjectMap);
        }
        catch ( SQLException sex )
        {
            STAT_LOGGER.error("Error getting the id in addJDBCPairedPrimaryKeyResultToMap()");
        }
    }

    /**
     * Pair of a long and a String from columns 1 and 2, for the two parameter tables.
     */
    private static <T1,T2> void addJDBCPairedPrimaryKeyStrResultToMap(SimpleProgramParameters spp, ResultSet rs,
                                                                  final String tableName,
                                                                  final HashMap<T1, T2> ppKeyObjectMapStr)
    {
        try
        {
            addPairedPrimaryKeyObjectToMapStr( spp, (T1) new ImmutablePair<>(rs.getLong(1), rs.getString(2)),
                    tableName,
                    ppKeyObjectMapStr);
        }
        catch ( SQLException sex )
        {
            STAT_LOGGER.error("Error getting the id in addJDBCPairedPrimaryKeyResultToMap()");
        }
    }

    /**
     * Triple from columns 1 to 3, passed on as the map key.
     */
    private static <T1,T2> void addJDBCTripledPrimaryKeyResultToMap(SimpleProgramParameters spp, ResultSet rs,
                                                      final String tableName,
                                                      final HashMap<T1, T2> tpKeyObjectMap)
    {
        try
        {
            addTripledPrimaryKeyObjectToMap( spp, (T1) new ImmutableTriple<>(rs.getLong(1), rs.getLong(2), rs.getLong(3)),
                    tableName,
                    tpKeyObjectMap);
        }
        catch ( SQLException sex )
        {
            STAT_LOGGER.error("Error getting the id in addJDBCTripledPrimaryKeyResultToMap()");
        }
    }

    /**
     * Quadruple from columns 1 to 4, passed on as the map key.
     */
    private static <T1,T2> void addJDBCQuadrupledPrimaryKeyResultToMap(SimpleProgramParameters spp, ResultSet rs,
                                                      final String tableName,
                                                      final HashMap<T1, T2> qpKeyObjectMap)
    {
        try
        {
            addQuadrupledPrimaryKeyObjectToMap( spp, (T1) new Quadruple<>(rs.getLong(1), rs.getLong(2), rs.getLong(3),rs.getLong(4)),
                    tableName,
                    qpKeyObjectMap);
        }
        catch ( SQLException sex )
        {
            STAT_LOGGER.error("Error getting the id in addJDBCQuadrupledPrimaryKeyResultToMap()");
        }
    }

    /**
     * Accepts only the listed single-key table names; for any other the key is dropped and an
     * error is logged. This only gathers keys and builds no objects.
     */
    private static<T> void addSinglePrimaryKeyObjectIDToList( final Long      id,
                                                              final String    tableName,
                                                              final ArrayList<T> keyList )
    {
        if (tableName.equals(AminoAcidModifications.class.getSimpleName()) ||
            tableName.equals(AminoAcidModificationsNeutralLosses.class.getSimpleName()) ||
            tableName.equals(AminoAcids.class.getSimpleName()) ||
            tableName.equals(AnnotationDataVersion.class.getSimpleName()) ||
            tableName.equals(AnnotationDataset.class.getSimpleName()) ||
            tableName.equals(AnnotationTypes.class.getSimpleName()) ||
            tableName.equals(Annotations.class.getSimpleName()) ||
            tableName.equals(CustomDataFields.class.getSimpleName()) ||
            tableName.equals(Enzymes.class.getSimpleName()) ||
            tableName.equals(EventAnnotations.class.getSimpleName()) ||
            tableName.equals(EventAreaAnnotations.class.getSimpleName()) ||
            tableName.equals(Events.class.getSimpleName()) ||
            tableName.equals(FastaFiles.class.getSimpleName()) ||
            tableName.equals(FileInfos.class.getSimpleName()) ||
            tableName.equals(IdentifiedMassPeaks2.class.getSimpleName()) ||
            tableName.equals(MassPeaks.class.getSimpleName()) ||
            tableName.equals(PeptidesReferenceSpectra.class.getSimpleName()) ||
            tableName.equals(PrecursorIonAreaSearchSpectra.class.getSimpleName()) ||
            tableName.equals(ProcessingNodeExtensions.class.getSimpleName()) ||
            tableName.equals(ProcessingNodes.class.getSimpleName()) ||
            tableName.equals(ProcessingNodeScores.class.getSimpleName()) ||
            tableName.equals(ProteinAnnotations.class.getSimpleName()) ||
            tableName.equals(Proteins.class.getSimpleName()) ||
            tableName.equals(ReferenceSpectra.class.getSimpleName()) ||
            tableName.equals(ScanEvents.class.getSimpleName()) ||
            tableName.equals(SchemaInfo.class.getSimpleName()) ||
            tableName.equals(Spectra.class.getSimpleName()) ||
            tableName.equals(SpectrumHeaders.class.getSimpleName()) ||
            tableName.equals(TaxonomyNodes.class.getSimpleName()) ||
            tableName.equals(WorkflowMessages.class.getSimpleName()))
        {
            keyList.add((T) id);
        }
        else
        {   STAT_LOGGER.error("Table name {} not found in addSinglePrimaryKeyObjectIDToList()", tableName );   }
    }

    /**
     * Accepts the listed paired-key table names and stores the ImmutablePair itself as the
     * element.
     */
    private static<T> void addPairedPrimaryKeyObjectIDToList( final ImmutablePair<Long, Long> pair,
                                                              final String    tableName,
                                                              final ArrayList<T> keyList )
    {
        if (tableName.equals(AminoAcidModificationsAminoAcids.class.getSimpleName()) ||
            tableName.equals(AnnotationsAnnotationGroups.class.getSimpleName()) ||
            tableName.equals(Chromatograms.class.getSimpleName()) ||
            tableName.equals(CustomDataPeptides.class.getSimpleName()) ||
            tableName.equals(CustomDataPeptides_decoy.class.getSimpleName()) ||
            tableName.equals(CustomDataProcessingNodes.class.getSimpleName()) ||
            tableName.equals(CustomDataProteins.class.getSimpleName()) ||
            tableName.equals(CustomDataProteins_decoy.class.getSimpleName()) ||
            tableName.equals(CustomDataSpectra.class.getSimpleName()) ||
            tableName.equals(EnzymesCleavageSpecificities.class.getSimpleName()) ||
            tableName.equals(FalseDiscoveryRates.class.getSimpleName()) ||
            tableName.equals(FastaFilesProteinAnnotations.class.getSimpleName()) ||
            tableName.equals(IdentifiedPeptides2.class.getSimpleName()) ||
            tableName.equals(MassPeakRelations.class.getSimpleName()) ||
            tableName.equals(Peptides.class.getSimpleName()) ||
            tableName.equals(Peptides_decoy.class.getSimpleName()) ||
            tableName.equals(PrecursorIonQuanResults.class.getSimpleName()) ||
            tableName.equals(PrecursorIonQuanResultsSearchSpectra.class.getSimpleName()) ||
            tableName.equals(ProcessingNodesSpectra.class.getSimpleName()) ||
            tableName.equals(ProteinIdentificationGroups.class.getSimpleName()) ||
            tableName.equals(ProteinsProteinGroups.class.getSimpleName()) ||
            tableName.equals(ProteinScores.class.getSimpleName()) ||
            tableName.equals(ProteinScores_decoy.class.getSimpleName()) ||
            tableName.equals(QuanResults.class.getSimpleName()) ||
            tableName.equals(ReporterIonQuanResultsSearchSpectra.class.getSimpleName()) ||
            tableName.equals(SpectrumScores.class.getSimpleName()))
        {
            keyList.add((T) pair);
        }

        else
        {   STAT_LOGGER.error("Table name {} not found in addPairedPrimaryKeyObjectIDToList()", tableName );   }
    }

    /**
     * Only the two parameter tables pass this filter; their elements are number-and-name pairs.
     */
    private static<T> void addPairedPrimaryKeyObjectStrIDToList( final ImmutablePair<Long, String> pair,
                                                                 final String    tableName,
                                                                 final ArrayList<T> keyList )
    {
        if (tableName.equals(ProcessingNodeFilterParameters.class.getSimpleName()) ||
            tableName.equals(ProcessingNodeParameters.class.getSimpleName()) )
        {
            keyList.add((T) pair);
        }

        else { STAT_LOGGER.error("Table name {} not found in addPairedPrimaryKeyObjectStrIDToList()", tableName ); }
    }

    /**
     * Filter for three-part keys; the triple is stored unchanged.
     */
    private static<T> void addTripledPrimaryKeyObjectIDToList( final ImmutableTriple<Long, Long, Long> triple,
                                                               final String    tableName,
                                                               final ArrayList<T> keyList )
    {
        if (tableName.equals(AminoAcidModificationsAminoAcidsNL.class.getSimpleName()) ||
            tableName.equals(PeptidesProteins.class.getSimpleName()) ||
            tableName.equals(PeptidesProteins_decoy.class.getSimpleName()) ||
            tableName.equals(PeptideScores.class.getSimpleName()) ||
            tableName.equals(PeptideScores_decoy.class.getSimpleName()) ||
            tableName.equals(PeptidesTerminalModifications.class.getSimpleName()) ||
            tableName.equals(PeptidesTerminalModifications_decoy.class.getSimpleName()) ||
            tableName.equals(PtmAnnotationData.class.getSimpleName()) ||
            tableName.equals(ReporterIonQuanResults.class.getSimpleName()))
        {
            keyList.add((T) triple);
        }

        else { STAT_LOGGER.error("Table name {} not found in addTripledPrimaryKeyObjectIDToList()", tableName ); }
    }

    /**
     * Filter for the two four-part key tables; the Quadruple is stored unchanged.
     */
    private static<T> void addQuadrupledPrimaryKeyObjectIDToList( final Quadruple<Long, Long, Long, Long> quad,
                                                                  final String tableName,
                                                                  final ArrayList<T> keyList )
    {
        if (tableName.equals(PeptidesAminoAcidModifications.class.getSimpleName()) ||
            tableName.equals(PeptidesAminoAcidModifications_decoy.class.getSimpleName()))
        {
            keyList.add((T) quad);
        }

        else { STAT_LOGGER.error("Table name {} not found in addQuadrupledPrimaryKeyObjectIDToList()", tableName ); }
    }

    // ***************************************************************************
    // ************************* addSinglePrimaryKeyObjectToMap(spp, id, tableName, keyObjectMap ) *******
    // ***************************************************************************
    private static <T1, T2> void addSinglePrimaryKeyObjectToMap(SimpleProgramParameters spp, final T1 id,
                                                                final String  tableName,
                                                                final HashMap<T1, T2> keyObjectMap)
    {
        // Casts the key back to Long for the constructors while the map keeps the original T1 key.
        // SchemaInfo receives the primitive value via longValue(), and Proteins and
        // PeptidesReferenceSpectra also receive strPDVersion.
        final Long lID = (Long) id;

        if ( tableName.equals(AminoAcidModifications.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new AminoAcidModifications(spp, lID));
        else if ( tableName.equals(AminoAcidModificationsNeutralLosses.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new AminoAcidModificationsNeutralLosses(spp, lID));
        else if ( tableName.equals(AminoAcids.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new AminoAcids(spp, lID));
        else if ( tableName.equals(AnnotationDataVersion.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new AnnotationDataVersion(spp, lID));
        else if ( tableName.equals(AnnotationDataset.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new AnnotationDataset(spp, lID));
        else if ( tableName.equals(AnnotationTypes.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new AnnotationTypes(spp, lID));
        else if ( tableName.equals(Annotations.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new Annotations(spp, lID));
        else if ( tableName.equals(CustomDataFields.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new CustomDataFields(spp, lID));
        else if ( tableName.equals(Enzymes.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new Enzymes(spp, lID));
        else if ( tableName.equals(EventAnnotations.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new EventAnnotations(spp, lID));
        else if ( tableName.equals(EventAreaAnnotations.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new EventAreaAnnotations(spp, lID));
       else if ( tableName.equals(Events.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new Events(spp, lID));
        else if ( tableName.equals(FastaFiles.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new FastaFiles(spp, lID));
        else if ( tableName.equals(FileInfos.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new FileInfos(spp, lID));
        else if ( tableName.equals(IdentifiedMassPeaks2.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new IdentifiedMassPeaks2(spp, lID));
        else if ( tableName.equals(MassPeaks.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new MassPeaks(spp, lID));
        else if ( tableName.equals(PeptidesReferenceSpectra.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new PeptidesReferenceSpectra(spp, lID, strPDVersion));
        else if (tableName.equals(PrecursorIonAreaSearchSpectra.class.getSimpleName()))
            keyObjectMap.put(id, (T2) new PrecursorIonAreaSearchSpectra(spp, lID));
        else if ( tableName.equals(ProcessingNodeExtensions.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new ProcessingNodeExtensions(spp, lID));
        else if ( tableName.equals(ProcessingNodes.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new ProcessingNodes(spp, lID));
        else if ( tableName.equals(ProcessingNodeScores.class.getSimpleName()))
            keyObjectMap.put(id,(T2) new ProcessingNodeScores(spp, lID));
        else if ( tableName.equals(ProteinAnnotations.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new ProteinAnnotations(spp, lID));
        else if ( tableName.equals(Proteins.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new Proteins(spp, lID, strPDVersion));
        else if ( tableName.equals(ReferenceSpectra.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new ReferenceSpectra(spp, lID));
        else if ( tableName.equals(ScanEvents.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new ScanEvents(spp, lID));
       else if ( tableName.equals(SchemaInfo.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new SchemaInfo(spp, lID.longValue()));
        else if ( tableName.equals(Spectra.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new Spectra(spp, lID));
        else if ( tableName.equals(SpectrumHeaders.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new SpectrumHeaders(spp, lID));
        else if ( tableName.equals(TaxonomyNodes.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new TaxonomyNodes(spp, lID));
        else if ( tableName.equals(WorkflowMessages.class.getSimpleName()) )
            keyObjectMap.put(id,(T2) new WorkflowMessages(spp, lID));
        else
        {
            STAT_LOGGER.error("Table name {} not found in addSinglePrimaryKeyObjectToMap()", tableName );
        }
    }

    private static<T1, T2> void addPairedPrimaryKeyObjectToMap(SimpleProgramParameters spp, final T1 idPair,
                                                               final String tableName,
                                                               final HashMap<T1, T2> keyObjectMap)
    {
        // The pair is cast once and its parts passed as constructor arguments; the map key stays
        // the original idPair object.
        ImmutablePair<Long, Long> pair = (ImmutablePair<Long, Long>) idPair;

        // Here Chromatograms converts the second part with TraceType.fromStringValue on its
        // decimal text, as putPairedPrimaryKeyObjectIntoCorrespondingMap() and
        // getCreatedPairedPrimaryKeyObject() do.
        if ( tableName.equals(Chromatograms.class.getSimpleName()) )
            keyObjectMap.put(idPair, (T2) new Chromatograms(spp, pair.getKey(), Chromatograms.TraceType.fromStringValue(String.valueOf(pair.getValue()))) );
        else if ( tableName.equals(CustomDataPeptides.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new CustomDataPeptides(spp, pair.getKey(), pair.getValue()));
        else if ( tableName.equals(CustomDataPeptides_decoy.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new CustomDataPeptides_decoy(spp, pair.getKey(), pair.getValue()));
        else if ( tableName.equals(CustomDataProcessingNodes.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new CustomDataProcessingNodes(spp, pair.getKey(), pair.getValue()));
        else if ( tableName.equals(CustomDataProteins.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new CustomDataProteins(spp, pair.getKey(), pair.getValue()));
        else if ( tableName.equals(CustomDataProteins_decoy.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new CustomDataProteins_decoy(spp, pair.getKey(), pair.getValue()));
        else if ( tableName.equals(AminoAcidModificationsAminoAcids.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new AminoAcidModificationsAminoAcids(spp, pair.getKey(), pair.getValue()));
        else if ( tableName.equals(AnnotationsAnnotationGroups.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new AnnotationsAnnotationGroups(spp, pair.getKey(), pair.getValue()));
        else if ( tableName.equals(CustomDataSpectra.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new CustomDataSpectra(spp, pair.getKey(), pair.getValue()));
        else if ( tableName.equals(EnzymesCleavageSpecificities.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new EnzymesCleavageSpecificities(spp, pair.getKey(), pair.getValue()));
        else if ( tableName.equals(FalseDiscoveryRates.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new FalseDiscoveryRates(spp, pair.getKey(), pair.getValue()));
        else if ( tableName.equals(FastaFilesProteinAnnotations.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new FastaFilesProteinAnnotations(spp, pair.getKey(), pair.getValue()));
        else if ( tableName.equals(IdentifiedPeptides2.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new IdentifiedPeptides2(spp, pair.getKey(), pair.getValue()));
        else if ( tableName.equals(MassPeakRelations.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new MassPeakRelations(spp, pair.getKey(), pair.getValue()));
        else if ( tableName.equals(Peptides.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new Peptides(spp, pair.getKey(), pair.getValue(), strPDVersion));
        else if ( tableName.equals(Peptides_decoy.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new Peptides_decoy(spp, pair.getKey(), pair.getValue(), strPDVersion));
        else if ( tableName.equals(PrecursorIonQuanResults.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new PrecursorIonQuanResults(spp, pair.getKey(), pair.getValue()));
        else if ( tableName.equals(ProcessingNodesSpectra.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new ProcessingNodesSpectra(spp, pair.getKey(), pair.getValue()));
        else if ( tableName.equals(ProteinIdentificationGroups.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new ProteinIdentificationGroups(spp, pair.getKey(), pair.getValue()));
        else if ( tableName.equals(ProteinsProteinGroups.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new ProteinsProteinGroups(spp, pair.getKey(), pair.getValue()));
        else if ( tableName.equals(ProteinScores.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new ProteinScores(spp, pair.getKey(), pair.getValue()));
        else if ( tableName.equals(ProteinScores_decoy.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new ProteinScores_decoy(spp, pair.getKey(), pair.getValue()));
        else if ( tableName.equals(QuanResults.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new QuanResults(spp, pair.getKey(), pair.getValue()));
        else if ( tableName.equals(ReporterIonQuanResultsSearchSpectra.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new ReporterIonQuanResultsSearchSpectra(spp, pair.getKey(), pair.getValue()));
        else if ( tableName.equals(SpectrumScores.class.getSimpleName()) )
            keyObjectMap.put(idPair,(T2) new SpectrumScores(spp, pair.getKey(), pair.getValue()));
        else
        {
            STAT_LOGGER.error("Table name {} not found in addPairedPrimaryKeyObjectToMap()", tableName );
        }
    }
    private static<T1, T2> void addPairedPrimaryKeyObjectToMapStr(SimpleProgramParameters spp, final T1 idPair,
                                                               final String tableName,
                                                               final HashMap<T1, T2> ppKeyObjectMap)
    {
        // Builds the two parameter types from a number and a name; the name is passed as read,
        // including null.
        ImmutablePair<Long, String> pair = (ImmutablePair<Long, String>) idPair;

        if ( tableName.equals(ProcessingNodeFilterParameters.class.getSimpleName()) ) // pair <Long,String>
            ppKeyObjectMap.put(idPair, (T2) new ProcessingNodeFilterParameters(spp,  pair.getKey(), pair.getValue()) );
        else if ( tableName.equals(ProcessingNodeParameters.class.getSimpleName()) ) // pair <Long,String>
            ppKeyObjectMap.put(idPair, (T2) new ProcessingNodeParameters(spp,  pair.getKey(), pair.getValue()) );
        else
        {
            STAT_LOGGER.error("Table name {} not found in addPairedPrimaryKeyObjectToMapStr()", tableName );
        }
    }
    // ***************************************************************************
    // ************************* addTripledPrimaryKeyObjectToMap(spp, idTriple, tableName, tpKeyObjectMap ) *******
    // ***************************************************************************
    private static<T1, T2> void addTripledPrimaryKeyObjectToMap(SimpleProgramParameters spp, final T1 idTriple,
                                                                final String tableName,
                                                                final HashMap<T1, T2> tpKeyObjectMap)
    {
        // Builds three-part objects, passing left, middle and right in order; PeptideScores and
        // PeptideScores_decoy also receive strPDVersion.
        ImmutableTriple<Long, Long, Long> triple = (ImmutableTriple<Long, Long, Long>) idTriple;

        if ( tableName.equals(AminoAcidModificationsAminoAcidsNL.class.getSimpleName() ) )
            tpKeyObjectMap.put(idTriple, (T2) new AminoAcidModificationsAminoAcidsNL(spp,
                                                                                     triple.getLeft(),
                                                                                     triple.getMiddle(),
                                                                                     triple.getRight() ) );

        else if ( tableName.equals(PeptidesProteins.class.getSimpleName() ) )
            tpKeyObjectMap.put(idTriple, (T2) new PeptidesProteins(spp, triple.getLeft(), // pnn
                                                                       triple.getMiddle(), // xxxID
                                                                       triple.getRight() ) ); // xxxID

        else if ( tableName.equals(PeptidesProteins_decoy.class.getSimpleName() ) )
            tpKeyObjectMap.put(idTriple, (T2) new PeptidesProteins_decoy(spp, triple.getLeft(), // pnn
                                                                             triple.getMiddle(), // xxxID
                                                                             triple.getRight()) ); // xxxID

        else if ( tableName.equals(PeptideScores.class.getSimpleName()) )
            tpKeyObjectMap.put(idTriple, (T2) new PeptideScores(spp, triple.getLeft(), // pnn
                                                       triple.getMiddle(), // pep
                                                       triple.getRight(), // sco
                                                        strPDVersion) );
        else if ( tableName.equals(PeptideScores_decoy.class.getSimpleName() ) )
        tpKeyObjectMap.put(idTriple, (T2) new PeptideScores_decoy(spp, triple.getLeft(), // pnn
            triple.getMiddle(), // pep
            triple.getRight(), // sco
            strPDVersion) ); // PDVer

        else if ( tableName.equals(PeptidesTerminalModifications.class.getSimpleName()) )
            tpKeyObjectMap.put(idTriple, (T2) new PeptidesTerminalModifications(spp, triple.getLeft(),
                                                                                 triple.getMiddle(),
                                                                                 triple.getRight() ) );

        else if ( tableName.equals(PeptidesTerminalModifications_decoy.class.getSimpleName()) )
            tpKeyObjectMap.put(idTriple, (T2) new PeptidesTerminalModifications_decoy(spp, triple.getLeft(),
                                                                                           triple.getMiddle(),
                                                                                           triple.getRight()));
        else if ( tableName.equals(PrecursorIonQuanResultsSearchSpectra.class.getSimpleName()) )
            tpKeyObjectMap.put(idTriple, (T2) new PrecursorIonQuanResultsSearchSpectra(spp, triple.getLeft(),
                                                                                            triple.getMiddle(),
                                                                                            triple.getRight()));

        else if ( tableName.equals(PtmAnnotationData.class.getSimpleName()) )
            tpKeyObjectMap.put(idTriple,(T2) new PtmAnnotationData(spp,triple.getLeft(),triple.getMiddle(),triple.getRight()));

        else if ( tableName.equals(ReporterIonQuanResults.class.getSimpleName()) )
            tpKeyObjectMap.put(idTriple,(T2) new ReporterIonQuanResults(spp,triple.getLeft(),triple.getMiddle(),triple.getRight()));

        else
        {   STAT_LOGGER.error("Table name {} not found in addTripledPrimaryKeyObjectToMap()", tableName );   }
    }

    // ***************************************************************************
    // ********************** addQuadrupledPrimaryKeyObjectToMap(spp, quadID, tableName, qpKeyObjectMap ) *******
    // ***************************************************************************
    private static<T1, T2> void addQuadrupledPrimaryKeyObjectToMap(SimpleProgramParameters spp, final T1 quadID,
                                                                   final String tableName,
                                                                   final HashMap<T1, T2> qpKeyObjectMap)
    {
        // Builds the two four-part types, each with strPDVersion after the four key parts.
        Quadruple<Long, Long, Long, Long> quad = (Quadruple<Long, Long, Long, Long>) quadID;

        if ( tableName.equals(PeptidesAminoAcidModifications.class.getSimpleName() ) )
            qpKeyObjectMap.put(quadID, (T2) new PeptidesAminoAcidModifications(spp, quad.getFirst(),
                                                                                    quad.getSecond(),
                                                                                    quad.getThird(),
                                                                                    quad.getFourth(),
                                                                                    strPDVersion) );
        else if ( tableName.equals(PeptidesAminoAcidModifications_decoy.class.getSimpleName()) )
            qpKeyObjectMap.put(quadID, (T2) new PeptidesAminoAcidModifications_decoy(spp, quad.getFirst(),
                                                                                          quad.getSecond(),
                                                                                          quad.getThird(),
                                                                                          quad.getFourth(),
                                                                                          strPDVersion) );

        else
        {   STAT_LOGGER.error("Table name {} not found in addTripledPrimaryKeyObjectToMap()", tableName );   }
    }
}
