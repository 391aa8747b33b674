/*
 * Parses one FASTA header line into a single FASTAHeaderInfo object that every parsing helper
 * writes into. scanHeaderLine chooses a path by the line's first character and by the database tag
 * before the first pipe. Lines starting with '>' and holding a pipe are dispatched by tag:
 * gi/sh/sw, tr/sp, IPI, SWISS-PROT, then a search for known database names. Lines without a pipe
 * go through the handleParsingRuleC cascade, where the first helper that returns true wins. Paths
 * ending in finishParsing remember the line, so the public getX(headerLine) methods can be called
 * in turn on one line without reparsing it, and results must be read before the next scan refills
 * the object.
 */
package de.obrebex.CvtLib.Fasta;

import de.obrebex.BaseLib.ModelOrganisms;
import de.obrebex.BaseLib.TaxonomyReader;
import de.obrebex.BaseLib.constants.MyConstants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps its parse state in fields, so an instance parses one line at a time, and everyone sharing
 * an instance shares its last result.
 */
public class FASTALine {    
    
    /**
     * Separators used by the fallback cascade to split lines at " _ ", at a double blank and at "
     * - ".
     */
    private final String STR_BLANK_UNDERSCORE_BLANK = " _ ";
    private final String STR_BLANK_BLANK = "  ";
    private final String STR_BLANK_HYPHEN_BLANK = " - ";
    /**
     * Database names that testForDBStrings searches for anywhere in a '>' line, in the order
     * SWISS-PROT, ENSEMBL, H-INV, TREMBL. SWISS-PROT is also tested against the tag before the
     * first pipe.
     */
    private final String STR_SWISS_PROT = "SWISS-PROT";
    private final String STR_ENSEMBL = "ENSEMBL";
    private final String STR_H_INV = "H-INV";
    private final String STR_TREMBL = "TREMBL";

    /**
     * A key of letters, digits or underscores, a colon, then words of letters, digits, commas or
     * dots, each closed by one blank, a semicolon or the end; used by parseKeyValueColonMap.
     */
    private static final Pattern PAT_KEY_VAL_COLON = Pattern.compile("([a-zA-Z0-9_])+:(([a-zA-Z0-9,.])+([ ;]{1}|$))+");
    /**
     * Captures one OS, GN, PE or SV entry. The lazy body stops at the blank before the next
     * two-capital-letter key, or at the end. OX= therefore also ends an OS value, although OX
     * itself is never captured.
     */
    private static final Pattern PAT_UNIPROT_PATTERN = Pattern.compile("((?:OS|GN|PE|SV)=[^=]*?(?: (?=[A-Z]{2}=)|$))");

    private final Logger LOGGER = LoggerFactory.getLogger(getClass().getName());

    /**
     * The single result object. Every helper writes into it, and getFASTAHeaderInfo hands out this
     * same instance, so its contents always belong to the most recent scan.
     */
    private final FASTAHeaderInfo fastaHeader = new FASTAHeaderInfo();    
    /**
     * Line of the last scan that reached finishParsing, as modified by the pipe and '>'
     * collapsing. It is the cache key checked at the start of scanHeaderLine; an empty value means
     * nothing is cached.
     */
    private String lastScannedStr;
    
    public FASTALine() {
        resetMembers();        
    }

    /**
     * Parses at once; read the result through getFASTAHeaderInfo() or the getters.
     */
    public FASTALine(String headerLine) {
        resetMembers();
        scanHeaderLine(headerLine);
    }

    /**
     * Clears the cache key together with the result, so an old result is not matched to a new
     * line.
     */
    private void resetMembers() {
        lastScannedStr = "";
        this.fastaHeader.resetMembers();
    }

    /**
     * Separates the given header line into its parts.
     * @param   headerLine The header line from FASTA file, typically beginning '>'
     * @return  true if scanning was successful; else return false, e.g. on invalid line prefix. 
     */
    public final boolean scanHeaderLine(String headerLine) {

        // Runs before the cache check, so the raw line is recorded even on a cache hit.
        fastaHeader.setFastaLine(headerLine);
        
        // Cache hit: the previous result is still in fastaHeader. The stored key has "||" and ">>"
        // collapsed, so a line that contained either is parsed again on every call.
        if (headerLine.equals(lastScannedStr)) {
            return true;
        }
        
        resetMembers();
        
        // test for header types according to NCBI BLAST FASTA files
        if (headerLine.startsWith(MyConstants.STR_SEMICOLON)) {
            // Comment lines starting with ';' are rejected, and the reset above has already
            // cleared the previous result.
            return false;
        } 
        
        if (headerLine.startsWith(MyConstants.STR_GREATER)) {

            // Collapsing empty fields and a doubled '>' keeps the fixed offsets below in place:
            // the substring from index 1 and the first pipe. From here on headerLine differs from
            // the caller's string.
            headerLine = headerLine.replace("||", "|");
            headerLine = headerLine.replace(">>", ">");
            
            int posVLine = headerLine.indexOf(MyConstants.CHAR_PIPE);
    
            if (posVLine > -1) {
                String dbID;
                // dbID is the tag between '>' and the first pipe, such as "sp", "gi" or
                // "IPI:IPI00000001.1"; its readable name is stored at once.
                dbID = headerLine.substring(1, posVLine).trim();
                fastaHeader.setUniProtKBID(dbID);
                fastaHeader.setUniProtIDDescr(cvtUniProtKBIDToLongIDStr(fastaHeader.getUniProtKBID()));

                // handle sp-tr case like:
                // >sp|Q91778|THOC2_XENLA THO complex subunit 2 OS=Xenopus laevis OX=8355 GN=thoc2 PE=1 SV=1

                // as well as:
                // >gi|195971455|RefSeq:NP_001123126.1 allenE

                if (dbID.equals("gi") || 
                    dbID.equals("sh") ||
                    dbID.equals("sw") ||
                    dbID.indexOf("_gi") > -1) {
                    // For ">gi|195971455|RefSeq:NP_001123126.1 allenE" the accession is
                    // "195971455" and tmpStr is "RefSeq:NP_001123126.1 allenE". With no further
                    // pipe, posVLine is -1 and substring(posVLine + 1) keeps the whole remainder,
                    // so the secondary fields stay unset. That text then becomes the protein name.
                    String tmpStr = getAccessionFromRestStr(headerLine.substring(posVLine + 1));
                    posVLine = tmpStr.indexOf(MyConstants.CHAR_PIPE);
                    if (posVLine > -1) {
                        fastaHeader.setSecondaryID(tmpStr.substring(0, posVLine).trim());
                    }
                    String restStr = tmpStr.substring(posVLine + 1).trim();
                    posVLine = restStr.indexOf(MyConstants.CHAR_PIPE);
                    if (posVLine > -1) {
                        fastaHeader.setSecondaryAccession(restStr.substring(0, posVLine).trim());
                    }
                    tmpStr = restStr.substring(posVLine + 1).trim();
                    // RecName lines run through the cascade first, then handleRecNameCase
                    // overrides the protein name with a Full= value.
                    int pos = tmpStr.indexOf("RecName: ");
                    if (pos > -1) {
                        handleParsingRuleC(tmpStr, pos);
                        handleRecNameCase(tmpStr);
                    } else {
                        getProteinAndOrganismNameFromSimpleFASTALine(tmpStr);
                    }
                        
                    return finishParsing(headerLine);
                } else if (dbID.equals("tr") || dbID.equals("sp")) {
                    // For ">sp|Q91778|THOC2_XENLA THO complex subunit 2 OS=Xenopus laevis OX=8355
                    // GN=thoc2 PE=1 SV=1" the accession is "Q91778" and tmpStr starts at
                    // "THOC2_XENLA". Its first word becomes the entry name. scanSmallHeaderLine
                    // then yields protein "THO complex subunit 2", organism "Xenopus laevis" and
                    // gene "thoc2". A remainder without a blank leaves entry name and protein
                    // unset.
                    String tmpStr = getAccessionFromRestStr(headerLine.substring(posVLine + 1));
                    posVLine = tmpStr.indexOf(MyConstants.CHAR_BLANK);
                    if (posVLine > -1) {
                        fastaHeader.setEntryName(tmpStr.substring(0, posVLine).trim());
                        String restStr = tmpStr.substring(posVLine);
                        scanSmallHeaderLine(restStr);
                    }
                    return finishParsing(headerLine);
                } else if (dbID.startsWith("IPI:")) {
                    // >IPI:IPI00000001.1|SWISS-PROT:P01111-1|TREMBL:Q5U830|ENSEMBL:ENSRNOP00000062758|REFSEQ:NP_852050|H-INV:HIT000035053|VEGA:OTTMUSP00000017307 Tax_Id=10090 Gene_Symbol=Nras GTPase NRas - Mus musculus (Mouse) IPI00000001 v.3.15 2009-03-03 13:56
                    // >IPI:IPI00000165.1|SWISS-PROT:Q62432|TREMBL:Q3TMC9|ENSEMBL:ENSMUSP00000099589|REFSEQ:NP_031979|H-INV:HIT000034023|VEGA:OTTMUSP00000017751 Tax_Id=10090 Gene_Symbol=C6 Complement component C6 precursor - Mus musculus (Mouse) IPI00000165 v.3.15 2009-03-03 13:56
                    int posBlank = headerLine.indexOf(MyConstants.CHAR_BLANK);
                    // pairStr runs from after '>' to the first blank, holding all pipe-separated
                    // DB:accession pairs including the IPI one. Without a blank, posBlank is -1
                    // and the Tax_Id search below covers the whole line.
                    if (posBlank > -1) {
                        String pairStr = headerLine.substring(1, posBlank);
                        parseDbAccPairMap(pairStr);
                    }
                    handleTaxIDAndGeneSymbol(headerLine.substring(posBlank + 1));
                    // The description is all text after the last pipe, so it starts with the last
                    // pair (for example "VEGA:OTTMUSP00000017307 Tax_Id=10090 ...") and not with
                    // the protein name.
                    int posVPipe = headerLine.lastIndexOf(MyConstants.CHAR_PIPE);
                    if (posVPipe > -1) {
                        fastaHeader.setDescription(headerLine.substring(posVPipe + 1));
                    }
                    return finishParsing(headerLine);
                } else if (dbID.contains(this.STR_SWISS_PROT)) {
                    // For a tag like "SWISS-PROT:P01111", the accession follows the tag's last
                    // colon (the whole tag if it has none). The description is everything after
                    // the first pipe.
                    int posLastColon = dbID.lastIndexOf(MyConstants.CHAR_COLON); 
                    fastaHeader.setAccession(dbID.substring(posLastColon + 1)); // not bulletproof
                    fastaHeader.setDescription(headerLine.substring(posVLine + 1));
                    return finishParsing(headerLine);
                }                
                // Any other tag: search the line for a known database name, or else take the tag
                // itself as the accession.
                return testForDBStrings(headerLine, dbID);
            } else {
                // No pipe: the cascade gets the whole line, '>' included. If no helper set an
                // accession, the first word after '>' becomes the accession. A line without a
                // blank keeps whatever the cascade gave.
                handleParsingRuleC(headerLine, -1);
                String acc = fastaHeader.getAccession();
                if (acc == null || acc.isEmpty()) {
                    int pos = headerLine.indexOf(MyConstants.CHAR_BLANK);
                    if (pos > -1) {
                        fastaHeader.setAccession(headerLine.substring(1, pos).trim());
                    }        
                }
                return finishParsing(headerLine);
            }
        }
        
        // if it contains neither '>' nor '|' then it is not a BLAST header line
        
        if (!headerLine.contains(MyConstants.STR_GREATER) && headerLine.indexOf(MyConstants.CHAR_PIPE) < 0) {
            // Lines with neither '>' nor a pipe anywhere. These paths never call finishParsing, so
            // the line is not cached, and getFASTAHeaderInfo() without an argument returns null
            // afterwards.
            if (headerLine.startsWith("Tax_Id=")) {
                handleTaxIDAndGeneSymbol(headerLine);
            } else {
                // scanSmallHeaderLine returns the text from "OS" on, or "". A bracketed part in
                // that text becomes the accession, and failing that the first word of the line is
                // used. "Some protein OS=Homo sapiens [P04637]" gives organism "Homo sapiens" and
                // accession "P04637".
                String retStr = scanSmallHeaderLine(headerLine);
                fastaHeader.setAccession(getAccessionForSmallHeaderLine(retStr));
                if (fastaHeader.getAccession().isEmpty()) {
                    int pos = headerLine.indexOf(MyConstants.CHAR_BLANK);
                    if (pos > -1) {
                        fastaHeader.setAccession(headerLine.substring(0, pos));
                    }        
                }
            }
            return true;
        }
        
        // The remaining lines do not start with '>' but contain '>' or a pipe. Each position is
        // the first occurrence of those letters anywhere in the line, even inside a word.
        int posGI = headerLine.indexOf("gi");
        int posDBJ = headerLine.indexOf("dbj");
        int posEMB = headerLine.indexOf("emb");
        int posGB = headerLine.indexOf("gb");
        int posPDB = headerLine.indexOf("pdb");
        int posPIR = headerLine.indexOf("pir");
        int posREF = headerLine.indexOf("ref");
        int posSP = headerLine.indexOf("sp");
        
        // The first tag that occurs after "gi" ends the accession, tried in the fixed order dbj,
        // emb, gb, pdb, pir, ref, sp and not by position. If none follows, false is returned with
        // nothing filled.
        if (posGI > -1) {
            return 
                checkTwoProteinDBIDs(headerLine, posGI, posDBJ) ||
                checkTwoProteinDBIDs(headerLine, posGI, posEMB) ||
                checkTwoProteinDBIDs(headerLine, posGI, posGB) ||
                checkTwoProteinDBIDs(headerLine, posGI, posPDB) ||
                checkTwoProteinDBIDs(headerLine, posGI, posPIR) ||
                checkTwoProteinDBIDs(headerLine, posGI, posREF) ||
                checkTwoProteinDBIDs(headerLine, posGI, posSP);
        } 
        // Without "gi", the whole line is read as "protein [organism]" text, logged, and still
        // reported as success.
        getProteinAndOrganismNameFromSimpleFASTALine(headerLine);
        LOGGER.error("Maybe not a FASTA header line: {}", headerLine);
        return true;
    }

    /**
     * Tries the four names in a fixed order and stops at the first one found anywhere in the line,
     * so a line naming both SWISS-PROT and ENSEMBL takes the SWISS-PROT accession. An empty tag (a
     * line starting ">|") is rejected before the tag-as-accession step.
     */
    private boolean testForDBStrings(String headerLine, String dbID) {
        
        if (testForDBString(headerLine, dbID, STR_SWISS_PROT)) {
            return true;
        }
        if (testForDBString(headerLine, dbID, STR_ENSEMBL)) {
            return true;
        }
        if (testForDBString(headerLine, dbID, STR_H_INV)) {
            return true;
        }
        if (testForDBString(headerLine, dbID, STR_TREMBL)) {
            return true;
        }
        if (dbID.isEmpty()) {
            LOGGER.warn("Empty dbID in FASTA headerLine: {}", headerLine);
            return false;
        } else {
            if (handleEmptyDBStringCase(headerLine, dbID)) {
                return true;
            }
        }
        LOGGER.debug("Unhandled dbID in FASTA headerLine: {}\tdbID: {}", headerLine, dbID);
        return false;
    }

    /**
     * Handles non-empty tags that matched no database name: the tag becomes the accession and the
     * text after the last pipe the description. Coming from scanHeaderLine, the line starts with
     * '>' and holds a pipe, so the position test passes there. ">XYZ123|some text" gives accession
     * "XYZ123" and description "some text".
     */
    private boolean handleEmptyDBStringCase(String headerLine, String dbID) {
        // take dbID as accession if the last pipe follows the '>'
        int posGreater = headerLine.indexOf(MyConstants.CHAR_GREATER);
        int posLastPipe = headerLine.lastIndexOf(MyConstants.CHAR_PIPE);
        if (posLastPipe > posGreater) {            
            fastaHeader.setAccession(dbID);
            fastaHeader.setDescription(headerLine.substring(posLastPipe + 1));
            return finishParsing(headerLine);
        }
        return false;
    }
    
    /**
     * dbName is searched anywhere in the line. The accession runs from the character after the
     * name plus one separator up to the next blank, or to the end of the line if no blank
     * follows. Example: "ENSEMBL:ENSP0001 desc" gives accession "ENSP0001"
     * and description "desc".
     */
    private boolean testForDBString(String headerLine, String dbID, String dbName) {
        
        int posDBID = headerLine.indexOf(dbName);
        if (posDBID > -1) {
            String restStr = headerLine.substring(posDBID + dbName.length());
            int posBlank = restStr.indexOf(MyConstants.CHAR_BLANK);
            if (posBlank < 0) {
                posBlank = restStr.length();
            }
            dbID = restStr.substring(1, posBlank);
            
            fastaHeader.setAccession(dbID);
            // Math.min keeps the start index inside the string when no blank follows, which gives
            // an empty description.
            fastaHeader.setDescription(restStr.substring(Math.min(posBlank + 1, restStr.length())).trim());
            return finishParsing(headerLine);
        } 
        return false;
    }

    /**
     * Common exit of the '>' paths. It stores the cache key and, only if no helper set a
     * description, uses the text after the last pipe, or "" without a pipe. It always returns
     * true, so every branch ending here reports success.
     */
    private boolean finishParsing(String headerLine) {
        lastScannedStr = headerLine;
        if (fastaHeader.getDescription() == null) {
            fastaHeader.setDescription(getFullDescription(headerLine));
        }
        return true;
    }
    
    private String getFullDescription(String headerLine) {
        int pos = headerLine.lastIndexOf(MyConstants.STR_PIPE);
        if (pos > -1) {
            return headerLine.substring(pos + 1);
        }
        return "";
    }
    
    /**
     * Reads "name [organism]" text, but only when the string ends with ']' and the last '[' comes
     * before it. A leading "protein " (8 characters) is dropped. "hypothetical protein [Mus
     * musculus]" gives protein "hypothetical protein" and organism "Mus musculus", while "protein
     * X [Homo sapiens]" gives protein "X". Otherwise the whole string is the protein name and the
     * organism is guessed from keywords.
     */
    private void  getProteinAndOrganismNameFromSimpleFASTALine(String str) {
        int posOpen = str.lastIndexOf(MyConstants.CHAR_SQUARE_BRACKET_OPEN);
        int posClose = str.lastIndexOf(MyConstants.CHAR_SQUARE_BRACKET_CLOSE);
        if (posOpen > -1 && posClose > -1 && posClose > posOpen
                && str.endsWith(MyConstants.STR_SQUARE_BRACKET_CLOSE)) {
            String strTemp = str.substring(0, posOpen).trim();
            if (strTemp.startsWith("protein ")) {
                fastaHeader.setProteinName(strTemp.substring(8));
            } else {
                fastaHeader.setProteinName(strTemp);
            }
            fastaHeader.setOrganismName(str.substring(posOpen + 1, posClose).trim());
        } else {
            fastaHeader.setProteinName(str);
            fastaHeader.setOrganismName(tryToGetOrganismName(str));
        }
    }
    
    /**
     * The accession starts three characters after the start of "gi", skipping "gi" and one
     * separator, and runs up to the start of the second tag. The text before "gi" may also supply
     * protein and organism.
     */
    private boolean checkTwoProteinDBIDs(String headerLine, int posGI, 
            int posSecondID) {
        if (posSecondID > -1 && posSecondID > posGI) {
            fastaHeader.setAccession(headerLine.substring(posGI + 3, posSecondID));

            getProteinAndOrganismNameFromStartString(headerLine, posGI);
            
            return true;
        }        
        return false;
    }

    /**
     * Splits the text before "gi" at the first '{' and first '}', so "Kinase{Homo sapiens}gi|..."
     * gives protein "Kinase" and organism "Homo sapiens". Nothing is set when the braces are
     * missing or out of order.
     */
    private void getProteinAndOrganismNameFromStartString(
            String headerLine, int posGI) {
        String startStr = headerLine.substring(0, posGI);
        int posOpen = startStr.indexOf(MyConstants.CHAR_CURLY_BRACKET_OPEN);
        int posClose = startStr.indexOf(MyConstants.CHAR_CURLY_BRACKET_CLOSE);
        if (posOpen > -1 && posClose > -1 && posClose > posOpen) {
            fastaHeader.setProteinName(startStr.substring(0, posOpen));
            fastaHeader.setOrganismName(startStr.substring(posOpen + 1, posClose));
        }
    }

    /**
     * Sets the accession to the text before the first pipe, or before the first blank if there is
     * no pipe, and returns what follows that separator. With neither, pos is -1: the accession is
     * left as it was and the whole string is returned. "Q91778|THOC2_XENLA ..." gives "Q91778" and
     * returns "THOC2_XENLA ...".
     */
    private String getAccessionFromRestStr(String restStr) {
        int pos = restStr.indexOf(MyConstants.CHAR_PIPE); // shuffled contaminant BO_0339 Bornavirus protein, partial (21%) [tblastn]
        if (pos > -1) {
            fastaHeader.setAccession(restStr.substring(0, pos).trim());
        } else {
            pos = restStr.indexOf(MyConstants.CHAR_BLANK); // shuffled contaminant BO_0339 Bornavirus protein, partial (21%) [tblastn]
            if (pos > -1) {
                fastaHeader.setAccession(restStr.substring(0, pos).trim());
            }
        }
        assert fastaHeader.getAccession().length() >= 6 
                || fastaHeader.getAccession().length() <= 9; // "XP_053062" has accession length = 9
        return restStr.substring(pos + 1);
    }
    
    /**
     * Parse a DB string consisting of a sequence of 
     *     alphanumeric or hyphen-separated DB-ID-pairs, separated by pipe
     *     e.g.: ENSEMBL:ENSG00000000460|REFSEQ:NM_182504|REFSEQ:XM_166245|REFSEQ:XM_926780|Ensembl:ENSG00000000460
     * @param   str: The input string
     */    
    private void parseDbAccPairMap(String str) {

        // Each match is one key:value pair whose value may end with the separating pipe, removed
        // below. The key is cut at the first colon, so "REFSEQ:NM_182504|" gives key "REFSEQ" and
        // value "NM_182504".
        Pattern pattern = Pattern.compile("[a-zA-Z-_]+:[a-zA-Z0-9\\.-;_\\-]+[|]?");
        Matcher matcher = pattern.matcher(str);
            
        String key;
        String value;
        while (matcher.find()) {
            String match = matcher.group(0);
            int pos = match.indexOf(MyConstants.CHAR_COLON);
            if (pos > -1) {
                key = match.substring(0, pos).trim();
                value = match.substring(pos + 1).trim();
                if (value.endsWith(MyConstants.STR_VLINE)) {
                    value = value.substring(0, value.length() - 1);
                }
                fastaHeader.getDBAccPairMap().put(key, value);
            }
        }
    }

    /**
     * Both keys are needed, and Tax_Id must come first, or substring throws. "Tax_Id=10090
     * Gene_Symbol=Nras GTPase NRas" gives tax id "10090", gene "Nras" and
     * protein "GTPase NRas".
     */
    private void handleTaxIDAndGeneSymbol(String str) {
        
        int posTaxID = str.indexOf("Tax_Id=");
        int posGeneSymbol = str.indexOf("Gene_Symbol=");
        if (posTaxID > -1 && posGeneSymbol > -1) {
            fastaHeader.setTaxID(str.substring(posTaxID + "Tax_Id=".length(), posGeneSymbol).trim());

            if (posGeneSymbol > -1) {
                String strRest = str.substring(posGeneSymbol + "Gene_Symbol=".length());
                // The gene symbol is the first word after its key, and everything after it, to the
                // end of the string, becomes the protein name. A gene symbol with nothing after it
                // sets neither.
                int posBlank = strRest.indexOf(MyConstants.CHAR_BLANK);
                if (posBlank > -1) {
                    fastaHeader.setGeneSymbol(strRest.substring(0, posBlank));
                    fastaHeader.setProteinName(strRest.substring(posBlank + 1));
                }
            }
        }
    }

    /**
     * Keyword guess, checked in the order human, bovin, murin, each in three cases; the first hit
     * wins and returns a fixed upper-case code. It returns null when none matches, and the caller
     * stores that null as the organism name.
     */
    private String tryToGetOrganismName(String str) {
        if (str.indexOf("human") > -1 ||
            str.indexOf("Human") > -1 ||
            str.indexOf("HUMAN") > -1) {
            return "HUMAN";
        } else if (str.indexOf("bovin") > -1 ||
                   str.indexOf("Bovin") > -1 ||
                   str.indexOf("BOVIN") > -1) {
            return "BOVIN";
        } else if (str.indexOf("murin") > -1 ||
                   str.indexOf("Murin") > -1 ||
                   str.indexOf("MURIN") > -1) {
            return "MURIN";
        } 
        LOGGER.trace("headerLine contains no organism name: {}", str);
        return null;
    }

    /**
     * Fallback chain: each handler returns true when it recognised the string, and the next is
     * tried only on false. A handler may set fields before returning false
     * (handleProteinUnderscoreOrganismName sets a protein name first), and later handlers
     * overwrite or keep them. posRecName is the RecName offset, or -1.
     */
    private void handleParsingRuleC(String str, int posRecName) {
        boolean bRetVal;
        
        bRetVal = handleUniProtLine(str);
            
        if (!bRetVal) {
            bRetVal = handleProteinUnderscoreOrganismName(str, posRecName);

            if (!bRetVal) {
                // Reached when neither UniProt keys nor underscore-with-RecName matched. Text
                // before the first '{' is the protein and everything after it, closing brace
                // included, is the organism; the chain ends here.
                int pos = str.indexOf(MyConstants.CHAR_CURLY_BRACKET_OPEN);
                if (pos > -1) {
                    fastaHeader.setProteinName(str.substring(0, pos).trim());
                    fastaHeader.setOrganismName(str.substring(pos + 1));
                } else {
                    // handleTranscript accepts any string with a colon, so all later handlers only
                    // see colon-free strings.
                    bRetVal = handleTranscript(str);
                    if (!bRetVal) {
                        bRetVal = handleBeginningPipe(str);
                        if (!bRetVal) {
                            bRetVal = tryToGetDescription(str);
                            if (!bRetVal) {
                                bRetVal = handleDBBlankUnderscoreBlankProteinNameBlankUnderscoreBlank(str);
                                if (!bRetVal) {
                                    bRetVal = handleDBUnderscoreProteinUnderscoreOrganismName(str);
                                    if (!bRetVal) {
                                        bRetVal = handleBlankHyphenBlank(str);
                                        if (!bRetVal) {                    
                                            bRetVal = handleUniProtLine(str);
                                            if (!bRetVal) {
                                                bRetVal = handleDoubleBlank(str);
                                                if (!bRetVal) {
                                                    bRetVal = handleAsAccessionOnly(str);
                                                    if (!bRetVal) {
                                                        LOGGER.error("Unhandled case in parsing Rule C: {}", str);                            
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }  
                }
            }
        }
    }

    /**
     * Returns true for a string holding one of the keys OS, GN, PE or SV. A match runs up to the
     * blank before the next "XX=" key, or to the end. For "OS=Xenopus laevis OX=8355" the match is
     * "OS=Xenopus laevis ", and cutting at the last blank leaves "Xenopus laevis".
     */
    private boolean handleUniProtLine(String str) {

        boolean bFound = false;

        Matcher matcher = PAT_UNIPROT_PATTERN.matcher(str);
        
        while(matcher.find()) {
            // The protein name is the text before the first "OS=". It is rewritten with the same
            // value on each match, and stays unset when the line has only GN, PE or SV keys.
            int pos = str.indexOf("OS="); // proteinName is at beginning of string
            if (pos > -1) {
                fastaHeader.setProteinName(str.substring(0, pos).trim());
            } 
            String codeStr = matcher.group();
            pos = codeStr.lastIndexOf(MyConstants.CHAR_BLANK);
            String organismName;
            if (codeStr.startsWith("OS=")) {
                if (pos > -1) {
                    organismName = codeStr.substring(3, pos);
                    fastaHeader.setOrganismName(organismName);
                } else {
                    organismName = codeStr.substring(3);
                    fastaHeader.setOrganismName(organismName);
                }
                // The tax id comes from the organism name via TaxonomyReader and is stored as a
                // decimal string.
                fastaHeader.setTaxID(String.valueOf(TaxonomyReader.getTaxID(organismName)));
            } else if (codeStr.startsWith("GN=")) {
                if (pos > -1) {
                    fastaHeader.setGeneSymbol(codeStr.substring(3, pos));
                } else {
                    fastaHeader.setGeneSymbol(codeStr.substring(3));
                }
            } else if (codeStr.startsWith("SV=")) {
                if (pos > -1) {
                    fastaHeader.setSequenceVersion(codeStr.substring(3, pos));
                } else {
                    fastaHeader.setSequenceVersion(codeStr.substring(3));
                }
            } else if (codeStr.startsWith("PE=")) {
                if (pos > -1) {
                    fastaHeader.setProteinExistence(codeStr.substring(3, pos));
                } else {
                    fastaHeader.setProteinExistence(codeStr.substring(3));
                }
            }
            bFound = true;
        }        

        return bFound;
    }

    /**
     * strArr[0] becomes the accession. In strArr[1], a '[' before a ']' splits the protein from
     * the organism, whose tax id is then looked up. Parts after the second are ignored, and the
     * method always returns true.
     */
    private boolean getFromStrArray(String[] strArr) {
        fastaHeader.setAccession(strArr[0]);
        int pos1 = strArr[1].indexOf(MyConstants.CHAR_SQUARE_BRACKET_OPEN);
        int pos2 = strArr[1].indexOf(MyConstants.CHAR_SQUARE_BRACKET_CLOSE);
        if (pos1 > -1 && pos2 > pos1) {
            fastaHeader.setProteinName(strArr[1].substring(0, pos1));
            String organismName = strArr[1].substring(pos1 + 1, pos2);
            fastaHeader.setOrganismName(organismName);
            fastaHeader.setTaxID(String.valueOf(TaxonomyReader.getTaxID(organismName)));
        } else {
            fastaHeader.setProteinName(strArr[1]);
        }
        return true;
    }

    /**
     * The double blank is tried first because a single-blank split of "A  B" gives "A", "" and
     * "B", which would leave the protein empty. Any string with a blank followed by more text
     * succeeds here, so handleAsAccessionOnly only sees strings without one.
     */
    private boolean handleDoubleBlank(String str) {
        // handle something like:
        // >Q9BHX8  GLP_926
        String[] strArr = str.split(this.STR_BLANK_BLANK);
        if (strArr.length >= 2) {
            return getFromStrArray(strArr);
        }
        strArr = str.split(MyConstants.STR_BLANK);
        if (strArr.length >= 2) {
            return getFromStrArray(strArr);
        }

        return false;
    }
    
    
    /**
     * Last step of the chain: a string starting with MyConstants.STR_BIGGER is taken, minus its
     * first character, as both accession and protein name.
     */
    private boolean handleAsAccessionOnly(String str) {
        // handle something like:
        // >WP_014621201
        
        if (str.startsWith(MyConstants.STR_BIGGER)) {
            fastaHeader.setAccession(str.substring(1));
            fastaHeader.setProteinName(str.substring(1));
            return true;
        }
        LOGGER.debug("str: {}", str);
        return false;
    }

    /**
     * Only the part after the first " - " is examined. Anything from '(' on is cut, and the rest
     * must end in a letter before ModelOrganisms is asked for a tax id, so in the example it
     * becomes "Mus musculus". A positive tax id sets the protein (text before " - "), the tax id
     * and the organism name ModelOrganisms returns; otherwise nothing is set.
     */
    private boolean handleBlankHyphenBlank(String str) {
        // handle something like:
        // >Nras GTPase NRas - Mus musculus (Mouse) IPI00000001 v.3.15 2009-03-03 13:56
        String[] strArr = str.split(this.STR_BLANK_HYPHEN_BLANK);
        if (strArr.length >= 2) {
            String tmpStr = strArr[1].trim();
            int pos = tmpStr.indexOf(MyConstants.CHAR_PAREN_OPEN);
            if (pos > -1) {
                tmpStr = tmpStr.substring(0, pos).trim();               
            }
            
            if (!tmpStr.isEmpty() && Character.isLetter(tmpStr.charAt(tmpStr.length() -1))) {
                long taxID = ModelOrganisms.getTaxIDFromOrganismName(tmpStr);

                if (taxID > 0) {
                    fastaHeader.setProteinName(strArr[0]);
                    fastaHeader.setTaxID(String.valueOf(taxID));
                    fastaHeader.setOrganismName(ModelOrganisms.getOrganismNameFromTaxID(String.valueOf(taxID)));
                    return true;
                }
            }          
        }
        return false;
    }
    
    /**
     * In the example the parts are "Taxonomy Browser", "Coreimycetes, NCBI01" and "_", so the
     * protein name is the second part and the first is dropped.
     */
    private boolean handleDBBlankUnderscoreBlankProteinNameBlankUnderscoreBlank(String str) {
        // handle something like:
        // >Taxonomy Browser _ Coreimycetes, NCBI01 _ _
        String[] strArr = str.split(this.STR_BLANK_UNDERSCORE_BLANK);
        if (strArr.length >= 2) {
            fastaHeader.setProteinName(strArr[1]);
            return true;
        }
        return false;
    }
   
    /**
     * Splits on MyConstants.STR_UNDERSCORE. With three or more parts, the second is the protein
     * and the third the organism; the first and any further parts are ignored.
     */
    private boolean handleDBUnderscoreProteinUnderscoreOrganismName(String str) {
        String[] strArr = str.split(MyConstants.STR_UNDERSCORE);
        if (strArr.length >= 3) {
            fastaHeader.setProteinName(strArr[1]);
            fastaHeader.setOrganismName(strArr[2]);
            return true;
        }
        return false;
    }


    /**
     * The protein is the text before the first underscore. The organism, the text between that
     * underscore and the RecName offset, is set only when RecName comes after the underscore,
     * which is the only true case. With posRecName -1 the protein name is still set but false is
     * returned.
     */
    private boolean handleProteinUnderscoreOrganismName(String str, int posRecName) {

        int pos = str.indexOf(MyConstants.CHAR_UNDERSCORE);
        if (pos > -1) {
            fastaHeader.setProteinName(str.substring(0, pos));
            if (posRecName > pos) {
                fastaHeader.setOrganismName(str.substring(pos + 1, posRecName).trim());
                return true;
            }
            // TODO: this use case is not covered yet
        }
        return false;
    }

    /**
     * The protein name is the text after the last colon, and no other field is set.
     */
    private boolean handleTranscript(String str) {
        int pos = str.lastIndexOf(MyConstants.CHAR_COLON);
        if (pos > -1) {
            fastaHeader.setProteinName(str.substring(pos + 1));
            return true;
        } 
        return false;
    }

    /**
     * Both "\DE=" and '[' must be present, since if either is missing posMin is -1 and the test
     * fails. The protein is then the text between the first pipe and the earlier of the two
     * markers. The accession comes from a "\AC=" field before the pipe, or is "" without one.
     */
    private boolean handleBeginningPipe(String str) {
        int posPipe = str.indexOf(MyConstants.CHAR_PIPE);
        int pos1 = str.indexOf("\\DE=");
        int pos2 = str.indexOf(MyConstants.CHAR_SQUARE_BRACKET_OPEN);
        int posMin = pos1 < pos2 ? pos1 : pos2;
        if (posPipe > -1 && posMin > posPipe) {
            fastaHeader.setProteinName(str.substring(posPipe + 1, posMin).trim());
            fastaHeader.setAccession(tryToGetAccession(str));
            return true;
        }
        return false;
    }

    /**
     * Returns the text between "\AC=" and the first pipe when the marker comes before the pipe,
     * otherwise "".
     */
    private String tryToGetAccession(String str) {
        int posPipe = str.indexOf(MyConstants.CHAR_PIPE);
        int posAcc = str.indexOf("\\AC=");
        if (posPipe > -1 && posAcc > -1 && posAcc < posPipe) {
            return str.substring(posAcc + "\\AC=".length(), posPipe);
        }
        return "";
    }

    /**
     * The protein is the text between "\DE=" and the last '[', which must both exist in that
     * order.
     */
    private boolean tryToGetDescription(String str) {
        int pos = str.lastIndexOf(MyConstants.CHAR_SQUARE_BRACKET_OPEN);
        int posDesc = str.indexOf("\\DE=");
        if (posDesc > -1 && pos > -1 && posDesc < pos) {
            fastaHeader.setProteinName(str.substring(posDesc + "\\DE=".length(), pos).trim());
            return true;
        }
        return false;
    }

    /**
     * Expects the order RecName, AltName, Flags, since each name part ends at the next marker.
     * "X_HUMAN RecName: Full=Foo; Short=F; AltName: Full=Bar; Flags: Precursor" gives the parts
     * "Full=Foo; Short=F; " and "Full=Bar; ", then organism "HUMAN" and protein "Foo". RecName's
     * value wins; AltName is used only when the RecName part is empty.
     */
    private void handleRecNameCase(String tmpStr) {

        int posFlags = tmpStr.indexOf("Flags: ");
        int posAltName = tmpStr.indexOf("AltName: ");
        int posRecName = tmpStr.indexOf("RecName: ");

        String strAltName = "";
        String strRecName = "";

        if (posFlags > -1) {
            // "Flags" somewhere in between and maybe also "RecName:"                                
            if (posAltName > -1) {
                strAltName = tmpStr.substring(posAltName + "AltName: ".length(), posFlags);
                if (posRecName > -1) {
                    strRecName = tmpStr.substring(posRecName + "RecName: ".length(), posAltName);
                }                        
            } else if (posRecName > -1) {
                strRecName = tmpStr.substring(posRecName + "RecName: ".length(), posFlags);
            }
        } else {
            // no "Flags" somewhere in between, possibly RecName at end                            
            if (posAltName > -1) {
                strAltName = tmpStr.substring(posAltName + "AltName: ".length());
                if (posRecName > -1) {
                    strRecName = tmpStr.substring(posRecName + "RecName: ".length(), posAltName);
                }            
            } else {
                if (posRecName > -1) {
                    strRecName = tmpStr.substring(posRecName + "RecName: ".length());
                }
            }            
        }    

        handleProteinUnderscoreOrganismName(tmpStr, posRecName);
        
        if (!strRecName.isEmpty()) {
            fastaHeader.setProteinName(getFullName(strRecName));
        } else if (!strAltName.isEmpty()) {
            fastaHeader.setProteinName(getFullName(strAltName));
        }
    }

    /**
     * Takes the Full= value up to Short= or the end, trimmed, with one trailing ';' removed, so
     * "Full=Foo; Short=F; " gives "Foo". It returns "" when Full= is absent, and that empty string
     * then becomes the protein name.
     */
    private String getFullName(String str) {
        int posFullEQ = str.indexOf("Full=");
        int posShortEQ = str.indexOf("Short=");
        String tmpStr = "";
        if (posFullEQ > -1) {
            if (posShortEQ > -1) {
                tmpStr = str.substring(posFullEQ + "Full=".length(), 
                            posShortEQ).trim();
            } else {
                tmpStr = str.substring(posFullEQ + "Full=".length()).trim();
            }
        }
        if (tmpStr.endsWith(MyConstants.STR_SEMICOLON)) {
            return tmpStr.substring(0, tmpStr.length() - 1);
        } 
        return tmpStr;        
    }

    /**
     * Splits at the first "OS", even inside a word. Text before it is the protein name; text from
     * it on is parsed as KEY=value and key:value pairs. The organism is then taken from the '='
     * map's OS entry. The method returns the text from "OS" on, or "" with nothing set when "OS"
     * does not occur.
     */
    private String scanSmallHeaderLine(String restStr) {
        // try to get mapping infos as well as protein and organism name
        String tmpStr = "";
        int pos = restStr.indexOf("OS");
        if (pos > -1) {
            fastaHeader.setProteinName(restStr.substring(0, pos).trim());
            tmpStr = restStr.substring(pos);
            if (tmpStr.indexOf(MyConstants.CHAR_EQ) > -1) {
                parseKeyValueEqualMap(tmpStr);
            }
            if (tmpStr.indexOf(MyConstants.CHAR_COLON) > -1) {
                parseKeyValueColonMap(tmpStr);
            }
            fastaHeader.setOrganismName(fastaHeader.getMapEqual().get("OS"));
        }
        return tmpStr;
    }

    /**
     * Text inside the first '[' and first ']', or "" when they are missing or out of order.
     */
    private String getAccessionForSmallHeaderLine(String str) {
        String retStr = "";
        int pos1 = str.indexOf(MyConstants.CHAR_SQUARE_BRACKET_OPEN);
        int pos2 = str.indexOf(MyConstants.CHAR_SQUARE_BRACKET_CLOSE);
        if (pos1 > -1 && pos2 > -1 && pos2 > pos1) {
            retStr = str.substring(pos1 + 1, pos2);
        }
        return retStr;
    }
    
    /**
     * Parse a string consisting of a sequence of alphanumeric or hyphen-separated key-value-pairs, separated by equals sign.
     *   e.g.: OS=Homo sapiens GN=TP53 PE=1 SV=4
     * @param   str: The input string
     */    
    private void parseKeyValueEqualMap(String str) {

        // A key of letters and digits, '=', then words of letters and digits each followed by one
        // blank or the end. A match stops before any other character, so "OS=Homo sapiens (human)"
        // gives the value "Homo sapiens".
        Pattern pattern = Pattern.compile("([a-zA-Z0-9])+=(([a-zA-Z0-9])+([ ]{1}|$))+");
        Matcher matcher = pattern.matcher(str);
            
        String key;
        String value;
        while (matcher.find()) {
            String match = matcher.group(0).trim();
            int pos = match.indexOf(MyConstants.CHAR_EQ);
            if (pos > -1) {
                key = match.substring(0, pos).trim();
                value = match.substring(pos + 1).trim();
                fastaHeader.getMapEqual().put(key, value);
                // Besides the map entry, the listed keys also set header fields directly; a later
                // match of the same key sets the field again.
                switch (key) {
                    case "GN":
                    case "Gene_Symbol":
                        fastaHeader.setGeneSymbol(value);
                        break;
                    case "Tax_Id":
                        fastaHeader.setTaxID(value);
                        break;
                    case "AC":
                    case "acc":
                        fastaHeader.setAccession(value);
                        break;
                    case "DE":
                    case "descr":
                        fastaHeader.setDescription(value);
                        break;
                    case "OS":
                        fastaHeader.setOrganismName(value);
                        break;
                }
            }
        }
    }
    
    /**
     * Parse a string consisting of a sequence of alphanumeric or hyphen-separated key-value-pairs, separated by colon.
     * @param   str: The input string
     */
    private void parseKeyValueColonMap(String str){
          
        // Each match is split at its first colon and trimmed of blanks, so a closing ';' stays
        // part of the value: "Tax:9606;" gives "9606;".
        Matcher matcher = PAT_KEY_VAL_COLON.matcher(str);
            
        String key;
        String value;
        while (matcher.find()) {
            String match = matcher.group(0).trim();
            int pos = match.indexOf(MyConstants.CHAR_COLON);
            if (pos > -1) {
                key = match.substring(0, pos).trim();
                value = match.substring(pos + 1).trim();
                fastaHeader.getMapColon().put(key, value);
            }
        }                
    }
    
    /**
     * Returns the tag before the first pipe as stored by the scan; pipe-less lines leave it as the
     * reset left it.
     */
    public String getID(String headerLine) {        
        if (scanHeaderLine(headerLine)) {
            return fastaHeader.getUniProtKBID();
        }
        return "";
    }

        
    /**
     * Scans, or reuses the cached scan, then converts the tag: "sp" gives "Swiss-Prot", and a
     * rejected line gives "" through the empty ID.
     */
    public String getLongID(String headerLine) {

        String id = getID(headerLine);
        
        String longIDStr = cvtUniProtKBIDToLongIDStr(id);
    
        fastaHeader.setUniProtIDDescr(longIDStr);

        return longIDStr;
    }

    /**
     * Maps an NCBI-style database tag to a readable name. "sp" and "sw" both give "Swiss-Prot",
     * any tag starting with "IPI" gives "International Protein Index", and empty or unknown tags
     * give "".
     */
    private String cvtUniProtKBIDToLongIDStr(String UniProtKBID) {
        
        switch (UniProtKBID) {
            case "gi":
                return "GenBank | EMBL | DDBJ";
            case "gnl":
                return "General database identifier";
            case "bbs":
                return "GenInfo BackBone SeqId";
            case "bbm":
                return "GenInfo BackBone MolType";
            case "ddbj":
                return "DNA DataBase of Japan";
            case "emb":
                return "EMBL";
            case "entry:chain":
                return "Brookhaven Protein Data Bank (2)";
            case "gb":
                return "GenBank";
            case "gim":
                return "GenInfo Import ID";
            case "gpp":
                return "Genome Pipeline";
            case "lcl":
                return "Local Sequence Identifier";
            case "nat":
                return "Named Annotation Track";
            case "pat":
                return "Patents";
            case "pdb":
                return "Brookhaven Protein Data Bank (1)";
            case "pgp":
                return "Pre-Grant Patent";
            case "pir":
                return "NBRF PIR";
            case "prf":
                return "Protein Research Foundation";
            case "ref":
                return "NCBI Reference Sequence";
            case "sh":
                return "shuffled sequence";
            default:
                if (UniProtKBID.equals("sp") || UniProtKBID.equals("sw")) {
                    return "Swiss-Prot";
                } else if (UniProtKBID.equals("tpd")) {
                    return "Third-Party DDBJ";
                } else if (UniProtKBID.equals("tpe")) {
                    return "Third-Party EMBL";
                } else if (UniProtKBID.equals("tpg")) {
                    return "Third-Party GenBank";
                } else if (UniProtKBID.equals("tr")) {
                    return "TrEMBL";
                } else if (UniProtKBID.startsWith("IPI")) {
                    return "International Protein Index";
                } else if (UniProtKBID.equals("")) {
                    return "";
                }
                LOGGER.trace("Unknown FASTA UniProt-ID: {}", fastaHeader.getUniProtKBID());
        }
        return "";
    }

    public String getAccessionFromHeaderLine(String headerLine) {        
        if (scanHeaderLine(headerLine)) {
            return fastaHeader.getAccession();
        }
        return "";
        }

    /**
     * Cuts at the first "_HUMAN", so "P53_HUMAN" gives "P53"; other accessions come back
     * unchanged.
     */
    public String getShortAccession(String headerLine) {        
        if (scanHeaderLine(headerLine)) {
            int pos = fastaHeader.getAccession().indexOf("_HUMAN");
            if (pos > -1) {
                return fastaHeader.getAccession().substring(0, pos);
            }
            return fastaHeader.getAccession();
        }
        return "";
    }

    public String getEntryName(String headerLine) {        
        if (scanHeaderLine(headerLine)) {
            return fastaHeader.getEntryName();
        }
        return "";
    }

    public String getProteinName(String headerLine) {        
        if (scanHeaderLine(headerLine)) {
            return fastaHeader.getProteinName();
        }
        return "";
    }

    /**
     * Returns the shared instance, which the next scan overwrites. Null comes back only for lines
     * that scanHeaderLine reports as false, such as ';' comment lines.
     */
    public FASTAHeaderInfo getFASTAHeaderInfo(String headerLine) {
        if (scanHeaderLine(headerLine)) {
            return fastaHeader;
        }
        return null;
    }    
    
    /**
     * Non-null only when the last scan ended in finishParsing. Lines without a leading '>' leave
     * the cache key empty, so this returns null for them even though fields were filled.
     */
    public FASTAHeaderInfo getFASTAHeaderInfo() {
        // call after calling scanHeaderLine
        if (lastScannedStr.length() > 0) {
            return fastaHeader;
        }
        return null;
    }   
}
