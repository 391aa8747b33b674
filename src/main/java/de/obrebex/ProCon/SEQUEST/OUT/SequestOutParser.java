package de.obrebex.ProCon.SEQUEST.OUT;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.ProCon.SEQUEST.SequestAminoAcids;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SequestOutParser {

	private static final int MAX_PARSED_PARTS = 4;

	// is used for Sequest and Comet output files:
	private static final int COL_NULL = 0;
	/**
	 * These are indexes into the normalized parts of a peptide line, where part 0 is the empty
	 * part before the leading blank.
	 */
	private static final int COL_NUMBER = 1;
	private static final int COL_RANK = 2;
	private static final int COL_RANK_SP = 3;
	private static final int COL_ID_NUMBER = 4;
	private static final int COL_MPLUSH = 5;
	private static final int COL_DELTACN = 6;
	private static final int COL_XCORR = 7;
	private static final int COL_PEPTIDE_SP = 8;
	private static final int COL_IONS_MATCHED = 9;
	private static final int COL_IONS_TOTAL = 10;
	private static final int COL_PROTEIN_NAME = 11;
	private static final int COL_STATED_NUM_MORE_GI_REFS = 12;
	private static final int COL_PEPTIDE_STR_WHOLE = 13;

	private static final Logger LOGGER = LoggerFactory.getLogger(SequestOutParser.class);

	/**
	 * Static and set by every parseSequestOutFile call, so all parses in one JVM share the value.
	 */
	private static boolean bCometFile = false;
	/**
	 * Replaced on each 'a=' line. 'HIST:' lines go to the latest one, also across files, and it is
	 * not stored in the result.
	 */
	private static HistogramData histogram = null;

	public static SequestOutFile parseSequestOutFile(String OutPathOnly,
			String OutFileNameExt, SequestAminoAcids loc_AminoAcids,
			boolean bCometFile) {
		SequestOutParser.bCometFile = bCometFile;
		SequestOutFile locSequestOutFile = new SequestOutFile();
		ArrayList<SequestOutPeptide> parsedPeptides = new ArrayList<SequestOutPeptide>();
		HashMap<String, Double> parsedAAMods = new HashMap<String, Double>();

		String ModLine = "";
		ArrayList<String> ModSymbols = new ArrayList<String>();
		String EnzymeString = "";

		try {
			BufferedReader buffReader = new BufferedReader(
					new InputStreamReader(new FileInputStream(OutPathOnly
							+ MyConstants.FILE_SEPARATOR + OutFileNameExt)));

			try {
				Pattern hunterPattern = Pattern.compile("\\s+");
				String inLine = "";

				// read first line: (M+H)+ value:
				while ((inLine = buffReader.readLine()) != null) {
					if (inLine.startsWith(" (M+H)+ mass")) {
						break;
					}
				}

				// Without a mass line the result is null, whereas each later missing marker line
				// throws IllegalStateException.
				if (inLine == null) {
					buffReader.close();
					return null;
				}
				// The leading blank yields an empty first part, so the mass is the fifth part.
				// E.g. ' (M+H)+ mass = 1234.56' splits into '', '(M+H)+', 'mass', '=', '1234.56'.
				String[] MplusHplusLineSubstrings = hunterPattern.split(inLine);
				locSequestOutFile
						.setM_plus_H_plus_spectrum(Double
								.valueOf(MplusHplusLineSubstrings[4]));

				// read second line for DB info
				while ((inLine = buffReader.readLine()) != null) {
					if (inLine.startsWith(" # amino acids")) { // spaces in
															// front!
						break;
					}
				}

				if (inLine == null) {
					throw new IllegalStateException(
							"no ' # amino acids' line!");
				}

				parseDBLine(locSequestOutFile, hunterPattern, inLine);
				String[] DBLineSubstrings = hunterPattern.split(inLine);
				locSequestOutFile.setDatabaseAminoAcidCount(Long
						.valueOf(DBLineSubstrings[5].substring(0,
								DBLineSubstrings[5].length() - 1)));
				locSequestOutFile.setDatabaseProteinsCount(Long
						.valueOf(DBLineSubstrings[9].substring(0,
								DBLineSubstrings[9].length() - 1)));
				locSequestOutFile
						.setDatabaselocPathName(DBLineSubstrings[10]);
				parseDBName(locSequestOutFile, DBLineSubstrings);

				// read third line: modification line:
				while ((inLine = buffReader.readLine()) != null) {
					if (inLine.startsWith(" display top")) {
						break;
					}
				}

				if (inLine == null) {
					throw new IllegalStateException("no 'display top' line!");
				}

				String[] modLineAndEnzyme = readAndParseModificationLine(inLine,
						buffReader, ModSymbols, parsedAAMods);
				ModLine = modLineAndEnzyme[0];
				EnzymeString = modLineAndEnzyme[1];

				// sneak forward to next line with '  #' in front:
				while ((inLine = buffReader.readLine()) != null
						&& (!inLine.startsWith("  #") || inLine
								.startsWith("  # amino acids"))) {
					// nothing to do, the condition does the search
				}

				if (inLine == null) {
					throw new IllegalStateException("no '#' prefixed line (except '  # amino acids' prefixed line)!");
				}

				ArrayList<String> ColumnNames = new ArrayList<String>();
				String[] colnameparts = hunterPattern.split(inLine);
				ColumnNames.addAll(Arrays.asList(colnameparts));

				// ignore line with '- - - - - ...' in front:
				inLine = ignoreDashedLine(inLine, buffReader);
				// empty Sequest or Comet out file detected
				if ((inLine == null) || (inLine.isEmpty())) {
					buffReader.close();
					return null;
				}
				// parsing main part of the file:
				boolean bProteinSection = parseLines(inLine, buffReader,
						loc_AminoAcids, ModSymbols, parsedPeptides,
						ColumnNames);

				if (bProteinSection) {
					readProteinSection(inLine, buffReader);
				}

			} catch (Throwable e) {
				// close the reader, keep the original exception:
				try {
					buffReader.close();
				} catch (Throwable e2) {
					e.addSuppressed(e2);
				}
				throw e;
			}
			buffReader.close();

		} catch (FileNotFoundException fnfexc) {
			fnfexc.printStackTrace(System.err);
			return null;
		} catch (IOException ioexc) {
			ioexc.printStackTrace(System.err);
			return null;
		}

		locSequestOutFile.setAllPeptides(parsedPeptides);
		locSequestOutFile.setAAMod_to_Mass(parsedAAMods);
		locSequestOutFile.setModLine(ModLine);
		locSequestOutFile.setEnzymeString(EnzymeString);

		locSequestOutFile.setOutFilenameExt(OutFileNameExt); // e.g.
																// btub_0_01.out
		locSequestOutFile
				.setDTAFilenameExt(OutFileNameExt.replaceFirst(".out$", ".dta")); // e.g.
																					// btub_0_01.dta

		String OutFilenameOnly = OutFileNameExt.replaceFirst(".out$", "");
		// 'btub_0_01.out' gives 'btub_0_01' and charge 1. A name not ending in a digit throws
		// NumberFormatException.
		locSequestOutFile.setOutFilenameOnly(OutFilenameOnly);
		// the last character of the file name is the charge:
		locSequestOutFile.setChargeFromFilename(Long.valueOf(OutFilenameOnly
				.substring(OutFilenameOnly.length() - 1)));

		return locSequestOutFile;

	}

	/**
	 * Parts 5 and 9 lose their last character before being parsed as Long, and part 10 is the
	 * database path. A line with fewer than 11 parts throws ArrayIndexOutOfBoundsException.
	 */
	private static void parseDBLine(SequestOutFile locSequestOutFile,
			Pattern hunterPattern, String inLine) {
		String[] DBLineSubstrings = hunterPattern.split(inLine);
		locSequestOutFile.setDatabaseAminoAcidCount(Long
				.valueOf(DBLineSubstrings[5].substring(0,
						DBLineSubstrings[5].length() - 1)));
		locSequestOutFile.setDatabaseProteinsCount(Long
				.valueOf(DBLineSubstrings[9].substring(0,
						DBLineSubstrings[9].length() - 1)));
		locSequestOutFile.setDatabaselocPathName(DBLineSubstrings[10]);
	}

	/**
	 * Keeps only the last path part, checking '/' before the backslash. E.g. 'C:\db\x.fasta' gives
	 * 'x.fasta'. split drops trailing empty parts, so '/a/b/' gives 'b'.
	 */
	private static void parseDBName(SequestOutFile locSequestOutFile,
			String[] DBLineSubstrings) {
		String DBName = DBLineSubstrings[10]; // part of the path may be in
												// fragment 10!
		String locSeparator = "";

		if (DBName.contains(MyConstants.STR_SLASH)) {
			locSeparator = MyConstants.STR_SLASH;
		} else if (DBName.contains("\\")) {
			locSeparator = "\\\\"; // regex for a single backslash
		}

		if ((locSeparator.isEmpty())) {
			DBName = DBLineSubstrings[10];
		} else {
			String[] PathSubstrings = DBLineSubstrings[10].split(locSeparator);
			DBName = PathSubstrings[PathSubstrings.length - 1];
		}
		locSequestOutFile.setDatabaseName(DBName);
	}

	/**
	 * Read-in the line with the modification text line and parse it.
	 * 
	 * @param inLine
	 * @param buffReader
	 * @param modSymbols
	 * @param parsedAAMods
	 * @return the modification line and the parsed enzyme string
	 */
	private static String[] readAndParseModificationLine(String inLine,
			BufferedReader buffReader, ArrayList<String> modSymbols,
			HashMap<String, Double> parsedAAMods) {
		String enzymeSearchString = "Enzyme:";
		String modLine;
		String enzymeString = "";
		
		// read line with modification text line:
		try {
			inLine = buffReader.readLine();
		} catch (IOException ioexc) {
			ioexc.printStackTrace(System.err);
		}

		if (inLine == null) {
			throw new IllegalStateException("no line after 'display top' line (would be modification line)!");
		}

		// read all parentheses strings, 1 per modification plus enzyme
		modLine = inLine;
		// Splitting on both '(' and ')' leaves each bracket's content as its own part. Gap parts
		// equal to STR_BLANK are skipped. A part like 'STY# +79.966' gives amino acids 'STY', the
		// symbol '#' before the blank and the mass behind it. The enzyme part ends the loop, so
		// later brackets are ignored; without modifications it is the first part.
		String[] ModSubstrings = inLine.split("[\\)\\(]");

		for (int i = 0; i < ModSubstrings.length; i++) {
			String substr = ModSubstrings[i];

			if (substr.contains(enzymeSearchString)) { // Enzyme: Trypsin
				int enzymeIndex = substr.lastIndexOf(enzymeSearchString)
						+ enzymeSearchString.length();
				// The text after the last 'Enzyme:' is kept as is, including any leading blanks.
				enzymeString = substr.substring(enzymeIndex);
				break;
			} else if (!(substr.equals(MyConstants.STR_BLANK))) {

				int posBlank = substr.indexOf(MyConstants.STR_BLANK);
				String modSymbol = substr.substring(posBlank - 1, posBlank);
				String modAA = substr.substring(0, posBlank - 1);

				modSymbols.add(modSymbol);

				// mod_to_Mass: e.g. M* -> 15.995
				String modMassString = substr.substring(posBlank + 1);
				parsedAAMods.put(modAA + modSymbol, Double.valueOf(modMassString));
			}
		}

		if (enzymeString.isEmpty()) {
			throw new IllegalStateException(
					"SequestParser: no Enzyme parsed in out file!");
		}
		return new String[] { modLine, enzymeString };
	}

	/**
	 * jump over the line with '- - - - - ...' (dashes) for getting
	 * the proper start line(s) of the results ..
	 * 
	 * @param inLine
	 * @param buffReader
	 * @return the first line after the dashed line, null on read errors
	 */
	private static String ignoreDashedLine(String inLine,
			BufferedReader buffReader) {
		try {
			inLine = buffReader.readLine();
			if (inLine == null) {
				throw new IllegalStateException("no line after '#' prefixed line!");
			}
			if (!inLine.startsWith(" ---")) {
				throw new IllegalStateException("parseSequestOutFile: unexpected: '  #' line is not followed by ' ---' line!");
			}

			inLine = buffReader.readLine(); // next line is peptides/proteins
											// line!
		} catch (IOException ioexc) {
			ioexc.printStackTrace(System.err);
			return null;
		}
		return inLine;
	}

	/**
	 * Logs the remaining lines of the protein section.
	 * 
	 * @param inLine
	 * @param buffReader
	 */
	private static void readProteinSection(String inLine,
			BufferedReader buffReader) {

		// TODO: implement parser to read this extra information! could give an
		// indication for how many times the protein was searched for ... and
		// with which score(s) ...
		LOGGER.debug("Protein section follows:");
		// This consumes the rest of the stream; nothing from this section is stored in the result.
		try {
			while (inLine != null) {
				if (!inLine.isEmpty()) { // do not print empty lines!
					LOGGER.debug(inLine);
				}
				inLine = buffReader.readLine();
			}
		} catch (IOException ioexc) {
			ioexc.printStackTrace(System.err);
		}
	}

	// joins all parts behind lastIndex into the part at lastIndex
	private static void joinTrailingParts(ArrayList<String> list, int lastIndex) {
		// E.g. '', '7', 'P1', 'a', 'b', 'c' with lastIndex 3 becomes '', '7', 'P1', 'a b c'.
		// Afterwards the list has lastIndex + 1 parts; a list that is not longer is left
		// unchanged.
		int maxIndex = list.size() - 1;
		for (int i = maxIndex; i > lastIndex; i--) {
			list.set(i - 1, list.get(i - 1) + MyConstants.STR_BLANK + list.get(i));
			list.remove(i);
		}
	}

	private static int getOutColumn(int col) {
		if (bCometFile) {if (col > COL_ID_NUMBER) {return col;} else {return col; }} 	
		else  {return col;}
	}

	/**
	 * Parses the peptide lines of the out file.
	 * 
	 * @param inLine
	 * @param buffReader
	 * @param loc_AminoAcids
	 * @param ModSymbols
	 * @param parsedPeptides
	 * @param ColumnNames
	 * @return true, if the protein section has been reached
	 */
	private static boolean parseLines(String inLine,
			BufferedReader buffReader,
			SequestAminoAcids loc_AminoAcids, ArrayList<String> ModSymbols,
			ArrayList<SequestOutPeptide> parsedPeptides,
			ArrayList<String> ColumnNames) {
		
		String PepSeqWork, PepSeqAAs, pre, post;		
		boolean bProteinSection = false;
		int peptideCounter = 0;
		// parsing main part of the file:
		Pattern hunterPat = Pattern.compile("\\s+");
		ArrayList<String> partsAL = new ArrayList<String>();

		int cnt = 0;
		while (inLine != null) {
			cnt++;
			LOGGER.debug("cnt: {}", cnt);
			try {
				while (!(inLine == null) && !(inLine.isEmpty())) {

					// Histogram lines sit in the peptide block. They are consumed here and never
					// reach the column parsing.
					if (inLine.startsWith("a=")) { // histogram values start
													// now!
						histogram = new HistogramData();
						histogram.readHistogramHeader(inLine);
						inLine = buffReader.readLine(); // read 'HIST:' line
						continue;
					} else if (inLine.startsWith("HIST:")) {
						histogram.readHistogramLine(inLine);
						inLine = buffReader.readLine(); // read 'HIST:' line
						continue;
					}

					boolean noNewInLine = false;
					String[] parts = hunterPat.split(inLine);
					partsAL.clear();
					partsAL.addAll(Arrays.asList(parts));
					// split keeps an empty first part only for indented lines. Inserting one for
					// other lines keeps every COL_ index valid.
					if (!partsAL.get(getOutColumn(COL_NULL)).isEmpty()) { // line not indented:
																	// insert the empty first part
						partsAL.add(getOutColumn(COL_NULL), "");
					}

					// 'rank/Sp' may be split into '3' '/' '...':
					if (partsAL.get(getOutColumn(COL_RANK_SP)).equals(MyConstants.STR_SLASH)) {
						// Both '1 / 3' and '1 /3' end with the Sp rank alone at COL_RANK_SP.
						partsAL.remove(getOutColumn(COL_RANK_SP)); // remove the
																// '/' part
					} 
					// or '/3'
					else 
			             if (partsAL.get(getOutColumn(COL_RANK_SP)).startsWith(MyConstants.STR_SLASH)) {
						partsAL.set(getOutColumn(COL_RANK_SP),partsAL.get(getOutColumn(COL_RANK_SP)).replaceAll(MyConstants.STR_SLASH,""));
					}
					// Comet may write a blank instead of a number in empty Id#
					// fields: check the ColumnNames for the title of this
					// column as a hint!
					if (!ColumnNames.get(getOutColumn(COL_RANK_SP)).equals("Id#")) { // create
																			// an
																			// empty
																			// field
																			// here
						partsAL.add(getOutColumn(COL_ID_NUMBER), "");
					}
					// ions given as 'matched/' 
					if (partsAL.get(getOutColumn(COL_IONS_MATCHED)).endsWith(MyConstants.STR_SLASH)) {
						// With '298/' the total is already the next part. '298/312' is split so
						// that the total lands at COL_IONS_TOTAL.
						partsAL.set(getOutColumn(COL_IONS_MATCHED),
								partsAL.get(COL_IONS_MATCHED).replaceAll(
										MyConstants.STR_SLASH, ""));
					}
					// or as 'matched/total', e.g. 298/312
					else if (partsAL.get(getOutColumn(COL_IONS_MATCHED)).contains(MyConstants.STR_SLASH)) {
						String[] Ions_str = partsAL.get(getOutColumn(COL_IONS_MATCHED)).split(
								MyConstants.STR_SLASH);
						partsAL.set(getOutColumn(COL_IONS_MATCHED), Ions_str[0]);
						partsAL.add(getOutColumn(COL_IONS_TOTAL), Ions_str[1]);
					}

					// no '+n' number of more refs given: insert an empty field
					if (!partsAL.get(getOutColumn(COL_STATED_NUM_MORE_GI_REFS)).startsWith(MyConstants.STR_PLUS)) {
						partsAL.add(getOutColumn(COL_STATED_NUM_MORE_GI_REFS), "");
					}

					// After the inserts above, every peptide line must have exactly 14 parts,
					// index 0 up to COL_PEPTIDE_STR_WHOLE. A protein name containing blanks gives
					// more parts and ends parsing here.
					if (partsAL.size() != getOutColumn(COL_PEPTIDE_STR_WHOLE) + 1) {
						throw new IllegalStateException("peptide line: number of parsed parts not COL_PEPTIDE_STR_WHOLE + 1");
					}

					PepSeqWork = partsAL.get(getOutColumn(COL_PEPTIDE_STR_WHOLE));
					int strlen = PepSeqWork.length();

					// 'K.M*PEPTIDE.R' gives pre 'K', post 'R' and the inner 'M*PEPTIDE'. Pre and
					// post are taken before dashes are removed, so a '-' end stays '-'.
					pre = PepSeqWork.substring(0, 1);
					post = PepSeqWork.substring(strlen - 1, strlen);

					PepSeqWork = PepSeqWork.substring(2, PepSeqWork.length() - 2);

					PepSeqWork = PepSeqWork.replaceAll("\\-", ""); // remove all
																// '-'s

					PepSeqAAs = PepSeqWork;
					// now delete modification symbols; and check if really all
					// remaining letters are amino acids:
					// symbol characters might have a special meaning, i.e. have
					// to be escaped!
					for (String symbol : ModSymbols) {
						PepSeqAAs = PepSeqAAs.replaceAll("\\" + symbol,
								"");
					}

					boolean checkResult = loc_AminoAcids
							.checkAminoAcids(PepSeqAAs);
					if (!checkResult) {
						throw new IllegalStateException("after deletion of '-','.' and modification symbols NOT all remaining letters are amino acids in " + PepSeqAAs + MyConstants.STR_EXCLAMATION_MARK);
					}

					// The stated '+n' count is parsed as a Byte, so more than 127 refs throws
					// NumberFormatException. The number column loses its dot, so '3.' gives 3.
					SequestOutPeptide readPeptide = new SequestOutPeptide(Integer
							.valueOf(partsAL.get(getOutColumn(COL_NUMBER)).replaceAll("\\.",
									"")), Integer.valueOf(partsAL.get(getOutColumn(COL_RANK))),
							Integer.valueOf(partsAL.get(getOutColumn(COL_RANK_SP))),
							!partsAL.get(getOutColumn(COL_ID_NUMBER)).isEmpty() ? Integer
									.valueOf(partsAL.get(getOutColumn(COL_ID_NUMBER)))
									: 0, 
							Double.valueOf(partsAL.get(getOutColumn(COL_MPLUSH))),
							Double.valueOf(partsAL.get(getOutColumn(COL_DELTACN))),
							Double.valueOf(partsAL.get(getOutColumn(COL_XCORR))),
							Double.valueOf(partsAL.get(getOutColumn(COL_PEPTIDE_SP))),
							Integer.valueOf(partsAL.get(getOutColumn(COL_IONS_MATCHED))),
							Integer.valueOf(partsAL.get(getOutColumn(COL_IONS_TOTAL))),
							partsAL.get(getOutColumn(COL_PROTEIN_NAME)), 
							pre, post,
							!partsAL.get(getOutColumn(COL_STATED_NUM_MORE_GI_REFS)).isEmpty() ? Byte
									.valueOf(partsAL.get(getOutColumn(COL_STATED_NUM_MORE_GI_REFS))
											.replace(MyConstants.STR_PLUS, ""))
									: null, partsAL.get(getOutColumn(COL_PEPTIDE_STR_WHOLE)),
							PepSeqWork, PepSeqAAs);

					// search for modification symbols in the peptide, each
					// follows its modified amino acid: M*, #, @
					strlen = PepSeqWork.length();
					// Each symbol found shifts later positions by one, so i minus the symbols seen
					// so far (counting this one) is the 0-based index of the modified amino acid
					// in the symbol-free sequence. For 'AM*KM*R' the '*' at 2 gives 1 and the '*'
					// at 5 gives 3, the two M's in 'AMKMR'.
					int SymbolsFoundAlready = 1;
					for (int i = 0; i < strlen; i++) {
						String currSymbol = PepSeqWork.substring(i, i + 1);
						if (ModSymbols.contains(currSymbol)) {
							readPeptide.addAAModSym(
									i - SymbolsFoundAlready,
									PepSeqWork.substring(
											i - 1, i + 1));
							SymbolsFoundAlready++;
						}
					}

					// read the lines with more refs, if any; a line that ends them early is
					// parsed next:
					String lineAfterRefs = getNumMoreRefs(inLine, buffReader, partsAL, hunterPat,
							readPeptide, parts, ColumnNames);
					if (lineAfterRefs != null) {
						inLine = lineAfterRefs;
						noNewInLine = true;
					}

					parsedPeptides.add(readPeptide);
					peptideCounter++;

					if (!noNewInLine) {
						inLine = buffReader.readLine(); // read next line
					}

					// Only the first peptide line carries '1.', and it arrives as the starting
					// line without this check. So a later line starting with '1.' after trimming
					// opens the protein section. Numbers like '10.' do not match.
					if (inLine != null && inLine.trim().startsWith("1.")) {
						bProteinSection = true;
						break;
					}
				} // end inner while loop over 'inLine'

				// try to find protein section:
				if (!bProteinSection) {
					inLine = buffReader.readLine(); // read next line
					if ((inLine != null) && (inLine.trim().startsWith("1."))) {
						bProteinSection = true;
					}
				}

				if (bProteinSection || (inLine == null)) {
					break;
				}
			} catch (IOException ioex) {
				ioex.printStackTrace(System.err);
				break;
			}
		} // end outer while loop over 'inLine'

		LOGGER.debug("number of peptides read: " + peptideCounter);
		return bProteinSection;
	}

	/**
	 * Reads the lines with the stated number of more refs and adds them to
	 * the peptide. Returns the line, if an empty line or a line with a '.' in the
	 * number column is encountered instead of a ref line, else null.
	 * 
	 * @param inLine
	 * @param buffReader
	 * @param partsList
	 * @param hunterPat
	 * @param readPeptide
	 * @param parts
	 * @param colNamesList
	 * @return the line that ended the refs early, or null
	 */
	@SuppressWarnings("null")
	private static String getNumMoreRefs(String inLine,
			BufferedReader buffReader, ArrayList<String> partsList, Pattern hunterPat,
			SequestOutPeptide readPeptide, String[] parts, ArrayList<String> colNamesList) {
		int i;
		// Ref lines are brought to 4 parts: empty, number, part 2 and the joined rest. E.g. '',
		// '7', 'P1', 'a', 'b' becomes '', '7', 'P1', 'a b' and adds number 7. Without an Id#
		// header column an empty number part is inserted at 1, and the number is null. A line with
		// 3 parts gets an empty last part; fewer than 3 throws.
		if (!(partsList.get(getOutColumn(COL_STATED_NUM_MORE_GI_REFS)).isEmpty())) { // e.g.
																		// =='+2'
			int numMoreRefs = Integer.valueOf(partsList.get(getOutColumn(COL_STATED_NUM_MORE_GI_REFS))
					.replace(MyConstants.STR_PLUS, ""));
			try {
				for (i = 1; i <= numMoreRefs; i++) {
					inLine = buffReader.readLine();

					// empty line here: end of the peptide lines
					if (inLine.isEmpty()) {
						LOGGER.debug("special case: no Refs, although numRefs given!");
						return inLine;
					}

					parts = hunterPat.split(inLine);
					partsList.clear();
					partsList.addAll(Arrays.asList(parts));
					// A number part containing a point marks a new ranked peptide line rather than
					// a ref line.
					if (partsList.get(getOutColumn(COL_NUMBER)).contains(MyConstants.STR_POINT)) {
						return inLine;
					}

					if (!colNamesList.get(getOutColumn(COL_RANK_SP)).equals("Id#")) { // create
																			// an
																			// empty
																			// field
																			// here
						partsList.add(1, "");
					}
					if (partsList.size() == 3) {
						partsList.add("");
					}

					// join the surplus parts into the last one:
					if (partsList.size() > getOutColumn(COL_ID_NUMBER)) {
						joinTrailingParts(partsList, getOutColumn(COL_RANK_SP));
					}

					if (partsList.size() > getOutColumn(COL_ID_NUMBER)) {
						throw new IllegalStateException("more gi ref line: number of parsed parts greater than " + getOutColumn(COL_ID_NUMBER));
					}
					if (partsList.size() < getOutColumn(COL_ID_NUMBER)) {
						throw new IllegalStateException("more gi ref line: number of parsed parts less than " + getOutColumn(COL_ID_NUMBER));
					}

					readPeptide.addAnotherProt(
							!(partsList.get(getOutColumn(COL_NUMBER)).isEmpty()) ? Integer
									.valueOf(partsList.get(getOutColumn(COL_NUMBER))) : null,
							partsList.get(getOutColumn(COL_RANK)), partsList.get(COL_RANK_SP));

				} // end loop over 'for (i = 1; ...'

			} catch (IOException ioexc) {
				ioexc.printStackTrace(System.err);
			}
		}
		return null;
	}

}
