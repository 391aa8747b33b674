/*
 * Translates between numeric tax IDs, scientific names and upper-case trivial names using three
 * static HashMaps. The static initialiser fills them before any method can run, so callers need no
 * setup call and no call order. Name-to-ID lookups go through SCINAME2_TAXID_MAP, either directly
 * or after TRIVNAME2_SCINAME_MAP has turned a trivial name into a scientific one; ID-to-name
 * lookups go through TAXID2_SCINAME_MAP. tryToGetOrganismNameFromStr scans the key sets of the
 * same maps for a name embedded in free text. The methods differ in their not-found results: 0,
 * "", the input itself, or (-1, "").
 */
package de.obrebex.BaseLib;

import java.util.HashMap;

import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * Static lookups between tax IDs, scientific names and upper-case trivial names. All tables are
 * filled once at class load and never changed by this class.
 */
public class ModelOrganisms {
	/**
	 * Boxed Integer constants; the maps compare keys with equals, so box identity does not matter.
	 */
	private static final Integer TAX_ID_ARABIDOPSIS_THALIANA = 3702;
	private static final Integer TAX_ID_ASPERGILLUS = 5052;
    private final static Integer TAX_ID_BOS_TAURUS = 9913;
    private static final Integer TAX_ID_CAENORHABDITIS_ELEGANS = 6239;
    private static final Integer TAX_ID_CHLAMYDOMONAS_REINHARDTII = 3055;
    private static final Integer TAX_ID_DANIO_RERIO = 7955;
    private static final Integer TAX_ID_DICTYOSTELIUM_DISCOIDEUM = 44689;
    private static final Integer TAX_ID_DROSOPHILA_MELANOGASTER = 7227;
    private static final Integer TAX_ID_EMILIANIA_HUXLEYI = 2903;
    /**
     * The largest ID here, 1114792, fits easily in an int, so the Integer keys and the long
     * returned by getTaxIDFromOrganismName lose nothing.
     */
    private static final Integer TAX_ID_EQUUS_FERUS = 1114792;
    private static final Integer TAX_ID_ESCHERICHIA_COLI = 562;
    private static final Integer TAX_ID_GALLUS_GALLUS = 9031;
    private static final Integer TAX_ID_HOMO_SAPIENS = 9606;
    private static final Integer TAX_ID_MUS_MUSCULUS = 10090;
    private static final Integer TAX_ID_ORYCTOLAGUS_CUNICULUS = 9986;
    private static final Integer TAX_ID_ORYZA_SATIVA = 4530;
    private static final Integer TAX_ID_PHYSCOMITRELLA_PATENS = 3218;
    private static final Integer TAX_ID_RATTUS_NORVEGICUS = 10116;
    private static final Integer TAX_ID_RATTUS_RATTUS = 10117;
    private static final Integer TAX_ID_SACCHAROMYCES_CEREVISIAE = 4932;
    private static final Integer TAX_ID_SCHIZOSACCHAROMYCES_POMBE = 4896;
    private static final Integer TAX_ID_SUS_SCROFA_DOMESTICA = 9825;
    private static final Integer TAX_ID_TETRAHYMENA_THERMOPHILA = 5911;
    private static final Integer TAX_ID_XENOPUS_LAEVIS = 8355;
    private static final Integer TAX_ID_XENOPUS_TROPICALIS = 8364;
    private static final Integer TAX_ID_ZEA_MAYS = 4577;
    
    /**
     * These strings are matched exactly by equals in the map lookups and by indexOf in the
     * free-text search, so any change to spelling, case or spacing changes which inputs resolve.
     */
    private static final String SCI_NAME_ARABIDOPSIS_THALIANA = "Arabidopsis thaliana";
    private static final String SCI_NAME_ASPERGILLUS = "Aspergillus";
    private final static String SCI_NAME_BOS_TAURUS = "Bos taurus";
    private static final String SCI_NAME_CAENORHABDITIS_ELEGANS = "Caenorhabditis elegans";
    private static final String SCI_NAME_CHLAMYDOMONAS_REINHARDTII = "Chlamydomonas reinhardtii";
    private static final String SCI_NAME_DANIO_RERIO = "Danio rerio";
    private static final String SCI_NAME_DICTYOSTELIUM_DISCOIDEUM = "Dictyostelium discoideum";
    private static final String SCI_NAME_DROSOPHILA_MELANOGASTER = "Drosophila melanogaster";
    private static final String SCI_NAME_EMILIANIA_HUXLEYI = "Emiliania huxleyi";
    private static final String SCI_NAME_EQUUS_FERUS = "Equus ferus";
    private static final String SCI_NAME_ESCHERICHIA_COLI = "Escherichia coli";
    private static final String SCI_NAME_GALLUS_GALLUS = "Gallus gallus";
    private static final String SCI_NAME_HOMO_SAPIENS = "Homo sapiens";
    private static final String SCI_NAME_MUS_MUSCULUS = "Mus musculus";
    private static final String SCI_NAME_ORYCTOLAGUS_CUNICULUS = "Oryctolagus cuniculus";
    private static final String SCI_NAME_ORYZA_SATIVA = "Oryza sativa";
    private static final String SCI_NAME_PHYSCOMITRELLA_PATENS = "Physcomitrella patens";
    private static final String SCI_NAME_RATTUS_NORVEGICUS = "Rattus norvegicus";
    private static final String SCI_NAME_RATTUS_RATTUS = "Rattus rattus";
    private static final String SCI_NAME_SACCHAROMYCES_CEREVISIAE = "Saccharomyces cerevisiae";
    private static final String SCI_NAME_SCHIZOSACCHAROMYCES_POMBE = "Schizosaccharomyces pombe";
    private static final String SCI_NAME_SUS_SCROFA_DOMESTICA = "Sus scrofa domestica";
    private static final String SCI_NAME_TETRAHYMENA_THERMOPHILA = "Tetrahymena thermophila";
    private static final String SCI_NAME_XENOPUS_LAEVIS = "Xenopus laevis";
    private static final String SCI_NAME_XENOPUS_TROPICALIS = "Xenopus tropicalis";
    private static final String SCI_NAME_ZEA_MAYS = "Zea mays";
    
    /**
     * Keys are kept upper case because getTaxIDFromOrganismName falls back to upper-casing its
     * input; a key with lower-case letters could then only be hit by an exact match. Spaces are
     * untouched by upper-casing, so "fruit fly" reaches FRUIT FLY, but "fruit-fly" does not.
     */
    private static final String TRIV_NAME_BOVIN = "BOVIN";
    private static final String TRIV_NAME_BOVINE = "BOVINE";
    private static final String TRIV_NAME_CHICKEN = "CHICKEN";
    private static final String TRIV_NAME_CLAWED_FROG = "CLAWED FROG";
    private static final String TRIV_NAME_ECOLI = "ECOLI";
    private static final String TRIV_NAME_EQUIN = "EQUIN";
    private static final String TRIV_NAME_EQUINE = "EQUINE";
    private static final String TRIV_NAME_FRUIT_FLY = "FRUIT FLY";
    private static final String TRIV_NAME_HUMAN = "HUMAN";
    private static final String TRIV_NAME_MAIZE = "MAIZE";
    private static final String TRIV_NAME_MOUSE = "MOUSE";
    private static final String TRIV_NAME_MURIN = "MURIN";
    private static final String TRIV_NAME_MURINE = "MURINE";
    private static final String TRIV_NAME_RABBIT = "RABBIT";
    private static final String TRIV_NAME_RAT = "RAT";
    private static final String TRIV_NAME_RICE = "RICE";
    private static final String TRIV_NAME_SWINE = "SWINE";
    private static final String TRIV_NAME_THALE_CRESS = "THALE CRESS";
    private static final String TRIV_NAME_ZEBRAFISH = "ZEBRAFISH";
    private static final String TRIV_NAME_YEAST = "YEAST";
    
        
    /**
     * These two maps must stay exact inverses. Every organism added needs an entry in both, built
     * from the same constants.
     */
    private static final HashMap<Integer, String> TAXID2_SCINAME_MAP;
    /**
     * Besides the exact lookups, its key set is the first set of candidates scanned by
     * tryToGetOrganismNameFromStr.
     */
    private static final HashMap<String, Integer> SCINAME2_TAXID_MAP;
    
    /**
     * Every value here must be a key of SCINAME2_TAXID_MAP. Otherwise the trivial-name lookups
     * unbox a null tax ID and throw NullPointerException.
     */
    private static final HashMap<String, String> TRIVNAME2_SCINAME_MAP;
    
    static {
        // Double-brace initialisation creates an anonymous HashMap subclass; inside this static
        // block no outer instance is captured.
        TAXID2_SCINAME_MAP = new HashMap<Integer, String>() {{
            // All 26 tax IDs below are distinct, so no later put overwrites an earlier one and the
            // map holds 26 entries.
            put( TAX_ID_ARABIDOPSIS_THALIANA, SCI_NAME_ARABIDOPSIS_THALIANA );
            put( TAX_ID_ASPERGILLUS, SCI_NAME_ASPERGILLUS );
            put( TAX_ID_BOS_TAURUS, SCI_NAME_BOS_TAURUS );
            put( TAX_ID_CAENORHABDITIS_ELEGANS, SCI_NAME_CAENORHABDITIS_ELEGANS );
            put( TAX_ID_CHLAMYDOMONAS_REINHARDTII, SCI_NAME_CHLAMYDOMONAS_REINHARDTII );
            put( TAX_ID_DANIO_RERIO, SCI_NAME_DANIO_RERIO );
            put( TAX_ID_DICTYOSTELIUM_DISCOIDEUM, SCI_NAME_DICTYOSTELIUM_DISCOIDEUM );
            put( TAX_ID_DROSOPHILA_MELANOGASTER, SCI_NAME_DROSOPHILA_MELANOGASTER );
            put( TAX_ID_EMILIANIA_HUXLEYI, SCI_NAME_EMILIANIA_HUXLEYI );
            put( TAX_ID_EQUUS_FERUS, SCI_NAME_EQUUS_FERUS );
            put( TAX_ID_ESCHERICHIA_COLI, SCI_NAME_ESCHERICHIA_COLI );
            put( TAX_ID_GALLUS_GALLUS, SCI_NAME_GALLUS_GALLUS );
            put( TAX_ID_HOMO_SAPIENS, SCI_NAME_HOMO_SAPIENS );
            put( TAX_ID_MUS_MUSCULUS, SCI_NAME_MUS_MUSCULUS );
            put( TAX_ID_ORYCTOLAGUS_CUNICULUS, SCI_NAME_ORYCTOLAGUS_CUNICULUS );
            put( TAX_ID_ORYZA_SATIVA, SCI_NAME_ORYZA_SATIVA );
            put( TAX_ID_PHYSCOMITRELLA_PATENS, SCI_NAME_PHYSCOMITRELLA_PATENS );
            put( TAX_ID_RATTUS_NORVEGICUS, SCI_NAME_RATTUS_NORVEGICUS );
            put( TAX_ID_RATTUS_RATTUS, SCI_NAME_RATTUS_RATTUS );
            put( TAX_ID_SACCHAROMYCES_CEREVISIAE, SCI_NAME_SACCHAROMYCES_CEREVISIAE );
            put( TAX_ID_SCHIZOSACCHAROMYCES_POMBE, SCI_NAME_SCHIZOSACCHAROMYCES_POMBE );
            put( TAX_ID_SUS_SCROFA_DOMESTICA, SCI_NAME_SUS_SCROFA_DOMESTICA );
            put( TAX_ID_TETRAHYMENA_THERMOPHILA, SCI_NAME_TETRAHYMENA_THERMOPHILA );
            put( TAX_ID_XENOPUS_LAEVIS, SCI_NAME_XENOPUS_LAEVIS );
            put( TAX_ID_XENOPUS_TROPICALIS, SCI_NAME_XENOPUS_TROPICALIS );
            put( TAX_ID_ZEA_MAYS, SCI_NAME_ZEA_MAYS );
        }};
        
        // The same 26 pairs as above with key and value swapped; the 26 names are also distinct,
        // which keeps the inverse exact.
        SCINAME2_TAXID_MAP = new HashMap<String, Integer>() {{
            put( SCI_NAME_ARABIDOPSIS_THALIANA, TAX_ID_ARABIDOPSIS_THALIANA );
            put( SCI_NAME_ASPERGILLUS, TAX_ID_ASPERGILLUS );
            put( SCI_NAME_BOS_TAURUS, TAX_ID_BOS_TAURUS );
            put( SCI_NAME_CAENORHABDITIS_ELEGANS, TAX_ID_CAENORHABDITIS_ELEGANS );
            put( SCI_NAME_CHLAMYDOMONAS_REINHARDTII, TAX_ID_CHLAMYDOMONAS_REINHARDTII );
            put( SCI_NAME_DANIO_RERIO, TAX_ID_DANIO_RERIO );
            put( SCI_NAME_DICTYOSTELIUM_DISCOIDEUM, TAX_ID_DICTYOSTELIUM_DISCOIDEUM );
            put( SCI_NAME_DROSOPHILA_MELANOGASTER, TAX_ID_DROSOPHILA_MELANOGASTER );
            put( SCI_NAME_EMILIANIA_HUXLEYI, TAX_ID_EMILIANIA_HUXLEYI );
            put( SCI_NAME_EQUUS_FERUS, TAX_ID_EQUUS_FERUS );
            put( SCI_NAME_ESCHERICHIA_COLI, TAX_ID_ESCHERICHIA_COLI );
            put( SCI_NAME_GALLUS_GALLUS, TAX_ID_GALLUS_GALLUS );
            put( SCI_NAME_HOMO_SAPIENS, TAX_ID_HOMO_SAPIENS );
            put( SCI_NAME_MUS_MUSCULUS, TAX_ID_MUS_MUSCULUS );
            put( SCI_NAME_ORYCTOLAGUS_CUNICULUS, TAX_ID_ORYCTOLAGUS_CUNICULUS );
            put( SCI_NAME_ORYZA_SATIVA, TAX_ID_ORYZA_SATIVA );
            put( SCI_NAME_PHYSCOMITRELLA_PATENS, TAX_ID_PHYSCOMITRELLA_PATENS );
            put( SCI_NAME_RATTUS_NORVEGICUS, TAX_ID_RATTUS_NORVEGICUS );
            put( SCI_NAME_RATTUS_RATTUS, TAX_ID_RATTUS_RATTUS );
            put( SCI_NAME_SACCHAROMYCES_CEREVISIAE, TAX_ID_SACCHAROMYCES_CEREVISIAE );
            put( SCI_NAME_SCHIZOSACCHAROMYCES_POMBE, TAX_ID_SCHIZOSACCHAROMYCES_POMBE );
            put( SCI_NAME_SUS_SCROFA_DOMESTICA, TAX_ID_SUS_SCROFA_DOMESTICA );
            put( SCI_NAME_TETRAHYMENA_THERMOPHILA, TAX_ID_TETRAHYMENA_THERMOPHILA );
            put( SCI_NAME_XENOPUS_LAEVIS, TAX_ID_XENOPUS_LAEVIS );
            put( SCI_NAME_XENOPUS_TROPICALIS, TAX_ID_XENOPUS_TROPICALIS );
            put( SCI_NAME_ZEA_MAYS, TAX_ID_ZEA_MAYS );
        }};
        
        // Several trivial names share one scientific name (BOVIN and BOVINE; MOUSE, MURIN and
        // MURINE), so this map has no inverse. RAT resolves to Rattus norvegicus and CLAWED FROG
        // to Xenopus laevis; Rattus rattus and Xenopus tropicalis have no trivial name.
        TRIVNAME2_SCINAME_MAP = new HashMap<String, String>() {{
            // Each of the 20 values below is one of the SCI_NAME constants listed in
            // SCINAME2_TAXID_MAP, so the two-step lookups always find a tax ID.
            put( TRIV_NAME_BOVIN, SCI_NAME_BOS_TAURUS );
            put( TRIV_NAME_BOVINE, SCI_NAME_BOS_TAURUS );
            put( TRIV_NAME_CHICKEN, SCI_NAME_GALLUS_GALLUS );
            put( TRIV_NAME_CLAWED_FROG, SCI_NAME_XENOPUS_LAEVIS );
            put( TRIV_NAME_ECOLI, SCI_NAME_ESCHERICHIA_COLI );
            put( TRIV_NAME_EQUIN, SCI_NAME_EQUUS_FERUS );
            put( TRIV_NAME_EQUINE, SCI_NAME_EQUUS_FERUS );
            put( TRIV_NAME_FRUIT_FLY, SCI_NAME_DROSOPHILA_MELANOGASTER );
            put( TRIV_NAME_HUMAN, SCI_NAME_HOMO_SAPIENS );
            put( TRIV_NAME_MAIZE, SCI_NAME_ZEA_MAYS );
            put( TRIV_NAME_MOUSE, SCI_NAME_MUS_MUSCULUS );
            put( TRIV_NAME_MURIN, SCI_NAME_MUS_MUSCULUS );
            put( TRIV_NAME_MURINE, SCI_NAME_MUS_MUSCULUS );
            put( TRIV_NAME_RABBIT, SCI_NAME_ORYCTOLAGUS_CUNICULUS );
            put( TRIV_NAME_RAT, SCI_NAME_RATTUS_NORVEGICUS );
            put( TRIV_NAME_RICE, SCI_NAME_ORYZA_SATIVA );
            put( TRIV_NAME_SWINE, SCI_NAME_SUS_SCROFA_DOMESTICA );
            put( TRIV_NAME_THALE_CRESS, SCI_NAME_ARABIDOPSIS_THALIANA );
            put( TRIV_NAME_ZEBRAFISH, SCI_NAME_DANIO_RERIO );
            // YEAST resolves only to Saccharomyces cerevisiae, so Schizosaccharomyces pombe cannot
            // be reached through a trivial name.
            put( TRIV_NAME_YEAST, SCI_NAME_SACCHAROMYCES_CEREVISIAE );
        }};
    }
    
    /**
     * An unknown name yields "0".
     */
    public static String getTaxIDStrFromOrganismName( String organismName ) {
        // The long result is turned straight into text, e.g. "Homo sapiens" gives 9606 and then
        // "9606".
        return String.valueOf( getTaxIDFromOrganismName( organismName ) );
    }
    
    /**
     * Tries the exact scientific name, then the exact trivial name, then the upper-cased trivial
     * name. Scientific names match case-sensitively, so "homo sapiens" gives 0. Unknown names give
     * 0, and null throws NullPointerException at toUpperCase.
     */
    public static long getTaxIDFromOrganismName( String organismName ) {
        // Exact scientific-name hit first; the cast unboxes the Integer and widens it to long,
        // e.g. "Mus musculus" gives 10090.
        if ( SCINAME2_TAXID_MAP.containsKey( organismName ) ) {
            return (long) SCINAME2_TAXID_MAP.get( organismName );
        } else if ( TRIVNAME2_SCINAME_MAP.containsKey( organismName ) ) {
            // Two hops for an exact trivial name: "BOVIN" gives "Bos taurus", which gives 9913.
            return (long) SCINAME2_TAXID_MAP.get( TRIVNAME2_SCINAME_MAP.get( organismName ) );
        } else if ( TRIVNAME2_SCINAME_MAP.containsKey( organismName.toUpperCase() ) ) {
            // Only reached when neither exact match hit: "Mouse" misses both maps, upper-cases to
            // "MOUSE", then resolves through "Mus musculus" to 10090.
            return (long) SCINAME2_TAXID_MAP.get( TRIVNAME2_SCINAME_MAP.get( organismName.toUpperCase() ) );
        }
        // None of the listed tax IDs is 0, so the not-found value cannot be mistaken for a real
        // organism.
        return 0L;
    }
    
    /**
     * Non-numeric input throws NumberFormatException; an unknown ID gives "".
     */
    public static String getOrganismNameFromTaxID( String taxIDStr ) {
        // The text must be a bare integer: " 9606" with a space throws NumberFormatException,
        // while "9606" is parsed and boxed for the Integer-keyed lookup.
        Integer taxIDNo = Integer.parseInt( taxIDStr );
        if ( TAXID2_SCINAME_MAP.containsKey( taxIDNo ) ) {
            // e.g. "10116" gives "Rattus norvegicus".
            return TAXID2_SCINAME_MAP.get( taxIDNo );
        }
        // Not-found returns "" here, whereas getScientificName returns its own input when nothing
        // matches.
        return "";
    }
    
    /**
     * Case-sensitive: only upper-case trivial names convert. For example, "HUMAN" gives "Homo
     * sapiens", while "human" is returned unchanged.
     */
    public static String getScientificName( String trivialName ) {
        // e.g. "MURINE" gives "Mus musculus", as do "MOUSE" and "MURIN".
        if ( TRIVNAME2_SCINAME_MAP.containsKey( trivialName ) ) {
            return TRIVNAME2_SCINAME_MAP.get( trivialName );
        }
        // Anything else comes back as given, so a scientific name passes through unchanged; a null
        // argument finds no HashMap entry and is returned as null.
        return trivialName;
    }
    
    /**
     * Case-sensitive substring search: scientific names first, then trivial names, and the right
     * side is always the scientific name. HashMap iteration order is unspecified, so when the text
     * holds several names the result is not fixed. Short keys such as RAT also match inside longer
     * words. No match gives (-1, ""), unlike the 0 from getTaxIDFromOrganismName.
     */
    public static ImmutablePair<Integer, String> tryToGetOrganismNameFromStr( String testStr ) {
        // indexOf returns -1 only when the name occurs nowhere, so any position, even mid-word,
        // counts as a hit; a null testStr throws NullPointerException on the first check.
        for ( String organismName: SCINAME2_TAXID_MAP.keySet() ) {
            if ( testStr.indexOf( organismName ) > -1 ) {
                // The left side is the tax ID of the matched name, e.g. "sample from Homo sapiens
                // liver" gives (9606, "Homo sapiens").
                return new ImmutablePair<Integer, String>( SCINAME2_TAXID_MAP.get( organismName ), organismName );
            }
        }
        // This pass runs only when no scientific name occurs in the text. Overlapping keys such as
        // MURIN within MURINE, BOVIN within BOVINE and EQUIN within EQUINE map to the same
        // scientific name, so whichever the iteration meets first gives the same pair.
        for ( String organismName: TRIVNAME2_SCINAME_MAP.keySet() ) {
            if ( testStr.indexOf( organismName ) > -1 ) {
                // Both sides come from the same two-step lookup, e.g. "HUMAN serum" gives (9606,
                // "Homo sapiens").
                return new ImmutablePair<Integer, String>( SCINAME2_TAXID_MAP.get( TRIVNAME2_SCINAME_MAP.get( organismName ) ), TRIVNAME2_SCINAME_MAP.get( organismName ) );
            }
        }
        // -1 marks no match; it lies outside every listed tax ID.
        return new ImmutablePair<Integer, String>( -1, "" );
    }
}
