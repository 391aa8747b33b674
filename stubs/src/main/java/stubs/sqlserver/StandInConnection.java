// Part of the SQL Server stand-in (StandInSQLServerDriver): its connection to H2, which does two things as SQL Server
// and jTDS do and H2 doesn't. It runs a T-SQL batch that declares table variables (declare @T table (...), declare @v
// int, set @v = (?), insert into @T select ..., select ... from @T), which H2 knows no batches for: table variables
// become local temporary tables, scalar variables H2 user variables, and the batch is split into its statements; the
// result set is the one of the last statement. And the result sets of its database metadata give a statement, whose
// close closes them, where H2 gives none.
package stubs.sqlserver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StandInConnection {

    private static final Pattern BATCH = Pattern.compile("(?is)\\s*declare\\s+@.*");
    private static final Pattern WORD = Pattern.compile("(?i)\\b(declare|set|insert|select)\\b|[()']");
    private static final Pattern TABLE_VARIABLE = Pattern.compile("(?is)\\s*declare\\s+@(\\w+)\\s+table\\s*(\\(.*\\))\\s*");
    private static final Pattern SCALAR_DECLARATION = Pattern.compile("(?is)\\s*declare\\s+@\\w+\\s+\\w+.*");

    private StandInConnection() {
    }

    /** The connection, whose prepareStatement(String) runs such batches and whose metadata gives statements. */
    static Connection wrap(final Connection conn) {
        return (Connection) Proxy.newProxyInstance(StandInConnection.class.getClassLoader(), new Class<?>[] {Connection.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("prepareStatement") && args.length == 1
                            && BATCH.matcher((String) args[0]).matches()) {
                        return batchStatement(conn, (String) args[0]);
                    }
                    if (method.getName().equals("getMetaData")) {
                        return metaDataWithStatements(conn.getMetaData());
                    }
                    return invoke(conn, method, args);
                });
    }

    private static DatabaseMetaData metaDataWithStatements(final DatabaseMetaData metaData) {
        final ClassLoader loader = StandInConnection.class.getClassLoader();
        return (DatabaseMetaData) Proxy.newProxyInstance(loader, new Class<?>[] {DatabaseMetaData.class},
                (proxy, method, args) -> {
                    final Object result = invoke(metaData, method, args);
                    if (!(result instanceof ResultSet)) {
                        return result;
                    }
                    final ResultSet rs = (ResultSet) result;
                    final Statement st = (Statement) Proxy.newProxyInstance(loader, new Class<?>[] {Statement.class},
                            (stProxy, stMethod, stArgs) -> {
                                if (stMethod.getName().equals("close")) {
                                    rs.close();
                                    return null;
                                }
                                throw new SQLException("Metadata statement stand-in: " + stMethod.getName() + " is not supported");
                            });
                    return Proxy.newProxyInstance(loader, new Class<?>[] {ResultSet.class},
                            (rsProxy, rsMethod, rsArgs) -> rsMethod.getName().equals("getStatement") ? st : invoke(rs, rsMethod, rsArgs));
                });
    }

    private static Object invoke(final Object target, final Method method, final Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException itex) {
            throw itex.getCause();
        }
    }

    /** Keeps the parameters set on it; executeQuery runs the statements of the batch. */
    private static PreparedStatement batchStatement(final Connection conn, final String batch) {
        final Map<Integer, Object[]> setters = new TreeMap<>();
        final InvocationHandler handler = (proxy, method, args) -> {
            final String name = method.getName();
            // Any index is kept until executeQuery, whereas jTDS rejects an index outside the
            // statement's parameters when it is set.
            if (name.startsWith("set") && args != null && args.length == 2 && args[0] instanceof Integer) {
                setters.put((Integer) args[0], new Object[] {method, args[1]});
                return null;
            }
            if (name.equals("clearParameters")) {
                setters.clear();
                return null;
            }
            if (name.equals("executeQuery") && args == null) {
                return run(conn, batch, setters);
            }
            // Closes nothing, whereas closing a JDBC statement also closes its current result set.
            if (name.equals("close")) {
                return null;
            }
            // Every other call fails here, such as execute, executeUpdate or addBatch, which a
            // jTDS PreparedStatement supports.
            throw new SQLException("T-SQL batch stand-in: " + name + " is not supported");
        };
        return (PreparedStatement) Proxy.newProxyInstance(StandInConnection.class.getClassLoader(),
                new Class<?>[] {PreparedStatement.class}, handler);
    }

    private static ResultSet run(final Connection conn, final String batch, final Map<Integer, Object[]> setters)
            throws Throwable {
        final List<String> tableVariables = new ArrayList<>();
        final List<String> statements = new ArrayList<>();
        for (final String statement : split(batch)) {
            final Matcher tableVariable = TABLE_VARIABLE.matcher(statement);
            if (tableVariable.matches()) {
                tableVariables.add(tableVariable.group(1));
                // A SQL Server table variable ends with its batch, but this local temporary table
                // lasts as long as the H2 connection, so one left by an earlier run of the batch
                // is dropped first.
                statements.add("DROP TABLE IF EXISTS TV_" + tableVariable.group(1));
                statements.add("CREATE LOCAL TEMPORARY TABLE TV_" + tableVariable.group(1) + " " + tableVariable.group(2));
            } else if (!SCALAR_DECLARATION.matcher(statement).matches()) {
                statements.add(statement);
            }
        }
        int parameter = 1;
        ResultSet rs = null;
        for (int i = 0; i < statements.size(); i++) {
            String sql = statements.get(i);
            for (final String tableVariable : tableVariables) {
                sql = sql.replaceAll("(?i)@" + tableVariable + "\\b", "TV_" + tableVariable);
            }
            final PreparedStatement prepSt = conn.prepareStatement(sql);
            for (int p = 1; p <= prepSt.getParameterMetaData().getParameterCount(); p++, parameter++) {
                final Object[] set = setters.get(parameter);
                invoke(prepSt, (Method) set[0], new Object[] {p, set[1]});
            }
            if (i < statements.size() - 1) {
                prepSt.execute();
                prepSt.close();
            } else {
                rs = prepSt.executeQuery();
            }
        }
        return rs;
    }

    /**
     * The statements of the batch: each starts with declare, set, insert or select outside parentheses and quotes,
     * except the select of an insert ... select.
     */
    private static List<String> split(final String batch) {
        final List<String> statements = new ArrayList<>();
        final Matcher matcher = WORD.matcher(batch);
        int depth = 0;
        boolean inQuote = false;
        int start = -1;
        boolean insertAwaitsSelect = false;
        while (matcher.find()) {
            final String token = matcher.group().toLowerCase();
            if (token.equals("'")) {
                inQuote = !inQuote;
            } else if (inQuote) {
                continue;
            } else if (token.equals("(")) {
                depth++;
            } else if (token.equals(")")) {
                depth--;
            } else if (depth == 0 && !(token.equals("select") && insertAwaitsSelect)) {
                if (start >= 0) {
                    statements.add(batch.substring(start, matcher.start()).trim());
                }
                start = matcher.start();
                insertAwaitsSelect = token.equals("insert");
            } else if (depth == 0) {
                insertAwaitsSelect = false;
            }
        }
        statements.add(batch.substring(start).trim());
        return statements;
    }
}
