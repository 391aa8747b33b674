// Stands in for the Microsoft SQL Server (ProteinScape catalogs) that the code reaches through the jTDS driver with
// URLs jdbc:jtds:sqlserver://HOST[:PORT]/CATALOG[;...], which can't run here. While the system property
// sqlserver.standin.dir names a folder of H2 databases, a URL whose HOST is this machine (localhost, 127.0.0.1) opens
// the H2 database <folder>/<CATALOG> in MS SQL Server mode with the default schema dbo; SERVERPROPERTY, which H2
// lacks, is an H2 alias there, and StandInConnection runs T-SQL batches with table variables. Every other URL, and
// every URL while the property is unset, is left to the real jTDS driver. The tables come from the SQL scripts beside
// this class (stubs/sqlserver/<CATALOG>.sql); main creates a database folder from them.
package stubs.sqlserver;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Collections;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.RunScript;
import org.slf4j.LoggerFactory;

public class StandInSQLServerDriver implements Driver {

    private static final String DIR_PROPERTY = "sqlserver.standin.dir";

    /** SQL Server 2008 R2, as SERVERPROPERTY('ProductVersion') reports it. */
    private static final String PRODUCT_VERSION = "10.50.1600.1";

    /** HOST, PORT, CATALOG and the ;-separated properties of a jTDS SQL Server URL. */
    private static final Pattern URL_PATTERN = Pattern.compile(
            "jdbc:jtds:sqlserver://([^:/;]+)(?::(\\d+))?(?:/([^;]*))?(;.*)?", Pattern.CASE_INSENSITIVE);

    /**
     * A database is created and opened with these settings: SQL Server's syntax, case-insensitive names and
     * strings, and VALUE usable as a name as in T-SQL.
     */
    private static final String H2_SETTINGS = ";MODE=MSSQLServer;DATABASE_TO_LOWER=TRUE"
            + ";CASE_INSENSITIVE_IDENTIFIERS=TRUE;IGNORECASE=TRUE;NON_KEYWORDS=VALUE";

    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(StandInSQLServerDriver.class);

    static {
        try {
            final StandInSQLServerDriver standIn = new StandInSQLServerDriver();
            DriverManager.registerDriver(standIn);
            // DriverManager asks its drivers in the order they registered. The code loads jTDS before its first
            // getConnection, which is when DriverManager loads this class from the service file, so a driver that
            // takes jTDS URLs is registered again to come after the stand-in.
            for (final Driver driver : Collections.list(DriverManager.getDrivers())) {
                if (driver != standIn && driver.acceptsURL("jdbc:jtds:sqlserver://localhost/master")) {
                    DriverManager.deregisterDriver(driver);
                    DriverManager.registerDriver(driver);
                }
            }
        } catch (final SQLException sqlex) {
            throw new ExceptionInInitializerError(sqlex);
        }
    }

    /**
     * Creates stand-in databases from the scripts beside this class.
     * Arguments: FOLDER USER PASSWORD CATALOG..., the login being the one the program will use.
     */
    public static void main(final String[] args) throws Exception {
        if (args.length < 4) {
            System.err.println("Usage: java " + StandInSQLServerDriver.class.getName()
                    + " FOLDER USER PASSWORD CATALOG...   (e.g. ... standin-db sa secret proteinscape lcc)");
            System.exit(1);
        }
        for (int i = 3; i < args.length; i++) {
            final String catalog = args[i];
            final InputStream script = StandInSQLServerDriver.class.getResourceAsStream(catalog + ".sql");
            if (script == null) {
                throw new IllegalArgumentException("No script stubs/sqlserver/" + catalog + ".sql for catalog " + catalog);
            }
            try (Reader reader = new InputStreamReader(script, StandardCharsets.UTF_8);
                 Connection conn = openDatabase(args[0], catalog, args[1], args[2], false)) {
                RunScript.execute(conn, reader);
            }
            logger.info("Created stand-in database {} in {}", catalog, args[0]);
        }
    }

    /** SERVERPROPERTY(name) of SQL Server: NULL for a name it doesn't know. */
    public static String serverProperty(final String propertyName) {
        return "ProductVersion".equalsIgnoreCase(propertyName) ? PRODUCT_VERSION : null;
    }

    @Override
    public boolean acceptsURL(final String url) {
        return getStandInMatcher(url) != null;
    }

    @Override
    public Connection connect(final String url, final Properties info) throws SQLException {
        final Matcher matcher = getStandInMatcher(url);
        if (matcher == null) {
            return null;
        }
        final String catalog = matcher.group(3);
        if (catalog == null || catalog.isEmpty()) {
            throw new SQLException("No catalog in " + url, "08001");
        }
        final Properties urlProps = getURLProperties(matcher.group(4));
        final String user = info.getProperty("user", urlProps.getProperty("user"));
        final String password = info.getProperty("password", urlProps.getProperty("password"));
        return StandInConnection.wrap(openDatabase(System.getProperty(DIR_PROPERTY), catalog, user, password, true));
    }

    private static Matcher getStandInMatcher(final String url) {
        final String dir = System.getProperty(DIR_PROPERTY);
        if (url == null || dir == null || dir.isEmpty()) {
            return null;
        }
        final Matcher matcher = URL_PATTERN.matcher(url);
        if (!matcher.matches()) {
            return null;
        }
        final String host = matcher.group(1);
        return host.equalsIgnoreCase("localhost") || host.equals("127.0.0.1") ? matcher : null;
    }

    /** The key=value parts of ";TDS=8.0;appName=x;user=u": keys in lower case, other parts skipped. */
    private static Properties getURLProperties(final String propsPart) {
        final Properties props = new Properties();
        if (propsPart != null) {
            for (final String part : propsPart.split(";")) {
                final int pos = part.indexOf('=');
                if (pos > 0) {
                    props.setProperty(part.substring(0, pos).trim().toLowerCase(), part.substring(pos + 1));
                }
            }
        }
        return props;
    }

    /**
     * Opens (mustExist) or creates the H2 database dir/catalog with the login user/password, with dbo as the
     * default schema and the aliases for the SQL Server functions H2 lacks.
     */
    private static Connection openDatabase(final String dir, final String catalog, final String user,
                                           final String password, final boolean mustExist) throws SQLException {
        final String h2URL = "jdbc:h2:file:" + Paths.get(dir, catalog).toAbsolutePath() + H2_SETTINGS
                + (mustExist ? ";IFEXISTS=TRUE" : "");
        final Properties props = new Properties();
        if (user != null) {
            props.setProperty("user", user);
        }
        if (password != null) {
            props.setProperty("password", password);
        }
        logger.debug("SQL Server stand-in: catalog {} is {}", catalog, h2URL);
        final Connection conn = new org.h2.Driver().connect(h2URL, props);
        try (Statement st = conn.createStatement()) {
            st.execute("CREATE SCHEMA IF NOT EXISTS dbo");
            st.execute("SET SCHEMA dbo");
            st.execute("CREATE ALIAS IF NOT EXISTS SERVERPROPERTY FOR '"
                    + StandInSQLServerDriver.class.getName() + ".serverProperty'");
        } catch (final SQLException sqlex) {
            conn.close();
            throw sqlex;
        }
        return conn;
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(final String url, final Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
