/*
 * Represents a row of the link table between compound matches and SP list entries, holding only
 * the two foreign keys. The constructor takes no ID and reads with an unfiltered select, and
 * setAllMembers copies both key columns in select order. Either object getter triggers a single
 * load that builds the CompoundMatch and the SPListEntry for each key above -1, and the results
 * are cached for later calls.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class CMPDMatch2SPListEntry extends PSBaseClass {

	// from db
	private long compoundMatchesFK, SPListEntriesFK;

	// following foreign keys
	private CompoundMatch compoundMatches;
	private SPListEntry SPListEntries;


	public CMPDMatch2SPListEntry(PS2ProgramParams pp) {
		super(pp);
		compoundMatches = null;
		SPListEntries = null;
		// Both keys start at -1, so a key the read leaves unset yields a null object rather than a
		// lookup.
		compoundMatchesFK = SPListEntriesFK = -1;
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}

	/**
	 * Loads all foreign keys.
	 */
	private void loadForeignKeyObjects() {
		if (compoundMatchesFK > -1) {
			compoundMatches = requestCompoundMatches(compoundMatchesFK);
			assert isNotNull(compoundMatches);
		}

		if (SPListEntriesFK > -1) {
			SPListEntries = requestSPListEntries(SPListEntriesFK);
			assert isNotNull(SPListEntries);
		}

		bForeignKeyObjectsLoaded = true;
	}

	/**
	 * Calls CompoundMatch.
	 * 
	 * @param compoundMatchesFK
	 * @return CompoundMatch
	 */
	private CompoundMatch requestCompoundMatches(long compoundMatchesFK) {
		return new CompoundMatch(compoundMatchesFK, pp);
	}

	/**
	 * Calls SPListEntry.
	 * 
	 * @param SPListEntriesFK
	 * @return SPListEntry
	 */
	private SPListEntry requestSPListEntries(long SPListEntriesFK) {
		return new SPListEntry(SPListEntriesFK, pp, null);
	}

	/**
	 * Reads data from DB and constructs object attributes.
	 */
	private void initFromDB() {
		sb.append("select COMPOUND_MATCHES_FK, SPLIST_ENTRIES_FK ")
		  .append(MyConstants.NEWLINE);
		sb.append(getFromLine());

		// The query has no where clause and no ID to bind, so the unprepared initAndProcess path
		// runs.
		initAndProcess();
	}

	/* (non-Javadoc)
	 * @see de.obrebex.PS2.proteinscape.PSBaseClass#setAllMembers()
	 */
	@Override
	protected final void setAllMembers() {
		try {
			// The reads must follow the select list: compound match key first, then SP list entry
			// key.
			compoundMatchesFK       = rs.getLong(colIndex++);
			SPListEntriesFK         = rs.getLong(colIndex++);

		} catch (SQLException sqlex) {
			handleSQLException(sqlex);
		}
	}

	// getter
	/**
	 * @return compoundMatchesFK
	 */
	public long getCompoundMatchesFK() {
		return compoundMatchesFK;
	}

	/**
	 * @return SPListEntriesFK
	 */
	public long getSPListEntriesFK() {
		return SPListEntriesFK;
	}

	// foreign key access methods
	public CompoundMatch getCompoundMatches() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return compoundMatches;
	}

	public SPListEntry getSPListEntries() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return SPListEntries;
	}

}
