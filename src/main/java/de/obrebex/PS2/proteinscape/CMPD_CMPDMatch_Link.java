/*
 * Loads one link record by ID that ties a Compound to a CompoundMatch, together with a validity
 * flag and a spectrum type. A prepared select bound to the record's ID fills the fields through
 * setAllMembers in column order. The Compound and CompoundMatch are built from their keys only
 * when getCompound or getCompoundMatch is first called. Both are built in the same load and reused
 * on later calls.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Navigatables.Compound;

import java.sql.SQLException;

public class CMPD_CMPDMatch_Link extends PSBaseClass {

	// from db
	private boolean bValid = false;
	private int spectrumType;
	private long cmpdFK, compoundMatchFK;

	// following foreign keys
	private Compound compound;
	private CompoundMatch compoundMatch;


	public CMPD_CMPDMatch_Link(long ID, PS2ProgramParams pp) {
		super(ID, pp);
		compound = null;
		compoundMatch = null;
		// A value of -1 means no key, and loadForeignKeyObjects then leaves the matching object
		// null.
		cmpdFK = compoundMatchFK = -1;
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}

	/**
	 * Loads all foreign keys.
	 */
	private void loadForeignKeyObjects() {
		if (cmpdFK > -1) {
			compound = requestCompound(cmpdFK);
			assert isNotNull(compound);
		}

		if (compoundMatchFK > -1) {
			compoundMatch = requestCompoundMatch(compoundMatchFK);
			assert isNotNull(compoundMatch);
		}

		// The flag is set after both branches, so repeated getter calls return the cached objects
		// instead of constructing new ones, each of which reads the database again.
		bForeignKeyObjectsLoaded = true;
	}

	/**
	 * Calls Compound.
	 * 
	 * @param cmpdFK
	 * @return Compound
	 */
	private Compound requestCompound(long cmpdFK) {
		return new Compound(cmpdFK, pp);
	}

	/**
	 * Calls CompoundMatch.
	 * 
	 * @param compoundMatchFK
	 * @return CompoundMatch
	 */
	private CompoundMatch requestCompoundMatch(long compoundMatchFK) {
		return new CompoundMatch(compoundMatchFK, pp);
	}

	/**
	 * Reads data from DB and constructs object attributes.
	 */
	private void initFromDB() {
		sb.append("select VALID, SPECTRUM_TYPE, CMPD_FK, COMPOUND_MATCH_FK ")
		  .append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		// The prepared path binds the placeholder to this object's ID, which limits the select to
		// this record.
		sb.append("where ID = ?");

		initAndProcessPrepared();
	}

	/* (non-Javadoc)
	 * @see de.obrebex.PS2.proteinscape.PSBaseClass#setAllMembers()
	 */
	@Override
	protected final void setAllMembers() {
		try {
			// The four reads follow the select list order; adding a column in one place but not
			// the other shifts every later field.
			bValid                  = rs.getBoolean(colIndex++);
			spectrumType            = rs.getInt(colIndex++);
			cmpdFK                  = rs.getLong(colIndex++);
			compoundMatchFK         = rs.getLong(colIndex++);

		} catch (SQLException sqlex) {
			handleSQLException(sqlex);
		}
	}

	// getter
	/**
	 * @return bValid
	 */
	public boolean isValid() {
		return bValid;
	}

	/**
	 * @return spectrumType
	 */
	public int getSpectrumType() {
		return spectrumType;
	}

	/**
	 * @return cmpdFK
	 */
	public long getCmpdFK() {
		return cmpdFK;
	}

	/**
	 * @return compoundMatchFK
	 */
	public long getCompoundMatchFK() {
		return compoundMatchFK;
	}

	// foreign key access methods
	public Compound getCompound() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return compound;
	}

	public CompoundMatch getCompoundMatch() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return compoundMatch;
	}

}
