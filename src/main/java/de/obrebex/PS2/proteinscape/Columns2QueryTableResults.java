package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * Link class between query tables results and defined columns
 *
 */
public class Columns2QueryTableResults extends PSBaseClass {


    private long queryTableResultsFK = -1;
    /**
     * QUERY_TABLE_RESULTS_FK number, foreign key QUERY_TABLE_RESULTS table > ID
     */
    public long getQueryTableResultsFK() { return this.queryTableResultsFK; }


    private long columnsFK = -1;
    /**
     * COLUMNS_FK number, foreign key QUERY_RESULT_DEF table > ID
     */
    public long getColumnsFK() { return this.columnsFK; }


    /**
     *  set up foreign key object
     */
    private QueryTableResult queryTableResult = null;
    private QueryResultDef columns = null;

    /**
     * Loads both referenced objects once; a key left at -1 leaves its object null.
     */
    private void _loadForeignKeyObjects() {

        if (queryTableResultsFK > -1) {
            queryTableResult = this.requestQueryTableResult(queryTableResultsFK);
            assert isNotNull(queryTableResult);
        }

        if (columnsFK > -1) {
            columns = this.requestQueryResultDef(columnsFK);
            assert isNotNull(columns);
        }

        bForeignKeyObjectsLoaded = true;
    }

    public QueryTableResult getQueryTableResult( )  {
        if (!bForeignKeyObjectsLoaded) {
            _loadForeignKeyObjects();
        }
        return queryTableResult;
    }

    /**
     * get QUERY_TABLE_RESULT from QUERY_TABLE_RESULTS table
     * @param ID
     */
    private QueryTableResult requestQueryTableResult(long ID) {
        QueryTableResult appointedObj = new QueryTableResult(ID, pp, null);
        return appointedObj;
    }

    public QueryResultDef getQueryResultDef( )  {
        if (!bForeignKeyObjectsLoaded) {
            _loadForeignKeyObjects();
        }
        return columns;
    }

    /**
     * get QUERY_RESULT_DEF from QUERY_RESULT_DEF table
     * @param ID
     */
    private QueryResultDef requestQueryResultDef(long ID) {
        QueryResultDef appointedObj = new QueryResultDef(ID, pp );
        return appointedObj;
    }

    /**
     * constructor
     * @param pp
     */
    public Columns2QueryTableResults(PS2ProgramParams pp)  {
        // No ID is given, so this object is not tied to one row by key.
        super(pp);

        initFromDB();

        // check if created object is present in DB (if not: error)
        this.checkIfConstructedObjectIsPresentInDB();
    }


    /**
     * initializes input-parameters from DB
     */
    private void initFromDB() {
        // There is no where clause and no bound parameter, so initAndProcess runs the query over
        // the whole table, unlike the ID-based classes.
        sb.append("select QUERY_TABLE_RESULTS_FK, COLUMNS_FK ").append( MyConstants.NEWLINE );
        sb.append( this.getFromLine() );
        this.initAndProcess();
    }


    @Override
    protected final void setAllMembers( ) {
        try {
            // Order must match the select list: QUERY_TABLE_RESULTS_FK, then COLUMNS_FK.
            this.queryTableResultsFK = rs.getLong(colIndex++);
            this.columnsFK = rs.getLong(colIndex++);

        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

}
