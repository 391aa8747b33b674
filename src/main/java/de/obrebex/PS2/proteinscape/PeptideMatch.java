package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Navigatables.MSFragment;

import java.sql.SQLException;
import java.util.HashMap;

/**
 * One peptide match row, read by ID when constructed. The related fragment, protein match, peptide
 * and protein are built only on the first call of one of their getters. The linked quant peptides
 * are read only on the first call of a quant peptide method.
 */
public class PeptideMatch extends PSBaseClass {

	private int charge;
	private int endPos;
	private int MCL;
	private int startPos;
	private boolean bIdent = false;
	private int rank;
	private int userFlag;
	private float metaScore;
	private boolean bBestScore = false;
	private char residueBefore;
	private char residueAfter;
	private boolean bBestMatch = false;
	private float RMS_DA;
	private float RMS_PPM;
	private float RMS90_DA;
	private float RMS90_PPM;
	private float intensCoverage;
	/**
	 * -1 means "not set". A related object is requested only for an FK above -1.
	 */
	private long massID = -1;
	private long MSFragmentFK = -1;
	private long proteinMatchFK = -1;
	private long peptideFK = -1;
	private long proteinFK = -1;
	private MSFragment msFragment = null;
	private ProteinMatch proteinMatch = null;
	private PSPeptide peptide = null;
	private Protein protein = null;
	private final HashMap<String, QuantPeptide> quantPeptideMap = new HashMap<>();
	private boolean bQuantPeptideMapRead = false;

	/**
	 * Constructor with ID for accessing a DB object. The constructor runs the database query.
	 *
	 * @param ID
	 *     Database ID of this object
	 * @param pp
	 *     Main program parameter class
	 */
	public PeptideMatch(final long ID, final PS2ProgramParams pp) {
		super(ID, pp);
		// The query fills all members through setAllMembers, so it has to run before the presence
		// check.
		initFromDB();

		checkIfConstructedObjectIsPresentInDB();
	}

	/**
	 * Loads objects related to FKs in this object.
	 */
	private void loadForeignKeyObjects() {
		// All four related objects are built in one pass, each by its own constructor, which runs
		// a further query per object.
		if (MSFragmentFK > -1) {
			msFragment = requestMSFragment(MSFragmentFK);
		}
		if (proteinMatchFK > -1) {
			proteinMatch = requestProteinMatch(proteinMatchFK);
			assert (isNotNull(proteinMatch));
		}
		if (peptideFK > -1) {
			peptide = requestPeptide(peptideFK);
			assert (isNotNull(peptide));
		}
		if (proteinFK > -1) {
			protein = requestProtein(proteinFK);
			assert (isNotNull(protein));
		}

		// Set even when some FKs were -1. Those getters then keep returning null without a second
		// attempt.
		bForeignKeyObjectsLoaded = true;
	}

	/**
	 * Requests the MSFragment object.
	 *
	 * @param MSFragmentFK
	 *     The ID of the MSFragment object
	 * @return The MSFragment object in question
	 */
	private MSFragment requestMSFragment(final long MSFragmentFK) {
		return new MSFragment(MSFragmentFK, pp);
	}

	/**
	 * Requests the ProteinMatch object.
	 *
	 * @param proteinMatchFK
	 *     The ID of the ProteinMatch object
	 * @return The ProteinMatch object in question
	 */
	private ProteinMatch requestProteinMatch(final long proteinMatchFK) {
		return new ProteinMatch(proteinMatchFK, pp);
	}

	/**
	 * Requests the Peptide object.
	 *
	 * @param peptideFK
	 *     The ID of the Peptide object
	 * @return The Peptide object in question
	 */
	private PSPeptide requestPeptide(final long peptideFK) {
		return new PSPeptide(peptideFK, pp);
	}

	/**
	 * Requests the Protein object.
	 *
	 * @param proteinFK
	 *     The ID of the Protein object
	 * @return The Protein object in question
	 */
	private Protein requestProtein(final long proteinFK) {
		return new Protein(proteinFK, pp);
	}

	/**
	 * Initializes data members from the DB.
	 */
	private void initFromDB() {
		// The column order here must match the read order in setAllMembers exactly, since columns
		// are read by a running index.
		sb.append("select CHARGE, ENDPOS, MCL, STARTPOS, IDENT, RANK, USER_FLAG, " + "METASCORE, BEST_SCORE, " + "RESIDUE_BEFORE, RESIDUE_AFTER, " + "BEST_MATCH, RMS_DA, RMS_PPM, RMS90_DA, RMS90_PPM, INTENS_COVERAGE, " + "MASSID, MS_FRAGMENT_FK, PROTEIN_MATCH_FK, PEPTIDE_FK, PROTEIN_FK ").append(MyConstants.NEWLINE);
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
			// Each read advances colIndex by one. Inserting or reordering a column shifts every
			// later field.
			charge = rs.getInt(colIndex++);
			endPos = rs.getInt(colIndex++);
			MCL = rs.getInt(colIndex++);
			startPos = rs.getInt(colIndex++);
			bIdent = rs.getBoolean(colIndex++);
			rank = rs.getInt(colIndex++);
			userFlag = rs.getInt(colIndex++);
			metaScore = rs.getFloat(colIndex++);
			bBestScore = rs.getBoolean(colIndex++);
			// Only the first byte of the residue column is kept and cast to a char.
			byte[] tempByteArr = rs.getBytes(colIndex++);
			this.residueBefore = (char) tempByteArr[0];
			tempByteArr = rs.getBytes(colIndex++);
			this.residueAfter = (char) tempByteArr[0];
			bBestMatch = rs.getBoolean(colIndex++);
			RMS_DA = rs.getFloat(colIndex++);
			RMS_PPM = rs.getFloat(colIndex++);
			RMS90_DA = rs.getFloat(colIndex++);
			RMS90_PPM = rs.getFloat(colIndex++);
			intensCoverage = rs.getFloat(colIndex++);
			massID = rs.getLong(colIndex++);
			MSFragmentFK = rs.getLong(colIndex++);
			proteinMatchFK = rs.getLong(colIndex++);
			peptideFK = rs.getLong(colIndex++);
			proteinFK = rs.getLong(colIndex++);
		} catch (SQLException sqlex) {
			// If a read fails, the fields assigned before it keep their values and all later
			// fields keep their initial values, e.g. the FKs stay -1.
			handleSQLException(sqlex);
		}

	}

	// region Getters
	public int getCharge() {
		return charge;
	}

	public int getEndPos() {
		return endPos;
	}

	public int getMCL() {
		return MCL;
	}

	public int getStartPos() {
		return startPos;
	}

	public boolean isIdent() {
		return bIdent;
	}

	public int getRank() {
		return rank;
	}

	public int getUserFlag() {
		return userFlag;
	}

	public float getMetaScore() {
		return metaScore;
	}

	public boolean isBestScore() {
		return bBestScore;
	}

	public char getResidueBefore() {
		return residueBefore;
	}

	public char getResidueAfter() {
		return residueAfter;
	}

	public boolean isBestMatch() {
		return bBestMatch;
	}

	public float getRMS_DA() {
		return RMS_DA;
	}

	public float getRMS_PPM() {
		return RMS_PPM;
	}

	public float getRMS90_DA() {
		return RMS90_DA;
	}

	public float getRMS90_PPM() {
		return RMS90_PPM;
	}

	public float getIntensCoverage() {
		return intensCoverage;
	}

	public long getMassID() {
		return massID;
	}

	public long getMSFragmentFK() {
		return MSFragmentFK;
	}

	public long getProteinMatchFK() {
		return proteinMatchFK;
	}

	public long getPeptideFK() {
		return peptideFK;
	}

	public long getProteinFK() {
		return proteinFK;
	}

	/**
	 * Any one of these four getters loads all related objects, not just its own.
	 */
	public MSFragment getMSFragment() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return this.msFragment;
	}

	public ProteinMatch getProteinMatch() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return proteinMatch;
	}

	public PSPeptide getPeptide() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return peptide;
	}

	public Protein getProtein() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return protein;
	}

	/**
	 * Getter for the map with all QuantPeptide objects linked to this peptideMatch object.
	 * If not done already, also reads data from DB.
	 * @return Map with key: QPeptide ID, values: QuantPeptide objects
	 */
	private HashMap<String, QuantPeptide> getQuantPeptides() {
		// Selects only the IDs of quant peptides joined to this match through the link table. The
		// map is filled from these IDs.
		StringBuilder strB = new StringBuilder("select qpept.ID").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_QUANT_PEPTIDE as qpept, ").append(getDBSchema()).append("PS_PEPTIDE_MATCH as match, ").append(getDBSchema()).append("PS_QUANTPEPT_PEPTMATCH_LINK as link").append(MyConstants.NEWLINE);
		strB.append("where match.ID = ").append(getID()).append(MyConstants.NEWLINE);
		strB.append("and link.PEPTIDE_MATCH_FK = match.ID").append(MyConstants.NEWLINE);
		strB.append("and link.QUANT_PEPTIDE_FK = qpept.ID");

		// The read flag is set even if the statement could not be initialised. The map then stays
		// empty and is not queried again.
		if (initStatement(strB.toString())) {
			fillGenericMap(quantPeptideMap, QuantPeptide.class, getID(), null);
		}
		bQuantPeptideMapRead = true;
		return quantPeptideMap;
	}

	/**
	 * Returns a QuantPeptide object with a specified ID, if linked to this PeptideMatch object.
	 * If not done already, also reads data from DB.
	 * @param ID ID of the QuantPeptide object, the user wants to receive
	 * @return QuantPeptide object with the specified ID or null if that object is not found in map of QuantPeptide objects linked to this object
	 */
	public QuantPeptide getQuantPeptide(final String ID) {
		if (!bQuantPeptideMapRead) {
			getQuantPeptides();
		}
		// Keys are String IDs, so callers must pass the ID in the same string form. An unknown ID
		// gives null.
		if (quantPeptideMap.containsKey(ID)) {
			return quantPeptideMap.get(ID);
		}
		return null;
	}

	public int getNoOfQuantPeptides() {
		if (!bQuantPeptideMapRead) {
			getQuantPeptides();
		}
		return quantPeptideMap.size();
	}

	public boolean hasQuantPeptideLinks() {
		if (!bQuantPeptideMapRead) {
			getQuantPeptides();
		}
		return !quantPeptideMap.isEmpty();
	}
	//endregion

}
