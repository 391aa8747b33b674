package de.obrebex.CvtLib.Fasta;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Supports the mapping of organism-codes (from a SWISS-PROT/TREMBL accession) to readable organism names & ncbi-txids.     
 * With this support class we have to implement additional code for supporting those Name-Categories <br>
 * Example: (1) SpecieCode: HUMAN => (2) organism-name 'Homo sapiens' => (3) ncbiTaxId: '9606' <br><br> 
 *
 */
public class UniProtTaxonomy {

	
	/**
	 * These codes are the keys of both code maps. Lookups are case-sensitive, so "human" finds
	 * nothing.
	 */
	public static final String STR_BOVIN = "BOVIN";
	public static final String STR_CHICK = "CHICK";
	public static final String STR_ECOLI = "ECOLI";
	public static final String STR_HORSE = "HORSE";
	public static final String STR_HUMAN = "HUMAN";
	public static final String STR_MAIZE = "MAIZE";
	public static final String STR_MOUSE = "MOUSE";
	public static final String STR_PEA = "PEA";
	public static final String STR_PIG = "PIG";
	public static final String STR_RABBIT = "RABBIT";
	public static final String STR_RAT = "RAT";
	public static final String STR_SHEEP = "SHEEP";
	public static final String STR_SOYBN = "SOYBN";
	public static final String STR_TOBAC = "TOBAC";
	public static final String STR_WHEAT = "WHEAT";
	public static final String STR_YEAST = "YEAST";
	
	/**
	 * New organisms.
	 */
	public static final String STR_XENLA = "XENLA";
	/**
	 * A new code needs an entry in all three maps, or one of the lookups returns null.
	 */
	public static final String STR_XENTR = "XENTR";
	
	/** A helper constant to define an organism name when hits are labeled with "Homo sapiens" */
	public static final String STR_HOMO_SAPIENS = "Homo sapiens";
	
	private final static Logger LOGGER = LoggerFactory.getLogger(UniProtTaxonomy.class);
	

	
	/*****************************************************************************/
	// Defining several HashMaps for List of organisms
	/*****************************************************************************/
	
	/** Basic list of organism codes and their readable names in a HashMap for simple and fast calls */
	public static final HashMap<String, String> ORGANISMCODE2_ORGANISMNAME = new HashMap<String, String>() {{
		// The maps are declared final, but only the reference is final: any caller can put
		// entries, and the change is seen by every user of the map.
		put(STR_BOVIN, "Bos taurus");
		put(STR_CHICK, "Gallus gallus");
		put(STR_ECOLI, "Escherichia coli");
		put(STR_HORSE, "Equus caballus");
		put(STR_HUMAN, "Homo sapiens");
		put(STR_MAIZE, "Zea mays");
		put(STR_MOUSE, "Mus musculus");
		put(STR_PEA, "Pisum sativum");
		put(STR_PIG, "Sus scrofa");
		put(STR_RABBIT, "Oryctolagus cuniculus");
		put(STR_RAT, "Rattus");
		put(STR_SHEEP, "Ovis aries");
		put(STR_SOYBN, "Glycine max");
		put(STR_TOBAC, "Nicotiana tabacum");
		put(STR_WHEAT, "Triticum aestivum");
		put(STR_YEAST, "Saccharomyces cerevisiae");
		
		/** Adding missing organism names */
		
		put(STR_XENLA, "Xenopus laevis");
		put(STR_XENTR, "Xenopus (Silurana) tropicalis");
	}};
	
	/** Basic list of organism codes and the NCBI Taxonomy ID (txid) in a HashMap for simple and fast calls */
	public static final HashMap<String, String> ORGANISMCODE2_TAXID = new HashMap<String, String>() {{
    	// Every value here must also be a key in TAXID2_ORGANISMNAME with the same name as in
    	// ORGANISMCODE2_ORGANISMNAME. Example: HUMAN maps to "9606", which maps to "Homo sapiens".
    	put(STR_BOVIN, "9913");
		put(STR_CHICK, "9031");
		put(STR_ECOLI, "562");
		put(STR_HORSE, "9796");
		put(STR_HUMAN, "9606");
		put(STR_MAIZE, "4577");
		put(STR_MOUSE, "10090");
		put(STR_PEA, "3888");
		put(STR_PIG, "9823");
		put(STR_RABBIT, "9986");
		put(STR_RAT, "10114");
		put(STR_SHEEP, "9940");
		put(STR_SOYBN, "3847");
		put(STR_TOBAC, "4097");
		put(STR_WHEAT, "4565");
		put(STR_YEAST, "4932");
		
		/** Adding missing organism tax ids */
		put(STR_XENLA, "8355");
		put(STR_XENTR, "8364");
	}};
	
	/** Basic list of ncbi-taxids and their readable names in a HashMap for simple and fast calls */
	public static final HashMap<String, String> TAXID2_ORGANISMNAME = new HashMap<String, String>() {{
		// Holds the same names as ORGANISMCODE2_ORGANISMNAME, keyed by tax id instead, so these
		// entries must be edited together with both code maps.
		put("9913", "Bos taurus");
		put("9031", "Gallus gallus");
		put("562", "Escherichia coli");
		put("9796", "Equus caballus");
		put("9606", "Homo sapiens");
		put("4577", "Zea mays");
		put("10090", "Mus musculus");
		put("3888", "Pisum sativum");
		put("9823", "Sus scrofa");
		put("9986", "Oryctolagus cuniculus");
		put("10114", "Rattus");
		put("9940", "Ovis aries");
		put("3847", "Glycine max");
		put("4097", "Nicotiana tabacum");
		put("4565", "Triticum aestivum");
		put("4932", "Saccharomyces cerevisiae");
		
		/** Adding missing organism names */
		put("8355", "Xenopus laevis");
		put("8364", "Xenopus (Silurana) tropicalis");
		}};
	
	
}
