/*
 * Loads one acquisition-parameter row by ID (a name, four float error tolerances and two foreign
 * keys) and turns those keys into MSACQType and MassSpecType objects on demand. The constructor
 * builds the select in initFromDB and lets the base class run it. It then checks that the row
 * exists and keeps a MassSpecType caller as the related object, so that object need not be queried
 * again. The two related-object getters call loadForeignKeyObjects once, guarded by the shared
 * bForeignKeyObjectsLoaded flag.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class MSACQParams extends PSBaseClass{

	private String  name;
	private float   errorPeptideDA  = 0.f;
	private float   errorPeptidePPM = 0.f;
	private float   errorFragmentDA = 0.f;
	private float   errorFragmentPPM= 0.f;
	private long    MS_ACQType_FK   = -1L; 
	private long    massSpecTypeFK   = -1L; 
	/**
	 * Both related objects stay null until the first getMSACQType or getMassSpecType call, except
	 * that massSpecType may already hold the constructor's calling object; a key left at -1 means
	 * no object is built for it.
	 */
	private MSACQType    msACQType      = null; 
	private MassSpecType massSpecType   = null;

	//==========================================================================

	public MSACQParams(final long ID, final PS2ProgramParams pp, final PSBaseClass callingObj) {
		super(ID, pp);
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
		// Runs after the row is read and does not set bForeignKeyObjectsLoaded, so msACQType is
		// still loaded lazily on first use.
		loadForeignKeyObjects(callingObj);
	}
	//--------------------------------------------------------------------------

	private void loadForeignKeyObjects(final PSBaseClass callingObj) {
		// A null caller is ignored silently; a caller that is not a MassSpecType is only logged,
		// and massSpecType stays null for the lazy load to fill.
		if(callingObj != null) {
			if(callingObj instanceof MassSpecType) {
				this.massSpecType = (MassSpecType) callingObj;
			} else {
				logger.error("Unallowed base class in constructor of MSACQParams: {}", 
															callingObj.getClass().getSimpleName());
			}
		}
	}
	//--------------------------------------------------------------------------

	private void loadForeignKeyObjects() {
		if(this.MS_ACQType_FK > -1) {
			this.msACQType = requestMSACQType(this.MS_ACQType_FK);
			assert(isNotNull(this.msACQType));
		}
		// The null check skips the query when the constructor already stored the calling
		// MassSpecType, so getMassSpecType returns that same object.
		if(this.massSpecTypeFK > -1 &&
			this.massSpecType == null) {
			this.massSpecType = requestMassSpecType(this.massSpecTypeFK);
		}
		// Set even when both keys are -1, so later getter calls return the stored objects,
		// possibly null, without querying again.
		bForeignKeyObjectsLoaded = true;
	}
	//--------------------------------------------------------------------------

	private MSACQType requestMSACQType(final long MS_ACQType_FK) {
		return new MSACQType(MS_ACQType_FK, this.pp);
	}
	//--------------------------------------------------------------------------

	private MassSpecType requestMassSpecType(final long massSpecTypeFK) {
		return new MassSpecType(massSpecTypeFK, this.pp);
	}
	//--------------------------------------------------------------------------

	private void initFromDB() {
		
		this.sb.append("select NAME, " +
						"ERROR_PEPTIDE_DA, " +
						"ERROR_PEPTIDE_PPM, " +
						"ERROR_FRAGMENT_DA, " +
						"ERROR_FRAGMENT_PPM, " +
						"MS_ACQTYPE_FK, " +
						"MASSSPEC_TYPE_FK ")
				.append(MyConstants.NEWLINE);
		
		// getFromLine supplies the text between the select list and the where clause, which
		// filters on the row ID through one placeholder.
		this.sb.append(this.getFromLine());
		this.sb.append("where ID = ?");
		
		this.initAndProcessPrepared();
		
	}

	//--------------------------------------------------------------------------

	@Override
	protected final void setAllMembers() {

		// Reads are positional and each one advances colIndex, so their order must match the seven
		// columns selected in initFromDB. If a read throws, the fields after it keep their initial
		// values, e.g. both keys stay -1 when the name read fails.
		try {
			this.name            = this.rs.getString(this.colIndex++);
			this.errorPeptideDA  = this.rs.getFloat(this.colIndex++);
			this.errorPeptidePPM = this.rs.getFloat(this.colIndex++);
			this.errorFragmentDA = this.rs.getFloat(this.colIndex++);
			this.errorFragmentPPM= this.rs.getFloat(this.colIndex++);
			this.MS_ACQType_FK   = this.rs.getLong(this.colIndex++);
			this.massSpecTypeFK  = this.rs.getLong(this.colIndex++);
		} catch(SQLException sqlex) {
			this.handleSQLException(sqlex);
		}
	}
	//--------------------------------------------------------------------------

	@Override
	public String getName() {
		return this.name;
	}
	//--------------------------------------------------------------------------

	public float getErrorPeptideDA() {
		return this.errorPeptideDA;
	}
	//--------------------------------------------------------------------------

	public float getErrorPeptidePPM() {
		return this.errorPeptidePPM;
	}
	//--------------------------------------------------------------------------

	public float getErrorFragmentDA() {
		return this.errorFragmentDA;
	}
	//--------------------------------------------------------------------------

	public float getErrorFragmentPPM() {
		return this.errorFragmentPPM;
	}
	//--------------------------------------------------------------------------

	public long getMS_ACQType_FK() {
		return this.MS_ACQType_FK;
	}
	//--------------------------------------------------------------------------

	public long getMassSpecTypeFK() {
		return this.massSpecTypeFK;
	}
	//--------------------------------------------------------------------------

	public MSACQType getMSACQType() {
		if(!bForeignKeyObjectsLoaded) this.loadForeignKeyObjects();
		return this.msACQType;
	}
	//--------------------------------------------------------------------------

	public MassSpecType getMassSpecType() {
		if(!bForeignKeyObjectsLoaded) this.loadForeignKeyObjects();
		return this.massSpecType;
	}
	//--------------------------------------------------------------------------

}
