package de.obrebex.BaseLib;

import de.obrebex.BaseLib.constants.MyConstants;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lazily loaded lookup between taxonomy IDs and organism names, read from a tab-separated file.
 * All maps and the read flag are static and shared by every caller.
 */
public final class TaxonomyReader {

    private static final String WORK_DIR;

    private static final String TAXONOMY_FILE_PATH_IN;
    private static final Logger LOGGER;
    private static final HashMap<String, Integer> NAME2_TAXID_MAP;//Single name to TaxID map
    private static final HashMap<Integer, String> TAXID2_NAME_MAP;//Single taxID to name map

    private static final HashMap<String, ImmutablePair<Integer, String>> STR2_TAXID_ORGANISM_NAME_MAP;//TaxID - Organism name pair to input string map


    private static boolean bReadIn = false;


    static {
        WORK_DIR = SystemProps.getUserWorkingDirectory();
        // The file is looked up under resources of the working directory.
        TAXONOMY_FILE_PATH_IN = WORK_DIR + MyConstants.FILE_SEPARATOR + "resources" + MyConstants.FILE_SEPARATOR + "taxonomy_ID_names.txt";//The taxonomy ID file linked to names
        LOGGER = LoggerFactory.getLogger(TaxonomyReader.class);
        NAME2_TAXID_MAP = new HashMap<>();
        TAXID2_NAME_MAP = new HashMap<>();

        STR2_TAXID_ORGANISM_NAME_MAP = new HashMap<>();
    }//end static

    /**
     * Reads the file once. Each line must be "taxID<TAB>name". The flag is set even when the read
     * fails, so later calls do not retry until clearHashes resets it.
     */
    private static void doInitialReadIn(String searchStr) {
        if (!bReadIn) {
            LOGGER.debug("Start reading taxonomy file for '{}'", searchStr);
            try (BufferedReader buffReader = new BufferedReader(new FileReader(TAXONOMY_FILE_PATH_IN))) {
                String line;
                while ((line = buffReader.readLine()) != null) {
                    String[] splitter = line.split(MyConstants.STR_TAB);
                    // A non-numeric first column, or a line without a tab, throws an unchecked
                    // exception that the IOException handler does not catch.
                    Integer taxID = Integer.valueOf(splitter[0]);
                    // The first line wins for both maps. With lines "7\tA" then "7\tB", ID 7 maps
                    // to "A", while both "A" and "B" map to 7.
                    if (!NAME2_TAXID_MAP.containsKey(splitter[1])) {
                        NAME2_TAXID_MAP.put(splitter[1], taxID);
                    }//end if key not contained
                    if (!TAXID2_NAME_MAP.containsKey(taxID)) {
                        TAXID2_NAME_MAP.put(taxID, splitter[1]);
                    }
                }//end while there are lines
            } catch (IOException ioexc) {
                ioexc.printStackTrace(System.err);
                System.err.println("Can't read the taxonomy ID file from " + TAXONOMY_FILE_PATH_IN);
            }
            LOGGER.debug("End reading taxonomy file");
            bReadIn = true;
        }//end if not read in yet
    }//end doInitialRead

    /**
     * Use the given organism name to get the associated taxonomy ID.
     *
     * @param organismName The given organisme name.
     * @return The associated taxonomy ID as a String or an empty String if none can be found.
     */
    public static String getTaxID(String organismName) {
        // An empty map starts the read. Both branches then do the same lookup.
        if (NAME2_TAXID_MAP.isEmpty()) {
            doInitialReadIn(organismName);
            if (NAME2_TAXID_MAP.containsKey(organismName)) {
                return String.valueOf(NAME2_TAXID_MAP.get(organismName));
            }//end if contained do return
        } else {
            if (NAME2_TAXID_MAP.containsKey(organismName)) {
                return String.valueOf(NAME2_TAXID_MAP.get(organismName));
            }//end if contained do return
        }
        return MyConstants.STR_EMPTY;
    }//end method

    /**
     * Use the taxonomy ID to get the associated organism name.
     *
     * @param strTaxID The taxonomy ID as a string type.
     * @return The associated organism name or an empty String if none can be found.
     */
    public static String getOrganismName(String strTaxID) {
        String taxIDStr = strTaxID.trim();

        if (TAXID2_NAME_MAP.isEmpty()) {
            doInitialReadIn(strTaxID);
        }
        // Parsed after the read is started, so a non-numeric ID still loads the file before
        // NumberFormatException is thrown.
        Integer taxID = Integer.valueOf(taxIDStr);
        if (TAXID2_NAME_MAP.containsKey(taxID)) {
            return TAXID2_NAME_MAP.get(taxID);
        }//end if contained do return
        return "";
    }//end method getOrganismName from string

    /**
     * Try to reveal the organism name from the string that was read in earlier.
     *
     * @param str The inputted string, which may contain the taxID and/or organism name.
     * @return The ImmutablePair containing the TaxID and the Organism name, or null if no organism name can be found in the string.
     */
    public static ImmutablePair<Integer, String> tryToGetOrganismNameFromStr(String str) {
        // Return a previously found result for this string
        if (STR2_TAXID_ORGANISM_NAME_MAP.containsKey(str)) {
            return STR2_TAXID_ORGANISM_NAME_MAP.get(str);
        }//end if already in map

        // First try to get the organism information from the ModelOrganisms enum
        ImmutablePair<Integer, String> tmpPair = ModelOrganisms.tryToGetOrganismNameFromStr(str);
        // A non-empty name from ModelOrganisms is returned without being stored in the string
        // cache.
        if (!tmpPair.getValue().isEmpty()) {
            return tmpPair;
        }//end if the organism pair was nonempty

        if (TAXID2_NAME_MAP.isEmpty()) {
            doInitialReadIn(str);
            return getTaxIDOrganismNamePair(str);
        } else {
            return getTaxIDOrganismNamePair(str);
        }
    }//end method tryToGetOrganismNameFromStr

    /**
     * Every known name that occurs anywhere in str is a candidate, and the longest one is chosen.
     * It only counts if it is enclosed by a compatible character pair. For "protein [Mus
     * musculus]", "Mus musculus" is chosen over any shorter contained name and matches the hard
     * brackets. Only hits are cached, so misses are recomputed on every call.
     */
    private static ImmutablePair<Integer, String> getTaxIDOrganismNamePair(String str) {
        HashMap<Integer, String> candidatesMap = new HashMap<>();
        NAME2_TAXID_MAP.keySet().stream()//For all organism names
                .filter((organismName) -> (str.indexOf(organismName) > -1))//If any is a substring
                .forEachOrdered((organismName) -> {
                    // Keyed by taxID, so two matching names with the same ID keep whichever the
                    // HashMap iteration visits last.
                    candidatesMap.put(NAME2_TAXID_MAP.get(organismName), organismName);
                });//end for all that match to save in candidatesMap

        if (candidatesMap.size() > 0) {
            int taxID = getLongestCandidate(candidatesMap);//Given that there are candidates
            if (taxID != -1) {
                String organism = candidatesMap.get(taxID);
                if (isEmbeddedByTwoCompatibleCharacters(str, organism)) {
                    ImmutablePair<Integer, String> retPair = new ImmutablePair<>(taxID, organism);
                    STR2_TAXID_ORGANISM_NAME_MAP.put(str, retPair);
                    return retPair;
                }
            } else {
                LOGGER.debug("TaxID = -1L for organismName");
            }//end if taxID can be found else
        }//end if there are candidates

        return null;
    }//end method getTaxIDOrganismNamePair

    private static boolean isEmbeddedByTwoCompatibleCharacters(String str, String organismName) {
        //Check curly brackets
        return isEmbeddedBy(str, organismName, '{', '}')
                //check curved brackets
                || isEmbeddedBy(str, organismName, '(', ')')
                //check hard brackets
                || isEmbeddedBy(str, organismName, '[', ']')
                //check space space
                || isEmbeddedBy(str, organismName, ' ', ' ')
                //check space line
                || isEmbeddedBy(str, organismName, ' ', '|')
                //#Astrammina rara#
                || isEmbeddedBy(str, organismName, '#', '#');
    }//end method isEmbeddedByTwoCompatibleCharacters

    /**
     * Literal search for chr1 + name + chr2. A name at the very start or end of str has no
     * enclosing character and never matches here.
     */
    private static boolean isEmbeddedBy(String str, String organismName, char chr1, char chr2) {
        StringBuilder strB = new StringBuilder();
        strB.append(chr1).append(organismName).append(chr2);
        return str.indexOf(strB.toString()) > -1;
    }//end method isEmbeddedBy

    /**
     * Ties in length go to whichever key the HashMap iteration reaches first. Returns -1 only for
     * an empty map.
     */
    private static int getLongestCandidate(HashMap<Integer, String> candMap) {
        int maxLen = -1;
        int maxKey = -1;
        for (int key : candMap.keySet()) {
            int len = candMap.get(key).length();
            if (len > maxLen) {
                maxKey = key;
                maxLen = len;
            }//end if new maximum
        }//end for every map entry
        return maxKey;
    }//end method getLongestCandidate

    /**
     * Resetting the flag makes the next lookup read the file again.
     */
    public static void clearHashes() {
        NAME2_TAXID_MAP.clear();
        TAXID2_NAME_MAP.clear();
        STR2_TAXID_ORGANISM_NAME_MAP.clear();
        bReadIn = false;
    }//end clearHashes

}//end class TaxonomyReader
