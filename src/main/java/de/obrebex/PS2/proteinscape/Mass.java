/*
 * Loads one row's MASS, ABSI, Z and MASSLIST_FK columns by ID and reaches related rows in two
 * ways. The owning MassList is built lazily on the first getMassList call and then kept. Rating
 * and PMF rows are looked up by a fresh join query on every retrieve call. Each lookup passes this
 * Mass along, and the returned object keeps it as its mass.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/** corresponds with PS_MASS scheme in the DB in PS2 */
public class Mass extends PSBaseClass {
	
	private float          mass;
	private float          ABSI;
	private int            Z;
	/**
	 * Stays -1 until read; loadForeignKeyObjects skips building the MassList while it is -1.
	 */
	private long           massListFK = -1L;
	private MassList       massList   = null;
	
	public Mass(final long ID, final PS2ProgramParams pp) {
		super(ID, pp);
		this.initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}
	//--------------------------------------------------------------------------

	private void loadForeignKeyObjects() {

		if(this.massListFK > -1) {
			this.massList = requestMassList(this.massListFK);
			assert(isNotNull(this.massList));
		}

		bForeignKeyObjectsLoaded = true;
	}
	//--------------------------------------------------------------------------

	private MassList requestMassList(final long massListFK) {
		return new MassList(massListFK, this.pp);
	}
	//--------------------------------------------------------------------------

	private void initFromDB() {
		
		this.sb.append("select MASS, ABSI, Z, MASSLIST_FK ")
				.append(MyConstants.NEWLINE);
		
		this.sb.append(this.getFromLine());
		this.sb.append("where ID = ?");
		
		this.initAndProcessPrepared();
		
	}

	//--------------------------------------------------------------------------

	@Override
	protected final void setAllMembers() {
		
		try {
			this.mass = this.rs.getFloat(this.colIndex++);
			this.ABSI = this.rs.getFloat(this.colIndex++);
			this.Z    = this.rs.getInt(this.colIndex++);
			this.massListFK = this.rs.getLong(this.colIndex++);
		} catch(SQLException sqlex) {
			this.handleSQLException(sqlex);
		}
		
	}
	//--------------------------------------------------------------------------
	
	public float getMass() {
		return this.mass;
	}
	//--------------------------------------------------------------------------
	
	public float getABSI() {
		return this.ABSI;
	}
	//--------------------------------------------------------------------------
	
	public int getZ() {
		return this.Z;
	}
	//--------------------------------------------------------------------------
	
	public long getMassListFK() {
		return this.massListFK;
	}
	//--------------------------------------------------------------------------
	
	public MassList getMassList() {
		if(!this.bForeignKeyObjectsLoaded) this.loadForeignKeyObjects();
		return this.massList;
	}
	//--------------------------------------------------------------------------

	public MassRating retrieveMassRating() {

		
		// Selects only rate.ID; the join on MASS_FK ties the rating to this mass, whose numeric ID
		// is written into the query text.
		final StringBuilder strB = new StringBuilder("select rate.ID").append(MyConstants.NEWLINE);
		
		strB.append(this.getFromDBSchema()).append("PS_MASS_RATING as rate, ").append(this.getDBSchema()).append("PS_MASS as mass").append(MyConstants.NEWLINE);
		strB.append("where rate.MASS_FK = ").append(this.getID()).append(MyConstants.NEWLINE);
		strB.append("and rate.MASS_FK = mass.ID");
		

		// this is handed over as the calling object; MassRating's constructor keeps a Mass caller
		// as its mass, so that rating need not reload this row.
		return (MassRating) this.getGenericObjectFromDBByID(MassRating.class, strB.toString(), this);

	}
	//--------------------------------------------------------------------------

	public float getSignalToNoiseRatio() {
		// Each call runs the rating query again and builds a new MassRating; a caller needing both
		// S2N and goodness can call retrieveMassRating once and read both values.
		return this.retrieveMassRating().getS2N();
	}
	//--------------------------------------------------------------------------
	
	public float getGoodness() {
		return this.retrieveMassRating().getGoodness();
	}
	//--------------------------------------------------------------------------
	
	public MassPMF retrieveMassPMF() {


		// Same pattern as retrieveMassRating but against PS_MASS_PMF; the MassPMF constructor
		// likewise keeps a Mass caller as its mass.
		final StringBuilder strB = new StringBuilder("select pmf.ID ").append(MyConstants.NEWLINE);
		
		strB.append(this.getFromDBSchema()).append("PS_MASS_PMF as pmf, ").append(this.getDBSchema()).append("PS_MASS as mass ").append(MyConstants.NEWLINE);
		strB.append("where pmf.MASS_FK = mass.ID").append(MyConstants.NEWLINE);
		strB.append("and pmf.MASS_FK = ").append(this.getID());
		

		return (MassPMF) this.getGenericObjectFromDBByID(MassPMF.class, strB.toString(), this);

	} 
	//--------------------------------------------------------------------------
	
}
