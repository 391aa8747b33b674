/*
 * Converts between one- and three-letter amino acid codes and supplies per-residue monoisotopic
 * and average masses, all through static switch lookups with no shared mutable state. The two mass
 * lookups upper-case their input, and for unknown letters they log an error and return 0.0.
 * calculateMZRatioFromSequence builds on them: it sums the residue masses over a sequence, adds
 * one water, adds or removes one proton per charge depending on ScanPolarity, then divides by the
 * charge.
 */
package de.obrebex.BaseLib;

import java.util.HashMap;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

 /** A class that provides the conversion between amino acids (AA) 
 * one letter code and the three letter code for AA's.<p>
 * The monoisotopic/average masses of the AA's is supplied, too.
 */
public class AACodes
{
	private static final Logger LOGGER = LoggerFactory.getLogger(AACodes.class);

	private static HashMap<String, String> map1to3 = null;
	private static HashMap<String, String> map3to1 = null;
	private static HashMap<String, String> map1toMonoisotopicMass = null;
	private static HashMap<String, String> map1toAverageMass = null;

	private static final double MI_MASS_H = 1.007825035;
	/**
	 * Monoisotopic water works out to 2 × 1.007825035 + 15.99491463 = 18.0105647, and the
	 * average-mass counterpart below to 2 × 1.00794 + 15.9994 = 18.01528.
	 */
	private static final double MI_MASS_H2O = (2 * MI_MASS_H) + (15.99491463);
	private static final double MI_MASS_O = 15.99491463;

	private static final double AVG_MASS_H = 1.00794;
	private static final double AVG_MASS_H2O = (2D * AVG_MASS_H) + (15.9994);
	private static final double AVG_MASS_O = 15.9994;
	/**
	 * Added or subtracted once per charge in calculateMZRatioFromSequence, in both mass modes.
	 */
	private static final double MASS_PROTON = 1.007276;

	/**
	 * calculateMZRatioFromSequence adds protons only for PositiveMode and subtracts them for any
	 * other value.
	 */
	public enum ScanPolarity
	{ PositiveMode, NegativeMode }

	public AACodes()
	{
		initMaps();
	} // end constructor

	private void initMaps()
	{
	}

	/**
	 *
	 * @return the set of one letter amino acid codes
	 */
	public static TreeSet<String> getAllOneLetterCodes()
	{
		// A new set is built on each call, so callers may change it, and TreeSet keeps the letters
		// sorted whatever the insertion order. It holds 25 codes and leaves out X, even though
		// getOneLetterCode maps Xaa to X.
		TreeSet<String> aaSet = new TreeSet<>();

		aaSet.add("A");
		aaSet.add("R");
		aaSet.add("N");
		aaSet.add("D");
		aaSet.add("C");
		aaSet.add("Q");
		aaSet.add("E");
		aaSet.add("G");
		aaSet.add("H");
		aaSet.add("J");
		aaSet.add("L");
		aaSet.add("I");
		aaSet.add("K");
		aaSet.add("M");
		aaSet.add("F");
		aaSet.add("P");
		aaSet.add("O");
		aaSet.add("U");
		aaSet.add("S");
		aaSet.add("T");
		aaSet.add("W");
		aaSet.add("Y");
		aaSet.add("V");
		aaSet.add("B");
		aaSet.add("Z");

		return aaSet;
	}

	/**
	 * Matches the three-letter code exactly, so case matters: "Ala" gives "A", but "ALA" gives ""
	 * and, unlike the other lookups, no error is logged. A null argument throws
	 * NullPointerException from the string switch.
	 */
	public static String getOneLetterCode(String threeLetterCode)
	{
		String ret = "";

		switch (threeLetterCode)
		{
		case "Ala":
			ret = "A";
			break;
		case "Arg":
			ret = "R";
			break;
		case "Asn":
			ret = "N";
			break;
		case "Asp":
			ret = "D";
			break;
		case "Cys":
			ret = "C";
			break;
		case "Gln":
			ret = "Q";
			break;
		case "Glu":
			ret = "E";
			break;
		case "Gly":
			ret = "G";
			break;
		case "His":
			ret = "H";
			break;
		case "Xle":
			ret = "J";
			break;
		case "Leu":
			ret = "L";
			break;
		case "Ile":
			ret = "I";
			break;
		case "Lys":
			ret = "K";
			break;
		case "Met":
			ret = "M";
			break;
		case "Phe":
			ret = "F";
			break;
		case "Pro":
			ret = "P";
			break;
		case "Pyl":
			ret = "O";
			break;
		case "Sec":
			ret = "U";
			break;
		case "Ser":
			ret = "S";
			break;
		case "Thr":
			ret = "T";
			break;
		case "Trp":
			ret = "W";
			break;
		case "Tyr":
			ret = "Y";
			break;
		case "Val":
			ret = "V";
			break;
		case "Asx":
			ret = "B";
			break;
		case "Glx":
			ret = "Z";
			break;
		case "Xaa":
			ret = "X";
			break;
		} // switch

		return ret;
	}

	public static String getThreeLetterCode(String oneLetterCode)
	{
		String ret = "";

		// Upper-casing lets "a" and "A" both map to "Ala". A longer string such as "AL" matches no
		// case and reaches the default branch, which returns "".
		String tmpStr = oneLetterCode.toUpperCase();
		switch (tmpStr)
		{
		case "A":
			ret = "Ala";
			break;
		case "R":
			ret = "Arg";
			break;
		case "N":
			ret = "Asn";
			break;
		case "D":
			ret = "Asp";
			break;
		case "C":
			ret = "Cys";
			break;
		case "Q":
			ret = "Gln";
			break;
		case "E":
			ret = "Glu";
			break;
		case "G":
			ret = "Gly";
			break;
		case "H":
			ret = "His";
			break;
		case "J":
			ret = "Xle";
			break;
		case "L":
			ret = "Leu";
			break;
		case "I":
			ret = "Ile";
			break;
		case "K":
			ret = "Lys";
			break;
		case "M":
			ret = "Met";
			break;
		case "F":
			ret = "Phe";
			break;
		case "P":
			ret = "Pro";
			break;
		case "O":
			ret = "Pyl";
			break;
		case "U":
			ret = "Sec";
			break;
		case "S":
			ret = "Ser";
			break;
		case "T":
			ret = "Thr";
			break;
		case "W":
			ret = "Trp";
			break;
		case "Y":
			ret = "Tyr";
			break;
		case "V":
			ret = "Val";
			break;
		case "B":
			ret = "Asx";
			break;
		case "Z":
			ret = "Glx";
			break;
		case "X":
			ret = "Xaa";
			break;
		default:
			LOGGER.error("getThreeLetterCode() - Unknown oneLetterCode: " + oneLetterCode);
			break;
		} // switch

		return ret;
	}

	/**
	 * Wraps the char in a one-character string so that both overloads share one table.
	 */
	public static double getMonoisotopicMass(char oneLetterCode)
	{
		return getMonoisotopicMass(String.valueOf(oneLetterCode));
	}

	public static double getMonoisotopicMass(String oneLetterCode)
	{
		double ret = 0.0;

		String tmpStr = oneLetterCode.toUpperCase();
		switch (tmpStr)
		{
		case "A":
			ret = 71.03712;
			break;
		case "R":
			ret = 156.10112;
			break;
		case "N":
			ret = 114.04293;
			break;
		case "D":
			ret = 115.02695;
			break;
		case "C":
			ret = 103.00919;
			break;
		case "Q":
			ret = 128.05858;
			break;
		case "E":
			ret = 129.04260;
			break;
		case "G":
			ret = 57.02147;
			break;
		case "H":
			ret = 137.05891;
			break;
		case "J":
			ret = 113.08407;		// Xle value
			break;
		case "L":
			ret = 113.08407;		// Leu value
			break;
		case "I":
			ret = 113.08407;		// Ile value
			break;
		case "K":
			ret = 128.09497;
			break;
		case "M":
			ret = 131.04050;
			break;
		case "F":
			ret = 147.06842;
			break;
		case "P":
			ret = 97.05277;
			break;
		case "O":
			ret = 237.14772;
			break;
		case "U":
			ret = 150.95310;
			break;
		case "S":
			ret = 87.03203;
			break;
		case "T":
			ret = 101.04768;
			break;
		case "W":
			ret = 186.07932;
			break;
		case "Y":
			ret = 163.06332;
			break;
		case "V":
			ret = 99.06842;
			break;
		case "B":
			// (114.04293 + 115.02695) / 2 = 114.53494, and Z below is likewise (129.04260 +
			// 128.05858) / 2 ≈ 128.55058.
			ret = 114.53494;		// N / D value
			break;
		case "Z":
			ret = 128.55058;		// E / Q value
			break;
		// Unknown letters, including X, log an error and keep the 0.0 start value. X has a
		// three-letter code but no mass here.
		default:
			LOGGER.error("getMonoisotopicMass() - Unknown oneLetterCode: " + oneLetterCode);
			break;
		} // switch

		return ret;
	}

	public static double getAverageMass(char oneLetterCode)
	{
		return getAverageMass(String.valueOf(oneLetterCode));
	}

	public static double getAverageMass(String oneLetterCode)
	{
		double ret = 0.0;

		String tmpStr = oneLetterCode.toUpperCase();
		switch (tmpStr)
		{
		case "A":
			ret = 71.0787;
			break;
		case "R":
			ret = 156.1880;
			break;
		case "N":
			ret = 114.1039;
			break;
		case "D":
			ret = 115.0885;
			break;
		case "C":
			ret = 103.1450;
			break;
		case "Q":
			ret = 128.13091;
			break;
		case "E":
			ret = 129.1156;
			break;
		case "G":
			ret = 57.0517;
			break;
		case "H":
			ret = 137.1414;
			break;
		case "J":
			ret = 113.1598;
			break;
		case "L":
			ret = 113.1598;
			break;
		case "I":
			ret = 113.1598;
			break;
		case "K":
			ret = 128.1745;
			break;
		case "M":
			ret = 131.1994;
			break;
		case "F":
			ret = 147.1772;
			break;
		case "P":
			ret = 97.1168;
			break;
		case "O":
			ret = 237.29874;		// is this really the value??
			break;
		case "U":
			ret = 150.0369;
			break;
		case "S":
			ret = 87.0780;
			break;
		case "T":
			ret = 101.1051;
			break;
		case "W":
			ret = 186.2141;
			break;
		case "Y":
			ret = 163.17661;
			break;
		case "V":
			ret = 99.1328;
			break;
		// As in the monoisotopic table, B and Z are means of two residues: (114.1039 + 115.0885) /
		// 2 = 114.5962.
		case "B":
			ret = 114.5962;
			break;
		case "Z":
			ret = 128.62326;
			break;
		default:
			LOGGER.error("getAverageMass() - Unknown oneLetterCode: " + oneLetterCode);
			break;
		} // switch

		return ret;
	}

	/** method that calculates the m/z ratio for a given peptide of a
	 * given charge.<br>
	 *
	 * @param sequence		the one letter code sequence
	 * @param charge		the charge (1, 2, 3, etc.)
	 * @param scanPolarity	either positive or negative mode
	 * @param bUseAverageMasses	TRUE: use the averaged amino acid masses
	 *                          FALSE: use the monoisotopic masses.
	 * @return				the m/z ratio
	 */
	public static double calculateMZRatioFromSequence(String sequence, int charge,
			ScanPolarity scanPolarity, boolean bUseAverageMasses)
	{
		// Each character is looked up on its own, so lowercase residues work and unknown ones add
		// 0.0. An empty sequence leaves only water and protons.
		double massSum = 0.0;

		for (int i = 0; i < sequence.length(); i++)
		{
			if (bUseAverageMasses)
				massSum += getAverageMass(sequence.substring(i, i+1));
			else
				massSum += getMonoisotopicMass(sequence.substring(i, i+1));
		} // for

		// Water is added once per peptide, not once per residue.
		if (bUseAverageMasses)
			massSum += AVG_MASS_H2O;
		else
			massSum += MI_MASS_H2O;

		// For example, "G" at charge 1 in positive monoisotopic mode gives 57.02147 + 18.0105647 +
		// 1.007276 = 76.0393107. At charge 2 it gives (75.0320347 + 2 × 1.007276) / 2 =
		// 38.5232934.
		if (scanPolarity == ScanPolarity.PositiveMode)
			massSum += charge * MASS_PROTON;
		else
			massSum -= charge * MASS_PROTON;

		// This is double division, so a charge of 0 yields Infinity instead of throwing.
		massSum /= charge;

		return massSum;
	}

} // class
