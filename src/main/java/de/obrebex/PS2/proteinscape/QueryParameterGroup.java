package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * Row of a query parameter group. Its parent group is read from its own row only on the first call
 * to getQueryParameterGroup.
 */
public class QueryParameterGroup extends PSBaseClass {
	private int concatType;
	
	// Foreign Keys
	private long parentFK = -1l;
	
	// Foreign Key Objekte
	private QueryParameterGroup parent = null;
	
	public QueryParameterGroup(long ID, PS2ProgramParams pp) {
		super(ID, pp);
			
		initFromDB();
		
		checkIfConstructedObjectIsPresentInDB();
		// keine Foreign Key Objekte im Konstruktor laden !!!
		// die ForeignKey Objekte werden bei lazy access geladen
	}

	// Diese Methode wird NUR bei lazy access gerufen
	private void loadForeignKeyObjects() {
		// -1 means no parent key. A parent that is already set is kept, so at most one extra row
		// is read.
		if (parentFK > -1 && parent == null) {
			parent = requestParent(parentFK);
			// This check runs only when the JVM has assertions enabled (-ea).
			assert(isNotNull(parent)); // dabei darf keine Exception auftreten !!!
		}

		bForeignKeyObjectsLoaded = true;
	}
	
	private QueryParameterGroup requestParent(long parentFK) {
		return new QueryParameterGroup(parentFK, this.pp);
	}

	private void initFromDB() {
		sb.append("select ");
		sb.append("CONCAT_TYPE, ");
		sb.append("PARENT_FK ").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?"); // inkl. ws vor und nach ID !!
		
		initAndProcessPrepared();
	}
	
	@Override
	protected final void setAllMembers() {
		try {
			// Columns are read by position, so this order must match the select list in
			// initFromDB.
			concatType = rs.getInt(colIndex++);
			parentFK = rs.getLong(colIndex++);
			
		} catch (SQLException sqlex) {
			handleSQLException(sqlex);
		}
	}

	public int getConcatType() {
		return concatType;
	}

	public long getParentFK() {
		return parentFK;
	}

	public QueryParameterGroup getParent() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		
		return parent;
	}
}
