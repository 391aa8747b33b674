/*
 * Loads one query result row by ID from the database at construction and exposes its columns
 * through getters. Three linked rows are built only on the first call to any of the three
 * foreign-key getters: a parent result of the same type, the query and the parameter group. All
 * three are then loaded together. The two retrieve methods each look up the one table result or
 * selected entity whose QUERY_RESULT_FK points at this result.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Navigatables.Query;

import java.sql.SQLException;
import java.util.Date;

public class QueryResult extends PSBaseClass {
	private String name;
	private Date creationDate = null;
	private String userID;
	private String parentType;
	/**
	 * A value of -1 means no key was read, and the lazy loader only follows keys greater than -1.
	 */
	private long parentFK = -1l;
	private boolean bNonRedundantLists = false;
	private boolean bAborted = false;
	private long queryFK = -1l;
	private long parameterGroupFK = -1l;
	
	// Foreign Key Objekte
	private QueryResult parent = null;
	private Query query = null;
	private QueryParameterGroup queryParameterGroup = null;

	
	public QueryResult(long ID, PS2ProgramParams pp) {
		super(ID, pp);

		// The row is loaded before the presence check. No foreign-key objects are created here, so
		// constructing a result never builds its parent chain.
		initFromDB();
		
		checkIfConstructedObjectIsPresentInDB();
		// keine Foreign Key Objekte im Konstruktor laden !!!
		// die ForeignKey Objekte werden bei lazy access geladen
	}

	// Diese Methode wird NUR bei lazy access gerufen
	private void loadForeignKeyObjects() {
		// The parent is itself a QueryResult, so walking up the chain costs one database read per
		// level, and each level is read only when getParent is called on it. The null check keeps
		// a parent that is already set.
		if (parentFK > -1 && parent == null) {
			parent = requestParent(parentFK);
			assert(isNotNull(parent)); // dabei darf keine Exception auftreten !!!
		}
		
		// Each key is tested on its own, so a result without a parent still gets its query and
		// parameter group.
		if (queryFK > -1)
			query = requestQuery(queryFK);
		
		if (parameterGroupFK > -1)
			queryParameterGroup = requestQueryParameterGroup(parameterGroupFK);			

		// Once this flag is set, all three getters return the cached references without loading
		// again, even when some stayed null.
		bForeignKeyObjectsLoaded = true;
	}
	
	private QueryResult requestParent(long parentFK) {
		return new QueryResult(parentFK, this.pp);
	}

	private Query requestQuery(long queryFK) {
		return new Query(queryFK, this.pp);
	}
	
	private QueryParameterGroup requestQueryParameterGroup(long parameterGroupFK) {
		return new QueryParameterGroup(parameterGroupFK, this.pp);
	}
	
	private void initFromDB() {
		sb.append("select ");
		sb.append("NAME, ");
		sb.append("CREATION_DATE, ");
		sb.append("USER_ID, ");
		sb.append("PARENT_TYPE, ");
		sb.append("PARENT_FK, ");
		sb.append("NON_REDUNDANT_LISTS, ");
		sb.append("ABORTED, ");
		sb.append("QUERY_FK, ");
		sb.append("PARAMETER_GROUP_FK ").append(MyConstants.NEWLINE);
		// The nine selected columns must stay in the same order as the reads in setAllMembers,
		// which fetch by a running column index.
		sb.append(getFromLine());
		sb.append("where ID = ?"); // inkl. ws vor und nach ID !!
		
		initAndProcessPrepared();
	}
	
	/**
	 * Values are read by position through colIndex++, so a new column must be added at the same
	 * place here and in initFromDB. If an SQLException occurs partway, it goes to
	 * handleSQLException and the later fields keep their initial values.
	 */
	@Override
	protected final void setAllMembers() {
		try {
			name = rs.getString(colIndex++);
			creationDate = rs.getDate(colIndex++);
			userID = rs.getString(colIndex++);
			parentType = rs.getString(colIndex++);
			parentFK = rs.getLong(colIndex++);
			bNonRedundantLists = rs.getBoolean(colIndex++);
			bAborted = rs.getBoolean(colIndex++);
			queryFK = rs.getLong(colIndex++);
			parameterGroupFK = rs.getLong(colIndex++);
			
		} catch (SQLException sqlex) {
			handleSQLException(sqlex);
		}
	}

	@Override
	public String getName() {
		return name;
	}
	public Date getCreationDate() {
		return creationDate;
	}
	public String getUserID() {
		return userID;
	}
	public String getParentType() {
		return parentType;
	}
	public long getParentFK() {
		return parentFK;
	}
	public boolean isNonRedundantLists() {
		return bNonRedundantLists;
	}
	public boolean isAborted() {
		return bAborted;
	}
	public long getQueryFK() {
		return queryFK;
	}
	public long getParameterGroupFK() {
		return parameterGroupFK;
	}
	
	/**
	 * Triggers the shared lazy load the first time, so calling getQuery afterwards does no further
	 * database work.
	 */
	public QueryResult getParent() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		
		return parent;
	}
	public Query getQuery() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		
		return query;
	}
	public QueryParameterGroup getQueryParameterGroup() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		
		return queryParameterGroup;
	}
	
	/**
	 * Selects the ID of the table result whose QUERY_RESULT_FK equals this result's ID, joined
	 * back to PS_QUERY_RESULT. This object is handed on as the calling object, and
	 * QueryTableResult's constructor accepts a QueryResult caller as its owner.
	 */
	public QueryTableResult retrieveQueryTableResult() {		
		StringBuilder strB = new StringBuilder("select qtr.ID").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_QUERY_TABLE_RESULT as qtr, ").append(getDBSchema()).append("PS_QUERY_RESULT res").append(MyConstants.NEWLINE);	
		strB.append("where qtr.QUERY_RESULT_FK = ").append(getID()).append(MyConstants.NEWLINE);
		strB.append("and qtr.QUERY_RESULT_FK = res.ID");
				
		return (QueryTableResult) getGenericObjectFromDBByID(QueryTableResult.class, strB.toString(), this);
	}
	
	/**
	 * Same lookup pattern as retrieveQueryTableResult, but against PS_SELECTED_ENTITY.
	 */
	public SelectedEntity retrieveSelectedEntity() {		
		StringBuilder strB = new StringBuilder("select se.ID").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SELECTED_ENTITY as se, ").append(getDBSchema()).append("PS_QUERY_RESULT res").append(MyConstants.NEWLINE);	
		strB.append("where se.QUERY_RESULT_FK = ").append(getID()).append(MyConstants.NEWLINE);
		strB.append("and se.QUERY_RESULT_FK = res.ID");
				
		return (SelectedEntity) getGenericObjectFromDBByID(SelectedEntity.class, strB.toString(), this);
	}
	
}
