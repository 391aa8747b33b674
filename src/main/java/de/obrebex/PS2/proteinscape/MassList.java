/*
 * Loads one mass-list row by ID: creation date, acquired and active flags, maximum intensity and
 * two foreign keys. On the first call to either getter, one loadForeignKeyObjects call resolves
 * both keys, into a ScoreBoosterResult and a Spectrum. It then sets the shared
 * bForeignKeyObjectsLoaded flag. Asking only for the spectrum therefore also builds the score
 * booster result when that key is set.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.Date;

public class MassList extends PSBaseClass{

	private Date               createdDate   = null;
	private boolean            bAcquired     = false;
	private float              maxIntensity;
	private boolean            bActive       = false;
	/**
	 * Both keys start at -1, so a list whose reads failed before them builds neither related
	 * object.
	 */
	private long               scoreBoosterResultFK  = -1L;
	private long               spectrumFK  = -1L;
	private Spectrum           spectrum = null;
	private ScoreBoosterResult scoreBoosterResult = null;
	
	public  MassList(final long ID, final PS2ProgramParams pp) {
		super(ID, pp);
		this.initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}

	//--------------------------------------------------------------------------

	private void loadForeignKeyObjects() {

		if(this.scoreBoosterResultFK > -1) {
			this.scoreBoosterResult = requestScoreBoosterResult(this.scoreBoosterResultFK);
		}

		if(this.spectrumFK > -1) {
			this.spectrum = requestSpectrum(this.spectrumFK);
			assert(isNotNull(this.spectrum));
		}

		bForeignKeyObjectsLoaded = true;
	}
	//--------------------------------------------------------------------------

	private ScoreBoosterResult requestScoreBoosterResult(final long scoreBoosterResultFK) {
		return new ScoreBoosterResult(scoreBoosterResultFK, this.pp);
	}
	//--------------------------------------------------------------------------

	private Spectrum requestSpectrum(final long spectrumFK) {
		return new Spectrum(spectrumFK, this.pp);
	}
	//--------------------------------------------------------------------------

	private void initFromDB() {
		
		// This column order fixes the read order in setAllMembers; adding a column means adding a
		// read at the same position there.
		this.sb.append("select CREATED_DATE, " +
							   "IS_ACQUIRED, " +
							   "MAX_INTENSITY, " +
							   "IS_ACTIVE, " +
							   "SCOREBOOSTER_RESULT_FK, " +
							   "SPECTRUM_FK ")
				.append(MyConstants.NEWLINE);
		
		this.sb.append(this.getFromLine());
		this.sb.append("where ID = ?");
		
		this.initAndProcessPrepared();
	}

	//--------------------------------------------------------------------------

	@Override
	protected final void setAllMembers() {

		try {
			// getDate returns a java.sql.Date, which is stored through the java.util.Date type it
			// extends.
			this.createdDate           = this.rs.getDate(this.colIndex++);
			// getBoolean gives false for SQL NULL, so a NULL flag reads the same as false.
			this.bAcquired             = this.rs.getBoolean(this.colIndex++);
			this.maxIntensity          = this.rs.getFloat(this.colIndex++);
			this.bActive               = this.rs.getBoolean(this.colIndex++);
			// If any read throws, the reads after it are skipped and those fields keep their
			// initial values, e.g. both keys stay -1 when the date read fails.
			this.scoreBoosterResultFK  = this.rs.getLong(this.colIndex++);
			this.spectrumFK            = this.rs.getLong(this.colIndex++);
		} catch(SQLException sqlex) {
			this.handleSQLException(sqlex);
		}
	}
	//--------------------------------------------------------------------------

	public Date getCreatedDate() {
		return this.createdDate;
	}
	//--------------------------------------------------------------------------

	public boolean isAcquired() {
		return this.bAcquired;
	}
	//--------------------------------------------------------------------------

	public float getMaxIntensity() {
		return this.maxIntensity;
	}	
	//--------------------------------------------------------------------------

	public boolean isActive() {
		return this.bActive;
	}	
	//--------------------------------------------------------------------------

	public long getScoreBoosterResultFK() {
		return this.scoreBoosterResultFK;
	}
	//--------------------------------------------------------------------------

	public long getSpectrumFK() {
		return this.spectrumFK;
	}
	//--------------------------------------------------------------------------

	public ScoreBoosterResult getScoreBoosterResult() {
		if(!this.bForeignKeyObjectsLoaded) this.loadForeignKeyObjects();
		return this.scoreBoosterResult;
	}
	//--------------------------------------------------------------------------

	public Spectrum getSpectrum() {
		if(!this.bForeignKeyObjectsLoaded) this.loadForeignKeyObjects();
		return this.spectrum;
	}
	//--------------------------------------------------------------------------
}
