package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * One peptide score row, read by ID. A ScoreName caller is reused as the related score name
 * instead of being loaded again.
 */
public class PeptideScore extends PSBaseClass {

	private float score;
	private long peptideMatchFK = -1;
	private long scoreNameFK = -1;
	private PeptideMatch peptideMatch = null;
	private ScoreName scoreName = null;

	/**
	 * Constructor with ID for accessing a DB object. The constructor runs the database query.
	 *
	 * @param ID
	 *     Database ID of this object
	 * @param pp
	 *     Main program parameter class
	 */
	public PeptideScore(final long ID, final PS2ProgramParams pp, final PSBaseClass callingObj) {
		super(ID, pp);
		initFromDB();

		checkIfConstructedObjectIsPresentInDB();

		// Runs after the query, so a score name taken from the caller is already set before any
		// lazy load.
		loadForeignKeyObjects(callingObj);
	}

	/**
	 * Takes over the calling object as related FK object, if it is a ScoreName; other types are logged as errors.
	 *
	 * @param callingObj
	 *     The object that created this extended object.
	 */
	private void loadForeignKeyObjects(final PSBaseClass callingObj) {
		// A null caller is allowed; requestScoreName in this class itself passes null to
		// ScoreName.
		if (callingObj != null) {
			if (callingObj instanceof ScoreName) {
				scoreName = (ScoreName) callingObj;
			} else {
				logger.error("Unallowed base class in constructor of PeptideScore: {}", callingObj.getClass().getSimpleName());
			}
		}
	}

	/**
	 * Loads objects related to FKs in this object.
	 */
	private void loadForeignKeyObjects() {
		// The peptide match is always built anew. The score name is built only if it was not taken
		// over from the caller.
		if (peptideMatchFK > -1) {
			peptideMatch = requestPeptideMatch(peptideMatchFK);
			assert (isNotNull(peptideMatch));
		}

		if (scoreNameFK > -1 && scoreName == null) {
			scoreName = requestScoreName(scoreNameFK);
			assert (isNotNull(scoreName));
		}
		bForeignKeyObjectsLoaded = true;
	}

	/**
	 * Requests the PeptideMatch object.
	 *
	 * @param peptideMatchFK
	 *     The ID of the PeptideMatch object
	 * @return The PeptideMatch object in question
	 */
	private PeptideMatch requestPeptideMatch(final long peptideMatchFK) {
		return new PeptideMatch(peptideMatchFK, pp);
	}

	/**
	 * Requests the ScoreName object.
	 *
	 * @param scoreNameFK
	 *     The ID of the ScoreName object
	 * @return The ScoreName object in question
	 */
	private ScoreName requestScoreName(final long scoreNameFK) {
		// no calling object is passed on to the ScoreName object
		return new ScoreName(scoreNameFK, pp, null);
	}

	/**
	 * Initializes data members from the DB.
	 */
	private void initFromDB() {
		// Column order must match the read order in setAllMembers.
		sb.append("select SCORE, PEPTIDE_MATCH_FK, SCORE_NAME_FK ").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");

		initAndProcessPrepared();
	}

	/**
	 * Gets the results from the previous sql statement and writes them into the member variables.
	 */
	@Override
	protected final void setAllMembers() {
		try {
			score = rs.getFloat(colIndex++);
			peptideMatchFK = rs.getLong(colIndex++);
			scoreNameFK = rs.getLong(colIndex++);
		} catch (SQLException sqlex) {
			handleSQLException(sqlex);
		}

	}

	//region Getters
	public float getScore() {
		return score;
	}

	public long getMatchFK() {
		return peptideMatchFK;
	}

	public long getNameFK() {
		return scoreNameFK;
	}

	public PeptideMatch getPeptideMatch() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return peptideMatch;
	}

	public ScoreName getScoreName() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return scoreName;
	}
	//endregion

}
