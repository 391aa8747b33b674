/*
 * Writes a plain-text report of a SQL Server database's structure, using connection queries
 * inherited from SQLServerAccess. The constructor opens the file at once, and every log method
 * writes through the one shared buffWriter. logSQLServerVersion and logDBStructure append
 * captioned sections, and the order in which they are called decides where each section lands.
 * closeDBLogFile must come last to flush and release the file.
 */
package de.obrebex.PS2.DB;

import de.obrebex.BaseLib.DB.SQLSERVER_VERSION;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

public class DBStructureLogger extends SQLServerAccess {

    /**
     * The path is relative to the working directory. FileWriter truncates any existing file, so
     * each new instance overwrites the previous report.
     */
    private final String DBLOGFILENAME = "." + MyConstants.FILE_SEPARATOR + "logs" + MyConstants.FILE_SEPARATOR + "SQLServerDBLogFile.txt";
    /**
     * Stays null when opening fails, which is why the flush and close methods test for null.
     */
    private BufferedWriter buffWriter = null;

    public DBStructureLogger(final PS2ProgramParams pp) {
        super(pp);
        // Opening here truncates the file as soon as an instance is created, even if nothing is
        // logged later.
        this.openDBLogFile();
    }

    private void openDBLogFile() {

        try {           
            // The parent is the relative logs directory, created with any missing ancestors. If
            // creation fails, the FileWriter below throws an IOException that is only printed.
            new File(DBLOGFILENAME).getParentFile().mkdirs();
            final FileWriter fstream = new FileWriter(DBLOGFILENAME);
            buffWriter = new BufferedWriter(fstream);
        } catch (IOException ioex) {
            ioex.printStackTrace(System.err);
        }
    }

    /**
     * Section order is fixed: instance, version, catalogs, schemas, then one column block per
     * table returned. An IOException from the writer stops the report at that point after printing
     * the trace.
     */
    protected final void logDBStructure(Connection conn) {

        // log basic proteinScape DB version (like e.g. database instance and version)
        // -----------------------------------------------------------------------------------------
        try {

            logCaption("PSScape DB instance: ");

            this.queryProteinScapeDBInstance(conn, buffWriter);
            
            logCaption("PSScape DB version: ");

            this.queryProteinScapeDBVersion(conn, buffWriter);

            logCaption("Catalogs: ");

            final ArrayList<String> catalogList = this.getCatalogs(conn);

            for (String catalog : catalogList) {
                buffWriter.append(catalog).append(MyConstants.NEWLINE);
            }

            logCaption("Schemas: ");

            final HashMap<String, ArrayList<String>> catSchemaMap = this.getSchemas(conn);

            // HashMap key order is unspecified and need not match the catalog list above. Each
            // line holds the catalog, then its schemas, each followed by a tab.
            for (String cat : catSchemaMap.keySet()) {

                buffWriter.append(cat).append('\t');

                final ArrayList<String> schemaList = catSchemaMap.get(cat);

                for (String schema : schemaList) {
                    buffWriter.append(schema).append('\t');
                }

                buffWriter.append(MyConstants.NEWLINE);
            }
            
            // TABLE, VIEW, SYSTEM TABLE, GLOBAL TEMPORARY, LOCAL TEMPORARY, ALIAS, SYNONYM,
            String arrTypes[] = {"TABLE"};

            final ArrayList<DBTableInfo> tableInfoList = this.getTableInfos(conn, arrTypes);

            for (DBTableInfo tableInfo : tableInfoList) {

                // Columns are fetched by table name before the caption is written. The caption
                // uses the DBTableInfo text, which ends in a tab.
                final ArrayList<DBColumnInfo> colInfoList = this.getColumns(conn, tableInfo.getTabTableName());

                logCaption("Columns for table: " + tableInfo.toString());

                for (DBColumnInfo colInfo : colInfoList) {
                    buffWriter.append(colInfo.toString());
                }
            }

            // Nothing here flushes, so the tail reaches disk only through flushDBLogFile or
            // closeDBLogFile.
            buffWriter.append(MyConstants.NEWLINE).append(MyConstants.NEWLINE);

        } catch (IOException ioex) {
            ioex.printStackTrace(System.err);
        }
    }
    
    /**
     * Writes one tab-indented line of instance number and name for each row whose ACTIVE column
     * equals 'true'. The text from getFromDBSchema is placed directly before the table name.
     */
    private void queryProteinScapeDBInstance (Connection conn, BufferedWriter writer) {
        
        final StringBuilder strB = new StringBuilder("select DATABASE_INSTANCE_ID, NAME").append(MyConstants.NEWLINE);
        strB.append(this.getFromDBSchema()).append("PS_DATABASE_INSTANCE").append(MyConstants.NEWLINE);
        strB.append("WHERE ACTIVE = 'true'");
        
        final String sqlQuery = strB.toString();
        
        Statement stmt = null;

        try {
            stmt = conn.createStatement();

            // Binding stmt as a resource closes it after the ResultSet, in reverse declaration
            // order, even when reading a row or writing throws.
            try(Statement instStmt = stmt; ResultSet rst = instStmt.executeQuery(sqlQuery)) {
                
                int col = 1;
                
                while (rst.next()) {
                    col = 1;
                    final int dbInstanceNo = rst.getInt(col++);
                    final String dbName = rst.getString(col++);

                    writer.append('\t').append(String.valueOf(dbInstanceNo)).append('\t');
                    writer.append(dbName).append(MyConstants.NEWLINE);
                }
            }

            writer.flush();

        } catch (IOException | SQLException ioexc) {
            ioexc.printStackTrace(System.err);
            // Any SQL or write failure here ends the JVM with status -1, unlike the other methods,
            // which only print the trace.
            System.exit(-1);
        }
    }
    
    /**
     * GROUP BY LAST_USER yields one row per distinct user with that user's highest VERSION_NO. For
     * example, rows (3, a), (5, a), (4, b) print as tab 5 tab a and tab 4 tab b, in whatever order
     * the server returns them.
     */
    private void queryProteinScapeDBVersion (Connection conn, BufferedWriter writer) {
        
        final StringBuilder strB = new StringBuilder("select MAX(VERSION_NO), LAST_USER").append(MyConstants.NEWLINE);
        strB.append(this.getFromDBSchema()).append("PS_DATABASE_VERSION").append(MyConstants.NEWLINE);
        strB.append("GROUP BY LAST_USER");
        
        final String sqlQuery = strB.toString();
        
        Statement stmt = null;

        try {
            stmt = conn.createStatement();

            try(Statement versStmt = stmt; ResultSet rst = versStmt.executeQuery(sqlQuery)) {
                
                int col = 1;
                
                while (rst.next()) {
                    col = 1;
                    final int maxVersNo = rst.getInt(col++);
                    final String lastUser = rst.getString(col++);

                    writer.append('\t').append(String.valueOf(maxVersNo)).append('\t').append(lastUser).append(MyConstants.NEWLINE);
                }
            }

            writer.flush();

        } catch (IOException | SQLException ioexc) {
            ioexc.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    /**
     * Writes a blank line, the caption, then a row of asterisks as long as the text before the
     * first colon, or as long as the whole caption if there is no colon. For "Catalogs: " the
     * colon is at index 8, giving 8 asterisks.
     */
    private void logCaption(String caption) {

        int pos = caption.indexOf(':');
        
        final int iMax = pos > -1 ? pos : caption.length();
        
        try {

            buffWriter.append(MyConstants.NEWLINE).append(caption).append(MyConstants.NEWLINE);

            for (int i = 0; i < iMax; i++) {
                buffWriter.append('*');
            }

            buffWriter.append(MyConstants.NEWLINE);

        } catch (IOException ioex) {
            ioex.printStackTrace(System.err);
        }
    }

    protected final void logSQLServerVersion(SQLSERVER_VERSION version) {

        try {
            logCaption("MS SQLServer version: ");

            buffWriter.append(version.toString()).append(MyConstants.NEWLINE);
        } catch (IOException ioex) {
            ioex.printStackTrace(System.err);
        }
    }

    /**
     * After closing, later log calls fail with an IOException that is only printed.
     */
    public void closeDBLogFile() {
        if (buffWriter != null) {
            try {
                buffWriter.flush();
                buffWriter.close();
            } catch (IOException ioex) {
                ioex.printStackTrace(System.err);
            }
        }
    }

    /**
     * Pushes buffered text to disk while keeping the file open for more sections.
     */
    public void flushDBLogFile() {
        if (buffWriter != null) {
            try {
                buffWriter.flush();
            } catch (IOException ioex) {
                ioex.printStackTrace(System.err);
            }
        }
    }

}
