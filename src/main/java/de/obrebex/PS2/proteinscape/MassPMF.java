/*
 * Loads one PMF row for a mass by ID: eight boolean flags, an MS2 goodness value and the key of
 * the owning Mass. The constructor reads the row, checks that it is present, then keeps the
 * calling object as the owning Mass when it is one. Mass.retrieveMassPMF passes itself along for
 * that. getMass builds a new Mass from massFK only when no caller was kept, and only on first use.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class MassPMF extends PSBaseClass{

	private boolean            bFiltered       = false;
	private boolean            bPolymer        = false;
	private boolean            bContaminant    = false;
	private boolean            bParentIon      = false;
	private boolean            bCalibrant      = false;
	private boolean            bIdentified     = false;
	private boolean            bAlgoSetForMS2  = false;
	private boolean            bUserSetForMS2  = false;
	private float              MS2Goodness;
	/**
	 * Stays -1 until setAllMembers reads MASS_FK; with -1 and no caller kept, getMass returns
	 * null.
	 */
	private long               massFK  = -1L;
	private Mass               mass   = null;
	
	public MassPMF(final long ID, final PS2ProgramParams pp, final PSBaseClass callingObj) {
		super(ID, pp);
		this.initFromDB();
		checkIfConstructedObjectIsPresentInDB();
		// Must follow initFromDB and does not set bForeignKeyObjectsLoaded, so getMass still goes
		// through loadForeignKeyObjects, which then finds mass set and skips the query.
		loadForeignKeyObjects(callingObj);
	}

	//--------------------------------------------------------------------------

	private void loadForeignKeyObjects(final PSBaseClass callingObj) {
		// A null caller is ignored; a caller of another type is logged by its simple class name,
		// and mass is left for the lazy load.
		if(callingObj != null) {
			if(callingObj instanceof Mass) {
				this.mass = (Mass) callingObj;
			} else {
				logger.error("Unallowed base class in constructor of MassPMF: {}", 
															callingObj.getClass().getSimpleName());
			}
		}
	}
	//--------------------------------------------------------------------------

	private void loadForeignKeyObjects() {

		// The null check keeps a Mass received from the constructor instead of loading a second
		// copy of the same row.
		if(this.massFK > -1 && this.mass == null) {
			this.mass = requestMass(this.massFK);
			assert(isNotNull(this.mass));
		}

		bForeignKeyObjectsLoaded = true;
	}
	//--------------------------------------------------------------------------

	private Mass requestMass(final long massFK) {
		return new Mass(massFK, this.pp);
	}
	//--------------------------------------------------------------------------

	private void initFromDB() {
		
		// Ten columns: eight booleans, then MS2_GOODNESS, then MASS_FK; setAllMembers reads them
		// in exactly this order.
		this.sb.append("select IS_FILTERED, IS_POLYMER, IS_CONTAMINANT, " +
							   "IS_PARENT_ION, IS_CALIBRANT, IS_IDENTIFIED, " +
							   "ALGO_SET_FOR_MS2, USER_SET_FOR_MS2, MS2_GOODNESS, " +
							   "MASS_FK ")
				.append(MyConstants.NEWLINE);
		
		this.sb.append(this.getFromLine());
		this.sb.append("where ID = ?");
		
		this.initAndProcessPrepared();
		
	}

	//--------------------------------------------------------------------------

	@Override
	protected final void setAllMembers() {

		// Each positional read advances colIndex once, so swapping two lines would assign one
		// flag's value to another. A failed read leaves the later fields at their initial values:
		// false for the flags and -1 for massFK.
		try {
			this.bFiltered      = this.rs.getBoolean(this.colIndex++);
			this.bPolymer       = this.rs.getBoolean(this.colIndex++);
			this.bContaminant   = this.rs.getBoolean(this.colIndex++);
			this.bParentIon     = this.rs.getBoolean(this.colIndex++);
			this.bCalibrant     = this.rs.getBoolean(this.colIndex++);
			this.bIdentified    = this.rs.getBoolean(this.colIndex++);
			this.bAlgoSetForMS2 = this.rs.getBoolean(this.colIndex++);
			this.bUserSetForMS2 = this.rs.getBoolean(this.colIndex++);
			this.MS2Goodness    = this.rs.getFloat(this.colIndex++);
			this.massFK         = this.rs.getLong(this.colIndex++);
		} catch(SQLException sqlex) {
			this.handleSQLException(sqlex);
		}
	}
	//--------------------------------------------------------------------------

	public boolean isFiltered() {
		return this.bFiltered;
	}
	//--------------------------------------------------------------------------

	public boolean isPolymer() {
		return this.bPolymer;
	}
	//--------------------------------------------------------------------------

	public boolean isContaminant() {
		return this.bContaminant;
	}
	//--------------------------------------------------------------------------

	public boolean isParentIon() {
		return this.bParentIon;
	}
	//--------------------------------------------------------------------------

	public boolean isCalibrant() {
		return this.bCalibrant;
	}
	//--------------------------------------------------------------------------

	public boolean isIdentified() {
		return this.bIdentified;
	}
	//--------------------------------------------------------------------------

	public boolean isAlgoSetForMS2() {
		return this.bAlgoSetForMS2;
	}
	//--------------------------------------------------------------------------

	public boolean isUserSetForMS2() {
		return this.bUserSetForMS2;
	}
	//--------------------------------------------------------------------------

	public float getMS2Goodness() {
		return this.MS2Goodness;
	}
	//--------------------------------------------------------------------------

	public long getMassFK() {
		return this.massFK;
	}
	//--------------------------------------------------------------------------

	public Mass getMass() {
		if(!this.bForeignKeyObjectsLoaded) loadForeignKeyObjects();
		return this.mass;
	}
	//--------------------------------------------------------------------------
}
