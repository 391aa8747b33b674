package de.obrebex.Prot2MzIdent;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.DB.JDBCAccess;
import de.obrebex.PD.DB.SQLiteAccess;
import de.obrebex.PD.Params.PDProgramParameters;
import de.obrebex.PD.Peptides;
import de.obrebex.protXML.ProteinSummary;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.ac.ebi.jmzidml.model.mzidml.CvParam;
import uk.ac.ebi.jmzidml.model.mzidml.Param;

/**
 * Computes peptide masses and m/z ratios from residue masses read from the MSF database. It caches
 * residue masses, modification deltas, decoy flags and scan polarity per instance, so results
 * reflect the database at the time of the first read.
 */
public class MzCalculator {
	//   number representing the columns in the ResultSet retrieved by the sql-statement
	private final int COL_0 = 0;
	private final int COL_1 = 1;
	private final int COL_2 = 2;
	private final int COL_3 = 3;
	@SuppressWarnings("unused")
	private final int COL_4 = 4;
	// the average H atom mass
	private final double AVG_MASS_H = 1.008;
	// the average O atom mass
	private final double AVG_MASS_O = 15.9994;
	// the mass of an isolated proton, without the electron
	private final double MASS_PROTON = 1.007276;
	// the mono isotopic H atom mass
	private final double MI_MASS_H = 1.007825;
	// the mono isotopic O atom mass
	private final double MI_MASS_O = 15.994915;
	private final Logger LOGGER = LoggerFactory.getLogger(getClass().getName());
	private AParamHandler ph = null;
//   the gateway to the SQLite database(via sqlLiteJava)
	private SQLiteAccess sqlLiteAccess = null;
	private JDBCAccess jdbcAccess = null;
//   the programParameters of PD, read from the MSFFile
	private PDProgramParameters pp = null;
	// save the peptideID => flag-for-is-a-decoy
	private final HashMap<Integer, Boolean> peptideID2DecoyFlag = new HashMap<Integer, Boolean>();
	private boolean bScanPolarityRead = false;
	// Map 1-letter-code => average mass for this amino acid
	private final HashMap<Character, Double> averageMassMap = new HashMap<Character, Double>();
	// Map 1-letter-code => monoisotopic mass for this amino acid
	private final HashMap<Character, Double> monoIsotopicMassMap = new HashMap<Character, Double>();
	// Map amino acid modification ID => delta mass for this modification
	private final HashMap<Integer, Double> modificationDeltaMassMap = new HashMap<Integer, Double>();
	// Map amino acid modification ID => delta average mass for this modification
	private final HashMap<Integer, Double> modificationDeltaAverageMassMap = new HashMap<Integer, Double>();
	private ScanPolarity scanPolarity;

	/**
	 * Decides whether the proton mass is added or subtracted in the m/z calculations.
	 */
	private enum ScanPolarity {
		PositiveMode,
		NegativeMode
	}

	/**
	 * ctor, for the use with an SQLite DB (via sqlite4java)
	 *
	 *@param pp
	 *@param sqlLiteAccess
	 *@param ph
	 */
	public MzCalculator(PDProgramParameters pp,
						SQLiteAccess sqlLiteAccess,
						AParamHandler ph) {

		// Only the SQLite access is set. The JDBC field stays null, so pp must report sqlite4java
		// use.
		this.pp = pp;
		this.sqlLiteAccess = sqlLiteAccess;
		this.ph = ph;

	}

	public MzCalculator(PDProgramParameters pp,
						JDBCAccess jdbcAccess,
						AParamHandler ph) {

		// Only the JDBC access is set. The SQLite field stays null, so pp must report JDBC use.
		this.pp = pp;
		this.jdbcAccess = jdbcAccess;
		this.ph = ph;

	}

	/**
	 * calculates the experimental m/z-ratio for the given mass and charge values
	 *
	 *@param mass (double) for the given absolute mass
	 *@param charge (int) for the given absolute charge
	 *@return
	 */
	public double calculateExperimentalMZRatio(double mass, int charge) {

		// Plain double division: a charge of 0 gives Infinity, or NaN for a mass of 0.
		return mass / charge;

	}

	/**
	 * calculates the molecular weights for the peptides of a PSM from the given peptide,
	 * also considering modifications
	 *
	 *@param peptideID (int) the ID of the peptide
	 *@param peptide the given peptide, holding the sequence and its modifications
	 *@param bConsiderModifications (boolean) indicate, whether to consider modifications
	 *@return molecularWeight (double)
	 */
	public double calculateMolWeightFromSequence12(int peptideID,
												   ProteinSummary.ProteinGroup.Protein.Peptide peptide,
												   boolean bConsiderModifications) {

		//  just calculate the m/z-ratio for charge '1'
		return calculateMZRatioFromSequence12(peptideID, peptide, 1, bConsiderModifications);

	}

	/**
	 * calculates the molecular weights for the peptides of a PSM from the given peptide sequence,
	 * also considering modifications
	 *
	 *@param peptideID (int) used to retrieve potential AminoAcidModifications from the MSF
	 *@param peptide the given peptide, holding the sequence
	 *@param bConsiderModifications (boolean) indicate, whether to consider modifications
	 *@return molecularWeight (double)
	 */
	public double calculateMolWeightFromSequence1x(int peptideID,
												   Peptides peptide,
												   boolean bConsiderModifications) {

		//  just calculate the m/z-ratio for charge '1'
		return calculateMZRatioFromSequence1x(peptideID, peptide.getSequence(), 1, bConsiderModifications);

	}

	/**
	 * calculates the m/z-ratio for the peptides of a PSM from the given peptide,
	 * also considering modifications
	 *
	 *@param peptideID (int) the ID of the peptide
	 *@param peptide the given peptide, holding the sequence and its modifications
	 *@param charge (int) the given charge (e. g. number of protons) for the MZ-Ratio calculation
	 *@param bConsiderModifications (boolean) indicate, whether to consider modifications
	 *@return mZratio (double)
	 */
	public double calculateMZRatioFromSequence12(int peptideID,
												 ProteinSummary.ProteinGroup.Protein.Peptide peptide,
												 int charge,
												 boolean bConsiderModifications) {

		double massSum = 0f;
		//   using average masses or mono isotopic masses
		boolean bUseAverageMasses = retrieveParamUseAveragePrecursorMass();

		//   calculate the molecular-weight for the given peptideSequence
		String sequence = peptide.getPeptideSequence();
		for (int i = 0; i < sequence.length(); i++) {
			// A letter with no row in AminoAcids contributes 0.0 to the sum.
			massSum += retrieveAminoAcidMass(sequence.charAt(i), bUseAverageMasses);
		}
		//   consider modifications
		if (bConsiderModifications) {
			// An empty modification list leaves the residue sum unchanged.
			for (ProteinSummary.ProteinGroup.Protein.Peptide.ModificationInfo modInfo : peptide.getModificationInfo()) {
				for (ProteinSummary.ProteinGroup.Protein.Peptide.ModificationInfo.ModAminoacidMass modAAMass : modInfo.getModAminoacidMass()) {
					// get the location of the modification from the peptide sequence
					String modPosStr = modAAMass.getPosition();
					int location = Integer.parseInt(modPosStr);
					//   subtract the mass of the amino acid from the molecule, because it will be replaced with the modified..
					massSum -= retrieveAminoAcidMass(sequence.charAt(location - 1), bUseAverageMasses);
					//   then add the modified mass
					double monoisotopicMassDelta = Double.parseDouble(modAAMass.getMass());
					// The value from getMass() is treated as the mass of the whole modified
					// residue, not as a delta, because the plain residue mass was subtracted just
					// before. It is added unchanged in both average and monoisotopic mode.
					massSum += monoisotopicMassDelta;
				}
			}
		}
		//   add the water molecule (2 x H + O), then the mass of one proton (without electron)
		//   per charge, gained or lost depending on the scan polarity
		if (bUseAverageMasses) {
			// Average water mass: 2 x 1.008 + 15.9994 = 18.0154.
			massSum += ((2 * AVG_MASS_H) + AVG_MASS_O);
		} else {
			// Monoisotopic water mass: 2 x 1.007825 + 15.994915 = 18.010565.
			massSum += ((2 * MI_MASS_H) + MI_MASS_O);
		}
		// When no ScanEvents row carried a "1" or "0", scanPolarity is null and is treated as
		// positive mode. The proton is then added.
		if (getScanPolarity() != ScanPolarity.NegativeMode) {
			massSum += charge * MASS_PROTON;
		} else {
			massSum -= charge * MASS_PROTON;
		}

		// The water and one proton per charge are added before dividing by charge: (M + z*H+)/z.
		// For example, residues summing to 1000.0 plus 18.010565 water plus 2 * 1.007276 protons
		// give 1020.025117, which returns 510.0125585 at charge 2. A charge of 0 yields Infinity
		// or NaN rather than an exception.
		return massSum / charge;

	}

	/**
	 * calculates the m/z-ratios for the peptides of a PSM from the given peptide sequence,
	 * also considering modifications (for the connector version 1.x and its connection to a SQLite/Derby DB)
	 *
	 *@param peptID
	 *@param peptSequence
	 *@param charge
	 *@param bConsiderModifications
	 *@return
	 */
	@SuppressWarnings("UnusedAssignment")
	public double calculateMZRatioFromSequence1x(int peptID,
												 String peptSequence,
												 int charge,
												 boolean bConsiderModifications) {

		double massSum = 0f;
		//   using average masses or mono isotopic masses
		boolean bUseAverageMasses = retrieveParamUseAveragePrecursorMass();
		//   calculate the molecular-weight for the given peptideSequence
		for (int i = 0; i < peptSequence.length(); i++) {
			massSum += retrieveAminoAcidMass(peptSequence.charAt(i), bUseAverageMasses);
		}

		// Both modification queries always run, even when bConsiderModifications is false. Their
		// results are then simply not used.
		ArrayList<PeptModificationInfos> peptModInfos = retrievePeptideModificationInfos(peptID);
		ArrayList<PeptModificationInfos> peptTermModInfos = retrievePeptideTerminalModificationInfos(peptID);
		if (bConsiderModifications) {
			// Unlike the ProteinSummary variant, no residue mass is subtracted here, so DeltaMass
			// is added on top of the unmodified residues. The reduce is seeded with massSum, so
			// empty lists leave the sum unchanged.
			massSum = peptModInfos.stream()
					.map(peptModInfo -> peptModInfo.deltaMass)
					.reduce(massSum, (accumulator, item) -> accumulator + item);
			massSum = peptTermModInfos.stream()
					.map(peptTermModInfo -> peptTermModInfo.deltaMass)
					.reduce(massSum, (accumulator, item) -> accumulator + item);
		}

		//   add the water molecule (2 x H + O), then the mass of one proton (without electron)
		//   per charge, gained or lost depending on the scan polarity
		if (bUseAverageMasses) {
			massSum += ((2 * AVG_MASS_H) + AVG_MASS_O);
		} else {
			massSum += ((2 * MI_MASS_H) + MI_MASS_O);
		}
		if (getScanPolarity() != ScanPolarity.NegativeMode) {
			massSum += charge * MASS_PROTON;
		} else {
			massSum -= charge * MASS_PROTON;
		}

		return massSum / charge;

	}

	/**
	 * is used to decide from which table 'Peptides' or 'Peptides_decoy' the retrieval of modifications takes place
	 *
	 *@param peptideID (int)
	 *@return bIsADecoyPeptide (boolean) false(is a 'normal' peptide), true(is a 'decoy' peptide)
	 */
	private boolean isADecoyPeptide(int peptideID) {

		// Cache so that each peptide ID costs at most one decoy lookup. Every modification query
		// consults it first to pick the _decoy tables.
		if (peptideID2DecoyFlag.containsKey(peptideID)) {
			return peptideID2DecoyFlag.get(peptideID);
		}
		StringBuilder strB = new StringBuilder();
		strB.append("SELECT PeptideID").append(MyConstants.NEWLINE);
		strB.append("FROM Peptides_decoy AS DEC").append(MyConstants.NEWLINE);
		strB.append("WHERE PeptideID = ").append(peptideID);
		boolean bFoundPept = false;
		// use the SQLiteConnection
		if (pp.isUsingSQLite4Java()) {
			SQLiteStatement sqlSt;
			try {
				// This lookup goes through pp's accessors, while the other queries use the access
				// fields passed to the constructor.
				sqlSt = pp.getSQLiteAccess().dbConn.prepare(strB.toString());
				try {
					// Any returned row marks the peptide as a decoy. The loop only drains the
					// result.
					while (sqlSt.step()) {
						// found at least one peptide ...
						bFoundPept = true;
					}
				} finally {
					sqlSt.dispose();
				}
			} catch (SQLiteException sqliteex) {
				pp.getSQLiteAccess().handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
			// use the JDBCConnection
		} else if (pp.isUsingJDBC()) {
			try {
				Statement st = pp.getJDBCAccess().dbConn.createStatement();
				try {
					ResultSet rSet = st.executeQuery(strB.toString());
					while (rSet.next()) {
						// found at least one peptide ...
						bFoundPept = true;
					}
				} finally {
					st.close();
				}
			} catch (SQLException sex) {
				pp.getJDBCAccess().handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		}
		// The result is cached even after a database error. A failed lookup is therefore
		// remembered as "not a decoy" for the life of this instance.
		peptideID2DecoyFlag.put(peptideID, bFoundPept);
		return bFoundPept;

	}

	/**
	 * retrieve PeptideModification-infos (delta mass, position type, position, sequence) for the peptide with the
	 * given peptide-ID
	 *
	 *@param peptID
	 *@return
	 */
	private ArrayList<PeptModificationInfos> retrievePeptideModificationInfos(
			int peptID) {

		ArrayList<PeptModificationInfos> peptModificationInfos = new ArrayList<PeptModificationInfos>();
		PeptModificationInfos peptModInfos;
		StringBuilder strB = new StringBuilder();
		// Decoy and normal peptides use separate peptide and link tables but share
		// AminoAcidModifications.
		if (isADecoyPeptide(peptID)) {
			strB.append("SELECT AAM.DeltaMass, AAM.PositionType, PAAM.Position, PEPT.Sequence").append(MyConstants.NEWLINE);
			strB.append("FROM Peptides_decoy AS PEPT, PeptidesAminoAcidModifications_decoy AS PAAM, AminoAcidModifications AS AAM").append(MyConstants.NEWLINE);
			strB.append("WHERE PEPT.PeptideID = ").append(peptID).append(MyConstants.NEWLINE);
			strB.append("AND PEPT.PeptideID = PAAM.PeptideID").append(MyConstants.NEWLINE);
			strB.append("AND PEPT.ProcessingNodeNumber = PAAM.ProcessingNodeNumber").append(MyConstants.NEWLINE);
			strB.append("AND PAAM.AminoAcidModificationID = AAM.AminoAcidModificationID");
		} else {
			strB.append("SELECT AAM.DeltaMass, AAM.PositionType, PAAM.Position, PEPT.Sequence").append(MyConstants.NEWLINE);
			strB.append("FROM Peptides AS PEPT, PeptidesAminoAcidModifications AS PAAM, AminoAcidModifications AS AAM").append(MyConstants.NEWLINE);
			strB.append("WHERE PEPT.PeptideID = ").append(peptID).append(MyConstants.NEWLINE);
			strB.append("AND PEPT.PeptideID = PAAM.PeptideID").append(MyConstants.NEWLINE);
			strB.append("AND PEPT.ProcessingNodeNumber = PAAM.ProcessingNodeNumber").append(MyConstants.NEWLINE);
			strB.append("AND PAAM.AminoAcidModificationID = AAM.AminoAcidModificationID");
		}
		// The branch is chosen by pp's flags, not by which constructor ran. The access field
		// matching the flag must be non-null; the other field stays null.
		if (pp.isUsingSQLite4Java()) {
			SQLiteStatement sqlSt;
			try {
				sqlSt = sqlLiteAccess.dbConn.prepare(strB.toString());
				try {
					while (sqlSt.step()) {
						peptModInfos = new PeptModificationInfos();
						// sqlite4java columns are 0-based, so COL_0 here matches rs.getDouble(1)
						// in the JDBC branch below.
						peptModInfos.deltaMass = sqlSt.columnDouble(COL_0);
						peptModInfos.positionType = sqlSt.columnInt(COL_1);
						peptModInfos.position = sqlSt.columnInt(COL_2);
						// Index 3 is the fourth selected column, PEPT.Sequence.
						peptModInfos.peptSequence = sqlSt.columnString(COL_3);
						peptModificationInfos.add(peptModInfos);
					}
				} finally {
					sqlSt.dispose();
				}
			} catch (SQLiteException sqliteex) {
				sqlLiteAccess.handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		} else if (pp.isUsingJDBC()) {
			try {
				Statement st = jdbcAccess.dbConn.createStatement();
				try {
					ResultSet rs = st.executeQuery(strB.toString());
					while (rs.next()) {
						peptModInfos = new PeptModificationInfos();
						peptModInfos.deltaMass = rs.getDouble(1);
						peptModInfos.positionType = rs.getInt(2);
						peptModInfos.position = rs.getInt(3);
						peptModInfos.peptSequence = rs.getString(4);
						peptModificationInfos.add(peptModInfos);
					}
				} finally {
					st.close();
				}
			} catch (SQLException sex) {
				jdbcAccess.handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		}
		return peptModificationInfos;

	}

	/**
	 * retrieve PeptideModification-infos (delta mass, position type, sequence) for the terminal position of the peptide with the
	 * given peptide-ID
	 *
	 *@param peptID
	 *@return
	 */
	private ArrayList<PeptModificationInfos> retrievePeptideTerminalModificationInfos(
			int peptID) {

		ArrayList<PeptModificationInfos> peptTermModificationInfos = new ArrayList<PeptModificationInfos>();
		PeptModificationInfos peptTermModInfos;
		StringBuilder strB = new StringBuilder();
		if (isADecoyPeptide(peptID)) {
			strB.append("SELECT AAM.DeltaMass, AAM.PositionType, PEPT.Sequence").append(MyConstants.NEWLINE);
			strB.append("FROM Peptides_decoy AS PEPT, PeptidesTerminalModifications_decoy AS PTM, AminoAcidModifications AS AAM").append(MyConstants.NEWLINE);
			strB.append("WHERE PEPT.PeptideID = ").append(peptID).append(MyConstants.NEWLINE);
			strB.append("AND PEPT.PeptideID = PTM.PeptideID").append(MyConstants.NEWLINE);
			strB.append("AND PEPT.ProcessingNodeNumber = PTM.ProcessingNodeNumber").append(MyConstants.NEWLINE);
			strB.append("AND PTM.TerminalModificationID = AAM.AminoAcidModificationID");
		} else {
			strB.append("SELECT AAM.DeltaMass, AAM.PositionType, PEPT.Sequence").append(MyConstants.NEWLINE);
			strB.append("FROM Peptides AS PEPT, PeptidesTerminalModifications AS PTM, AminoAcidModifications AS AAM").append(MyConstants.NEWLINE);
			strB.append("WHERE PEPT.PeptideID = ").append(peptID).append(MyConstants.NEWLINE);
			strB.append("AND PEPT.PeptideID = PTM.PeptideID").append(MyConstants.NEWLINE);
			strB.append("AND PEPT.ProcessingNodeNumber = PTM.ProcessingNodeNumber").append(MyConstants.NEWLINE);
			strB.append("AND PTM.TerminalModificationID = AAM.AminoAcidModificationID");
		}

		if (pp.isUsingSQLite4Java()) {
			SQLiteStatement sqlSt;
			try {
				sqlSt = sqlLiteAccess.dbConn.prepare(strB.toString());
				try {
					while (sqlSt.step()) {
						peptTermModInfos = new PeptModificationInfos();
						peptTermModInfos.deltaMass = sqlSt.columnDouble(COL_0);
						peptTermModInfos.positionType = sqlSt.columnInt(COL_1);
						// This query selects only three columns, so COL_2 is Sequence here.
						// position is not read and keeps its default value.
						peptTermModInfos.peptSequence = sqlSt.columnString(COL_2);
						peptTermModificationInfos.add(peptTermModInfos);
					}
				} finally {
					sqlSt.dispose();
				}
			} catch (SQLiteException sqliteex) {
				sqlLiteAccess.handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		} else if (pp.isUsingJDBC()) {
			try {
				Statement st = jdbcAccess.dbConn.createStatement();
				try {
					ResultSet rs = st.executeQuery(strB.toString());
					while (rs.next()) {
						peptTermModInfos = new PeptModificationInfos();
						peptTermModInfos.deltaMass = rs.getDouble(1);
						peptTermModInfos.positionType = rs.getInt(2);
						peptTermModInfos.peptSequence = rs.getString(3);
						peptTermModificationInfos.add(peptTermModInfos);
					}
				} finally {
					st.close();
				}
			} catch (SQLException sex) {
				jdbcAccess.handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		}
		return peptTermModificationInfos;

	}

	/**
	 * using the parameter "UseAveragePrecursorMass"
	 *
	 * @return
	 */
	private boolean retrieveParamUseAveragePrecursorMass() {

		return retrieveParamFromMSFFile("UseAveragePrecursorMass");
	}

	/**
	 * retrieve the given param-parameter flag value from the MSF-File (like 'UseAveragePrecursorMass' e.g.)
	 *
	 * @param paramName
	 * @return boolean bRet
	 */
	private boolean retrieveParamFromMSFFile(String paramName) {
		boolean bRet = false;
		StringBuilder strB = new StringBuilder();
		strB.append("SELECT ValueDisplayString ").append(MyConstants.NEWLINE);
		strB.append("FROM ProcessingNodeParameters ").append(MyConstants.NEWLINE);
		strB.append("WHERE ParameterName = '").append(paramName).append(MyConstants.STR_HOCHKOMMA);
		if (pp.isUsingSQLite4Java()) {
			SQLiteStatement sqlSt;
			try {
				sqlSt = sqlLiteAccess.dbConn.prepare(strB.toString());
				try {
					// The last row wins. Only the exact string "True" gives true, and no matching
					// row leaves false.
					while (sqlSt.step()) {
						bRet = sqlSt.columnString(COL_0).equals("True");
					}
				} finally {
					sqlSt.dispose();
				}
			} catch (SQLiteException sqliteex) {
				sqlLiteAccess.handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		} else if (pp.isUsingJDBC()) {
			try {
				Statement st = jdbcAccess.dbConn.createStatement();
				try {
					ResultSet rs = st.executeQuery(strB.toString());
					while (rs.next()) {
						bRet = rs.getString(1).equals("True");
					}
				} finally {
					st.close();
				}
			} catch (SQLException sex) {
				jdbcAccess.handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		}
		return bRet;
	}

	/**
	 * retrieves the molecular weight from the AminoAcids-table (using a one-letter
	 * amino acid code (like e. g. 'A')
	 *
	 * @param chAminoAcid        (char) the given one-letter amino acid code
	 * @param bUseAverageMasses: indicates, whether to use average masses (or mono iso masses)
	 * @return
	 */
	private double retrieveAminoAcidMass(char chAminoAcid, boolean bUseAverageMasses) {

		double ret = 0f;
		// retrieve the value from the map, if it has been already retrieved earlier from the db
		if (bUseAverageMasses && this.averageMassMap.containsKey(chAminoAcid)) {
			return this.averageMassMap.get(chAminoAcid).doubleValue();
		} else if (!bUseAverageMasses && this.monoIsotopicMassMap.containsKey(chAminoAcid)) {
			return this.monoIsotopicMassMap.get(chAminoAcid).doubleValue();
		}
		final String sqlStr =
				"SELECT MonoisotopicMass, AverageMass"
						+ " FROM AminoAcids" +
						" WHERE OneLetterCode = ?";

		if (pp.isUsingSQLite4Java()) {
			try {
				SQLiteStatement sqlSt = sqlLiteAccess.dbConn.prepare(sqlStr);
				try {
					// The statement text above always contains the placeholder, so the bind always
					// happens.
					if (sqlStr.contains(MyConstants.STR_QUESTION_MARK)) {
						sqlSt.bind(1, String.valueOf(chAminoAcid));
					}
					// A missing letter returns 0 without caching, so every later occurrence of
					// that letter queries the database again.
					if (sqlSt.step() == false) return ret;
					// use average mass
					if (bUseAverageMasses) {
						// Column order follows the SELECT: COL_0 is MonoisotopicMass and COL_1 is
						// AverageMass. Each mode caches only the value it read.
						ret = sqlSt.columnDouble(COL_1);
						this.averageMassMap.put(chAminoAcid, Double.valueOf(ret));
						return ret;
						// use monoisotopic mass
					} else {
						ret = sqlSt.columnDouble(COL_0);
						this.monoIsotopicMassMap.put(chAminoAcid, Double.valueOf(ret));
						return ret;
					}
				} finally {
					sqlSt.dispose();
				}
			} catch (SQLiteException sqliteex) {
				sqlLiteAccess.handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		} else if (pp.isUsingJDBC()) {
			try {
				PreparedStatement st = jdbcAccess.dbConn.prepareStatement(sqlStr);
				try {
					if (sqlStr.contains(MyConstants.STR_QUESTION_MARK))
						st.setString(1, String.valueOf(chAminoAcid));
					// The ResultSet is closed together with the statement in the finally block.
					ResultSet rs = st.executeQuery();
					if (rs.next() == false) return ret;
					if (bUseAverageMasses) {
						ret = rs.getDouble(2);
						this.averageMassMap.put(chAminoAcid, Double.valueOf(ret));
						return ret;
					} else {
						ret = rs.getDouble(1);
						this.monoIsotopicMassMap.put(chAminoAcid, Double.valueOf(ret));
						return ret;
					}
				} finally {
					st.close();
				}
			} catch (SQLException sex) {
				jdbcAccess.handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		}

		return ret;

	}

	/**
	 * retrieve the modification mass for the given peptide and calculate the *sum* of all modifications
	 * found for this peptide
	 *
	 * @param peptideID
	 * @param bUseAverageMasses
	 * @return
	 */
	private double retrieveModificationMassForPeptide(int peptideID, boolean bUseAverageMasses) {

		double massDelta = 0f;
		StringBuilder strB = new StringBuilder();
		if (isADecoyPeptide(peptideID)) {
			// DISTINCT collapses rows with equal mass pairs. A modification occurring several
			// times on one peptide therefore contributes once.
			strB.append("SELECT DISTINCT AAM.DeltaMass, AAM.DeltaAverageMass ").append(MyConstants.NEWLINE);
			strB.append("FROM AminoAcidModifications AS AAM, PeptidesAminoAcidModifications_decoy AS PAAM, AminoAcidModificationsAminoAcids AS AAMAA ").append(MyConstants.NEWLINE);
			strB.append("WHERE PAAM.AminoAcidModificationID = AAMAA.AminoAcidModificationID ").append(MyConstants.NEWLINE);
			strB.append("AND AAMAA.AminoAcidModificationID = AAM.AminoAcidModificationID ").append(MyConstants.NEWLINE);
			strB.append("AND PAAM.PeptideID = ?");
		} else {
			strB.append("SELECT DISTINCT AAM.DeltaMass, AAM.DeltaAverageMass ").append(MyConstants.NEWLINE);
			strB.append("FROM AminoAcidModifications AS AAM, PeptidesAminoAcidModifications AS PAAM, AminoAcidModificationsAminoAcids AS AAMAA ").append(MyConstants.NEWLINE);
			strB.append("WHERE PAAM.AminoAcidModificationID = AAMAA.AminoAcidModificationID ").append(MyConstants.NEWLINE);
			strB.append("AND AAMAA.AminoAcidModificationID = AAM.AminoAcidModificationID ").append(MyConstants.NEWLINE);
			strB.append("AND PAAM.PeptideID = ?");
		}
		String sqlStr = strB.toString();

		if (pp.isUsingSQLite4Java()) {
			try {
				SQLiteStatement sqlSt = sqlLiteAccess.dbConn.prepare(sqlStr);
				try {
					if (sqlStr.contains(MyConstants.STR_QUESTION_MARK)) {
						sqlSt.bind(1, peptideID);
					}
					while (sqlSt.step()) {
						if (bUseAverageMasses) {
							massDelta += retrieveAminoAcidModificationMassDelta(sqlSt.columnInt(COL_1), bUseAverageMasses);
						} else {
							massDelta += retrieveAminoAcidModificationMassDelta(sqlSt.columnInt(COL_0), bUseAverageMasses);
						}
					}
				} finally {
					sqlSt.dispose();
				}
			} catch (SQLiteException sqliteex) {
				sqlLiteAccess.handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		} else if (pp.isUsingJDBC()) {
			try (PreparedStatement st = jdbcAccess.dbConn.prepareStatement(sqlStr)) {
				if (sqlStr.contains(MyConstants.STR_QUESTION_MARK))
					st.setInt(1, peptideID);
				ResultSet rs = st.executeQuery();
				while (rs.next()) {
					if (bUseAverageMasses) {
						massDelta += retrieveAminoAcidModificationMassDelta(rs.getInt(2), bUseAverageMasses);
					} else {
						massDelta += retrieveAminoAcidModificationMassDelta(rs.getInt(1), bUseAverageMasses);
					}
				}
			} catch (SQLException sex) {
				jdbcAccess.handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		}

		return massDelta;

	}

	private double retrieveAminoAcidModificationMassDelta(
			int aminoAcidModificationID,
			boolean bUseAverageMasses) {

		// retrieve the value from the map, if it has been already retrieved earlier from the db
		if (bUseAverageMasses &&
				this.modificationDeltaAverageMassMap.containsKey(aminoAcidModificationID)) {

			// Cached per modification ID and per mass mode. Missing IDs are cached as 0.0, because
			// the aggregate query always yields a row.
			return this.modificationDeltaAverageMassMap.get(aminoAcidModificationID).doubleValue();

		} else if (!bUseAverageMasses &&
				this.modificationDeltaMassMap.containsKey(aminoAcidModificationID)) {

			return this.modificationDeltaMassMap.get(aminoAcidModificationID).doubleValue();

		}
		StringBuilder strB = new StringBuilder();
		// SUM/COUNT averages over all rows sharing this modification ID. An aggregate without
		// GROUP BY always returns one row, so for an unknown ID the columns are NULL. They are
		// read as 0.0 and that 0.0 is cached.
		strB.append("SELECT SUM(DeltaMass) / COUNT(*), SUM(DeltaAverageMass) / COUNT(*) ").append(MyConstants.NEWLINE);
		strB.append("FROM AminoAcidModifications ").append(MyConstants.NEWLINE);
		strB.append("WHERE AminoAcidModificationID = ?").append(MyConstants.NEWLINE);
		final String sqlStr = strB.toString();

		if (pp.isUsingSQLite4Java()) {
			try {
				SQLiteStatement sqlSt = sqlLiteAccess.dbConn.prepare(sqlStr);
				try {
					if (sqlStr.contains(MyConstants.STR_QUESTION_MARK)) {
						sqlSt.bind(1, aminoAcidModificationID);
					}
					// no result for the statement
					if (sqlSt.step() == false) {
						return 0f;
					} else {
						double deltaMassSum = 0f;
						if (bUseAverageMasses) {
							deltaMassSum = sqlSt.columnDouble(COL_1);
							this.modificationDeltaAverageMassMap.put(Integer.valueOf(aminoAcidModificationID), Double.valueOf(deltaMassSum));
							return deltaMassSum;
						} else {
							deltaMassSum = sqlSt.columnDouble(COL_0);
							this.modificationDeltaMassMap.put(Integer.valueOf(aminoAcidModificationID), Double.valueOf(deltaMassSum));
							return deltaMassSum;
						}
					}
				} finally {
					sqlSt.dispose();
				}
			} catch (SQLiteException sqliteex) {
				sqlLiteAccess.handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		} else if (pp.isUsingJDBC()) {
			try {
				PreparedStatement st = jdbcAccess.dbConn.prepareStatement(sqlStr);
				try {
					if (sqlStr.contains(MyConstants.STR_QUESTION_MARK))
						st.setInt(1, aminoAcidModificationID);
					ResultSet rs = st.executeQuery();
					// no result for the statement
					if (rs.next() == false) return 0f;
					double deltaMassSum = 0f;
					if (bUseAverageMasses) {
						deltaMassSum = rs.getDouble(2);
						this.modificationDeltaAverageMassMap.put(Integer.valueOf(aminoAcidModificationID), Double.valueOf(deltaMassSum));
						return deltaMassSum;
					} else {
						deltaMassSum = rs.getDouble(1);
						this.modificationDeltaMassMap.put(Integer.valueOf(aminoAcidModificationID), Double.valueOf(deltaMassSum));
						return deltaMassSum;
					}
				} finally {
					st.close();
				}
			} catch (SQLException sex) {
				jdbcAccess.handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		}

		return 0f;

	}

	/**
	 * retrieves the scan polarity for the scan events in the .msf file
	 * (the polarity of the last scan event read is kept)
	 */
	private void retrieveScanPolarity() {

		String sqlStr = "SELECT polarity FROM ScanEvents";
		if (pp.isUsingSQLite4Java()) {
			SQLiteStatement sqlSt;
			try {
				sqlSt = sqlLiteAccess.dbConn.prepare(sqlStr);
				try {
					while (sqlSt.step()) {
						// Each row overwrites the polarity and also triggers a CV term lookup
						// through ph.
						setScanPolarity(sqlSt.columnString(COL_0));
					}
				} finally {
					sqlSt.dispose();
				}
			} catch (SQLiteException sqliteex) {
				sqlLiteAccess.handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		} else if (pp.isUsingJDBC()) {
			try {
				Statement st = jdbcAccess.dbConn.createStatement();
				try {
					ResultSet rs = st.executeQuery(sqlStr);
					while (rs.next()) {
						setScanPolarity(rs.getString(1));
					}
				} finally {
					st.close();
				}
			} catch (SQLException sex) {
				jdbcAccess.handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		}

	}

	/**
	 * read scan polarity from the database, if it hasn't been read before
	 *
	 * @return
	 */
	private ScanPolarity getScanPolarity() {
		// The flag is set even when the query failed or returned no rows. The polarity is
		// therefore read at most once per instance, and a null result is never retried.
		if (!bScanPolarityRead) {
			retrieveScanPolarity();
			bScanPolarityRead = true;
		}
		return scanPolarity;
	}

	/**
	 * set scan polarity based on value retrieved from file
	 *
	 * @param polarity string describing scan polarity; 1 equals positive mode, 0 equals negative mode
	 */
	private void setScanPolarity(String polarity) {
		//	TODO: Check, whether positive(negative) scan cv term values can really be set to '1'('0')?!
		Param par = new Param();
		CvParam cp = null;
		if (polarity.equals(MyConstants.STR_NR_0)) {
			scanPolarity = ScanPolarity.NegativeMode;
			cp = ph.getCvParamForCvTerm("negative scan", "MS");
		} else if (polarity.equals(MyConstants.STR_NR_1)) {
			scanPolarity = ScanPolarity.PositiveMode;
			cp = ph.getCvParamForCvTerm("positive scan", "MS");
		} else {
			// An unrecognised value leaves any polarity set by an earlier row unchanged.
			LOGGER.error("Unhandled scanPolarity: " + polarity);
		}
		if (cp != null) par.setParam(cp);
	}

}  // end class MzCalculator
