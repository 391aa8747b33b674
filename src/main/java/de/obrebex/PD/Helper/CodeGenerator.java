/*
 * Generates Java source text into three files under the temporary files path. Two of them map a
 * monoisotopic mass delta and an amino-acid code to a CV term; they are built by streaming the
 * Unimod and PSI-MOD OBO ontologies from their ontology URIs. The third translates parameter names
 * read from an MSF database into OBO names. runGenerator drives the steps: parse Unimod, sort its
 * masses into treeMap, write its file, reset the shared state, do the same for PSI-MOD, then
 * connect to the MSF file and write the translator. All steps share instance fields (oboModItem,
 * the per-term parse fields, bFirstIf, outputFile, treeMap), so the calls must run in that order.
 */
package de.obrebex.PD.Helper;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import de.obrebex.BaseLib.BaseCVHelper;
import de.obrebex.BaseLib.SystemProps;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.BaseLib.obo.OBOModItem;
import de.obrebex.PD.BaseClass;
import de.obrebex.PD.DB.ADBAccessObject;
import de.obrebex.PD.DB.DBConnectException;
import de.obrebex.PD.DB.JDBCAccess;
import de.obrebex.PD.Params.PDProgramParameters;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps all parsing and writing state in instance fields, so an instance runs its steps only in
 * the sequence fixed by runGenerator; the pp used for database access is passed to BaseClass by
 * the constructor.
 */
public class CodeGenerator extends BaseClass {

    /**
     * Selects which line prefixes parseInOBOFile honours, and which method names and ontology
     * constants are written into the generated code.
     */
    private enum OBOFileKind {
        PSIMOD,
        UNIMOD
    }

    /**
     * Suffix of generated method names, followed by the part number, e.g.
     * getModificationCvParamFromUnimod_part1.
     */
    private final String STR_PART = "_part";
    /**
     * Written literally into generated code when the computed tolerance equals the cap, so the
     * generated class refers to its own constant instead of a number.
     */
    private final String STR_MASS_DELTA_TOLERANCE = "this.MASS_DELTA_TOLERANCE";

    private final String PSIMOD_MONO_MASS_LINE = "xref: DiffMono: ";
    private final String PSIMOD_ORIGIN_LINE = "xref: Origin: ";
    private final String PSIMOD_ID_LINE = "id: MOD:";

    /**
     * The prefix includes the opening quote, so the mass value starts right after it.
     */
    private final String UNIMOD_MONO_MASS_LINE = "xref: delta_mono_mass \"";
    private final String UNIMOD_SITE = "_site";
    private final String UNIMOD_SPEC_SITE_SHORT = "xref: spec_";
    /**
     * Its uppercase X is replaced by 1 to MAX_SPEC_SITE; the lowercase x of "xref" is left alone.
     */
    private final String UNIMOD_SPEC_SITE_LINE = "xref: spec_X_site ";
    private final String UNIMOD_ID_LINE = "id: UNIMOD:";

    private final String NAME_LINE = "name: ";
    private final String NEW_TERM_LINE = "[Term]";

    //output files for the generated code
    private final String OUTPUT_FILE_PATH = SystemProps.getTemporaryFilesPath();

    /**
     * The path and file name are joined with no separator in between.
     */
    private final String PSIMOD_OUTPUT_FILE_NAME = OUTPUT_FILE_PATH + "GetModificationCvParamFromPSIMod.java";
    private final String UNIMOD_OUTPUT_FILE_NAME = OUTPUT_FILE_PATH + "GetModificationCvParamFromUnimod.java";
    private final String TRANS_OUTPUT_FILE_NAME = OUTPUT_FILE_PATH + "TranslatePDParamNameToOBOName.java";

    //set to folder on your machine where you put needed files
    private static final String TEST_INPUT_PATH = "E:\\NetBeansProjects\\ConvertProt2MzIdent1.1\\trunk\\resources\\input\\";
    private static final String INPUT_PATH_PD13 = "E:\\NetBeansProjects\\ConvertProt2MzIdent1.1\\trunk\\resources\\input\\PD13\\";
    /**
     * MSF database read by the translator step.
     */
    private final String MSF_FILE = INPUT_PATH_PD13 + "PD1.3_180406_016_Sequest_and_Mascot.msf";

    /**
     * Placed between identifiers so the generated code joins them with the + operator.
     */
    private final String STR_EMPTY_PLUS_BLANK = " + ";

    /**
     * Each value equals its name because it is written as an identifier into generated code, where
     * it names a constant of the target class.
     */
    private final String STR_PREFIX_PROTEOME_DISCOVERER = "STR_PREFIX_PROTEOME_DISCOVERER";
    private final String STR_INFIX_PEPTIDE_VALIDATOR = "STR_INFIX_PEPTIDE_VALIDATOR";
    private final String STR_INFIX_PERCOLATOR = "STR_INFIX_PERCOLATOR";
    private final String STR_INFIX_SPECTRUM_FILES = "STR_INFIX_SPECTRUM_FILES";
    private final String STR_INFIX_SPECTRUM_SELECTOR = "STR_INFIX_SPECTRUM_SELECTOR";
    private final String STR_INFIX_XTRACT = "STR_INFIX_XTRACT";
    private final String STR_INFIX_SEQUEST = "STR_INFIX_SEQUEST";
    private final String STR_INFIX_MASCOT = "STR_INFIX_MASCOT";
    private final String STR_INFIX_ZCORE = "STR_INFIX_ZCORE";

    //needed to produce appropriate log messages
    private final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());

    /**
     * Upper bound for the per-term tolerance computed by getAcceptableTolerance.
     */
    private final float MASS_DELTA_TOLERANCE = 0.01f;
    private final int MAX_SPEC_SITE = 15; //highest N checked in spec_N_site lines
    private final int CNT_MAX_ELSEIFS = 512; //if more are needed split up the generated code into several methods as needed by java
    private final int PSIMOD_MIN_COUNTER = 7; //first callCounter for which PSI-MOD method code is written

    private final FileReader oboFile = null;
    private FileWriter outputFile = null; //initialized in method generateGetModificationCvParamFromOBOFileMethod()
    //or in generateTranslatePDParamNameToOBOName()

    private final OBOModItem oboModItem = new OBOModItem();

    /**
     * Fields of the term currently being read; they are filled line by line and cleared at each
     * [Term] line.
     */
    private String termID = "";
    private String name = "";
    private String strMonoIsotopicDeltaMass = "";

    /**
     * True until the first branch of the current generated method is written; decides between "if"
     * and "else if".
     */
    private boolean bFirstIf = true;

    /**
     * Counts how many terms share a (mass string, single residue) pair; e.g. two terms with mass
     * "15.994915" at site 'M' give that key the value 2.
     */
    private final HashMap<Map.Entry<String, Character>, Integer> usedMonoIsotopicDeltaMassesMap = new HashMap<>();
    /**
     * Sites of the current term, including multi-character ones, which addOBOModItemObject filters
     * out.
     */
    private final ArrayList<String> specSitesList = new ArrayList<>();

    /**
     * Mass string to term ID; a later term with the same mass string replaces the ID, so each
     * distinct mass appears once.
     */
    private final HashMap<String, Integer> massDeltaMap = new HashMap<>();
    /**
     * Same keys as massDeltaMap, sorted by numeric value; null until sortAllMonoisotopicMassDeltas
     * runs.
     */
    private TreeMap<String, Integer> treeMap = null;

    public CodeGenerator(PDProgramParameters pp) {
        super(pp);
    }
    
    /**
     * Reads the ontology line by line from the URI that BaseCVHelper returns. A [Term] line stores
     * the term collected so far and then clears the per-term fields, so each field line applies to
     * the term that follows the latest [Term].
     */
    private void parseInOBOFile(OBOFileKind oboFileKind) {
        String urlStr = "";
        if (oboFileKind.equals(OBOFileKind.PSIMOD)) {
            urlStr = BaseCVHelper.getOntologyURI("MOD");
        } else if (oboFileKind.equals(OBOFileKind.UNIMOD)) {
            urlStr = BaseCVHelper.getOntologyURI("UNIMOD");
        }
        // An empty URI means nothing is parsed and oboModItem stays as it was.
        if (!urlStr.isEmpty()) {
            try {
                URL url = new URL(urlStr);
                try (BufferedReader br = new BufferedReader(new InputStreamReader(url.openConnection().getInputStream()))) {
                String line;
                while ((line = br.readLine()) != null) {
                    // The first [Term] flushes fields that are still empty, and
                    // addOBOModItemObject ignores an empty termID.
                    if (line.equals(NEW_TERM_LINE)) {
                        addOBOModItemObject();
                        resetSomeVariables();
                    } else if (line.startsWith(NAME_LINE)) {
                        // Only the text after the last colon is kept; e.g. "name: foo: bar" yields
                        // "bar".
                        int pos = line.lastIndexOf(':');
                        name = line.substring(pos + 1).trim();
                    } else if (oboFileKind == OBOFileKind.UNIMOD && line.startsWith(UNIMOD_ID_LINE)) {
                        int pos = line.lastIndexOf(':');
                        termID = line.substring(pos + 1).trim();
                    } else if (oboFileKind == OBOFileKind.UNIMOD && line.startsWith(UNIMOD_MONO_MASS_LINE)) {
                        // Takes the text from the first quote to the last character but one; e.g.
                        // xref: delta_mono_mass "15.994915" yields 15.994915.
                        int pos = line.indexOf('"');
                        String tmpStr = line.substring(pos + 1, line.length() - 1);
                        strMonoIsotopicDeltaMass = tmpStr;
                    } else if (oboFileKind == OBOFileKind.UNIMOD && line.startsWith(UNIMOD_SPEC_SITE_SHORT) &&
                            line.contains(UNIMOD_SITE) && startsWithSpecSiteLine(line)) {
                        int pos = line.indexOf('"');
                        // Yields "M" for the example above; values such as "N-term" are also
                        // stored but later dropped for not being one character long.
                        String tmpStr = line.substring(pos + 1, line.length() - 1);
                        specSitesList.add(tmpStr);
                    } else if (oboFileKind == OBOFileKind.PSIMOD && line.startsWith(PSIMOD_ID_LINE)) {
                        int pos = line.lastIndexOf(':');
                        String tmpStr = line.substring(pos + 1).trim();
                        //PSI-MOD terms are represented using the following format: MOD:00524
                        //We have to get rid of the leading zeros
                        termID = tmpStr.replaceFirst("^0+(?=.)", "");
                    } else if (oboFileKind == OBOFileKind.PSIMOD && line.startsWith(PSIMOD_MONO_MASS_LINE)) {
                        int pos = line.indexOf('"');
                        String tmpStr = line.substring(pos + 1, line.length() - 1);
                        // Values containing letters are skipped; e.g. "1e-5" is rejected because
                        // 'e' is a letter.
                        if (isConvertibleToNumber(tmpStr)) {
                            strMonoIsotopicDeltaMass = tmpStr;
                        }
                    } else if (oboFileKind == OBOFileKind.PSIMOD && line.startsWith(PSIMOD_ORIGIN_LINE)) {
                        int pos = line.lastIndexOf(':');
                        // pos + 3 steps over the colon, the blank and the opening quote; e.g.
                        // xref: Origin: "S" yields S.
                        String tmpStr = line.substring(pos + 3, line.length() - 1);
                        specSitesList.add(tmpStr);
                    }
                }
                }
                //after reaching the EOF the last term is added as well
                addOBOModItemObject();
                closeOBOFile();
            } catch (IOException ioex) {
                closeOBOFile();
                LOGGER.error("URL " + urlStr + " is not valid (this method is only intended for internal use).");
                ioex.printStackTrace(System.err);
            }
        }
    }

    /**
     * Tests if a line starts with spec_N_site where N is a number from 1 to MAX_SPEC_SITE.
     *
     * @param line containing an 'xref: spec_' field variable
     * @return true if the line matches one of the spec_N_site patterns
     */
    private boolean startsWithSpecSiteLine(String line) {
        for (Integer cnt = 1; cnt <= MAX_SPEC_SITE; ++cnt) {
            // replaceAll treats "X" as a regex, which here matches only the literal uppercase X.
            String replacedStr = UNIMOD_SPEC_SITE_LINE.replaceAll("X", cnt.toString());
            if (line.startsWith(replacedStr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true unless some character is a letter; an empty string returns true.
     */
    private boolean isConvertibleToNumber(String str) {
        for (char ch : str.toCharArray()) {
            if (Character.isLetter(ch)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A OBOModItem object is added to the internal items list. Also the usedMonoIsotopicDeltaMassesMap
     * is updated for the spec sites of the term.
     */
    private void addOBOModItemObject() {
        // Collects the accepted one-character sites, so the counter update sees only the residues
        // that were also stored in oboModItem.
        StringBuilder sbSpecSites = new StringBuilder();
        //first termID will be empty
        if (!termID.isEmpty() && Integer.parseInt(termID) > 0) {
            oboModItem.addTermID(termID);
            if (!strMonoIsotopicDeltaMass.isEmpty()) {
                oboModItem.addMonoisotopicDeltaMass(termID, Double.parseDouble(strMonoIsotopicDeltaMass));
            }
            oboModItem.addModificationName(termID, name);
            specSitesList.forEach(specSite -> {
                //only single amino acid sites
                if (specSite.length() == 1) {
                    oboModItem.addSpecSite(termID, specSite);
                    sbSpecSites.append(specSite);
                }
            });
        }
        // Runs even for a skipped term; sbSpecSites is then empty and nothing is counted.
        updateUsedMonoIsotopicDeltaMassesCount(strMonoIsotopicDeltaMass, sbSpecSites.toString());
    }

    /**
     * Updates the usedMonoIsotopicDeltaMassesMap in dependence of strMonoIsotopicMass.
     *
     * @param strMonoIsotopicMass that PSIMod or Unimod says should be taken in account
     * @param specSites
     */
    private void updateUsedMonoIsotopicDeltaMassesCount(String strMonoIsotopicMass, String specSites) {
        // Adds one count per residue character; e.g. mass "79.966331" with sites "STY" increments
        // three keys by one.
        int numSpecSites = specSites.length();
        for (int i = 0; i < numSpecSites; ++i) {
            AbstractMap.Entry<String, Character> entry = new AbstractMap.SimpleEntry<>(strMonoIsotopicMass, specSites.charAt(i));
            if (usedMonoIsotopicDeltaMassesMap.containsKey(entry)) {
                Integer cnt = usedMonoIsotopicDeltaMassesMap.get(entry) + 1;
                usedMonoIsotopicDeltaMassesMap.put(entry, cnt);
            } else {
                usedMonoIsotopicDeltaMassesMap.put(entry, 1);
            }
        }
    }

    /**
     * Clears only the per-term fields; bFirstIf and the maps keep their contents.
     */
    private void resetSomeVariables() {
        termID = "";
        name = "";
        strMonoIsotopicDeltaMass = "";
        specSitesList.clear();
    }

    private void closeOBOFile() {
        try {
            if (oboFile != null) {
                oboFile.close();
            }
        } catch (IOException ioex) {
            ioex.printStackTrace(System.err);
        }
    }

    private void closeOutputFile() {
        try {
            if (outputFile != null) {
                outputFile.close();
            }
        } catch (IOException ioex) {
            ioex.printStackTrace(System.err);
        }
    }

    /**
     * Writes the terms in list order as an if/else-if chain, split into generated methods (parts).
     * cnt counts only terms with a non-zero mass, and a new part starts whenever a term is seen
     * while cnt is a multiple of CNT_MAX_ELSEIFS.
     */
    private void generateGetModificationCvParamFromOBOFileMethod(String fullOutputFileName, OBOFileKind oboFileKind) {
        int cnt = 0;
        int callCounter = 1;
        try {
            outputFile = new FileWriter(fullOutputFileName);
            boolean bStartedLines = false;
            if (outputFile != null) {
		for (String idStr : oboModItem.getTermIDsList()) {

		    // The check runs per term, so while cnt stays at such a multiple (e.g. 0 before the
		    // first term with a mass), each further term closes and reopens a part and advances
		    // callCounter.
		    if ((cnt % CNT_MAX_ELSEIFS) == 0) {
			if (bStartedLines) {
			    writeEndLines(oboFileKind, callCounter);
			}
			    
			// Post-increment: the header gets the current part number, and callCounter then runs
			// one ahead, which is the value writeEndLines receives.
			writeStartLines(oboFileKind, callCounter++);
			bStartedLines = true;
		    }

		    if (oboModItem.getMonoisotopicDeltaMassesMap().get(idStr) != null) {
			double tmpMass = oboModItem.getMonoisotopicDeltaMassesMap().get(idStr);
			// Zero-mass terms write nothing and do not count toward the split.
			if (tmpMass != 0.0) {
			    // For PSI-MOD, callCounter > PSIMOD_MIN_COUNTER means the open part number is at
			    // least PSIMOD_MIN_COUNTER; e.g. part 7 leaves callCounter at 8, so the branches
			    // go into the method whose header was written.
			    if (oboFileKind == OBOFileKind.UNIMOD || callCounter > PSIMOD_MIN_COUNTER) {
				writeMiddleLines(idStr, oboFileKind, String.valueOf(tmpMass));
			    }
			    ++cnt;
			}
		    }
		}
		LOGGER.debug("cnt of processed modifications: {} for {}", cnt, oboFileKind.toString());
		// Closes the last part; nothing is written if the list was empty.
		if (bStartedLines) {
		    writeEndLines(oboFileKind, callCounter);
		}
                outputFile.close();
            }
        } catch (IOException ioex) {
            closeOutputFile();
            LOGGER.error("File path " + fullOutputFileName + " is not valid (this method is only intended for internal use).");
            ioex.printStackTrace(System.err);
        }
    }

    /**
     * Opens one generated method. For PSI-MOD, parts numbered below PSIMOD_MIN_COUNTER write
     * nothing, and part 7 is named _part1 (7 - 7 + 1). Unimod parts keep their numbers.
     */
    private void writeStartLines(OBOFileKind oboFileKind, int callCounter) {
        StringBuilder strB = new StringBuilder();
        if (oboFileKind == OBOFileKind.UNIMOD ||
                (oboFileKind == OBOFileKind.PSIMOD && callCounter >= PSIMOD_MIN_COUNTER)) {
            strB.append("    /**").append(MyConstants.NEWLINE);
            if (oboFileKind == OBOFileKind.UNIMOD) {
                strB.append("     * Gets the CV-term for a modification from the Unimod.obo ontology.").append(MyConstants.NEWLINE);
            } else if (oboFileKind == OBOFileKind.PSIMOD) {
                strB.append("     * Gets the CV-term for a modification from the PSI-MOD.obo ontology.").append(MyConstants.NEWLINE);
            }
            strB.append("     * Remark: This method is automatically generated by the CodeGenerator.java program").append(MyConstants.NEWLINE);
            strB.append("     * @param AACode").append(MyConstants.NEWLINE);
            strB.append("     * @param monoisotopicMassDelta").append(MyConstants.NEWLINE);
            strB.append("     * @return CvParam").append(MyConstants.NEWLINE);
            strB.append("     */").append(MyConstants.NEWLINE);
            if (oboFileKind == OBOFileKind.UNIMOD) {
		strB.append("    private CvParam getModificationCvParamFromUnimod" + STR_PART + String.valueOf(callCounter) + "(char AACode, double monoisotopicMassDelta) {").append(MyConstants.NEWLINE);
            } else if (oboFileKind == OBOFileKind.PSIMOD) {
		strB.append("    private CvParam getModificationCvParamFromPSIMod" + STR_PART + String.valueOf(callCounter - PSIMOD_MIN_COUNTER + 1) + "(char AACode, double monoisotopicMassDelta) {").append(MyConstants.NEWLINE);
            }
            strB.append("        assert (this.ph != null);").append(MyConstants.NEWLINE);
            strB.append(MyConstants.NEWLINE);
            strB.append("        CvParam cp = null;").append(MyConstants.NEWLINE);
            strB.append(MyConstants.NEWLINE);

            // Each generated method starts its chain with a plain if.
            bFirstIf = true;
        }
        // Also runs when nothing was built, and then writes an empty string.
        try {
            outputFile.write(strB.toString());
            outputFile.flush();
        } catch (IOException ioex) {
            ioex.printStackTrace(System.err);
        }
    }

    /**
     * Writes one branch per term. Its condition checks the tolerance and a residue set made of
     * every stored site; e.g. sites M and W give getAACodeSet('M', 'W').
     */
    private void writeMiddleLines(String ID, OBOFileKind oboFileKind, String strMonoIsotopicMassDelta) {
        ArrayList<String> specSiteList = oboModItem.getSpecSites().get(ID);
        StringBuilder strB = new StringBuilder();
        // Null when the term had no one-character site; then nothing is written and bFirstIf keeps
        // its value.
        if (specSiteList != null) {
            String modificationName = oboModItem.getModificationNames().get(ID);
            boolean bFirstAACode = true;
            for (String specSite : oboModItem.getSpecSites().get(ID)) {
                char ch = specSite.charAt(0);
                if (bFirstAACode) {
                    //start new if
                    if (bFirstIf) {
                        strB.append("        ").append(getStartIfStr(ID, strMonoIsotopicMassDelta, ch));
                        bFirstIf = false;
                    } else {
                        strB.append("        else ").append(getStartIfStr(ID, strMonoIsotopicMassDelta, ch));
                    }
                    bFirstAACode = false;
                } else {
                    //append to existing if
                    strB.append(", '").append(ch).append(MyConstants.STR_HOCHKOMMA);
                }
            }

            // The three parentheses close getAACodeSet, isInAASet and the if condition that
            // getStartIfStr opened.
            strB.append("))) {").append(MyConstants.NEWLINE);
            if (oboFileKind == OBOFileKind.UNIMOD) {
                // The modification name is placed between double quotes unchanged.
                strB.append("            cp = this.ph.getCvParamForCvTerm(\"").append(modificationName).append("\", CVHelper.ONT_UNIMOD);").append(MyConstants.NEWLINE);
            } else if (oboFileKind == OBOFileKind.PSIMOD) {
                strB.append("            cp = this.ph.getCvParamForCvTerm(\"").append(modificationName).append("\", CVHelper.ONT_PSI_MOD);").append(MyConstants.NEWLINE);
            }
            strB.append("        }").append(MyConstants.NEWLINE);
        } else {
            if (oboFileKind == OBOFileKind.UNIMOD) {
                LOGGER.info("specSiteList(Unimod) for ID: " + ID + " contains only terminal spec_sites");
            } else if (oboFileKind == OBOFileKind.PSIMOD) {
                LOGGER.info("specSiteList(PSIMod) for ID: " + ID + " contains only terminal spec_sites");
            }
        }
        
        try {
            outputFile.write(strB.toString());
            outputFile.flush();
        } catch (IOException ioex) {
            ioex.printStackTrace(System.err);
        }
    }

    /**
     * E.g. mass 15.994915 with the cap tolerance gives: if
     * (this.isInsideTolerance(monoisotopicMassDelta, 15.994915, this.MASS_DELTA_TOLERANCE) &&
     * this.isInAASet(AACode, this.getAACodeSet('M followed by the closing quote.
     */
    private String getStartIfStr(String ID, String monoIsotopicMassDelta, char ch) {
        StringBuilder strB = new StringBuilder();
        strB.append("if (this.isInsideTolerance(monoisotopicMassDelta, ").append(monoIsotopicMassDelta).append(", ").
                append(getAcceptableTolerance(ID)).append(") &&").
                append(" this.isInAASet(AACode, this.getAACodeSet('").append(ch).append(MyConstants.STR_HOCHKOMMA);

        return strB.toString();
    }

    /**
     * Receives callCounter one ahead of the open part, so the > test here matches the >= test in
     * writeStartLines.
     */
    private void writeEndLines(OBOFileKind oboFileKind, int callCounter) {
        StringBuilder strB = new StringBuilder();
        if (oboFileKind == OBOFileKind.UNIMOD ||
                (oboFileKind == OBOFileKind.PSIMOD && callCounter > PSIMOD_MIN_COUNTER)) {
            strB.append(MyConstants.NEWLINE);
            strB.append("        return cp;").append(MyConstants.NEWLINE);
            strB.append("    }").append(MyConstants.NEWLINE).append(MyConstants.NEWLINE);
        }
        try {
            outputFile.write(strB.toString());
            outputFile.flush();
        } catch (IOException ioex) {
            ioex.printStackTrace(System.err);
        }
    }
    
    /**
     * Must run before generation, because getAcceptableTolerance looks up neighbouring masses in
     * treeMap.
     */
    private void sortAllMonoisotopicMassDeltas() {
	oboModItem.getTermIDsList().forEach(ID -> {
	    if (oboModItem.getMonoisotopicDeltaMassesMap().get(ID) != null) {
		// Keys come from String.valueOf(double), so equal masses give equal keys.
		massDeltaMap.put(String.valueOf(oboModItem.getMonoisotopicDeltaMassesMap().get(ID)), Integer.parseInt(ID));
	    }
	});
	// Compares keys by their parsed value, so "100.0" sorts after "9.0", unlike string order.
	treeMap = new TreeMap<>(Comparator.comparingDouble((String key) -> Double.parseDouble(key)));
	treeMap.putAll(massDeltaMap);
    }

    /**
     * The tolerance is half the gap to the nearest neighbouring mass, capped at
     * MASS_DELTA_TOLERANCE. E.g. with masses 10.0, 10.01 and 10.05, mass 10.01 gets min(0.02,
     * 0.005) = 0.005, written as "0.005000"; a mass 2.0 away from both neighbours gets the cap.
     */
    private String getAcceptableTolerance(String ID) {
	assert(treeMap != null);
	// Unboxing needs a stored mass; writeMiddleLines is reached only for IDs whose mass is
	// non-null.
	double deltaMass = oboModItem.getMonoisotopicDeltaMassesMap().get(ID);
	String floorValue = lowerValueOrZero(String.valueOf(deltaMass));
	String ceilValue = higherValueOrMax(String.valueOf(deltaMass));
	double diff1 = Double.parseDouble(ceilValue) - deltaMass;
	double diff2 = deltaMass - Double.parseDouble(floorValue);
	// These checks run only when assertions are enabled.
	assert(diff1 >= 0.0);
	assert(diff2 >= 0.0);
	double min = Math.min(diff1 / 2.0, diff2 / 2.0);
	min = Math.min(min, MASS_DELTA_TOLERANCE);
	// min is a double and the cap is a float widened to double; when the cap wins, Math.min
	// returns that same widened value, so the equality holds.
	if (min == MASS_DELTA_TOLERANCE) {
	    return STR_MASS_DELTA_TOLERANCE;
	} else {
	    // Locale.ENGLISH makes the decimal separator a dot, so the text is a valid Java literal.
	    return String.format(Locale.ENGLISH, "%5f", min);
	}
    }
    
    /**
     * lowerEntry is strict, so a mass never counts as its own neighbour. "0.0" is the floor when
     * nothing lies below a non-negative mass; a negative lowest mass uses itself minus
     * MASS_DELTA_TOLERANCE.
     */
    private String lowerValueOrZero(String strDeltaMass) {
	if (treeMap.lowerEntry(strDeltaMass) == null) {
	    // E.g. a lowest mass of -18.0 gets a floor of about -18.01, so its tolerance from below is
	    // about 0.005.
	    return Double.parseDouble(strDeltaMass) < 0.0 ? String.valueOf(Double.parseDouble(strDeltaMass) - MASS_DELTA_TOLERANCE) : "0.0";
	}
	return treeMap.lowerEntry(strDeltaMass).getKey();
    }

    /**
     * The highest mass has no neighbour above, so max plus the cap is used; its tolerance is then
     * at most about half the cap.
     */
    private String higherValueOrMax(String strDeltaMass) {
	if (treeMap.higherEntry(strDeltaMass) == null) {
	    double maxDeltaMass = Double.parseDouble(treeMap.lastEntry().getKey());
	    return String.valueOf(maxDeltaMass + MASS_DELTA_TOLERANCE);
	} else {
	    return treeMap.higherEntry(strDeltaMass).getKey();
	}
    }
    
    /**
     * The reset between the ontologies empties oboModItem and massDeltaMap, which would otherwise
     * mix Unimod terms into the PSI-MOD output. The translator step needs no reset, because it
     * sets bFirstIf itself.
     */
    public void runGenerator() {
	generateUniModMethod();
	resetAllClassVariables();
	generatePsiModMethod();
	generateTranslatePDParamNameToOBONameMethod();
    }

    private void resetAllClassVariables() {
	resetSomeVariables();
	bFirstIf = true;
	specSitesList.clear();
	massDeltaMap.clear();
	treeMap = null;

	resetOboModItemMembers();
    }

    /**
     * Clears the four collections reached through the oboModItem getters before the next ontology
     * is parsed.
     */
    private void resetOboModItemMembers() {
	oboModItem.getModificationNames().clear();
	oboModItem.getMonoisotopicDeltaMassesMap().clear();
	oboModItem.getSpecSites().clear();
	oboModItem.getTermIDsList().clear();
    }

    /**
     * Order is parse, sort, write; the write step depends on treeMap built by the sort.
     */
    private void generateUniModMethod() {
	LOGGER.debug("\nGeneration of getModificationCvParamFromUnimod(...): {}", UNIMOD_OUTPUT_FILE_NAME);
        parseInOBOFile(OBOFileKind.UNIMOD);
	sortAllMonoisotopicMassDeltas();
        generateGetModificationCvParamFromOBOFileMethod(UNIMOD_OUTPUT_FILE_NAME, OBOFileKind.UNIMOD);
    }

    private void generatePsiModMethod() {
	LOGGER.debug("\nGeneration of getModificationCvParamFromPSIMod(...): {}", PSIMOD_OUTPUT_FILE_NAME);
        parseInOBOFile(OBOFileKind.PSIMOD);
	sortAllMonoisotopicMassDeltas();
	generateGetModificationCvParamFromOBOFileMethod(PSIMOD_OUTPUT_FILE_NAME, OBOFileKind.PSIMOD);
    }
    
    /**
     * Installs a new JDBCAccess in pp and opens the MSF file with the Read flag; on failure the
     * JVM exits with status -1.
     */
    private void generateTranslatePDParamNameToOBONameMethod() {
	LOGGER.debug("\nGeneration of translatePDParamNameToOBOName(...): {}", TRANS_OUTPUT_FILE_NAME);
	
	pp.setJDBCAccess(new JDBCAccess());
	try {
	    pp.getJDBCAccess().connectToExistingDB(MSF_FILE, ADBAccessObject.ReadWriteFlag.Read);
	} catch (DBConnectException ex) {
	    LOGGER.error("Attempt to connect to the database failed.");
	    System.exit(-1);
	}
	generateTranslatePDParamNameToOBOName(TRANS_OUTPUT_FILE_NAME);
    }
    
    /**
     * Header, branches and footer must be written in this order; the footer step also closes
     * outputFile.
     */
    private void generateTranslatePDParamNameToOBOName(String fullOutputFileName) {
        try {
            outputFile = new FileWriter(fullOutputFileName);
            if (outputFile != null) {
                writeStartLines4ParamToOBOTranslator();
                writeMiddleLines4ParamToOBOTranslator();
                writeEndLines4ParamToOBOTranslator();
            }
        } catch (IOException ioex) {
            closeOutputFile();
            LOGGER.error("File path " + fullOutputFileName + " is not valid (this method is only intended for internal use).");
            ioex.printStackTrace(System.err);
        }
    }

    /**
     * Resets bFirstIf so the first database row produces a plain if.
     */
    private void writeStartLines4ParamToOBOTranslator() {
        StringBuilder strB = new StringBuilder();
        strB.append("    /**").append(MyConstants.NEWLINE);
	strB.append("     * Remark: This method is automatically generated by the CodeGenerator.java program").append(MyConstants.NEWLINE);
	strB.append("     * Translates a parameter name from the *.msf database into it's corresponding OBO name.").append(MyConstants.NEWLINE);
	strB.append("     * @param dbParamName").append(MyConstants.NEWLINE);
	strB.append("     * @return String").append(MyConstants.NEWLINE);
	strB.append("     */").append(MyConstants.NEWLINE);
	strB.append("    public static String translateDBParamNameToOBONameGenerated(String dbParamName) {").append(MyConstants.NEWLINE);
	bFirstIf = true;
	strB.append("        String cvName;").append(MyConstants.NEWLINE);
	strB.append(MyConstants.NEWLINE);
	try {
	    outputFile.write(strB.toString());
	    outputFile.flush();
	} catch (IOException ioex) {
	    ioex.printStackTrace(System.err);
	}
    }

    /**
     * Joins each processing-node parameter with its node and orders the rows by FriendlyName; each
     * row becomes one branch in that order. pp selects sqlite4java or JDBC, and either statement
     * is released in a finally block.
     */
    private void writeMiddleLines4ParamToOBOTranslator() {
	StringBuilder strB = new StringBuilder();
	strB.append("SELECT PNP.ParameterName, PNP.FriendlyName, PN.NodeName").append(MyConstants.NEWLINE);
	strB.append("FROM ProcessingNodeParameters AS PNP, ProcessingNodes AS PN").append(MyConstants.NEWLINE);
	strB.append("WHERE PNP.ProcessingNodeNumber = PN.ProcessingNodeNumber").append(MyConstants.NEWLINE);
	strB.append("ORDER BY PNP.FriendlyName");
	if (pp.isUsingSQLite4Java()) {
	    try {
		SQLiteStatement sqlSt = pp.getSQLiteAccess().dbConn.prepare(strB.toString());
		try {
		    while (sqlSt.step()) {
			String paramName = sqlSt.columnString(0);
			String friendlyName = sqlSt.columnString(1);
			String nodeName = sqlSt.columnString(2);
			paramToOBOTranslation(paramName, friendlyName, nodeName);
		    }
		} finally {
		    sqlSt.dispose();
		}
	    } catch (SQLiteException sqliteex) {
		pp.getSQLiteAccess().handleSQLite4JavaError(sqliteex);
		sqliteex.printStackTrace(System.err);
	    }
	} else if (pp.isUsingJDBC()) {
	    try {
		Statement st = pp.getJDBCAccess().dbConn.createStatement();
		try {
		    ResultSet rSet = st.executeQuery(strB.toString());
		    while (rSet.next()) {
			String paramName = rSet.getString(1);
			String friendlyName = rSet.getString(2);
			String nodeName = rSet.getString(3);
			paramToOBOTranslation(paramName, friendlyName, nodeName);
		    }
		} finally {
		    st.close();
		}
	    } catch (SQLException sqlex) {
		pp.getJDBCAccess().handleJDBCError(sqlex);
		sqlex.printStackTrace(System.err);
	    }
	}
    }
    
    /**
     * E.g. ("Tolerance", "Precursor Tolerance", "SequestNode") gives: if dbParamName equals
     * "Tolerance" or "Precursor Tolerance", then cvName = STR_PREFIX_PROTEOME_DISCOVERER +
     * STR_INFIX_SEQUEST + "Precursor Tolerance".
     */
    private boolean paramToOBOTranslation(String paramName, String friendlyName, String nodeName) {
	boolean bFirst = bFirstIf;
	StringBuilder strB = new StringBuilder();
	if (bFirst) {
	    strB.append("        if (dbParamName.equals(").append('"').append(paramName);
	    bFirst = false;
	    bFirstIf = false;
	} else {
	    strB.append("        else if (dbParamName.equals(").append('"').append(paramName);
	}
	strB.append('"').append(") || dbParamName.equals(").append('"').append(friendlyName);
	strB.append('"').append(")) {").append(MyConstants.NEWLINE);
	strB.append("            cvName = ").append(STR_PREFIX_PROTEOME_DISCOVERER + STR_EMPTY_PLUS_BLANK);
	// Switching on a null String throws NullPointerException; an unknown node name writes no
	// infix, leaving the prefix plus the friendly name.
	switch (nodeName) {
	    case "SequestNode":
		strB.append(STR_INFIX_SEQUEST + STR_EMPTY_PLUS_BLANK);
		break;
	    case "Mascot":
		strB.append(STR_INFIX_MASCOT + STR_EMPTY_PLUS_BLANK);
		break;
	    case "ZCore":
		strB.append(STR_INFIX_ZCORE + STR_EMPTY_PLUS_BLANK);
		break;
	    case "PeptideValidatorNode":
		strB.append(STR_INFIX_PEPTIDE_VALIDATOR + STR_EMPTY_PLUS_BLANK);
		break;
	    case "PercolatorNode":
		strB.append(STR_INFIX_PERCOLATOR + STR_EMPTY_PLUS_BLANK);
		break;
	    case "SpectrumFilesNode":
		strB.append(STR_INFIX_SPECTRUM_FILES + STR_EMPTY_PLUS_BLANK);
		break;
	    case "SpectrumSelectorNode":
		strB.append(STR_INFIX_SPECTRUM_SELECTOR + STR_EMPTY_PLUS_BLANK);
		break;
	    case "Xtract":
		strB.append(STR_INFIX_XTRACT + STR_EMPTY_PLUS_BLANK);
		break;
	    default:
		LOGGER.debug("Unhandled nodeName {} in writeMiddleLines4ParamToOBOTranslator()", nodeName);
		break;
	}
	strB.append('"').append(friendlyName).append('"').append(';').append(MyConstants.NEWLINE);
	strB.append("        }").append(MyConstants.NEWLINE);
	
	try {
	    outputFile.write(strB.toString());
	    outputFile.flush();
	} catch (IOException ioex) {
	    ioex.printStackTrace(System.err);
	}
	return bFirst;
    }
    
    /**
     * Writes the final else, which logs through the target's statLogger and returns an empty
     * cvName. It then closes outputFile, which ends the translator file.
     */
    private void writeEndLines4ParamToOBOTranslator() {
	StringBuilder strB = new StringBuilder();
	strB.append(MyConstants.NEWLINE);
	strB.append("        else {").append(MyConstants.NEWLINE);
	strB.append("            statLogger.warn(\"Parameter name '{}' from the database not translated into a corresponding OBO term.\", dbParamName);").append(MyConstants.NEWLINE);
	strB.append("            cvName = ").append('"').append('"').append(';').append(MyConstants.NEWLINE);
	strB.append("        }").append(MyConstants.NEWLINE);
	strB.append(MyConstants.NEWLINE);
	strB.append("        return cvName;").append(MyConstants.NEWLINE);
	strB.append("    }").append(MyConstants.NEWLINE);

	try {
	    outputFile.write(strB.toString());
	    outputFile.flush();
	    outputFile.close();
	} catch (IOException ioex) {
	    ioex.printStackTrace(System.err);
	}
    }
}
