/*
 * Loads one rating row for a mass by ID (its goodness, S2N and owning mass key) and links back to
 * the owning Mass. A Mass passed as the calling object is kept directly, as when
 * Mass.retrieveMassRating passes itself. Otherwise getMass builds a new Mass from massFK on its
 * first call.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class MassRating extends PSBaseClass{

	private float              goodness;
	private float              S2N;
	private long               massFK  = -1L;
	private Mass               mass   = null;
	
	public MassRating(final long ID, final PS2ProgramParams pp, final PSBaseClass callingObj) {
		super(ID, pp);
		this.initFromDB();
		checkIfConstructedObjectIsPresentInDB();
		// Runs after the row is read and does not mark the foreign keys as loaded, so getMass
		// still passes through loadForeignKeyObjects once.
		loadForeignKeyObjects(callingObj);
	}

	//--------------------------------------------------------------------------

	private void loadForeignKeyObjects(final PSBaseClass callingObj) {
		// Null callers are ignored and non-Mass callers are only logged, leaving mass for the lazy
		// load.
		if(callingObj != null) {
			if(callingObj instanceof Mass) {
				this.mass = (Mass) callingObj;
			} else {
				logger.error("Unallowed base class in constructor of MassRating: {}", 
															callingObj.getClass().getSimpleName());
			}
		}
	}
	//--------------------------------------------------------------------------

	private void loadForeignKeyObjects() {

		// Skips the query when the constructor already stored the calling Mass.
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
		
		this.sb.append("select GOODNESS, S2N, MASS_FK ")
				.append(MyConstants.NEWLINE);
		
		this.sb.append(this.getFromLine());
		this.sb.append("where ID = ?");
		
		this.initAndProcessPrepared();
		
	}

	//--------------------------------------------------------------------------

	@Override
	protected final void setAllMembers() {

		// Reads follow the GOODNESS, S2N, MASS_FK order of the select; if one throws, massFK stays
		// -1 and getMass returns null unless a caller was kept.
		try {
			this.goodness = this.rs.getFloat(this.colIndex++);
			this.S2N      = this.rs.getFloat(this.colIndex++);
			this.massFK   = this.rs.getLong(this.colIndex++);
		} catch(SQLException sqlex) {
			this.handleSQLException(sqlex);
		}
	}
	//--------------------------------------------------------------------------

	public float getGoodness() {
		return this.goodness;
	}
	//--------------------------------------------------------------------------

	public float getS2N() {
		return this.S2N;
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
