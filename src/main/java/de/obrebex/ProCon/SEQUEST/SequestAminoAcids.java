package de.obrebex.ProCon.SEQUEST;

import de.obrebex.BaseLib.AACodes;

import java.util.TreeSet;

/**
 * The amino acid one letter codes a SEQUEST or Comet peptide sequence may contain.
 */
public class SequestAminoAcids {

	private final TreeSet<String> oneLetterCodes = AACodes.getAllOneLetterCodes();

	/**
	 * @param peptideSequence	sequence without flanking residues, dashes and modification symbols
	 * @return true, if every character of the sequence is an amino acid one letter code
	 */
	public boolean checkAminoAcids(String peptideSequence) {
		for (int i = 0; i < peptideSequence.length(); i++) {
			if (!oneLetterCodes.contains(peptideSequence.substring(i, i + 1))) {
				return false;
			}
		}
		return true;
	}

}
