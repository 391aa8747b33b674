/*
 * Translates search-parameter names, and a few parameter values, into controlled-vocabulary term
 * names, returning an empty string when a parameter has no term. Two fixed lookup tables are built
 * once in the static initializer and wrapped read-only. mapParamName2CVTerm serves general search
 * parameters from the first table. mapMethodTypeReferenceParamName2CVTerm first switches on the
 * algorithm and the exact parameter name, then falls back to enzyme, unit and second-table
 * lookups. The value helpers mapCleavageEnzymeTerm and mapMassToleranceUnit return the raw input
 * when they do not know it, so a caller receives a term, the original text, or "". Unknown names
 * raise no error; at most they are logged.
 */
package de.obrebex.PS2MzIdent;

import de.obrebex.PS2.proteinscape.Navigatables.SearchEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PSSearchParamMappings {
    /**
     * Debug level is used for unmatched general names, warn for unknown enzyme, unit or
     * spectrometer values, and trace for the method-type fallback.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(PSSearchParamMappings.class);
    // these are sorted alphabetically for easier search and update
    private static final Map<String, String> PAR_NAME2_CV_TERM;
    /**
     * Consulted only by mapMethodTypeReferenceParamName2CVTerm, and only after its algorithm
     * switch and its enzyme and unit checks. "Cleavage Mode" has a term here but maps to "" in the
     * first table, so its result depends on which public method is called.
     */
    private static final Map<String, String> PAR_METH_TYPE_REF_NAME2_CV_TERM;
    
    static {
        // A HashMap ignores the order of the puts, but a repeated key would silently replace the
        // earlier value, so keep each name unique within one table.
        Map<String, String> tmpMap = new HashMap<>();
        tmpMap.put("13C Count","");
        tmpMap.put("AC List","");
        tmpMap.put("AC Score","Phenyx:AC Score");
        tmpMap.put("Address","contact address");
        tmpMap.put("Agent","");
        tmpMap.put("Assess Top Hit Only", "");
        tmpMap.put("Average Fragment Masses", "");
        tmpMap.put("Average Masses", "mass type settings");
        tmpMap.put("Average Peptide Masses", "");
        tmpMap.put("Brand", "");
        tmpMap.put("Cal Tol", "");
        tmpMap.put("Calibrate Fragment Masses", "");
        tmpMap.put("calibrate masses", "");
        tmpMap.put("Calibrate on identified peptides", "");
        tmpMap.put("Calibrate Peptide Masses", "");
        tmpMap.put("cgi-URL", "");
        tmpMap.put("Classification", "");
        tmpMap.put("Cleavage Mode", "");
        tmpMap.put("Cleaves at", "");
        tmpMap.put("Concentration 1","");
        tmpMap.put("Concentration 2","");
        tmpMap.put("Concentration Method","");
        tmpMap.put("Concurrent Searches","");
        tmpMap.put("Conflict resolution by protein score","Phenyx:Conflict Resolution");
        tmpMap.put("Conflict Resolution","Phenyx:Conflict Resolution");
        tmpMap.put("Contact Person","contact person");
        tmpMap.put("Contact Person's Email","contact email");
        tmpMap.put("Contact Person's Fax","contact fax number");
        tmpMap.put("Contact Person's Phone","contact phone number");
        tmpMap.put("Database Search","");
        tmpMap.put("Date","");
        tmpMap.put("Department","");
        tmpMap.put("Detail","");
        tmpMap.put("Diameter","");
        tmpMap.put("Dimension X","");
        tmpMap.put("Dimension Y","");
        tmpMap.put("Dimension Z","");
        tmpMap.put("directory","");
        tmpMap.put("Does not cleave at","");
        tmpMap.put("Elucidation By Sequence Coverage", "");
        tmpMap.put("Elucidation Coverage", "");
        tmpMap.put("EMail","contact email");
        tmpMap.put("Engine Login","");
        tmpMap.put("Engine Password","");
        tmpMap.put("Engine Version","");
        tmpMap.put("Expect", "");
        tmpMap.put("Fax", "contact fax number");
        tmpMap.put("filter 'known' calibrants", "");
        tmpMap.put("filter 'suspected' calibrants", "");
        tmpMap.put("Filter on identified peptides", "");
        tmpMap.put("filter polymer masses", "");
        tmpMap.put("Fixed Modifications","");
        tmpMap.put("Flow Rate","");
        tmpMap.put("Formula","");
        tmpMap.put("Fragment Mass Tolerance", "");
        tmpMap.put("Full name", "");
        tmpMap.put("Generate non-redundant protein list", "ProteinExtractor:GenerateNonRedundant");
        tmpMap.put("Gradient","");
        tmpMap.put("Group Leader", "");
        tmpMap.put("Header Tag","");
        tmpMap.put("Hidden", "");
        tmpMap.put("Http Auth Login","");
        tmpMap.put("Http Auth Password","");
        tmpMap.put("Include previously identified proteins", "");
        tmpMap.put("Include previsously accepted proteins", "");
        tmpMap.put("Institution","contact organization");
        tmpMap.put("Ion Series Weighting","ions series considered in search");
        tmpMap.put("Is Active","");
        tmpMap.put("Is N-terminal","");
        tmpMap.put("Length", "");
        tmpMap.put("Length (cm)","");
        tmpMap.put("Login","");
        tmpMap.put("Lot","");
        tmpMap.put("Mass shift", "");
        tmpMap.put("Mass Tol", "");
        tmpMap.put("Matrix","");
        tmpMap.put("Matrix Solvent", "matrix solution");
        tmpMap.put("Matrix Volume","");
        tmpMap.put("Max Missed Cleavages","");
        tmpMap.put("Max Number of Modifications","");
        tmpMap.put("Max. Peptide p-Value","");
        tmpMap.put("Max. size of subbatch","");
        tmpMap.put("Maximum protein MW","");
        tmpMap.put("Memo","");
        tmpMap.put("Min Score Mascot","");
        tmpMap.put("Min Score Phenyx","");
        tmpMap.put("Min Score Proteinsolver","");
        tmpMap.put("Min Score Sequest","");
        tmpMap.put("Min. Ion Score","");
        tmpMap.put("Min. Peptide Length","Phenyx:MinPepLength");
        tmpMap.put("Min. Probability", "");
        tmpMap.put("Min. rel. Fragment Intensity","");
        tmpMap.put("Minimal Goodness for MSMS","");
        tmpMap.put("Minimal number of unique peptides", "");
        tmpMap.put("Minimal Peptide Score","");
        tmpMap.put("Minimal score for unique peptides","");
        tmpMap.put("Neutral Losses","");
        tmpMap.put("No-sites","");
        tmpMap.put("Non Linear", "");
        tmpMap.put("Normalize XCorr","Sequest:NormalizeXCorrValues");
        tmpMap.put("Number Of Masses For Elucidation Strategy", "");
        tmpMap.put("Number Of Masses For Identification Strategy", "");
        tmpMap.put("Number Of Masses For Verification Strategy", "");
        tmpMap.put("Number of results","");
        tmpMap.put("Offset", "");
        tmpMap.put("Org. Level", "");
        tmpMap.put("Org. Number", "");
        tmpMap.put("Owner","");
        tmpMap.put("Password","");
        tmpMap.put("Peptide Engines", "");
        tmpMap.put("Peptide Mass","");
        tmpMap.put("Peptide Mass Tolerance","");
        tmpMap.put("Peptide Score Threshold","");
        tmpMap.put("Peptide Scores","");
        tmpMap.put("Peptide Sequence Tag","");
        tmpMap.put("PercentCrossLink","");
        tmpMap.put("Phone","contact phone number");
        tmpMap.put("Pore Size", "");
        tmpMap.put("Producer", "");
        tmpMap.put("Protein Engines", "");
        tmpMap.put("Protein Mass","");
        tmpMap.put("Protein Mass Tolerance","");
        tmpMap.put("Protein Mass Max","");
        tmpMap.put("Protein Mass Min","");
        tmpMap.put("Protein pI Max","");
        tmpMap.put("Protein pI Min","");
        tmpMap.put("Protein Scores", "");
        tmpMap.put("Protein Sequence Tag", "");
        tmpMap.put("Proxy Login", "");
        tmpMap.put("Proxy Name", "");
        tmpMap.put("Proxy Password", "");
        tmpMap.put("Radius", "");
        tmpMap.put("Require Bold Red", "Mascot:RequireBoldRed");
        tmpMap.put("Requires Engine Authentification", "");
        tmpMap.put("Requires HTTP Authentification", "");
        tmpMap.put("Requires Proxy", "");
        tmpMap.put("Sample Loading", "");
        tmpMap.put("Sample Volume","sample volume");
        tmpMap.put("Scoring File", "");
        tmpMap.put("Shape", "");
        tmpMap.put("Show Subset Proteins", "");
        tmpMap.put("Sites", "");
        tmpMap.put("Slots", "");
        tmpMap.put("sort","");
        tmpMap.put("Source","");
        tmpMap.put("Start", "");
        tmpMap.put("Stop", "");
        tmpMap.put("Supplier", "");
        tmpMap.put("Supports 2nd Round", "");
        tmpMap.put("Supports Combined", "");
        tmpMap.put("Supports Fragment", "");
        tmpMap.put("Supports PMF", "");
        tmpMap.put("System Name", "");
        tmpMap.put("Taxonomy (ID)","taxonomy: NCBI TaxID");
        tmpMap.put("Temperature","");
        tmpMap.put("Trust Parent Charge","Phenyx:Trust Parent Charge");
        tmpMap.put("Turbo Coverage","Phenyx:Turbo:Coverage");
        tmpMap.put("Turbo Error Tolerance","Phenyx:Turbo:ErrorTol");
        tmpMap.put("Turbo Ion Series","Phenyx:Turbo:Series");
        tmpMap.put("Turbo Mode","Phenyx:Turbo");
        tmpMap.put("Type", "");
        tmpMap.put("Unimod Id", "");
        tmpMap.put("Unique Peptides","peptide unique to one protein");
        tmpMap.put("Unique Score Mascot","Mascot:score");
        tmpMap.put("Unique Score Phenyx","Phenyx:score");
        tmpMap.put("Unique Score Proteinsolver","");
        tmpMap.put("Unique Score Sequest","");
        tmpMap.put("Use Credentials", "");
        tmpMap.put("Use Decoy", "quality estimation with decoy database");
        tmpMap.put("Use Elucidation Strategy", "");
        tmpMap.put("Use Identification Strategy", "");
        tmpMap.put("Use Mascot","" );
        tmpMap.put("Use Mascot Identity Score","");
        tmpMap.put("Use Mudpid Scoring", "");
        tmpMap.put("Use Phenyx", "");
        tmpMap.put("Use Proteinsolver", "");
        tmpMap.put("Use Sequest", "");
        tmpMap.put("Use Strong Peaks First", "");
        tmpMap.put("Use Verification Strategy", "");
        tmpMap.put("Variable Modifications","");
        tmpMap.put("Voltage Hours", "");
        tmpMap.put("web-URL","");
        tmpMap.put("Weighting for ProteinExtractor","ProteinExtractor:Weighting");
        tmpMap.put("Weighting Mascot","ProteinExtractor:MascotWeighting");
        tmpMap.put("Weighting Phenyx","ProteinExtractor:PhenyxWeighting");
        tmpMap.put("Weighting Proteinsolver","ProteinExtractor:ProteinSolverWeighting");
        tmpMap.put("Weighting Sequest","ProteinExtractor:SequestWeighting");

        // After this wrap, tmpMap is pointed at a fresh map, so the first HashMap stays reachable
        // only through the read-only view.
        PAR_NAME2_CV_TERM = Collections.unmodifiableMap(tmpMap);

        tmpMap = new HashMap<>();
        tmpMap.put("Assessment","");
        tmpMap.put("Calibrant List", "");
        tmpMap.put("Cleavage Mode", "cleavage agent details");
        tmpMap.put("Scorebooster Method", "");
        tmpMap.put("Sequence Database", "database name");

        PAR_METH_TYPE_REF_NAME2_CV_TERM = Collections.unmodifiableMap(tmpMap);
    }
    
    /**
     * The steps run in a fixed order. "Search Spectra Type" is checked first because its term
     * depends on the value, not the name. Next comes the exact table lookup, then two ignored name
     * families, then logging. parName must be non-null, and parValue is dereferenced only for
     * "Search Spectra Type". Example: ("Ion Series Weighting b", x) has no table entry, matches
     * the prefix test and yields "".
     */
    public static String mapParamName2CVTerm(String parName, Object parValue) {
            if (parName.equals("Search Spectra Type")) {
                return mapSearchSpectraType(parValue.toString());
            }

            if (PAR_NAME2_CV_TERM.containsKey(parName)) {
                return PAR_NAME2_CV_TERM.get(parName);
            }

            // Both prefixes end in a space, so the exact names "Ion Series Weighting" and "Neutral
            // Losses" are answered by the table above, and only suffixed variants land here.
            if (parName.startsWith("Ion Series Weighting "))
                return "";
            if (parName.startsWith("Neutral Losses "))
                return "";

            // Only names with no table entry and no ignored prefix reach this point, and the
            // result is always "".
            if (!isAnAlreadyHandledSearchParameter(parName))
                LOGGER.debug("No mapping of the search parameter name '{}' is found.", parName);
            return "";
    }

    /**
     * The value arrives as the caller's toString() text, so an Integer 1 becomes "1" and gives
     * "pmf search". Any other text, such as "01" or "3", is logged and gives "".
     */
    private static String mapSearchSpectraType(String parValue) {
        switch(parValue) {
            case "0":
                return "combined pmf + ms-ms search";
            case "1":
                return "pmf search";
            case "2":
                return "ms-ms search";
            default:
                LOGGER.debug("unhandled mapping of 'Search Spectra Type'");
                return "";
        }
    }

    /**
     * The outer switch picks the algorithm, and each inner switch returns only on an exact name
     * match; an unmatched name breaks out to the shared checks below. Because the names embed the
     * algorithm, "Taxonomy Mascot" passed with algoName Phenyx misses the Phenyx cases and ends in
     * "" after a trace log. A null algoName makes the enum switch throw NullPointerException.
     */
    public static String mapMethodTypeReferenceParamName2CVTerm(String parName, String parValue, SearchEvent.AlgorithmNames algoName) {
        switch (algoName) {
            case Mascot:
                switch (parName) {
                    case "Searchmethod Mascot Combined":
                        return mapSearchmethodCombined();
                    case "Searchmethod Mascot Pmf":
                        return mapSearchmethodPmf();
                    case "Searchmethod Mascot Round2":
                        return "ProteinScape:2nd round Mascot";
                    case "Sequence Database Mascot":
                        return mapSequenceDatabase();
                    case "Taxonomy Mascot":
                        return mapTaxonomy();
                }
                break;
            case Phenyx:
                switch (parName) {
                    case "Default Parent Charge Phenyx":
                        return "Phenyx:Default Parent Charge";
                    case "Scoring Model Phenyx":
                        return "Phenyx:Scoring Model";
                    case "Searchmethod Phenyx Combined":
                        return mapSearchmethodCombined();
                    case "Searchmethod Phenyx Round2":
                        return "ProteinScape:2nd round Phenyx";
                    case "Sequence Database Phenyx":
                        return mapSequenceDatabase();
                    case "Taxonomy Phenyx":
                        return mapTaxonomy();
                }
                break;

            case ProteinSolver:
                switch (parName) {
                    case "Searchmethod ProteinSolver Combined":
                        return mapSearchmethodCombined();
                    case "Sequence Database ProteinSolver":
                        return mapSequenceDatabase();
                }
                break;

            case Profound:
                switch (parName) {
                    case "Searchmethod Profound Pmf":
                        return mapSearchmethodPmf();
                    case "Sequence Database Profound":
                        return mapSequenceDatabase();
                    case "Taxonomy Profound":
                        return mapTaxonomy();
                }
                break;

            case Sequest:
                switch (parName) {
                    case "Searchmethod Sequest Combined":
                        return mapSearchmethodCombined();
                }
                break;

            case ProteinExtractor:
                switch (parName) {
                    // Returning here keeps this name out of the shared fallbacks, so it is neither
                    // traced nor matched against the second table.
                    case "ProteinExtractor":
                        // the ProteinExtractor parameter itself is not mapped
                        return "";
                }
                break;
            // Enum constants without their own branch go straight to the shared checks.
            default:
                break;
        }

        // These checks run for every algorithm whose inner switch did not return, and they use the
        // value, not the name. Any name starting with "Cleavage Enzyme" is mapped from its enzyme
        // value. Example: ("Peptide Mass Tolerance Unit", "Da", Mascot) has no Mascot case,
        // reaches the unit check below and gives "dalton".
        if (parName.startsWith("Cleavage Enzyme")) {
            return mapCleavageEnzymeTerm(parValue);
        }
        if (parName.equals("Fragment Mass Tolerance Unit")) {
            return mapMassToleranceUnit(parValue);
        }
        if (parName.equals("Mass Tolerance Unit")) {
            return mapMassToleranceUnit(parValue);
        }
        if (parName.equals("Peptide Mass Tolerance Unit")) {
            return mapMassToleranceUnit(parValue);
        }
        if (parName.equals("Turbo Error Tolerance Unit")) {
            return mapMassToleranceUnit(parValue);
        }
        // "unimod" returns "" early, so it is never looked up in the table and never traced.
        if (parName.equals("unimod")) {
            return "";
        }
        // The table comes last, so any name caught by the checks above never reaches its entry.
        if (PAR_METH_TYPE_REF_NAME2_CV_TERM.containsKey(parName)) {
            return PAR_METH_TYPE_REF_NAME2_CV_TERM.get(parName);
        }

        // The trace level keeps this high-volume fallback quiet under normal logging.
        LOGGER.trace("Unhandled MethodTypeReference term '{}' with value '{}' ", parName, parValue);
        return "";
    }

    /**
     * Exact, case-sensitive name list; it only decides whether mapParamName2CVTerm logs a miss.
     */
    private static boolean isAnAlreadyHandledSearchParameter(String parName) {
        return parName.equals("Fixed Modifications")
                || parName.equals("Peptide Engines")
                || parName.equals("Peptide Scores")
                || parName.equals("Protein Engines")
                || parName.equals("Protein Scores")
                || parName.equals("Variable Modifications");
    }

    /**
     * Any occurrence of "and", case-sensitive, counts. "2+ and 3+" gives "possible charge state",
     * while "2+" gives "charge state".
     */
    private static String mapChargeState(String psValue) {
        if (psValue.indexOf("and") > -1)
            return "possible charge state";
        else
            return "charge state";
    }

    /**
     * Exact, case-sensitive matching in which several spellings collapse to one term, e.g.
     * "TrypChymo" to "Chymotrypsin". An unknown name is warned about and returned unchanged, so
     * the output may not be a vocabulary term. A null input makes the String switch throw
     * NullPointerException.
     */
    public static String mapCleavageEnzymeTerm(String psValue) {
        switch (psValue) {
            case "Trypsin":
            case "Trypsin_(KR_noP)":
                return "Trypsin";
            case "Trypsin(KR/P)":
                return "Trypsin/P";
            case "Asp-N":
                return "Asp-N";
            case "Chymotrypsin":
            case "TrypChymo":
                return "Chymotrypsin";
            case "None":
                return "no cleavage";
            default:
                LOGGER.warn("Unhandled cleavage enzyme name: {}", psValue);
                return psValue;
        }
    }

    /**
     * The first matching test wins, so order matters. "ORBITRAP" is tested before "TRAP" because
     * it contains it, and "QUAD" before "TOF", so "QUAD-TOF" gives "quadrupole". The FTICR and
     * FTMS tests are case-sensitive, while the later tests upper-case the input first.
     */
    private static String mapMassSpectrometerType(String psValue) {
        if (psValue.indexOf("FTICR") > -1 || (psValue.indexOf("FTMS") > -1))
            return "fourier transform ion cyclotron resonance mass spectrometer";
        else if (psValue.toUpperCase().indexOf("ORBITRAP") > -1)
            return "orbitrap";
        else if (psValue.toUpperCase().indexOf("QUAD") > -1)
            return "quadrupole";
        else if (psValue.toUpperCase().indexOf("TOF") > -1)
            return "time-of-flight";
        else if (psValue.toUpperCase().indexOf("TRAP") > -1)
            return "ion trap";
        else {
            LOGGER.warn("Unhandled mass spectrometer type: {}", psValue);
            // Unlike the unit and enzyme helpers, this one falls back to a generic term rather
            // than echoing the input.
            return "mass analyzer type";
        }
    }

    /**
     * "amu" and "Da" both give "dalton". Matching is case-sensitive, so "da" is not matched: it is
     * warned about and returned as is.
     */
    private static String mapMassToleranceUnit(String psValue) {
        switch (psValue) {
            case "amu":
            case "Da":
                return "dalton";
            case "mmu":
                return "millimassunit";
            case "ppm":
                return "parts per million";
            default:
                LOGGER.warn("Unhandled mass tolerance unit: {}", psValue);
                return psValue;
        }
    }

    /**
     * These constant helpers are shared by several algorithm branches, so changing one term here
     * changes it for every algorithm that calls the helper.
     */
    private static String mapSequenceDatabase() {
        return "database name";
    }

    private static String mapTaxonomy() {
        return "taxonomy: common name";
    }

    private static String mapSearchmethodPmf() {
        return "pmf search";
    }

    private static String mapSearchmethodCombined() {
        return "combined pmf + ms-ms search";
    }

}
